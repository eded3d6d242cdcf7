/*
 * Caps the height a parent offers the list and measures it with AT_MOST, so it wraps its rows up
 * to the cap.
 */
package com.calldorado.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list that grows with its rows up to a height, then scrolls. */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * The default, 536,870,911, fits the 30 size bits of a MeasureSpec and so acts as no cap.
     */
    private int maxHeight = Integer.MAX_VALUE >> 2;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The greatest height in pixels. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: cap 600 with parent EXACTLY 900 gives at most 600; cap 600 with parent 400
        // gives at most 400; with UNSPECIFIED the cap alone applies.
        int height = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? maxHeight
                : Math.min(maxHeight, MeasureSpec.getSize(heightSpec));
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }
}
