// Stand-in for Google Mobile Ads' NativeAdOptions (the ad service is not available here): test ads show no AdChoices icon.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;

    private NativeAdOptions() {
    }

    public static final class Builder {
        /**
         * The placement is dropped, while the real builder keeps it for the AdChoices icon.
         */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
