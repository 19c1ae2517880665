package com.eltalin.yvliao.wxapi.compress.util;

import android.graphics.Bitmap;

import com.eltalin.yvliao.wxapi.compress.bean.ShareImageData;

public class ShareImageDataUtil {

    /**
     * @param imageUrl   image url, used when no bitmap and no resource is given
     * @param imageResId drawable resource id, 0 for none
     * @param bitmap     image already in memory, or null
     */
    public static ShareImageData create(String imageUrl, int imageResId, Bitmap bitmap) {
        // Only wraps the three values; nothing is loaded here, and the thumbnail data starts null.
        return new ShareImageData(imageUrl, imageResId, bitmap);
    }
}
