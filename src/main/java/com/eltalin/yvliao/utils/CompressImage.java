package com.eltalin.yvliao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片压缩
 */
public class CompressImage {

    /**
     * 长边的最大像素
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 把 srcPath 的图片缩到长边不超过 MAX_SIZE, 以 jpg(质量 80)写到 dstPath; 两者可相同
     */
    public static void saveHeadPhoto(String srcPath, String dstPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles until the long side fits, e.g. 4000 px needs 4 (1000 px). If the file cannot be
        // read, outWidth is -1 and the size stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            LogUtils.e("saveHeadPhoto: cannot decode " + srcPath);
            return;
        }
        // dstPath may equal srcPath because the bitmap is fully decoded before the file is opened.
        File dst = new File(dstPath);
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("saveHeadPhoto: " + e.getMessage());
        } finally {
            bitmap.recycle();
        }
    }
}
