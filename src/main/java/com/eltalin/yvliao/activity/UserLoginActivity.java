/*
 * Handles login and sign-up from a single form whose visible fields depend on the mode field.
 * onClick changes mode and calls showMode to reshape the form, asks for an SMS code through
 * getCode, or validates and sends the form through submit. Every login path ends in loginObserver,
 * which saves the returned UserLogin in APP, caches phone and password through CacheDiskUtils,
 * posts USERLOGIN and finishes. codeSent is package-visible and is shared with the change-password
 * screen for its 60-second resend countdown.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.RxManager;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录 / 注册
 * Three modes on one screen: phone + password, phone + SMS code, and registration (phone, SMS
 * code, password, name, optional referral code), which logs in with the new account after it is
 * created. A successful login stores the user and the credentials that MainActivityV2 uses to log
 * in again, posts USERLOGIN and closes the screen.
 */
public class UserLoginActivity extends BaseActivity {
    /**
     * The mode toggle switches only between 0 and 1, and the register link switches between 2 and
     * 0, so leaving register mode always lands on password login.
     */
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_CODE = 1;
    private static final int MODE_REGISTER = 2;

    private int mode = MODE_PASSWORD;
    private EditText edit_username;
    private EditText edit_password;
    private EditText edit_code;
    private EditText edit_name;
    private EditText edit_refcode;
    private View ll_code;
    private TextView txt_code;
    private TextView tv_switch_mode;
    private TextView tv_register;
    private Button btn_login;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_login);
        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        edit_code = findViewById(R.id.edit_code);
        edit_name = findViewById(R.id.edit_name);
        edit_refcode = findViewById(R.id.edit_refcode);
        ll_code = findViewById(R.id.ll_code);
        txt_code = findViewById(R.id.txt_code);
        tv_switch_mode = findViewById(R.id.tv_switch_mode);
        tv_register = findViewById(R.id.tv_register);
        btn_login = findViewById(R.id.btn_login);
        txt_code.setOnClickListener(this);
        tv_switch_mode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        showMode();
    }

    /**
     * Every visible field is derived from mode alone, so calling this after any mode change leaves
     * the form consistent. The password field shows in modes 0 and 2 and the code row in modes 1
     * and 2. Name and referral code show only in mode 2, and the login-kind toggle is hidden
     * there.
     */
    private void showMode() {
        TitleBarUtils.setTitle(this, mode == MODE_REGISTER ? "注册" : "登录", true);
        edit_password.setVisibility(mode == MODE_CODE ? View.GONE : View.VISIBLE);
        ll_code.setVisibility(mode == MODE_PASSWORD ? View.GONE : View.VISIBLE);
        edit_name.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        edit_refcode.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        tv_switch_mode.setVisibility(mode == MODE_REGISTER ? View.GONE : View.VISIBLE);
        tv_switch_mode.setText(mode == MODE_PASSWORD ? "验证码登录" : "密码登录");
        tv_register.setText(mode == MODE_REGISTER ? "已有账号，去登录" : "没有账号？去注册");
        btn_login.setText(mode == MODE_REGISTER ? "注册" : "登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_mode:
                // The toggle is hidden in register mode, so this in practice switches only between
                // password and code login.
                mode = mode == MODE_PASSWORD ? MODE_CODE : MODE_PASSWORD;
                showMode();
                break;
            case R.id.tv_register:
                mode = mode == MODE_REGISTER ? MODE_PASSWORD : MODE_REGISTER;
                showMode();
                break;
            case R.id.txt_code:
                getCode();
                break;
            case R.id.btn_login:
                submit();
                break;
        }
    }

    /**
     * Returns the typed phone, or null after telling the user what is wrong with it.
     */
    private String checkPhone() {
        String phone = getText(edit_username);
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return null;
        }
        // Only the length is checked, exactly 11 characters; what the characters are is left to
        // the server.
        if (phone.length() != 11) {
            ToastUtils.showToast("请检查手机号是否正确");
            return null;
        }
        return phone;
    }

    private void getCode() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        // Both requests share the same countdown observer: registration asks for its code through
        // gettelcode, and the two login modes ask through loginTelCode.
        MyObserverInHttpResult<YvLiaoHttpResult> observer = codeSent(this, txt_code);
        if (mode == MODE_REGISTER) {
            HttpUtils.getInstance().gettelcode(this, observer, phone);
        } else {
            HttpUtils.getInstance().loginTelCode(this, observer, phone);
        }
    }

    /**
     * Observer of a request for an SMS code: once the code is sent, 60 s pass before another can be
     * asked for, and the label counts down meanwhile.
     */
    static MyObserverInHttpResult<YvLiaoHttpResult> codeSent(BaseActivity activity, TextView txt_code) {
        return new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult o) throws Exception {
                // Disabled first so the label cannot fire a second request while the countdown
                // runs.
                txt_code.setEnabled(false);
                // interval(0, 1 s) emits 0 at once and then one tick per second, and take(60)
                // stops after ticks 0 to 59. Ticks 0 to 58 show 59 minus the tick, so 59 at first
                // and 1 at the end. Tick 59 restores the label and re-enables it.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(60)
                        .compose(new RxManager(activity).setIoManager()).subscribe((aLong) -> {
                    if ((Long) aLong == 59) {
                        txt_code.setText("获取验证码");
                        txt_code.setEnabled(true);
                    } else {
                        txt_code.setText("还剩" + (59 - (Long) aLong) + "秒");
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
        };
    }

    private void submit() {
        final String phone = checkPhone();
        if (phone == null) {
            return;
        }
        final String password = getText(edit_password);
        String code = getText(edit_code);
        // A password is required in password and register modes and a code in code and register
        // modes. In register mode both checks run before the nickname check below.
        if (mode != MODE_CODE && TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (mode != MODE_PASSWORD && TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if (mode == MODE_PASSWORD) {
            HttpUtils.getInstance().userlogin(this, loginObserver(phone, password), phone, password);
        } else if (mode == MODE_CODE) {
            HttpUtils.getInstance().userloginTelCode(this, loginObserver(phone, ""), phone, code);
        } else {
            // The nickname is checked last, after phone, password and code, so an empty nickname
            // is only reported once the other fields pass.
            String name = getText(edit_name);
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入昵称");
                return;
            }
            // After the observer the arguments are phone, code, password, referral code and name;
            // the referral code is sent as typed, even if empty.
            HttpUtils.getInstance().userRegister(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                @Override
                public void onSuccess(YvLiaoHttpResult o) throws Exception {
                    ToastUtils.showToast("注册成功");
                    // Once registered, the same phone and password log in at once through
                    // loginObserver, so the new account is stored exactly as after a password
                    // login.
                    HttpUtils.getInstance().userlogin(UserLoginActivity.this, loginObserver(phone, password), phone, password);
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onStart(Disposable disposable) {

                }
            }, phone, code, password, getText(edit_refcode), name);
        }
    }

    /**
     * After a code login no password is known, so an empty one is stored and the silent re-login
     * of MainActivityV2 will not succeed for that session.
     */
    private MyObserverInHttpResult<UserLogin> loginObserver(final String username, final String password) {
        return new MyObserverInHttpResult<UserLogin>() {
            @Override
            public void onSuccess(UserLogin userLogin) throws Exception {
                // The user goes into APP first, which also persists it as JSON, so anything
                // reacting to USERLOGIN can already read it from APP.
                APP.setUserinfo(userLogin);
                CacheDiskUtils.getInstance().put("username", username);
                CacheDiskUtils.getInstance().put("password", password);
                ToastUtils.showToast("登录成功");
                EventBus.getDefault().post(new EventBean(EventBean.USERLOGIN, userLogin));
                finish();
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        };
    }
}
