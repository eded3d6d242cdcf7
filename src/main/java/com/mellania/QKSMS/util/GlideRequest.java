/*
 * Subclass of Glide's RequestBuilder that overrides option and load methods so each returns
 * GlideRequest. Every override calls the RequestBuilder method and casts its result, and each cast
 * holds only if the parent returns this builder or another object of this class. The typed*
 * methods reach parent methods that are not overridden here, under new names, with the same cast.
 * Only code in this package can construct it.
 */
package com.mellania.QKSMS.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * RequestBuilder whose chained option methods return a GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so instances can only be created inside com.mellania.QKSMS.util.
   */
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    // Passes the transcode class up so the loaded result matches TranscodeType.
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float val) {
    // Glide rejects values outside 0 to 1; for example 0.5 on a 200x100 target loads at 100x50.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(val);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean val) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(val);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    // Controls what this load writes to and reads from the disk cache.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // true bypasses the in-memory cache for this load; the disk cache still applies.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Fixes the load size in pixels instead of using the target's measured size.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key key) {
    // The key is mixed into the cache key, so changing it makes the same model miss earlier cached
    // results.
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
    // Y ties the value type to the option, so a mismatched pair does not compile.
    return (GlideRequest<TranscodeType>) super.set(option, y);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  public GlideRequest<TranscodeType> typedEncodeQuality(int quality) {
   // Uses a new name instead of overriding encodeQuality; Glide expects a quality from 0 to 100.
   return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional variants apply the transformation only where one exists for the resource type
    // and skip other types without failing.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  public GlideRequest<TranscodeType> typedFitCenter() {
   return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  public GlideRequest<TranscodeType> typedCenterInside() {
   return (GlideRequest<TranscodeType>) super.centerInside();
  }

  public GlideRequest<TranscodeType> typedCircleCrop() {
   return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    // Accepts only Bitmap transformations.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> toApply) {
    // Copies in options from toApply, such as a shared RequestOptions.
    return (GlideRequest<TranscodeType>) super.apply(toApply);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    // Adds to any listener already set instead of replacing it.
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object m) {
    // Generic model; the overloads below let the compiler pick the matching type.
    return (GlideRequest<TranscodeType>) super.load(m);
  }

  @Override
  public GlideRequest<TranscodeType> load(String m) {
    return (GlideRequest<TranscodeType>) super.load(m);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri m) {
    return (GlideRequest<TranscodeType>) super.load(m);
  }

  @Override
  public GlideRequest<TranscodeType> load(File m) {
    return (GlideRequest<TranscodeType>) super.load(m);
  }

  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> load(Integer m) {
    // An Integer model is treated as an Android resource id.
    return (GlideRequest<TranscodeType>) super.load(m);
  }

  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest<TranscodeType> clone() {
    // The cast works because cloning keeps the runtime class, so the copy is also a GlideRequest.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
