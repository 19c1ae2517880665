/*
 * Shows a discovery screen with a banner carousel at the top and a server-fetched list below it,
 * inside a pull-to-refresh layout. onCreateView binds the views and sets up the refresh header;
 * loadData then attaches the adapter to dataBeanList and starts the banner and list requests. A
 * banner click opens a course list, the VIP or login screen, a web page or video details,
 * depending on that banner's link flag and type. Each list response refills dataBeanList and then
 * resizes the ListView to the summed height of its rows. One instance is cached statically and
 * released in onDestroy.
 */
package com.eltalin.yvliao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.CoursePurchaseListActivity;
import com.eltalin.yvliao.activity.OpenVipActivity;
import com.eltalin.yvliao.activity.UserLoginActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.activity.VideoListTwoActivity;
import com.eltalin.yvliao.activity.WebViewActivity;
import com.eltalin.yvliao.adapter.FindFragmentAdapterV2;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.base.GlideImageLoader;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.FindListView;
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

public class FindFragmentV2 extends BaseFragment {

    public static String TAG = "FindFragment";
    private MyListView lv_home;
    private LinearLayout ll_yigou;
    private View load_home;
    private ImageView iv_yigou;
    /**
     * Only set here, so the search screen always receives id 0.
     */
    private int tab_id = 0;
    /**
     * Page number sent with the list request; it is only set here, so it stays 1 and every
     * successful response clears dataBeanList before adding rows.
     */
    private int page = 1;
    private static FindFragmentV2 fragment;
    private ConstraintLayout cl_find_sousuo;
    private TwinklingRefreshLayout trl_gv_video;
    private int totalCount;
    /**
     * Captured from the refresh callback; it stays null until the user first pulls to refresh, so
     * the first automatic load skips finishRefreshing.
     */
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Built in the same order as bannerData, so one carousel position indexes both lists.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Banner banner_home;
    private static String searchContent = "";
    /**
     * Passed to the adapter in loadData; each response clears and extends this same list object
     * and then notifies the adapter.
     */
    private List<FindListView.DataBean> dataBeanList = new ArrayList<>();
    private FindFragmentAdapterV2 findFragmentAdapterV2;
    private List<BannerInfo.DataBean> bannerData = new ArrayList<>();
    private List<CourseListview.DataBean> tabdata;

    /**
     * Lazily creates one shared instance, which is kept in a static field and reused until that
     * instance is destroyed.
     */
    public static FindFragmentV2 getFragment() {
        if (fragment == null) {
            fragment = new FindFragmentV2();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_findv2, container, false);
        cl_find_sousuo = view.findViewById(R.id.cl_video_list_sousuo);
        iv_yigou = view.findViewById(R.id.iv_back);
        lv_home = view.findViewById(R.id.lv_home);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        ll_yigou = view.findViewById(R.id.ll_yigou);
        load_home = view.findViewById(R.id.load_home);
        banner_home = view.findViewById(R.id.banner_home);
        cl_find_sousuo.setOnClickListener(this);
        ll_yigou.setOnClickListener(this);
        // The animated loading indicator stays visible until a successful list response hides
        // load_home.
        GlideUtils.loadGifImage(this, (ImageView) load_home.findViewById(R.id.iv_loading));

        //设置刷新头和加载更多头,刷新的UI效果
        SinaRefreshView refreshView = new SinaRefreshView(getActivity());
        LoadingView loadingView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(refreshView);
        trl_gv_video.setBottomView(loadingView);
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        // With load-more switched off, only a pull-down refresh starts a new request.
        trl_gv_video.setEnableLoadmore(false);
        //刷新和加载更多监听
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Kept so the response callbacks can end this refresh animation.
                twinklingRefreshLayout = refreshLayout;
                super.onRefresh(refreshLayout);
                getVideoListView();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Only stores the layout; no request follows here.
                twinklingRefreshLayout = refreshLayout;
                super.onLoadMore(refreshLayout);
            }
        });
        return view;
    }

    private void getTopBanner() {
        HttpUtils.getInstance().getTeacherAndFriendBanner(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(BannerInfo value) throws Exception {
                LogUtils.d("获取到的banner图信息为" + value.toString());
                // Both lists are replaced rather than appended, so after a repeated call the
                // banner matches only the latest response.
                imageUrls = new ArrayList<String>();
                bannerData = value.getData();
                for (int i = 0; i < bannerData.size(); i++) {
                    imageUrls.add(bannerData.get(i).getBanneUrl());
                }
                // loadBanner reads imageUrls and bannerData, so it must run after both are filled.
                loadBanner();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
            }

        });

    }


        private void loadBanner() {
        //设置图片加载器
        banner_home.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner_home.setImages(imageUrls);

        banner_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                    // Flag 0 makes the banner inert, flag 1 routes by link type, and any other
                    // nonzero flag is only logged.
                    if (bannerData.get(position).getLinkFlag() != 0){
                        if (bannerData.get(position).getLinkFlag() == 1){
                        // A link type that matches none of the four cases does nothing.
                        switch (bannerData.get(position).getLinkType()) {
                            case "course":
                                Intent intent = new Intent(getActivity(), VideoListTwoActivity.class);
                                intent.putExtra("type", "look_over_all");
                                // The link object id must be a decimal number string, or
                                // Long.parseLong throws NumberFormatException.
                                intent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                getActivity().startActivity(intent);
                                break;
                            case "vip":
                                // VIP links need a login token; without one the user is sent to
                                // the login screen instead.
                                if (TextUtils.isEmpty(APP.getToken())) {
                                    Intent intent1 = new Intent(getActivity(), UserLoginActivity.class);
                                    startActivity(intent1);
                                } else {
                                    Intent intent1 = new Intent(getActivity(), OpenVipActivity.class);
                                    getActivity().startActivity(intent1);
                                }
                                break;
                            case "url":
                                LogUtils.e("bannerData.get(position).getLinkObjId()" + bannerData.get(position).getLinkObjId());
                                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                                // The stored id is used as host and path, with the http scheme and
                                // a www prefix added in front.
                                intent2.putExtra("complete_url", "http://www." + bannerData.get(position).getLinkObjId());
                                getActivity().startActivity(intent2);
                                break;
                            case "content":
                                Intent intent3 = new Intent(getActivity(), VideoDetailsActivity.class);
                                // The two extras come from two different banner fields, and both
                                // are parsed as longs.
                                intent3.putExtra("videoInfo", Long.parseLong(bannerData.get(position).getFLinkObjId()));
                                intent3.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                getActivity().startActivity(intent3);
                                LogUtils.e("获取到的滚动广告图为:" + bannerData.get(position));
                                break;
                        }
                    }else {
                        LogUtils.e("banner图可点击类型为:" + bannerData.get(position).getLinkFlag());
                    }
                }
            }
        });


        //启动
        banner_home.start();
    }


        private void getVideoListView() {
        HttpUtils.getInstance().getFindListView(this, new MyObserverInHttpResult<FindListView>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(FindListView value) throws Exception {
                load_home.setVisibility(View.GONE);
                totalCount = value.getTotalCount();
                // Page 1 means a fresh load, so the old rows are dropped before the new ones are
                // added.
                if (page == 1) {
                    dataBeanList.clear();
                }
                dataBeanList.addAll(value.getData());
                findFragmentAdapterV2.notifyDataSetChanged();
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
                // Resizing runs after the data change so the measured rows reflect the new list.
                setListViewHeight(getActivity(), trl_gv_video, lv_home);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishRefreshing();
                }
            }
        }, page);
    }


    /**
     * Sets the ListView height to the sum of every row's measured height plus the dividers between
     * rows. Each row is built through the adapter with no recycled view and measured with
     * UNSPECIFIED specs, so it takes its natural height. For example, three rows of 100 px with a
     * 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public static void setListViewHeight(Context ctx, View RootView, ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int size = 0; size < listAdapter.getCount(); size++) {
            View listItem = listAdapter.getView(size, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setFocusable(false);
        listView.setLayoutParams(params);
    }

    @Override
    protected void loadData() {

        // Requires onCreateView to have run, since lv_home is only assigned there. The adapter
        // must exist before getVideoListView, because that request's success callback notifies it.
        findFragmentAdapterV2 = new FindFragmentAdapterV2(getActivity(), dataBeanList);
        lv_home.setAdapter(findFragmentAdapterV2);
        // The callback has an empty body, so order changes reported by the adapter have no effect
        // here.
        findFragmentAdapterV2.setCallBackListener(new FindFragmentAdapterV2.onCallBackOrderListener() {
            @Override
            public void refreshOrder(String order, String isOrder, String courseName) {
            }
        });
        // Both requests start together and their callbacks update separate views, so the order in
        // which they complete does not matter.
        getTopBanner();
        getVideoListView();
    }

    /**
     * Returns the static search text shared by all instances.
     */
    public static String getSearchContent() {
        return searchContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_video_list_sousuo:
                // Search opens the full video list with fixed type and module extras and tab_id as
                // the id.
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                intent.putExtra("type", "fp_all");
                intent.putExtra("id", tab_id);
                intent.putExtra("module","sp");
                startActivity(intent);
                break;
            case R.id.ll_yigou:
                // Purchased courses need a login token; without one only a toast is shown.
                if (TextUtils.isEmpty(APP.getToken())){
                    ToastUtils.showToast("用户未登录");
                }else {
                    startActivity(new Intent(getActivity(), CoursePurchaseListActivity.class));

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it points at this instance, so destroying an older instance
        // does not drop a newer cached one.
        if (fragment == this) {
            fragment = null;
        }
    }

}
