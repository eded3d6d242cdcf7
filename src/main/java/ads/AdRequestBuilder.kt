/*
 * Builds Google ad requests for an ad profile and sends ad event broadcasts. createRequest starts
 * a fresh AdRequest.Builder, and applyTargeting adds a non-personalized flag, location and
 * keywords according to the application's ad and consent config. sendAdEvent gets a package name
 * by reflection, using class and method names that decodeString rebuilds from encodedBytes, and
 * addresses the broadcast to that package.
 */
package ads

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdTargeting
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.stats.StatsReceiver
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

object AdRequestBuilder {

    /**
     * Source data for decodeString. Index 38 also serves as a key in sendAdEvent, so changing the
     * length or contents changes every decoded name.
     */
    private val encodedBytes: ByteArray =
        byteArrayOf(84, -89, -78, 12, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7,
            17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16,
            -2, 14, 6, -15, 27, 20, 0)
    private val seed: Int = 197

    /**
     * The builder is new on each call, so no targeting carries over from one request to the next.
     */
    fun createRequest(context: Context, profile: AdProfileModel): AdRequest {
        val builder = AdRequest.Builder()
        applyTargeting(context, builder, profile)
        return builder.build()
    }

    /**
     * Settings applied before an exception stay on the builder, because the catch ends targeting
     * without undoing them.
     */
    fun applyTargeting(context: Context, builder: AdRequest.Builder, profile: AdProfileModel) {
        try {
            val application = CalldoradoApplication.getInstance(context)
            val configs = application.getConfigs()

            // Without personalized ads allowed, a stat records that non-personalized ads are asked for.
            if (!configs.getAdConfig().isPersonalizedAdsAllowed()) {
                StatsReceiver.broadCastWaterfallEventProvider(
                    context,
                    profile,
                    "ad_dfp_npa_requested",
                    profile.getZone()
                )
            }

            // The "npa" extra is attached when personalized ads are not allowed, or when consent is
            // required and ad consent is missing.
            if (!configs.getAdConfig().isPersonalizedAdsAllowed() ||
                CalldoradoApplication.getInstance(context).isConsentRequired() && !configs.getConsentConfig().hasAdConsent()) {
                val extras = Bundle()
                extras.putString("npa", "1")
                builder.addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extras
                )
            }

            val location = AdTargeting.getLocation(context)

            location?.let { builder.setLocation(it) }
            val bestOfKeywords: CharSequence? = AdTargeting.getKeywords(context)
            if (bestOfKeywords != null) {
                // Splitting an empty string yields one empty element, so this check stops a blank
                // keyword from being added.
                if (bestOfKeywords.isNotEmpty()) {
                    // Pieces are not trimmed, so "a, b" adds "a" and " b", the second with its
                    // leading space.
                    val keywords =
                        bestOfKeywords.split(",").toTypedArray()
                    for (keyword in keywords) {
                        builder.addKeyword(keyword)
                    }
                }
            }
        } catch (e: Exception) {
            // Targeting is optional; the request is built without it on failure
        }
    }

    /**
     * The package name comes from a reflective call on context, using a class and method whose
     * names decodeString produces.
     */
    fun sendAdEvent(context: Context, event: String) {
        val intent = Intent()
        val packageName: String?
        try {
            val classKey = encodedBytes[38]
            val contextClass = Class.forName(
                decodeString(classKey.toShort(), (classKey + 1).toByte().toShort(), encodedBytes[38].toShort())
            )
            val methodKey = (seed and 3).toByte()
            val offsetKey = encodedBytes[38]
            packageName = contextClass
                .getMethod(decodeString(methodKey.toShort(), offsetKey.toShort(), (offsetKey + 1).toByte().toShort()))
                .invoke(context) as String?
        } catch (e: Throwable) {
            // Reflection wraps errors that the invoked method throws, so the underlying cause is
            // rethrown when there is one, and otherwise the error itself.
            throw e.cause ?: e
        }
        intent.setPackage(packageName)
        intent.action = "com.sdk.event.ad"
        intent.putExtra("adEvent", event)
        context.sendBroadcast(intent)
    }

    /**
     *  Decodes an obfuscated string from [encodedBytes].
     */
    private fun decodeString(lengthKey: Short, offsetKey: Short, startKey: Short): String {

        // The output length, the read position in encodedBytes and the first character code each
        // come from one key through a fixed linear formula.
        val chars   = CharArray(23 - lengthKey * 9)
        var array   = encodedBytes
        var pos1    = 26 - offsetKey * 22
        var pos2    = startKey.toInt() * 6 + 97
        var counter = 0

        while (true) {
            // Only the low 8 bits of the running value become a character. After each character,
            // the next byte minus 8 is added, so every character depends on all the bytes before
            // it.
            chars[counter++] = (pos2 and 0xFF).toChar()
            if (counter == chars.size) {
                return String(chars)
            }

            pos2 += array[pos1++] - 8
        }
    }

}
