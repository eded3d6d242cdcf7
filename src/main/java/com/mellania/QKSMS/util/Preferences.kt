/*
 * Each IntPreference binds one key and default to the given SharedPreferences; get reads it live
 * and set saves in the background with apply.
 */
package com.mellania.QKSMS.util

import android.content.SharedPreferences

/** The app's settings; each one is read with get() and written with set(). */
class Preferences(prefs: SharedPreferences) {

    val themeId = IntPreference(prefs, "themeId", 0)

    class IntPreference(private val prefs: SharedPreferences, private val key: String, private val defaultValue: Int) {
        fun get(): Int = prefs.getInt(key, defaultValue)

        fun set(value: Int) = prefs.edit().putInt(key, value).apply()
    }
}
