// Stand-in for Google Mobile Ads' NativeAdView (the ad service is not available here): reports the ad's
// impression once it is shown and a click on any of its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View advertiserView;
    private View bodyView;
    private View callToActionView;
    private MediaView mediaView;
    private NativeAd nativeAd;
    private boolean impressionRecorded;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        impressionRecorded = false;
        for (View view : new View[] {headlineView, advertiserView, bodyView, callToActionView, mediaView}) {
            if (view != null) view.setOnClickListener(ad == null ? null : v -> ad.performClick());
        }
        if (isAttachedToWindow()) recordImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counts an impression as soon as the view is attached, while the real SDK waits until the
        // ad is actually visible on screen.
        recordImpression();
    }

    private void recordImpression() {
        if (nativeAd != null && !impressionRecorded) {
            impressionRecorded = true;
            nativeAd.recordImpression();
        }
    }
}
