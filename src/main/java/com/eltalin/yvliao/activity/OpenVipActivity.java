/*
 * Lets the user buy a VIP membership with Alipay or WeChat Pay, or activate it with card fields,
 * then announces success over EventBus. initViews binds views, loadData shows a fetched or
 * passed-in price, and a tap on bt_pay dispatches on the checked radio button. Paid options either
 * create an order first through vipOrderAdd or reuse the intent's orderNo, then orderSignGet
 * fetches the signed payment data and hands it to the Alipay SDK on a worker thread or to the
 * WeChat SDK. Alipay results return through mHandler and WeChat results through EventMessage.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.AliPay;
import com.eltalin.yvliao.rsponse.PayResult;
import com.eltalin.yvliao.rsponse.VipOraderAdd;
import com.eltalin.yvliao.rsponse.VipPrice;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.eltalin.yvliao.wxapi.WxData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenVipActivity extends BaseFragmentActivity {

    private TextView tv_money;
    private ConstraintLayout cl_alipay, cl_wxpay, cl_vippay;
    private RadioButton rb_alipay, rb_wxpay, rb_vippay;
    private List<RadioButton> radioButtons;
    private Button bt_pay;
    private View ll_huiyuanka;
    private EditText ed_kahao, ed_kami;
    private String payType;
    private String orderNo;
    /**
     * Static, so the latest created order outlives this activity and is readable through
     * getVipOraderAdd; orderSignGet takes its order number when the intent gave no orderNo.
     */
    private static VipOraderAdd vipOraderAdd;
    //订单金额,有值的那么表示从订单页面跳转过来的,不用请求一边价格
    private double ordermoney;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper;
     * aliPay's worker thread posts the SDK result map here so views can be touched. Both branches
     * put the normal listener back on bt_pay, undoing the wait toast set in onClick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtils.e("支付宝支付结果:" + msg.toString());
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                bt_pay.setOnClickListener(OpenVipActivity.this::onClick);
                ToastUtils.showToast("支付成功");
                // Only the success path informs the server; payNotify closes the activity once
                // that call succeeds.
                payNotify();
            } else {
                bt_pay.setOnClickListener(OpenVipActivity.this::onClick);
                ToastUtils.showToast("支付失败");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for EventMessage to receive WeChat Pay results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables(Intent intent) {
        orderNo = intent.getStringExtra("orderNo");
        // -1 means no amount was passed; loadData and onClick both test for it, so any other value
        // marks a jump from the order page, where the existing order is paid instead of creating a
        // new one.
        ordermoney = intent.getDoubleExtra("ordermoney", -1);
    }

    @Override
    protected void initViews() {
        CacheDiskUtils.getInstance().put("payType", "VIP");
        setContentView(R.layout.activity_open_vip);

        TitleBarUtils.setTitle(this, "开通会员", true);

        cl_alipay = findViewById(R.id.cl_alipay);
        cl_wxpay = findViewById(R.id.cl_wxpay);
        cl_vippay = findViewById(R.id.cl_vippay);

        rb_alipay = findViewById(R.id.rb_alipay);
        rb_wxpay = findViewById(R.id.rb_wxpay);
        rb_vippay = findViewById(R.id.rb_vippay);

        bt_pay = findViewById(R.id.bt_pay);

        ll_huiyuanka = findViewById(R.id.ll_huiyuanka);

        ed_kahao = findViewById(R.id.ed_kahao);
        ed_kami = findViewById(R.id.ed_kami);

//        价格
        tv_money = findViewById(R.id.tv_money);

//        设置监听
        bt_pay.setOnClickListener(this);
        cl_alipay.setOnClickListener(this);
        cl_wxpay.setOnClickListener(this);
        cl_vippay.setOnClickListener(this);
        rb_alipay.setOnClickListener(this);
        rb_wxpay.setOnClickListener(this);
        rb_vippay.setOnClickListener(this);

        // Order matters: selectRadioButton walks this list and its last entry, rb_vippay, decides
        // the card panel's visibility.
        radioButtons = new ArrayList<>();
        radioButtons.add(rb_alipay);
        radioButtons.add(rb_wxpay);
        radioButtons.add(rb_vippay);

        if ("yuliao".equals("hhkt")) {
//            hhkt版本不显示会员卡激活
            cl_vippay.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {
        // Without an orderNo the price is fetched from the server; with one, the intent's amount
        // is shown, and an orderNo without an ordermoney extra (still -1) gives the error toast
        // instead.
        if (TextUtils.isEmpty(orderNo)) {
            HttpUtils.getInstance().getVipPrice(OpenVipActivity.this, new MyObserverInHttpResult<VipPrice>() {
                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onSuccess(VipPrice vipPrice) throws Exception {
                    tv_money.setText("¥ " + vipPrice.getInfo());
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } else {
            if (ordermoney != -1)
                tv_money.setText("¥ " + ordermoney);
            else
                ToastUtils.showToast("访问错误,请稍后重试");
        }
    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Each container row and its radio button are handled alike, so tapping either selects the
        // option; the button reads 激活 for card activation and 支付 for the two payment options.
        switch (v.getId()) {
            case R.id.cl_alipay:
                bt_pay.setText("支付");
                selectRadioButton(rb_alipay);
                break;
            case R.id.cl_wxpay:
                bt_pay.setText("支付");
                selectRadioButton(rb_wxpay);
                break;
            case R.id.cl_vippay:
                bt_pay.setText("激活");
                selectRadioButton(rb_vippay);
                break;
            case R.id.rb_alipay:
                bt_pay.setText("支付");
                selectRadioButton(rb_alipay);
                break;
            case R.id.rb_wxpay:
                bt_pay.setText("支付");
                selectRadioButton(rb_wxpay);
                break;
            case R.id.rb_vippay:
                bt_pay.setText("激活");
                selectRadioButton(rb_vippay);
                break;
            case R.id.bt_pay:
                // Stays -1 when nothing is checked, and then the inner switch matches no case.
                int checkedRadioButtonId = -1;
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (radioButtons.get(i).isChecked()) {
                        checkedRadioButtonId = radioButtons.get(i).getId();
                        break;
                    }
                }
                // Swapping the listener turns repeat taps into a wait toast while requests run;
                // failure callbacks and final payment results set onClick back.
                bt_pay.setOnClickListener(v1 -> ToastUtils.showToast("正在请求数据,请耐心等待"));
                switch (checkedRadioButtonId) {
                    case R.id.rb_alipay:
                        payType = "alipay";
                        if (ordermoney != -1) {
                            LogUtils.e("由订单页面跳转,不需要生成订单号");
                            // The order already exists, so orderSignGet uses the orderNo from the
                            // intent.
                            orderSignGet();
                        } else
                            vipOrderAdd();
                        break;
                    case R.id.rb_wxpay:
                        payType = "wx";
                        if (ordermoney != -1) {
                            LogUtils.e("由订单页面跳转,不需要生成订单号");
                            orderSignGet();
                        } else
                            vipOrderAdd();
                        break;
                    case R.id.rb_vippay:
                        // Card activation sends no payType and needs no order.
                        payType = "";
                        vipCard();
                        break;
                }

                break;
        }
    }

    public static VipOraderAdd getVipOraderAdd() {
        return vipOraderAdd;
    }

    /**
     * Checks the matching button and unchecks the rest. ll_huiyuanka's visibility is rewritten on
     * every pass, so the last list entry wins: choosing rb_vippay shows the card fields, while
     * choosing rb_alipay ends with the rb_vippay pass hiding them.
     */
    private void selectRadioButton(RadioButton radioButton) {
        for (int i = 0; i < radioButtons.size(); i++) {
            if (radioButtons.get(i).getId() == radioButton.getId()) {
                radioButtons.get(i).setChecked(true);
                ll_huiyuanka.setVisibility(View.VISIBLE);
            } else {
                radioButtons.get(i).setChecked(false);
                ll_huiyuanka.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a VIP order on the server and stores it in the static field before orderSignGet
     * reads its order number. The listener is restored as soon as the sign request starts, not
     * after payment.
     */
    private void vipOrderAdd() {
        HttpUtils.getInstance().orderAdd(this,
                new MyObserverInHttpResult<VipOraderAdd>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(VipOraderAdd vipOraderAdd) throws Exception {
                        OpenVipActivity.vipOraderAdd = vipOraderAdd;
                        orderSignGet();
                        bt_pay.setOnClickListener(OpenVipActivity.this::onClick);
                    }

                    @Override
                    public void onFailure(String msg) {
                        bt_pay.setOnClickListener(OpenVipActivity.this::onClick);

                    }
                });
    }

    /**
     * Precondition: orderNo came from the intent or vipOrderAdd has just succeeded, because an
     * empty orderNo is filled from vipOraderAdd. Sends orderNo and payType, then branches on
     * payType with the returned signed string; an empty string only shows an error toast.
     */
    private void orderSignGet() {
        if (TextUtils.isEmpty(orderNo))//没有传入订单号时使用新生成的订单号
            orderNo = vipOraderAdd.getInfo().getOrderNo();
        HttpUtils.getInstance().orderSignGet(this,
                new MyObserverInHttpResult<AliPay>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(final AliPay s) throws Exception {
                        if (!TextUtils.isEmpty(s.getInfo())) {
                            switch (payType) {
                                case "alipay":
                                    aliPay(s);
                                    break;
                                case "wx":
                                    String info = s.getInfo();
                                    // The payload arrives with escaped quotes; removing every
                                    // backslash turns, for example, {\"appid\":\"x\"} into
                                    // {"appid":"x"} so Gson can map it onto WxData.
                                    String newinfo = info.replaceAll("\\\\", "");
                                    LogUtils.e("去除后的字符串为" + newinfo);
                                    Gson gson = new Gson();
                                    WxData wxData = gson.fromJson(newinfo, WxData.class);
                                    LogUtils.e("Gson后的结果为:" + wxData);
                                    LogUtils.e("Gson后的结果为----:" + wxData.getAppid());
                                    LogUtils.e("Gson后的结果为----:" + APP.getWxAppId());
                                    PayReq request = new PayReq();
                                    request.appId = wxData.getAppid();
                                    request.partnerId = wxData.getPartnerid();
                                    request.prepayId = wxData.getPrepayid();
                                    request.packageValue = wxData.getPackageX();
                                    request.nonceStr = wxData.getNoncestr();
                                    request.timeStamp = wxData.getTimestamp();
                                    request.sign = wxData.getSign();
                                    // sendReq only opens WeChat; the outcome arrives later as a
                                    // WXPAYSUCCESS event handled in EventMessage.
                                    WXAPIFactory.createWXAPI(OpenVipActivity.this, wxData.getAppid(), false).sendReq(request);
                                    break;
                            }

                        } else {
                            ToastUtils.showToast("数据错误,请稍后重试!");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        bt_pay.setOnClickListener(OpenVipActivity.this::onClick);

                    }
                }, orderNo, payType);
    }

    /**
     * PayTask.payV2 blocks until the Alipay screen closes, so it runs on a new thread and posts
     * its result map to mHandler for the main thread.
     */
    private void aliPay(final AliPay s) {
        LogUtils.e("调用支付宝");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtils.e("支付宝信息为:" + s.getInfo());
                PayTask alipay = new PayTask(OpenVipActivity.this);
                Map<String, String> result = alipay.payV2(s.getInfo(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void vipCard() {
        // Both fields are trimmed and sent as they are, even when empty.
        String kahao = ed_kahao.getText().toString().trim();
        String kami = ed_kami.getText().toString().trim();
        HttpUtils.getInstance().vipCard(this,
                new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                        LogUtils.e("会员卡激活成功");
                        ToastUtils.showToast("会员卡激活成功!");
//                        发送通知 支付成功
                        EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
                        OpenVipActivity.this.finish();
                        bt_pay.setOnClickListener(OpenVipActivity.this::onClick);


                    }

                    @Override
                    public void onFailure(String msg) {
                        bt_pay.setOnClickListener(OpenVipActivity.this::onClick);

                    }
                }, kahao, kami);
    }

    /**
     * Reports a completed Alipay payment for orderNo to the server. Only on success are both
     * events posted and the activity closed; on failure it just logs, leaving the user here with
     * bt_pay active again.
     */
    private void payNotify() {
        HttpUtils.getInstance().payNotify(OpenVipActivity.this,
                new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                        LogUtils.e("支付成功,并成功回调服务器数据");
                        //                        发送通知 支付成功
                        EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
//                        发送通知,刷新我的页面的数据
                        EventBus.getDefault().post(new EventBean(EventBean.OPENVIP, true));
                        OpenVipActivity.this.finish();

                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e("支付成功,回调服务器数据失败");
                    }
                }, orderNo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("会员开通页面:onDestroy执行");
        EventBus.getDefault().unregister(this);
    }

    //    微信支付回调结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        // Receives every EventBean on the default bus, including those this class posts, and acts
        // only on WXPAYSUCCESS, whose info is cast to int: 1 posts OPENVIP and closes, 2 and 3
        // restore bt_pay with a failure or cancel toast, other values do nothing.
        LogUtils.e("微信开通VIP回调结果为:" + eventBean.getTypeNum());
        if (eventBean.getTypeNum() == EventBean.WXPAYSUCCESS) {
            LogUtils.e("微信开通VIP回调结果为:" + (int) eventBean.getInfo());
            switch ((int) eventBean.getInfo()) {
                case 1:
                    // Unlike the Alipay path, no payNotify call is made and ALIPAYOPENVIP is not
                    // posted.
                    EventBus.getDefault().post(new EventBean(EventBean.OPENVIP, true));
                    finish();
                    break;
                case 2:
                    bt_pay.setOnClickListener(OpenVipActivity.this::onClick);
                    ToastUtils.showToast("支付失败");
                    break;
                case 3:
                    bt_pay.setOnClickListener(OpenVipActivity.this::onClick);
                    ToastUtils.showToast("支付取消");
                    break;
            }
        }
    }


}
