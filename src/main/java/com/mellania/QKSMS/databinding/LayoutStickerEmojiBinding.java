/*
 * Binds the sticker grid layout, whose RelativeLayout root holds a RecyclerView found by ID. bind
 * is the only factory, and getRoot returns the root passed to it.
 */
package com.mellania.QKSMS.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.messages.messagesapp.free.R;

public final class LayoutStickerEmojiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final RecyclerView recyclerViewSticker;

  private LayoutStickerEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull RecyclerView recyclerViewSticker) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.recyclerViewSticker = recyclerViewSticker;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerEmojiBinding bind(@NonNull View rootView) {

    // contentView is the root itself cast to RelativeLayout, so both fields reference one view,
    // and a root of another type throws ClassCastException.
    RelativeLayout contentView = (RelativeLayout) rootView;

    int id = R.id.recyclerViewSticker;
    RecyclerView recyclerViewSticker = rootView.findViewById(id);
    // A missing RecyclerView is reported with its resource name at bind time instead of surfacing
    // later as a null field.
    if (recyclerViewSticker == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutStickerEmojiBinding((RelativeLayout) rootView, contentView,
        recyclerViewSticker);
  }
}
