package com.eltalin.yvliao.wxapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App keys kept in the manifest's application meta-data.
 */
public class AppSettingConfig {

    /**
     * The QQ Connect app id, from the meta-data "QQ_APPID"; null when it is not declared.
     */
    public static String getQQAppID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object appId = info.metaData.get("QQ_APPID");
            return appId == null ? null : String.valueOf(appId);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
