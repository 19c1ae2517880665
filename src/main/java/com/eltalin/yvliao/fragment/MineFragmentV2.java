/*
 * Builds the account ("mine") screen, which shows either a logged-in profile panel or a login
 * prompt and routes each tap to an activity, a web page or a dialog. onCreateView binds the views
 * and wires this fragment as the click listener; loadData then reads the login token and user
 * stored in APP, fills the profile, and starts requests for the top grid, the menu grid and the
 * banner, each of which installs its own item handlers when its response arrives. Agent titles
 * fetched by getAgentManage are kept in manageData and matched against the user's type. EventBus
 * events for payment, login and logout, the logout button and a user-info refresh all run loadData
 * again, so it must stay re-runnable.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.AboutActivity;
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
import com.eltalin.yvliao.adapter.TopMinListAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.net.checkversion.PackageUtils;
import com.eltalin.yvliao.rsponse.AgentManage;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.RefreshUserInfo;
import com.eltalin.yvliao.rsponse.SysTel;
import com.eltalin.yvliao.rsponse.TopMinList;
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
 * A supertype declares onClick, which is why views can register this fragment directly as their
 * click listener; every such tap arrives in onClick below.
 */
public class MineFragmentV2 extends BaseFragment {
    private View mRootView;
    public static String TAG = "MineFragment";
    /**
     * Process-wide cached instance handed out by getFragment; the same object is returned to every
     * caller after the first.
     */
    private static MineFragmentV2 fragment;
    GridView gv_min;
    GridView gv_top;
    ImageView iv_min_banner;
    private LinearLayout ll_shop;
    private LinearLayout ll_daily;
    private ImageView iv_user_home;
    private TextView tv_isvip;
    private TextView tv_username;
    private TextView tv_tuijianma;
    private TextView tv_titleName;
    private TextView tv_VipTime;

    private Button btn_ck;
    private Button btn_sc;
    private Button bt_min;

    private RelativeLayout cl_user_not_login;
    private RelativeLayout cl_user_login;

    private ImageView iv_friend;
    private static final int REQUEST_CODE_SETTING = 17;
    /**
     * Agent titles whose value is compared with the user's type in loadData; it starts empty and
     * is replaced only by a successful, non-empty agent-manage response, so the loop in loadData
     * uses whichever list was stored when it runs.
     */
    private List<AgentManage.DataBean> manageData = new ArrayList<AgentManage.DataBean>();


    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static MineFragmentV2 getFragment() {
        if (fragment == null) {
            fragment = new MineFragmentV2();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lives from onCreate to onDestroy, where it is undone, so getEventInfo can
        // receive events for the whole life of the fragment object.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine_v3, container, false);
        // mRootView must be set before updateTitle, which finds the title bar through it.
        mRootView = view;
        updateTitle();
        // Starting the agent-title request here gives manageData a chance to be filled before
        // loadData matches the user type against it.
        getAgentManage();
        iv_user_home = view.findViewById(R.id.iv_user_home);
        tv_isvip = view.findViewById(R.id.tv_isvip);
        tv_username = view.findViewById(R.id.tv_username);
        // Loading overlay with an animated GIF; the top-grid and menu-grid callbacks hide it on
        // success and on failure alike.
        dialog_min = view.findViewById(R.id.dialog_min);
        GlideUtils.loadGifImage(this, dialog_min.findViewById(R.id.iv_loading));
        tv_tuijianma = view.findViewById(R.id.tv_tuijianma);
        tv_titleName = view.findViewById(R.id.tv_titleName);
        tv_VipTime = view.findViewById(R.id.tv_VipTime);
        gv_min = view.findViewById(R.id.gv_min);
        gv_top = view.findViewById(R.id.gv_top);
        View ll_team = view.findViewById(R.id.ll_team);
        View ll_check = view.findViewById(R.id.ll_check);
        View ll_acc = view.findViewById(R.id.ll_acc);
        ll_shop = view.findViewById(R.id.ll_shop);
        ll_daily = view.findViewById(R.id.ll_daily);
        iv_min_banner = view.findViewById(R.id.iv_min_banner);

        bt_min = view.findViewById(R.id.bt_min);
        cl_user_not_login = view.findViewById(R.id.cl_user_not_login);
        cl_user_login = view.findViewById(R.id.cl_user_login);
        // The field btn_ck is bound to R.id.btn_kc, the same id that onClick switches on.
        btn_ck = view.findViewById(R.id.btn_kc);
        btn_sc = view.findViewById(R.id.btn_sc);
        iv_friend = view.findViewById(R.id.iv_friend);
        // 精品课程和经典课程的点击事件
        view.findViewById(R.id.tv_classic_source).setOnClickListener(this);
        view.findViewById(R.id.tv_boutique_course).setOnClickListener(this);
        // Value 1 hides the edit-name icon, value 2 wires it to onClick; for any other value the
        // icon stays visible but has no listener.
        int sysVersion = SysMetaDataUtils.getSysVersion(getContext());
        if (sysVersion == 1) {
            view.findViewById(R.id.iv_edit_user).setVisibility(View.GONE);
        } else if (sysVersion == 2) {
            view.findViewById(R.id.iv_edit_user).setOnClickListener(this);
        }
        // All these listeners go through onClick, which sends the user to login instead whenever
        // no token is stored.
        ll_team.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        ll_acc.setOnClickListener(this);
        ll_shop.setOnClickListener(this);
        bt_min.setOnClickListener(this);
        iv_user_home.setOnClickListener(this);
        cl_user_login.setOnClickListener(this);
        btn_ck.setOnClickListener(this);
        btn_sc.setOnClickListener(this);
        iv_friend.setOnClickListener(this);
        return view;
    }

    /**
     * Fetches the agent titles used by loadData to label the user's type; the result only replaces
     * manageData, nothing is redrawn here.
     */
    private void getAgentManage() {
        HttpUtils.getInstance().getAgentManage(this, new MyObserverInHttpResult<AgentManage>() {

            @Override
            public void onSuccess(AgentManage agentManage) throws Exception {
                if (null != agentManage) {
                    int status = agentManage.getStatus();
                    // Needs status 1 and at least one entry; otherwise the previously stored list
                    // is kept.
                    if (1 == status && agentManage.getData().size() > 0) {
                        manageData = agentManage.getData();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    /**
     * Chooses the title bar by login state: without a token only the message icon is shown, with
     * one the white-icon variant adds a settings icon that opens SettingActivity.
     */
    private void updateTitle() {
        if (TextUtils.isEmpty(APP.getToken())) {
            TitleBarUtils.setTitle(mRootView, "我的", R.drawable.icon_xiaoxi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is checked again at click time because the user may have logged in
                    // or out since the bar was set up.
                    if (TextUtils.isEmpty(APP.getToken()))
                        ToastUtils.showToast("用户未登录");
                    else {
                        Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            TitleBarUtils.setTitleWhiteIcon(mRootView, "我的", R.drawable.icon_xiaoxi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(APP.getToken()))
                                ToastUtils.showToast("用户未登录");
                            else {
                                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, R.drawable.icon_shezhi,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SettingActivity.actionStart(getActivity());
                        }
                    });
        }
    }

    /**
     * Redraws the whole screen from the current token and stored user; it also runs after logout,
     * after a USERLOGIN event and after the user info is refreshed.
     */
    @Override
    protected void loadData() {
        // Shop and daily panels are hidden first on every pass, before the login-dependent views
        // are set.
        setView();
        updateTitle();
        getAgentManage();
        if (!TextUtils.isEmpty(APP.getToken())) {
            gv_min.setVisibility(View.VISIBLE);
            cl_user_login.setVisibility(View.VISIBLE);
            cl_user_not_login.setVisibility(View.GONE);
            GlideUtils.loadHeadImage(this, APP.getUserinfo().getUser().getIconUrl(), iv_user_home);
            if (APP.getUserinfo() != null) {
                // Expiry time passed to TimeUtils for display; when it is zero or below,
                // tv_VipTime keeps whatever text it already had.
                long vipTime = APP.getUserinfo().getUser().getVipEffectDate();
                tv_username.setText(APP.getUserinfo().getUser().getName());
                tv_tuijianma.setText(APP.getUserinfo().getUser().getVerCode());
                // Non-VIP users get no VIP badge, expiry line or agent title; VIP users get the
                // badge and expiry line, while the agent-title visibility is decided by the loop
                // below.
                if (!APP.UserIsVip()) {
                    tv_isvip.setVisibility(View.GONE);
                    tv_VipTime.setVisibility(View.GONE);
                    tv_titleName.setVisibility(View.GONE);
                } else {
                    tv_isvip.setVisibility(View.VISIBLE);
                    tv_VipTime.setVisibility(View.VISIBLE);
                    if (vipTime > 0) {
                        tv_VipTime.setText(TimeUtils.getDateToString(vipTime) + "到期");
                    }
                }
                // The numeric user type is turned into a string so it can be compared with each
                // entry's value; for example type 3 becomes "3" and matches an entry whose value
                // is "3".
                String userType = APP.getUserinfo().getUser().getUserType() + "";
                // Each pass hides the title and the first match shows that entry's name in place
                // of the VIP badge and stops; with no match the title ends hidden, and with an
                // empty list its visibility is left as set above.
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
            gv_min.setVisibility(View.GONE);
            cl_user_login.setVisibility(View.GONE);
            cl_user_not_login.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImg(getContext(), "", iv_user_home, R.drawable.icon_touxiang);
            // The logged-out panel is the login entry point; the listener is set again on each
            // logged-out pass.
            cl_user_not_login.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
            });
        }
        // The three list requests run on every pass whatever the login state, so logged-out users
        // still see the grids and banner.
        getMinList();
        getTopMinList();
        getMineCenter();
    }

    /**
     * Fetches the top shortcut grid and wires each tile to a page chosen by its bizType.
     */
    private void getTopMinList() {
        HttpUtils.getInstance().getTopMinList(this, new MyObserverInHttpResult<TopMinList>() {
            private TopMinListAdapter topMinListAdapter;

            @Override
            public void onSuccess(TopMinList topMinList) throws Exception {
                // The overlay is hidden before the null checks, so an empty or missing response
                // still clears it.
                dialog_min.setVisibility(View.GONE);
                if (topMinList == null || topMinList.getData() == null) {
                    return;
                }
                topMinListAdapter = new TopMinListAdapter(getActivity(), topMinList.getData());
                gv_top.setAdapter(topMinListAdapter);
                // position indexes the same data list the adapter was built from, so the clicked
                // tile's bizType is read from the captured response.
                gv_top.setOnItemClickListener((parent, view, position, id) -> {
                    String bizType = topMinList.getData().get(position).getBizType();
                    switch (bizType) {
                        case "team":
                            Intent intent = new Intent(getActivity(), WebViewActivityV2.class);
                            // The page path is relative and carries the token as a query
                            // parameter; isNet 0 goes with such paths, while the one absolute
                            // address in getMinList is sent with isNet 1.
                            intent.putExtra("url", "mytuandui/index.html?sysCustomer=ptl-yuliao&token=" + APP.getToken());
                            intent.putExtra("title", "我的团队");
                            intent.putExtra("isNet", 0);
                            intent.putExtra("isShowBack", 1);
                            intent.putExtra("needLocation", 0);
                            startActivity(intent);
                            break;
                        case "signin":
                            // return leaves only the click handler, so nothing opens and the toast
                            // is the whole response.
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("请登录后重试");
                                return;
                            }
                            // The brand checks compare the fixed flavour "yuliao", so only the
                            // check-in dialog branch can run. SignInActivity is unreachable here.
                            if (!BuildConfig.FLAVOR.equals("dingguagua") && !BuildConfig.FLAVOR.equals("hhkt")) {
                                if (BuildConfig.FLAVOR.equals("yuliao")) {
                                    // UserCheckInDialog is started with an Intent, so it runs as
                                    // its own activity over this screen.
                                    Intent intent1 = new Intent(getActivity(), UserCheckInDialog.class);
                                    startActivity(intent1);
                                }
                            } else {
                                SignInActivity.actionStart(getContext());
                            }
                            break;
                        case "mywallet":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                            // Commission page gets both the token and the stored username in its
                            // query string.
                            intent2.putExtra("url", "education_chat_h5/account.html?app=ptl-yuliao&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                            intent2.putExtra("title", "我的佣金");
                            startActivity(intent2);
                            break;
                        case "supermarket":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent3 = new Intent(getActivity(), WebViewActivityV2.class);
                            // The App_URL string resource is passed twice, as u and as jf_url,
                            // alongside the token and username.
                            intent3.putExtra("url", "jifen_mall_h5/index.html?u=" + getResources().getString(R.string.App_URL) + "&jf_url=" + getResources().getString(R.string.App_URL) + "&jf_code=ptl-yuliao&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                            intent3.putExtra("title", "积分商城");
                            intent3.putExtra("isNet", 0);
                            intent3.putExtra("isShowBack", 1);
                            intent3.putExtra("needLocation", 0);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                dialog_min.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    /**
     * Hides the shop and daily panels on every loadData pass.
     */
    private void setView() {
        ll_shop.setVisibility(View.GONE);
        ll_daily.setVisibility(View.GONE);
    }

    /**
     * Fetches the menu grid and maps each item's bizType to a page, a nested request or a dialog.
     */
    private void getMinList() {
        HttpUtils.getInstance().getMinList(this, new MyObserverInHttpResult<MinList>() {
            private MinListAdapter minListAdapter;

            @Override
            public void onSuccess(MinList minList) throws Exception {
                // Hidden first, as in getTopMinList, so the overlay clears as soon as either grid
                // answers.
                dialog_min.setVisibility(View.GONE);
                minListAdapter = new MinListAdapter(getActivity(), minList.getData());
                gv_min.setAdapter(minListAdapter);
                gv_min.setOnItemClickListener((parent, view, position, id) -> {
                    // Item types not listed fall to default and do nothing.
                    switch (minList.getData().get(position).getBizType()) {
                        case "about_us":
                            // With the flavour "yuliao" only the final else, AboutUsActivity, is
                            // reachable.
                            if (BuildConfig.FLAVOR.equals("dingguagua")) {
                                Intent intent = new Intent(getActivity(), AboutActivity.class);
                                startActivity(intent);
                            } else if (BuildConfig.FLAVOR.equals("hhkt")) {
                                String versionName = PackageUtils.getAppVersionName(getActivity());
                                String url = "http://o2o.app.example/h5/aboutUs/aboutUs.html?u=" + getActivity().getResources().getString(R.string.App_URL) + "&sysCustomer=ptl-yuliao&version=v" + versionName + "&type=aboutus&app=ptl-yuliao&color=green";
                                Intent intent = new Intent(getActivity(), WebViewActivityV2.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "关于我们");
                                intent.putExtra("isNet", 1);
                                intent.putExtra("isShowBack", 1);
                                intent.putExtra("needLocation", 0);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "my_collect":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                            intent1.putExtra("url", "education_chat_h5/collection.html?app=ptl-yuliao&token=" + APP.getToken());
                            intent1.putExtra("title", "我的收藏");
                            startActivity(intent1);
                            break;
                        case "active_center":
                            // This page opens without a login check, so the token is appended as
                            // it is, even when empty.
                            Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                            intent2.putExtra("url", "education_chat_h5/activeList.html?app=ptl-yuliao&token=" + APP.getToken());
                            intent2.putExtra("title", "活动中心");
                            startActivity(intent2);
                            break;
                        case "agent_statis":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                            intent3.putExtra("url", "education_chat_h5/agent.html?app=ptl-yuliao&token=" + APP.getToken() + "&agentName=" + APP.getUserinfo().getUser().getUsername());
                            intent3.putExtra("title", "总代统计");
                            startActivity(intent3);
                            break;
                        case "connect_us":
                            // Makes a second request at click time and shows the first entry's
                            // values in a phone dialog; an empty or null list shows nothing and a
                            // failure is ignored.
                            HttpUtils.getInstance().getTels(MineFragmentV2.this, new MyObserverInHttpResult<SysTel>() {
                                @Override
                                public void onSuccess(SysTel sysTel) throws Exception {
                                    List<SysTel.DataBean> data = sysTel.getData();
                                    if (null != data && data.size() > 0) {
                                        TelDialog.Builder builder = new TelDialog.Builder(getActivity());
                                        builder.create(data.get(0).getVals()).show();
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {

                                }

                                @Override
                                public void onStart(Disposable disposable) {

                                }
                            });
                            break;
                        case "my_order":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent4 = new Intent(getActivity(), MyOrderActivity.class);
                            startActivity(intent4);
                            break;
                        case "update_passwd":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent5 = new Intent(getActivity(), UserPegisterPasswordActivity.class);
                            startActivity(intent5);
                            break;
                        case "change_phone":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent6 = new Intent(getActivity(), UserRegisterPhoneActivity.class);
                            startActivity(intent6);
                            break;
                        // Points page uses only the stored username in its query string, not the
                        // token.
                        case "my_jfien":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent7 = new Intent(getActivity(), WebViewActivity.class);
                            intent7.putExtra("url", "education_chat_h5/record.html?app=ptl-yuliao&username=" + APP.getUserinfo().getUser().getUsername());
                            intent7.putExtra("title", "我的积分");
                            startActivity(intent7);
                            break;
                        case "invite_friends":
                            // Opens AddressActivity through its static starter, without a login
                            // check.
                            AddressActivity.startActivity(getContext());
                            break;
                        case "browse_history":
                            if (TextUtils.isEmpty(APP.getToken())) {
                                ToastUtils.showToast("用户未登录");
                                return;
                            }
                            Intent intent8 = new Intent(getActivity(), WebViewActivity.class);
                            intent8.putExtra("url", "education_chat_h5/browse.html?app=ptl-yuliao&token=" + APP.getToken());
                            intent8.putExtra("title", "历史记录");
                            startActivity(intent8);
                            break;
                        default:
                            break;
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                dialog_min.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    /**
     * Fetches the banner list and shows only the first banner, wiring its tap by link flag and
     * link type.
     */
    private void getMineCenter() {
        HttpUtils.getInstance().getMineCenter(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo bannerInfo) throws Exception {
                // With no entries the banner image is hidden; with one or more only entry 0 is
                // used.
                if (bannerInfo.getData().size() >= 1) {
                    GlideUtils.loadRoundImg(getActivity(), bannerInfo.getData().get(0).getBanneUrl(), iv_min_banner);
                    iv_min_banner.setOnClickListener(v -> {
                        // Link flag 0 makes the tap do nothing, flag 1 routes by link type, any
                        // other flag is only logged.
                        if (bannerInfo.getData().get(0).getLinkFlag() != 0) {
                            if (bannerInfo.getData().get(0).getLinkFlag() == 1) {
                                switch (bannerInfo.getData().get(0).getLinkType()) {
                                    case "content":
                                        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                        // The link object id must be a decimal number; "42"
                                        // becomes 42L, and a non-numeric id throws
                                        // NumberFormatException from Long.parseLong.
                                        intent.putExtra("videoInfo", Long.parseLong(bannerInfo.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intent);
                                        break;
                                    case "url":
                                        break;
                                    case "course":
                                        // Course links open the video list in look_over_all mode
                                        // for the parsed course id.
                                        Intent intentcourse = new Intent(getActivity(), VideoListActivity.class);
                                        intentcourse.putExtra("type", "look_over_all");
                                        intentcourse.putExtra("id", Long.parseLong(bannerInfo.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intentcourse);
                                        break;
                                }
                            } else {
                                LogUtils.e("banner图可点击类型为:" + bannerInfo.getData().get(0).getLinkFlag());
                            }
                        }
                    });
                } else {
                    iv_min_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    /**
     * Every tap on a registered view lands here; without a token it always opens login, otherwise
     * the view id picks the destination.
     */
    @Override
    public void onClick(View v) {
        LogUtils.e("我的页面的点击事件为:" + v.getId() + "   2131231154");
        if (TextUtils.isEmpty(APP.getToken())) {
            startActivity(new Intent(getActivity(), UserLoginActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.ll_team:
                    Intent intent = new Intent(getActivity(), WebViewActivityV2.class);
                    intent.putExtra("url", "mytuandui/index.html?sysCustomer=ptl-yuliao&token=" + APP.getToken());
                    intent.putExtra("title", "我的团队");
                    intent.putExtra("isNet", 0);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    startActivity(intent);
                    break;
                // Same extras as the invite-friends icon below, but sent to VideoListActivity.
                case R.id.ll_shop:
                    Intent intent3 = new Intent(getActivity(), VideoListActivity.class);
                    intent3.putExtra("type", "fp_all");
                    intent3.putExtra("module", "frp");
                    startActivity(intent3);
                    break;
                case R.id.ll_acc:
                    Intent intent4 = new Intent(getActivity(), WebViewActivity.class);
                    intent4.putExtra("url", "education_chat_h5/account.html?app=ptl-yuliao&token=" + APP.getToken() + "&username=" + APP.getUserinfo().getUser().getUsername());
                    intent4.putExtra("title", "我的佣金");
                    startActivity(intent4);
                    break;
                case R.id.ll_check:
                    // Unlike the top-grid signin tile, this check never triggers, because the
                    // outer branch already required a token.
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("请登录后重试");
                        return;
                    }
                    // Only the UserCheckInDialog branch can run, because the flavour compared is
                    // fixed as "yuliao".
                    if (BuildConfig.FLAVOR.equals("dingguagua")) {
                        SignInActivity.actionStart(getContext());
                    } else if (BuildConfig.FLAVOR.equals("yuliao")) {
                        startActivity(new Intent(getActivity(), UserCheckInDialog.class));
                    }
                    break;
                // showUserOut clears the user, opens login and reloads the screen; loadData then
                // runs a second time here.
                case R.id.bt_min:
                    showUserOut();
                    loadData();
                    break;
                // Avatar, logged-in panel and the btn_kc button all open the same
                // UserInfoActivity.
                case R.id.iv_user_home:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.cl_user_login:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.btn_kc:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case R.id.btn_sc:
                    startActivity(new Intent(getActivity(), CourseListActivity.class));
                    break;
                case R.id.iv_friend:
                    Intent intent5 = new Intent(getActivity(), InviteFriendsActivityV2.class);
                    intent5.putExtra("type", "fp_all");
                    intent5.putExtra("module", "frp");
                    startActivity(intent5);
                    break;
                // Only reachable when sysVersion was 2, since that is the only case where this
                // icon gets a listener.
                case R.id.iv_edit_user:
                    Intent intent6 = new Intent(getContext(), EditUserInfoActivity.class);
                    intent6.putExtra("title", "修改用户名");
                    startActivity(intent6);
                    break;
                case R.id.tv_classic_source:
                    ClassicSourceActivity.actionStart(getContext());
                    break;
                case R.id.tv_boutique_course:
                    BoutiqueCourseActivity.actionStart(getContext());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The user is cleared before loadData so the reload sees no token and shows the logged-out
     * layout.
     */
    private void showUserOut() {
        //清空用户信息
        APP.userOut();
        startActivity(new Intent(getActivity(), UserLoginActivity.class));
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no events are delivered after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, where loadData's view updates run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean event) {
        // For payment events the info must be a Boolean; true refreshes the user from the server,
        // while null would throw on unboxing and any other type throws ClassCastException.
        if (event.getTypeNum() == EventBean.ALIPAYOPENVIP && (Boolean) event.getInfo()) {
            LogUtils.e("支付成功,我的页面收到数据" + event.getTypeNum());
            getUserInfo();
        } else if (event.getTypeNum() == EventBean.USERLOGIN) {
            // USERLOGIN events must carry a UserLogin or null. Any other type throws a
            // ClassCastException.
            if ((UserLogin) event.getInfo() != null) {
                // A non-null login payload triggers a full reload, which picks up the new token
                // and user.
                loadData();
            }
        } else if (event.getTypeNum() == EventBean.USEROUT) {
            // Posted by the settings' log-out and after the login phone has changed.
            APP.userOut();
            // Clearing first makes the following loadData draw the logged-out state.
            loadData();
        }
    }

    /**
     * Re-reads the user after a payment so VIP status and expiry are current, then stores the
     * result and redraws.
     */
    private void getUserInfo() {
        HttpUtils.getInstance().getUserInfo(this, new MyObserverInHttpResult<RefreshUserInfo>() {
            @Override
            public void onSuccess(RefreshUserInfo refreshUserInfo) throws Exception {
                LogUtils.e("支付成功,我的页面收到数据" + refreshUserInfo.toString());
                // A new UserLogin replaces the stored one while keeping the current token.
                // setName is called twice with the same value.
                UserLogin userinfo = new UserLogin();
                userinfo.setToken(APP.getToken());
                UserLogin.UserBean userBean = new UserLogin.UserBean();
                userBean.setName(refreshUserInfo.getInfo().getName());
                userBean.setUsername(refreshUserInfo.getInfo().getUsername());
                userBean.setPhone(refreshUserInfo.getInfo().getPhone());
                userBean.setName(refreshUserInfo.getInfo().getName());
                userBean.setLevelVip(refreshUserInfo.getInfo().getLevelVip());
                userBean.setVerCode(refreshUserInfo.getInfo().getVerCode());
                userBean.setUserType(refreshUserInfo.getInfo().getUserType());
                userBean.setSex(refreshUserInfo.getInfo().getSex());
                userBean.setAge(refreshUserInfo.getInfo().getAge());
                userBean.setIconUrl(refreshUserInfo.getInfo().getIconUrl());
                // The new expiry date is what loadData later formats into tv_VipTime.
                userBean.setVipEffectDate(refreshUserInfo.getInfo().getVipEffectDate());
                userinfo.setUser(userBean);
                LogUtils.e("支付成功,刷新用户数据:" + userinfo.toString());
                // The user is stored before loadData because loadData reads everything through APP
                // rather than from this response.
                APP.setUserinfo(userinfo);
                loadData();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    /**
     * Loading overlay bound in onCreateView; only the two grid callbacks hide it, the banner
     * request leaves it untouched.
     */
    View dialog_min;

    /**
     * Empty override: nothing is saved to or restored from the bundle on this screen.
     */
    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }
}
