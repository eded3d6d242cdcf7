/*
 * A page gives its root view and can be shown or hidden.
 */
package sms.mms.messages.text.free.emoji.view

import android.view.View

/**
 * One page of the emoji or sticker keyboard.
 */
interface EmojiView {
    fun getRootView(): View
    fun setVisible(visible: Boolean)
}
