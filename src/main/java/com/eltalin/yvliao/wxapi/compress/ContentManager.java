package com.eltalin.yvliao.wxapi.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltalin.yvliao.wxapi.compress.bean.ShareImageData;
import com.eltalin.yvliao.wxapi.compress.download.GlideImageDownload;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

/**
 * Builds the WeChat thumbnail of a share image off the main thread and hands the data back on
 * the main thread. WeChat refuses a thumbData over 32 KB, so the image is scaled to at most
 * THUMB_SIZE px and its JPEG quality lowered until it fits.
 */
public class ContentManager<T extends ShareImageData> {
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private Context context;

    public ContentManager(Context context) {
        this.context = context;
    }

    public void getShareContent(final T data, Observer<T> observer, final GlideImageDownload imageDownload) {
        Observable.fromCallable(() -> {
            Bitmap source;
            if (data.getBitmap() != null) {
                source = data.getBitmap();
            } else if (data.getImageResId() != 0) {
                source = BitmapFactory.decodeResource(context.getResources(), data.getImageResId());
            } else {
                source = imageDownload.download(context, data.getImageUrl(), THUMB_SIZE);
            }
            data.setWebPageThumbData(toThumbData(source));
            return data;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static byte[] toThumbData(Bitmap source) {
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(source.getWidth(), source.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > THUMB_MAX_BYTES && quality > 0);
        return out.toByteArray();
    }
}
