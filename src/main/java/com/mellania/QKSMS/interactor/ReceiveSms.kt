/*
 * Decodes the PDUs of one incoming SMS broadcast, stores them as a single inbox row of the phone's
 * SMS provider, reads back the thread id the provider gave that row, and starts MyService with it
 * so the thread gets notified.
 */
package com.mellania.QKSMS.interactor

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Telephony.Sms
import android.telephony.SmsMessage
import com.mellania.QKSMS.service.MyService

class ReceiveSms(private val context: Context) {

    /** Stores the message the PDUs carry as an unread inbox SMS of its sender's thread, then has MyService notify it. */
    fun execute(pdus: Array<*>, format: String?) {
        val messages = pdus.map {
            // From API 23 the broadcast's format picks the decoder; older releases take the PDU
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) SmsMessage.createFromPdu(it as ByteArray, format)
            else @Suppress("DEPRECATION") SmsMessage.createFromPdu(it as ByteArray)
        }
        val first = messages.firstOrNull() ?: return
        val values = ContentValues().apply {
            put(Sms.ADDRESS, first.displayOriginatingAddress)
            // Parts are joined in PDU order, so parts "Hel" and "lo" store "Hello"; a null part
            // body adds nothing.
            put(Sms.BODY, messages.joinToString("") { it.displayMessageBody.orEmpty() })
            put(Sms.DATE, System.currentTimeMillis())
            put(Sms.DATE_SENT, first.timestampMillis)
            put(Sms.READ, 0)
            put(Sms.SEEN, 0)
        }
        // A failed insert or thread lookup ends here without starting the service.
        val uri = context.contentResolver.insert(Sms.Inbox.CONTENT_URI, values) ?: return
        val threadId = context.contentResolver.query(uri, arrayOf(Sms.THREAD_ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        context.startService(Intent(context, MyService::class.java).putExtra(MyService.EXTRA_THREAD_ID, threadId))
    }
}
