// Stand-in for Google Mobile Ads' banner view (the ad service is not available here): a load with an ad unit
// shows a labelled test ad of the size and reports it, an empty unit reports no fill; shown and clicked are reported.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    /**
     * Defaults to a medium rectangle here, while the real view has no size until setAdSize is
     * called.
     */
    private AdSize adSize = AdSize.MEDIUM_RECTANGLE;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private ResponseInfo responseInfo;
    private boolean impressionPending;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * The request is never read here, while the real view sends it to the ad server.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            // A null unit reports no fill here, while the real view throws before loading without
            // an ad unit ID.
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Test ad\n" + adUnitId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(0xFFFFE082);
            ad.setOnClickListener(v -> adListener.onAdClicked());
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(ad, new LayoutParams(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density),
                    Gravity.CENTER_HORIZONTAL));
            responseInfo = ResponseInfo.testAd();
            adListener.onAdLoaded();
            impressionPending = true;
            if (isAttachedToWindow()) reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (impressionPending) {
            impressionPending = false;
            adListener.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
