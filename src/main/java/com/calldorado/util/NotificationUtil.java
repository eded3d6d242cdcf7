/*
 * Builds notifications on a channel that is created as needed, and posts the one asking for
 * permission to draw over other apps. That notification opens the system overlay setting for this
 * package and reuses one id, so sending it again replaces the earlier one.
 */
package com.calldorado.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.messages.messagesapp.free.R;

public final class NotificationUtil {
    private static final String CHANNEL = "cdo_caller_id";
    /**
     * Serves both as the notification id and as the pending intent's request code.
     */
    private static final int OVERLAY_ID = 7301;

    private NotificationUtil() {
    }

    /** Asks the user, in a notification that opens the setting, to let the app show the caller over other apps. */
    public static void sendOverlayNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent open = PendingIntent.getActivity(context, OVERLAY_ID, settings,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(OVERLAY_ID, builder(context, CHANNEL, R.string.cdo_channel, NotificationManager.IMPORTANCE_DEFAULT).setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle(context.getString(R.string.cdo_overlay_title))
                .setContentText(context.getString(R.string.cdo_overlay_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    /** A notification builder on the channel, which is made first where the system has channels (O and later). */
    public static Notification.Builder builder(Context context, String channel, int channelName, int importance) {
        // Before O there are no channels, so the channel arguments go unused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return new Notification.Builder(context);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(channel, context.getString(channelName), importance));
        return new Notification.Builder(context, channel);
    }
}
