package com.mellania.QKSMS.emoji.listener

import com.mellania.QKSMS.emoji.emoji.Emojicon

/**
 * Handed to every DefaultEmojiView page of the emoji popup to receive an Emojicon.
 */
interface DefaultEmojiListener {
    fun onClickDefaultEmoji(emoji: Emojicon);
}
