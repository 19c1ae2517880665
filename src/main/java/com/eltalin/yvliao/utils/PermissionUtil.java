/*
 * Reports whether the app may read contacts. On Android 6.0 and later the answer comes only from
 * the AppOpsManager read-contacts operation for this app's uid and package. On earlier versions it
 * comes from the runtime permission check.
 */
package com.eltalin.yvliao.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {

    /**
     * @describe 是否拥有读取联系人权限
     * @param context 上下文
     * @return true或false
     */
    public static boolean havaReadContacts(Context context) {
        boolean havaReadContacts=false;
        // This result decides the outcome only on versions before Android 6.0.
        int havePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int checkOp = appOps.checkOp(AppOpsManager.OPSTR_READ_CONTACTS,
                    android.os.Process.myUid(), context.getPackageName());
            LogUtils.d("checkOp:" + checkOp);
            // Only MODE_ALLOWED yields true; errored, default, ignored and any other mode are just
            // logged and leave the result false.
            switch (checkOp) {
                case AppOpsManager.MODE_ALLOWED:
                    havaReadContacts = true;
                    break;
                case AppOpsManager.MODE_ERRORED:
                    LogUtils.d("AppOpsManager.MODE_ERRORED：出错了");
                    break;
                case AppOpsManager.MODE_DEFAULT:
                    LogUtils.d("AppOpsManager.MODE_DEFAULT");
                    break;
                case AppOpsManager.MODE_IGNORED:
                    LogUtils.d("AppOpsManager.MODE_IGNORED：被禁止了");
                    break;
                case 4:
                    LogUtils.e("AppOpsManager.OTHER：权限需要询问");
                    break;
                default:
                    break;
            }
        }else if(havePermission != PackageManager.PERMISSION_GRANTED){
            return false;
        }else{
            havaReadContacts = true;
        }
        return havaReadContacts;
    }
}
