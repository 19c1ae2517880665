/*
 * Builds the profile tab, which shows a logged-in panel (avatar, name, phone, code, VIP badge and
 * expiry, role title) or a logged-out panel depending on whether APP.getToken() is empty. loadData
 * is the central refresh: it resets some rows, rebuilds the title bar, re-requests the role list,
 * fills the panels from APP's stored user, then asynchronously loads the menu grid and the banner.
 * Clicks on fixed views go through onClick, which sends users without a token to the login screen.
 * Taps on grid cells are dispatched by each item's bizType string. An EventBus subscription
 * reloads the page after a login event, or re-fetches the user after a successful payment event;
 * it lives from onCreate to onDestroy. State shared across these paths is the token and user held
 * by APP, plus the manageData list the role lookup reads.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.AboutUsActivity;
import com.eltalin.yvliao.activity.AddressActivity;
import com.eltalin.yvliao.activity.BoutiqueCourseActivity;
import com.eltalin.yvliao.activity.ClassicSourceActivity;
import com.eltalin.yvliao.activity.CourseListActivity;
import com.eltalin.yvliao.activity.EditUserInfoActivity;
import com.eltalin.yvliao.activity.InviteFriendsActivityV2;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.MyOrderActivity;
import com.eltalin.yvliao.activity.SettingActivity;
import com.eltalin.yvliao.activity.SignInActivity;
import com.eltalin.yvliao.activity.UserInfoActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.UserPegisterPasswordActivity;
import com.eltalin.yvliao.activity.UserRegisterPhoneActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.activity.WebViewActivityV2;
import com.eltalin.yvliao.adapter.MinListAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.AgentManage;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.TimeUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TelDialog;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.eltalin.yvliao.widget.UserCheckInDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the click listener for its own views, since they are registered with
 * setOnClickListener(this). loadData and prcessSaveBundle are BaseFragment hooks, so the base
 * class decides when the first loadData runs.
 */
public class MineFragment extends BaseFragment {


    /**
     * 日志
     */
    public static String TAG = "MineFragment";
    /**
     * Single cached instance handed out by getFragment; the same object is returned on every later
     * call.
     */
    private static MineFragment fragment;
    private View mRootView;
    private ConstraintLayout cl_user_login;
    private ConstraintLayout cl_user_not_login;
    private ImageView iv_user_home;
    private TextView tv_isvip;
    private TextView tv_username;
    private TextView tv_userphone;
    private TextView tv_tuijianma;
    private LinearLayout ll_shop;//商城
    private LinearLayout ll_daily;// 签到
    private Button btn_ck;
    private TextView tv_titleName;
    private ImageView iv_friend;

    GridView gv_min;
    private Button bt_min;

    ImageView iv_min_banner;
    private Button btn_sc;
    /**
     * Role entries from getAgentManage, matched against the user's type in loadData. It starts
     * empty, so the role lookup does nothing until a successful non-empty response arrives. A
     * failed or empty response keeps whatever list was stored before.
     */
    private List<AgentManage.DataBean> manageData = new ArrayList<>();
    private static final int REQUEST_CODE_SETTING = 17;
    private TextView tv_VipTime;

    /**
     * Lazily creates the instance on the first call and returns that same instance afterwards, so
     * the EventBus registration in onCreate belongs to this one object.
     */
    public static MineFragment getFragment() {
        if (fragment == null) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach getEventInfo only between those two
        // lifecycle calls.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run after the inflate above, because updateTitle builds the title bar inside
        // mRootView.
        updateTitle();
        // Started early so manageData may already be filled when loadData runs. The request is
        // asynchronous, so this is not guaranteed.
        getAgentManage();
        iv_user_home = mRootView.findViewById(R.id.iv_user_home);
        tv_isvip = mRootView.findViewById(R.id.tv_isvip);
        tv_username = mRootView.findViewById(R.id.tv_username);

        // Loading overlay within the layout, with an animated image; getMinList hides it when the
        // grid request either succeeds or fails.
        dialog_min = mRootView.findViewById(R.id.dialog_min);
        ImageView iv_loading = dialog_min.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this, iv_loading);
        tv_userphone = mRootView.findViewById(R.id.tv_userphone);
        tv_tuijianma = mRootView.findViewById(R.id.tv_tuijianma);
        tv_titleName = mRootView.findViewById(R.id.tv_titleName);
        tv_VipTime = mRootView.findViewById(R.id.tv_VipTime);

        gv_min = mRootView.findViewById(R.id.gv_min);
        //团队
        View ll_team = mRootView.findViewById(R.id.ll_team);
        View ll_check = mRootView.findViewById(R.id.ll_check);
        View ll_acc = mRootView.findViewById(R.id.ll_acc);
        ll_shop = mRootView.findViewById(R.id.ll_shop);
        ll_daily = mRootView.findViewById(R.id.ll_daily);
        iv_min_banner = mRootView.findViewById(R.id.iv_min_banner);
        bt_min = mRootView.findViewById(R.id.bt_min);
        cl_user_not_login = mRootView.findViewById(R.id.cl_user_not_login);//未登录时控件
        cl_user_login = mRootView.findViewById(R.id.cl_user_login);//登录后的控件
        btn_ck = mRootView.findViewById(R.id.btn_kc);
        btn_sc = mRootView.findViewById(R.id.btn_sc);
        iv_friend = mRootView.findViewById(R.id.iv_friend);

        mRootView.findViewById(R.id.tv_classic_source).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_boutique_course).setOnClickListener(this);

        // Version 1 hides the edit icon and version 2 wires it to onClick. Any other value leaves
        // the icon visible with no listener, so its case in onClick is reachable only under
        // version 2.
        int version = SysMetaDataUtils.getSysVersion(getContext());
        if (version == 1) {
            mRootView.findViewById(R.id.iv_edit_user).setVisibility(View.GONE);
        } else if (version == 2) {
            mRootView.findViewById(R.id.iv_edit_user).setOnClickListener(this);
        }

        // Every listener set here goes through onClick, whose token check runs before any of these
        // actions.
        ll_team.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        ll_acc.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        bt_min.setOnClickListener(this);
        iv_user_home.setOnClickListener(this);
        cl_user_login.setOnClickListener(this);
        btn_ck.setOnClickListener(this);
        btn_sc.setOnClickListener(this);
        iv_friend.setOnClickListener(this); //邀请好友


        return mRootView;
    }

    /**
     * Replaces manageData only when the status is 1 and the list has at least one entry. The start
     * and failure callbacks are empty, so a failed request leaves the previous list in place.
     */
    private void getAgentManage() {
        HttpUtils.getInstance().getAgentManage(this, new MyObserverInHttpResult<AgentManage>() {
            /**
             * 成功回调
             *
             * @param result
             */
            @Override
            public void onSuccess(AgentManage result) throws Exception {
                if (result == null) return;
                if (1 == result.getStatus()) {
                    if (result.getData().size() > 0) {
                        manageData = result.getData();
                    }
                }
            }

            /**
             * 失败回调
             *
             * @param msg 错误信息
             */
            @Override
            public void onFailure(String msg) {

            }

            /**
             * 开始请求,这里可以显示加载框
             *
             * @param d
             */
            @Override
            public void onStart(Disposable d) {
            }
        });
    }

    /**
     * Without a token the plain title bar gets only the message icon; with a token the white-icon
     * variant also adds a settings icon. Both message listeners re-check the token at click time,
     * because login state can change after the bar was built.
     */
    private void updateTitle() {
        if (TextUtils.isEmpty(APP.getToken())) {
            TitleBarUtils.setTitle(mRootView, "我的", R.drawable.icon_xiaoxi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("用户未登录");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            TitleBarUtils.setTitleWhiteIcon(mRootView, "我的", R.drawable.icon_xiaoxi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("用户未登录");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                }
            }, R.drawable.icon_shezhi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingActivity.actionStart(getActivity());
                }
            });
        }
    }

    /**
     * Safe to call repeatedly: login events, the user refresh and logout all call it again. Each
     * call re-reads APP's state and re-issues the role, grid and banner requests.
     */
    @Override
    protected void loadData() {
        // Hides the shop and daily rows before anything else, so they stay hidden after every
        // refresh.
        setView();

        updateTitle();
        getAgentManage();
        if (!TextUtils.isEmpty(APP.getToken())) {
            cl_user_login.setVisibility(View.VISIBLE);
            cl_user_not_login.setVisibility(View.GONE);
            GlideUtils.loadHeadImage(this, APP.getUserinfo().getUser().getIconUrl(), iv_user_home);
            bt_min.setText("退出登录");

            if (APP.getUserinfo() != null) {
                // Read before the VIP check; it is only formatted when it is positive.
                long vipTime = APP.getUserinfo().getUser().getVipEffectDate();//获取VIP失效时间
                tv_username.setText(APP.getUserinfo().getUser().getName());//用户名

                tv_userphone.setText(APP.getUserinfo().getUser().getPhone());//电话号码
                tv_tuijianma.setText(APP.getUserinfo().getUser().getVerCode());//推荐码
                if (APP.UserIsVip()) {//用户是否是VIP
                    tv_isvip.setVisibility(View.VISIBLE);
                    tv_VipTime.setVisibility(View.VISIBLE);
                    // A zero or negative expiry leaves tv_VipTime visible with whatever text it
                    // held before.
                    if (vipTime > 0) {
                        tv_VipTime.setText(TimeUtils.getDateToString(vipTime) + "到期");
                    }
                } else {
                    tv_isvip.setVisibility(View.GONE);
                    tv_VipTime.setVisibility(View.GONE);
                    // Non-VIP users start with the role title hidden. The role loop below can
                    // still show it when the user's type matches an entry.
                    tv_titleName.setVisibility(View.GONE);

                }

                // Concatenating with an empty string turns the user type into its string form, for
                // example 3 becomes "3". This lets it be compared with the string values of role
                // entries.
                String userType = APP.getUserinfo().getUser().getUserType() + "";
                // Each pass hides the title first, and the first matching entry shows its name,
                // hides the VIP badge and stops the loop. Example: values "1" and "2" with user
                // type 2 gives no match on pass 0, then a match on pass 1, which shows the second
                // entry's name. With no match the title ends hidden; with an empty list the loop
                // never runs and the title keeps its earlier state.
                for (int i = 0; i < manageData.size(); i++) {
                    tv_titleName.setVisibility(View.GONE);
                    if (userType.equals(manageData.get(i).getValue())) {
                        tv_isvip.setVisibility(View.GONE);
                        tv_titleName.setVisibility(View.VISIBLE);
                        tv_titleName.setText(manageData.get(i).getName());
                        break;
                    }
                }
            }
        } else {
            cl_user_login.setVisibility(View.GONE);
            cl_user_not_login.setVisibility(View.VISIBLE);
            // An empty URL is passed, so the avatar shows the default head drawable.
            GlideUtils.loadCircleImg(getContext(), "", iv_user_home, R.drawable.icon_touxiang);
            // Re-set on every logged-out refresh; tapping anywhere on the logged-out panel opens
            // the login screen.
            cl_user_not_login.setOnClickListener(v -> startActivity(new Intent(getActivity(), UserLoginActivity.class)));
            bt_min.setText("登录");
        }
        // The grid and banner are requested on every refresh, whether or not a user is logged in.
        getMinList();
        getMineCenter();
    }

    private void setView() {
        ll_shop.setVisibility(View.GONE);
        ll_daily.setVisibility(View.GONE);

    }

    /**
     * Assigned in onCreateView and read only by getMinList's callbacks.
     */
    View dialog_min;

    /**
     * Each success builds a new adapter from the response. The item listener closes over that same
     * response, so position i indexes the list the grid is showing.
     */
    private void getMinList() {
        HttpUtils.getInstance().getMinList(this, new MyObserverInHttpResult<MinList>() {
            MinListAdapter minListAdapter;

            /**
             * 成功回调
             *
             * @param result
             */
            @Override
            public void onSuccess(MinList result) throws Exception {
                dialog_min.setVisibility(View.GONE);
                minListAdapter = new MinListAdapter(getActivity(), result.getData());

                gv_min.setAdapter(minListAdapter);
                gv_min.setOnItemClickListener((adapterView, view, i, l) -> {
                    // Dispatch is by bizType; unknown types fall to default and do nothing. Most
                    // cases check the token, toast and return (which leaves only the lambda).
                    // connect_us, about_us, invite_friends and active_center run without that
                    // check.
                    switch (result.getData().get(i).getBizType()) {
                        case "my_order": {//我的订单
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case "my_jfien": {//积分
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // Needs the stored user as well as the token, because the username is
                            // appended to the relative page path.
                            intent.putExtra("url", "education_chat_h5/record.html?" + "app=ptl-yuliao&username=" + APP.getUserinfo().getUser().getUsername());

                            intent.putExtra("title", "我的积分");
                            startActivity(intent);
                        }
                        break;
                        case "my_collect": {//我的收藏
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "education_chat_h5/collection.html?app=ptl-yuliao&token=" + APP.getToken());
                            intent.putExtra("title", "我的收藏");
                            startActivity(intent);
                        }
                        break;
                        case "browse_history": {//历史记录
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "education_chat_h5/browse.html?app=ptl-yuliao&token=" + APP.getToken());
                            intent.putExtra("title", "历史记录");
                            startActivity(intent);
                        }
                        break;
                        case "connect_us": {//联系我们
                            // Fetches the support numbers and shows only the first entry's vals in
                            // a TelDialog. A null or empty list shows nothing, and a failed
                            // request is silent.
                            HttpUtils.getInstance().getTels(MineFragment.this, new MyObserverInHttpResult<SysTel>() {
                                @Override
                                public void onSuccess(SysTel result) throws Exception {
                                    List<SysTel.DataBean> data = result.getData();
                                    if (data != null && data.size() > 0) {
                                        new TelDialog.Builder(MineFragment.this.getActivity()).create(data.get(0).getVals()).show();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {

                                }

                                @Override
                                public void onStart(Disposable d) {

                                }
                            });

                        }
                        break;
                        case "change_phone": {//更换手机号
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), UserRegisterPhoneActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case "about_us": {//关于我们
                            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                            startActivity(intent);
                        }
                        break;
                        case "invite_friends": {//邀请好友
                            // Opens AddressActivity through its static starter, not through an
                            // explicit Intent here.
                            AddressActivity.startActivity(getContext());
                        }
                        break;
                        case "update_passwd": {//修改密码
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), UserPegisterPasswordActivity.class);
                            startActivity(intent);

                        }
                        break;
                        case "active_center": {//活动中心
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", "education_chat_h5/activeList.html?" + "app=ptl-yuliao&token=" + APP.getToken());
                            intent.putExtra("title", "活动中心");
                            startActivity(intent);
                        }
                        break;
                        case "agent_statis": {//总代统计
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // The page receives both the token and the username as query
                            // parameters.
                            intent.putExtra("url", "education_chat_h5/agent.html?" + "app=ptl-yuliao&token=" + APP.getToken() + "&agentName=" + APP.getUserinfo().getUser().getUsername());
                            intent.putExtra("title", "总代统计");

                            startActivity(intent);
                        }
                        break;
                        default:
                            break;

                    }
                });
            }

            /**
             * 失败回调
             *
             * @param msg 错误信息
             */
            @Override
            public void onFailure(String msg) {
                // On failure only the overlay is hidden; the grid keeps whatever adapter it had
                // before.
                dialog_min.setVisibility(View.GONE);

            }

            /**
             * 开始请求
             *
             * @param d
             */
            @Override
            public void onStart(Disposable d) {
            }
        });


    }

    /**
     * 加载我的页面横幅
     */
    private void getMineCenter() {
        // Only the first banner entry is used. An empty list hides the image view instead of
        // loading anything.
        HttpUtils.getInstance().getMineCenter(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo result) throws Exception {

                if (result.getData().size() >= 1) {
                    GlideUtils.loadRoundImg(getActivity(), result.getData().get(0).getBanneUrl(), iv_min_banner);

                    //点击事件
                    iv_min_banner.setOnClickListener(v -> {
                        // linkFlag 0 does nothing and 1 dispatches on linkType; any other value is
                        // only logged.
                        if (result.getData().get(0).getLinkFlag() == 0) {

                        } else if (result.getData().get(0).getLinkFlag() == 1) {

                            switch (result.getData().get(0).getLinkType()) {
                                case "content":
                                    Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                    // linkObjId must be a decimal number, since Long.parseLong
                                    // throws NumberFormatException otherwise. For example, "42" is
                                    // passed as 42L under "videoInfo".
                                    intent.putExtra("videoInfo", Long.parseLong(result.getData().get(0).getLinkObjId()));
                                    getActivity().startActivity(intent);

                                    break;
                                case "course":
                                    // A course link opens the video list in "look_over_all" mode
                                    // with the parsed id. A "url" link or an unknown link type
                                    // does nothing.
                                    Intent intent2 = new Intent(getActivity(), VideoListActivity.class);
                                    intent2.putExtra("type", "look_over_all");
                                    intent2.putExtra("id", Long.parseLong(result.getData().get(0).getLinkObjId()));
                                    getActivity().startActivity(intent2);
                                    break;
                                case "url":
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            LogUtils.e("banner图可点击类型为:" + result.getData().get(0).getLinkFlag());
                        }
                    });
                } else {
                    iv_min_banner.setVisibility(View.GONE);

                }

            }

            /**
             * 失败回调
             *
             * @param msg 错误信息
             */
            @Override
            public void onFailure(String msg) {

            }

            /**
             * 开始请求
             *
             * @param d
             */
            @Override
            public void onStart(Disposable d) {
            }
        });
    }


    /**
     * Without a token, every click routed here opens the login screen instead of its own action,
     * so the logged-out "登录" button also ends up at login. With a token, the action is chosen by
     * view id.
     */
    @Override
    public void onClick(View v) {

        LogUtils.e("我的页面的点击事件为:" + v.getId() + "   2131231154");

        if (TextUtils.isEmpty(APP.getToken())) {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        } else {

            switch (v.getId()) {
                // loadData runs twice on this path: once inside showUserOut and again here.
                case R.id.bt_min://退出登录
                    showUserOut();
                    loadData();
                    break;

                case R.id.iv_user_home://点击头像
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;

                case R.id.cl_user_login:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.btn_kc://课程
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));

                    break;
                case R.id.btn_sc://商城
                    startActivity(new Intent(getActivity(), CourseListActivity.class));
                    break;
                // Reached only when the system version is 2, because only then is this icon given
                // the fragment as its listener.
                case R.id.iv_edit_user: {//编辑用户

                    Intent intent = new Intent(getContext(),EditUserInfoActivity.class);
                    intent.putExtra("title","修改用户名");
                    startActivity(intent);

                }

                break;
                case R.id.tv_classic_source:
                    ClassicSourceActivity.actionStart(getContext());
                    break;
                case R.id.tv_boutique_course:
                    BoutiqueCourseActivity.actionStart(getContext());
                    break;

                case R.id.iv_friend: {//邀请好友
                    Intent intent1 = new Intent(getActivity(), InviteFriendsActivityV2.class);
                    intent1.putExtra("type", "fp_all");
                    intent1.putExtra("module", "frp");
                    startActivity(intent1);
                }

                break;

                case R.id.ll_acc: {//我的佣金
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The commission page gets the token and the stored username, so both must be
                    // present.
                    intent.putExtra("url", "education_chat_h5/account.html?app=ptl-yuliao&token=" +
                            APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                    intent.putExtra("title", "我的佣金");
                    startActivity(intent);

                }

                break;
                case R.id.ll_shop: {//商城
                    Intent intent1 = new Intent(getActivity(), VideoListActivity.class);
                    intent1.putExtra("type", "fp_all");
                    intent1.putExtra("module", "frp");
                    startActivity(intent1);
                }

                break;
                // Opens SignInActivity for one build flavor and starts UserCheckInDialog as an
                // activity for the other. Any flavor other than these two makes the click do
                // nothing.
                case R.id.ll_check: { //签到

                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("请登录后重试");
                        return;
                    }
                    // BuildConfig.FLAVOR is "yuliao" in this build, so only the second branch can
                    // run and the check-in dialog class is always started.
                    if ("dingguagua".equals(BuildConfig.FLAVOR)) {

                        SignInActivity.actionStart(getContext());
                    } else if (BuildConfig.FLAVOR.equals("yuliao")) {
                        startActivity(new Intent(getActivity(), UserCheckInDialog.class));
                    }
                }

                break;
                case R.id.ll_team: { //团队
                    // Uses the V2 web view, which takes the integer flags below in addition to url
                    // and title.
                    Intent intent1 = new Intent(getActivity(), WebViewActivityV2.class);
                    intent1.putExtra("url", "mytuandui/index.html?" + "sysCustomer=ptl-yuliao&token=" + APP.getToken());
                    intent1.putExtra("title", "我的团队");//title
                    intent1.putExtra("isNet", 0); // 是否是网络请求  0 （非网络请求） 1（网络请求）
                    intent1.putExtra("isShowBack", 1); //  是否显示后退按钮  0（不显示后退按钮） 1（显示后退按钮）
                    intent1.putExtra("needLocation", 0); //   是否定位城市  0（不需要定位）  1（需要定位）
                    startActivity(intent1);
                }
                break;

            }
        }
    }


    /**
     * After APP.userOut, the login screen is started and loadData re-renders the page from
     * whatever token and user APP then holds.
     */
    private void showUserOut() {
        APP.userOut();

        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
        startActivity(intent);
        loadData();
    }

    /**
     * Empty override of the BaseFragment hook; this fragment restores nothing from a saved bundle.
     */
    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate; after this, EventBus no longer delivers to this
        // object.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付成功后刷新界面数据
     *
     * @param eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBus) {
        //支付成功
        if (eventBus.getTypeNum() == EventBean.ALIPAYOPENVIP) {
            // Unboxing cast: the payment event must carry a Boolean. A null payload throws
            // NullPointerException, and a payload of another type throws ClassCastException.
            boolean info = (boolean) eventBus.getInfo();
            if (info) {
                LogUtils.e("支付成功,我的页面收到数据" + eventBus.getTypeNum());
                getUserInfo();
            }
        } else if (eventBus.getTypeNum() == EventBean.USERLOGIN) {//登录成功的回调
            // The login event carries the UserLogin object; a null payload skips the refresh.
            UserLogin userLogin = (UserLogin) eventBus.getInfo();
            if (userLogin != null) {
                loadData();
            }
        }
    }

    /**
     * 刷新用户信息
     */

    private void getUserInfo() {
        // Rebuilds the stored login from the refreshed profile, stores it in APP, then re-renders.
        // Failures are silent and leave the old user in APP.
        HttpUtils.getInstance().getUserInfo(this, new MyObserverInHttpResult<RefreshUserInfo>() {
            @Override
            public void onSuccess(RefreshUserInfo result) throws Exception {
                LogUtils.e("支付成功,我的页面收到数据" + result.toString());
                UserLogin userLogin = new UserLogin();
                // The current token is carried over, because a new UserLogin is built and only
                // user fields are copied from the response.
                userLogin.setToken(APP.getToken()); // token
                UserLogin.UserBean userBean = new UserLogin.UserBean();
                userBean.setName(result.getInfo().getName());
                userBean.setUsername(result.getInfo().getUsername());
                userBean.setPhone(result.getInfo().getPhone());
                userBean.setName(result.getInfo().getName());
                userBean.setLevelVip(result.getInfo().getLevelVip()); //设置用户是否是VIP
                userBean.setVerCode(result.getInfo().getVerCode());
                userBean.setSex(result.getInfo().getSex());
                userBean.setAge(result.getInfo().getAge());
                userBean.setIconUrl(result.getInfo().getIconUrl());
                // This is the value loadData formats as the VIP expiry date; the user type copied
                // next feeds the role lookup.
                userBean.setVipEffectDate(result.getInfo().getVipEffectDate());//设置VIP 失效时间
                userBean.setUserType(result.getInfo().getUserType());

                userLogin.setUser(userBean);
                LogUtils.e("支付成功,刷新用户数据:" + userLogin.toString());
                // Replaces the stored user, so fields not copied above are left at the new
                // UserBean's defaults.
                APP.setUserinfo(userLogin);
                loadData();
            }

            @Override
            public void onFailure(String s) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }


}
