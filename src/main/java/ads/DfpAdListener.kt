/*
 * Turns Google Mobile Ads callbacks for one ad loader into logs, analytics events, calls to the
 * loader's loading listener and, when the app config enables it, AdStateChange reports. Each
 * callback writes to Logger and sends an event name through AdRequestBuilder.sendAdEvent. A closed
 * flag is set by onAdClosed and cleared by onAdImpression. While it is set, the click, open and
 * close logging is skipped, but state-change reports are still sent. onAdOpened calls onAdClicked,
 * so an opening also counts as a click.
 */
package ads

import android.content.Context
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.BaseAdLoader
import com.calldorado.util.IntentUtil
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The context and loader given here are shared by every callback, and each event is logged against
 * this loader's profile and zone.
 */
class DfpAdListener(var context: Context, var ad: BaseAdLoader) : AdListener() {


    val TAG = DfpAdListener::class.simpleName
    /**
     * Passed as the source name in every logged event and state change from this listener.
     */
    val adSourceName = "dfp_open_bidding"
    var adNetwork = "DFP"

    /**
     * Starts false, so click, open and close events are logged until the first close.
     */
    private var closed = false
    override fun onAdLoaded() {
        // Only banner loaders have their view cast to AdView to read the mediation adapter class.
        // A missing responseInfo logs the text null.
        if (ad is BannerAdLoader) {
            Logger.debug(
                ad.javaClass.simpleName, "onAdLoded: "
                        + (ad.getAdView() as AdView).responseInfo?.mediationAdapterClassName
            )
        }
        Logger.debug(ad.javaClass.simpleName, "onAdLoaded: ")

        // When the profile is null the ad unit id falls back to an empty string.
        ad.logAdEvent(
            context,
            ad.getProfile(),
            "ad_loaded",
            adSourceName,
            if (ad.getProfile() == null) "" else ad.getProfile()!!.getAdUnitId(),
            ad.getProfile()!!.getPlacement()
        )

        AdRequestBuilder.sendAdEvent(context, "onAdLoaded")
        // The loader's listener is told of success only after the event has been logged and sent.
        ad.getAdLoadingListener().onAdLoaded()

        // The config is read on each callback, so a change to the tracking setting applies from
        // the next event onward.
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdStateTrackingEnabled()) {
            // Error code and message are null for a success. The loader's hashCode identifies
            // which loader the change belongs to.
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_success",
                null,
                null,
                ad.getZone(),
                ad.hashCode()

            )
            ad.onAdStateChanged(adStateChange)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.debug(
            ad.javaClass.simpleName,
            "onAdFailedToLoad: ${loadAdError.message}"
        )
        // Logs each mediation adapter's class and error, when the response lists adapters.
        loadAdError.responseInfo?.adapterResponses?.forEach() {
            Logger.debug(
                ad.javaClass.simpleName,
                "onAdFailedToLoad: Adapter = ${it.adapterClassName}, error = ${it.adError?.message}"
            )
        }

        // The error code is compared with the Facebook SDK's NO_FILL code. A match is marked
        // ERROR_NO_FILL and nothing more is sent. Any other code is marked ERROR_GENERIC and also
        // logs a waterfall event and sends a crashlytics broadcast.
        if (AdError.NO_FILL.errorCode == loadAdError.code) {
            ad.setAdResult(BaseAdLoader.AdResult.ERROR_NO_FILL)
        } else {
            ad.setAdResult(BaseAdLoader.AdResult.ERROR_GENERIC)
            ad.logWaterfallEvent(
                context,
                ad.getProfile(),
                "waterfall_nofill_error",
                ad.getProfile()!!.getPlacement()
            )
            IntentUtil.sendFirebaseEventIfPossible(
                context, "waterfall_nofill_error", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                if (ad.getProfile() == null) "" else ad.getProfile()!!.getAdUnitId()
            )
        }

        ad.logAdEvent(
            context,
            ad.getProfile(),
            "ad_failed",
            adSourceName,
            if (ad.getProfile() == null) "" else ad.getProfile()!!.getAdUnitId(),
            ad.getProfile()!!.getPlacement()
        )
        // The code and response info are packed into the event name, so code 3 gives
        // "onAdFailedToLoad#3#" followed by the responseInfo text.
        AdRequestBuilder.sendAdEvent(
            context, "onAdFailedToLoad#${loadAdError.code}#${loadAdError.responseInfo}"
        )
        // The listener receives only the error message, not the code.
        ad.getAdLoadingListener().onAdFailed(loadAdError.message)
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdStateTrackingEnabled()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_failed",
                loadAdError.code,
                loadAdError.message,
                ad.getZone(),
                ad.hashCode()

            )
            ad.onAdStateChanged(adStateChange)
        }


    }

    override fun onAdClicked() {
        // Skips logging and click reporting after a close until the next impression.
        if (!closed) {
            Logger.debug(ad.javaClass.simpleName, "onAdClicked  " + Thread.currentThread())
            ad.logClickEvent(
                context,
                ad.getProfile(),
                adSourceName,
                if (ad.getProfile() == null) "" else ad.getProfile()!!.getAdUnitId(),
                ad.getProfile()!!.getPlacement()
            )
            ad.reportClick(context, adSourceName)
            AdRequestBuilder.sendAdEvent(context, "onAdClicked")
        }
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdStateTrackingEnabled()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_click",
                null,
                null,
                ad.getZone(),
                ad.hashCode()

            )
            ad.onAdStateChanged(adStateChange)
        }
    }

    override fun onAdOpened() {
        if (!closed) {
            Logger.debug(ad.javaClass.simpleName, "onAdOpened  " + Thread.currentThread())
            AdRequestBuilder.sendAdEvent(context, "onAdOpened")
            // Because of this call, an opening that is not closed logs a click and, with tracking
            // on, sends ad_click before ad_opened.
            onAdClicked()
        }
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdStateTrackingEnabled()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_opened",
                null,
                null,
                ad.getZone(),
                ad.hashCode()

            )
            ad.onAdStateChanged(adStateChange)
        }

    }

    override fun onAdClosed() {
        if (!closed) {

            Logger.debug(ad.javaClass.simpleName, "onAdClosed  " + Thread.currentThread())
            ad.logAdEvent(
                context,
                ad.getProfile(),
                "ad_closed",
                adSourceName,
                if (ad.getProfile() == null) "" else ad.getProfile()!!.getAdUnitId(),
                ad.getProfile()!!.getPlacement()
            )
            AdRequestBuilder.sendAdEvent(context, "onAdClosed")
        }
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdStateTrackingEnabled()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_closed",
                null,
                null,
                ad.getZone(),
                ad.hashCode()

            )
            ad.onAdStateChanged(adStateChange)
        }
        // Set after reporting, so the first close is logged. Later closes still send state changes
        // but skip logging.
        closed = true

    }

    override fun onAdImpression() {
        Logger.debug(
            ad.javaClass.simpleName,
            "onAdImpression  " + Thread.currentThread() + ad.getProfile()!!.toString()
        )
        AdRequestBuilder.sendAdEvent(context, "onAdImpression")
        // Clearing the flag lets clicks, opens and closes after this impression be logged again.
        closed = false
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdStateTrackingEnabled()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_impression",
                null,
                null,
                ad.getZone(),
                ad.hashCode()

            )
            ad.onAdStateChanged(adStateChange)
        }

    }

}
