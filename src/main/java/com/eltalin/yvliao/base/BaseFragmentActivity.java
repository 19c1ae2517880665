/*
 * Base for fragment-hosting activities, with the same status bar and density setup as the plain
 * base activity, plus saved-state hooks and a startup permission request. onCreate runs
 * initVariables, prcessSaveBundle when restoring and initViews before super.onCreate, then
 * requestPower and loadData. onSaveInstanceState gives subclasses the bundle before the framework
 * writes its own state.
 */
package com.eltalin.yvliao.base;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ScreenAdaptationUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.functions.Consumer;

public abstract class BaseFragmentActivity extends RxFragmentActivity implements View.OnClickListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarColor();
        ScreenAdaptationUtils.setCustomDensity(this, APP.getApp(), false);
        initVariables(getIntent());
        // Restored state reaches the subclass before initViews, so views can be built from it.
        if (savedInstanceState != null) {
            prcessSaveBundle(savedInstanceState);
        }
        initViews();
        super.onCreate(savedInstanceState);
        // The permission request is asynchronous, so loadData starts without waiting for the
        // user's answers.
        requestPower();
        loadData();
    }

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


        // Runs from onCreate before initViews, so a child exists here only if a content view was
        // already attached.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是 ContentView 的第一个子 View . 预留出系统 View 的空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }

        // setSystemUiVisibility replaces the whole flag set, so this last call decides it.
        // Luminance of at least 0.5 gives the light status bar flag, and anything darker gets the
        // default.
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


    protected abstract void prcessSaveBundle(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void loadData();


    /**
     * fragmentActivity的onSaveInstanceState
     *
     * @param outState
     */

    protected abstract void fragmentActivitySaveInstanceState(Bundle outState);

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public abstract void onClick(View v);

    /**
     * 获取EditText实例当中的文字
     *
     * @param editText
     * @return
     */
    public String getText(EditText editText) {
        // Returns the trimmed text, so whitespace-only input yields an empty string.
        return editText.getText().toString().trim();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Subclass state goes into the bundle before the framework saves its own.
        if (outState != null) {
            fragmentActivitySaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 完成当前界面并回传请求码为OK
     *
     * @param data
     */
    protected void setResuleOKFinish(Intent data) {
        // Null data sets RESULT_OK with no intent attached.
        if (data == null) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }


    /**
     * 请求权限
     */
    public void requestPower() {
        // Requests four permissions. requestEach emits one Permission per name, so the consumer
        // runs once for each.
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA
        )
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Only a granted permission reaches onPermissionsGranted, and both denied
                        // branches just log.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            LogUtils.i(permission.name + "以获取");
                            onPermissionsGranted(permission);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            LogUtils.e(permission.name + " 被拒绝并阻止再次获取");
                        } else {
                            LogUtils.e(permission.name + " 被拒绝");
                            // Denied permission with ask never again
                            // Need to go to the settings
                        }
                    }
                });
    }

    /**
     * 在获得权限后调用
     *
     * @param permission
     */
    protected void onPermissionsGranted(Permission permission) {

    }

    @Override
    protected void onRestart() {
        // Reapplies the custom density before the framework's restart work, as onCreate does.
        ScreenAdaptationUtils.setCustomDensity(this, APP.getApp(), false);

        super.onRestart();
    }
}
