/*
 * Logs named events, without parameters, through the Firebase Analytics instance obtained once
 * from the context at construction.
 */
package com.mellania.QKSMS.manager

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Records the user's actions through Firebase Analytics. */
class AnalyticsManager(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun track(event: String) {
        firebaseAnalytics.logEvent(event, null)
    }
}
