/*
 * The base for interstitial loaders. Subclasses implement request, show, readiness and destroy,
 * and they share the context, profile and both listeners through the protected fields. getConfigs
 * resolves the settings through the application instance of the stored context, so that field must
 * be set before it is called.
 */
package com.calldorado.ad.interstitial;

import android.content.Context;

import ads.AdLoadListener;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.configs.Configs;
import com.calldorado.stats.StatsReceiver;

/** Loads one interstitial for a profile and shows it on request; the subclasses talk to the ad networks. */
public abstract class BaseInterstitialLoader {
    /** Told of the interstitial's load, failure and dismissal. */
    public interface EventListener {
        void onAdLoaded();

        void onAdFailed(int errorCode);

        void onAdDismissed();
    }

    /**
     * Used by getConfigs, separately from the context that requestAd and sendStat receive.
     */
    protected Context context;
    protected AdProfileModel profile;
    protected AdLoadListener listener;
    protected EventListener eventListener;

    public abstract void requestAd(Context context);

    /** Shows the interstitial if one is ready; false if none is. */
    public abstract boolean show();

    public abstract boolean isNotReady();

    public abstract void destroy();

    protected Configs getConfigs() {
        return CalldoradoApplication.getInstance(context).getConfigs();
    }

    /** Records the interstitial's event for the stats. */
    protected void sendStat(Context context, String event, String source, String adUnitId, String zone) {
        // The payload is the three values joined by commas: source "a", unit "u" and zone "z" give
        // "a,u,z", and a null value appears as the text null.
        StatsReceiver.broadcastStats(context, event, source + "," + adUnitId + "," + zone);
    }
}
