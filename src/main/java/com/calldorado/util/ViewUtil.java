package com.calldorado.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Drawable helpers of the caller-ID screens. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Paints the drawable in the colour, keeping its shape. */
    public static void changeDrawableColor(Drawable drawable, int color) {
        if (drawable != null) drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
