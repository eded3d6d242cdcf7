/*
 * Keeps one shared instance, created lazily by Create. Its setUpVertical gives a RecyclerView a
 * vertical linear layout, turns off its nested scrolling, fixes its size and returns the same
 * view.
 */
package com.mellania.QKSMS.calldorado;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private static RecyclerViewUtils mNewInstance;

    public static RecyclerViewUtils Create() {
        if (mNewInstance == null) {
            mNewInstance = new RecyclerViewUtils();
        }
        return mNewInstance;
    }

    public RecyclerView setUpVertical(Context context, RecyclerView recyclerView) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return recyclerView;
    }
}
