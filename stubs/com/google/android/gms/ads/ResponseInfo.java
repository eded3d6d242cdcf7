// Stand-in for Google Mobile Ads' ResponseInfo (the ad service is not available here): test ads come from AdMob itself.
package com.google.android.gms.ads;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    private final String mediationAdapterClassName;
    private final List<AdapterResponseInfo> adapterResponses;

    /** The response of the AdMob adapter: the ad came from it when error is null. */
    public ResponseInfo(String mediationAdapterClassName, AdError error) {
        this.mediationAdapterClassName = mediationAdapterClassName;
        adapterResponses = Collections.singletonList(new AdapterResponseInfo(AdMobAdapter.class.getName(), error));
    }

    public static ResponseInfo testAd() {
        return new ResponseInfo(AdMobAdapter.class.getName(), null);
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }

    @Override
    public String toString() {
        // Prints the class name and adapter list, while the real toString gives JSON.
        return "ResponseInfo(" + mediationAdapterClassName + ", " + adapterResponses + ")";
    }
}
