package com.mellania.QKSMS.feature.compose

import com.mellania.QKSMS.compat.SubscriptionInfoCompat
import com.mellania.QKSMS.model.Attachment
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.model.Recipient

/** What the compose screen shows; threadId 0 is a new message whose recipients are still being entered. */
data class ComposeState(
    val threadId: Long = 0,
    val editingMode: Boolean = false,
    val recipients: List<Recipient> = emptyList(),
    val messages: List<Message> = emptyList(),
    val selected: List<Long> = emptyList(),
    val text: String = "",
    val attachments: List<Attachment> = emptyList(),
    val attaching: Boolean = false,
    val scheduled: Long = 0,
    val sendAsGroup: Boolean = false,
    val subscriptions: List<SubscriptionInfoCompat> = emptyList(),
    val subscription: SubscriptionInfoCompat? = null,
    /** Whether the theme picker is open (themeClicks toggles it). */
    val themePicker: Boolean = false,
    val finished: Boolean = false
) {
    val canSend: Boolean get() = recipients.isNotEmpty() && (text.isNotBlank() || attachments.isNotEmpty())
}
