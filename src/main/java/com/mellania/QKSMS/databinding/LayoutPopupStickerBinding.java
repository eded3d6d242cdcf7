/*
 * Wraps the sticker popup layout's RelativeLayout root with three required children found by ID:
 * an inner layout, a TabLayout and a ViewPager. bind is the sole factory. It checks the children
 * in that order and throws a NullPointerException carrying the resource name of the first one
 * missing.
 */
package com.mellania.QKSMS.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.messages.messagesapp.free.R;

public final class LayoutPopupStickerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayoutEmoji;

  @NonNull
  public final TabLayout tabLayoutEmoji;

  @NonNull
  public final ViewPager viewPagerEmoji;

  private LayoutPopupStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutEmoji, @NonNull TabLayout tabLayoutEmoji,
      @NonNull ViewPager viewPagerEmoji) {
    this.rootView = rootView;
    this.relativeLayoutEmoji = relativeLayoutEmoji;
    this.tabLayoutEmoji = tabLayoutEmoji;
    this.viewPagerEmoji = viewPagerEmoji;
  }

  @NonNull
  public static LayoutPopupStickerBinding bind(@NonNull View rootView) {

    int id;
    // id is assigned before each lookup so the exit path below reports the view that failed.
    // Moving an assignment after its findViewById call would make the message name the previous ID
    // instead.
    missingId: {
    id = R.id.relativeLayoutEmoji;
    RelativeLayout relativeLayoutEmoji = rootView.findViewById(id);
    if (relativeLayoutEmoji == null) {
      break missingId;
    }

    id = R.id.tabLayoutEmoji;
    TabLayout tabLayoutEmoji = rootView.findViewById(id);
    if (tabLayoutEmoji == null) {
      break missingId;
    }

    id = R.id.viewPagerEmoji;
    ViewPager viewPagerEmoji = rootView.findViewById(id);
    if (viewPagerEmoji == null) {
      break missingId;
    }

    return new LayoutPopupStickerBinding((RelativeLayout) rootView, relativeLayoutEmoji,
        tabLayoutEmoji, viewPagerEmoji);
    }
    // Only reached by a break, so id here is always the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
