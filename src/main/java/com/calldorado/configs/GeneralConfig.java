/*
 * General settings: demo mode, the last call's time, and the server address that ApiClient reads.
 */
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

    /** The caller-ID server's base URL; by default a server on this machine. */
    public String getServerUrl() {
        return getString("serverUrl", "http://127.0.0.1:8080/");
    }

    /**
     * ApiClient.create reads this on every call and builds a new Retrofit when it differs, so a
     * change applies to the next API created.
     */
    public void setServerUrl(String url) {
        put("serverUrl", url);
    }
}
