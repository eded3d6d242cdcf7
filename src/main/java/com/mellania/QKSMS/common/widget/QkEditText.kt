/*
 * Lets the keyboard insert images into the field while inputContentSelected is set. It does this
 * by advertising image MIME types and wrapping the input connection so that committed content
 * reaches the listener.
 */
package com.mellania.QKSMS.common.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

/**
 * The app's text field. It extends the platform EditText, whose getText() is a non-null Editable.
 */
class QkEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    /** When set, the keyboard may commit images, which go here with read access granted. */
    var inputContentSelected: ((InputContentInfoCompat) -> Unit)? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // Read only when the keyboard connects, so setting or clearing the listener takes effect
        // from the next connection on.
        val listener = inputContentSelected ?: return connection
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*"))
        return InputConnectionCompat.createWrapper(connection, outAttrs) { info, flags, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                info.requestPermission()
            }
            listener(info)
            // Returning true reports the content as accepted.
            true
        }
    }
}
