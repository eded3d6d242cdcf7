/*
 * Binds a view tree inflated from the default-emoji layout, keeping its RelativeLayout root and a
 * RecyclerView found under it by ID. bind is the only way to create an instance, since the
 * constructor is private, and getRoot hands back the same root that was passed in.
 */
package com.mellania.QKSMS.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.messages.messagesapp.free.R;

public final class LayoutDefaultEmojiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final RecyclerView gridViewDefaultEmoji;

  private LayoutDefaultEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull RecyclerView gridViewDefaultEmoji) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.gridViewDefaultEmoji = gridViewDefaultEmoji;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultEmojiBinding bind(@NonNull View rootView) {

    // The root is cast directly, so contentView and rootView are the same object, and a root of
    // any other type throws ClassCastException here.
    RelativeLayout contentView = (RelativeLayout) rootView;

    int id = R.id.gridViewDefaultEmoji;
    RecyclerView gridViewDefaultEmoji = rootView.findViewById(id);
    // A missing grid is reported with its resource name at bind time rather than failing later on
    // a null field.
    if (gridViewDefaultEmoji == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutDefaultEmojiBinding((RelativeLayout) rootView, contentView,
        gridViewDefaultEmoji);
  }
}
