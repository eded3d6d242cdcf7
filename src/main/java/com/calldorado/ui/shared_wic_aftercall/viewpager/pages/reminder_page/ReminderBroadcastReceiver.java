package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ads.Logger;

import com.calldorado.android.R;

/** At a reminder's alarm, posts a notification with the reminder's text. */
public class ReminderBroadcastReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "cdo_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("reminder_content");
        int id = intent.getIntExtra("reminder_id", 0);
        Logger.debug("ReminderBroadcastReceiver", "onReceive: " + id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.cdo_reminders_channel),
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(id, builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.cdo_reminder_title))
                .setContentText(content)
                .setAutoCancel(true)
                .build());
    }
}
