package com.eltalin.yvliao.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把图片以 png 存为 dir/name.png, 返回文件路径; 失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // The result is ignored. If the folder cannot be made, opening the stream fails and null
        // is returned.
        folder.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtils.e("saveBitmap: " + e.getMessage());
            return null;
        }
        return file.getPath();
    }
}
