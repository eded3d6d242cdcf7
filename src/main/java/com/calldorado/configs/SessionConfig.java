/*
 * Holds the current call's caller search in a field, and reads the call-length thresholds and the
 * first-call flag from the session preferences.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

import ads.Logger;

import com.calldorado.search.Search;

/** The call in progress: its caller search (in memory) and the call-length rules. */
public class SessionConfig extends ConfigSection {
    /**
     * Kept in memory only, never written to the preferences, so it is null in a new process until
     * setSearch is called.
     */
    private Search search;

    SessionConfig(SharedPreferences prefs) {
        super(prefs, "session");
    }

    /** An outgoing call longer than this counts as answered. */
    public long getCompletedCallTimeConstantMs() {
        // Default 10000 ms, so by default an outgoing call of 12 s counts as answered and one of 8
        // s does not.
        return getLong("completedCallTimeMs", 10000);
    }

    /** Calls longer than this are recorded as events. */
    public int getMinCallLengthSeconds() {
        return getInt("minCallLengthSeconds", 0);
    }

    public Search getSearch() {
        return search;
    }

    public void setSearch(Search search, String reason) {
        // The reason is only logged, to show which path replaced the search.
        Logger.debug("SessionConfig", "setSearch from " + reason);
        this.search = search;
    }

    public boolean isFirstTimePhoneCall() {
        return getBoolean("firstTimePhoneCall", true);
    }

    /**
     * Once this is called, isFirstTimePhoneCall returns false from then on, since nothing in this
     * class sets it back to true.
     */
    public void setFirstTimePhoneCallSent() {
        put("firstTimePhoneCall", false);
    }
}
