// Stand-in for Google Mobile Ads' AdRequest (the ad service is not available here): holds what the request carries.
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;
    private final Location location;
    private final Set<String> keywords;

    private AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
        location = builder.location;
        keywords = builder.keywords;
    }

    public Bundle getNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    @Override
    public String toString() {
        return "AdRequest(extras=" + networkExtras.keySet() + ", location=" + location + ", keywords=" + keywords + ")";
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final Set<String> keywords = new LinkedHashSet<>();
        private Location location;

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
