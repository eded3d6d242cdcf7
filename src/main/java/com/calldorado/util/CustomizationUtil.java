package com.calldorado.util;

import android.graphics.Color;

/** Colour helpers of the caller-ID screens. */
public final class CustomizationUtil {
    private CustomizationUtil() {
    }

    /** The colour with its red, green and blue scaled by the factor (below 1 darker), alpha kept. */
    public static int manipulateColor(int color, float factor) {
        return Color.argb(Color.alpha(color), Math.min(Math.round(Color.red(color) * factor), 255),
                Math.min(Math.round(Color.green(color) * factor), 255), Math.min(Math.round(Color.blue(color) * factor), 255));
    }
}
