/*
 * Requests one Google native ad and renders it into a data-bound layout tinted with the app's
 * primary color. The layout is placed in container, which getAdView returns. The forNativeAd
 * callback stores the ad and calls renderNativeAd, but first checks the destroyed flag, so an ad
 * that arrives after destroy is released instead of shown. Load success and failure reach the
 * loader through the attached DfpAdListener. Because container is created together with the
 * loader, getAdView is never null; it holds no children until an ad has rendered, and each render
 * replaces what it held.
 */
package ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.BaseAdLoader
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.android.R
import com.calldorado.android.databinding.CdoNativeAdLayout2Binding
import com.calldorado.util.CustomizationUtil
import com.calldorado.util.ViewUtil
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class NativeAdLoader(context: Context, profile: AdProfileModel) : BaseAdLoader(context, profile) {
    private var nativeAd: NativeAd? = null

    /**
     * This is created with the loader and handed out by getAdView before any ad exists.
     * renderNativeAd swaps its children later.
     */
    var container: LinearLayout = LinearLayout(context)
    /**
     * This is set by destroy and read in the forNativeAd callback to drop ads that arrive late.
     */
    private var destroyed = false

    companion object {
    }

    override fun isAdReady(): Boolean {
        return true
    }

    override fun requestAd(context: Context?) {
        // When fill is disabled, the listener fails at once and no AdLoader is built.
        if (!profile.isFillEnabled()) {
            adLoadingListener.onAdFailed("Force no fill")
            return
        }
        loadAd()
    }

    fun loadAd() {
        Logger.debug(
            "BiddingAdLoader",
            "load: started"
        )

        // The debug unit is chosen when the profile asks for a test unit; otherwise the profile's
        // own ad unit ID is used.
        val adId =
            if (profile.useTestAdUnit(context)) {
                // debug
                "ca-app-pub-3940256099942544/2247696110"
            }
            else {
                profile.getAdUnitId()
            }

        val builder = AdLoader.Builder(context, adId)
                .forNativeAd { nativeAd ->
                    if (isDestroyed()) {
                        nativeAd.destroy()
                        return@forNativeAd
                    }
                    this.nativeAd = nativeAd
                    renderNativeAd()
                }
                .withAdListener(DfpAdListener(context, this))
                .withNativeAdOptions(
                        NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                                .build()
                )
        val adLoader = builder.build()
        // Exceptions thrown while building the request or starting the load are caught and only
        // logged here.
        try {
            Logger.debug(
                "BiddingAdLoader",
                    "LOADE NOW"
                )

            adLoader.loadAd(
                    AdRequestBuilder.createRequest(
                            context, profile
                    )
            )
        } catch (ex: Exception) {
            Logger.debug(
                "BiddingAdLoader",
                    "load: Error occurred while trying to load"

            )
        }
    }

    override fun getAdView(): ViewGroup? {
        return container
    }

    private fun renderNativeAd() {
        Logger.debug(
            "BiddingAdLoader",
            "displayNativeAd: parent = $container, native = $nativeAd, provider = ${nativeAd?.responseInfo?.mediationAdapterClassName}"
        )

        val inflater =
            container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val binding = DataBindingUtil.inflate<CdoNativeAdLayout2Binding>(
            inflater,
            R.layout.cdo_native_ad_layout_2,
            null,
            false
        )


        // This falls back to black when the application instance or its color customization is
        // unavailable.
        var solidBackground = CalldoradoApplication.getInstance(context)?.getColorCustomization()?.getPrimaryColor(context) ?: Color.BLACK
        var textColor = Color.BLACK

        // The contrast ratio of white against the background decides the text color. A black
        // background gives a ratio of 21, so the text is white. A white background gives 1, so the
        // text stays black.
        if(ColorUtils.calculateContrast(Color.WHITE, solidBackground) > 1.5f) {
            textColor = Color.WHITE
        }

        binding.headline.text = nativeAd?.headline
        binding.nativeAdView.headlineView = binding.headline
        // The advertiser view is registered only when there is text for it; otherwise it is
        // hidden.
        if (nativeAd?.advertiser?.isNullOrEmpty() == false) {
            binding.advertiser.text = nativeAd?.advertiser
            binding.nativeAdView.advertiserView = binding.advertiser
        } else {
            binding.advertiser.visibility = View.GONE
        }
        binding.body.text = nativeAd?.body
        binding.nativeAdView.bodyView = binding.body
        binding.callToAction.text = nativeAd?.callToAction
        binding.callToAction.setTextColor(textColor)
        // The pressed state uses the background passed through CustomizationUtil.manipulateColor
        // with a factor of 0.7.
        binding.callToAction.background = createButtonBackground(solidBackground, CustomizationUtil.manipulateColor(solidBackground, 0.7f))
        binding.nativeAdView.callToActionView = binding.callToAction
        binding.mediaView.setMediaContent(nativeAd?.mediaContent)
        binding.nativeAdView.mediaView = binding.mediaView
        ViewUtil.changeDrawableColor(binding.adLabel.background, solidBackground)
        binding.adLabel.setTextColor(textColor)
        // The nonAdMobView part of the layout is hidden only when the ad was served through the
        // AdMob mediation adapter.
        if (nativeAd?.responseInfo?.mediationAdapterClassName == "com.google.ads.mediation.admob.AdMobAdapter") {
            Logger.debug(
                "BiddingAdLoader",
                "buildNativeLayout: DFP layout"
            )
            binding.nonAdMobView.visibility = View.GONE
        }

        // The ad is attached after every asset view has been registered on the NativeAdView.
        binding.nativeAdView.setNativeAd(nativeAd)

        // The old children are cleared first, so rendering again replaces the ad instead of adding
        // a second layout.
        container.removeAllViews()
        container.addView(binding.root)
    }

    override fun destroy() {

        // The flag is set before the current ad is released, so any later forNativeAd delivery is
        // also destroyed. The container keeps its views.
        destroyed = true
        nativeAd?.destroy()
    }

    /**
     * StateListDrawable uses the first state that matches, so the pressed entry has to be added
     * before the empty catch-all state or it would never be used.
     */
    private fun createButtonBackground(normalColor : Int, pressedColor : Int) : StateListDrawable {
        var sld = StateListDrawable()
        sld.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        sld.addState(intArrayOf(), ColorDrawable(normalColor));

        return sld;

    }

    /**
     * This only replaces the stored ad and does not call renderNativeAd.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
    }

    fun isDestroyed(): Boolean {
        return destroyed
    }

}
