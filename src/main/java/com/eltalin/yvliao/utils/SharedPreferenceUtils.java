package com.eltalin.yvliao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class SharedPreferenceUtils {

    private SharedPreferences sp;

    public SharedPreferenceUtils(Context context) {
        sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }
}
