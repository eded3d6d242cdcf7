/*
 * StickerEmojiView passes this to StickerEmojiAdapter so it can receive a sticker File.
 */
package com.mellania.QKSMS.emoji.listener

import java.io.File

interface StickerEmojiListener {
    fun onClickStickerEmoji(file: File)
}
