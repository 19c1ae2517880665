/*
 * Lets the user change their username. An optional title comes from the intent extra "title". The
 * submit button checks the trimmed text and sends it to updateUserInfo together with a fixed
 * second value of "男". A loading overlay shows while the request runs. On success, two EventBus
 * events are posted and the screen closes.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/** 修改用户昵称 */
public class EditUserInfoActivity extends BaseActivity {
    private EditText et_info;
    private String title;
    private View user_load;

    @Override
    protected void initVariables(Intent intent) {
        // May be null. In that case initViews leaves the title bar as the layout defines it.
        title=intent.getStringExtra("title");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_info);
        LogUtils.e("title"+title);
        if(!TextUtils.isEmpty(title))
        TitleBarUtils.setTitle(this,title,true);
        findViewById(R.id.btn_do).setOnClickListener(this);

        et_info = findViewById(R.id.et_info);
        user_load = findViewById(R.id.user_load);
        // The animated GIF inside the loading overlay is loaded once here. The request callbacks
        // only toggle the overlay's visibility.
        GlideUtils.loadGifImage(this,(ImageView) user_load.findViewById(R.id.iv_loading));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_do:
                // Trimming makes whitespace-only input count as empty, so "  " becomes "" and is
                // rejected before any request is sent.
                String username=et_info.getText().toString().trim();
                if(TextUtils.isEmpty(username)){
                    ToastUtils.showToast("输入的用户名不可为空");
                    return;
                }
                HttpUtils.getInstance().updateUserInfo(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        user_load.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onSuccess(YvLiaoHttpResult yvLiaoHttpResult) throws Exception {
                        ToastUtils.showToast("用户名修改成功");
                        user_load.setVisibility(View.GONE);
                        // Carries the new name as the event payload, so listeners receive it
                        // without another request.
                        EventBus.getDefault().post(new EventBean(EventBean.USERINFOREFRESH,username));
                        // A second event of the ALIPAYOPENVIP type with the value true is posted
                        // after the name update.
                        EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP,true));
                        // The screen closes only after both events have been posted. On failure it
                        // stays open with the text intact.
                        finish();


                    }

                    @Override
                    public void onFailure(String msg) {
                        user_load.setVisibility(View.GONE);
                    }
                },username,"男");
                break;
        }
    }
}
