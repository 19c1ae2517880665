/*
 * Decides, from the currently active network, whether the device is off wifi.
 */
package com.eltalin.yvliao.net.checkversion;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VersionCommon {

    /**
     * 当前没有连着 wifi(包括没有网络)
     */
    public static boolean isNotWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, so being offline returns true, just as mobile data
        // does.
        return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
