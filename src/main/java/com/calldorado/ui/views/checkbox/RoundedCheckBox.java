/*
 * Draws the check box itself from two paints and redraws after every setter. The ring sits inside
 * the view's bounds, and the dot fits inside the ring, scaled by the size factor.
 */
package com.calldorado.ui.views.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a ring in the stroke colour around a dot in the inner colour. Normally the ring always shows
 * and the dot marks the checked state; inverted, the dot always shows and the ring marks the checked state.
 */
public class RoundedCheckBox extends View {
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean inverted;
    private float innerSizeFactor = 0.6f;

    public RoundedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
        // Default ring width is 2 dp, in pixels for this screen.
        stroke.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
        invalidate();
    }

    public void setStrokeWidth(int px) {
        stroke.setStrokeWidth(px);
        invalidate();
    }

    public void setInnerSizeFactor(float factor) {
        innerSizeFactor = factor;
        invalidate();
    }

    public void setInnerColor(int color) {
        inner.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        stroke.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f;
        // Half the stroke is taken off so the ring's outer edge touches the view's shorter side.
        float radius = Math.min(x, y) - stroke.getStrokeWidth() / 2;
        // Dot radius example: a 40 px square at density 2 has stroke 4, ring radius 18, and dot
        // radius (18 - 4) × 0.6 = 8.4.
        if (checked || inverted) canvas.drawCircle(x, y, (radius - stroke.getStrokeWidth()) * innerSizeFactor, inner);
        // Unchecked shows the ring alone when normal and the dot alone when inverted; checked
        // shows both either way.
        if (checked || !inverted) canvas.drawCircle(x, y, radius, stroke);
    }
}
