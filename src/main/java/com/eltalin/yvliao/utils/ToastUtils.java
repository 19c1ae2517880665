package com.eltalin.yvliao.utils;

import android.widget.Toast;

import com.eltalin.yvliao.APP;

/**
 * Toast 工具
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(APP.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
