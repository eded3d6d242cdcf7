/*
 * Keeps two after-call keys under "aftercall."; resetState sets both back to their defaults, 0 and
 * not pending.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/** The after-call screen's state for the call in progress. */
public class AftercallConfig extends ConfigSection {
    AftercallConfig(SharedPreferences prefs) {
        super(prefs, "aftercall");
    }

    public void resetState() {
        put("waitForSms", 0);
        setPending(false);
    }

    public void setPending(boolean pending) {
        put("pending", pending);
    }

    /** -1 holds the after-call screen back until the user has sent an SMS. */
    public int getWaitForSms() {
        // Reads 0 when unset, which does not hold the screen back.
        return getInt("waitForSms", 0);
    }
}
