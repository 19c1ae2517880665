/*
 * Pays for one course by Alipay or WeChat Pay. The intent supplies the amount, an optional
 * existing order number and the course id. Pressing pay reads the checked radio button and creates
 * an order through coursePurchase when no order number was given. It then asks getCourseSign for a
 * signed payment string for that order and pay type. An Alipay string goes to PayTask on a worker
 * thread, and the result comes back through mHandler, which calls payNotify on success. A WeChat
 * string is parsed into a PayReq and sent through the WeChat API, and the later WXPAYSUCCESS
 * EventBus event triggers payNotify. While a request is pending, the pay button's listener is
 * swapped for a wait toast, and it is put back on failure or when Alipay returns.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.rsponse.CoursePurchase;
import com.eltalin.yvliao.rsponse.PayResult;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.eltalin.yvliao.wxapi.WxData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程购买界面
 */
public class CoursePurchaseActivity extends BaseActivity {
    private ConstraintLayout cl_alipay, cl_wxpay;
    private RadioButton rb_alipay, rb_wxpay;
    private Button bt_pay;
    private TextView tv_money;
    private VipOraderAdd vipOraderAdd;
    /**
     * Defaults to -1 when the extra is missing, and is shown as-is in tv_money.
     */
    private double money;
    private long courseId;
    /**
     * orderNo comes from the caller, while orderId is filled in by vipOrderAdd. getCourseSign and
     * payNotify use orderId when it is set and fall back to orderNo.
     */
    private String orderNo;
    /**
     * Set to "alipay" or "wx" when pay is pressed. getCourseSign's success handler reads it to
     * choose the payment route.
     */
    private String payType;
    private String orderId;
    /**
     * Tags the Alipay result message sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds both payment buttons. onClick and selectRadioButton use the list as a hand-made
     * single-choice group.
     */
    private List<RadioButton> radioButtons;

    @Override
    protected void initVariables(Intent intent) {
        money = intent.getDoubleExtra("money", -1);
        orderNo = intent.getStringExtra("orderNo");
        courseId = intent.getLongExtra("courseId", -1);
    }

    @Override
    protected void initViews() {
        // Written to the disk cache each time the screen is built, under a key with the same name
        // as the payType field. It is separate from that field.
        CacheDiskUtils.getInstance().put("payType", "KECHENG");
        // Registration has to be in place before a WeChat payment so that the WXPAYSUCCESS event
        // reaches EventMessage. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_course_purchase);
        TitleBarUtils.setTitle(this, "课程购买", true);
        cl_alipay = findViewById(R.id.cl_alipay);
        cl_wxpay = findViewById(R.id.cl_wxpay);
        rb_alipay = findViewById(R.id.rb_alipay);
        rb_wxpay = findViewById(R.id.rb_wxpay);
        bt_pay = findViewById(R.id.bt_pay);
        tv_money = findViewById(R.id.tv_money);
        bt_pay.setOnClickListener(this);
        cl_alipay.setOnClickListener(this);
        cl_wxpay.setOnClickListener(this);
        rb_alipay.setOnClickListener(this);
        rb_wxpay.setOnClickListener(this);
        radioButtons = new ArrayList<>();
        radioButtons.add(rb_alipay);
        radioButtons.add(rb_wxpay);

    }

    @Override
    protected void loadData() {
        tv_money.setText("¥ " + money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping a payment row has the same effect as tapping its radio button.
            case R.id.cl_alipay:
                selectRadioButton(rb_alipay);
                break;
            case R.id.cl_wxpay:
                selectRadioButton(rb_wxpay);
                break;
            case R.id.rb_alipay:
                selectRadioButton(rb_alipay);
                break;
            case R.id.rb_wxpay:
                selectRadioButton(rb_wxpay);
                break;
            case R.id.bt_pay:
                // Stays -1 when no button is checked, which matches no case below.
                int selectId = -1;
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (radioButtons.get(i).isChecked()) {
                        selectId = radioButtons.get(i).getId();
                        break;
                    }
                }
                // Replacing the listener stops a second request while one is pending. The failure
                // handlers and the Alipay result handler set onClick back.
                bt_pay.setOnClickListener(view -> ToastUtils.showToast("正在请求数据,请耐心等待"));
                switch (selectId) {
                    case R.id.rb_alipay:
                        payType = "alipay";
                        // With no order number from the intent, an order is created first and then
                        // signed. Otherwise the existing order is signed directly.
                        if (TextUtils.isEmpty(orderNo)) {
                            vipOrderAdd();
                        } else {
                            getCourseSign();
                        }
                        break;
                    case R.id.rb_wxpay:
                        payType = "wx";
                        if (TextUtils.isEmpty(orderNo)) {
                            vipOrderAdd();
                        } else {
                            getCourseSign();
                        }
                        break;
                    case R.id.rb_vippay:
                        payType = "";
                        break;

                }

                break;
        }
    }

    private void selectRadioButton(RadioButton radioButton) {
        // Compares ids rather than references, checking the matching button and clearing all the
        // others.
        for (int i = 0; i < radioButtons.size(); i++) {
            if (radioButtons.get(i).getId() == radioButton.getId()) {
                radioButtons.get(i).setChecked(true);
            } else {
                radioButtons.get(i).setChecked(false);
            }
        }
    }

    /**
     * 生成购买课程的订单
     */
    private void vipOrderAdd() {
        HttpUtils.getInstance().coursePurchase(this, new MyObserverInHttpResult<CoursePurchase>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(CoursePurchase coursePurchase) throws Exception {

                // From here on, orderId takes priority over orderNo for both signing and
                // notification.
                orderId = coursePurchase.getInfo().getOrderNo();
                getCourseSign();
            }

            @Override
            public void onFailure(String errorMsg) {
                bt_pay.setOnClickListener(CoursePurchaseActivity.this::onClick);//再次开启点击监听.
            }
        }, courseId + "");
    }

    /**
     * 获取课程支付签名
     */
    private void getCourseSign() {
        HttpUtils.getInstance().getCourseSign(this, new MyObserverInHttpResult<AliPay>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(AliPay aliPay) throws Exception {
                // An empty or null info string is treated as a server error for both pay types.
                if (!TextUtils.isEmpty(aliPay.getInfo())) {
                    switch (payType) {
                        case "alipay":
                            aliPay(aliPay);
                            break;
                        case "wx":
                            if (!TextUtils.isEmpty(aliPay.getInfo())) {
                                // Removes every backslash before parsing as JSON. For example,
                                // {\"appid\":\"x\"} becomes {"appid":"x"}.
                                String payInfo = aliPay.getInfo().replaceAll("\\\\", "");
                                LogUtils.e("去除后的字符串为" + payInfo);
                                WxData data = new Gson().fromJson(payInfo, WxData.class);
                                LogUtils.e("Gson后的结果为----:" + data.getAppid());
                                LogUtils.e("Gson后的结果为----:" + APP.getWxAppId());
                                PayReq request = new PayReq();
                                request.appId = data.getAppid();
                                request.partnerId = data.getPartnerid();
                                request.prepayId = data.getPrepayid();
                                request.packageValue = data.getPackageX();
                                request.nonceStr = data.getNoncestr();
                                request.timeStamp = data.getTimestamp();
                                request.sign = data.getSign();
                                // The API is created with the app's own WeChat app id, while every
                                // request field comes from the parsed server data.
                                IWXAPI api = WXAPIFactory.createWXAPI(CoursePurchaseActivity.this, APP.getWxAppId(), false);
                                api.sendReq(request);

                            }
                            break;


                    }
                } else {
                    ToastUtils.showToast("数据错误,请稍后重试!");
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                bt_pay.setOnClickListener(CoursePurchaseActivity.this::onClick);

            }
        }, orderId == null ? orderNo : orderId, payType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void EventMessage(EventBean eventBean) {
        // Only WXPAYSUCCESS is handled, and other event types arriving here are ignored.
        switch (eventBean.getTypeNum()) {
            case EventBean.WXPAYSUCCESS:
                //微信支付成功后回调服务器
                payNotify();
                break;

        }


    }

    /**
     * 支付成功之后的服务器回调
     */
    private void payNotify() {
        HttpUtils.getInstance().coursePayNotify(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onStart(Disposable d) {
                EventBus.getDefault().post(new EventBean(EventBean.COURSEPURCHASE, true));
                EventBus.getDefault().post(new EventBean(EventBean.USERSHARE, true));
                CoursePurchaseActivity.this.setResult(RESULT_OK);//传递标记 支付成功
                CoursePurchaseActivity.this.finish();

            }

            @Override
            public void onSuccess(YvLiaoHttpResult YvLiaoHttpResult) throws Exception {
                LogUtils.e("课程支付成功,并成功回调服务器数据");
                EventBus.getDefault().post(new EventBean(EventBean.COURSEPURCHASE, true));
                EventBus.getDefault().post(new EventBean(EventBean.USERSHARE, true));
                CoursePurchaseActivity.this.setResult(RESULT_OK);//传递标记 支付成功
                CoursePurchaseActivity.this.finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                bt_pay.setOnClickListener(CoursePurchaseActivity.this::onClick);//再次开启点击监听.

            }
        }, orderId == null ? orderNo : orderId);
    }


    private void aliPay(final AliPay aliPay) {
        LogUtils.e("调用支付宝");
        // payV2 blocks until the user leaves the Alipay flow, so it runs off the main thread. The
        // result map is sent back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                LogUtils.e("支付宝信息为:" + aliPay.getInfo());
                PayTask alipay = new PayTask(CoursePurchaseActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(aliPay.getInfo(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread, so handleMessage runs on that thread and can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by payV2, and PayResult reads the result status from it.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            LogUtils.e("支付宝支付结果:" + msg.toString());
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                // Both outcomes restore the pay button, but only a success goes on to notify the
                // server through payNotify.
                bt_pay.setOnClickListener(CoursePurchaseActivity.this::onClick);//再次开启点击监听.
                ToastUtils.showToast("支付成功");
                payNotify();
            } else {
                bt_pay.setOnClickListener(CoursePurchaseActivity.this::onClick);//再次开启点击监听.
                // 其他值就是代表支付失败
                ToastUtils.showToast("支付失败");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, and the TitleBarUtils call pairs with setTitle.
        EventBus.getDefault().unregister(this);
        TitleBarUtils.destroyTitleUtils();
    }
}
