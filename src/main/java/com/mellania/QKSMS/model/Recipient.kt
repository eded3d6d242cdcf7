/*
 * A thread participant whose shown name falls back to its raw address.
 */
package com.mellania.QKSMS.model

data class Recipient(val address: String, val contactName: String? = null) {
    val displayName: String get() = contactName ?: address
}
