/*
 * Requests a portrait app-open ad from Google Mobile Ads for the key in
 * R.string.key_open_ads_splash. The constructor starts a load only when getKeyBuyApp returns an
 * empty string and a network is connected. The load callback stores the ad and its load time, and
 * isAdAvailable reports whether an ad is held. A failed load is only logged.
 */
package com.mellania.QKSMS.feature.inapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.messages.messagesapp.free.R;
import com.mellania.QKSMS.common.QKApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver {
    private AppOpenAd appOpenAd = null;
    private final QKApplication myApplication;
    public boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private long loadTime = 0;

    public AppOpenManager(QKApplication myApplication) {
        this.myApplication = myApplication;
        // If either check fails, no request is made here, and nothing loads until fetchAd is
        // called from outside.
        if (SessionManager.getInstance().getKeyBuyApp().equals("") && isNetworkAvailable())
            fetchAd();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) myApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    private AdRequest getAdRequest() { return new AdRequest.Builder().build(); }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void fetchAd() {
        // appOpenAd is set only in onAdLoaded, so this guard stops a new request only after a load
        // has finished; a call made while a load is still pending starts another one.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d("Main12345", "Open Ads Loaded");
                        appOpenAd = ad;
                        // Stores milliseconds since the epoch at the moment the ad arrived.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure leaves appOpenAd null, so a later fetchAd call will try again.
                        Log.d("Main12345", "Open Ads Failed: " + loadAdError.getMessage());
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                this.myApplication,
                myApplication.getString(R.string.key_open_ads_splash),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }


}
