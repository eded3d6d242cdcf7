/*
 * Sends SMS and MMS through SmsManager and keeps SMS rows in the system SMS provider. An immediate
 * SMS is transmitted and then inserted as a sent row. A scheduled one is inserted as a queued row
 * dated at its send time, with an exact alarm whose intent carries that row's URI. When the alarm
 * fires, ScheduledSendReceiver calls sendScheduled, which sends only if the row is still queued
 * and then marks it sent; cancelScheduled cancels the same alarm and deletes the row. An MMS is
 * encoded into a PDU file in the cache and handed to the platform by content URI.
 */
package com.mellania.QKSMS.feature.compose

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.telephony.SmsMessage
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.FileProvider
import com.mellania.QKSMS.model.Attachment
import java.io.ByteArrayOutputStream
import java.io.File

/** Sends messages through SmsManager and records SMS in the provider; scheduled SMS wait there as queued rows. */
class MessageSender(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * A subId of -1 means no chosen subscription and falls back to the default manager. It is also
     * what queued supplies when the row has none.
     */
    private fun smsManager(subId: Int): SmsManager =
        if (subId == -1) SmsManager.getDefault() else SmsManager.getSmsManagerForSubscriptionId(subId)

    private fun transmit(subId: Int, address: String, body: String) {
        val manager = smsManager(subId)
        // The first element of calculateLength is the number of SMS parts the body needs, so
        // anything over one part is split and sent as a multipart message. No sent or delivery
        // intents are passed, so no outcome is reported back.
        if (SmsMessage.calculateLength(body, false)[0] > 1) {
            manager.sendMultipartTextMessage(address, null, manager.divideMessage(body), null, null)
        } else manager.sendTextMessage(address, null, body, null, null)
    }

    /** Sends the text and records it as sent; returns its thread. */
    fun sendSms(subId: Int, address: String, body: String): Long {
        // The row is inserted only after transmit returns and is dated now; the thread id is then
        // read back from the inserted row.
        transmit(subId, address, body)
        return threadId(insert(subId, address, body, Sms.MESSAGE_TYPE_SENT, System.currentTimeMillis()))
    }

    /** Records the text as queued for the time and sets an alarm that sends it then; returns its thread. */
    fun schedule(subId: Int, address: String, body: String, time: Long): Long {
        // The row's date is the scheduled time, not now, and its URI becomes the alarm's identity.
        val uri = insert(subId, address, body, Sms.MESSAGE_TYPE_QUEUED, time)
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; the exact, idle-allowed
        // variant lets the message go out at the chosen time even while the device idles.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, alarm(uri))
        return threadId(uri)
    }

    /** Stops a queued message: cancels its alarm and removes it; returns its text, or null if it was not pending. */
    fun cancelScheduled(id: Long): String? {
        // The alarm is cancelled by rebuilding its PendingIntent from this URI, so it only matches
        // the one schedule set when this URI equals the one insert returned.
        val uri = ContentUris.withAppendedId(Sms.CONTENT_URI, id)
        // Cancelling comes before the queued check, so the alarm is cleared even when the row is
        // gone or already sent.
        alarmManager.cancel(alarm(uri))
        val body = queued(uri)?.get(1) ?: return null
        // The type filter leaves the row alone if it stopped being queued between the read and the
        // delete.
        context.contentResolver.delete(uri, "${Sms.TYPE} = ?", arrayOf(Sms.MESSAGE_TYPE_QUEUED.toString()))
        return body
    }

    /** Sends a queued message now (its alarm went off) and marks it sent. */
    fun sendScheduled(uri: Uri) {
        // queued yields null for a row that was cancelled, already sent or missing, so a late or
        // repeated alarm sends nothing. The subscription arrives as text, and as "-1" when the row
        // had none.
        val (address, body, subId) = queued(uri) ?: return
        transmit(subId.toInt(), address, body)
        val values = ContentValues()
        values.put(Sms.TYPE, Sms.MESSAGE_TYPE_SENT)
        // The date moves from the scheduled time to the moment the message actually went out.
        values.put(Sms.DATE, System.currentTimeMillis())
        context.contentResolver.update(uri, values, null, null)
    }

    /** Sends the text and attachments as one MMS to all the addresses. */
    fun sendMms(subId: Int, addresses: List<String>, text: String, attachments: List<Attachment>) {
        // The timestamp in the name keeps separate sends apart inside the compose cache folder.
        val file = File(context.cacheDir, "compose/send_${System.currentTimeMillis()}.pdu")
        file.parentFile!!.mkdirs()
        file.writeBytes(pdu(addresses, text, attachments))
        // The authority must match a FileProvider declared as the package name plus ".files", or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        // The phone process reads the PDU through this URI, so it is granted read access to it.
        context.grantUriPermission("com.android.phone", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        smsManager(subId).sendMultimediaMessage(context, uri, null, null, null)
    }

    private fun insert(subId: Int, address: String, body: String, type: Int, date: Long): Uri {
        val values = ContentValues()
        values.put(Sms.ADDRESS, address)
        values.put(Sms.BODY, body)
        values.put(Sms.TYPE, type)
        values.put(Sms.DATE, date)
        values.put(Sms.READ, 1)
        values.put(Sms.SUBSCRIPTION_ID, subId)
        return context.contentResolver.insert(Sms.CONTENT_URI, values)!!
    }

    /**
     * Falls back to 0 when the query returns null or finds no row.
     */
    private fun threadId(uri: Uri): Long =
        context.contentResolver.query(uri, arrayOf(Sms.THREAD_ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else 0 } ?: 0

    /** Address, body and subscription of a message still queued. */
    private fun queued(uri: Uri): List<String>? =
        context.contentResolver.query(uri, arrayOf(Sms.ADDRESS, Sms.BODY, Sms.SUBSCRIPTION_ID), "${Sms.TYPE} = ?",
            arrayOf(Sms.MESSAGE_TYPE_QUEUED.toString()), null)
            ?.use { if (it.moveToFirst()) listOf(it.getString(0), it.getString(1), it.getString(2) ?: "-1") else null }

    /**
     * Every message uses request code 0 and the same receiver, so PendingIntents differ only by
     * the intent's data. Each row URI therefore gets its own alarm, and FLAG_UPDATE_CURRENT reuses
     * the existing one for the same URI.
     */
    private fun alarm(uri: Uri): PendingIntent = PendingIntent.getBroadcast(context, 0,
        Intent(context, ScheduledSendReceiver::class.java).setData(uri), PendingIntent.FLAG_UPDATE_CURRENT)

    /** An m-send-req PDU (OMA MMS encapsulation) whose multipart/mixed body holds the text and each attachment. */
    private fun pdu(addresses: List<String>, text: String, attachments: List<Attachment>): ByteArray {
        // Attachments keep their order, and the typed text, if any, is added as the last
        // text/plain part. An attachment's data is its text when present, otherwise the whole
        // stream behind its URI read into memory.
        val parts = attachments.map { a ->
            Triple(a.mimeType, a.name, a.text?.toByteArray() ?: context.contentResolver.openInputStream(a.uri!!)!!.use { it.readBytes() })
        } + listOfNotNull(text.takeIf { it.isNotEmpty() }?.let { Triple("text/plain", "text.txt", it.toByteArray()) })
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x8C.toByte(), 0x80.toByte(), 0x98.toByte()))
        // The transaction id is made from the current time and written as a zero-terminated
        // string, like every text field here.
        out.string("T${System.currentTimeMillis()}")
        out.write(byteArrayOf(0x8D.toByte(), 0x92.toByte(), 0x89.toByte(), 1, 0x81.toByte()))
        // Each recipient is its own header entry, with /TYPE=PLMN appended to the address.
        addresses.forEach { out.write(0x97); out.string("$it/TYPE=PLMN") }
        out.write(byteArrayOf(0x84.toByte(), 0xA3.toByte()))
        // The body starts with the part count, followed by each part as header length, data
        // length, headers and data.
        out.uintvar(parts.size)
        parts.forEach { (type, name, data) ->
            val contentType = ByteArrayOutputStream().apply {
                string(type)
                if (type.startsWith("text/")) write(byteArrayOf(0x81.toByte(), 0xEA.toByte()))
            }.toByteArray()
            val headers = ByteArrayOutputStream().apply {
                // A content-type value under 31 bytes is prefixed by its length in one byte. A
                // longer one gets the byte 31 and then its length as a uintvar, so a 40-byte value
                // is prefixed by 31, 40.
                if (contentType.size < 31) write(contentType.size) else { write(31); uintvar(contentType.size) }
                write(contentType)
                write(0x8E)
                string(name)
            }.toByteArray()
            out.uintvar(headers.size)
            out.uintvar(data.size)
            out.write(headers)
            out.write(data)
        }
        return out.toByteArray()
    }

    private fun ByteArrayOutputStream.string(value: String) {
        write(value.toByteArray())
        write(0)
    }

    /**
     * Writes an unsigned number 7 bits per byte, most significant group first, with the high bit
     * set on every byte but the last. The first loop skips empty leading groups: 300 stops at
     * shift 7 and gives 0x82, 0x2C (2×128+44), while 0 gives a single 0x00.
     */
    private fun ByteArrayOutputStream.uintvar(value: Int) {
        var shift = 28
        while (shift > 0 && value shr shift == 0) shift -= 7
        while (shift > 0) {
            write((value shr shift and 0x7F) or 0x80)
            shift -= 7
        }
        write(value and 0x7F)
    }
}
