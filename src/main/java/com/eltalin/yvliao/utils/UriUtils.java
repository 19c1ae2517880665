package com.eltalin.yvliao.utils;

import android.net.Uri;

import com.eltalin.yvliao.APP;

import java.io.File;

/**
 * Uri 转 File, 由 UriToFile 完成
 */
public class UriUtils {

    public static File uri2File(Uri uri) {
        return UriToFile.uriToFile(uri, APP.getContext());
    }
}
