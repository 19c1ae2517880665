/*
 * Shows one category's course list in a pull-to-refresh list, with a rotating image banner and a
 * closable VIP promotion strip. A category id arrives through setId, which accepts each non-empty
 * id only once and then requests that category's videos. The response fills dataBeanList, which
 * the adapter built in loadData renders. The adapter can ask for one group to be reshuffled;
 * getRandomVideoListView does this by swapping that group's contents in place. Pull-to-refresh
 * reuses the same list request, and the network callbacks stop the refresh animation of the layout
 * captured from the last gesture, while taps on the VIP strip and on banner images route to login,
 * membership or content screens.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.BuildConfig;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.EquityActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListTwoActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeFragment extends BaseFragment{
    public static String TAG = "TeacherAndFriendFragment";

    private Banner banner_home;

    /**
     * Built from bannerData in the same order, so banner position i matches bannerData entry i in
     * the click handler.
     */
    private List<String> imageUrls;
    private List<BannerInfo.DataBean> bannerData;

    private ImageView iv_home_banner;

    private List<HomeGrouping.DataBean> groupingData;

    private MyListView lv_home;
    /**
     * Page sent with the list request; when it is 1, a successful response replaces dataBeanList
     * instead of appending to it.
     */
    private int page =1;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being reassigned.
     */
    private List<CourseListview.DataBean> dataBeanList = new ArrayList<>();
    private TeacherAndFriendFragmentAdapter homeFragmentAdapter;
    private static CollegeFragment fragment;
    private View load_home;
    private TeacherAndFriendListAdapter teacherAndFriendListAdapter;
    private String categoryId;
    private TwinklingRefreshLayout trl_gv_video;
    /**
     * Set only from a refresh gesture and null until the first one, which is why every callback
     * checks it before calling finishRefreshing.
     */
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private int totalCount;
    /**
     * Ids already requested through setId; an id stays here even if its request fails, so
     * repeating it through setId never triggers a second load.
     */
    private Set<String> categoryIdSet=new HashSet<>();
    private ScrollView scrollView;
    /**
     * Comes from the "type" argument and is passed to the adapter only when non-empty.
     */
    private String type;
    View cl_vip;
    ImageView iv_vip_banner;
    ImageView iv_vip_off;

    public CollegeFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college, container, false);

        banner_home = view.findViewById(R.id.banner_home);
        // Ten seconds between banner slides.
        banner_home.setDelayTime(10000);
        lv_home = view.findViewById(R.id.lv_home);
        cl_vip = view.findViewById(R.id.cl_vip);
        load_home = view.findViewById(R.id.load_home);

        iv_vip_banner = view.findViewById(R.id.iv_vip_banner);
        iv_vip_off = view.findViewById(R.id.iv_vip_off);

        iv_home_banner = view.findViewById(R.id.iv_home_banner);

        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        // The animated loading view stays up until a list or reshuffle response succeeds and hides
        // load_home.
        GlideUtils.loadGifImage(this,(ImageView) load_home.findViewById(R.id.iv_loading));

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bottomView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(bottomView);
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        // Load-more is off, so only pull-down refresh reaches the listener; onLoadMore below only
        // records the layout.
        trl_gv_video.setEnableLoadmore(false);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Kept so the asynchronous callbacks can end this layout's refresh animation once
                // the response arrives.
                twinklingRefreshLayout=refreshLayout;
                super.onRefresh(refreshLayout);
                getVideoListView();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                twinklingRefreshLayout=refreshLayout;
                super.onLoadMore(refreshLayout);
            }
        });


        // With no arguments, type stays null and loadData skips setType.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type", "");
        }

        cl_vip.setOnClickListener(this);

        return view;

    }

    /**
     * Example: setId("12") stores 12 and loads it; a later setId("12") or setId("") does nothing,
     * while setId("15") switches to 15 and loads again.
     */
    public void setId(String categoryId) {
        if (!TextUtils.isEmpty(categoryId) && !categoryIdSet.contains(categoryId)) {
            this.categoryId = categoryId;
            categoryIdSet.add(this.categoryId);
            getVideoListView();
        }
    }

    /**
     * 顶部图片
     */
    private void getVipBanner() {
        HttpUtils.getInstance().vipImage(this, new MyObserverInHttpResult<VipBanner>() {
            @Override
            public void onSuccess(VipBanner vipBanner) throws Exception {
                // The strip is shown only when the image URL is non-empty; otherwise its
                // visibility is left as it was, and a failed request hides it.
                if (!TextUtils.isEmpty(vipBanner.getInfo().getFp())) {
                    cl_vip.setVisibility(View.VISIBLE);
                    iv_vip_banner.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getActivity(), vipBanner.getInfo().getFp(), iv_vip_banner);
                    // The close icon hides the whole strip, not just the image.
                    iv_vip_off.setOnClickListener(view -> {
                        cl_vip.setVisibility(View.GONE);
                    });
                }
            }

            @Override
            public void onFailure(String s) {
                cl_vip.setVisibility(View.GONE);
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

        // Each call builds a new adapter over the existing dataBeanList, so rows already loaded
        // survive a rebuild.
        homeFragmentAdapter = new TeacherAndFriendFragmentAdapter(this, getActivity(), dataBeanList);
        if (!TextUtils.isEmpty(type)) {
            homeFragmentAdapter.setType(type);
        }
        lv_home.setAdapter(homeFragmentAdapter);

        // The adapter reports which group to reshuffle by position plus the vid, status and fid
        // the request needs.
        homeFragmentAdapter.setCallBackListener(new TeacherAndFriendFragmentAdapter.onCallBackOrderListener() {
            @Override
            public void refreshOrder(int position,String vid,String status,String fid) {
                getRandomVideoListView(position,vid,status,fid);
            }
        });

    }

    /**
     * 单刷接口
     */
    private void getRandomVideoListView(int position,String vid,String status,String fid) {
        HttpUtils.getInstance().getRandomVideoListView(CollegeFragment.this, new MyObserverInHttpResult<RandomListResult>() {
            @Override
            public void onSuccess(RandomListResult randomListResult) throws Exception {
                load_home.setVisibility(View.GONE);
                // The group's contents list is cleared and refilled rather than replaced, so the
                // adapter's reference to it sees the new items.
                List<CourseListview.DataBean.ContentsBean> contents = homeFragmentAdapter.getItemByShowType(status, position).getContents();
                contents.clear();
                contents.addAll(randomListResult.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout!=null){
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showToast(s);
                if (twinklingRefreshLayout!=null){
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }
        },vid,status,fid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_vip:
                // An empty token means nobody is logged in, so the login screen opens instead of
                // any membership screen.
                if (TextUtils.isEmpty(APP.getToken())) {
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Routing depends on the build flavor: one flavor opens EquityActivity, two
                    // others open OpenVipActivity, and any other flavor only shows a toast.
                    if (BuildConfig.FLAVOR.equals("dingguagua")){
                        Intent intent = new Intent(getActivity(), EquityActivity.class);
                        getActivity().startActivity(intent);
                    }else if (BuildConfig.FLAVOR.equals("yuliao") || BuildConfig.FLAVOR.equals("hhkt")){
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        getActivity().startActivity(intent);
                    }else {
                        ToastUtils.showToast("当前功能正在开发中,敬请期待");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until onCreateView runs; autoplay restarts on every onStart.
        if (banner_home != null) {
            banner_home.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void loadBanner() {
        // Expects imageUrls and bannerData to be filled already, as getTopBanner does right before
        // calling this.
        banner_home.setImageLoader(new GlideImageLoader());
        banner_home.setImages(imageUrls);
        banner_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // linkFlag 0 means no action and 1 means navigate by linkType; any other value is
                // only logged.
                if (bannerData.get(position).getLinkFlag() == 0) {
                    return;
                }
                if (bannerData.get(position).getLinkFlag() == 1) {
                    switch (bannerData.get(position).getLinkType()) {
                        case "url"://跳转网页
                            LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerData.get(position).getLinkObjId());
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("complete_url", "http://wwww." + bannerData.get(position).getLinkObjId());
                            getActivity().startActivity(intent);
                            break;
                        case "content"://跳转详情
                            Intent courseIntent = new Intent(getActivity(), VideoDetailsActivity.class);
                            // Both ids must be numeric strings, since Long.parseLong throws
                            // NumberFormatException on anything else; the same holds for the
                            // course case.
                            courseIntent.putExtra("videoInfo", Long.parseLong(bannerData.get(position).getFLinkObjId()));
                            courseIntent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                            getActivity().startActivity(courseIntent);
                            LogUtils.e("获取到的滚动广告图为:" + bannerData.get(position));
                            break;
                        case "course"://跳转列表
                            Intent listIntent = new Intent(getActivity(), VideoListTwoActivity.class);
                            // The list screen is opened in its "look_over_all" mode for the linked
                            // id.
                            listIntent.putExtra("type","look_over_all");
                            listIntent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                            getActivity().startActivity(listIntent);
                            break;
                        case "vip"://跳转vip开通界面
                            // Unlike onClick, this path opens OpenVipActivity for a logged-in user
                            // whatever the build flavor is.
                            if (TextUtils.isEmpty(APP.getToken())) {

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
                } else {
                    LogUtils.e("banner图可点击类型为:" + bannerData.get(position).getLinkFlag());
                }
            }
        });
        banner_home.start();
    }

    private void showVipBanner() {

    }

    private void getTopBanner() {
        HttpUtils.getInstance().getTeacherAndFriendBanner(CollegeFragment.this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo bannerInfo) throws Exception {
                LogUtils.d("获取到的banner图信息为" + bannerInfo.toString());
                // A fresh list for each response; for example, three banner entries give three
                // URLs in the same order.
                imageUrls = new ArrayList<>();
                bannerData = bannerInfo.getData();
                for (int i = 0; i < bannerData.size(); i++) {
                    imageUrls.add(bannerData.get(i).getBanneUrl());
                }
                loadBanner();
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showToast(s);
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    private void getVideoListView() {
        // No request is made until setId supplies a category, so a refresh before that sends
        // nothing.
        if (TextUtils.isEmpty(categoryId))return;
        Log.e("categoryId= = ",""+categoryId);
        HttpUtils.getInstance().getCollegeVideoList(CollegeFragment.this, new MyObserverInHttpResult<CourseListview>() {
            @Override
            public void onSuccess(CourseListview courseListview) throws Exception {
                load_home.setVisibility(View.GONE);
                totalCount=courseListview.getTotalCount();
                // Example: with five rows shown and page 1, a response of three items leaves
                // exactly three rows.
                if (page == 1) {
                    dataBeanList.clear();
                }

                dataBeanList.addAll(courseListview.getData());
                homeFragmentAdapter.notifyDataSetChanged();
                if (twinklingRefreshLayout!=null){
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtils.showToast(s);
                if (twinklingRefreshLayout!=null){
                    twinklingRefreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }
        },page,"tp",categoryId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventInfo(EventBean eventBean) {
        // Reacts only to ALIPAYOPENVIP events; the payload is unboxed as a Boolean, and when it is
        // true the adapter is rebuilt through loadData.
        if (eventBean.getTypeNum() == EventBean.ALIPAYOPENVIP) {
            if ((boolean) eventBean.getInfo()) {
            loadData();//支付宝开通vip成功后刷新当前界面
            }
        }
    }
}
