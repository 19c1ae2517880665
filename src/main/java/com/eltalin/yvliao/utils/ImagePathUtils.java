package com.eltalin.yvliao.utils;

import android.content.Context;
import android.net.Uri;

import com.eltalin.yvliao.APP;

import java.io.File;

/**
 * 图片路径工具
 */
public class ImagePathUtils {

    /**
     * 创建(如不存在)并返回存放照片的目录
     */
    public static String createPhotoFile() {
        // App-specific external storage, removed with the app. mkdirs returns false when the
        // directory already exists; the result is ignored.
        File dir = new File(APP.getContext().getExternalFilesDir(null), "photo");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 相册返回的 uri 对应的文件绝对路径, 取不到文件时为 null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        File file = UriToFile.uriToFile(uri, context);
        return file == null ? null : file.getAbsolutePath();
    }
}
