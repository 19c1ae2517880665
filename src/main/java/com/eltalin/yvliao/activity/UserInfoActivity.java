package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

/**
 * 个人信息
 * Shows the logged-in user as stored in APP: avatar, name, phone, referral code and VIP state.
 */
public class UserInfoActivity extends BaseActivity {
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
    }

    @Override
    protected void loadData() {
        UserLogin.UserBean user = APP.getUserinfo().getUser();
        GlideUtils.loadCircleImg(this, user.getIconUrl(), iv_avatar, R.drawable.icon_touxiang);
        tv_name.setText(user.getName());
        tv_phone.setText("手机号：" + user.getPhone());
        tv_tuijianma.setText("推荐码：" + user.getVerCode());
        if (APP.UserIsVip()) {
            tv_isvip.setText(user.getVipEffectDate() > 0
                    ? "会员 " + TimeUtils.getDateToString(user.getVipEffectDate()) + "到期" : "会员");
        } else {
            tv_isvip.setText("非会员");
        }
    }

    @Override
    public void onClick(View v) {

    }
}
