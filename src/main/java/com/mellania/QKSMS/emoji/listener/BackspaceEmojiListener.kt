/*
 * Callback the emoji popup calls when its backspace button is clicked.
 */
package com.mellania.QKSMS.emoji.listener

interface BackspaceEmojiListener {
    fun onBackspace()
}
