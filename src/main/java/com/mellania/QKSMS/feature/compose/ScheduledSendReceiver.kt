/*
 * Runs when a scheduled message's alarm broadcast arrives. A freshly built MessageSender, not an
 * injected one, does the query, send and update synchronously inside onReceive, and an intent
 * without data is ignored.
 */
package com.mellania.QKSMS.feature.compose

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The alarm of a scheduled message: sends the queued message its data names. */
class ScheduledSendReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        MessageSender(context).sendScheduled(intent.data ?: return)
    }
}
