/*
 * Shows a thread's messages as bubbles and keeps a selection of them by message id. Taps and long
 * presses call toggle, which returns whether the selection changed. When it did, the list is
 * redrawn and the selected ids are published on selection; when it didn't, the tap goes out as an
 * ordinary click. Every bind reads the current theme and selection, so changing either only needs
 * a rebind.
 */
package com.mellania.QKSMS.feature.compose

import android.content.res.ColorStateList
import android.provider.Telephony.Sms
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.mellania.QKSMS.common.base.QkRealmAdapter
import com.mellania.QKSMS.common.base.QkViewHolder
import com.mellania.QKSMS.common.util.DateFormatter
import com.mellania.QKSMS.model.Message
import com.mellania.QKSMS.theme.model.ThemeModel
import com.messages.messagesapp.free.R
import io.reactivex.subjects.Subject

/**
 * The thread's messages. A long press starts selecting and a tap then adds or removes a message; otherwise a tap on
 * the text (the SMS's one part) goes to partClicks and a tap elsewhere on the bubble to clicks.
 */
class MessagesAdapter(
    private val dateFormatter: DateFormatter,
    private val clicks: Subject<Long>,
    private val partClicks: Subject<Long>,
    private val selection: Subject<List<Long>>
) : QkRealmAdapter<Message>() {

    /** Bubbles and their text take the theme's where it gives them. */
    var theme: ThemeModel? = null
        set(value) {
            field = value
            // The whole list is rebound because every bubble's colours depend on the theme.
            notifyDataSetChanged()
        }

    /**
     * Ids of all loaded messages in adapter order, skipping positions with no item.
     */
    private fun ids() = (0 until itemCount).mapNotNull { getItem(it)?.id }

    /**
     * force is true for long presses and false for taps. A false result lets the caller treat the
     * tap as a plain click.
     */
    private fun toggle(id: Long, force: Boolean): Boolean {
        if (!toggleSelection(id, force)) return false
        notifyDataSetChanged()
        // Published in list order, and only for changes that toggle itself made.
        selection.onNext(ids().filter(::isSelected))
        return true
    }

    fun clearSelection() {
        // Toggles each currently selected id once, then redraws; nothing is published on selection
        // here.
        ids().filter(::isSelected).forEach { toggleSelection(it) }
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when the id is not in the list; it walks all items on each call.
     */
    fun positionOf(id: Long) = ids().indexOf(id)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.compose_message_item, parent, false))

    override fun onBindViewHolder(holder: QkViewHolder, position: Int) {
        val message = getItem(position) ?: return
        val view = holder.containerView
        val bubble = view.findViewById<View>(R.id.bubble)
        val body = view.findViewById<TextView>(R.id.body)
        val status = view.findViewById<TextView>(R.id.status)
        body.text = message.body
        val time = dateFormatter.getConversationTimestamp(message.date)
        // A queued (scheduled) message shows its time inside the cancel prompt instead of the bare
        // time.
        status.text = if (message.type == Sms.MESSAGE_TYPE_QUEUED) {
            view.context.getString(R.string.compose_scheduled_cancel, time)
        } else time
        val me = message.isMe()
        (view as LinearLayout).gravity = if (me) Gravity.END else Gravity.START
        // Selection wins over the theme; after it come the theme's bubble drawable, then its plain
        // colour, then the default.
        bubble.setBackgroundResource(when {
            isSelected(message.id) -> R.color.compose_selected
            me -> theme?.bubbleMe ?: theme?.colorBubbleMe ?: R.color.compose_out
            else -> theme?.bubbleOut ?: theme?.colorBubbleOut ?: R.color.compose_in
        })
        // A null colour resource falls back to the default text colour.
        val color = { id: Int? -> ContextCompat.getColor(view.context, id ?: R.color.compose_text) }
        // A bubble shape takes the theme's bubble colour, the one its text colour is paired with.
        val bubbleColor = (if (me) theme?.colorBubbleMe else theme?.colorBubbleOut)?.takeUnless { isSelected(message.id) }
        // Passing null clears any tint left on a recycled view, for selected bubbles and for
        // themes with no bubble colour.
        ViewCompat.setBackgroundTintList(bubble, bubbleColor?.let { ColorStateList.valueOf(color(it)) })
        body.setTextColor(color(if (me) theme?.colorTextMe else theme?.colorTextOut))
        status.setTextColor(color(theme?.colorDateTime ?: R.color.compose_status))
        // Listeners are set again on every bind so they carry this position's message id.
        bubble.setOnClickListener { if (!toggle(message.id, false)) clicks.onNext(message.id) }
        body.setOnClickListener { if (!toggle(message.id, false)) partClicks.onNext(message.id) }
        // The long-press listener consumes the event only when toggle changed the selection.
        View.OnLongClickListener { toggle(message.id, true) }.let {
            bubble.setOnLongClickListener(it)
            body.setOnLongClickListener(it)
        }
    }
}
