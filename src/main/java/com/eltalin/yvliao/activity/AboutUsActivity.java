/*
 * Shows the installed app's version name under an about-us title. initViews binds the text view,
 * which loadData then fills from PackageManager.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.widget.TitleBarUtils;

public class AboutUsActivity extends BaseActivity {
    private TextView txt_vesioncode;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about_us);
        txt_vesioncode = findViewById(R.id.txt_vesioncode);
        TitleBarUtils.setTitle(this, "关于我们", true);

    }

    @Override
    protected void initVariables(Intent intent) {

    }


    @Override
    protected void loadData() {
        // If the package lookup throws, the trace is printed and the version text is left as the
        // layout has it.
        try {
            String versionName = getVersionName();
            txt_vesioncode.setText("当前版本号：" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * The versionName shown to the user.
     */
    private String getVersionName() throws Exception {

        // 获取packageManager的实例
        PackageManager packageManager = getPackageManager();

        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

        // Uses versionName, the human-readable string, rather than the numeric versionCode.
        return packInfo.versionName;

    }

}
