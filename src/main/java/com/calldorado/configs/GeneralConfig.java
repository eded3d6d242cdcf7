package com.calldorado.configs;

import android.content.SharedPreferences;

public class GeneralConfig extends ConfigSection {
    GeneralConfig(SharedPreferences prefs) {
        super(prefs, "general");
    }

    public void setLastCallTime(long time) {
        put("lastCallTime", time);
    }

    /** In demo mode an unknown caller is answered with a demo business. */
    public boolean isDemoMode() {
        return getBoolean("demoMode", false);
    }
}
