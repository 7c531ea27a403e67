/*
 * Extends Glide's RequestOptions so that every chained setter returns GlideOptions instead of the
 * base type. Each instance method delegates to the RequestOptions version and casts the result
 * back. Each static "Of" factory starts from a new instance and applies one setting, so its result
 * belongs to the caller. The six parameterless factories instead build one instance on first use,
 * make it auto-cloning and cache it in a static field, so every caller shares it without being
 * able to change it.
 */
package com.cjt2325.cameralibrary.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose builder methods return GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  // Shared, auto-cloning instances for the fixed transformations
  private static GlideOptions centerCropTransformOptions;
  /**
   * Each of these stays null until its factory first runs; from then on that factory returns the
   * same object on every call.
   */
  private static GlideOptions centerInsideTransformOptions;
  private static GlideOptions circleCropTransformOptions;
  private static GlideOptions fitCenterTransformOptions;
  private static GlideOptions noAnimationOptions;
  private static GlideOptions noTransformationOptions;

  /**
   * Unlike the cached factories, this builds a new, mutable instance on every call, because the
   * transformation differs per caller.
   */
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  public static GlideOptions centerCropTransform() {
    // autoClone makes any later setter on the shared instance act on a copy. For example,
    // centerCropTransform().placeholder(x) returns a new object, and the cached one keeps only the
    // center-crop setting.
    if (centerCropTransformOptions == null) {
      centerCropTransformOptions = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransformOptions;
  }

  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransformOptions == null) {
      centerInsideTransformOptions = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransformOptions;
  }

  public static GlideOptions circleCropTransform() {
    if (circleCropTransformOptions == null) {
      circleCropTransformOptions = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransformOptions;
  }

  public static GlideOptions decodeTypeOf(Class<?> type) {
    return new GlideOptions().decode(type);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  /**
   * Glide expects the quality in the range 0 to 100.
   */
  public static GlideOptions encodeQualityOf(int quality) {
    return new GlideOptions().encodeQuality(quality);
  }

  public static GlideOptions errorOf(Drawable value) {
    return new GlideOptions().error(value);
  }

  public static GlideOptions fitCenterTransform() {
    if (fitCenterTransformOptions == null) {
      fitCenterTransformOptions = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransformOptions;
  }

  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  public static GlideOptions frameOf(long value) {
    return new GlideOptions().frame(value);
  }

  public static GlideOptions noAnimation() {
    if (noAnimationOptions == null) {
      noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimationOptions;
  }

  public static GlideOptions noTransformation() {
    if (noTransformationOptions == null) {
      noTransformationOptions = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformationOptions;
  }

  public static <T> GlideOptions option(Option<T> option, T value) {
    return new GlideOptions().set(option, value);
  }

  /**
   * Sets the exact target size in pixels that Glide decodes to, instead of the size of the target
   * view.
   */
  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  public static GlideOptions placeholderOf(Drawable value) {
    return new GlideOptions().placeholder(value);
  }

  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  /**
   * Glide rejects values outside 0 to 1 with an IllegalArgumentException. For example, 0.5 loads
   * at half the target size.
   */
  public static GlideOptions sizeMultiplierOf(float value) {
    return new GlideOptions().sizeMultiplier(value);
  }

  public static GlideOptions skipMemoryCacheOf(boolean value) {
    return new GlideOptions().skipMemoryCache(value);
  }

  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  /**
   * The single value is used for both width and height, so overrideOf(200) matches overrideOf(200,
   * 200).
   */
  public static GlideOptions overrideOf(int value) {
    return new GlideOptions().override(value);
  }

  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> options) {
    // The cast holds because the base setters return either this object or, when auto-cloning, a
    // clone of it. Either way the runtime class is still GlideOptions. Every override below
    // follows the same pattern.
    return (GlideOptions) super.apply(options);
  }

  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public GlideOptions decode(Class<?> type) {
    return (GlideOptions) super.decode(type);
  }

  @Override
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  public GlideOptions frame(long value) {
    return (GlideOptions) super.frame(value);
  }

  /**
   * Once locked, Glide throws if a setter is called on this instance. autoClone differs in that it
   * copies the instance instead of throwing.
   */
  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean value) {
    return (GlideOptions) super.onlyRetrieveFromCache(value);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  public GlideOptions sizeMultiplier(float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean value) {
    return (GlideOptions) super.skipMemoryCache(value);
  }

  @Override
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  public GlideOptions timeout(int value) {
    return (GlideOptions) super.timeout(value);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transforms(transformations);
  }

  @Override
  public GlideOptions useAnimationPool(boolean value) {
    return (GlideOptions) super.useAnimationPool(value);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean value) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(value);
  }

  @Override
  public GlideOptions clone() {
    // Glide's clone copies every option into a new object that is neither locked nor auto-cloning,
    // so the copy can be changed freely.
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions error(Drawable value) {
    return (GlideOptions) super.error(value);
  }

  @Override
  public GlideOptions fallback(Drawable value) {
    return (GlideOptions) super.fallback(value);
  }

  /**
   * An optional transform is skipped for resource types that have no matching transformation,
   * whereas transform fails for them.
   */
  @Override
  public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions placeholder(Drawable value) {
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @Override
  public <Y> GlideOptions optionalTransform(Class<Y> type, Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(type, transformation);
  }

  @Override
  public GlideOptions override(int value) {
    return (GlideOptions) super.override(value);
  }

  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  @SafeVarargs
  public final GlideOptions transform(Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transform(transformations);
  }

  @Override
  public <Y> GlideOptions transform(Class<Y> type, Transformation<Y> transformation) {
    // Registers the transformation only for resources of the given class, such as Bitmap.
    return (GlideOptions) super.transform(type, transformation);
  }
}
