/*
 * Shows a static about screen: initViews sets the layout and title bar, and no data or clicks are
 * handled.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.widget.TitleBarUtils;

public class AboutActivity extends BaseActivity {


    /**
     * Only delegates to the base class; the layout is set later in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about);

        TitleBarUtils.setTitle(this, "关于我们", true);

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
