/*
 * Checks permissions and hands the broadcast's raw PDUs and format to ReceiveSms, which stores and
 * notifies the message.
 */
package com.mellania.QKSMS.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mellania.QKSMS.interactor.ReceiveSms
import com.mellania.QKSMS.manager.PermissionManager
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Takes the phone's incoming-SMS broadcast. */
class SmsReceiverListener : BroadcastReceiver() {

    @Inject lateinit var permissionManager: PermissionManager
    @Inject lateinit var receiveMessage: ReceiveSms

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: the lateinit fields throw until injection fills them.
        AndroidInjection.inject(this, context)
        if (!permissionManager.hasSms()) return
        @Suppress("DEPRECATION")
        val pdus = intent.getSerializableExtra("pdus") as? Array<*> ?: return
        receiveMessage.execute(pdus, intent.getStringExtra("format"))
    }
}
