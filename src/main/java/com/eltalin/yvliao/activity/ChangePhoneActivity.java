/*
 * Shows the logged-in user's current phone number on a change-phone form with number and code
 * fields. The get-code button is wired to onClick.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {
    private TextView tv_user_phone;
    private EditText ed_change_phone;
    private EditText ed_change_code;
    private TextView tv_change_get_code;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_change_phone);
        tv_user_phone = findViewById(R.id.tv_user_phone);
        ed_change_phone = findViewById(R.id.ed_change_phone);
        ed_change_code = findViewById(R.id.ed_change_code);
        tv_change_get_code = findViewById(R.id.tv_change_get_code);
        tv_change_get_code.setOnClickListener(this);
    }

    @Override
    protected void initVariables(Intent intent) {

    }


    @Override
    protected void loadData() {
        // Without a logged-in user the phone label is left as the layout sets it.
        if (APP.getUserinfo() != null) {
            String phone = APP.getUserinfo().getUser().getPhone();
            tv_user_phone.setText("当前绑定的手机号 " + phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_change_get_code:

                break;
        }
    }
}
