package com.eltalin.yvliao.widget;

import android.content.Context;

import com.eltalin.yvliao.R;

/**
 * Shows one CustomWaitDialog at a time; a new show closes the previous one.
 */
public class CustomWaitDialogUtil {
    private static CustomWaitDialog mDialog;

    public static void showWaitDialog(Context context, String message, boolean cancelable) {
        stopWaitDialog();
        mDialog = new CustomWaitDialog(context, R.style.vip_dialog, message);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public static void stopWaitDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
