/*
 * Feeds a fixed array of emojis into a RecyclerView. Each item is inflated from one layout and
 * shows the emoji at its position, and a tap reports that emoji to the supplied listener. The same
 * system-default flag is applied to every item.
 */
package com.mellania.QKSMS.emoji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.messages.messagesapp.free.R
import com.mellania.QKSMS.emoji.emoji.Emojicon
import com.mellania.QKSMS.emoji.helper.EmojiconTextView
import com.mellania.QKSMS.emoji.listener.DefaultEmojiListener

class DefaultEmojiAdapter(
    private val context: Context,
    private val emojiData: Array<Emojicon>,
    private val useDefaultEmoji: Boolean,
    private val defaultEmojiListener: DefaultEmojiListener
)
    : RecyclerView.Adapter<DefaultEmojiAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fails when the holder is created if the inflated layout has no emojicon_icon view, or if
         * that view is not an EmojiconTextView.
         */
        val emojiTextView: EmojiconTextView = itemView.findViewById<View>(R.id.emojicon_icon)!! as EmojiconTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.emojicon_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return emojiData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emojicon = emojiData[position]
        // Set on every bind because recycled holders keep state from the positions they showed
        // before.
        holder.emojiTextView.setUseSystemDefault(useDefaultEmoji)
        holder.emojiTextView.text = emojicon.emoji
        holder.emojiTextView.setOnClickListener {
            defaultEmojiListener.onClickDefaultEmoji(emojicon)
        }
    }
}
