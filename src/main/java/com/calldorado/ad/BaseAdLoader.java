/*
 * The base of the ad loaders. create picks a subclass from the profile's provider, and each
 * subclass carries out the request, the readiness check, the view and the teardown.
 * loadingListener starts as a default that only logs, until setAdLoadingListener replaces it. The
 * logging helpers turn ad events into StatsReceiver broadcasts: logAdEvent sends the source, ad
 * unit and placement joined by commas, and logWaterfallEvent passes the profile and zone.
 */
package com.calldorado.ad;

import android.content.Context;
import android.view.ViewGroup;

import ads.AdStateChange;
import ads.BannerAdLoader;
import ads.Logger;
import ads.MopubBannerAdLoader;
import ads.NativeAdLoader;

import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.util.IntentUtil;

/** Loads one ad for a profile and hands out the view showing it; the subclasses talk to the ad networks. */
public abstract class BaseAdLoader {
    private static final String TAG = "BaseAdLoader";

    public enum AdResult { ERROR_NO_FILL, ERROR_GENERIC }

    /** Told whether the ad loaded. */
    public interface AdLoadingListener {
        void onAdLoaded();

        void onAdFailed(String error);
    }

    protected Context context;
    protected AdProfileModel profile;
    private AdResult adResult;
    /**
     * The default names the concrete loader's class, so a loader with no listener set still leaves
     * its outcome in the log.
     */
    private AdLoadingListener loadingListener = new AdLoadingListener() {
        @Override
        public void onAdLoaded() {
            Logger.debug(TAG, BaseAdLoader.this.getClass().getSimpleName() + " loaded");
        }

        @Override
        public void onAdFailed(String error) {
            Logger.debug(TAG, BaseAdLoader.this.getClass().getSimpleName() + " failed: " + error);
        }
    };

    public BaseAdLoader(Context context, AdProfileModel profile) {
        this.context = context;
        this.profile = profile;
    }

    /** The loader of the profile's provider: a DFP banner unless the profile names a native or MoPub ad. */
    public static BaseAdLoader create(Context context, AdProfileModel profile) {
        // Any provider other than the two named falls to BannerAdLoader.
        switch (profile.getProvider()) {
            case AdProfileModel.PROVIDER_DFP_NATIVE:
                return new NativeAdLoader(context, profile);
            case AdProfileModel.PROVIDER_MOPUB:
                return new MopubBannerAdLoader(context, profile);
            default:
                return new BannerAdLoader(context, profile);
        }
    }

    public abstract void requestAd(Context context);

    public abstract boolean isAdReady();

    public abstract ViewGroup getAdView();

    public abstract void destroy();

    public AdProfileModel getProfile() {
        return profile;
    }

    public String getZone() {
        // A loader built without a profile reports a null zone instead of throwing.
        return profile == null ? null : profile.getZone();
    }

    public AdLoadingListener getAdLoadingListener() {
        return loadingListener;
    }

    public void setAdLoadingListener(AdLoadingListener listener) {
        loadingListener = listener;
    }

    public void setAdResult(AdResult result) {
        adResult = result;
        Logger.debug(TAG, getClass().getSimpleName() + " result " + adResult);
    }

    /** Records the ad's event (ad_loaded, ad_failed, ad_closed, ad_clicked) for the stats. */
    public void logAdEvent(Context context, AdProfileModel profile, String event, String source, String adUnitId,
                           String placement) {
        // Source "banner", ad unit "u1" and placement "p1" give the payload "banner,u1,p1". A null
        // part appears as "null".
        StatsReceiver.broadcastStats(context, event, source + "," + adUnitId + "," + placement);
    }

    public void logClickEvent(Context context, AdProfileModel profile, String source, String adUnitId, String placement) {
        // Takes the same stats path as other ad events, with the event fixed to ad_clicked.
        logAdEvent(context, profile, "ad_clicked", source, adUnitId, placement);
    }

    /** Tells the analytics service of the click. */
    public void reportClick(Context context, String source) {
        // Sent as event ad_click with broadcast type EXTERNAL_BROADCAST_TYPE.firebase; whether it
        // can be sent is decided inside IntentUtil.
        IntentUtil.sendFirebaseEventIfPossible(context, "ad_click", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, source);
    }

    public void logWaterfallEvent(Context context, AdProfileModel profile, String event, String zone) {
        // Unlike logAdEvent, this passes the whole profile and the zone to StatsReceiver instead
        // of a joined string.
        StatsReceiver.broadCastWaterfallEventProvider(context, profile, event, zone);
    }

    public void onAdStateChanged(AdStateChange change) {
        // The base version only logs the change through the data class's toString. Subclasses may
        // override it to act on the change.
        Logger.debug(TAG, "ad state " + change);
    }
}
