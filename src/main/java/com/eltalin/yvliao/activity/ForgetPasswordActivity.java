/*
 * Shows the forgot-password layout. It reads no intent values, loads no data and handles no
 * clicks.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 *    desc   :忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity {
    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
