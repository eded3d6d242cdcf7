/*
 * Keeps the call keys under "call."; the no-show list is stored as one comma-joined string and
 * rebuilt on every read.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

import ads.NoShowList;

import java.util.Arrays;
import java.util.Collections;

/** The call in progress: the ring volume saved while muted, a held-back after-call screen, the no-show list. */
public class CallConfig extends ConfigSection {
    CallConfig(SharedPreferences prefs) {
        super(prefs, "call");
    }

    public int getSavedVolume() {
        return getInt("savedVolume", 0);
    }

    public void setSavedVolume(int volume) {
        put("savedVolume", volume);
    }

    public boolean isAftercallBlocked() {
        return getBoolean("aftercallBlocked", false);
    }

    public void setAftercallBlocked(boolean blocked) {
        put("aftercallBlocked", blocked);
    }

    public NoShowList getNoShowList() {
        String numbers = getString("noShowNumbers", "");
        // An empty string gives an empty list instead of one blank entry. Both emptyList and
        // Arrays.asList return lists that cannot grow.
        return new NoShowList(numbers.isEmpty() ? Collections.emptyList() : Arrays.asList(numbers.split(",")));
    }
}
