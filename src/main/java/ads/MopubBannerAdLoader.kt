/*
 * Loads one MoPub banner and reports its outcome through the shared loader callbacks. The loader
 * is its own BannerAdListener, so MoPub's loaded, failed, clicked and expanded callbacks come back
 * here and are turned into log events and adLoadingListener calls. requestAd rejects a missing
 * profile, disabled fill or an old Android version, then waits for CalldoradoApplication to be
 * ready before loadBanner runs. The destroyed and clicked flags carry state between calls:
 * destroyed is shared by the delayed destroy coroutine and isAdReady, and clicked limits click
 * reporting to once per loader.
 */
package ads

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLogTags
import com.calldorado.ad.BaseAdLoader
import com.calldorado.ad.data_models.AdProfileModel
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MopubBannerAdLoader(context: Context, profile: AdProfileModel?) : BaseAdLoader(context, profile),
    MoPubView.BannerAdListener {

    /**
     * This is set only when the delayed destroy coroutine finishes, not when destroy is called.
     */
    private var destroyed = false
    /**
     * This stays true for the rest of the loader's life, so at most one click is reported per
     * instance.
     */
    private var clicked = false
    private var mopubView: MoPubView? = null

    override fun requestAd(context: Context) {
        if (profile == null || !profile.isFillEnabled()) {
            adLoadingListener.onAdFailed("Force no fill")
            return
        }

        // Devices below KitKat get a failure instead of a load attempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            adLoadingListener.onAdFailed("Unsupported Android version.")
            return
        }

        // Loading is deferred: loadBanner runs only when the application's ready callback fires,
        // which may be after requestAd has returned.
        CalldoradoApplication.getInstance(context)
            .runWhenReady(object : CalldoradoApplication.ReadyCallback {
                override fun onDone() {
                    loadBanner()
                }

            })

    }


    private fun loadBanner() {
        Logger.debug(
            AdLogTags.MOPUB,
                "requestAd: "
            )

        val moPubView = MoPubView(context)
        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250)
        moPubView.adUnitId = if (profile.useTestAdUnit(moPubView.context)) {
            "252412d5e9364a05ab77d9396346d73d" // debug
        }

        else {
            profile.getAdUnitId()
        }

        moPubView.setBannerAdListener(this)
        // Autorefresh is off, so the view fetches no further ads after this single load.
        moPubView.setAutorefreshEnabled(false)

        moPubView.loadAd()

        // The view is stored before the banner loads, so isAdReady is true from this point until
        // destroy completes.
        mopubView = moPubView
    }

    override fun isAdReady(): Boolean {
        return mopubView != null && !destroyed
    }

    override fun getAdView(): ViewGroup? {
        return mopubView
    }


    /**
     * destroy returns at once, and the banner is destroyed on the main thread about one second
     * later. Until then isAdReady can still return true.
     */
    override fun destroy() {
        // Destroys the banner on the main thread after a short delay
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            mopubView?.destroy()
            destroyed = true
        }
    }


    override fun onBannerLoaded(banner: MoPubView) {
        Logger.debug(
            AdLogTags.MOPUB,
                "onBannerLoaded: "
            )

        // When the profile is null, the ad unit and placement are logged as empty strings.
        logAdEvent(context, profile, "ad_loaded", "mopub_open_bidding", profile?.getAdUnitId() ?: "", profile?.getPlacement() ?: "")

        AdRequestBuilder.sendAdEvent(
                context,
                "onAdLoaded"
            )

        adLoadingListener.onAdLoaded()
    }


    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
        Logger.debug(
            AdLogTags.MOPUB,
                "onBannerFailed: " + errorCode?.name
            )

        logAdEvent(context, profile, "ad_failed", "mopub_open_bidding", profile?.getAdUnitId() ?: "", profile.getPlacement())

        // The event text is "onAdFailedToLoad#", then the error's ordinal, "#" and its name. A
        // null errorCode produces "onAdFailedToLoad#null#null".
        AdRequestBuilder.sendAdEvent(
                context,
                "onAdFailedToLoad#" + errorCode?.ordinal + "#" + errorCode?.name
            )

        adLoadingListener.onAdFailed(errorCode?.name)

    }

    override fun onBannerClicked(banner: MoPubView?) {
        // A repeated click, or an expansion after a click, returns here without logging or
        // reporting again.
        if (clicked) {
            return
        }
        clicked = true
        Logger.debug(
            AdLogTags.MOPUB, "onBannerClicked: "
            )

        logClickEvent(context, profile, "mopub_open_bidding", profile?.getAdUnitId() ?: "", profile?.getPlacement())
        reportClick(context, "mopub_open_bidding")
        AdRequestBuilder.sendAdEvent(
                context,
                "onAdClicked"
            )

    }

    override fun onBannerExpanded(banner: MoPubView?) {
        // An expansion counts as a click. The clicked guard keeps a click followed by an expansion
        // from being reported twice.
        onBannerClicked(banner)
        Logger.debug(
            AdLogTags.MOPUB, "onBannerExpanded: "
            )

    }

    override fun onBannerCollapsed(banner: MoPubView?) {
        Logger.debug(
            AdLogTags.MOPUB, "onBannerCollapsed: "
            )
    }

}
