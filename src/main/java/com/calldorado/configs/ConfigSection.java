package com.calldorado.configs;

import android.content.SharedPreferences;

/** A section of the settings; its keys start with the section's prefix. */
abstract class ConfigSection {
    final SharedPreferences prefs;
    private final String prefix;

    ConfigSection(SharedPreferences prefs, String prefix) {
        this.prefs = prefs;
        this.prefix = prefix + ".";
    }

    boolean getBoolean(String key, boolean byDefault) {
        return prefs.getBoolean(prefix + key, byDefault);
    }

    int getInt(String key, int byDefault) {
        return prefs.getInt(prefix + key, byDefault);
    }

    long getLong(String key, long byDefault) {
        return prefs.getLong(prefix + key, byDefault);
    }

    String getString(String key, String byDefault) {
        return prefs.getString(prefix + key, byDefault);
    }

    void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        key = prefix + key;
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, (String) value);
        editor.apply();
    }
}
