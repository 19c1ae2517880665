/*
 * Builds the app's home screen: it inflates the layout, wires taps on the header buttons, the
 * floating course shortcuts, the category grid and two banners, and loads each area's data from
 * its own request. loadData creates homeFragmentAdapter over the fragment-owned dataBeanList, then
 * fires the carousel, middle banner, category grid, VIP banner and video list requests, whose
 * callbacks fill views and the shared lists in place. onCreateView must run before loadData,
 * because every callback and click handler touches views found there. Pull-to-refresh keeps its
 * layout in twinklingRefreshLayout so that the list callbacks can end the animation. A main-thread
 * EventBus event for a successful Alipay VIP payment reruns loadData.
 */
package com.eltalin.yvliao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.EquityActivity;
import com.eltalin.yvliao.activity.MyMessageActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.SignInActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.VideoListFreeActivity;
import com.eltalin.yvliao.activity.VideoListHotActivity;
import com.eltalin.yvliao.activity.VideoListNewActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.adapter.HomeFragmentAdapter;
import com.eltalin.yvliao.adapter.HomeFunAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.base.GlideImageLoader;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.rsponse.RandomListResult;
import com.eltalin.yvliao.rsponse.SettingParamsResult;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.SysMetaDataUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.MyListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @descprition 首页
 */
public class HomeFragmentV2 extends BaseFragment {
    public static String TAG = "HomeFragmentV2";
    /**
     * Cached instance returned by getFragment; it is created on the first call and the same object
     * is handed out afterwards.
     */
    private static HomeFragmentV2 fragment = null;
    private GridView gv_home;
    /**
     * Set by getHomeGrouping and read by position in the grid click handler, so it stays null
     * until the grouping response arrives.
     */
    private List<HomeGrouping.DataBean> groupingData;
    /**
     * Kept parallel to imageUrls: entry i supplies the image for carousel slide i, so a slide
     * position indexes this list directly.
     */
    private List<BannerInfo.DataBean> bannerData;
    private List<String> imageUrls;
    private Banner banner_home;
    private MyListView lv_home;
    private View load_home;
    ImageView iv_vip_banner, iv_vip_off, iv_home_banner;
    private ImageView iv_message;
    View cl_vip;
    /**
     * Assigned only when a pull-to-refresh or load-more gesture fires, so on the first load it is
     * null and callbacks must check it before finishRefreshing.
     */
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Sent with every list request; when it is 1 a successful response clears dataBeanList before
     * appending. Nothing here changes it, so each list load replaces the whole list.
     */
    private int page = 1;//页数
    /**
     * The same list instance is given to HomeFragmentAdapter in loadData, so it must be cleared
     * and refilled in place; assigning a new list would leave the adapter showing the old rows.
     */
    private List<CourseListview.DataBean> dataBeanList = new ArrayList<>();
    private int totalCount;
    private HomeFragmentAdapter homeFragmentAdapter;
    private TwinklingRefreshLayout trl_gv_video;
    private View tv_suspension, tv_suspension2, tv_suspension3, ll_course;
    /**
     * State of the three floating shortcut buttons toggled by iv_suspension_bottom; true means the
     * next tap hides them.
     */
    private boolean isExpand = true;
    private LinearLayout ll_back,ll_message,ll_last_play;

    /**
     * Returns the single cached fragment, creating it on the first call; this is not synchronized,
     * so it relies on being called from the main thread.
     */
    public static HomeFragmentV2 getFragment() {
        if (fragment == null) {
            fragment = new HomeFragmentV2();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);

        banner_home = view.findViewById(R.id.banner_home);
        // Delay between carousel slides in milliseconds, so 10000 gives one slide every ten
        // seconds.
        banner_home.setDelayTime(10000);//设置轮播
        gv_home = view.findViewById(R.id.gv_home);
        lv_home = view.findViewById(R.id.lv_home);
        cl_vip = view.findViewById(R.id.cl_vip);
        load_home = view.findViewById(R.id.load_home);
        iv_vip_banner = view.findViewById(R.id.iv_vip_banner);
        iv_vip_off = view.findViewById(R.id.iv_vip_off);
        iv_message = view.findViewById(R.id.iv_message);
        ll_back = view.findViewById(R.id.ll_back);
        ll_message = view.findViewById(R.id.ll_message);
        ll_last_play = view.findViewById(R.id.ll_last_play);
        iv_home_banner = view.findViewById(R.id.iv_home_banner);
        tv_suspension = view.findViewById(R.id.tv_suspension);
        tv_suspension2 = view.findViewById(R.id.tv_suspension2);
        tv_suspension3 = view.findViewById(R.id.tv_suspension3);
        // Passing this routes these taps to onClick below, which switches on the view id.
        view.findViewById(R.id.iv_top_suspension).setOnClickListener(this);
        tv_suspension.setOnClickListener(this);
        tv_suspension2.setOnClickListener(this);
        tv_suspension3.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_course = view.findViewById(R.id.ll_course);

        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        view.findViewById(R.id.iv_suspension_bottom).setOnClickListener(this);
        // The animated loading image stays up until a list response (normal or random) hides
        // load_home.
        GlideUtils.loadGifImage(this, load_home.findViewById(R.id.iv_loading));
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView loadingView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(loadingView);
        // Header starts at 40 and can be pulled to at most 240; with load-more disabled only the
        // pull-down gesture fires.
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(false);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stored so the asynchronous list callbacks can call finishRefreshing on the same
                // layout.
                twinklingRefreshLayout = refreshLayout;
                super.onRefresh(refreshLayout);
                // A refresh reloads only the VIP banner and the video list; the carousel, middle
                // banner and category grid keep their earlier data.
                showVipBanner();
                getVideoListView();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                twinklingRefreshLayout = refreshLayout;

                super.onLoadMore(refreshLayout);
            }
        });

        // Grid items exist only after getHomeGrouping sets an adapter built from groupingData, so
        // position always indexes a list that is in place.
        gv_home.setOnItemClickListener((parent, view1, position, id) -> {
            // linkType picks the target screen; an unknown type falls to default and shows the
            // in-development toast.
            switch (groupingData.get(position).getLinkType()) {
                case "category":
                    //分类暂未开发
                    ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    break;
                case "signup":
                    // TextUtils.isEmpty treats a null token as empty, so signed-out users get the
                    // login prompt and the flavour check is skipped.
                    if(TextUtils.isEmpty(APP.getToken())){
                        ToastUtils.showToast("请登录后重试");
                        return;
                    }
                    // BuildConfig.FLAVOR is a constant, so the result is fixed when the code is
                    // built. With "yuliao" as the flavour, only the else branch runs.
                    if(BuildConfig.FLAVOR.equals("dingguagua")||BuildConfig.FLAVOR.equals("hhkt")){
                        //去签到
                       SignInActivity.actionStart(getContext());
                    }else {
                        ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    }
                    break;
                case "hot":
                    // The hot list opens with no extras, unlike the "all" and "free" entries.
                    Intent intent_all = new Intent(getActivity(), VideoListHotActivity.class);
                    startActivity(intent_all);
                    break;
                case "all":
                    Intent intent_fb = new Intent(getActivity(), VideoListActivity.class);
                    // Same type and module extras as the search bar tap in onClick, so both open
                    // the same full list.
                    intent_fb.putExtra("type","fp_all");
                    intent_fb.putExtra("module","fp");
                    startActivity(intent_fb);
                    break;
                case "new":
                    //查看最新
                    Intent intent = new Intent(getActivity(), VideoListNewActivity.class);
                    startActivity(intent);
                    break;
                case "free":
                    Intent intent2 = new Intent(getActivity(), VideoListFreeActivity.class);
                    // The free list gets only a type extra and no module.
                    intent2.putExtra("type","fp_free");
                    startActivity(intent2);
                    break;
                default:
                    ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    break;
            }

        });

        /**
         * hhkt 只显示浏览记录入口
         */

        if(BuildConfig.FLAVOR.equals("hhkt")){
            // In the hhkt flavour only the browse-history entry is shown and iv_message gets the
            // history icon; onClick then sends iv_message taps in this flavour to the browse page.
            ll_back.setVisibility(View.VISIBLE);
            ll_message.setVisibility(View.GONE);
            ll_last_play.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.drawable.icon_jilu).into(iv_message);
        }

        view.findViewById(R.id.iv_back).setOnClickListener(this);

        view.findViewById(R.id.cl_video_list_sousuo).setOnClickListener(this);//搜索


        // System version 1 hides the message and last-play buttons and gives them no listeners;
        // any other value wires both to onClick. Version 2 also makes getVideoListView fetch the
        // banner visibility settings.
        if (SysMetaDataUtils.getSysVersion(getContext()) == 1) {
            view.findViewById(R.id.iv_message).setVisibility(View.GONE);
            view.findViewById(R.id.iv_last_play).setVisibility(View.GONE);
        } else {
            //消息按钮
            view.findViewById(R.id.iv_message).setOnClickListener(this);
            view.findViewById(R.id.iv_last_play).setOnClickListener(this);
        }

        cl_vip.setOnClickListener(this);

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the VIP banner is re-evaluated, so a login or VIP
        // purchase made elsewhere is reflected on return.
        if (isVisibleToUser) {
            showVipBanner();
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }


    @Override
    protected void loadData() {

        // Builds the adapter over the shared dataBeanList; a later loadData (after payment)
        // replaces the adapter but keeps the same list.
        homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), dataBeanList);
        lv_home.setAdapter(homeFragmentAdapter);
        // The adapter reports a request to reload one section with its position, label, showType
        // and extra; these are forwarded unchanged to getRandomVideoListView.
        homeFragmentAdapter.setCallBackListener(new HomeFragmentAdapter.onCallBackOrderListener() {
            @Override
            public void refreshOrder(int position, String label, String showType, String extra) {
                getRandomVideoListView(position, label,showType,extra);
            }
        });
        // The five requests are independent and finish in any order; each callback updates only
        // its own views, apart from iv_home_banner, which getSettingParams may also change.
        getTopBanner();//轮播图
        getHomeBanner();
        getHomeGrouping();//首页的视频分类
        showVipBanner();
        getVideoListView();//首页的视频列表
    }

    private void getSettingParams(){

        // Requests both keys in one comma-joined string; the response holds one name/value entry
        // per key.
        HttpUtils.getInstance().settingParams(this, new MyObserverInHttpResult<SettingParamsResult>() {
            @Override
            public void onSuccess(SettingParamsResult t) throws Exception {
               List<SettingParamsResult.DataBean> data=t.getData();
                System.out.println(new Gson().toJson(data));
                // A null or empty list leaves both views as they are.
                if(data==null||data.isEmpty()){
                    return;
                }
                for(SettingParamsResult.DataBean dataBean:data){
                    if("fp_banner_center_hidden".equals(dataBean.getName())){
                        //中部 ，显示状态   0：显示/1：隐藏
                        if("1".equals(dataBean.getValue())){
                            // A value of "1" hides the view; any other value, including null,
                            // shows it. Example: fp_banner_center_hidden with "1" hides
                            // iv_home_banner, whatever getHomeBanner set, if this response arrives
                            // later.
                            iv_home_banner.setVisibility(View.GONE);
                        }else {
                            iv_home_banner.setVisibility(View.VISIBLE);
                        }
                    }else if("fp_banner_suspen_hidden".equals(dataBean.getName())){
                        //悬浮， 显示状态  0：显示/1：隐藏
                        if("1".equals(dataBean.getValue())){
                            // Shows or hides the whole floating course panel, undoing a hide done
                            // by the iv_top_suspension tap.
                            ll_course.setVisibility(View.GONE);
                        }else {
                            ll_course.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        },"fp_banner_center_hidden,fp_banner_suspen_hidden");
    }

    private void showVipBanner() {
        // A signed-in VIP hides the banner without a request; signed-out or non-VIP users fetch
        // it, and getVipBanner decides what is shown.
        if (APP.getUserinfo() != null) {
            if (APP.UserIsVip()) {
                //vip 用户隐藏
                if (cl_vip != null)
                    cl_vip.setVisibility(View.GONE);
            } else {
                //非vip用户
                getVipBanner();
            }
        } else {
            //未登录用户
            getVipBanner();
        }
    }


    @Override
    public void onClick(View view) {
        // iv_back and ll_back run the same code, so either entry opens the browse history page.
        switch (view.getId()) {
            case R.id.iv_back:
                if(TextUtils.isEmpty(APP.getToken())){
                    ToastUtils.showToast("用户未登录");
                }else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The relative page path is passed with the token in its query under the "url"
                    // extra, whereas banner links pass full addresses under "complete_url".
                    intent.putExtra("url", "education_chat_h5/browse.html?app=ptl-yuliao&token=" + APP.getToken());
                    intent.putExtra("title", "浏览记录");
                    startActivity(intent);
                }
                break;
            case R.id.ll_back:
                if(TextUtils.isEmpty(APP.getToken())){
                    ToastUtils.showToast("用户未登录");
                }else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "education_chat_h5/browse.html?app=ptl-yuliao&token=" + APP.getToken());
                    intent.putExtra("title", "浏览记录");
                    startActivity(intent);
                }
                break;
            case R.id.iv_top_suspension:
                // Hides the floating course panel; when the system version is 2, the next list
                // load may show it again through getSettingParams.
                ll_course.setVisibility(View.GONE);
                break;
            case R.id.iv_message:
                if(TextUtils.isEmpty(APP.getToken())){
                    ToastUtils.showToast("用户未登录");
                }else {
                    // The flavour comparison is always false here, so signed-in users always go to
                    // MyMessageActivity.
                    if(BuildConfig.FLAVOR.equals("hhkt")){
                        Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                        intent2.putExtra("url", "education_chat_h5/browse.html?app=ptl-yuliao&token=" + APP.getToken());
                        intent2.putExtra("title", "浏览记录");
                        startActivity(intent2);
                    }else {
                        startActivity(new Intent(getActivity(), MyMessageActivity.class));
                    }

                }

                break;
            case R.id.cl_video_list_sousuo:
                //搜索
                Intent intent_m = new Intent(getActivity(), VideoListActivity.class);
                intent_m.putExtra("type","fp_all");
                intent_m.putExtra("module","fp");
                startActivity(intent_m);
                break;
            case R.id.cl_vip:
                // Without a token the VIP tap goes to login; with one, the flavour picks the page.
                if (TextUtils.isEmpty(APP.getToken())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }else {
                   // With the flavour "yuliao", only the middle branch matches, so signed-in users
                   // go to OpenVipActivity.
                   if(BuildConfig.FLAVOR.equals("dingguagua")){
                       // 直接开通会员==去积分支付
                       Intent intent = new Intent(getActivity(), EquityActivity.class);
                       // return here has the same effect as break, since nothing follows the
                       // switch.
                       getActivity().startActivity(intent);
                       return;
                   }else if(BuildConfig.FLAVOR.equals("yuliao")||BuildConfig.FLAVOR.equals("hhkt")){
                       // 去套餐列表页面开通会员
                       Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                       getActivity().startActivity(intent);
                       return;
                   }else {
                       ToastUtils.showToast("当前功能正在开发中,敬请期待");
                   }

                }
                break;
            case R.id.iv_suspension_bottom:

                if (isExpand) {
                    //TODO 收起
                    tv_suspension.setVisibility(View.GONE);
                    // Hiding or showing all three shortcuts together keeps them in step with
                    // isExpand.
                    tv_suspension2.setVisibility(View.GONE);
                    tv_suspension3.setVisibility(View.GONE);
                } else {
                    //TODO 展开
                    tv_suspension.setVisibility(View.VISIBLE);
                    tv_suspension2.setVisibility(View.VISIBLE);
                    tv_suspension3.setVisibility(View.VISIBLE);
                }
                // Flipped after the change so the next tap does the opposite.
                isExpand = !isExpand;

                break;
            case R.id.tv_suspension:
                try {
                    // The three shortcuts open the first, second and third adapter items (indices
                    // 0, 1, 2) as course lists; any exception while building or starting the
                    // intent is caught and shown as a toast instead of crashing.
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    //对象一 产品id
                    intent.putExtra("id", homeFragmentAdapter.getItem(0).getId());
                    intent.putExtra("module", "fp");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }

                break;
            case R.id.tv_suspension2:
                try {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);//对象2.id
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", homeFragmentAdapter.getItem(1).getId());
                    intent.putExtra("module", "fp");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }

                break;
            case R.id.tv_suspension3:
                try {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    //对象3.id
                    intent.putExtra("id", homeFragmentAdapter.getItem(2).getId());
                    intent.putExtra("module", "fp");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            case R.id.iv_last_play:
                //打开上次播放的视频
                Context ctx = getContext();
                // getContext is null once the fragment is detached, so the tap is refused with a
                // toast.
                if(ctx == null){
                    ToastUtils.showToast("页面数据异常");
                    return;
                }
                // The default "" means no stored record reads as empty and ends in the toast
                // below.
                String json = (String) SPUtils.get(ctx, "LAST_PLAY_VIDEO", "");
                if(TextUtils.isEmpty(json)){
                    ToastUtils.showToast("暂未上次播放记录");
                    return;
                }
                JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                // The stored JSON must hold numeric "videoInfo" and "id" fields; they are passed
                // as longs under the same extra names the banner "content" links use.
                long videoInfoId = jsonObject.get("videoInfo").getAsLong();
                long videoId = jsonObject.get("id").getAsLong();
                Intent videoDetailsIntent = new Intent(ctx, VideoDetailsActivity.class);
                videoDetailsIntent.putExtra("videoInfo", videoInfoId);
                videoDetailsIntent.putExtra("id", videoId);//视频播放的id
                ctx.startActivity(videoDetailsIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        // Auto-play runs only between onStart and onStop, so the carousel does not advance while
        // the screen is not shown.
        super.onStart();
        //开始轮播
        if (banner_home != null) {
            banner_home.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        if (banner_home != null) {
            banner_home.stopAutoPlay();
        }
    }

    /**
     * Configures the carousel from imageUrls and must run after getTopBanner has filled imageUrls
     * and bannerData, since the click handler indexes bannerData by slide position.
     */
    private void loadBanner() {
        banner_home.setImageLoader(new GlideImageLoader());
        banner_home.setImages(imageUrls);
        banner_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击事件  0 不可点击  1可点击
                if (bannerData.get(position).getLinkFlag() != 0) {
                    // A linkFlag of 0 ignores the tap, 1 dispatches on linkType, and any other
                    // value is only logged.
                    if (bannerData.get(position).getLinkFlag() == 1) {
                        switch (bannerData.get(position).getLinkType()) {
                            case "course":
                                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                intent.putExtra("type", "look_over_all");
                                // The link id is parsed as a long course id; a non-numeric value
                                // makes Long.parseLong throw NumberFormatException.
                                intent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                intent.putExtra("module", "fp");
                                getActivity().startActivity(intent);
                                break;
                            case "content":
                                //跳转视频详情
                                Intent intent2 = new Intent(getActivity(), VideoDetailsActivity.class);
                                // A "content" link needs two ids: FLinkObjId becomes videoInfo and
                                // LinkObjId the playable video id.
                                intent2.putExtra("videoInfo", Long.parseLong(bannerData.get(position).getFLinkObjId()));
                                intent2.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));//视频播放的id
                                getActivity().startActivity(intent2);
                                LogUtils.e("获取到的滚动广告图为:" + bannerData.get(position));
                                break;
                            case "url":
                                //链接跳转
                                LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerData.get(position).getLinkObjId());
                                Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                                String linkObjId = bannerData.get(position).getLinkObjId();
                                if (linkObjId != null && linkObjId.contains("http")) {
                                    intent3.putExtra("complete_url", linkObjId);
                                } else {
                                    intent3.putExtra("complete_url", "http://www." + linkObjId);
                                }
                                intent3.putExtra("title", "详情");
                                getActivity().startActivity(intent3);
                                break;
                            case "vip":
                                // Unlike the cl_vip tap, a "vip" banner goes to OpenVipActivity
                                // for every flavour once signed in.
                                if (TextUtils.isEmpty(APP.getToken())) {
                                    //未登录
                                    Intent intent1 = new Intent(getActivity(), UserLoginActivity.class);
                                    startActivity(intent1);

                                } else {
                                    //已登录,会员开通
                                    Intent intent1 = new Intent(getActivity(), OpenVipActivity.class);
                                    getActivity().startActivity(intent1);
                                }
                                break;
                            default:
                                break;
                        }

                    } else {
                        LogUtils.e("banner图可点击类型为:" + bannerData.get(position).getLinkFlag());
                    }
                }
            }
        });
        // start() is called after the loader, images and listener are set, so the carousel renders
        // with its full configuration.
        banner_home.start();
    }


    /**
     * 获取顶部banner图
     */
    private void getTopBanner () {

        HttpUtils.getInstance().getbanner(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onStart (Disposable d){

            }

            @Override
            public void onSuccess (BannerInfo t) throws Exception {
                LogUtils.d("获取到的banner图信息为" + t.toString());
                // Both lists are rebuilt on each response; the click handler reads bannerData at
                // tap time, so it sees the newest data.
                imageUrls = new ArrayList<>();
                bannerData = t.getData();
                // An empty data list leaves imageUrls empty and the carousel shows no slides.
                for (int i = 0; i < bannerData.size(); i++) {
                    imageUrls.add(bannerData.get(i).getBanneUrl());
                }
                loadBanner();
            }

            @Override
            public void onFailure (String errMsg){
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 首页BANNER (中部)
     */
    private void getHomeBanner(){
        // Only the first item of the middle banner response is used; an empty response hides the
        // image.
        HttpUtils.getInstance().getHomeCenter(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo t) throws Exception {
                if(t.getData().size()>=1){
                    GlideUtils.loadRoundImg(getActivity(),t.getData().get(0).getBanneUrl(),iv_home_banner);
                    // The lambda captures this response t, so a tap always uses the item loaded
                    // with the image.
                    iv_home_banner.setOnClickListener(v -> {
                        //0 不可点击  1可点击
                        if(t.getData().get(0).getLinkFlag()!=0){
                            if(t.getData().get(0).getLinkFlag()==1){

                                switch (t.getData().get(0).getLinkType()){
                                    case "course":
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("type","look_over_all");
                                        intent.putExtra("id", Long.parseLong(t.getData().get(0).getLinkObjId()));
                                        intent.putExtra("module", "fp");
                                        getActivity().startActivity(intent);
                                        break;
                                    case "content":
                                        //跳转视频详情
                                        Intent intent2 = new Intent(getActivity(), VideoDetailsActivity.class);
                                        intent2.putExtra("videoInfo", Long.parseLong(t.getData().get(0).getFLinkObjId()));
                                        intent2.putExtra("id", Long.parseLong(t.getData().get(0).getLinkObjId()));//视频播放的id
                                        getActivity().startActivity(intent2);
                                        LogUtils.e("获取到的滚动广告图为:" + t.getData().get(0));
                                        break;
                                    case "url":
                                        //链接跳转
                                        LogUtils.e("bannerData.get(position).getLinkObjId()" + t.getData().get(0).getLinkObjId());
                                        Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                                        if (t.getData().get(0).getLinkObjId().contains("http")) {
                                            intent3.putExtra("complete_url", t.getData().get(0).getLinkObjId());
                                        } else {
                                            intent3.putExtra("complete_url", "http://www." + t.getData().get(0).getLinkObjId());
                                        }
                                        intent3.putExtra("title", "详情");
                                        getActivity().startActivity(intent3);
                                        break;
                                    case "vip":
                                        if (TextUtils.isEmpty(APP.getToken())) {
                                            //未登录
                                            Intent intent1 = new Intent(getActivity(), UserLoginActivity.class);
                                            startActivity(intent1);

                                        } else {

                                            Intent intent1 = new Intent(getActivity(), OpenVipActivity.class);
                                            getActivity().startActivity(intent1);
                                            }
                                        break;
                                    default:
                                        break;
                                }

                            }else {
                                LogUtils.e("banner图可点击类型为:" + t.getData().get(0).getLinkFlag());
                            }
                        }
                    });
                }else {
                    iv_home_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        });

    }

    /**
     * 获取首页的视频分类
     */
    private void getHomeGrouping () {

        HttpUtils.getInstance().getHomeGrouping(this, new MyObserverInHttpResult<HomeGrouping>() {
            @Override
            public void onSuccess (HomeGrouping t) throws Exception {
                // groupingData is replaced before the new adapter is set, so grid positions and
                // the click handler read the same list.
                groupingData = t.getData();

                HomeFunAdapter homeFunAdapter = new HomeFunAdapter(getActivity(), groupingData);
                gv_home.setAdapter(homeFunAdapter);
            }

            @Override
            public void onFailure (String errMsg){
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onStart (Disposable disposable){

            }
        },"fp");
    }

    private void getVipBanner () {

        // Decides the VIP banner's visibility only from the response, which showVipBanner requests
        // for signed-out and non-VIP users.
        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess (VipBanner t) throws Exception {
                // A non-empty home image address shows and loads the banner; an empty one leaves
                // visibility unchanged, while a failed request hides it.
                if (!TextUtils.isEmpty(t.getInfo().getFp())) {
                    //如果会员图片不为空
                    cl_vip.setVisibility(View.VISIBLE);
                    iv_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), t.getInfo().getFp(), iv_vip_banner);
                    // The close button hides the banner only until the next showVipBanner call,
                    // for example when the fragment becomes visible again.
                    iv_vip_off.setOnClickListener(view ->
                            cl_vip.setVisibility(View.GONE));
                }
            }

            @Override
            public void onFailure (String errMsg){
                cl_vip.setVisibility(View.GONE);
            }

            @Override
            public void onStart (Disposable disposable){

            }
        });
    }


    /**
     * Replaces the items of one section in place: the adapter finds the section by showType and
     * position, and its contents list is cleared and refilled from the response.
     */
    private void getRandomVideoListView ( int position, String label, String showType, String extra){

        HttpUtils.getInstance().getRandomVideoListView(this, new MyObserverInHttpResult<RandomListResult>() {
            @Override
            public void onSuccess (RandomListResult t) throws Exception {

                load_home.setVisibility(View.GONE);
                // Mutating the section's own contents list lets notifyDataSetChanged show the new
                // items without replacing the section object.
                List<CourseListview.DataBean.ContentsBean> contents = homeFragmentAdapter.getItemByShowType(showType, position).getContents();
                contents.clear();
                contents.addAll(t.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onFailure (String errMsg){
                ToastUtils.showToast(errMsg);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }

            }

            @Override
            public void onStart (Disposable disposable){

            }
        }, label, showType, extra);
    }

    /**
     * 获取视频列表
     */
    private void getVideoListView () {
        // With system version 2, every list load, including each pull-to-refresh, re-reads the
        // banner visibility settings.
        if (SysMetaDataUtils.getSysVersion(getContext()) == 2) {
            getSettingParams();
        }
        HttpUtils.getInstance().getHomelistview(this, new MyObserverInHttpResult<CourseListview>() {
            @Override
            public void onSuccess (CourseListview t) throws Exception {
                load_home.setVisibility(View.GONE);
                // totalCount is stored from each response.
                totalCount = t.getTotalCount();
                // On page 1 the old rows are cleared first, so a refresh replaces the list instead
                // of appending duplicates.
                if (page == 1) {
                    dataBeanList.clear();
                }
                dataBeanList.addAll(t.getData());
                // Needed because dataBeanList is changed in place behind the adapter's back.
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onFailure (String errMsg){
                // On failure the message is shown and the refresh animation ends, but load_home
                // stays visible because only success hides it.
                ToastUtils.showToast(errMsg);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onStart (Disposable disposable){

            }
        }, page);
    }


    /**
     * 绑定eventbus
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo (EventBean info){
        // Runs on the main thread, so it can touch views; only ALIPAYOPENVIP is handled and other
        // event types are logged and ignored.
        LogUtils.e("会员开通后刷新数据" + info.getTypeNum());
        switch (info.getTypeNum()) {
            case EventBean.ALIPAYOPENVIP:
                //支付宝会员开通
                boolean paySuccess = (boolean) info.getInfo();
                // info.getInfo() is cast to boolean, so it must carry a Boolean; true reruns
                // loadData to rebuild the adapter and reload every section, for example to hide
                // the VIP banner.
                if (paySuccess) {
                    loadData();
                }
                break;
            default:
                break;
        }
    }

}
