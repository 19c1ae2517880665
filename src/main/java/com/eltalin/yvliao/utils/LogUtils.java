package com.eltalin.yvliao.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    /**
     * One tag for all app logs; filter logcat on "yvliao".
     */
    private static final String TAG = "yvliao";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
