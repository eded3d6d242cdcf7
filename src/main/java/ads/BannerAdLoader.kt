/*
 * Loads one medium-rectangle Google Mobile Ads banner for the given ad profile. requestAd checks
 * the profile's fill switch first, and loadBanner then builds the AdView, attaches a DfpAdListener
 * to receive the load callbacks, and starts the request. The view is stored as soon as loading
 * starts, so isAdReady and getAdView report it while the request is still in flight.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import com.calldorado.ad.BaseAdLoader
import com.calldorado.ad.data_models.AdProfileModel
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdLoader(context: Context, profile: AdProfileModel) : BaseAdLoader(context, profile) {
    companion object {
    }

    private var adView: AdView? = null

    override fun requestAd(context: Context?) {
        Logger.debug(
            "BiddingBannerAdLoader",
                "requestAd: Started"
            )

        // When fill is switched off, the listener gets a failure at once and no AdView is created.
        if (!profile.isFillEnabled()) {
            adLoadingListener.onAdFailed("Force no fill")
            return
        }

        loadBanner()
    }

    fun loadBanner() {
        Logger.debug(
                "BiddingBannerAdLoader",
                "load: Start loading"
            )

        val dfpAdView = AdView(context)
        dfpAdView.setAdSize(AdSize.MEDIUM_RECTANGLE)
        // The profile decides between the fixed debug unit and its own configured ad unit ID,
        // using the view's context.
        dfpAdView.adUnitId = if (profile.useTestAdUnit(dfpAdView.context)) {
            // debug
            "ca-app-pub-3940256099942544/6300978111"
        } else {
            profile.getAdUnitId()
        }

        dfpAdView.adListener = DfpAdListener(dfpAdView.context, this)

        Logger.debug(
                "BiddingBannerAdLoader", "LOAD NOW/"
            )
        val bannerRequest =
                AdRequestBuilder.createRequest(
                        dfpAdView.context,
                        profile
                )
        dfpAdView.loadAd(bannerRequest)
        // This is assigned after loadAd returns, not in a load callback, so isAdReady turns true
        // before any ad has arrived.
        adView = dfpAdView
    }

    override fun isAdReady(): Boolean {
        return adView != null
    }

    override fun getAdView(): ViewGroup? {
        return adView
    }

    override fun destroy() {
        adView?.destroy()
    }

}
