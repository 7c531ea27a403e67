/*
 * Wraps Glide image loading behind one shared instance: each load call either binds a request
 * straight to an ImageView or hands the result to a caller-supplied listener. View loads pick a
 * placeholder and error drawable (mostly the colorPic color) and a bitmap transform such as
 * center-crop, circle crop, rounded corners or blur. Many public overloads only fill in defaults
 * and forward to the two private builders, loadImageWithScaleType and loadImageWithScaleTypeRound.
 * Listener loads use SimpleTarget callbacks, forwarding the Bitmap or File on success and a bare
 * loadError on failure. clearMemory and trimMemory pass straight through to Glide's memory cache.
 */
package com.cjt2325.cameralibrary.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.ScreenUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;

/**
 * 图片管理类
 */

public class ImageFactory {

    private ImageFactory() {}

    /**
     * The holder class is initialized only when get() first reads sInstance, and the JVM's
     * class-initialization lock makes that single creation hold even when several threads call
     * get() at once.
     */
    private static class Singleton {
        private static ImageFactory sInstance = new ImageFactory();
    }
    public static ImageFactory get() {
        return ImageFactory.Singleton.sInstance;
    }

    /**
     * 加载普通图片
     * @param context
     * @param imageView
     * @param url
     */
    public void loadImage(Context context, ImageView imageView, String url, int placeId, int errorId) {
        // Plain load with no rounding and a center-crop transform; a placeId or errorId of 0 is
        // replaced by colorPic inside loadImageWithScaleType.
        loadImageWithScaleType(context, imageView, url, placeId, errorId, false, ImageView.ScaleType.CENTER_CROP, null);
    }

    /**
     * 加载圆形图片
     * @param context
     * @param imageView
     * @param url
     */
    public void loadCircleImage(Context context, ImageView imageView, String url) {
        // The placeholder is the default avatar shape, and errorId 0 goes to Glide unchanged,
        // because loadCircleImage applies no colorPic fallback.
        loadCircleImage(context, imageView, url, R.drawable.icon_avatar_default_shape, 0);
    }


    /**
     * 加载普通图片
     * @param context
     * @param imageView
     * @param url
     */
    public void loadImage(Context context, ImageView imageView, String url) {
        // Both ids are 0, so the placeholder and the error drawable both become colorPic.
        loadImage(context, imageView, url, 0, 0);
    }
    /**
     *  加载普通图片
     * @param context
     * @param url
     * @param onImageLoadListener
     */
    public void loadImage(Context context, String url,  final OnImageLoadListener onImageLoadListener) {
        // A SimpleTarget built with no size loads the bitmap at its original dimensions, and Glide
        // delivers both callbacks on the main thread. onImageLoadListener must be non-null, since
        // either callback calls it directly.
        Glide.with(context)
                .asBitmap()
                .load(url).
                apply(new RequestOptions().error(R.color.colorPic))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        onImageLoadListener.loadFinish(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The listener receives no drawable or cause, only the fact that loading
                        // failed.
                        super.onLoadFailed(errorDrawable);
                        onImageLoadListener.loadError();
                    }
                });
    }
    /**
     *  加载普通圆角图片
     * @param context
     * @param url
     * @param onImageLoadListener
     */
    public void loadRoundImage(Context context, String url,  final OnImageLoadListener onImageLoadListener) {
        // Same flow as the Bitmap listener load, but it goes through CYGlide and rounds all
        // corners by 6dp. optionalTransform applies this to bitmaps and skips resource types it
        // cannot transform instead of failing the request.
        CYGlide.with(context)
                .asBitmap()
                .load(url).
                apply(new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ScreenUtils.dp2px(context, 6), GlideRoundedCornersTransform.CornerType.ALL)).error(R.color.colorPic))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        onImageLoadListener.loadFinish(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        onImageLoadListener.loadError();
                    }
                });
    }
    /**
     *  加载普通圆角图片
     * @param context
     * @param url
     * @param onImageLoadListener
     */
    public void loadRoundImage(Context context,  String url,  int offset, final OnImageLoadListener onImageLoadListener) {
        // offset is the corner radius in dp, converted with ScreenUtils.dp2px; for example, offset
        // 6 gives the same result as the overload above.
        CYGlide.with(context)
                .asBitmap()
                .load(url).
                apply(new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ScreenUtils.dp2px(context, offset), GlideRoundedCornersTransform.CornerType.ALL)).error(R.color.colorPic))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        onImageLoadListener.loadFinish(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        onImageLoadListener.loadError();
                    }
                });
    }
    /**
     *  加载图片文件
     * @param context
     * @param url
     * @param onImageLoadListener
     */
    public void loadImage(Context context, String url,  final OnImageLoadFileListener onImageLoadListener) {
        // asFile yields the file Glide holds for the source data rather than a decoded bitmap, so
        // the listener gets a File it can read or copy.
        Glide.with(context)
                .asFile()
                .load(url).
                apply(new RequestOptions().error(R.color.colorPic))
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        onImageLoadListener.loadFinish(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        onImageLoadListener.loadError();
                    }
                });
    }

    /**
     * 手动控制 - 加载圆角图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public void loadRoundImage(Context context, ImageView imageView, String url) {
        // The two zeros resolve to the (placeId, errorId) overload, not the radius overload, so
        // this gives the fixed 10dp rounding with colorPic placeholders.
        loadRoundImage(context, imageView, url, 0, 0);
    }

    /**
     * 手动控制 - 加载圆角图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param radius 圆角半径（dp）
     */
    public void loadRoundImage(Context context, ImageView imageView, String url, int radius) {
        // The only path that lets the caller choose the radius; errorUrl is null, so no fallback
        // request is ever made.
        loadImageWithScaleTypeRound(context, imageView, url, ImageView.ScaleType.CENTER_CROP, null, radius);
    }

    /**
     * 加载聊天图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param isLeft
     */
    @SuppressLint("CheckResult")
    public void loadChatImage(Context context, ImageView imageView, String url, boolean isLeft) {
        // RequestOptions is mutable, so optionalTransform changes options itself; its return value
        // is ignored, which is why CheckResult is suppressed.
        RequestOptions options = new RequestOptions();
        // Radius 28 is passed as-is, not through dp2px. Going by the enum names, isLeft picks
        // which three corners are rounded, leaving BOTTOM_RIGHT square for left bubbles and
        // BOTTOM_LEFT square for right ones.
        options.optionalTransform(new GlideRoundedCornersTransform(28, isLeft ? GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT : GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT));
        CYGlide.with(context).load(url)
                .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic)).into(imageView);
    }



    /**
     * 加载聊天图片 - 有模糊
     *
     * @param context
     * @param imageView
     * @param url
     * @param isLeft
     */
    @SuppressLint("CheckResult")
    public void loadChatBlurImage(Context context, ImageView imageView, String url, boolean isLeft) {
        RequestOptions options = new RequestOptions();
        // MultiTransformation runs its parts in the listed order: the bitmap is blurred with
        // radius 25 first, and the rounded corners are then cut from the blurred result.
        options.optionalTransform(new MultiTransformation<Bitmap>(new BlurTransformation(25), new GlideRoundedCornersTransform(28, isLeft ? GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT : GlideRoundedCornersTransform.CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT)));
        CYGlide.with(context).load(url)
                .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic)).into(imageView);
    }

    /**
     * 加载聊天地图图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param isLeft
     */
    @SuppressLint("CheckResult")
    public void loadChatMapImage(Context context, ImageView imageView, String url, boolean isLeft) {
        RequestOptions options = new RequestOptions();
        // Only one bottom corner is rounded, chosen by isLeft, and both top corners stay square.
        options.optionalTransform(new GlideRoundedCornersTransform(28, isLeft ? GlideRoundedCornersTransform.CornerType.BOTTOM_LEFT : GlideRoundedCornersTransform.CornerType.BOTTOM_RIGHT));
        CYGlide.with(context).load(url)
                .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic)).into(imageView);
    }


    /**
     * 加载模糊图片
     * @param context
     * @param imageView
     * @param url
     */
    @SuppressLint("CheckResult")
    public void loadBlurImage(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();
        // Uses a stronger blur (50) than the chat variant, then rounds all four corners with 20,
        // which is passed without dp2px.
        options.optionalTransform(new MultiTransformation<Bitmap>(new BlurTransformation(50), new GlideRoundedCornersTransform(20, GlideRoundedCornersTransform.CornerType.ALL)));
        CYGlide.with(context).load(url)
                .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic)).into(imageView);
    }

    /**
     * 加载仅左上、右上为圆角的图片
     * @param context
     * @param imageView
     * @param url
     */
    @SuppressLint("CheckResult")
    public void loadTopLeftRightRoundImage(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();
        // Each transform rounds a single corner, so chaining TOP_LEFT and TOP_RIGHT with equal
        // 10dp radii rounds both top corners and leaves the bottom ones square.
        options.optionalTransform(new MultiTransformation<Bitmap>(new GlideRoundedCornersTransform(ScreenUtils.dp2px(context, 10), GlideRoundedCornersTransform.CornerType.TOP_LEFT), new GlideRoundedCornersTransform(ScreenUtils.dp2px(context, 10), GlideRoundedCornersTransform.CornerType.TOP_RIGHT)));
        CYGlide.with(context).load(url)
                .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic)).into(imageView);
    }


    /**
     * The circle crop replaces any scale-type transform, and placeId and errorId reach Glide
     * unchanged, with no colorPic fallback for 0.
     */
    public void loadCircleImage(Context context, ImageView imageView, String url, int placeId, int errorId) {
        imageView.setTag(null);


        CYGlide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(placeId)
                        .error(errorId))
                .into(imageView);
    }

    /**
     * 加载普通图片
     * @param context
     * @param imageView
     * @param url
     * @param scaleType
     */
    public void loadImage(Context context, ImageView imageView, String url, ImageView.ScaleType scaleType) {
        // Plain load with the caller's scale type; any type other than CENTER_CROP, CENTER,
        // CENTER_INSIDE or FIT_CENTER gets no transform.
        loadImageWithScaleType(context, imageView, url, 0, 0, false, scaleType, null);
    }

    /**
     * 加载圆角图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public void loadRoundImage(Context context, ImageView imageView, String url, ImageView.ScaleType scaleType) {
        loadImageWithScaleType(context, imageView, url, 0, 0, true, scaleType, null);
    }
    /**
     * 加载圆角图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param errorUrl 加载失败时改用的地址
     */
    public void loadRoundImage(Context context, ImageView imageView, String url, String errorUrl) {
        // If url fails, a second request for errorUrl runs with the same 10dp rounding and the
        // same placeholders.
        loadImageWithScaleType(context, imageView, url, 0, 0, true, ImageView.ScaleType.CENTER_CROP, errorUrl);
    }
    /**
     * 加载圆角图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    public void loadRoundImage(Context context, ImageView imageView, String url, int placeId, int errorId) {
        loadImageWithScaleType(context, imageView, url, placeId, errorId, true, ImageView.ScaleType.CENTER_CROP, null);
    }

    /**
     * 加载相册照片
     *
     * @param context
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public void loadAlbumImage(Context context, ImageView imageView, String url, int placeId) {
        // placeId serves as both placeholder and error drawable. The radius 10 is passed as-is,
        // unlike the dp-converted 10 used by loadImageWithScaleType.
        RequestOptions options = new RequestOptions();
        options.optionalTransform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
        CYGlide.with(context).load(url)
                .apply(options.placeholder(placeId).error(placeId)).into(imageView);
    }



    /**
     * 加载图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    private void loadImageWithScaleType(Context context, ImageView imageView, String url, int placeId, int errorId, boolean isRound, ImageView.ScaleType scaleType, String errorUrl) {
        RequestOptions options;
        MultiTransformation<Bitmap> multi = null;
        // isRound chooses between the rounded-corner transforms and Glide's plain CenterCrop,
        // CenterInside and FitCenter. Within each group, the scale type picks the variant.
        // Example: isRound true with FIT_CENTER uses GlideRoundedCornersTransformFitCenter with
        // dp2px(context, 10); isRound false with FIT_CENTER uses FitCenter.
        if (isRound) {
            options = new RequestOptions();
            // CENTER shares the CENTER_CROP branch, so both scale types get the same crop-style
            // rounded transform.
            if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER) {
                // Radius is fixed at 10dp here. A placeId or errorId of 0 falls back to the
                // colorPic color.
                multi = new MultiTransformation<Bitmap>(new GlideRoundedCornersTransform(ScreenUtils.dp2px(context, 10), GlideRoundedCornersTransform.CornerType.ALL));
            } else
            if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                multi = new MultiTransformation<Bitmap>(new GlideRoundedCornersTransformCenterInside(ScreenUtils.dp2px(context, 10), GlideRoundedCornersTransformCenterInside.CornerType.ALL));
            } else
            if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                multi = new MultiTransformation<Bitmap>(new GlideRoundedCornersTransformFitCenter(ScreenUtils.dp2px(context, 10), GlideRoundedCornersTransformFitCenter.CornerType.ALL));
            }
            // multi stays null for other scale types such as FIT_XY or MATRIX, and then no
            // transform is added to options.
            if (multi != null) {
                options.optionalTransform(multi);
            }
        } else {
            options = new RequestOptions();
            if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER) {
                multi = new MultiTransformation<Bitmap>(new CenterCrop());
            } else
            if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                multi = new MultiTransformation<Bitmap>(new CenterInside());
            } else
            if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                multi = new MultiTransformation<Bitmap>(new FitCenter());
            }
            if (multi != null) {
                options.optionalTransform(multi);
            }
        }
        int place = placeId != 0 ? placeId : R.color.colorPic;
        int error = errorId != 0 ? errorId : R.color.colorPic;
        // TextUtils.isEmpty treats null and an empty string alike, so either one means a single
        // request. thumbnail(0.5f) also requests a half-size copy that can show first while the
        // full image decodes.
        if (TextUtils.isEmpty(errorUrl)) {
            CYGlide.with(context)
                    .load(url)
                    .thumbnail(0.5f)
                    .apply(options.placeholder(place).error(error))
                    .into(imageView);
        } else {
            // error(RequestBuilder) starts the errorUrl request only after the primary load fails.
            // It reuses the same options instance, so the fallback gets the same transform, and if
            // the fallback also fails the error drawable is shown.
            CYGlide.with(context)
                    .load(url)
                    .thumbnail(0.5f)
                    .apply(options.placeholder(place).error(error))
                    .error(CYGlide.with(context).load(errorUrl).thumbnail(0.5f).apply(options.placeholder(place).error(error)))
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param scaleType
     */
    private void loadImageWithScaleTypeRound(Context context, ImageView imageView, String url, ImageView.ScaleType scaleType, String errorUrl, int radius) {
        RequestOptions options;
        MultiTransformation<Bitmap> multi = null;
        options = new RequestOptions();
        if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER) {
            // Same scale-type branching as the round path of loadImageWithScaleType, but with the
            // caller's radius in dp; for example, radius 8 gives dp2px(context, 8) on all corners.
            multi = new MultiTransformation<Bitmap>(new GlideRoundedCornersTransform(ScreenUtils.dp2px(context, radius), GlideRoundedCornersTransform.CornerType.ALL));
        } else
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            multi = new MultiTransformation<Bitmap>(new GlideRoundedCornersTransformCenterInside(ScreenUtils.dp2px(context, radius), GlideRoundedCornersTransformCenterInside.CornerType.ALL));
        } else
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            multi = new MultiTransformation<Bitmap>(new GlideRoundedCornersTransformFitCenter(ScreenUtils.dp2px(context, radius), GlideRoundedCornersTransformFitCenter.CornerType.ALL));
        }
        if (multi != null) {
            options.optionalTransform(multi);
        }
        // There are no placeholder or error parameters here, so both branches always use colorPic.
        if (TextUtils.isEmpty(errorUrl)) {
            CYGlide.with(context)
                    .load(url)
                    .thumbnail(0.5f)
                    .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic))
                    .into(imageView);
        } else {
            CYGlide.with(context)
                    .load(url)
                    .thumbnail(0.5f)
                    .apply(options.placeholder(R.color.colorPic).error(R.color.colorPic))
                    .error(CYGlide.with(context).load(errorUrl).thumbnail(0.5f).apply(options.placeholder(R.color.colorPic).error(R.color.colorPic)))
                    .into(imageView);
        }
    }

    /**
     * 清除内存缓存
     * @param context
     */
    public void clearMemory(Context context) {
        Log.w(ImageFactory.class.getSimpleName(), "clearMemory ");
        // Glide requires clearMemory to run on the main thread, so callers must invoke this from
        // the UI thread.
        Glide.get(context).clearMemory();
    }

    /**
     *
     * @param level 内存裁剪级别
     */
    public void trimMemory(Context context, int level) {
        // level is an Android ComponentCallbacks2 trim level, typically forwarded from
        // onTrimMemory, and Glide frees more of its memory cache as the level rises. Like
        // clearMemory, it must run on the main thread.
        Glide.get(context).trimMemory(level);
        Log.w(ImageFactory.class.getSimpleName(), "trimMemory : " + level);
    }

    public String cacheDir(Context context, String url) {
        return CYGlide.getPhotoCacheDir(context, url).getAbsolutePath();
    }

    /**
     * Callbacks for the Bitmap loads: loadFinish receives the decoded bitmap, and loadError
     * carries no drawable or cause.
     */
    public interface  OnImageLoadListener{
        void loadFinish(Bitmap bitmap);
        void loadError();
    }
    public interface OnImageLoad2Listener {
        void onRetryLoad();
    }

    /**
     * File counterpart of OnImageLoadListener, used by the asFile load.
     */
    public interface  OnImageLoadFileListener{
        void loadFinish(File file);
        void loadError();
    }
}
