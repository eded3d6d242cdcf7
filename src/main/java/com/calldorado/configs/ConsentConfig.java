package com.calldorado.configs;

import android.content.SharedPreferences;

public class ConsentConfig extends ConfigSection {
    ConsentConfig(SharedPreferences prefs) {
        super(prefs, "consent");
    }

    public boolean hasAdConsent() {
        return getBoolean("adConsent", false);
    }
}
