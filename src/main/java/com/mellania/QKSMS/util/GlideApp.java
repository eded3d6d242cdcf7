/*
 * Returns Glide's request manager for a context cast to GlideRequests; the cast throws
 * ClassCastException unless Glide built a GlideRequests instance.
 */
package com.mellania.QKSMS.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point for interacting with Glide for Applications
 *
 * <p>Generated code shape, kept by hand
 * @see Glide
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
