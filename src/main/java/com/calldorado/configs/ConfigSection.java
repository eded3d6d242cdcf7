/*
 * The base for the setting sections. Each section holds the shared preferences and a prefix, and
 * every getter and put adds the prefix to the key, so "mode" in the blocking section becomes
 * "blocking.mode".
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/** A section of the settings; its keys start with the section's prefix. */
abstract class ConfigSection {
    final SharedPreferences prefs;
    private final String prefix;

    ConfigSection(SharedPreferences prefs, String prefix) {
        this.prefs = prefs;
        // The dot is added here, so subclasses pass the bare name.
        this.prefix = prefix + ".";
    }

    boolean getBoolean(String key, boolean byDefault) {
        return prefs.getBoolean(prefix + key, byDefault);
    }

    int getInt(String key, int byDefault) {
        // This is a narrowing cast, so a stored long above Integer.MAX_VALUE wraps: 2^31 becomes
        // -2^31.
        return (int) getLong(key, byDefault);
    }

    /** A number of the section, stored as an int or a long. */
    long getLong(String key, long byDefault) {
        // Reads through getAll so a key written as an int or as a long is found either way, where
        // prefs.getLong on an int key would throw. Any other stored type gives the default.
        Object value = prefs.getAll().get(prefix + key);
        return value instanceof Number ? ((Number) value).longValue() : byDefault;
    }

    String getString(String key, String byDefault) {
        return prefs.getString(prefix + key, byDefault);
    }

    void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        put(editor, prefix + key, value);
        // apply writes to disk in the background, while later reads through prefs see the new
        // value at once.
        editor.apply();
    }

    static void put(SharedPreferences.Editor editor, String key, Object value) {
        // Integer is tested before Number so ints stay ints. Long, Double and other numbers become
        // longs, so 2.9 is stored as 2. Anything else, null included, is stored as its
        // String.valueOf text, so null becomes "null".
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Number) editor.putLong(key, ((Number) value).longValue());
        else editor.putString(key, String.valueOf(value));
    }
}
