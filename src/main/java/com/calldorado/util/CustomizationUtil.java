/*
 * Static helpers for pixel sizes and colour shading.
 */
package com.calldorado.util;

import android.content.Context;
import android.graphics.Color;

/** Sizes and colours of the caller-ID screens. */
public final class CustomizationUtil {
    private CustomizationUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.625 is 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The colour with its red, green and blue scaled by the factor (below 1 darker), alpha kept. */
    public static int manipulateColor(int color, float factor) {
        // Example: red 200, green 100, blue 50 at factor 0.8 gives 160, 80, 40; at 1.5 red would
        // be 300 and is clamped to 255.
        return Color.argb(Color.alpha(color), Math.min(Math.round(Color.red(color) * factor), 255),
                Math.min(Math.round(Color.green(color) * factor), 255), Math.min(Math.round(Color.blue(color) * factor), 255));
    }
}
