/*
 * Builds a tabbed screen with an auto-playing banner carousel, a grid of category shortcuts and a
 * list of course sections, each filled by its own HttpUtils request whose callback writes into
 * fields and notifies the matching adapter. onCreateView binds views and installs the click and
 * refresh listeners, and loadData must then create the list adapter before any list request
 * returns, since those callbacks call it. Pull-to-refresh stores the refresh layout so that the
 * later success or failure callbacks can end the spinner. Taps on grid items, banners and header
 * views start different activities chosen by link-type strings from the server. An EventBus event
 * sent after a VIP purchase reloads the data.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.EquityActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.VideoListActivityV2;
import com.eltalin.yvliao.activity.VideoListFreeActivity;
import com.eltalin.yvliao.activity.VideoListHotActivity;
import com.eltalin.yvliao.activity.VideoListNewActivity;
import com.eltalin.yvliao.activity.VideoListTwoActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.adapter.HomeFunAdapter;
import com.eltalin.yvliao.adapter.TeacherAndFriendFragmentAdapter;
import com.eltalin.yvliao.adapter.TeacherAndFriendListAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.base.GlideImageLoader;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.rsponse.RandomListResult;
import com.eltalin.yvliao.rsponse.VipBanner;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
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

public class TeacherAndFriendFragment extends BaseFragment {
    public static String TAG = TeacherAndFriendFragment.class.getSimpleName();
    private static TeacherAndFriendFragment fragment;
    /**
     * Sent as the page number by getVideoListView; when it equals 1, the response replaces the
     * list contents instead of being appended to them.
     */
    private int page = 1;
    private Banner banner_home;
    private GridView gv_home;
    private ScrollView scrollView;
    private int totalCount;
    private MyListView lv_home;
    private TeacherAndFriendFragmentAdapter homeFragmentAdapter;
    /**
     * This same list instance is handed to the list adapter in loadData and is then changed in
     * place by getVideoListView, so the adapter sees new rows after notifyDataSetChanged;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<CourseListview.DataBean> dataBeanList = new ArrayList<>();
    View cl_vip;

    private View load_home;
    ImageView iv_vip_banner;
    ImageView iv_vip_off;
    ImageView iv_home_banner;
    /**
     * Kept index-aligned with bannerData: the carousel reports a click position into this list,
     * and the click handler uses that same position to read bannerData.
     */
    private List<String> imageUrls;
    private TeacherAndFriendListAdapter teacherAndFriendListAdapter;
    /**
     * The layout configured in onCreateView, as opposed to twinklingRefreshLayout, which stays
     * null until the first pull or load-more gesture.
     */
    private TwinklingRefreshLayout trl_gv_video;
    private List<BannerInfo.DataBean> bannerData;
    /**
     * Null during the first load started from loadData, so every callback checks it before calling
     * finishRefreshing.
     */
    private TwinklingRefreshLayout twinklingRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Binds views and wires listeners only; no data is requested here, so the grid, list and
        // carousel stay empty until loadData runs.
        View view = inflater.inflate(R.layout.fragment_teacher_friend, container, false);
        banner_home = view.findViewById(R.id.banner_home);
        // Each carousel slide stays for 10000 ms, which is 10 seconds, before auto-play moves on.
        banner_home.setDelayTime(10000);
        gv_home = view.findViewById(R.id.gv_home);
        lv_home = view.findViewById(R.id.lv_home);
        cl_vip = view.findViewById(R.id.cl_vip);
        load_home = view.findViewById(R.id.load_home);
        iv_vip_banner = view.findViewById(R.id.iv_vip_banner);
        iv_vip_off = view.findViewById(R.id.iv_vip_off);
        iv_home_banner = view.findViewById(R.id.iv_home_banner);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        //设置加载图
        GlideUtils.loadGifImage(TeacherAndFriendFragment.this, (ImageView) load_home.findViewById(R.id.iv_loading));
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bottomView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(bottomView);
        trl_gv_video.setHeaderHeight(40f);// 刷新头的高度
        trl_gv_video.setMaxHeadHeight(240f);// 最大回弹高度
        // Only pull-down refresh is active, so onLoadMore below just records the layout and never
        // fetches another page.
        trl_gv_video.setEnableLoadmore(false);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Remembered so that the asynchronous request callbacks can stop this spinner when
                // they finish.
                twinklingRefreshLayout = refreshLayout;
                super.onRefresh(refreshLayout);
                // Reloads the carousel and the course list but not the category grid, and page is
                // left as it is.
                getTopBanner();
                showVipBanner();
                getVideoListView();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                twinklingRefreshLayout = refreshLayout;
                super.onLoadMore(refreshLayout);
            }
        });
        //为gv_home设置监听
        gv_home.setOnItemClickListener((parent, view1, position, id) -> {
            // groupingData is set in the same callback that gives the grid its adapter, so the
            // grid has no items to click before it exists.
            switch (groupingData.get(position).getLinkType()) {
                case "category":
                    ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    break;
                case "course":
                    Intent intent = new Intent(getActivity(), VideoListTwoActivity.class);
                    intent.putExtra("type", "look_over_all");
                    // The grouping's linkObjId must be a numeric string here, because parseLong
                    // throws on any other text.
                    intent.putExtra("id", Long.parseLong(groupingData.get(position).getLinkObjId()));
                    getActivity().startActivity(intent);
                    break;
                case "all":
                    intent = new Intent(getActivity(), VideoListActivityV2.class);
                    intent.putExtra("type", "fp_all");
                    intent.putExtra("module", "sp");
                    startActivity(intent);
                    break;
                case "hot":
                    startActivity(new Intent(getActivity(), VideoListHotActivity.class));
                    break;
                case "new":
                    startActivity(new Intent(getActivity(), VideoListNewActivity.class));
                    break;
                case "free":
                    intent = new Intent(getActivity(), VideoListFreeActivity.class);
                    intent.putExtra("type", "fp_free");
                    startActivity(intent);
                    break;
                // Unknown link types fall back to the grouping's own id rather than linkObjId, and
                // they pass the same "sp" module that getHomeGrouping requests with.
                default:
                    intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("type", "look_over_all");
                    intent.putExtra("id", groupingData.get(position).getId());
                    intent.putExtra("module", "sp");
                    startActivity(intent);
                    break;

            }
        });


        // The fragment itself is the click listener for these three views, and onClick dispatches
        // on the view id.
        cl_vip.setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.cl_video_list_sousuo).setOnClickListener(this);


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The VIP strip is refreshed on tab visibility only for one build flavor; other flavors
        // skip this step.
        if (isVisibleToUser) {
            if (BuildConfig.FLAVOR.equals("dingguagua")) {
                showVipBanner();
            }
        }

    }

    /**
     * Shows the VIP strip only when the returned image address is non-empty, and its close icon
     * hides it again. An empty address leaves visibility unchanged, while a failed request hides
     * the strip.
     */
    private void getVipBanner() {
        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess(VipBanner data) throws Exception {
                if (!TextUtils.isEmpty(data.getInfo().getFp())) {
                    cl_vip.setVisibility(View.VISIBLE);
                    iv_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), data.getInfo().getFp(), iv_vip_banner);
                    iv_vip_off.setOnClickListener(v -> cl_vip.setVisibility(View.GONE));
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String errorMessage) {
                cl_vip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        // The adapter must exist before the requests below complete, because their success
        // callbacks call notifyDataSetChanged on it. Calling this method again builds a fresh
        // adapter over the same dataBeanList.
        homeFragmentAdapter = new TeacherAndFriendFragmentAdapter(TeacherAndFriendFragment.this, getActivity(), dataBeanList);
        lv_home.setAdapter(homeFragmentAdapter);
        // The adapter reports a section's position, module, showType and linkType, and the
        // fragment answers by fetching random contents for that one section.
        homeFragmentAdapter.setCallBackListener(new TeacherAndFriendFragmentAdapter.onCallBackOrderListener() {
            @Override
            public void refreshOrder(int position, String module, String showType, String linkType) {

                getRandomVideoListView(position, module, showType, linkType);
            }
        });
        // These requests run concurrently and their callbacks can arrive in any order, since each
        // fills a separate view.
        getTopBanner();
        showVipBanner();
        getHomeGrouping();
        getVideoListView();

    }

    private void getRandomVideoListView(final int position, final String module, final String showType, String linkType) {
        // Replaces only the contents of the section found by showType and position. It clears and
        // refills that list in place, so the adapter's reference to it stays valid and no other
        // section is touched.
        HttpUtils.getInstance().getRandomVideoListView(this, new MyObserverInHttpResult<RandomListResult>() {
            @Override
            public void onSuccess(RandomListResult data) throws Exception {
                load_home.setVisibility(View.GONE);
                // The server result is copied wholesale: 5 old items and 3 returned items leave
                // exactly those 3 in the section.
                List<CourseListview.DataBean.ContentsBean> contents = homeFragmentAdapter.getItemByShowType(showType, position).getContents();
                contents.clear();
                contents.addAll(data.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                // Covers the case where the user pulled to refresh while this request was in
                // flight; otherwise the field is null and there is no spinner to stop.
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showToast(errorMessage);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }
        }, module, showType, linkType);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_vip:
                // Without a stored token the user is sent to log in first, and no flavor check
                // happens.
                if (TextUtils.isEmpty(APP.getToken())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // After login, one flavor opens EquityActivity, two others open
                    // OpenVipActivity, and every remaining flavor only shows an in-development
                    // toast.
                    if (BuildConfig.FLAVOR.equals("dingguagua")) {
                        Intent intent = new Intent(getActivity(), EquityActivity.class);
                        getActivity().startActivity(intent);
                    } else if (BuildConfig.FLAVOR.equals("yuliao") || BuildConfig.FLAVOR.equals("hhkt")) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    }
                }
                break;
            case R.id.iv_back:
                if (TextUtils.isEmpty(APP.getToken())) {
                    ToastUtils.showToast("用户未登录");
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Passes a relative page path with app and token query parameters under the
                    // "url" key. Banner taps instead pass an absolute address under
                    // "complete_url".
                    intent.putExtra("url", "education_chat_h5/browse.html" + "?app=ptl-yuliao" + "&token=" + APP.getToken());
                    intent.putExtra("title", "浏览记录");
                    startActivity(intent);
                }
                break;
            case R.id.cl_video_list_sousuo:
                // The search bar opens the same list activity as a "course" tap, but with type
                // "fp_all" and no id.
                Intent intent = new Intent(getActivity(), VideoListTwoActivity.class);
                intent.putExtra("type", "fp_all");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {


    }

    @Override
    public void onStart() {
        //开始轮播
        super.onStart();
        // banner_home is assigned in onCreateView; the null check keeps this from failing when the
        // view has not been created.
        if (banner_home != null) {
            banner_home.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        //结束轮播
        super.onStop();
        if (banner_home != null) {
            banner_home.stopAutoPlay();
        }
    }

    /**
     * Requires imageUrls and bannerData to be filled first, as getTopBanner does just before
     * calling it. Each call replaces the loader, images and listener and then restarts the
     * carousel.
     */
    private void loadBanner() {

        banner_home.setImageLoader(new GlideImageLoader());
        banner_home.setImages(imageUrls);
        banner_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A linkFlag of 0 ignores the tap, 1 navigates by link type, and any other value
                // is only logged.
                if (bannerData.get(position).getLinkFlag() != 0) {
                    if (bannerData.get(position).getLinkFlag() == 1) {//0.不可点击 1. 可点击
                        switch (bannerData.get(position).getLinkType()) {
                            case "course"://跳转后台编辑的视频列表
                                Intent intent = new Intent(getActivity(), VideoListTwoActivity.class);
                                intent.putExtra("type", "look_over_all");
                                intent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                getActivity().startActivity(intent);
                                break;
                            // Both ids are parsed to long: FLinkObjId goes under "videoInfo" and
                            // linkObjId under "id".
                            case "content"://跳转到视频播放界面
                                intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                intent.putExtra("videoInfo", Long.parseLong(bannerData.get(position).getFLinkObjId()));
                                intent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                getActivity().startActivity(intent);
                                LogUtils.e("获取到的滚动广告图为:" + bannerData.get(position));
                                break;
                            case "url"://跳转到网页
                                LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerData.get(position).getLinkObjId());
                                intent = new Intent(getActivity(), WebViewActivity.class);
                                // The server gives a bare host and path in linkObjId, and a
                                // scheme-and-host prefix is prepended here to build the full
                                // address.
                                intent.putExtra("complete_url", "http://www." + bannerData.get(position).getLinkObjId());
                                getActivity().startActivity(intent);
                                break;
                            // VIP banners always open OpenVipActivity after login, whatever the
                            // flavor, unlike the cl_vip tap in onClick.
                            case "vip":
                                if (TextUtils.isEmpty(APP.getToken())) {
                                    intent = new Intent(getActivity(), UserLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(getActivity(), OpenVipActivity.class);
                                    getActivity().startActivity(intent);
                                }
                                break;
                        }
                    } else {
                        LogUtils.e("banner图可点击类型为:" + bannerData.get(position).getLinkFlag());
                    }
                }
            }
        });
        banner_home.start();

    }

    /**
     * Rebuilds imageUrls from scratch on every success, so a refresh replaces the slides rather
     * than adding to them. For example, 3 returned entries give 3 URLs, and tapping slide 2 reads
     * bannerData entry 2.
     */
    private void getTopBanner() {
        HttpUtils.getInstance().getTeacherAndFriendBanner(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo data) throws Exception {
                LogUtils.d("获取到的banner图信息为" + data.toString());
                imageUrls = new ArrayList<>();
                bannerData = data.getData();
                // An empty response yields an empty URL list, and the carousel is still started,
                // with no slides.
                for (int i = 0; i < bannerData.size(); i++) {
                    imageUrls.add(bannerData.get(i).getBanneUrl());
                }
                loadBanner();

            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });

    }

    /**
     * Uses only the first returned entry as a single static banner and hides the image view when
     * the list is empty.
     */
    private void getHomeBanner() {
        HttpUtils.getInstance().getHomeCenter(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo data) throws Exception {
                if (data.getData().size() >= 1) {
                    GlideUtils.loadImage(getActivity(), data.getData().get(0).getBanneUrl(), iv_home_banner);
                    // The listener captures this response, so a tap reads the entry as it was when
                    // the image was loaded.
                    iv_home_banner.setOnClickListener(v -> {
                        if (data.getData().get(0).getLinkFlag() != 0) {
                            if (data.getData().get(0).getLinkFlag() == 1) {//0.不可点击 1. 可点击
                                switch (data.getData().get(0).getLinkType()) {
                                    case "course"://跳转后台编辑的视频列表
                                        Intent intent = new Intent(getActivity(), VideoListTwoActivity.class);
                                        intent.putExtra("type", "look_over_all");
                                        intent.putExtra("id", Long.parseLong(data.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intent);
                                        break;
                                    case "content"://跳转到视频播放界面
                                        intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                        intent.putExtra("videoInfo", Long.parseLong(data.getData().get(0).getFLinkObjId()));
                                        intent.putExtra("id", Long.parseLong(data.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intent);
                                        LogUtils.e("获取到的滚动广告图为:" + data.getData().get(0));
                                        break;
                                    case "url"://跳转到网页
                                        LogUtils.e("bannerData.get(position).getLinkObjId()" + data.getData().get(0).getLinkObjId());
                                        intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("complete_url", "http://wwww." + data.getData().get(0).getLinkObjId());
                                        getActivity().startActivity(intent);
                                        break;
                                    case "vip":
                                        if (TextUtils.isEmpty(APP.getToken())) {
                                            intent = new Intent(getActivity(), UserLoginActivity.class);
                                            startActivity(intent);
                                        } else {
                                            intent = new Intent(getActivity(), OpenVipActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                        break;
                                }
                            } else {
                                LogUtils.e("banner图可点击类型为:" + data.getData().get(0).getLinkFlag());
                            }
                        }

                    });

                } else {
                    iv_home_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });

    }

    /**
     * Filled only by getHomeGrouping and given to HomeFunAdapter as the same instance, so grid
     * positions index it directly.
     */
    private List<HomeGrouping.DataBean> groupingData;

    private void getHomeGrouping() {
        HttpUtils.getInstance().getHomeGrouping(this, new MyObserverInHttpResult<HomeGrouping>() {
            @Override
            public void onSuccess(HomeGrouping data) throws Exception {
                groupingData = data.getData();
                HomeFunAdapter adapter = new HomeFunAdapter(getActivity(), groupingData);
                gv_home.setAdapter(adapter);
            }

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        }, "sp");
    }

    private void getVideoListView() {
        // Hides the loading overlay on the first success and records totalCount. It then refills
        // dataBeanList and notifies the adapter created in loadData.
        HttpUtils.getInstance().getTeacherAndFriend(this, new MyObserverInHttpResult<CourseListview>() {
            @Override
            public void onSuccess(CourseListview data) throws Exception {
                load_home.setVisibility(View.GONE);
                totalCount = data.getTotalCount();
                // With page at 1 each response replaces the list, so a refresh returning 4
                // sections leaves 4 rows instead of 8.
                if (page == 1) {
                    dataBeanList.clear();
                }
                dataBeanList.addAll(data.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onStart(Disposable d) {
            }

            // On failure the list keeps its previous rows and the loading overlay is not hidden.
            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showToast(errorMessage);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }
        }, page);
    }

    /**
     * 会员开通后在主线程中接收事件并刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean bean) {
        LogUtils.e("会员开通后刷新数据" + bean.getTypeNum());
        // Only the Alipay VIP-purchase event type is handled, and its info must be a Boolean: the
        // cast throws on any other type and on null.
        if (bean.getTypeNum() == EventBean.ALIPAYOPENVIP) {
            if ((boolean) bean.getInfo()) {//返回为true
                // Rebuilds the list adapter over the same dataBeanList and refetches the carousel,
                // grid and list, so the screen reflects the new VIP state.
                loadData();
                showVipBanner();
            }
        }
    }

    private void showVipBanner() {
    }

}
