/*
 * Asks the package manager for every receiver, in any package, whose filter matches the intent,
 * then sends each one its own copy addressed by package and class name.
 */
package ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Sends a broadcast to each receiver that takes it, by name: since Android 8 an app's manifest receivers get only such broadcasts. */
final class BackgroundIntentSender {
    private BackgroundIntentSender() {
    }

    static void send(Context context, Intent intent) {
        // Flags 0 add no filtering. An empty list is only logged and nothing is sent.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers.isEmpty()) Logger.debug("BackgroundIntentSender", "no receiver for " + intent.getAction());
        for (ResolveInfo receiver : receivers) {
            // A separate copy for each receiver means setting the component never touches the
            // caller's intent or the other copies.
            Intent explicit = new Intent(intent);
            explicit.setComponent(new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name));
            context.sendBroadcast(explicit);
        }
    }
}
