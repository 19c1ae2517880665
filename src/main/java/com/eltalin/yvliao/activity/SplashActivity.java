/*
 * Full-screen launch screen that shows a splash image, fetches a newer one, and then opens
 * MainActivityV2. It first shows the image URL cached in APP, then asks the splash endpoint,
 * passing the token. On a reply with info, it shows and caches the new URL, waits two seconds,
 * calls APP.getUserinfo and moves on; when the reply lacks info or the request fails, it moves on
 * at once. A separate request stores the wx app id in APP. The agreement popup handlers send
 * confirm back into the same image flow, cancel to finish, and the policy and service links to
 * getRichText.
 */
package com.eltalin.yvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.MainActivityV2;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserver;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.OkHttpCallBack;
import com.eltalin.yvliao.net.OkHttpUtils;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.rsponse.ProtocolBean;
import com.eltalin.yvliao.rsponse.SplashImage;
import com.eltalin.yvliao.rsponse.WxPayInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SharedPreferenceUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.AgreementPop;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

public class SplashActivity extends BaseActivity {

    private ImageView iv_splash;
    /**
     * initPopClick attaches listeners only when this popup is non-null.
     */
    private AgreementPop agreementPop;
    /**
     * name and id are written by getRichText just before initWebView reads them to build the page
     * title and URL.
     */
    private String name = "";
    private int id = 0;

    private SharedPreferenceUtils sharePreferenceUtils;
    private boolean isInstall = false;
    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        // The window flags are applied before setContentView, so the layout is inflated into a
        // window already set up for drawing under the status bar.
        fullScreen(this);
        setContentView(R.layout.activity_splash);
        iv_splash = findViewById(R.id.iv_splash);
        sharePreferenceUtils = new SharedPreferenceUtils(this);

    }

    @Override
    protected void loadData() {
        // Loading goes straight to the splash image flow.
        initPop();
    }

    private void initPop() {
        initFlashImg();
    }

    private void initPopClick() {
        if (agreementPop != null) {
            agreementPop.setOnPopConfirmListener(new AgreementPop.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    //同意用户协议操作
                    initFlashImg();
                }
            });
            agreementPop.setOnPopCancelListener(new AgreementPop.OnCancelClickListener() {
                @Override
                public void onClick() {
                    //取消操作。。。
                    finish();
                }
            });

            agreementPop.setOnPolicyClickListener(new AgreementPop.OnPolicyClickListener() {
                @Override
                public void onClick() {
                    //隐私政策操作。。。
                    //请求富文本
                    getRichText("隐私政策");
                }
            });

            agreementPop.setOnServiceClickListener(new AgreementPop.OnServiceClickListener() {
                @Override
                public void onClick() {
                    //协议操作。。。
                    //请求富文本
                    getRichText("用户协议");
                }
            });
        }
    }

    /**
     * 获取协议列表
     *
     * @param type 协议名称
     */
    private void getRichText(String type) {
        // The form fields are fixed. Only the first page of at most 20 agreements is fetched, so a
        // matching entry beyond those 20 is not found.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("sysCustomer", "ptl-yuliao");
        builder.add("label", "2");
        builder.add("page", "1");
        builder.add("size", "20");
        FormBody formBody = builder.build();

        OkHttpUtils.SendRequestPOSTMethod(this, getString(R.string.RICH_URL), formBody, new OkHttpCallBack() {
            @Override
            public void Success(String s) {
                // A null body, or JSON that parses to null, ends the lookup silently.
                if (s == null) {
                    return;
                }
                ProtocolBean protocolBean = new Gson().fromJson(s, ProtocolBean.class);
                if (protocolBean == null) {
                    return;
                }
                if (protocolBean.getData() != null && protocolBean.getData().size() > 0) {

                    // The list is searched only when status is 1. Any other status shows the
                    // body's error text as a toast.
                    if (1 == protocolBean.getStatus()) {
                        for (int i = 0; i < protocolBean.getData().size(); i++) {

                            // A null entry ends the search there, even if a later entry would
                            // match.
                            if (protocolBean.getData().get(i) == null) {
                                return;
                            }

                            // The first entry whose name equals type wins. Its id and name are
                            // stored before initWebView reads them, and the loop stops.
                            if (type.equals(protocolBean.getData().get(i).getName())) {
                                id = protocolBean.getData().get(i).getId();
                                name = protocolBean.getData().get(i).getName();
                                initWebView();
                                return;
                            }
                        }
                    } else {
                        ToastUtils.showToast(protocolBean.getError());
                    }
                }
            }

            @Override
            public void Failure(String s) {
                ToastUtils.showToast("网络链接错误");
            }
        });

    }

    /**
     * 显示协议
     */
    private void initWebView() {
        // The agreement is chosen through the type query parameter, which carries the id found in
        // getRichText.
        String Url = "http://h5.example/h5/lls_h5/report/index.html#/agreementContents?sysCustomer=ptl-yuliao&type=" + id;

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Url);
        intent.putExtra("title", name);
        // The flags are passed as ints, 1 for on and 0 for off, and WebViewActivity reads them
        // under these keys.
        intent.putExtra("isNet", 1);
        intent.putExtra("isShowBack", 1);
        intent.putExtra("showRight", 0);
        intent.putExtra("needLocation", 0);
        startActivity(intent);

    }

    /**
     * The cached URL is shown first so the screen is not blank while the newer image is requested.
     */
    private void initFlashImg() {
        //取上一次的闪屏save图
        GlideUtils.loadImage(SplashActivity.this, APP.getSplashImgURL(), iv_splash);
        //延迟启动
        HttpUtils.getInstance().getSplashImg(this, new MyObserver<SplashImage>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(SplashImage model) throws Exception {
                if (model != null && model.getInfo() != null) {
                    //最新闪屏图片url
                    GlideUtils.loadImage(SplashActivity.this, model.getInfo().getGuideUrl(), iv_splash);
                    //缓存最新的闪屏图片url
                    APP.setSplashImgURL(model.getInfo().getGuideUrl());
                    // The two-second delay runs only on this path, giving the new image time to
                    // show. On success and failure alike, the timer observer still moves on to the
                    // main screen.
                    Observable.timer(2, TimeUnit.SECONDS).compose(new RxManager(SplashActivity.this).setIoManager())
                            .subscribe(new MyObserver() {
                                @Override
                                public void onStart(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Object model) throws Exception {
                                    //获取用户信息
                                    APP.getUserinfo();
                                    startMainActivity();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    startMainActivity();
                                }
                            });
                } else {
                    // A reply without info moves on at once, without the delay or the user-info
                    // call.
                    startMainActivity();
                }
            }

            @Override
            public void onFailure(String msg) {
                // When the splash request fails, the screen does not wait and moves on at once.
                startMainActivity();
            }
        }, APP.getToken());

        //存储微信id
        HttpUtils.getInstance().getwxId(this, new MyObserverInHttpResult<WxPayInfo>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(WxPayInfo model) throws Exception {
                // This request runs in parallel with the splash request and does not hold up
                // navigation.
                APP.setWxAppId(model.getInfo().getAppId());
                LogUtils.e("微信信息为:"+model.toString());
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    private void startMainActivity() {
        Intent intent;
        // MainActivity (sys version 1) was never written, so both versions open MainActivityV2.
        if (SysMetaDataUtils.getSysVersion(this) == 1) {
            intent = new Intent(this, MainActivityV2.class);
        } else {
            intent = new Intent(this, MainActivityV2.class);
        }
        startActivity(intent);
        // finish removes the splash screen from the back stack, so Back from the main screen does
        // not return here.
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置全屏沉侵
     */
    private void fullScreen(Activity activity) {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // On Lollipop and later, content is laid out behind a transparent status bar. On KitKat up
        // to Lollipop, the translucent status flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }


    }

}
