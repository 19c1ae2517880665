package com.eltalin.yvliao.wxapi.compress.bean;

import android.graphics.Bitmap;

/**
 * A share image given as a bitmap, a drawable resource or a url (the first one set is used), and
 * the WeChat web-page thumbnail made from it.
 */
public class ShareImageData {
    private String imageUrl;
    private int imageResId;
    private Bitmap bitmap;
    /**
     * Not set by the constructor; stays null until setWebPageThumbData is called.
     */
    private byte[] webPageThumbData;

    public ShareImageData(String imageUrl, int imageResId, Bitmap bitmap) {
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.bitmap = bitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getWebPageThumbData() {
        return webPageThumbData;
    }

    /**
     * Keeps the array as given, without a copy, so later changes by the caller show here.
     */
    public void setWebPageThumbData(byte[] webPageThumbData) {
        this.webPageThumbData = webPageThumbData;
    }
}
