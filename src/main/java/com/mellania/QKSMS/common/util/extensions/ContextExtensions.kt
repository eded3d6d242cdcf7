/*
 * Resolves a colour resource to an ARGB int for the context's current theme.
 */
package com.mellania.QKSMS.common.util.extensions

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun getColorRes(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)
