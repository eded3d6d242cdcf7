package com.calldorado.configs;

import android.content.SharedPreferences;

public class AdConfig extends ConfigSection {
    AdConfig(SharedPreferences prefs) {
        super(prefs, "ad");
    }

    public boolean isPersonalizedAdsAllowed() {
        return getBoolean("personalized", false);
    }

    public void setInterstitialLoaded(boolean loaded) {
        put("interstitialLoaded", loaded);
    }
}
