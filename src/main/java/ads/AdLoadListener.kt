/*
 * Receives the outcome of one interstitial load: the loaded ad object, or an error text.
 */
package ads

/** Told whether an interstitial loaded. */
interface AdLoadListener {
    fun onAdLoaded(ad: Any?)

    fun onAdFailed(error: String?)
}
