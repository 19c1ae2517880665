/*
 * Logs every URL the WebView is about to load, then keeps WebViewClient's default decision.
 */
package com.eltalin.yvliao.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.e("当前访问的地址为:" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
