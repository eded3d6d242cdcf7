/*
 * Stores the cached summary text and reads the summary type, both under the "callInfo." prefix.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/** The call summary for the after-call screen. */
public class CallInfoConfig extends ConfigSection {
    CallInfoConfig(SharedPreferences prefs) {
        super(prefs, "callInfo");
    }

    public String getCallInfoCache() {
        // Empty string when nothing is cached.
        return getString("cache", "");
    }

    public void setCallInfoCache(String info) {
        put("cache", info);
    }

    /** 0 picks the kind of summary at random; 1 call count, 2 call time, 3 total time, 4 count or time. */
    public int getCallInfoType() {
        // An unset type reads as 0, the random choice.
        return getInt("type", 0);
    }
}
