/*
 * Bridges a WebView page to native screens: a page calls these methods from JavaScript to open the
 * video details screen, to pick an ID card photo, or to set up the title bar for certain pages.
 * The page picks the action with a type code or a title string, and any arguments come as strings,
 * JSON in the case of video details. The stored context is cast to BaseActivity, Activity or
 * WebViewActivity depending on the branch, so the object must be built with an activity of the
 * type each branch needs. Picked photos and the history-clearing result come back through the
 * hosting activity rather than through return values.
 */
package com.eltalin.yvliao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.request.WebDataVideoDetails;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.Disposable;

public class JavaScriptinterface {
    Context context;

    /**
     * Type codes the page passes as the first argument of openNewNativePage; the switch compares
     * them with String.equals, so "1" must be sent as a string, not a number.
     */
    public static final String COURSEDETAILS = "1";// 视频课程详情页的跳转
    public static final String IDCARD_FRONT = "2";// 身份证正面
    public static final String IDCARD_BACK = "3";// 身份证反面

    public JavaScriptinterface(Context context) {
        this.context = context;
    }
    /**
     *
     * @param type 打开新的原生页面的类型
     * @param url  原生页面的界面的url
     * @param data 原生页面的界面需要的数据
     */
    @JavascriptInterface // 如果你的应用是面向 API 17 或更高版本，则必须为任何要向 WebView 公开的方法添加 @JavascriptInterface 注释。若没有提供该注释，该方法在运行 Android 4.2（API 级别 17）及更高版本的设备上将不可访问。
    public void openNewNativePage(String type, String url, String data) {
        LogUtils.e("网页数据为"+data);
        // A null type throws a NullPointerException in the string switch; unknown codes fall to
        // default and do nothing.
        switch (type) {
            case COURSEDETAILS: // 视频详情页
                // data must be JSON matching WebDataVideoDetails, for example
                // {"courseId":"12","contentId":"34"}, which gives the extras videoInfo=12L and
                // id=34L.
                WebDataVideoDetails webData = new Gson().fromJson(data, WebDataVideoDetails.class);
                Intent intent = new Intent(context, VideoDetailsActivity.class);
                LogUtils.e("data"+data);
                LogUtils.e("videoInfo"+webData.getCourseId());
                LogUtils.e("id"+webData.getContentId());
                // Long.parseLong throws NumberFormatException if either id is missing or not a
                // plain decimal number, so the page must always send both.
                intent.putExtra("videoInfo", Long.parseLong(webData.getCourseId()));
                intent.putExtra("id", Long.parseLong(webData.getContentId()));
                context.startActivity(intent);
                break;
            case IDCARD_FRONT: // 身份证正面
                // Opens a single-image picker for the ID card front; the chosen image is delivered
                // to the BaseActivity's onActivityResult under request code 104, while the back
                // side uses 105, which is how the activity tells the two apart.
                Matisse.from((BaseActivity) context)
                        .choose(MimeType.ofImage())
                        .countable(false)//true:选中后显示数字;false:选中后显示对号
                        .maxSelectable(1)//最大选择数量为1
                        .capture(false)//是否使用相机
                        .captureStrategy(new CaptureStrategy(true, "com.eltalin.yvliao"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                        .imageEngine(new GlideLoadEngine())//图片加载方式
                        .forResult(104);
                break;
            case IDCARD_BACK: // 身份证背面
                Matisse.from((BaseActivity) context)
                        .choose(MimeType.ofImage())
                        .countable(false)//true:选中后显示数字;false:选中后显示对号
                        .maxSelectable(1)//最大选择数量为1
                        .capture(false)//是否使用相机
                        .captureStrategy(new CaptureStrategy(true, "com.eltalin.yvliao"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                        .imageEngine(new GlideLoadEngine())//图片加载方式
                        .forResult(105);
                break;
            default:
                break;
        }
    }

    /**
     *
     * @param rightTitle 标题栏右边的文字
     * @param method 调用H5的方法
     * @param data1 第一个个数据类型
     * @param data2 第二个数据类型
     * @param data3 第三个数据类型
     * @param data4 第四个数据类型
     * @param data5 第五个数据类型
     * @param data6 第六个数据类型
     */
    @JavascriptInterface // 如果你的应用是面向 API 17 或更高版本，则必须为任何要向 WebView 公开的方法添加 @JavascriptInterface 注释。若没有提供该注释，该方法在运行 Android 4.2（API 级别 17）及更高版本的设备上将不可访问。
    public void openNewPage(String rightTitle, String method, String data1 ,String data2,
                            String data3,String data4,String data5,String data6) {
        // WebView calls interface methods on a background thread, so all title bar and dialog work
        // is posted to the UI thread below.
        LogUtils.e("标题为"+rightTitle);
        ((Activity)context).runOnUiThread(() -> {
        // Only these two exact titles change anything; any other title does nothing, and a null
        // title throws inside the posted task.
        if(rightTitle.equals("浏览记录")){
            // The right-hand text "清空记录" opens a confirm dialog; only the positive button sends
            // the clear request, and the negative button just closes the dialog.
            TitleBarUtils.setTitle((Activity)context, "浏览记录", "清空记录")
                    .setOnClickListener(v -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder((Activity)context);
                        builder.setTitle("清除记录");
                        builder.setMessage("确定要清除浏览记录?");

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // The request takes the context as a WebViewActivity, so this branch
                              // only works when the page is hosted by that activity.
                              HttpUtils.getInstance().contenBbrowseClean((WebViewActivity)context, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                                  @Override
                                  public void onStart(Disposable d) {

                                  }

                                  // Reloading the page after a successful clear makes it fetch the
                                  // now empty history before the toast confirms it.
                                  @Override
                                  public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                                      ((WebViewActivity)context).getWebview().reload();
                                      ToastUtils.showToast("浏览记录清除成功");
                                  }

                                  @Override
                                  public void onFailure(String msg) {

                                  }
                              });
                            }
                        });

                        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();


                    });
        }else if(rightTitle.equals("我的佣金")){
            TitleBarUtils.setTitle((WebViewActivity)context,
                    "标题", "提现记录", v -> {
                        // Steps back through the WebView's own history while there is any, and
                        // finishes the activity only once the first page is reached.
                        if(((WebViewActivity)context).getWebview().canGoBack()){
                                ((WebViewActivity)context).getWebview().goBack();
                            }else{
                                ((WebViewActivity)context).finish();
                            }
                    });
        }
        });
    }
}
