// Stand-in for MoPub's banner view (the ad service is not available here): a load with an ad unit shows a
// labelled test banner and reports it, an empty unit reports no fill; a click on the banner is reported.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        HEIGHT_250(250);

        private final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_250;
    private String adUnitId;
    private BannerAdListener listener;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** The test banner is never refreshed, whatever the setting. */
    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Without a listener nothing is loaded here, while the real view loads and shows a
            // banner with no listener set.
            if (destroyed || listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
                return;
            }
            TextView banner = new TextView(getContext());
            banner.setText("MoPub test banner\n" + adUnitId);
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(0xFF37474F);
            banner.setOnClickListener(v -> listener.onBannerClicked(this));
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(banner, new LayoutParams(Math.round(300 * density), Math.round(adSize.height * density), Gravity.CENTER_HORIZONTAL));
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
