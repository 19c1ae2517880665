package com.eltalin.yvliao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单文件 application 下的 meta-data
 */
public class SysMetaDataUtils {

    /**
     * 系统版本, meta-data SYS_VERSION; 读不到时为 0
     */
    public static int getSysVersion(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getInt("SYS_VERSION");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
