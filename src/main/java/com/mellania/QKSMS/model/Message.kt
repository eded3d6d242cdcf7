/*
 * One row of the SMS provider; isMe counts every box but the inbox, so sent, outbox and draft rows
 * are the user's own.
 */
package com.mellania.QKSMS.model

import android.provider.Telephony

/** An SMS; type is the provider's box (Telephony.Sms.MESSAGE_TYPE_*). */
data class Message(
    val id: Long,
    val threadId: Long,
    val address: String,
    val body: String,
    val date: Long,
    val type: Int,
    val read: Boolean
) {
    fun isMe(): Boolean = type != Telephony.Sms.MESSAGE_TYPE_INBOX
}
