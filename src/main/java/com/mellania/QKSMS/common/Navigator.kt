/*
 * Builds intents for the app's screens and for the dialer, and starts them from the context it
 * holds.
 */
package com.mellania.QKSMS.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mellania.QKSMS.feature.compose.ComposeActivity
import com.mellania.QKSMS.feature.inapp.InAapActivity

/** Opens the app's screens. */
class Navigator(private val context: Context) {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context, such as the
     * application or a service.
     */
    fun getConversationIntent(threadId: Long): Intent =
        Intent(context, ComposeActivity::class.java)
            .putExtra("threadId", threadId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun showConversation(threadId: Long) {
        context.startActivity(getConversationIntent(threadId))
    }

    /** Opens the dialer with the number. */
    fun makePhoneCall(address: String) {
        // The address goes into the URI exactly as given, without encoding; ACTION_DIAL only fills
        // in the dialer.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$address")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun showInApp() {
        context.startActivity(Intent(context, InAapActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
