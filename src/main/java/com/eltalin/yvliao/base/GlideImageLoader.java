/*
 * Lets the banner library load its images through GlideUtils.
 */
package com.eltalin.yvliao.base;

import android.content.Context;
import android.widget.ImageView;

import com.eltalin.yvliao.utils.GlideUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String URL, and any other type throws ClassCastException.
        String imgUrl = (String) path;
        // 通过 你使用的图片加载库，将图片设置到 ImageView上
        GlideUtils.loadImage(context, imgUrl, imageView);
    }

}
