/*
 * Builds the default emoji panel: it inflates and binds its layout, then attaches an adapter over
 * the given emojis to the grid, so the panel is ready once constructed. Callers take the root view
 * to place it and toggle the visibility of its content.
 */
package com.mellania.QKSMS.emoji.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View

import com.messages.messagesapp.free.R
import com.mellania.QKSMS.common.util.extensions.setVisible
import com.mellania.QKSMS.databinding.LayoutDefaultEmojiBinding
import com.mellania.QKSMS.emoji.emoji.Emojicon
import com.mellania.QKSMS.emoji.listener.DefaultEmojiListener

import sms.mms.messages.text.free.emoji.view.EmojiView

class DefaultEmojiView(
    private val activity: Activity,
    private val emojiData : Array<Emojicon>,
    private val useDefaultEmoji: Boolean,
    private val defaultEmojiListener: DefaultEmojiListener
) : EmojiView {

    /**
     * Inflated without a parent, so layout attributes on the layout's root view are not applied
     * here.
     */
    private val binding = LayoutDefaultEmojiBinding.bind(
        (activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_default_emoji, null)
    )

    private val defaultEmojiAdapter =
        DefaultEmojiAdapter(activity, emojiData, useDefaultEmoji, defaultEmojiListener).also { adapter ->
            binding.gridViewDefaultEmoji.adapter = adapter
        }

    override fun getRootView(): View = binding.root

    override fun setVisible(visible: Boolean) {
        binding.contentView.setVisible(visible)
    }

}
