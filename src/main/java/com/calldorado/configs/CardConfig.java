/*
 * Stores the card keys under "card."; resetState puts the state back to 0, its unset value, and
 * setTimestamp overwrites the single stored time.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/** The after-call cards: the time a card was last shown and the state of the terms card (1 waits for acceptance). */
public class CardConfig extends ConfigSection {
    CardConfig(SharedPreferences prefs) {
        super(prefs, "card");
    }

    public void setTimestamp(long time) {
        put("timestamp", time);
    }

    public int getState() {
        return getInt("state", 0);
    }

    public void resetState() {
        put("state", 0);
    }
}
