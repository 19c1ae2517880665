/*
 * Reads the version name of the installed app from the package manager.
 */
package com.eltalin.yvliao.net.checkversion;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /**
     * 已安装的本应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the method returns an empty string instead of throwing.
            return "";
        }
    }
}
