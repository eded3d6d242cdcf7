/*
 * Base for a host-supplied panel shown as an after-call page; subclasses build its view.
 */
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;

/** The app's own panel for the after-call screen, made through Calldorado.setCustomViewFactory; shown as one of its pages. */
public abstract class CalldoradoCustomView {

    /**
     * The context is not kept here.
     */
    public CalldoradoCustomView(Context context) {
    }

    /** Builds the panel's view. */
    public abstract View getRootView();
}
