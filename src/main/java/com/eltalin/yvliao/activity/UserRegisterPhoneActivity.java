/*
 * Lets the user change the account's phone number in two steps: request a verification code for
 * the new number, then submit the number together with that code. Tapping txt_code checks the
 * number and calls updatePhonecode. On success, a 60-tick countdown rewrites the label and swaps
 * its click handler, so no new request can start until the last tick. The code field's text
 * watcher decides whether btn_login submits through onClick or only shows a hint. A successful
 * updateGetCode closes the screen and posts a USEROUT event on EventBus.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号
 *
 */

public class UserRegisterPhoneActivity extends BaseActivity {


    private EditText edit_code;
    private EditText edit_userNewPhone;
    TextView txt_code;
    private Button btn_login;
    private boolean b;
    private String title;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_register_phone);
        TitleBarUtils.setTitle(this, "修改手机号", true);
        edit_userNewPhone = findViewById(R.id.edit_username);
        txt_code = findViewById(R.id.txt_code);
        edit_code = findViewById(R.id.edit_code);
        btn_login = findViewById(R.id.btn_login);
        // Only the code label gets a listener here; in this class, btn_login receives a listener
        // only after the code field's text first changes, through setEdFocusChange.
        txt_code.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        //设置验证码输入框的监听
        setEdFocusChange();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_code:
                final String userNewPhone = edit_userNewPhone.getText().toString();

                if (TextUtils.isEmpty(userNewPhone)) {
                    ToastUtils.showToast("请输入新手机号");
                    return;
                }
                // Both branches require exactly 11 characters and nothing else, so any
                // 11-character input passes; digits and prefix are not checked.
                if (userNewPhone.length() != 11) {
                    ToastUtils.showToast("请检查手机号是否正确");
                    return;
                }
                HttpUtils.getInstance().updatePhonecode(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onSuccess(YvLiaoHttpResult o) throws Exception {


                        // interval(0, 1, SECONDS) fires at once and then every second; take(60)
                        // ends the stream after values 0 through 59.
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(60)//限制次数

                                .compose(new RxManager(UserRegisterPhoneActivity.this).setIoManager()).subscribe((aLong) -> {

                            // The last value, 59, restores the label and routes clicks back to
                            // onClick, so a new code can be requested.
                            if ((Long) aLong == 59) {

                                txt_code.setText("获取验证码");

                                txt_code.setOnClickListener(UserRegisterPhoneActivity.this::onClick);

                            } else {
                                // At tick k the label shows 59 - k seconds left, so k = 0 shows 59
                                // and k = 58 shows 1, while a click during that tick reports 60 -
                                // k.
                                txt_code.setText("还剩" + (59 - (Long) aLong) + "秒");
                                txt_code.setOnClickListener(view -> ToastUtils.showToast((60 - (Long) aLong) + "秒后可重新发送"));

                            }


                        });

                        ToastUtils.showToast("验证码已发送");
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onStart(Disposable disposable) {

                    }
                }, userNewPhone);


                break;
            case R.id.btn_login:
                String phone = edit_userNewPhone.getText().toString();
                String code = edit_code.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入新手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                    return;
                }

                if (phone.length() != 11) {
                    ToastUtils.showToast("请检查手机号是否正确");
                    return;
                }

                // Phone and code are sent as typed; the screen closes only in onSuccess, so after
                // a failed request the entered values remain for another try.
                HttpUtils.getInstance().updateGetCode(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onSuccess(YvLiaoHttpResult o) throws Exception {
                        ToastUtils.showToast("修改成功");
                        UserRegisterPhoneActivity.this.finish();
                        // finish() only schedules the close, so this post still runs and any
                        // registered subscriber receives USEROUT with true.
                        EventBus.getDefault().post(new EventBean(EventBean.USEROUT, true));

                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                }, phone, code);


                break;
        }
    }


    private void setEdFocusChange() {
        //添加监听
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The toggle looks only at the code field being non-empty; the phone number is
                // checked later, in onClick.
                if (s.length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    btn_login.setOnClickListener(UserRegisterPhoneActivity.this);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    // Swapping the listener instead of disabling the button keeps it tappable, so
                    // the hint toast can explain why nothing is submitted.
                    btn_login.setOnClickListener(view -> ToastUtils.showToast("请检查输入信息是否填写正确"));
                }
            }
        });

    }
}
