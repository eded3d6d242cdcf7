/*
 * Base for the pages of the after-call screen: a subclass supplies the page's view, its tab icon
 * and whether its tab is an action, and may react when the screen is torn down or dark mode flips.
 * The shared context serves both the keyboard and activity starts.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * One page of the after-call screen: its view, its tab icon, and what it does when the screen goes
 * away or the dark mode changes. The screen sets isAftercall on the pages it shows.
 */
public abstract class CalldoradoFeatureView {
    public Context context;
    public boolean isAftercall;

    public CalldoradoFeatureView(Context context) {
        this.context = context;
    }

    public abstract Drawable getIcon();

    /** True when the page is an action (its tab does something) rather than a view to show. */
    public abstract boolean isActionTab();

    public abstract View getRootView();

    public void aftercallDestroyed() {
    }

    public void onDarkModeChanged(boolean darkModeOn) {
    }

    /** Opens the soft keyboard for the page's focused view. */
    public void getKeyboard() {
        View root = getRootView();
        // When nothing inside the page has focus, the keyboard is requested for the root itself.
        View focused = root.findFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(focused != null ? focused : root, InputMethodManager.SHOW_IMPLICIT);
    }

    public void startActivity(Intent intent) {
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs a new task, so the flag is added only then.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
