/*
 * A standard button whose background border can be recoloured at runtime, drawn one
 * density-independent pixel wide.
 */
package com.calldorado.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** A button whose shape background has a border in a colour of its own. */
public class BorderButton extends Button {
    public BorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Paints the border of the background, when the background is a shape, in the colour. */
    public void setStrokeColor(int color) {
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground().mutate()).setStroke(Math.round(getResources().getDisplayMetrics().density), color);
        }
    }
}
