/*
 * Displays the stored user's profile and lets the user replace the avatar. initViews binds the
 * views and makes the activity the avatar's click listener, and loadData fills the views from
 * APP.getUserinfo(). onClick opens the Matisse picker, and onActivityResult turns the picked Uri
 * into a File and hands it to HttpUtils.userHeadImgRequestBody. On success the avatar is redrawn
 * from the local file and an EventBean is posted on the EventBus.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.YvLiaoHttpResult;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.GlideLoadEngine;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.utils.UriUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 * Shows the logged-in user as stored in APP: avatar, name, phone, referral code and VIP state.
 * A tap on the avatar picks an image and uploads it as the new avatar; the user is then fetched
 * again (ALIPAYOPENVIP, as after editing the name).
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to tell the avatar picker's result apart from any
     * other result this activity receives.
     */
    private static final int REQUEST_AVATAR = 106;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_tuijianma;
    private TextView tv_isvip;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_info);
        TitleBarUtils.setTitle(this, "个人信息", true);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_tuijianma = findViewById(R.id.tv_tuijianma);
        tv_isvip = findViewById(R.id.tv_isvip);
        // The activity itself is the listener, so the tap arrives in onClick below.
        iv_avatar.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        UserLogin.UserBean user = APP.getUserinfo().getUser();
        GlideUtils.loadCircleImg(this, user.getIconUrl(), iv_avatar, R.drawable.icon_touxiang);
        tv_name.setText(user.getName());
        tv_phone.setText("手机号：" + user.getPhone());
        tv_tuijianma.setText("推荐码：" + user.getVerCode());
        // VIP comes from APP.UserIsVip, which needs both a positive level and an effective date
        // still in the future; the expiry is formatted by TimeUtils.getDateToString and shown with
        // the member label.
        if (APP.UserIsVip()) {
            tv_isvip.setText(user.getVipEffectDate() > 0
                    ? "会员 " + TimeUtils.getDateToString(user.getVipEffectDate()) + "到期" : "会员");
        } else {
            tv_isvip.setText("非会员");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            // Single-image picker with no counting badges and no camera capture, and Glide draws
            // the thumbnails; the choice comes back to onActivityResult under REQUEST_AVATAR.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(false)
                    .maxSelectable(1)
                    .capture(false)
                    .imageEngine(new GlideLoadEngine())
                    .forResult(REQUEST_AVATAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results of other requests are ignored, and so is a cancelled picker, whose resultCode is
        // not RESULT_OK.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK) {
            return;
        }
        List<Uri> picked = Matisse.obtainResult(intent);
        // Only the first Uri is used, and maxSelectable(1) makes it the only one.
        if (picked.isEmpty()) {
            return;
        }
        File file = UriUtils.uri2File(picked.get(0));
        HttpUtils.getInstance().userHeadImgRequestBody(this, new MyObserverInHttpResult<YvLiaoHttpResult>() {
            @Override
            public void onSuccess(YvLiaoHttpResult result) throws Exception {
                ToastUtils.showToast("头像上传成功");
                // Loads the picked file itself, so the new avatar appears without downloading it
                // again.
                GlideUtils.loadCircleImg(UserInfoActivity.this, file.getPath(), iv_avatar, R.drawable.icon_touxiang);
                // Posts ALIPAYOPENVIP with true to any EventBus subscriber, and the subscribers
                // decide what to refresh.
                EventBus.getDefault().post(new EventBean(EventBean.ALIPAYOPENVIP, true));
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        }, file);
    }
}
