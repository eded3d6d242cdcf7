package com.mellania.QKSMS.common

import android.content.Context
import android.content.Intent
import com.mellania.QKSMS.feature.inapp.InAapActivity

/** Opens the app's screens. */
class Navigator(private val context: Context) {

    fun showConversation(threadId: Long) {
        val intent = Intent().setClassName(context, "com.mellania.QKSMS.feature.compose.ComposeActivity")
            .putExtra("threadId", threadId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun showInApp() {
        context.startActivity(Intent(context, InAapActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
