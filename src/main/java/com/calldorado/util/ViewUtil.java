/*
 * Tints drawables with SRC_IN, so every opaque pixel takes the colour while transparent pixels
 * stay transparent.
 */
package com.calldorado.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Tinting of the caller-ID screens' drawables. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Paints the drawable in the colour; the drawable gets its own state, so others loaded from the same resource keep theirs. */
    public static void changeDrawableColor(Drawable drawable, int color) {
        if (drawable != null) drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** A copy of the drawable, painted in the colour. */
    public static Drawable cloneDrawable(Drawable drawable, int color) {
        // The new drawable shares the source's constant state until mutate() gives it its own, so
        // the tint below leaves the source untouched. The source must not be null here.
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        changeDrawableColor(copy, color);
        return copy;
    }
}
