/*
 * Shows up to two initials in white, centred on the round avatar background.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.mellania.QKSMS.model.Recipient
import com.messages.messagesapp.free.R

/** A round avatar with the initials of the first two recipients ("#" for a number without a contact). */
class GroupAvatarView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.avatar_background)
    }

    fun setRecipients(recipients: List<Recipient>) {
        // Each initial is the first letter or digit of the contact name, upper-cased. A recipient
        // with no name, or a name with neither, gives "#", so two such recipients show "##".
        text = recipients.take(2).joinToString("") { recipient ->
            recipient.contactName?.firstOrNull { it.isLetterOrDigit() }?.uppercase() ?: "#"
        }
    }
}
