/*
 * Supplies a list's over-scroll glow, one per edge, tinted with the primary colour of the app's
 * colour customization.
 */
package com.calldorado.ui.views;

import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calldorado.CalldoradoApplication;

/** Over-scroll glow of the caller-ID screens' lists, in the screens' primary colour. */
public class EdgeGlowFactory extends RecyclerView.EdgeEffectFactory {
    @NonNull
    @Override
    protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
        EdgeEffect glow = new EdgeEffect(view.getContext());
        // The colour is read when the glow is made, so a later colour change reaches only glows
        // made afterwards.
        glow.setColor(CalldoradoApplication.getInstance(view.getContext()).getColorCustomization().getPrimaryColor(view.getContext()));
        return glow;
    }
}
