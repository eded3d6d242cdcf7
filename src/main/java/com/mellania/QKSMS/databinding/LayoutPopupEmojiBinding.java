/*
 * Wraps the popup emoji layout by looking up four required children of its RelativeLayout root: a
 * back-space area, an inner layout, a TabLayout and a ViewPager. bind is the only creator, since
 * the constructor is private. It either returns a binding with every field non-null or throws a
 * NullPointerException naming the first child it could not find.
 */
package com.mellania.QKSMS.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.messages.messagesapp.free.R;

public final class LayoutPopupEmojiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emojiBackSpace;

  @NonNull
  public final RelativeLayout relativeLayoutEmoji;

  @NonNull
  public final TabLayout tabLayoutEmoji;

  @NonNull
  public final ViewPager viewPagerEmoji;

  private LayoutPopupEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emojiBackSpace, @NonNull RelativeLayout relativeLayoutEmoji,
      @NonNull TabLayout tabLayoutEmoji, @NonNull ViewPager viewPagerEmoji) {
    this.rootView = rootView;
    this.emojiBackSpace = emojiBackSpace;
    this.relativeLayoutEmoji = relativeLayoutEmoji;
    this.tabLayoutEmoji = tabLayoutEmoji;
    this.viewPagerEmoji = viewPagerEmoji;
  }

  @NonNull
  public static LayoutPopupEmojiBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup stores its ID in id before calling findViewById, so breaking out of this labeled
    // block leaves id holding the first missing view. For example, if only the TabLayout is
    // absent, the two lookups before it succeed and the error names tabLayoutEmoji.
    missingId: {
    id = R.id.emojiBackSpace;
    RelativeLayout emojiBackSpace = rootView.findViewById(id);
    if (emojiBackSpace == null) {
      break missingId;
    }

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

    // Reached only when all four lookups succeed; a non-RelativeLayout root throws
    // ClassCastException here.
    return new LayoutPopupEmojiBinding((RelativeLayout) rootView, emojiBackSpace,
        relativeLayoutEmoji, tabLayoutEmoji, viewPagerEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
