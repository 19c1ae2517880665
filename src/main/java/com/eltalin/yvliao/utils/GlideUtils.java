package com.eltalin.yvliao.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltalin.yvliao.R;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    /**
     * 圆角半径(dp)
     */
    private static final int ROUND_RADIUS = 5;

    public static void loadImage(Context context, String url, ImageView imageView) {
        // The request follows the context's lifecycle. Glide throws for an Activity that is
        // already destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Fragment fragment, String url, ImageView imageView) {
        // This follows the fragment's lifecycle, so loading stops with the fragment rather than
        // the activity.
        Glide.with(fragment).load(url).into(imageView);
    }

    /**
     * 原图显示, 不按 ImageView 的 scaleType 变换
     */
    public static void loadImageNotFormat(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.noTransformation()).into(imageView);
    }

    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        // CenterCrop runs first, so the corners are rounded on the cropped image. For example, 5
        // dp at density 2.75 is 14 px.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DimenUtil.dip2px(context, ROUND_RADIUS))))
                .into(imageView);
    }

    public static void loadCircleImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * @param defaultRes 加载中及加载失败时显示的图片
     */
    public static void loadCircleImg(Context context, String url, ImageView imageView, int defaultRes) {
        // The same resource is used while loading and on failure, so a failed load looks like one
        // still in progress.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void loadHeadImage(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadDrawableImage(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }

    /**
     * 加载中动画
     */
    public static void loadGifImage(Context context, ImageView imageView) {
        // asGif comes before load so the resource decodes as an animation, not a still frame.
        Glide.with(context).asGif().load(R.drawable.gif_loading).into(imageView);
    }

    public static void loadGifImage(Fragment fragment, ImageView imageView) {
        Glide.with(fragment).asGif().load(R.drawable.gif_loading).into(imageView);
    }
}
