/*
 * One SMS thread whose title, snippet, date and me flag all derive from its recipients and newest
 * message; with no message the date is 0 and me is false.
 */
package com.mellania.QKSMS.model

/** An SMS thread; id is the provider's thread_id. */
data class Conversation(
    val id: Long,
    val recipients: List<Recipient>,
    val lastMessage: Message?,
    val draft: String = "",
    val pinned: Boolean = false,
    val unread: Boolean = false
) {
    val title: String get() = recipients.joinToString { it.displayName }
    val snippet: String? get() = lastMessage?.body
    val date: Long get() = lastMessage?.date ?: 0
    val me: Boolean get() = lastMessage?.isMe() == true
}
