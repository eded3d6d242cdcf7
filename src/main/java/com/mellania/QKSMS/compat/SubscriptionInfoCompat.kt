/*
 * Wraps a platform SubscriptionInfo and exposes its subscription id, SIM slot index and display
 * name through plain getters. Equality, hashing and text form are all derived from the wrapped
 * object.
 */
package com.mellania.QKSMS.compat

import android.annotation.TargetApi
import android.os.Build
import android.telephony.SubscriptionInfo

/**
 * SubscriptionInfo Compat.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
class SubscriptionInfoCompat(private val subscriptionInfo: SubscriptionInfo) {

    val subscriptionId: Int
        get() = subscriptionInfo.subscriptionId

    val simSlotIndex: Int
        get() = subscriptionInfo.simSlotIndex

    val displayName
        get() = subscriptionInfo.displayName

    /**
     * Two wrappers are equal when their wrapped SubscriptionInfo objects are equal, and hashCode
     * uses that same object, so equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionInfoCompat) return false
        if (subscriptionInfo != other.subscriptionInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return subscriptionInfo.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionInfoCompat(subscriptionInfo=$subscriptionInfo)"
    }
}
