/*
 * Wraps a custom view as an after-call page with a fixed icon and a tab that is not an action.
 */
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calldorado.android.R;
import com.calldorado.ui.shared_wic_aftercall.viewpager.CalldoradoFeatureView;

/** The app's custom view as a page of the after-call screen; its view is built once, when first shown. */
public class CustomViewPage extends CalldoradoFeatureView {
    private final CalldoradoCustomView customView;
    private View root;

    public CustomViewPage(Context context, CalldoradoCustomView customView) {
        super(context);
        this.customView = customView;
    }

    @Override
    public Drawable getIcon() {
        return context.getDrawable(R.drawable.cdo_ic_custom_view);
    }

    @Override
    public boolean isActionTab() {
        return false;
    }

    @Override
    public View getRootView() {
        // The custom view is asked only once; later calls reuse that view, so its state survives
        // the page being shown again.
        if (root == null) root = customView.getRootView();
        return root;
    }
}
