/*
 * Loads and shows a MoPub interstitial for an ad profile and reports its lifecycle to the base
 * loader's listeners. requestAd fails at once unless given an Activity. Otherwise it waits for the
 * application to be ready, creates the interstitial with this loader as its callback and loads it
 * on the UI thread. The MoPub callbacks then forward results to listener and eventListener, send
 * stats tagged "mopub_open_bidding" and update the shared interstitial-loaded flag in the ad
 * config. show and isNotReady depend on requestAd having created the interstitial.
 */
package ads

import android.app.Activity
import android.content.Context

import com.calldorado.CalldoradoApplication
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.ad.interstitial.BaseInterstitialLoader
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class MoPubInterstitialLoader(context: Context, profile: AdProfileModel, listener: AdLoadListener) : BaseInterstitialLoader(), MoPubInterstitial.InterstitialAdListener {
    private var interstitial: MoPubInterstitial? = null

    init {
        // These fields belong to BaseInterstitialLoader, and the callbacks below read them.
        this.context = context
        this.profile = profile
        this.listener = listener
    }

    override fun requestAd(context: Context?) {
        if (context !is Activity) {
            Logger.debug(TAG, "requestAd: MoPub interstitials requires Activity context.")
            listener?.onAdFailed("Context should be of type Activity")
            return
        }

        CalldoradoApplication.getInstance(context).runWhenReady(object : CalldoradoApplication.ReadyCallback {
            override fun onDone() {
                // The test ad unit takes the place of the profile's unit whenever the profile asks
                // for test ads on this context.
                interstitial = MoPubInterstitial(context, if (profile.useTestAdUnit(context)) TEST_AD_UNIT_ID else profile.getAdUnitId())
                interstitial?.setInterstitialAdListener(this@MoPubInterstitialLoader)
                context.runOnUiThread {
                    interstitial?.load()
                }
            }
        })
    }

    /**
     * This returns true only when the interstitial exists, is ready and MoPub reports that it
     * showed. Before requestAd has run, it returns false.
     */
    override fun show(): Boolean {
        if (interstitial?.isReady == true) {
            return if (interstitial?.show() == true) {
                true
            } else false
        } else {
            Logger.debug(TAG, "displayInterstitial: Interstitial not ready yet.")
            return false
        }
    }

    override fun isNotReady(): Boolean {
        // This is false while no interstitial has been created, so it reports "not ready" only
        // between creation and a successful load.
        return interstitial != null && !interstitial!!.isReady
    }

    override fun destroy() {
        interstitial?.destroy()
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
        Logger.debug(TAG, "onAdLoaded")
        listener?.onAdLoaded(null)
        sendStat(context, "ad_interstitial_loaded", "mopub_open_bidding", profile.getAdUnitId() ?: "", profile.getZone())
        eventListener?.onAdLoaded()
        // The loaded flag lives in the shared ad config, so other readers see the outcome of the
        // most recent load.
        configs.getAdConfig().setInterstitialLoaded( true)
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, code: MoPubErrorCode?) {
        Logger.error(TAG, "onAdFailed errorCode = " + code?.name)
        listener?.onAdFailed(code?.name)
        // A null error code is passed on as 0.
        eventListener?.onAdFailed(code?.ordinal ?: 0)
        sendStat(context, "ad_interstitial_failed",  "mopub_open_bidding", profile.getAdUnitId() ?: "", profile.getZone())

        configs.getAdConfig().setInterstitialLoaded(false)
    }


    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
        Logger.debug(TAG, "onInterstitialShown")
        sendStat(context, "ad_interstitial_displayed", "mopub_open_bidding", profile.getAdUnitId() ?: "", profile.getZone())
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
        Logger.debug(TAG, "onAdClicked")
        sendStat(context, "ad_interstitial_click", "mopub_open_bidding", profile.getAdUnitId()
                ?: "", profile.getZone())
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
        Logger.debug(TAG, "onInterstitialDismissed")
        eventListener?.onAdDismissed()
        sendStat(context, "ad_interstitial_closed", "mopub_open_bidding", profile.getAdUnitId() ?: "", profile.getZone())
    }

    companion object {
        private const val TAG = "MoPubInterstitialLoader"
        private const val TEST_AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID"
    }
}
