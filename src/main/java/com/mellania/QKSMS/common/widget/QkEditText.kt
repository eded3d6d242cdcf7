package com.mellania.QKSMS.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The app's text field. It extends the platform EditText, whose getText() is a non-null Editable.
 */
class QkEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs)
