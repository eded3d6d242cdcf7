/*
 * Connects a text field to a sticker popup. It builds the popup with two listeners: one writes
 * picked emoji text into the field and one sends a delete key to it. It then opens or closes the
 * popup on request. Showing depends on the popup's record of whether the soft keyboard is open. If
 * it is open, the popup goes straight to the bottom; otherwise the field is focused, the keyboard
 * is asked to appear, and the popup waits until the keyboard's height is measured.
 */
package com.mellania.QKSMS.sticker.action

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.mellania.QKSMS.common.widget.QkEditText
import com.mellania.QKSMS.emoji.emoji.Emojicon
import com.mellania.QKSMS.emoji.listener.BackspaceEmojiListener
import com.mellania.QKSMS.emoji.listener.DefaultEmojiListener
import com.mellania.QKSMS.emoji.listener.KeyboardListener
import com.mellania.QKSMS.emoji.listener.StickerEmojiListener
import com.mellania.QKSMS.sticker.view.StickerPopup

class StickAction(

    private val activity: Activity,

    private val rootView: View,

    qkEditText: QkEditText,

    stickerEmojiListener: StickerEmojiListener,

    private val keyboardListener: KeyboardListener
) {
    /**
     * Never changed here, so the popup is always built with false.
     */
    private var useSystemSticker: Boolean = false
    private var stickPopup: StickerPopup
    private val qkEditText = qkEditText

    /**
     * Picked emoji text goes at the caret or over the selection. min and max cover a backward
     * selection, e.g. start 5 and end 2 replace characters 2 to 5. A negative start means no
     * caret, so the text is appended. GIF emojicons insert nothing.
     */
    val defaultEmojiListener = object : DefaultEmojiListener {
        override fun onClickDefaultEmoji(emojicon: Emojicon) {
            val start = qkEditText.selectionStart
            val end = qkEditText.selectionEnd
            if (!emojicon.isGif) {
                if (start < 0) {
                    qkEditText.append(emojicon.emoji)
                } else {
                    qkEditText.text.replace(
                        Math.min(start, end),
                        Math.max(start, end),
                        emojicon.emoji,
                        0,
                        emojicon.emoji.length
                    )
                }
            }
        }
    }

    private val stickerEmojiListener = stickerEmojiListener
    val backspaceEmojiListener = object : BackspaceEmojiListener {
        override fun onBackspace() {
            // Only a key-down DEL event is built, flagged as coming from the soft keyboard, so the
            // field deletes as if backspace had been pressed once.
            val event =
                KeyEvent(
                    0L,
                    0L,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE,
                )
            qkEditText.dispatchKeyEvent(event)
        }
    }

    /**
     * Initializers run in declaration order, so both listener properties above are already set
     * when passed to the popup here.
     */
    init {
        stickPopup =
            StickerPopup(
                activity,
                rootView,
                useSystemSticker,
                defaultEmojiListener,
                stickerEmojiListener,
                keyboardListener
            )
        listener()
    }

    private fun listener() {
        stickPopup.setOnDismissListener {
        }
    }

    fun hidePopup() {
        stickPopup.hidePopup()
    }

    /**
     * Uses the popup's own isShowing flag, so a second call undoes the first.
     */
    fun togglePopupVisibility() {
        if (!stickPopup.isShowing) {
            showPopup()
        } else {
            hidePopup()
        }
    }

    fun showPopup() {
        if (stickPopup.isKeyBoardOpen()) {
            stickPopup.showAtBottom()
        } else {
            qkEditText.isFocusableInTouchMode = true
            qkEditText.requestFocus()
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(qkEditText, InputMethodManager.SHOW_IMPLICIT)
            // The popup appears later, when its layout listener first sees the keyboard open.
            stickPopup.showAtBottomPending()
        }
    }
}
