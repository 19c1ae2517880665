package com.eltalin.yvliao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalin.yvliao.APP;

/**
 * 磁盘缓存(键值), 保存在应用私有的 SharedPreferences 文件中
 */
public class CacheDiskUtils {

    private static CacheDiskUtils instance;

    private final SharedPreferences sp;

    private CacheDiskUtils(Context context) {
        sp = context.getSharedPreferences("cache_disk", Context.MODE_PRIVATE);
    }

    /**
     * Lazy and synchronized. APP.getContext() must be available before the first call.
     */
    public static synchronized CacheDiskUtils getInstance() {
        if (instance == null) {
            instance = new CacheDiskUtils(APP.getContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a following getString already sees the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 没有缓存时返回 null
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }
}
