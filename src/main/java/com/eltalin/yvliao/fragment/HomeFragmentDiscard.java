/*
 * Builds a home screen: a pull-to-refresh list whose header holds a rotating banner, one top
 * banner image, four grouping tiles and entry buttons for hot, new, free, all and search. loadData
 * starts three independent header requests, adds the header and fetches page 1 of the course list.
 * Pull-to-refresh goes back to page 1 and replaces the adapter; load-more requests the next page
 * while the server total exceeds the rows shown, and the response appends to the adapter. The
 * fields page and totalCount link the refresh listener and the list response.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.SearchActivity;
import com.eltalin.yvliao.activity.VideoDetailsActivity;
import com.eltalin.yvliao.activity.VideoListActivity;
import com.eltalin.yvliao.adapter.HomeFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.base.GlideImageLoader;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BannerInfo;
import com.eltalin.yvliao.rsponse.CourseListview;
import com.eltalin.yvliao.rsponse.HomeGrouping;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LoadListViewUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentDiscard extends BaseFragment {

    private TwinklingRefreshLayout refreshLayout;
    private View lv_home;
    /**
     * One-based page of the latest list request; set to 1 on refresh, raised by onLoadMore.
     */
    private int page = 1;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Cached instance that getFragment hands out; once created it is kept.
     */
    private static HomeFragmentDiscard fragment;
    private Banner banner_home;
    ImageView iv_home_banner;
    private ConstraintLayout cl_sousuo;
    private LinearLayout ll_all;
    private LinearLayout ll_free;
    private LinearLayout ll_new;
    private LinearLayout ll_hot;
    /**
     * Row total reported by the latest list response, compared with the adapter's count to decide
     * whether to load more.
     */
    private int totalCount;
    /**
     * Built in step with bannerData, so one banner position indexes both lists.
     */
    private List<String> imageUrls;
    private List<BannerInfo.DataBean> bannerData;
    public static HomeFragmentDiscard getFragment() {
        if(fragment == null) {
            fragment = new HomeFragmentDiscard();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        // The header is inflated without a parent and attached to the list in loadData, so its
        // child views are looked up on it here.
        lv_home = getActivity().getLayoutInflater().inflate(R.layout.view_home_fragment_head,null);
        banner_home = lv_home.findViewById(R.id.banner_home);
        ll_hot = lv_home.findViewById(R.id.ll_hot);
        ll_new = lv_home.findViewById(R.id.ll_new);
        ll_free = lv_home.findViewById(R.id.ll_free);
        ll_all = lv_home.findViewById(R.id.ll_all);
        iv_home_banner = lv_home.findViewById(R.id.iv_home_banner);
        cl_sousuo = lv_home.findViewById(R.id.cl_video_list_sousuo);
        ImageView iv_back = lv_home.findViewById(R.id.iv_back);
        refreshLayout = LoadListViewUtils.getTk_refresh();
        ll_hot.setOnClickListener(this);
        ll_new.setOnClickListener(this);
        ll_free.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        cl_sousuo.setOnClickListener(this);
        return view;
    }


    /**
     * Must run after getBanner has filled imageUrls and bannerData; start is called only once the
     * loader, images and click listener are set.
     */
    private void loadBanner(){

        banner_home.setImageLoader(new GlideImageLoader());
        banner_home.setImages(imageUrls);
        banner_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A link flag of 0 makes a tap do nothing, 1 dispatches on the link type, and any
                // other value is only logged.
                if(bannerData.get(position).getLinkFlag()!=0){
                    if(bannerData.get(position).getLinkFlag()==1){
                        switch (bannerData.get(position).getLinkType()){
                            case "course": //小课
                                Intent broadcastIntent = new Intent(getActivity(), VideoListActivity.class);
                                broadcastIntent.putExtra("type", "look_over_all");
                                // linkObjId must parse as a long; it is passed as the course id
                                // for the look_over_all list.
                                broadcastIntent.putExtra("id", Long.parseLong(bannerData.get(position).getLinkObjId()));
                                getActivity().startActivity(broadcastIntent);
                                break;
                            // The content and url types show a toast instead of opening a screen;
                            // an unmatched link type does nothing.
                            case "content": //广播
                                ToastUtils.showToast("功能尚未完成");
                                break;
                            case "url":
                                ToastUtils.showToast("功能尚未完成");
                                break;
                        }
                    }else{
                        LogUtils.e("banner图可点击类型为:"+bannerData.get(position).getLinkFlag());
                    }
                }
            }
        });
        banner_home.start();
    }

    @Override
    protected void loadData() {

        // The three header requests do not wait on each other; each fills its own header part when
        // its response arrives.
        getBanner();
        getMineCenter();
        getHomeGrouping();
        LoadListViewUtils.initListView(getActivity(), new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The refresh indicator ends at once, before the page 1 response arrives.
                refreshLayout.finishRefreshing();
                // Page 1 makes the response build a new adapter, so the list is replaced and not
                // appended to.
                page = 1;
                getVideoListView();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // More pages are fetched only while the server total exceeds the rows already
                // shown. For example, with a total of 25 and 20 rows shown, page 2 is requested.
                // Nothing is fetched until a first page has created the adapter.
                if(homeFragmentAdapter!=null && totalCount>homeFragmentAdapter.getCount()){
                    page+=1;
                    getVideoListView();
                }
                refreshLayout.finishLoadmore();
            }
        });
        // The header goes on the list before the first list response sets the adapter.
        LoadListViewUtils.getLv_home().addHeaderView(lv_home);
        // The loading flag is set to true before the first request and set back to false in both
        // the success and failure paths of getVideoListView.
        LoadListViewUtils.loadListviewData(true);
        getVideoListView();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each quick entry opens VideoListActivity with a type extra naming its list; search opens
        // SearchActivity with module fp. Views with other ids are ignored.
        switch (v.getId()) {
            case R.id.ll_hot://热门
                intent = new Intent(getActivity(), VideoListActivity.class);
                intent.putExtra("type", "fp_hot");
                startActivity(intent);
                break;
            case R.id.ll_new: //最新
                intent = new Intent(getActivity(), VideoListActivity.class);
                intent.putExtra("type", "fp_new");
                startActivity(intent);
                break;
            case R.id.ll_free: //免费
                intent = new Intent(getActivity(), VideoListActivity.class);
                intent.putExtra("type", "fp_free");
                startActivity(intent);
                break;
            case R.id.ll_all: //全部
                intent = new Intent(getActivity(), VideoListActivity.class);
                intent.putExtra("type", "fp_all");
                startActivity(intent);
                break;
            case R.id.cl_video_list_sousuo://搜索
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("module","fp");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started; banner_home already exists here
        // because onCreateView runs before onStart.
        banner_home.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner_home.stopAutoPlay();
    }

    /**
     * 获取banner轮转图
     */

    private void getBanner(){
        HttpUtils.getInstance().getbanner(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo bannerResult) throws Exception {
                LogUtils.d("获取到的banner图信息为"+bannerResult.toString());
                // A fresh list on each response, so repeated calls do not pile up old addresses.
                imageUrls = new ArrayList<>();
                bannerData = bannerResult.getData();
                for (int i = 0; i < bannerData.size(); i++) {
                    imageUrls.add(bannerData.get(i).getBanneUrl());
                }
                loadBanner();
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }
    /**
     * 获取顶部banner图的跳转信息
     */

    private void getMineCenter(){
        HttpUtils.getInstance().getHomeCenter(this, new MyObserverInHttpResult<BannerInfo>() {
            @Override
            public void onSuccess(BannerInfo bannerResult) throws Exception {
                // Only the first entry is used; with no entries the top banner image is hidden.
                if(bannerResult.getData().size()>=1){
                    GlideUtils.loadImage(getActivity(),bannerResult.getData().get(0).getBanneUrl(),iv_home_banner);
                    // Same dispatch as the rotating banner, except that content opens
                    // VideoDetailsActivity with the parsed id as videoInfo and url does nothing.
                    iv_home_banner.setOnClickListener(v -> {
                        if(bannerResult.getData().get(0).getLinkFlag()!=0){
                            if(bannerResult.getData().get(0).getLinkFlag()==1){
                                switch (bannerResult.getData().get(0).getLinkType()){
                                    case "course": //小课
                                        Intent broadcastIntent = new Intent(getActivity(), VideoListActivity.class);
                                        broadcastIntent.putExtra("type", "look_over_all");
                                        broadcastIntent.putExtra("id", Long.parseLong(bannerResult.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(broadcastIntent);
                                        break;
                                    case "content": //广播
                                        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                                        intent.putExtra("videoInfo", Long.parseLong(bannerResult.getData().get(0).getLinkObjId()));
                                        getActivity().startActivity(intent);
                                        break;
                                    case "url":
                                        break;
                                }
                            }else{
                                LogUtils.e("banner图可点击类型为:"+bannerResult.getData().get(0).getLinkFlag());
                            }
                        }
                    });
                }else{
                    iv_home_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    /**
     * 获取Home下的金刚区分组信息
     */

    private void getHomeGrouping(){
        HttpUtils.getInstance().getHomeGrouping(this, new MyObserverInHttpResult<HomeGrouping>() {
            @Override
            public void onSuccess(HomeGrouping homeGrouping) throws Exception {
                List<HomeGrouping.DataBean> result = homeGrouping.getData();
                // All four tiles are filled only when at least four groups come back; with fewer,
                // the tiles keep their layout defaults, and groups after the fourth are ignored.
                if(result.size()>=4){
                    GlideUtils.loadImage(getActivity(),result.get(0).getIconUrl(),lv_home.findViewById(R.id.iv_one));
                    GlideUtils.loadImage(getActivity(),result.get(1).getIconUrl(),lv_home.findViewById(R.id.iv_two));
                    GlideUtils.loadImage(getActivity(),result.get(2).getIconUrl(),lv_home.findViewById(R.id.iv_three));
                    GlideUtils.loadImage(getActivity(),result.get(3).getIconUrl(),lv_home.findViewById(R.id.iv_four));
                    ((TextView)(lv_home.findViewById(R.id.tv_one))).setText(result.get(0).getLinkObjName());
                    ((TextView)(lv_home.findViewById(R.id.tv_two))).setText(result.get(1).getLinkObjName());
                    ((TextView)(lv_home.findViewById(R.id.tv_three))).setText(result.get(2).getLinkObjName());
                    ((TextView)(lv_home.findViewById(R.id.tv_four))).setText(result.get(3).getLinkObjName());
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onStart(Disposable d) {

            }
        },"fp");
    }


    /**
     * 获取Home下的ListView信息
     */

    private void getVideoListView(){
        HttpUtils.getInstance().getHomelistview(this, new MyObserverInHttpResult<CourseListview>() {
            @Override
            public void onSuccess(CourseListview courseList) throws Exception {
                // Ends the loading state set in loadData as soon as a page arrives.
                LoadListViewUtils.loadListviewData(false);
                totalCount = courseList.getTotalCount(); //设置返回的总条数
                // Any page but 1 appends to the existing adapter. For example, with a total of 25,
                // page 1 gives 20 rows, then page 2 adds 5 and the count reaches 25, so onLoadMore
                // stops requesting.
                if(page != 1){
                    homeFragmentAdapter.addItem(courseList.getData());
                }else{
                    homeFragmentAdapter = new HomeFragmentAdapter(getActivity(),courseList.getData());
                    LoadListViewUtils.getLv_home().setAdapter(homeFragmentAdapter);
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure only the loading state is reset; rows already shown stay in the list.
                LoadListViewUtils.loadListviewData(false);
            }

            @Override
            public void onStart(Disposable d) {

            }
        },page);
    }
}
