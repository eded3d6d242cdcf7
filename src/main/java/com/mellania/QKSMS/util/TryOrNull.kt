/*
 * Only Exceptions become null, after their stack trace prints; Errors still propagate.
 */
package com.mellania.QKSMS.util

/** Runs [body] and returns its result, or null when it throws. */
inline fun <T> tryOrNull(body: () -> T?): T? {
    return try {
        body()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
