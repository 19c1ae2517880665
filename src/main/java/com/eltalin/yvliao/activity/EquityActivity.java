/*
 * Shows the membership privileges page. Its single button opens OpenVipActivity. No state is saved
 * or restored, and nothing is loaded.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.widget.TitleBarUtils;

/** 会员特权页面 */
public class EquityActivity extends BaseFragmentActivity {
    private Button btn_goVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Empty, so nothing is restored from a saved bundle.
     */
    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_equity);
        TitleBarUtils.setTitle(this,"开通会员",true);
        btn_goVip = findViewById(R.id.btn_goVip);
        btn_goVip.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_goVip:
                // A new OpenVipActivity is started on top of this one, which stays on the back
                // stack.
                startActivity(new Intent(this, OpenVipActivity.class));
                break;
        }
    }

    /**
     * Empty, so nothing is added to the saved state.
     */
    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }

}
