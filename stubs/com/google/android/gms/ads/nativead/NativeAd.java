// Stand-in for Google Mobile Ads' native ad (the ad service is not available here): a test ad whose texts
// name its ad unit; the view showing it reports impressions and clicks to the loader's AdListener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final AdListener listener;
    private final ResponseInfo responseInfo = ResponseInfo.testAd();
    private boolean destroyed;

    public NativeAd(String headline, String body, String callToAction, AdListener listener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    /** Test ads name no advertiser. */
    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** Test ads carry no media. */
    public MediaContent getMediaContent() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void recordImpression() {
        if (!destroyed) listener.onAdImpression();
    }

    public void performClick() {
        if (!destroyed) listener.onAdClicked();
    }

    public void destroy() {
        // Only silences later impressions and clicks, while the real destroy also frees the ad's
        // resources.
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
