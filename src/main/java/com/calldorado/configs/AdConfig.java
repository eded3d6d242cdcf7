/*
 * Reads the ad keys under the "ad." prefix and turns one zone's settings into an AdProfileModel.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

import com.calldorado.ad.data_models.AdProfileModel;

public class AdConfig extends ConfigSection {
    AdConfig(SharedPreferences prefs) {
        super(prefs, "ad");
    }

    public boolean isPersonalizedAdsAllowed() {
        // Off unless a value is stored.
        return getBoolean("personalized", false);
    }

    /**
     * The ad profile of the zone from keys "ad.ZONE.*": a DFP banner unless "provider" names another; without an
     * "adUnitId" the provider's test unit is used.
     */
    public AdProfileModel getAdProfile(String zone) {
        String adUnitId = getString(zone + ".adUnitId", "");
        // For zone "x" with nothing stored, this gives provider dfp, an empty unit id, placement
        // "x", fill true, and testAdUnit true because the unit id is empty.
        return new AdProfileModel(getString(zone + ".provider", AdProfileModel.PROVIDER_DFP), adUnitId, zone,
                getString(zone + ".placement", zone), getBoolean(zone + ".fill", true),
                getBoolean(zone + ".testAdUnit", adUnitId.isEmpty()));
    }

    /** Whether the ad loaders report each change of an ad's state. */
    public boolean isAdStateTrackingEnabled() {
        return getBoolean("trackStates", false);
    }

    public void setInterstitialLoaded(boolean loaded) {
        put("interstitialLoaded", loaded);
    }
}
