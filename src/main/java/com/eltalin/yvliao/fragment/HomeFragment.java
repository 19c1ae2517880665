/*
 * Builds the home screen: an auto-playing top banner, a single center image, a grid of function
 * entries, a VIP promotion card, three floating shortcut labels, and a list of grouped course
 * videos inside a pull-to-refresh layout. onCreateView only binds views and listeners; loadData
 * creates the list adapter and fires the banner, center image, grouping, VIP and video list
 * requests, whose callbacks fill shared fields such as bannerData, groupingData and dataBeanList.
 * Click handlers read those fields later, so each click path works only after its request has
 * succeeded. Pull-to-refresh reloads just the VIP card and the video list, and a matching event
 * received on the main thread reruns loadData.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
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
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * Grid of function entries; its adapter is built from groupingData, and its item clicks index
     * into that same list.
     */
    private GridView gv_home;
    private MyListView lv_home;
    private View ll_course;
    ImageView iv_home_banner;
    private View load_home;
    private View tv_suspension, tv_suspension2, tv_suspension3;
    private Banner banner_home;
    private List<String> imageUrls;
    private List<BannerInfo.DataBean> bannerData;
    /**
     * Shared instance returned by getFragment.
     */
    private static HomeFragment fragment;
    /**
     * Page number sent with the video list request; while it is 1, each successful response
     * replaces dataBeanList instead of appending to it.
     */
    private int page = 1;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * The same list object is handed to the adapter in loadData and is then cleared and appended
     * in place by getVideoListView, followed by notifyDataSetChanged.
     */
    private List<CourseListview.DataBean> dataBeanList = new ArrayList<>();
    private int totalCount;
    View cl_vip;
    ImageView iv_vip_banner;
    ImageView iv_vip_off;
    /*是否展开*/
    private boolean isExpand = true;
    /**
     * Holds the layout from the most recent refresh or load-more callback. It stays null until the
     * user first pulls, so the finishRefreshing calls in the network callbacks are skipped for the
     * initial load.
     */
    private TwinklingRefreshLayout twinklingRefreshLayout, trl_gv_video;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static HomeFragment getFragment() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    public static String TAG = "HomeFragmentV2";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds views here; no data is requested until loadData runs.
        View view = inflater.inflate(R.layout.fragment_home_test, container, false);
        banner_home = view.findViewById(R.id.banner_home);
        // Sets the pause between automatic slide changes to 10000, in the unit the banner library
        // uses.
        banner_home.setDelayTime(10000);
        gv_home = view.findViewById(R.id.gv_home);
        lv_home = view.findViewById(R.id.lv_home);
        cl_vip = view.findViewById(R.id.cl_vip);
        load_home = view.findViewById(R.id.load_home);
        iv_vip_banner = view.findViewById(R.id.iv_vip_banner);
        iv_vip_off = view.findViewById(R.id.iv_vip_off);
        iv_home_banner = view.findViewById(R.id.iv_home_banner);
        tv_suspension = view.findViewById(R.id.tv_suspension);
        tv_suspension2 = view.findViewById(R.id.tv_suspension2);
        tv_suspension3 = view.findViewById(R.id.tv_suspension3);
        // The fragment itself is the click listener for these views, and onClick dispatches on the
        // view id.
        view.findViewById(R.id.iv_top_suspension).setOnClickListener(this);
        tv_suspension.setOnClickListener(this);
        tv_suspension2.setOnClickListener(this);
        tv_suspension3.setOnClickListener(this);
        ll_course = view.findViewById(R.id.ll_course);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        view.findViewById(R.id.iv_suspension_bottom).setOnClickListener(this);
        //加载loading
        GlideUtils.loadGifImage(this, (ImageView) load_home.findViewById(R.id.iv_loading));
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        LoadingView loadingView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(sinaRefreshView);
        trl_gv_video.setBottomView(loadingView);
        trl_gv_video.setHeaderHeight(40);// 设置头部高度
        trl_gv_video.setMaxHeadHeight(240);// 设置最大高度
        // Load-more is disabled, so onLoadMore only records the layout and never fetches another
        // page.
        trl_gv_video.setEnableLoadmore(false);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Stored so that the network callbacks can stop this layout's refresh animation
                // when they finish.
                twinklingRefreshLayout = refreshLayout;
                super.onRefresh(refreshLayout);
                // A refresh reloads only the VIP card and the video list; the banners and the
                // function grid keep their earlier content.
                showVipBanner();
                getVideoListView();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                twinklingRefreshLayout = refreshLayout;
                super.onLoadMore(refreshLayout);
            }
        });

        // Reads groupingData at the tapped position. The grid has no adapter until getHomeGrouping
        // succeeds and assigns groupingData in that same callback, so taps can only arrive once
        // the list exists. An unknown linkType falls to the default toast.
        gv_home.setOnItemClickListener((adapterView, view1, i, l) -> {
            switch (groupingData.get(i).getLinkType()) {
                case "hot":
                    startActivity(new Intent(getActivity(), VideoListHotActivity.class));
                    break;
                case "all":
                    Intent allIntent = new Intent(getActivity(), VideoListActivity.class);
                    allIntent.putExtra("type", "fp_all");
                    allIntent.putExtra("module", "fp");
                    startActivity(allIntent);
                    break;
                case "new":
                    startActivity(new Intent(getActivity(), VideoListNewActivity.class));
                    break;
                case "free":
                    Intent freeIntent = new Intent(getActivity(), VideoListFreeActivity.class);
                    freeIntent.putExtra("type", "fp_free");
                    startActivity(freeIntent);
                    break;
                case "category":
                    ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    break;
                // Sign-in needs a non-empty token; without one the user sees a toast and nothing
                // opens.
                case "signup":
                    if (TextUtils.isEmpty(APP.getToken())) {
                        ToastUtils.showToast("请登录后重试");
                        return;
                    }
                    SignInActivity.actionStart(getContext());
                    break;
                default:
                    ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    break;
            }
        });
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.cl_video_list_sousuo).setOnClickListener(this);
        // When getSysVersion returns 1, the message and last-play buttons are hidden and get no
        // listeners; any other value wires both buttons to onClick.
        if (SysMetaDataUtils.getSysVersion(getContext()) == 1) {
            view.findViewById(R.id.iv_message).setVisibility(View.GONE);
            view.findViewById(R.id.iv_last_play).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.iv_message).setOnClickListener(this);
            view.findViewById(R.id.iv_last_play).setOnClickListener(this);
        }
        cl_vip.setOnClickListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showVipBanner();
        }
    }
    @Override
    protected void loadData() {
        homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), dataBeanList);
        lv_home.setAdapter(homeFragmentAdapter);
        // The adapter asks for one group to be reshuffled; pos, sort, showType and extra are
        // passed unchanged to getRandomVideoListView.
        homeFragmentAdapter.setCallBackListener(new HomeFragmentAdapter.onCallBackOrderListener() {
            @Override
            public void refreshOrder(int pos,String sort,String showType,String extra) {
                getRandomVideoListView(pos,sort,showType,extra);
            }
        });
        getTopBanner();
        getHomeBanner();
        getHomeGrouping();
        showVipBanner();
        getVideoListView();
    }
    /**
     * 获取配置项
     * 是否需要展示banner
     */
    private void getSettingParams() {
        HttpUtils.getInstance().settingParams(HomeFragment.this, new MyObserverInHttpResult<SettingParamsResult>(){
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(SettingParamsResult result) throws Exception {
                List<SettingParamsResult.DataBean> data = result.getData();
                Gson gson = new Gson();
                // Writes the received settings, serialized as JSON, to standard output.
                System.out.println(gson.toJson(data));
                if (data != null && !data.isEmpty()) {
                    for (SettingParamsResult.DataBean datum : data) {
                        if ("fp_banner_center_hidden".equals(datum.getName())) {
                            if ("1".equals(datum.getValue())) {
                                iv_home_banner.setVisibility(View.GONE);
                            } else {
                                iv_home_banner.setVisibility(View.VISIBLE);
                            }
                        } else  if ("fp_banner_suspen_hidden".equals(datum.getName())) {
                            if ("1".equals(datum.getValue())) {
                                ll_course.setVisibility(View.GONE);
                            } else {
                                ll_course.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        },"fp_banner_center_hidden,fp_banner_suspen_hidden");
    }

    /**
     * A logged-in user whose levelVip is above zero gets the card hidden with no request made.
     * Anyone else, including a user with no user info, triggers getVipBanner, which then decides
     * visibility from its response. The cl_vip null check covers calls made before the views
     * exist.
     */
    private void showVipBanner() {
        if (APP.getUserinfo() != null) {
            if (APP.getUserinfo().getUser().getLevelVip() > 0) {
                if (cl_vip != null) {
                    cl_vip.setVisibility(View.GONE);
                }
                return;
            }
        }
        getVipBanner();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_play:
                Context context = getContext();
                if (context == null) {
                    ToastUtils.showToast("页面数据异常");
                    return;
                }
                // The last played video is read as a JSON string stored under LAST_PLAY_VIDEO,
                // with an empty string as the default, so an empty result means nothing is
                // recorded.
                String last_play_video = (String) SPUtils.get(context, "LAST_PLAY_VIDEO", "");
                if (TextUtils.isEmpty(last_play_video)) {
                    ToastUtils.showToast("暂未上次播放记录");
                    return;
                }
                // Expects numeric fields videoInfo and id. The JSON videoInfo value goes to the
                // extra videoInfo and the JSON id value goes to the extra id, the same two extras
                // the banner content clicks send to VideoDetailsActivity.
                JsonObject jsonObject = new Gson().fromJson(last_play_video, JsonObject.class);
                long course_id = jsonObject.get("videoInfo").getAsLong();
                long videoInfo = jsonObject.get("id").getAsLong();
                Intent intent = new Intent(context, VideoDetailsActivity.class);
                intent.putExtra("videoInfo", course_id);
                intent.putExtra("id", videoInfo);
                context.startActivity(intent);
                break;
            case R.id.iv_message:
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                    return;
                }
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            // Users without a token are sent to login instead of the VIP purchase screen.
            case R.id.cl_vip:
                if (TextUtils.isEmpty(APP.getToken())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    return;
                }
                Intent intent1 = new Intent(getActivity(), OpenVipActivity.class);
                getActivity().startActivity(intent1);
                break;
            // Opens the full list for the adapter's first group. Any exception while looking up
            // the item or starting the activity is caught and reported with a toast, including a
            // null adapter before loadData has run.
            case R.id.tv_suspension:
                try {
                    Intent intent2 = new Intent(getContext(), VideoListActivity.class);
                    intent2.putExtra("type", "look_over_all");
                    intent2.putExtra("id", homeFragmentAdapter.getItem(0).getId());
                    intent2.putExtra("module", "fp");
                    getContext().startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            case R.id.iv_top_suspension:
                // Hides the whole floating block. In this class only a settings response whose
                // value is not "1" shows it again.
                ll_course.setVisibility(View.GONE);
                break;
            // Same as tv_suspension, but for the adapter's second group.
            case R.id.tv_suspension2:
                try {
                    Intent intent2 = new Intent(getContext(), VideoListActivity.class);
                    intent2.putExtra("type", "look_over_all");
                    intent2.putExtra("id", homeFragmentAdapter.getItem(1).getId());
                    intent2.putExtra("module", "fp");
                    getContext().startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            // Same as tv_suspension, but for the adapter's third group.
            case R.id.tv_suspension3:
                try {
                    Intent intent2 = new Intent(getContext(), VideoListActivity.class);
                    intent2.putExtra("type", "look_over_all");
                    intent2.putExtra("id", homeFragmentAdapter.getItem(2).getId());
                    intent2.putExtra("module", "fp");
                    getContext().startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("调转失败");
                }
                break;
            // Requires a token, which is appended to the relative page path passed to
            // WebViewActivity.
            case R.id.iv_back:
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                    return;
                }
                Intent intent22 = new Intent(getActivity(), WebViewActivity.class);
                intent22.putExtra("url", "education_chat_h5/browse.html?app=ptl-yuliao&token=" + APP.getToken());
                intent22.putExtra("title", "浏览记录");
                startActivity(intent22);
                break;
            case R.id.cl_video_list_sousuo:
                Intent intent2 = new Intent(getActivity(), VideoListActivity.class);
                intent2.putExtra("type", "fp_all");
                intent2.putExtra("module", "fp");
                startActivity(intent2);
                break;
            case R.id.iv_suspension_bottom:
                // Hides the labels when isExpand is true and shows them otherwise, then flips the
                // flag, so the first tap hides them.
                if (isExpand) {
                    tv_suspension.setVisibility(View.GONE);
                    tv_suspension2.setVisibility(View.GONE);
                    tv_suspension3.setVisibility(View.GONE);
                }else {
                    tv_suspension.setVisibility(View.VISIBLE);
                    tv_suspension2.setVisibility(View.VISIBLE);
                    tv_suspension3.setVisibility(View.VISIBLE);
                }
                isExpand = !isExpand;
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner_home != null) {
            banner_home.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner_home != null) {
            banner_home.stopAutoPlay();
        }
    }

    /**
     * Must run after getTopBanner has set imageUrls and bannerData. Banner positions map one to
     * one onto bannerData because imageUrls is built from it in the same order.
     */
    private void loadBanner() {
        banner_home.setImageLoader(new GlideImageLoader());
        banner_home.setImages(imageUrls);

        banner_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A linkFlag of 0 ignores the tap, 1 routes by linkType, and any other value is
                // only logged. A linkType outside the four cases does nothing.
                if (bannerData.get(position).getLinkFlag() == 0) {
                    return;
                }
                if (bannerData.get(position).getLinkFlag() == 1) {
                    switch (bannerData.get(position).getLinkType()) {
                        case "course":
                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                            intent.putExtra("type", "look_over_all");
                            // The course id comes from linkObjId, parsed as a long.
                            intent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                            intent.putExtra("module", "fp");
                            getActivity().startActivity(intent);
                            break;
                        case "content":
                            Intent intent2 = new Intent(getActivity(), VideoDetailsActivity.class);
                            intent2.putExtra("videoInfo", Long.parseLong(bannerData.get(position).getFLinkObjId()));
                            intent2.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                            getActivity().startActivity(intent2);
                            LogUtils.e("获取到的滚动广告图为:" + bannerData.get(position));
                            break;
                        case "url":
                            LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerData.get(position).getLinkObjId());
                            Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                            intent3.putExtra("complete_url", "http://www." + bannerData.get(position).getLinkObjId());
                            intent3.putExtra("title", "详情");
                            getActivity().startActivity(intent3);
                            break;
                        case "vip":
                            // Logged-out users are sent to login rather than to the VIP screen.
                            if (TextUtils.isEmpty(APP.getToken())) {
                                Intent intent5 = new Intent(getActivity(), UserLoginActivity.class);
                                startActivity(intent5);
                                return;
                            }
                            Intent intent4 = new Intent(getActivity(), OpenVipActivity.class);
                            getActivity().startActivity(intent4);
                            break;
                    }
                } else {
                    LogUtils.e("banner图可点击类型为:" + bannerData.get(position).getLinkFlag());
                }
            }
        });
        // Started only after the images, loader and click listener are set, so the first frame
        // already uses them.
        banner_home.start();
    }

    /**
     * 获取轮播图的图片列表
     */
    private void getTopBanner() {
        // Each success replaces bannerData and rebuilds imageUrls from scratch, in the same order.
        // An empty data list gives an empty image list.
        HttpUtils.getInstance().getbanner(HomeFragment.this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(BannerInfo bannerInfo) throws Exception {
                LogUtils.d("获取到的banner图信息为" + bannerInfo.toString());
                imageUrls = new ArrayList<>();
                bannerData = bannerInfo.getData();
                for (int i = 0; i < bannerData.size(); i++) {
                    imageUrls.add(bannerData.get(i).getBanneUrl());
                }
                loadBanner();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
            }
        });

    }

    /**
     * 获取首页的图片列表
     */
    private void getHomeBanner() {
        // Only the first returned item is used. An empty list hides the center image rather than
        // leaving a stale one.
        HttpUtils.getInstance().getHomeCenter(HomeFragment.this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(BannerInfo bannerInfo) throws Exception {
                    if (bannerInfo.getData().size() >=1){
                        GlideUtils.loadImage(getActivity(), bannerInfo.getData().get(0).getBanneUrl(), iv_home_banner);
                        // The listener captures this response, so a tap acts on the item that was
                        // loaded most recently.
                        iv_home_banner.setOnClickListener(view -> {
                            if (bannerInfo.getData().get(0).getLinkFlag() == 0) {
                                return;
                            }
                            if (bannerInfo.getData().get(0).getLinkFlag() == 1) {
                                switch (bannerInfo.getData().get(0).getLinkType()) {
                                    case "course":
                                        Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                        intent.putExtra("type", "look_over_all");
                                        intent.putExtra("id", Long.parseLong(bannerInfo.getData().get(0).getLinkObjId()));
                                        intent.putExtra("module", "fp");
                                        getActivity().startActivity(intent);
                                        break;
                                    case "content":
                                        Intent intent2 = new Intent(getActivity(), VideoDetailsActivity.class);
                                        intent2.putExtra("videoInfo", Long.parseLong(bannerInfo.getData().get(0).getFLinkObjId()));
                                        intent2.putExtra("id", Long.parseLong(bannerInfo.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intent2);
                                        LogUtils.e("获取到的滚动广告图为:" + bannerInfo.getData().get(0));
                                        break;
                                    case "url":
                                        LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerInfo.getData().get(0).getLinkObjId());
                                        Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
                                        if (bannerInfo.getData().get(0).getLinkObjId().contains("http")) {
                                            intent3.putExtra("complete_url",  bannerInfo.getData().get(0).getLinkObjId());
                                        } else {
                                            intent3.putExtra("complete_url", "http://www." + bannerInfo.getData().get(0).getLinkObjId());
                                        }
                                        intent3.putExtra("title", "详情");
                                        getActivity().startActivity(intent3);
                                        break;
                                    case "vip":
                                        if (TextUtils.isEmpty(APP.getToken())) {
                                            Intent intent5 = new Intent(getActivity(), UserLoginActivity.class);
                                            startActivity(intent5);
                                            return;
                                        }
                                        Intent intent4 = new Intent(getActivity(), OpenVipActivity.class);
                                        getActivity().startActivity(intent4);
                                        break;
                                }
                            } else {
                                LogUtils.e("banner图可点击类型为:" + bannerInfo.getData().get(0).getLinkFlag());
                            }
                        });
                    }else {
                        iv_home_banner.setVisibility(View.GONE);
                    }

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * 首页分类管理
     */
    private List<HomeGrouping.DataBean> groupingData;

    private void getHomeGrouping() {
        // Requests the groupings for the "fp" module.
        HttpUtils.getInstance().getHomeGrouping(HomeFragment.this, new MyObserverInHttpResult<HomeGrouping>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(HomeGrouping homeGrouping) throws Exception {
                groupingData = homeGrouping.getData();
                // A new adapter is built on each success, so the grid always matches the current
                // groupingData.
                HomeFunAdapter homeFunAdapter = new HomeFunAdapter(getActivity(), groupingData);

                gv_home.setAdapter(homeFunAdapter);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
            }
        }, "fp");
    }

    /**
     * 获取会员开通图片信息
     */
    private void getVipBanner() {
        // The card is shown only when the fp image URL is non-empty. An empty URL leaves the
        // visibility unchanged, and a failure hides the card. The close button hides the card
        // until the next successful response shows it again.
        HttpUtils.getInstance().vipImage(HomeFragment.this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(VipBanner vipBanner) throws Exception {
                if (!TextUtils.isEmpty(vipBanner.getInfo().getFp())) {
                    cl_vip.setVisibility(View.VISIBLE);
                    iv_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), vipBanner.getInfo().getFp(), iv_vip_banner);
                    iv_vip_off.setOnClickListener(v -> cl_vip.setVisibility(View.GONE));
                }

            }

            @Override
            public void onFailure(String error) {
                cl_vip.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 刷新某个分组的随机视频列表
     */
    private void getRandomVideoListView(int pos,String sort, String showType, String extra) {
        HttpUtils.getInstance().getRandomVideoListView(HomeFragment.this, new MyObserverInHttpResult<RandomListResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(RandomListResult randomListResult) throws Exception {
                // Also hides the loading view, in case this response arrives before the first list
                // response.
                load_home.setVisibility(View.GONE);
                CourseListview.DataBean dataBean = homeFragmentAdapter.getItemByShowType(showType,pos);
                List<CourseListview.DataBean.ContentsBean> contents = dataBean.getContents();
                contents.clear();
                contents.addAll(randomListResult.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }
        }, sort, showType, extra);
    }

    /**
     * 课程视频列表信息
     */
    private void getVideoListView() {
        // When getSysVersion returns 2, every list load also refreshes the banner visibility
        // settings.
        if (SysMetaDataUtils.getSysVersion(getContext()) == 2) {
            getSettingParams();
        }
        HttpUtils.getInstance().getHomelistview(HomeFragment.this, new MyObserverInHttpResult<CourseListview>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(CourseListview listview) throws Exception {
                load_home.setVisibility(View.GONE);
                // Stores totalCount from the response.
                totalCount = listview.getTotalCount();
                // On page 1, the old groups are cleared before the new ones are added, so a
                // refresh replaces the list instead of duplicating it.
                if (page == 1) {
                    dataBeanList.clear();
                }
                dataBeanList.addAll(listview.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }
        }, page);
    }

    @Override
    protected void prcessSaveBundle(final Bundle outState) {

    }
    /**
     * Only ALIPAYOPENVIP events whose info is a Boolean true rerun loadData. That rebuilds the
     * adapter and reissues every request, and showVipBanner then hides the card if the user info
     * now shows a VIP level above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void getEventInfo(EventBean info) {
        LogUtils.e("会员开通后刷新数据" + info.getTypeNum());
        if (info.getTypeNum() == EventBean.ALIPAYOPENVIP) {
            if ((boolean) (info.getInfo())) {
                loadData();
            }
        }
    }
}
