/*
 * Records when the user accepted the conditions, as wall-clock milliseconds; a second call
 * overwrites the first time.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

public class UserConfig extends ConfigSection {
    UserConfig(SharedPreferences prefs) {
        super(prefs, "user");
    }

    public void markConditionsAccepted() {
        put("conditionsAcceptedTime", System.currentTimeMillis());
    }
}
