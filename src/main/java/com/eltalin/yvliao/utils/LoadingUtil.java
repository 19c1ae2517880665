/*
 * Shows and hides the shared loading dialog fragment, using a static flag so repeated show calls
 * while it is up open it once.
 */
package com.eltalin.yvliao.utils;

import android.app.FragmentManager;

import com.eltalin.yvliao.net.LoadingDialogFragment;

public class LoadingUtil {
    private static boolean isShow = false;

    /***
     * 显示加载对话框
     */
    public synchronized static void show(FragmentManager manager) {
        if (!isShow) {
            isShow = true;
            LoadingDialogFragment.getFragment().show(manager);
        }
    }

    /***
     * 隐藏加载对话框
     */
    public static void dismiss() {
        // Checks the fragment's own shown state before dismissing, then resets the flag either way
        // so the next show works.
        if (LoadingDialogFragment.getFragment().isIsShow()) {
            LoadingDialogFragment.getFragment().dismiss();
        }
        isShow = false;
    }
}
