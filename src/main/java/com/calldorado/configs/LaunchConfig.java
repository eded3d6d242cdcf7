/*
 * Reads the launch mode, 0 unless the preferences hold another value.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

public class LaunchConfig extends ConfigSection {
    LaunchConfig(SharedPreferences prefs) {
        super(prefs, "launch");
    }

    /** 3 starts no call service. */
    public int getLaunchMode() {
        return getInt("mode", 0);
    }
}
