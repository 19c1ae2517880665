/*
 * Password change screen that only sets its layout; no data is loaded.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

/**
 * 修改密码
 */
public class ChangeThePasswordActivity extends BaseActivity {


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_the_password);
    }

    @Override
    protected void initVariables(Intent intent) {

    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }
}
