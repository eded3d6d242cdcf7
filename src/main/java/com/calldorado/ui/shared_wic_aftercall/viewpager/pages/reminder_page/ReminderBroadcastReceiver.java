/*
 * Handles a reminder's alarm broadcast by posting a high-importance notification whose text is the
 * reminder's content.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.Logger;

import com.calldorado.android.R;
import com.calldorado.util.NotificationUtil;

/** At a reminder's alarm, posts a notification with the reminder's text. */
public class ReminderBroadcastReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "cdo_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("reminder_content");
        // A missing id falls back to 0; the id is also the notification id, so a later alarm with
        // the same id replaces the one shown.
        int id = intent.getIntExtra("reminder_id", 0);
        Logger.debug("ReminderBroadcastReceiver", "onReceive: " + id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on the way where the system has channels; auto-cancel removes the
        // notification once it is tapped.
        manager.notify(id, NotificationUtil.builder(context, CHANNEL, R.string.cdo_reminders_channel, NotificationManager.IMPORTANCE_HIGH).setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.cdo_reminder_title))
                .setContentText(content)
                .setAutoCancel(true)
                .build());
    }
}
