/*
 * Shortens a comma-separated text to fit the view's width, ending it in a "+N" count of the
 * left-out parts. It keeps the full text so that a wider measure can show more of it again.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class QkTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var collapseEnabled = false
    private var collapsing = false
    private var fullText: CharSequence? = null

    /** When enabled, a comma-separated text too wide for the view ends in "+N" for the parts left out. */
    fun setCollapseEnabled(enabled: Boolean) {
        collapseEnabled = enabled
        requestLayout()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Text set from onMeasure arrives with collapsing true and is not stored, so fullText
        // keeps the caller's text.
        if (!collapsing) fullText = text
        super.setText(text, type)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val full = fullText ?: return
        val available = (measuredWidth - compoundPaddingLeft - compoundPaddingRight).toFloat()
        // If only the first of three parts fits, the two left out are counted with "+%d" as "+2",
        // and a single one uses "+1". With collapse off, the full text is put back.
        val shown = if (collapseEnabled) TextUtils.commaEllipsize(full, paint, available, "+1", "+%d") else full
        // A second measure happens only when the shown text actually changes, so a text that
        // already fits measures once.
        if (shown.toString() != text.toString()) {
            collapsing = true
            super.setText(shown, BufferType.NORMAL)
            collapsing = false
            // Measured again because the new text can change the view's height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
