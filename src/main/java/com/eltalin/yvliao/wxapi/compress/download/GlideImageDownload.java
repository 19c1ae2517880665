package com.eltalin.yvliao.wxapi.compress.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Loads an image url into a bitmap through Glide (and its cache). Blocking: call it off the main
 * thread.
 */
public class GlideImageDownload {

    public Bitmap download(Context context, String url, int maxSize) throws Exception {
        // get() blocks until the load ends; a failed load throws ExecutionException here.
        return Glide.with(context).asBitmap().load(url).submit(maxSize, maxSize).get();
    }
}
