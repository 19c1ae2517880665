/*
 * Lets the user pick phone contacts and send them a share message by SMS. loadData checks contacts
 * permission, reads and sorts the address book into a selectable list, and fetches the share text
 * from the server setting "m_tongxunlu_word". The side bar jumps the list to the first contact
 * with the chosen letter. The title-bar button gathers selected numbers and opens the SMS app with
 * the fetched text, fetching it again if it is not yet available.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.address.PhoneDto;
import com.eltalin.yvliao.address.PhoneUtil;
import com.eltalin.yvliao.address.SelectSortAdapter;
import com.eltalin.yvliao.address.SideBar;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.SettingParamsResult;
import com.eltalin.yvliao.utils.PermissionUtil;
import com.eltalin.yvliao.utils.StringFormatUtil;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.CustomWaitDialogUtil;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity {


    private ListView listView;
    private SideBar sideBar;
    private SelectSortAdapter adapter;
    /**
     * Contacts sorted in loadData; the side bar depends on this order to find the first entry of
     * each letter.
     */
    private List<PhoneDto> phone;
    /**
     * Share text built from the server setting with the user's code filled in; null until
     * getSettingParams succeeds.
     */
    private String mShareText;


    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_address);
        TitleBarUtils.setTitle(this, "关于我们", "发送短信").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without share text the tap only starts a new fetch and asks the user to retry.
                if (TextUtils.isEmpty(mShareText)) {
                    getSettingParams();
                    ToastUtils.showToast("分享信息获取失败，请重试");
                    return;
                }
                List<String> numbers = new ArrayList<>();
                // adapter is only created in loadData when contacts exist. With an empty address
                // book, adapter is still null and the selection is treated as empty.
                List<PhoneDto> list = adapter == null ? new ArrayList<PhoneDto>() : adapter.getSelectList();
                if (list.isEmpty()) {
                    ToastUtils.showToast("请选择要发送的联系人");
                    return;
                }
                for (PhoneDto phoneDto : list) {
                    numbers.add(phoneDto.getTelPhone());
                }

                String smsBody = "";
                // Numbers are joined with a trailing ";" each, so two contacts 111 and 222 give
                // "111;222;".
                for (String number : numbers) {
                    smsBody += (number + ";");
                }

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("smsto:"));
                intent.setType("vnd.android-dir/mms-sms");
                // 设置收件人，这里是多个号码
                intent.putExtra("address", smsBody);
                intent.putExtra("sms_body", mShareText);
                startActivity(intent);
            }
        });
        listView = findViewById(R.id.listView);
        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Linear scan returns at the first case-insensitive letter match; a letter with no
                // contacts leaves the list where it was.
                for (int i = 0; i < phone.size(); i++) {
                    if (selectStr.equalsIgnoreCase(phone.get(i).getFirstLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });


    }

    @Override
    protected void initVariables(Intent intent) {

    }


    @Override
    protected void loadData() {
        // Without contacts permission the screen closes at once, so phone is only read when
        // permission is held.
        if (!PermissionUtil.havaReadContacts(this)) {
            ToastUtils.showToast("通讯录权限未授权,请授权后使用");
            finish();
            return;
        }
        phone = new PhoneUtil(this).getPhone();
        // An empty address book returns before the adapter and share text are set up.
        if (phone.isEmpty()) {
            ToastUtils.showToast("通讯录数据为空");
            return;
        }
        // Sorting uses PhoneDto's natural ordering, which the side-bar lookup relies on.
        Collections.sort(phone);
        adapter = new SelectSortAdapter(this, phone);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row toggles its selected flag and redraws the list; the send button
                // later reads the selected rows.
                PhoneDto phoneDto = (PhoneDto) adapter.getItem(i);
                phoneDto.setSelect(!phoneDto.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        // The share text is fetched only once contacts are shown.
        getSettingParams();

    }

    /**
     * Requests the "m_tongxunlu_word" setting with a blocking wait dialog, which both success and
     * failure close.
     */
    private void getSettingParams() {
        HttpUtils.getInstance().settingParams(this, new MyObserverInHttpResult<SettingParamsResult>() {

            @Override
            public void onStart(Disposable d) {
                CustomWaitDialogUtil.showWaitDialog(AddressActivity.this, "数据加载中...", false);
            }

            @Override
            public void onSuccess(SettingParamsResult bean) throws Exception {
                CustomWaitDialogUtil.stopWaitDialog();
                List<SettingParamsResult.DataBean> data = bean.getData();
                System.out.println(new Gson().toJson(data));
                if (data == null || data.isEmpty()) {
                    return;
                }
                for (SettingParamsResult.DataBean dataBean : data) {
                    String name = dataBean.getName();
                    // The first entry with this name wins; its value is formatted with a "code"
                    // placeholder set to the user's verification code, or "" with no user.
                    if ("m_tongxunlu_word".equals(name)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("code", APP.getUserinfo() != null ? APP.getUserinfo().getUser().getVerCode() : "");
                        mShareText = StringFormatUtil.format(dataBean.getValue(), map);
                        return;
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                CustomWaitDialogUtil.stopWaitDialog();
            }
        }, "m_tongxunlu_word");
    }

    @Override
    public void onClick(View v) {

    }
}
