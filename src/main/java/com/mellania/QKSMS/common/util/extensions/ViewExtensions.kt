/*
 * Hiding uses GONE, so a hidden view also gives up its layout space.
 */
package com.mellania.QKSMS.common.util.extensions

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
