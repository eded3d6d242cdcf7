package com.mellania.QKSMS.emoji.listener

/**
 * EmojiPopup calls this when its layout check finds the soft keyboard open or closed.
 */
interface KeyboardListener {
    fun openKeyboard()
    fun closeKeyboard()
}
