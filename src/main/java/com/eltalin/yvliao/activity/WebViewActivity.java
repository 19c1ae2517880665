/*
 * Hosts one web page under the app's title bar and links that page to native screens.
 * initVariables reads the start address from the launching intent. initViews sets up the WebView
 * and registers the JYJSInterface bridge, and loadData chooses an asset path, a network address or
 * a complete address and loads it. Through the bridge, the page can open another asset page, open
 * a course screen or start an ID-card photo pick, whose result comes back through onActivityResult
 * and is uploaded. titleList holds one title per page the app opens, so the back key can restore
 * the earlier title, and setWebTitle rebuilds the title bar's buttons from the title text.
 */
package com.eltalin.yvliao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.request.WebDataVideoDetails;
import com.eltalin.yvliao.utils.CompressImage;
import com.eltalin.yvliao.utils.GlideLoadEngine;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.MyWebViewClient;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.UriUtils;
import com.eltalin.yvliao.widget.CustomWaitDialogUtil;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class WebViewActivity extends BaseActivity {
    WebView webview;
    /**
     * Page path from the intent. It is treated as a path under the app's assets unless isNet is 1.
     * When it is non-empty it takes precedence over complete_url.
     */
    private String url;
    private String weburl;
    private String title;
    /**
     * Address loaded exactly as given, but only when url is null or empty.
     */
    private String complete_url;
    /**
     * Only 1 loads url directly. Any other value, including the default 0 when the extra is
     * missing, treats url as an asset path.
     */
    private int isNet;
    /**
     * Stack of titles, one pushed for each page the app opens. It is created in loadData and is
     * null before that, which is why onKeyDown checks for null.
     */
    List<String> titleList;

    @Override
    protected void initVariables(Intent intent) {
        // Missing string extras come back as null; loadData and isTrustedUrl treat null and empty
        // the same way.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        complete_url = intent.getStringExtra("complete_url");
        isNet = intent.getIntExtra("isNet", 0);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        // setContentView must come before findViewById, or webview would stay null and every later
        // call on it would fail.
        setContentView(R.layout.activity_webview);
        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new MyWebViewClient());
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // The mixed-content setting only exists from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Remote debugging of page contents is switched on only for debuggable builds, and only
        // from API 19, where the call exists.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The client set last is the one the WebView uses, so link handling follows webViewClient
        // below.
        webview.setWebViewClient(webViewClient);
        // Page scripts reach JavaScriptinterface as window.JYJSInterface; only its methods marked
        // @JavascriptInterface can be called.
        webview.addJavascriptInterface(new JavaScriptinterface(this), "JYJSInterface");
    }


    @Override
    protected void loadData() {
        // The title is shown before loading and pushed onto titleList afterwards, so the stack's
        // first entry belongs to the start page.
        setWebTitle(title);
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(complete_url)) {
                webview.loadUrl(complete_url);
                LogUtils.e("webview加载的地址为:" + complete_url);
            }
        } else {
            if (1 == isNet) {
                webview.loadUrl(url);
            } else {
                webview.loadUrl("file:///android_asset/" + url);
                LogUtils.e("webview加载的地址为:" + url);
            }
        }
        // A fresh list is built on every call, so calling loadData again resets the title stack to
        // just the start title.
        titleList = new ArrayList<>();
        titleList.add(title);

    }


    /**
     * Null or empty titles become "", and surrounding spaces are trimmed before matching. The bar
     * is built on the UI thread because openNewPage calls this from the bridge's thread. Titles
     * are checked in this order: the exact browsing-history title, then a prefix for withdrawal,
     * then a prefix for points, and anything else gets a plain title with a back action.
     */
    private void setWebTitle(String webTitle) {
        final String finalWebTitle = !TextUtils.isEmpty(webTitle) ? webTitle.trim() : "";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalWebTitle.equals("浏览记录")) {
                    // The right button asks for confirmation and then clears the browsing history
                    // on the server.
                    TitleBarUtils.setTitle(WebViewActivity.this, "浏览记录", "清空记录").setOnClickListener(v -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                                builder.setTitle("清除记录");
                                builder.setMessage("确定要清除浏览记录?");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        HttpUtils.getInstance().contenBbrowseClean(WebViewActivity.this, new MyObserverInHttpResult<YvLiaoHttpResult>() {

                                            @Override
                                            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                                                // Reloading lets the page fetch the now-empty
                                                // history list.
                                                getWebview().reload();
                                                ToastUtils.showToast("浏览记录清除成功");
                                            }

                                            @Override
                                            public void onFailure(String failureStr) {

                                            }

                                            @Override
                                            public void onStart(Disposable disposable) {

                                            }
                                        });
                                    }
                                });
                                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                builder.show();
                            }
                    );
                } else if (finalWebTitle.startsWith("提现")) {
                    // The back arrow walks the page history first and closes the screen only when
                    // there is no history left.
                    TitleBarUtils.setTitle(WebViewActivity.this, finalWebTitle, "提现记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webview.canGoBack()) {
                                webview.goBack();
                            } else {
                                finish();
                            }
                        }
                    }).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Loads the withdrawal-record asset page for the current username and
                            // pushes its title so the back key can pop it later. setWebTitle is
                            // not called, so the bar keeps its current text.
                            webview.loadUrl("file:///android_asset/education_chat_h5/cashWithDrawalList.html?app=ptl-yuliao&username=" + APP.getUserinfo().getUser().getUsername());
                            titleList.add("提现记录");
                        }
                    });
                } else if (finalWebTitle.startsWith("我的积分")) {
                    TextView tvRight = TitleBarUtils.setTitle(WebViewActivity.this, finalWebTitle, "积分商城", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webview.canGoBack()) {
                                webview.goBack();
                            } else {
                                finish();
                            }
                        }
                    });
                    // If getSysVersion returns 1, the points-mall button is hidden; otherwise it
                    // opens the mall in WebViewActivityV2.
                    if (SysMetaDataUtils.getSysVersion(WebViewActivity.this) == 1) {
                        tvRight.setVisibility(View.GONE);
                    } else {
                        tvRight.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(WebViewActivity.this, WebViewActivityV2.class);
                                // The mall is an asset page (isNet 0). Its query string carries
                                // the app base address twice, a fixed code, the session token and
                                // the username.
                                intent.putExtra("url", "jifen_mall_h5/index.html?u=" + getResources().getString(R.string.App_URL) + "&jf_url=" + getResources().getString(R.string.App_URL) + "&jf_code=ptl-yuliao&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                                intent.putExtra("title", "积分商城");
                                intent.putExtra("isNet", 0);
                                intent.putExtra("isShowBack", 1);
                                intent.putExtra("needLocation", 0);
                                startActivity(intent);
                            }
                        });
                    }

                } else {
                    TitleBarUtils.setTitle(WebViewActivity.this, finalWebTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webview.canGoBack()) {
                                webview.goBack();
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }
        });


    }


    /**
     * Returning true tells the WebView the app has dealt with the link itself. Every non-null url
     * returns true: it either goes to another app or is loaded here by hand.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null url returns false, which leaves the load to the WebView.
            if (url == null) return false;
            // Hand app-specific schemes over to the system; load everything else in place
            try {
                // The listed schemes and mail or phone links are matched by case-sensitive prefix
                // and handed to whatever app claims them.
                if (url.startsWith("weixin://")
                        || url.startsWith("alipays://")
                        || url.startsWith("mailto:")
                        || url.startsWith("tel:")
                        || url.startsWith("dianping://")
                        || url.startsWith("baiduboxapp://")
                        || url.startsWith("baiduboxlite://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If no app handles the scheme, startActivity throws. Returning true still stops
                // the WebView from trying to load the link itself.
                return true;
            }

            // Pages outside the local assets and the start page's host open in the system browser
            if (!isTrustedUrl(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // no app can handle this link
                }
                // Returns true whether or not an external app opened the link, so a link nobody
                // handles is simply dropped.
                return true;
            }

            // Allowed links load in this same WebView, so they join its back history.
            view.loadUrl(url);
            return true;
        }
    };

    /**
     * Asset pages are always allowed. Otherwise the start address is complete_url when url is
     * empty, url when isNet is 1, and none when url is an asset path; with no start address, only
     * asset pages pass. A target passes when its host equals the start host ignoring case, so
     * hosts "H" and "h" match, and a target with no host never matches.
     */
    private boolean isTrustedUrl(String target) {
        if (target.startsWith("file:///android_asset/")) return true;
        String start = TextUtils.isEmpty(url) ? complete_url : (1 == isNet ? url : null);
        if (TextUtils.isEmpty(start)) return false;
        String host = Uri.parse(start).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * The page calls these methods on the WebView's bridge thread, not the UI thread. context is
     * the activity that created the bridge.
     */
    class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        /**
         * Codes the page passes as the first argument of openNewNativePage; any other code does
         * nothing.
         */
        public static final String COURSEDETAILS = "1";
        public static final String IDCARD_FRONT = "2";
        public static final String IDCARD_BACK = "3";

        @JavascriptInterface
        public void openNewNativePage(String indentifyCode, String p1, String data) {
            LogUtils.e("网页数据为" + data);
            String appPackageName = getApplication().getPackageName();
            switch (indentifyCode) {
                case IDCARD_FRONT:
                    // The cast relies on context being a BaseActivity; initViews passes this
                    // activity.
                    Matisse.from((BaseActivity) context)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .capture(false)
                            .captureStrategy(new CaptureStrategy(true, appPackageName))
                            .imageEngine(new GlideLoadEngine())
                            .forResult(104);
                    break;
                case IDCARD_BACK:
                    Matisse.from((BaseActivity) context)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .capture(false)
                            .captureStrategy(new CaptureStrategy(true, appPackageName))
                            .imageEngine(new GlideLoadEngine())
                            .forResult(105);
                    break;
                case COURSEDETAILS:
                    WebDataVideoDetails videoProjectDetailsData = new Gson().fromJson(data, WebDataVideoDetails.class);
                    Intent indentCourseDetails = new Intent(context, VideoDetailsActivity.class);
                    LogUtils.e("data"+data);
                    LogUtils.e("videoInfo"+videoProjectDetailsData.getCourseId());
                    LogUtils.e("id"+videoProjectDetailsData.getContentId());
                    // Both ids arrive as strings and are parsed to long. A null or non-numeric id
                    // throws NumberFormatException, and then no screen opens.
                    indentCourseDetails.putExtra("videoInfo", Long.parseLong(videoProjectDetailsData.getCourseId()));
                    indentCourseDetails.putExtra("id", Long.parseLong(videoProjectDetailsData.getContentId()));
                    context.startActivity(indentCourseDetails);
                    break;
            }
        }

        @JavascriptInterface
        public void openNewPage(String title, String localPath, String imgUrl, String url, String loginStatus, String needLocation, String isShowBack) {
            LogUtils.e("标题为" + title + "!");
            titleList.add(title);
            LogUtils.e("跳转地址为:" + url);
            weburl = url;
            setWebTitle(title);
            // The page calls this on the bridge's thread; the WebView takes calls on the UI thread only.
            runOnUiThread(() -> webview.loadUrl("file:///android_asset/" + url));

        }


    }

    /**
     * The back key moves through page history and the title stack together: go back, pop the top
     * title, then show the new top. For example, titles [A, B] after one openNewPage become [A] on
     * back, and A is shown. With no page history the screen finishes and the event still passes to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                if (titleList != null && titleList.size() > 0) {
                    titleList.remove(titleList.size() - 1);
                }
                if (titleList != null && titleList.size() > 0) {
                    setWebTitle(titleList.get(titleList.size() - 1));
                }
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Lets the history-clearing callback reach the WebView so it can reload the page.
     */
    public WebView getWebview() {
        return webview;
    }

    /**
     * Picker results are handled only when the result is RESULT_OK. Requests 104 and 105 are
     * identical except for the upload type, 1 or 2. Each loop stops after the first URI, which is
     * the only one because the picker allows one image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                List<Uri> obtainResult = Matisse.obtainResult(intent);
                for (Uri uri : obtainResult) {
                    LogUtils.e("获取到的图片地址为:" + uri.getPath());
                    LogUtils.e("获取到的图片地址为:" + uri.getEncodedPath());
                    LogUtils.e("图片地址为:" + UriUtils.uri2File(uri).getPath());
                    File file = new File(uri.getPath());
                    LogUtils.e("图片地址为:" + file.getPath());

                    // CompressImage.saveHeadPhoto gets the picked file's path as both of its
                    // arguments before that same file is uploaded.
                    CompressImage.saveHeadPhoto(UriUtils.uri2File(uri).getPath(), UriUtils.uri2File(uri).getPath());
                    // onStart shows a wait dialog, which both onSuccess and onFailure close. On
                    // success the page reloads so it can show the new card.
                    HttpUtils.getInstance().idcardUpdate(WebViewActivity.this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                        @Override
                        public void onSuccess(YvLiaoHttpResult result) throws Exception {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传成功");
                            webview.reload();
                        }

                        @Override
                        public void onFailure(String failureStr) {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传失败!");
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                            CustomWaitDialogUtil.showWaitDialog(WebViewActivity.this, "头像上传中...", true);
                            ToastUtils.showToast("身份证开始上传");
                        }
                    }, 1, UriUtils.uri2File(uri));

                    break;
                }
            }
            if (requestCode == 105) {
                List<Uri> obtainResult = Matisse.obtainResult(intent);
                for (Uri uri : obtainResult) {
                    LogUtils.e("获取到的图片地址为:" + uri.getPath());
                    LogUtils.e("获取到的图片地址为:" + uri.getEncodedPath());
                    LogUtils.e("图片地址为:" + UriUtils.uri2File(uri).getPath());
                    File file = new File(uri.getPath());
                    LogUtils.e("图片地址为:" + file.getPath());

                    CompressImage.saveHeadPhoto(UriUtils.uri2File(uri).getPath(), UriUtils.uri2File(uri).getPath());
                    // Same flow as request 104, but with upload type 2 for the back of the card.
                    HttpUtils.getInstance().idcardUpdate(WebViewActivity.this, new MyObserverInHttpResult<YvLiaoHttpResult>() {

                        @Override
                        public void onSuccess(YvLiaoHttpResult result) throws Exception {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传成功");
                            webview.reload();
                        }

                        @Override
                        public void onFailure(String failureStr) {
                            CustomWaitDialogUtil.stopWaitDialog();
                            ToastUtils.showToast("身份证上传失败!");
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                            CustomWaitDialogUtil.showWaitDialog(WebViewActivity.this, "头像上传中...", true);
                            ToastUtils.showToast("身份证开始上传");
                        }
                    }, 2, UriUtils.uri2File(uri));

                    break;
                }
            }
        }
        // super runs for every result, including cancelled picks and other request codes.
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
