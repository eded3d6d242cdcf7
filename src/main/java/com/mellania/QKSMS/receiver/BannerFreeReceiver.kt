/*
 * Ignores the intent's contents: whatever broadcast arrives, it builds a Navigator on the
 * application context and calls showInApp.
 */
package com.mellania.QKSMS.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mellania.QKSMS.common.Navigator

/** The after-call screen's "Go ad-free" card: opens the purchase screen. */
class BannerFreeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Navigator(context.applicationContext).showInApp()
    }
}
