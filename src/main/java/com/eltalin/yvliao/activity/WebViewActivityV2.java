package com.eltalin.yvliao.activity;

/**
 * Second entry to the H5 host. Callers put url, title and isNet, which WebViewActivity reads, and
 * isShowBack = 1 / needLocation = 0 on every call: WebViewActivity already always shows the back
 * button and asks for no location, so nothing more is needed here.
 */
public class WebViewActivityV2 extends WebViewActivity {
}
