package ads

import android.content.Context
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.QPS
import com.calldorado.util.IntentUtil
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class DfpAdListener(var context: Context, var ad: QPS) : AdListener() {


    val TAG = DfpAdListener::class.simpleName
    val adSourceName = "dfp_open_bidding"
    var adNetwork = "DFP"

    private var closed = false
    override fun onAdLoaded() {
        // The cast to AdView is made only for banner loaders.
        if (ad is BannerAdLoader) {
            Logger.log(
                ad.javaClass.simpleName, "onAdLoded: "
                        + (ad.cby() as AdView).responseInfo?.mediationAdapterClassName
            )
        }
        Logger.log(ad.javaClass.simpleName, "onAdLoaded: ")

        ad.QPS(
            context,
            ad.vnB(),
            "ad_loaded",
            adSourceName,
            if (ad.vnB() == null) "" else ad.vnB()!!.ICv(),
            ad.vnB()!!.ays()
        )

        AdRequestBuilder.sendAdEvent(context, "onAdLoaded")
        ad.l2r().l2r()

        // State changes are built only when this flag is on; ad.hashCode() tells apart events from
        // different ad instances.
        if (CalldoradoApplication.l2r(context).qSq().BO().Zcq()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_success",
                null,
                null,
                ad.vTT(),
                ad.hashCode()

            )
            ad.cby(adStateChange)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.log(
            ad.javaClass.simpleName,
            "onAdFailedToLoad: ${loadAdError.message}"
        )
        loadAdError.responseInfo?.adapterResponses?.forEach() {
            Logger.log(
                ad.javaClass.simpleName,
                "onAdFailedToLoad: Adapter = ${it.adapterClassName}, error = ${it.adError?.message}"
            )
        }

        // Only this code skips the "waterfall_nofill_error" reports; every other failure code is
        // treated as a generic error and also sent as a crashlytics event.
        if (AdError.NO_FILL.errorCode == loadAdError.code) {
            ad.QPS(com.calldorado.ad.vTT.cby.ERROR_NO_FILL)
        } else {
            ad.QPS(com.calldorado.ad.vTT.cby.ERROR_GENERIC)
            ad.l2r(
                context,
                ad.vnB(),
                "waterfall_nofill_error",
                ad.vnB()!!.ays()
            )
            IntentUtil.sendFirebaseEventIfPossible(
                context, "waterfall_nofill_error", IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                if (ad.vnB() == null) "" else ad.vnB()!!.ICv()
            )
        }

        ad.QPS(
            context,
            ad.vnB(),
            "ad_failed",
            adSourceName,
            if (ad.vnB() == null) "" else ad.vnB()!!.ICv(),
            ad.vnB()!!.ays()
        )
        AdRequestBuilder.sendAdEvent(
            context, "onAdFailedToLoad#${loadAdError.code}#${loadAdError.responseInfo}"
        )
        ad.l2r().l2r(loadAdError.message)
        if (CalldoradoApplication.l2r(context).qSq().BO().Zcq()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_failed",
                loadAdError.code,
                loadAdError.message,
                ad.vTT(),
                ad.hashCode()

            )
            ad.cby(adStateChange)
        }


    }

    override fun onAdClicked() {
        // Only the tracking calls are muted; the state change below is still sent after a close.
        if (!closed) {
            Logger.log(ad.javaClass.simpleName, "onAdClicked  " + Thread.currentThread())
            ad.UPZ(
                context,
                ad.vnB(),
                adSourceName,
                if (ad.vnB() == null) "" else ad.vnB()!!.ICv(),
                ad.vnB()!!.ays()
            )
            ad.cby(context, adSourceName)
            AdRequestBuilder.sendAdEvent(context, "onAdClicked")
        }
        if (CalldoradoApplication.l2r(context).qSq().BO().Zcq()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_click",
                null,
                null,
                ad.vTT(),
                ad.hashCode()

            )
            ad.cby(adStateChange)
        }
    }

    override fun onAdOpened() {
        if (!closed) {
            Logger.log(ad.javaClass.simpleName, "onAdOpened  " + Thread.currentThread())
            AdRequestBuilder.sendAdEvent(context, "onAdOpened")
            // An open is also counted as a click, so one open emits both "ad_click" and
            // "ad_opened" state changes.
            onAdClicked()
        }
        if (CalldoradoApplication.l2r(context).qSq().BO().Zcq()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_opened",
                null,
                null,
                ad.vTT(),
                ad.hashCode()

            )
            ad.cby(adStateChange)
        }

    }

    override fun onAdClosed() {
        if (!closed) {

            Logger.log(ad.javaClass.simpleName, "onAdClosed  " + Thread.currentThread())
            ad.QPS(
                context,
                ad.vnB(),
                "ad_closed",
                adSourceName,
                if (ad.vnB() == null) "" else ad.vnB()!!.ICv(),
                ad.vnB()!!.ays()
            )
            AdRequestBuilder.sendAdEvent(context, "onAdClosed")
        }
        if (CalldoradoApplication.l2r(context).qSq().BO().Zcq()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_closed",
                null,
                null,
                ad.vTT(),
                ad.hashCode()

            )
            ad.cby(adStateChange)
        }
        // Set after the check, so the first close is reported and later closes, clicks and opens
        // are muted until the next impression clears the flag.
        closed = true

    }

    override fun onAdImpression() {
        Logger.log(
            ad.javaClass.simpleName,
            "onAdImpression  " + Thread.currentThread() + ad.vnB()!!.Dk0()
        )
        AdRequestBuilder.sendAdEvent(context, "onAdImpression")
        // Clears the mute set by onAdClosed so the next click, open and close of this ad are
        // reported again.
        closed = false
        if (CalldoradoApplication.l2r(context).qSq().BO().Zcq()) {
            val adStateChange = AdStateChange(
                adSourceName,
                "ad_impression",
                null,
                null,
                ad.vTT(),
                ad.hashCode()

            )
            ad.cby(adStateChange)
        }

    }

}
