/*
 * Stats settings: whether stats are recorded (on by default) and the current call's start time.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

public class StatsConfig extends ConfigSection {
    StatsConfig(SharedPreferences prefs) {
        super(prefs, "stats");
    }

    public void setCallStartTime(long time) {
        put("callStartTime", time);
    }

    public boolean isStatsEnabled() {
        return getBoolean("enabled", true);
    }
}
