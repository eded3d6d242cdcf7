/*
 * An immutable value object for one ad zone, with every field set once in the constructor and only
 * read afterwards. AdConfig.getAdProfile builds it from stored settings, and the interstitial
 * loaders keep one in their profile field. Only useTestAdUnit consults anything beyond the fields,
 * namely the app's debuggable flag.
 */
package com.calldorado.ad.data_models;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Which ad a zone of the screens shows: the provider, its ad unit, where it is placed, and whether it may fill. */
public class AdProfileModel {
    /**
     * Provider names to compare against getProvider(); AdConfig falls back to PROVIDER_DFP when no
     * provider is stored for a zone.
     */
    public static final String PROVIDER_DFP = "dfp";
    public static final String PROVIDER_DFP_NATIVE = "dfp_native";
    public static final String PROVIDER_MOPUB = "mopub";

    private final String provider;
    private final String adUnitId;
    private final String zone;
    private final String placement;
    private final boolean fillEnabled;
    private final boolean testAdUnit;

    public AdProfileModel(String provider, String adUnitId, String zone, String placement, boolean fillEnabled,
                          boolean testAdUnit) {
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.zone = zone;
        this.placement = placement;
        this.fillEnabled = fillEnabled;
        this.testAdUnit = testAdUnit;
    }

    public String getProvider() {
        return provider;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getZone() {
        return zone;
    }

    public String getPlacement() {
        return placement;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    /** The provider's test unit is loaded when the profile asks for it or the app is a debug build. */
    public boolean useTestAdUnit(Context context) {
        // This is a bitwise test of the debuggable flag. With testAdUnit false, a release build
        // (bit clear) gives false and a debuggable build gives true, whatever the profile says.
        return testAdUnit || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String toString() {
        // Text for logs. Every field is listed, and a null field prints as null.
        return "AdProfileModel{provider=" + provider + ", adUnitId=" + adUnitId + ", zone=" + zone + ", placement="
                + placement + ", fill=" + fillEnabled + ", testAdUnit=" + testAdUnit + "}";
    }
}
