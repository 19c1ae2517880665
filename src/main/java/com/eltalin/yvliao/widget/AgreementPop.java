/*
 * Shows a dark dialog that outside touches cannot close, with confirm, cancel, policy and service
 * buttons and a web view for agreement text. show() builds the view, keeps it in a holder and
 * starts a form POST whose JSON reply is searched for the entry named 隐私协议. That entry's id then
 * configures the web view and loads the agreement page with the id as its type. Confirm and cancel
 * close the dialog only when a listener is set; policy and service just forward the tap.
 */
package com.eltalin.yvliao.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.net.OkHttpCallBack;
import com.eltalin.yvliao.net.OkHttpUtils;
import com.eltalin.yvliao.rsponse.ProtocolBean;
import com.eltalin.yvliao.utils.ToastUtils;

import java.util.List;

import okhttp3.FormBody;

public class AgreementPop {
    private Activity context;
    private String richText = "";
    /**
     * Id of the matched agreement entry; it stays 0 until the request succeeds and is read only
     * when the page address is built.
     */
    private int id;

    private OnConfirmClickListener onConfirmClickListener;
    private OnCancelClickListener onCancelClickListener;
    private OnPolicyClickListener onPolicyClickListener;
    private OnServiceClickListener onServiceClickListener;


    private AlertDialog dialog;
    private ViewHolder holder;
    private AlertDialog.Builder builder;

    public AgreementPop(Activity context) {
        this.context = context;
    }

    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnPopCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }


    public void setOnPolicyClickListener(OnPolicyClickListener onPolicyClickListener) {
        this.onPolicyClickListener = onPolicyClickListener;
    }

    public void setOnServiceClickListener(OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }


    private void initData() {
        getRichText();
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        View view = inflater.inflate(R.layout.item_agreement, null);
        holder = new ViewHolder();
        holder.tv_sure = view.findViewById(R.id.tv_sure);
        holder.tv_cancel = view.findViewById(R.id.tv_cancel);
        holder.mWebView = view.findViewById(R.id.mWebView);
        holder.tv_service = view.findViewById(R.id.tv_service);
        holder.tv_policy = view.findViewById(R.id.tv_policy);
        // The request is sent before the dialog exists. The holder must already be set here
        // because a successful reply loads the web view through it.
        initData();

        dialog = builder.create();
        // Touches outside do not close the dialog, but the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // With these flags cleared the dialog window can take input focus and show the soft
        // keyboard, which the next line asks to be visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Window window = dialog.getWindow();
        // The custom view replaces the dialog's own content on its window after show(). The
        // no-argument ColorDrawable is transparent, so only the layout's own background shows.
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable());

        holder.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the tap does nothing and the dialog stays open;
                // the same holds for cancel.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick();
                    dialog.dismiss();
                }
            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick();
                    dialog.dismiss();
                }
            }
        });

        // Policy and service taps only forward to their listeners and never dismiss.
        holder.tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPolicyClickListener != null) {
                    onPolicyClickListener.onClick();
                }
            }
        });
        holder.tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onServiceClickListener != null) {
                    onServiceClickListener.onClick();
                }
            }
        });
    }


    public interface OnConfirmClickListener {
        void onClick();
    }

    public interface OnCancelClickListener {
        void onClick();
    }


    public interface OnPolicyClickListener {
        void onClick();
    }


    public interface OnServiceClickListener {
        void onClick();
    }


    private void initWebView() {
        WebSettings webSettings = holder.mWebView.getSettings();
        //设置是否支持多窗口,如果设置为true,主程序要实现onCreateWindow
        webSettings.setSupportMultipleWindows(false);
        //是否支持js
        webSettings.setJavaScriptEnabled(true);
        // File access is off while JavaScript and DOM storage are on for the loaded page.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport plus overview mode scale the page to fit the web view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 启动应用缓存
        webSettings.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //支持定位
        webSettings.setGeolocationEnabled(true);
        // 不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置Application caches缓存目录
        webSettings.setAppCachePath(context.getDir("appcache", Context.MODE_PRIVATE).getPath());
        // 设置数据库路径
        webSettings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        // 设置定位数据库路径
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE)
                .getPath());
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Remote debugging of web content is turned on only for debuggable builds on API 19 or
        // later.
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, the compatibility mixed-content mode lets an https page load some
            // http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page address carries id as its type query value. A failed or unmatched fetch never
        // calls this method, so nothing is loaded.
        String urlTwo = "https://agreement.example/h5/lls_h5/report/index.html#/agreementContents?sysCustomer=demo-app&type=" + id;
        holder.mWebView.loadUrl(urlTwo);


    }

    private void getRichText() {
        // Fixed form fields are posted to the RICH_URL string resource, and the reply is parsed as
        // ProtocolBean JSON.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("sysCustomer", "demo-app");
        builder.add("label", "2");
        builder.add("page", "1");
        builder.add("size", "20");
        FormBody formBody = builder.build();
        OkHttpUtils.SendRequestPOSTMethod(context, context.getString(R.string.RICH_URL), formBody, new OkHttpCallBack() {
            @Override
            public void Success(String message) {
                // A null body, a null parse result or a missing or empty data list ends silently,
                // without a toast.
                if (message == null) {
                    return;
                }
                Gson gson = new Gson();
                ProtocolBean options = gson.fromJson(message, ProtocolBean.class);
                if (null == options) {
                    return;
                }
                List<ProtocolBean.DataBean> dbs = options.getData();
                if (dbs == null || dbs.size() <= 0) {
                    return;
                }
                // Status 1 is handled as success; any other status shows the server's error text.
                if (1 == options.getStatus()) {
                    for (int i = 0; i < options.getData().size(); i++) {
                        // A null entry stops the whole search, so entries after it are never
                        // checked.
                        if (options.getData().get(i) == null) {
                            return;
                        }
                        // The first entry whose name equals 隐私协议 is used, and the loop breaks so
                        // initWebView runs once per reply.
                        if ("隐私协议".equals(options.getData().get(i).getName())) {
                            id = options.getData().get(i).getId();
                            initWebView();
                            break;
                        }
                    }
                } else {
                    ToastUtils.showToast(options.getError());
                }

            }

            @Override
            public void Failure(String message) {
                // Transport failure only shows a toast, and the web view stays unloaded.
                ToastUtils.showToast("网络链接错误");
            }
        });
    }


    static class ViewHolder {
        private TextView tv_sure, tv_cancel, tv_service, tv_policy;
        private WebView mWebView;
    }

}
