/*
 * Hashes the recipient's address into a five-colour palette, so the same address always gets the
 * same colour.
 */
package com.mellania.QKSMS.common.util

import com.mellania.QKSMS.model.Recipient

/** The accent colour of a conversation, picked per recipient from a small palette. */
class Colors {

    data class Theme(val theme: Int)

    private val palette = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFFFB8C00.toInt())

    /**
     * floorMod keeps a negative hashCode in 0..4. A null recipient or address hashes as 0 and gets
     * the first colour.
     */
    fun theme(recipient: Recipient? = null): Theme =
        Theme(palette[Math.floorMod(recipient?.address?.hashCode() ?: 0, palette.size)])
}
