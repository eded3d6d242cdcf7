/*
 * Wraps Android's static phone-number comparison in an instance method callers can hold.
 */
package com.mellania.QKSMS.util

class PhoneNumberUtils {

    /** Whether the two strings are the same phone number, as the phone compares them. */
    fun compare(first: String, second: String): Boolean = android.telephony.PhoneNumberUtils.compare(first, second)
}
