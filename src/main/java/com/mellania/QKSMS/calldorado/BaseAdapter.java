/*
 * Stores the constructor's context for subclasses to use; it adds no behaviour of its own to
 * RecyclerView.Adapter.
 */
package com.mellania.QKSMS.calldorado;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter made with the context of the screen it fills. */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;

    public BaseAdapter(Context context) {
        this.context = context;
    }
}
