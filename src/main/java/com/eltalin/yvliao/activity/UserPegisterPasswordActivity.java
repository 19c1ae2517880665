/*
 * Lets the user set a new password in one of two ways, chosen by the byCode flag. showMode swaps
 * the old-password field for the username and SMS-code rows. getCode requests a code through
 * updateTelcode, with UserLoginActivity.codeSent running the resend countdown. submit validates
 * the fields of the current way and calls updateTelcodBy or oldpasswd with one shared observer,
 * which writes the new password under the CacheDiskUtils key "password", the key the login screen
 * also fills, and then finishes.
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
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.CacheDiskUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

/**
 * 修改密码
 * Either with the old password, or with an SMS code sent for the account's username. On success
 * the cached password used by the silent re-login is replaced and the screen closes.
 */
public class UserPegisterPasswordActivity extends BaseActivity {
    /**
     * False by default, so the screen opens in old-password mode.
     */
    private boolean byCode;
    private EditText edit_username;
    private EditText edit_old_password;
    private EditText edit_code;
    private EditText edit_new_password;
    private View ll_code;
    private TextView txt_code;
    private TextView tv_switch_mode;
    private Button btn_submit;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_pegister_password);
        TitleBarUtils.setTitle(this, "修改密码", true);
        edit_username = findViewById(R.id.edit_username);
        edit_old_password = findViewById(R.id.edit_old_password);
        edit_code = findViewById(R.id.edit_code);
        edit_new_password = findViewById(R.id.edit_new_password);
        ll_code = findViewById(R.id.ll_code);
        txt_code = findViewById(R.id.txt_code);
        tv_switch_mode = findViewById(R.id.tv_switch_mode);
        btn_submit = findViewById(R.id.btn_submit);
        txt_code.setOnClickListener(this);
        tv_switch_mode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Prefills the username from the stored user when there is one. With nobody logged in the
        // field stays empty and must be typed before a code can be sent.
        if (APP.getUserinfo() != null && APP.getUserinfo().getUser() != null) {
            edit_username.setText(APP.getUserinfo().getUser().getUsername());
        }
        showMode();
    }

    private void showMode() {
        edit_old_password.setVisibility(byCode ? View.GONE : View.VISIBLE);
        // The username is needed only for the code way, so it is hidden in the old-password way.
        edit_username.setVisibility(byCode ? View.VISIBLE : View.GONE);
        ll_code.setVisibility(byCode ? View.VISIBLE : View.GONE);
        tv_switch_mode.setText(byCode ? "使用原密码修改" : "使用验证码修改");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_mode:
                byCode = !byCode;
                showMode();
                break;
            case R.id.txt_code:
                getCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void getCode() {
        String username = getText(edit_username);
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        // The username field's text is sent as the number the code goes to, and an empty field is
        // refused with the phone-number toast.
        HttpUtils.getInstance().updateTelcode(this, UserLoginActivity.codeSent(this, txt_code), username);
    }

    private void submit() {
        final String newPassword = getText(edit_new_password);
        // The new password is checked first, whichever way is active.
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast("请输入新密码");
            return;
        }
        // Built before the branch so both ways share it; it is used only if that branch's own
        // checks pass.
        MyObserverInHttpResult<YvLiaoHttpResult> observer = new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult o) throws Exception {
                CacheDiskUtils.getInstance().put("password", newPassword);
                ToastUtils.showToast("修改成功");
                finish();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        };
        if (byCode) {
            String username = getText(edit_username);
            String code = getText(edit_code);
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            // The argument order here is code, new password, username.
            HttpUtils.getInstance().updateTelcodBy(this, observer, code, newPassword, username);
        } else {
            String oldPassword = getText(edit_old_password);
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.showToast("请输入原密码");
                return;
            }
            // Only the old and new passwords are sent; the username field plays no part in this
            // way.
            HttpUtils.getInstance().oldpasswd(this, observer, oldPassword, newPassword);
        }
    }
}
