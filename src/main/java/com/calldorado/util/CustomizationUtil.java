package com.calldorado.util;

import android.content.Context;

/** Sizes for the caller-ID screens. */
public final class CustomizationUtil {
    private CustomizationUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
