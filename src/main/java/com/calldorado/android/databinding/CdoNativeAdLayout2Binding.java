/*
 * An abstract binding for the native ad layout. It exposes the layout's views as final fields,
 * stored once by the constructor from views the implementation has already found. The NativeAdView
 * is the layout's root, holding the label, text, media and button views; nonAdMobView is a further
 * view of the same layout.
 */
package com.calldorado.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import java.lang.Object;

public abstract class CdoNativeAdLayout2Binding extends ViewDataBinding {
  @NonNull
  public final TextView adLabel;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final TextView headline;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final View nonAdMobView;

  /**
   * _localFieldCount goes to ViewDataBinding. The implementation passes 0 because the layout has
   * no observed fields.
   */
  protected CdoNativeAdLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adLabel, TextView advertiser, TextView body, Button callToAction, TextView headline,
      MediaView mediaView, NativeAdView nativeAdView, View nonAdMobView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLabel = adLabel;
    this.advertiser = advertiser;
    this.body = body;
    this.callToAction = callToAction;
    this.headline = headline;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.nonAdMobView = nonAdMobView;
  }
}
