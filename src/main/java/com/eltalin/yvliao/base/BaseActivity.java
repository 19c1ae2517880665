/*
 * Common base for plain activities. onCreate colours the status bar, applies the custom screen
 * density and registers the activity with the app object, then runs the subclass hooks. It also
 * offers helpers for reading trimmed EditText text and for finishing with RESULT_OK, and it
 * reapplies the density on restart.
 */
package com.eltalin.yvliao.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.utils.LoadingUtil;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ScreenAdaptationUtils;
import com.trello.rxlifecycle2.components.RxActivity;

public abstract class BaseActivity extends RxActivity implements View.OnClickListener {


    private boolean isTitleShow = false;

    /**
     * initVariables and initViews run before super.onCreate and loadData runs after it, so views
     * built in initViews exist when loadData starts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarColor();
        ScreenAdaptationUtils.setCustomDensity(this, APP.getApp(), false);
        APP.getApp().addActivity(this);
        initVariables(getIntent());
        initViews();
        super.onCreate(savedInstanceState);
        loadData();
        LogUtils.e("当前Activity:" + getClass().getSimpleName());
    }

    /**
     * Called first in onCreate, before initViews, so the content frame has a child here only if a
     * content view was already attached.
     */
    public void setStatusBarColor() {
        Window window = getWindow();
        //自定义contentView时需要，判断是否已是DecorView，如果不是则设置fitsSystemWindows
        //取消半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //需要设置这个flag才能设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup mContentView = window.findViewById(android.R.id.content);


        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是 ContentView 的第一个子 View . 预留出系统 View 的空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }

        // Each setSystemUiVisibility call replaces the whole flag set, so this branch decides the
        // final value. A primary colour with luminance of at least 0.5, such as white at 1.0, gets
        // the light status bar flag for dark icons, while black at 0.0 keeps the default.
        if (isLightColor(ContextCompat.getColor(this, R.color.colorPrimary))) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 初始化变量
     *
     * @param intent
     */

    protected abstract void initVariables(Intent intent);

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void loadData();


    @Override
    public abstract void onClick(View v);

    /**
     * 获取EditText实例当中的文字
     *
     * @param editText
     * @return
     */
    public String getText(EditText editText) {
        // Empty or whitespace-only input returns an empty string and logs the view id. Otherwise
        // it returns the trimmed text, so "  ab " becomes "ab".
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            LogUtils.e("从edittext中获取到的数据为空!"+editText.getId());
            return "";
        } else {
            return editText.getText().toString().trim();
        }
    }

    /**
     * 完成当前界面并回传请求码为OK
     *
     * @param data
     */
    protected void setResuleOKFinish(Intent data) {
        // With no data, the result carries no intent.
        if (data==null){
            setResult(RESULT_OK);
        }else {
            setResult(RESULT_OK,data);
        }
        finish();
    }

    public void setTitle(String title, boolean isTitleShow) {
        this.isTitleShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LoadingUtil.dismiss();
        APP.getApp().resumeActivity(BaseActivity.this);
    }

    @Override
    protected void onRestart() {
        // Reapplies the density that onCreate set, before the framework's restart work.
        ScreenAdaptationUtils.setCustomDensity(this, APP.getApp(), false);

        super.onRestart();
    }

}
