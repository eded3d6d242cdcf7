/*
 * Resolves the caller-ID colour resources to ints through ContextCompat. Text, background and
 * button-text colours use the context given at construction. Button and primary colours use the
 * context passed to each call, so that caller's theme applies.
 */
package com.calldorado.ui.data_models;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.messages.messagesapp.free.R;

/** The colours of the caller-ID screens. */
public class ColorCustomization {
    private final Context context;

    public ColorCustomization(Context context) {
        this.context = context;
    }

    public int getTextColor() {
        return ContextCompat.getColor(context, R.color.cdo_text);
    }

    public int getBackgroundColor() {
        return ContextCompat.getColor(context, R.color.cdo_background);
    }

    public int getButtonTextColor() {
        return ContextCompat.getColor(context, R.color.cdo_button_text);
    }

    public int getButtonColor(Context context) {
        return ContextCompat.getColor(context, R.color.cdo_button);
    }

    public int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.cdo_primary);
    }
}
