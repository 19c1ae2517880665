/*
 * Drives a settings list built from the setting_menu menu resource. Each menu item's
 * numericShortcut picks a row type: 'a' is the go-right row, 'b' the version text and 'c' the
 * switch. getChildViewLayout maps that type to a layout, onCreateChildViewHolder picks the holder
 * class and onBindChildViewHolder fills it. Taps reach onItemClick with the menu item id; it opens
 * screens, empties the cache directory, runs a version check or fetches a phone number for a
 * dialog. The LifecycleProvider from the constructor is passed to the version check and the phone
 * request, and the switch row reads and writes the "NOT_WIFI_PLAY" preference through SPUtils.
 */
package com.eltalin.yvliao.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.AboutActivity;
import com.eltalin.yvliao.activity.AboutUsActivity;
import com.eltalin.yvliao.activity.FeedbackActivity;
import com.eltalin.yvliao.activity.UserPegisterPasswordActivity;
import com.eltalin.yvliao.activity.UserRegisterPhoneActivity;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.checkversion.CheckBaseVersion;
import com.eltalin.yvliao.net.checkversion.PackageUtils;
import com.eltalin.yvliao.net.checkversion.VersionCallBackInterface;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TelDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

@SuppressLint("RestrictedApi")
public class SettingMenuAdapter extends MenuListBaseAdapter {

    /**
     * The three view-type constants must agree across getItemViewType, getChildViewLayout and
     * onCreateChildViewHolder; a new type needs a case in each.
     */
    private static final int VIEW_TYPE_GORIGHT = 1;
    private static final int VIEW_TYPE_SWITCH = 2;
    private static final int VIEW_TYPE_TEXT = 3;
    private LifecycleProvider mProvider;

    public SettingMenuAdapter(LifecycleProvider mProvider) {
        //必须实现的一步，构造menu
        buildMenuList(R.menu.setting_menu);
        this.mProvider = mProvider;
    }

    @Override
    protected MenuListBaseViewHolder onCreateChildViewHolder(View childView, int viewType) {
        switch (viewType) {
            // VIEW_TYPE_GORIGHT has no case of its own and takes the plain holder below, like any
            // unmatched type.
            case VIEW_TYPE_SWITCH:
                //自定义的SwitchButtonViewHolder ，继承MenuListBaseViewHolder
                return new SwitchButtonViewHolder(childView);
            case VIEW_TYPE_TEXT:
                return new VersionNameViewHolder(childView);
            default:
                //default的MenuListBaseViewHolder
                //现在是通过xml中设置的numericShortcut区分不同的viewType，实际开发中最好自己定义
                return new MenuListBaseViewHolder(childView);
        }

    }

    @Override
    protected void onBindChildViewHolder(MenuListBaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SWITCH:
                SwitchButtonViewHolder orderForSomeViewHolder = (SwitchButtonViewHolder) holder;

                // Only the menu_id_yunxu item is bound here; its switch shows the stored
                // NOT_WIFI_PLAY flag, which is false when nothing has been saved yet.
                if (getItemData(position).getItemId() == R.id.menu_id_yunxu) {
                        boolean a = (boolean) SPUtils.get(holder.context, "NOT_WIFI_PLAY", false);
                        orderForSomeViewHolder.switchButton.setChecked(a);

                        // The listener is attached after setChecked, so restoring the saved value
                        // does not go through this new listener; from then on each toggle saves
                        // the new state at once.
                        orderForSomeViewHolder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            SPUtils.put(holder.context, "NOT_WIFI_PLAY", isChecked);
                        });
                }

                break;
            case VIEW_TYPE_TEXT:
                VersionNameViewHolder versionHolder = (VersionNameViewHolder) holder;

                // Prefixes the build's version name, e.g. VERSION_NAME "2.1.0" shows as 当前版本2.1.0.
                versionHolder.tvVersionName.setText(String.format("当前版本%s", BuildConfig.VERSION_NAME));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onItemClick(MenuListBaseViewHolder viewHolder, int id) {
        switch (id) {
            case R.id.menu_id_xiugai:
                Intent intent = new Intent(viewHolder.context, UserPegisterPasswordActivity.class);
                viewHolder.context.startActivity(intent);
                break;
            case R.id.menu_id_genghuan:
                Intent intent2 = new Intent(viewHolder.context, UserRegisterPhoneActivity.class);
                viewHolder.context.startActivity(intent2);
                break;
            case R.id.menu_id_qingchu:
                // Empties the app cache directory recursively; the directory itself stays. The
                // toast is shown whether or not each delete succeeded.
                deleteFiles(viewHolder.context.getCacheDir());
                ToastUtils.showToast("缓存清除成功！");
                break;
            case R.id.menu_id_banben:
                // All four callbacks are empty, so nothing in this adapter reacts to the outcome
                // of the check.
                new CheckBaseVersion(viewHolder.context, mProvider).getNewVersion(new VersionCallBackInterface() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void doCancel() {

                    }

                    @Override
                    public void doSure() {

                    }
                });
                break;
            case R.id.menu_id_submit_comment:
                FeedbackActivity.actionStart(viewHolder.context);
                break;
            case R.id.menu_id_guanyu:
                // The About target depends on the build flavor: "dingguagua" opens AboutActivity,
                // "yuliao" opens AboutUsActivity and "hhkt" opens a web page. Any other flavor
                // does nothing on this tap.
                if (BuildConfig.FLAVOR.equals("dingguagua")) {
                    // 跳转关于我们
                    Intent intent3 = new Intent(viewHolder.context, AboutActivity.class);
                    viewHolder.context.startActivity(intent3);
                } else if (BuildConfig.FLAVOR.equals("yuliao")) {
                    // 跳转关于我们
                    Intent intent3 = new Intent(viewHolder.context, AboutUsActivity.class);
                    viewHolder.context.startActivity(intent3);
                } else if (BuildConfig.FLAVOR.equals("hhkt")) {
                    String versionName = PackageUtils.getAppVersionName(viewHolder.context);
                    // The page address carries the App_URL string and the installed version name
                    // with a "v" prefix, e.g. version name 3.2 gives version=v3.2.
                    String url = "http://about.example/h5/aboutUs/aboutUs.html?u=" + viewHolder.context.getResources().getString(R.string.App_URL) +
                            "&sysCustomer=ptl-yuliao&version=v" + versionName + "&" +
                            "type=aboutus&app=ptl-yuliao&color=green";
                    Intent intent1 = new Intent(viewHolder.context, WebViewActivityV2.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("title", "关于我们");
                    intent1.putExtra("isNet", 1);
                    intent1.putExtra("isShowBack", 1);
                    intent1.putExtra("needLocation", 0);
                    viewHolder.context.startActivity(intent1);
                    // Returning here ends onItemClick just as the break below would, because
                    // nothing follows the switch.
                    return;
                }
                break;
            case R.id.menu_id_dianhua:
                // Only the first entry of the response is used, and its vals feed the dialog. A
                // null or empty list shows nothing, and a failure is silently ignored.
                HttpUtils.getInstance().getTels(mProvider, new MyObserverInHttpResult<SysTel>() {
                    @Override
                    public void onSuccess(SysTel sysTel) throws Exception {
                        List<SysTel.DataBean> data = sysTel.getData();
                        if (data != null && data.size() > 0) {
                            SysTel.DataBean dataBean = data.get(0);
                            TelDialog telDialog = new TelDialog.Builder(viewHolder.context).create(dataBean.getVals());
                            telDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The shortcut character comes from each item in the menu XML. Any character other than
        // 'a', 'b' or 'c' falls back to the base adapter's view type.
        switch (getItemData(position).getNumericShortcut()) {
            case 'a':
                return VIEW_TYPE_GORIGHT;

            case 'b':
                return VIEW_TYPE_TEXT;
            case 'c':
                return VIEW_TYPE_SWITCH;
            default:
                //.默认的viewType
                return super.getItemViewType(position);
        }

    }

    @Override
    protected int getChildViewLayout(int viewType) {
        // 根据viewType返回不同的布局文件ID
        switch (viewType) {
            case VIEW_TYPE_GORIGHT:
                return R.layout.item_layout_setting_goright;
            case VIEW_TYPE_SWITCH:
                return R.layout.item_layout_setting_switch;
            case VIEW_TYPE_TEXT:
                return R.layout.item_layout_setting_text;
            default:
                break;
        }
        // Any type other than the three constants gets 0 here, so the default view type receives
        // no layout from this method.
        return 0;
    }

    /**
     * Deletes what the folder holds (the image cache lives in the app's cache folder).
     */
    private static void deleteFiles(File folder) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion. Each child is emptied before it is deleted, so a directory's delete runs only
        // once its contents have been removed.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFiles(file);
                file.delete();
            }
        }
    }

    /**
     * Holder for 'c' rows that exposes the switch_button view so the bind step can set its state
     * and listener.
     */
    class SwitchButtonViewHolder extends MenuListBaseViewHolder {
        SwitchButton switchButton;

        SwitchButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            switchButton = itemView.findViewById(R.id.switch_button);
        }
    }


    /**
     * Holder for 'b' rows that exposes tv_version_name for the version text.
     */
    class VersionNameViewHolder extends MenuListBaseViewHolder {
        TextView tvVersionName;

        public VersionNameViewHolder(@NonNull View itemView) {
            super(itemView);
            tvVersionName = itemView.findViewById(R.id.tv_version_name);
        }
    }
}
