/*
 * Hosts two message tabs, one for system messages and one for user messages, in a ViewPager with a
 * SmartTabLayout tab strip. initViews builds both fragments and passes them, together with a title
 * array chosen by BuildConfig.FLAVOR, to VideoDetailsFragmentAdapter. It then binds the tab strip
 * to the pager after the adapter is set. The other lifecycle hooks are empty, so this activity
 * neither loads nor saves any state of its own.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.fragment.SystemMessageFragment;
import com.eltalin.yvliao.fragment.UserMessageFragment;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseFragmentActivity {
    private ViewPager vp_message;
    private SmartTabLayout stl_message;
    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_message);
        TitleBarUtils.setTitle(this,"通知",true);
        stl_message=findViewById(R.id.stl_message);
        vp_message=findViewById(R.id.vp_message);
        // Fragment order sets tab order: index 0 is system messages and index 1 is user messages,
        // matched element by element with the title arrays.
        List<Fragment> messageFragments=new ArrayList<>();
        String[] systemTabTitles={"公告消息","我的信息"};
        String[] tabTitles={"系统消息","我的信息"};
        messageFragments.add(SystemMessageFragment.getFragment());
        messageFragments.add(UserMessageFragment.getFragment());
        // If the flavor matches neither name, this stays null and the pager gets no adapter.
        VideoDetailsFragmentAdapter messageFragmentAdapter=null;
        // BuildConfig.FLAVOR is "yuliao" in this build, so the second branch is always taken and
        // the tabs are always titled with tabTitles; systemTabTitles is never used.
        if ("dingguagua".equals(BuildConfig.FLAVOR)){
            messageFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, messageFragments, systemTabTitles);

        }else if (BuildConfig.FLAVOR.equals("yuliao")){

            messageFragmentAdapter  =new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, messageFragments, tabTitles);

        }
        vp_message.setAdapter(messageFragmentAdapter);
        // Binding comes after setAdapter so the tab strip can build its tabs from the adapter's
        // pages.
        stl_message.setViewPager(vp_message);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {

    }
}
