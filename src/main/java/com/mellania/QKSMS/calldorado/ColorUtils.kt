/*
 * Builds all 256 colours once, when the companion is first used. For example, i = 33 gives hue
 * 11.25°, saturation 0.65 and value 0.45. Masking with 0xFFFFFF drops the alpha before the six hex
 * digits are formatted.
 */
package com.mellania.QKSMS.calldorado

import android.graphics.Color

/** Avatar colours of the after-call panel, as hex digits without '#'; dark enough for a white initial. */
class ColorUtils {
    companion object {
        /** 256 colours: 32 hues, each at four saturations and two brightnesses. */
        val mColors: Array<String> = Array(256) { i ->
            val color = Color.HSVToColor(floatArrayOf(i % 32 * 11.25f, 0.5f + i / 32 % 4 * 0.15f, 0.45f + i / 128 * 0.15f))
            "%06X".format(color and 0xFFFFFF)
        }
    }
}
