/*
 * Runs the app as a walk-through inside one Robolectric test. start registers the providers, fills
 * them with threads and contacts, launches the launcher activity, and then follows the scenario
 * named by the scenario property. Each screen goes through show, which idles the looper, prints
 * the visible texts of its view tree and writes a PNG under target/screens. launch also accepts
 * the first-run terms dialog if it is up, so later screens are not covered by it. Activities are
 * started by taking the intent the app recorded and building that class, as the system would.
 * Native graphics and a fixed 360 by 640 dp screen give drawn images of the same size on every
 * run.
 */
package com.messages.messagesapp.free;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.AccountConfig;
import com.calldorado.receivers.chain.ReceiverState;
import com.calldorado.server.CallerIdServer;
import com.calldorado.ui.aftercall.CallerIdActivity;

import com.mellania.QKSMS.common.QKApplication;
import com.mellania.QKSMS.feature.inapp.InAapActivity;
import com.mellania.QKSMS.repository.ConversationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the phone's stand-ins with a few threads and contacts, the app launched from
 * its manifest's launcher, the screen printed and saved to target/screens/; -Dscenario=NAME walks one scenario.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Host.install();
        fill();
        Activity main = launch("main");
        // Without the property, only the main screen is shown; an unknown name fails the run.
        String scenario = System.getProperty("scenario", "");
        switch (scenario) {
            case "":
                break;
            case "sms":
                // The grants come before the broadcast, so the receiver runs with them, and
                // launch("sms") then shows the list with the new message.
                Host.grant(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
                Host.receiveSms("+15551230002", "Running late, see you at 8");
                launch("sms");
                NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
                // Prints the title and text of each notification posted while the message was
                // received.
                for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                    System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
                break;
            case "call":
                call();
                break;
            case "compose":
                compose(main);
                break;
            case "theme":
                theme(main);
                break;
            case "purchase":
                purchase(main);
                break;
            default:
                throw new IllegalArgumentException("Unknown scenario: " + scenario);
        }
    }

    /** Five threads, numbered 1 to 5 in the order of their first message; thread 4 has a draft, 2 is pinned. */
    private static void fill() {
        // Dates count back from now. 3_600_000 ms is one hour, 86_400_000 one day, and 80_000_000
        // about 22 hours, so Bob's reply comes after his message and the parcel thread is 400 days
        // old.
        long now = System.currentTimeMillis();
        Host.contact("Alice Martin", "+15551230001");
        Host.contact("Bob Stone", "+15551230002");
        Host.contact("Carol Diaz", "+15551230003");
        Host.sms("+15551230001", "Are we still on for lunch?", 1, now - 3_600_000L, false);
        Host.sms("+15551230002", "See you tomorrow", 1, now - 86_400_000L, true);
        Host.sms("+15551230002", "Great, thanks!", 2, now - 80_000_000L, true);
        Host.sms("+15557654321", "Your code is 4821", 1, now - 3 * 86_400_000L, true);
        Host.sms("+15551230003", "Photos from the trip", 1, now - 5 * 86_400_000L, true);
        Host.sms("+15550001111", "Your parcel is on its way", 1, now - 400 * 86_400_000L, false);
        ConversationRepository conversations = ((QKApplication) Host.app()).getAppComponent().conversationRepository();
        // The ids 4 and 2 rely on a fresh provider numbering threads by first insert: Alice 1, Bob
        // 2, the code sender 3, Carol 4, the parcel sender 5.
        conversations.saveDraft(4, "Sure, send them over");
        conversations.setPinned(2, true);
    }

    /**
     * The phone's calls: Alice calls first (the caller-ID part registers with its server then), then Harbor Pizza,
     * a number in the server's directory that called twice before. The in-call window while it rings, then the
     * after-call screen (caller, call summary, cards, ad), a reminder made on its reminders tab, and the app's panel
     * on its last tab, where a tap on a row opens that thread.
     */
    private static void call() throws Exception {
        Host.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_SMS);
        ShadowSettings.setCanDrawOverlays(true);
        // Async tasks run at once on the calling thread, so work the caller-ID library starts in
        // them is done before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CallerIdServer server = Host.callerIdServer();
        try {
            Host.incomingCall("+15551230001", true);
            AccountConfig account = CalldoradoApplication.getInstance(Host.app()).getConfigs().getAccountConfig();
            // Waits at most 200 times 25 ms, five seconds, for the server handshake set off by the
            // first call, then goes on either way.
            for (int i = 0; i < 200 && !account.isHandshakeReceived(); i++) Thread.sleep(25);
            String number = "+15550100";
            long now = System.currentTimeMillis();
            // Two earlier calls from this number, one answered for 95 s and one missed, give the
            // after-call screen a history to show.
            Host.callLog(number, 95, CallLog.Calls.INCOMING_TYPE, now - 3_600_000L);
            Host.callLog(number, 0, CallLog.Calls.MISSED_TYPE, now - 7_200_000L);
            while (shadowOf(Host.app()).getNextStartedActivity() != null) ;
            Host.phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
            // Uses the same five-second bound while the lookup for the ringing number is still
            // running.
            for (int i = 0; i < 200 && ReceiverState.searchRequestActive; i++) Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== in-call window");
            // The in-call window is added through the WindowManager rather than as an activity, so
            // it is found among the window manager's views.
            for (View window : ((ShadowWindowManagerImpl) Shadow.extract(Host.app().getSystemService(WindowManager.class))).getViews()) {
                print(window);
            }
            Host.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
            Host.phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
            // Gives work still running on other threads after the idle state time to record the
            // after-call start before its intent is read.
            Thread.sleep(300);
            Intent intent = shadowOf(Host.app()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(CallerIdActivity.class, intent).setup().visible().get();
            show("aftercall", screen);
            ViewGroup tabs = screen.findViewById(R.id.cdo_tabs);
            // Tab 1 is the reminders tab, and the last tab holds the app's panel.
            tabs.getChildAt(1).performClick();
            screen.findViewById(R.id.createButton).performClick();
            ((TextView) screen.findViewById(R.id.reminderInput)).setText("Order the pizza for Friday");
            screen.findViewById(R.id.saveButton).performClick();
            show("aftercall-reminder", screen);
            tabs.getChildAt(tabs.getChildCount() - 1).performClick();
            show("aftercall-panel", screen);
            ((RecyclerView) screen.findViewById(R.id.receycleView)).getChildAt(1).performClick();
            Intent compose = shadowOf(Host.app()).getNextStartedActivity();
            // threadId is read as Serializable, so whatever boxed type the panel stored prints as
            // it is.
            System.out.println("Started " + compose.getComponent().getShortClassName() + " threadId=" + compose.getSerializableExtra("threadId"));
        } finally {
            // The server is stopped even when a step throws, so its port is released.
            server.stop();
        }
    }

    private static Activity launch(String name) throws Exception {
        // The intent comes from the package manager, so the activity started is the one the
        // manifest marks as launcher.
        Activity activity = open(Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName()));
        acceptTerms();
        show(name, activity);
        return activity;
    }

    /** Accepts the caller ID terms that the first run asks for, as the user would. */
    private static void acceptTerms() {
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no dialog, or one already closed, there is nothing to accept, so launch works again
        // after the first run.
        if (terms == null || !terms.isShowing()) return;
        System.out.println("== dialog");
        print(terms.getWindow().getDecorView());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the main screen's "Remove ads" action and shows the purchase screen it opens. */
    private static void purchase(Activity main) throws Exception {
        main.findViewById(R.id.removeAds).performClick();
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        // The screen wiggles its year card without end, so frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true);
        Activity screen = Robolectric.buildActivity(InAapActivity.class, intent).setup().get();
        // With frames paused, idleFor moves the clock 100 ms, letting the screen draw its first
        // frames before it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        show("purchase", screen);
    }

    /** Opens the first conversation of the list. */
    private static Activity openFirst(Activity main) throws Exception {
        Host.grant(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row records a start, and that intent is opened as the compose screen.
        return open(shadowOf(Host.app()).getNextStartedActivity());
    }

    /** Starts the activity the intent names, as the system would. */
    private static Activity open(Intent intent) throws Exception {
        // The intent must name a component; one with only an action fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Opens the theme list of the first conversation (menu, Theme), picks the third theme, then shows the list again. */
    private static void theme(Activity main) throws Exception {
        Activity compose = openFirst(main);
        compose.findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.theme, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView themes = compose.findViewById(R.id.themeList);
        themes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageTheme).performClick();
        show("theme", compose);
        // Launching again shows the main list drawn with the chosen theme.
        launch("theme-list");
    }

    /** Opens the first conversation of the list and sends a message in it by SMS. */
    private static void compose(Activity main) throws Exception {
        Activity compose = openFirst(main);
        ((TextView) compose.findViewById(R.id.message)).setText("On my way!");
        compose.findViewById(R.id.send).performClick();
        // The SMS manager shadow records the last text instead of sending it, and that record is
        // what gets printed.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        System.out.println("Sent by SMS to " + sent.getDestinationAddress() + ": " + sent.getText());
        show("compose", compose);
    }

    /** Prints the texts the activity shows and writes target/screens/NAME.png. */
    static void show(String name, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(root);
        // The root must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it is missing; an earlier file with the same name is
        // replaced.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, and text views with no
        // text print nothing; the rest are walked depth first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
