/*
 * Fetches a paged grid of videos from the server for a category ID and a search text, with
 * pull-to-refresh and pull-up loading. Callers choose the category or search text through
 * setParam, setId or setSearchContent, which set the page to 1 and request. getVideoList stores
 * both values, so the refresh listener can repeat the same query later. The page field decides
 * whether a response replaces the grid's adapter or is added to it. A loading view and an empty
 * view are shown or hidden around each request.
 */
package com.eltalin.yvliao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

/**
 * 按分类和搜索内容分页展示视频列表
 */
public class LegendShopListAllFragment extends BaseFragment {


    private View view;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private VideoAdapter videoAdapter;
    /**
     * One-based page number sent with each request; a refresh sets it to 1 and load-more increases
     * it before requesting.
     */
    private int page = 1;
    private String searchContent = "";
    private View ll_notdata;
    private View logading;
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        gv_video_list = view.findViewById(R.id.gv_video_list);
        ll_notdata = view.findViewById(R.id.ll_notdata);
        logading = view.findViewById(R.id.logading);

        ImageView ivLoading = logading.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this, ivLoading);

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView footView = new LoadingView(getActivity());

        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(footView);

        // The header is 40 high at rest and can be pulled down to 240.
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);

        trl_gv_video.setEnableLoadmore(true);

        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The pull indicator closes right away; the request's own loading view shows the
                // progress instead.
                refreshLayout.finishRefreshing();

                page = 1;
                getVideoList(searchContent, id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // The page is raised before the call, so the request asks for the next page with
                // the same search text and category.
                page++;
                getVideoList(searchContent, id);
            }
        });

        return view;
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    public void getVideoList(String searchContent, String id) {
        // Storing the arguments here lets later refresh and load-more calls reuse them without the
        // caller passing them again.
        this.searchContent = searchContent;
        this.id = id;
        HttpUtils.getInstance().getFrpContentSearch(this, new MyObserverInHttpResult<VideoData>() {
            @Override
            public void onStart(Disposable d) {
                // These views are null until onCreateView has run, so a request started before
                // then skips the indicator.
                if (logading != null && ll_notdata != null) {
                    logading.setVisibility(View.VISIBLE);
                    ll_notdata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(VideoData videoData) throws Exception {
                logading.setVisibility(View.GONE);
                // The first page replaces the adapter. Later pages add to the existing one, or
                // make it if no earlier page-1 load did.
                if (page == 1) {
                    // An empty first page shows the no-data view but leaves any earlier adapter on
                    // the grid.
                    if (videoData.getSize() == 0) {
                        ll_notdata.setVisibility(View.VISIBLE);
                    } else {
                        videoAdapter = new VideoAdapter(getActivity(), videoData.getData());
                        gv_video_list.setAdapter(videoAdapter);
                        logading.setVisibility(View.GONE);
                    }
                } else {
                    if (videoData != null && videoData.getData() != null && videoData.getData().size() != 0) {
                        if (videoAdapter == null) {
                            videoAdapter = new VideoAdapter(getActivity(), videoData.getData());
                            gv_video_list.setAdapter(videoAdapter);
                        } else {
                            videoAdapter.addItem(videoData.getData());
                        }
                    } else {
                        // An empty or missing later page only shows a toast; the page number keeps
                        // its raised value.
                        ToastUtils.showToast("没有更多视频啦");
                    }
                    logading.setVisibility(View.GONE);
                }
                gv_video_list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {

                gv_video_list.setVisibility(View.VISIBLE);
                logading.setVisibility(View.GONE);
            }
        }, searchContent, page, id);
    }

    public void setParam(String category, String searchContent) {
        // A null category is sent as "0", and since getVideoList stores its argument, id then
        // holds "0". For example, setParam(null, "cat") requests category "0" with search "cat" on
        // page 1.
        this.id = category;
        page = 1;
        getVideoList(searchContent, id == null ? "0" : id);
    }

    /**
     * 针对某个分类的ID
     */
    public void setId(String id) {
        this.id = id;
        // A new category only starts a load when nothing has been loaded yet; once an adapter
        // exists, the grid stays as it is and only the loading view is hidden.
        if (videoAdapter == null) {
            page = 1;
            getVideoList(searchContent, id == null ? "0" : id);
        } else {
            logading.setVisibility(View.GONE);
        }
    }

    public void setSearchContent(String searchContent) {

        this.searchContent = searchContent;
        // New search text always starts again at page 1 with the current category, or "0" if there
        // is none.
        page = 1;
        getVideoList(searchContent, id == null ? "0" : id);
    }
}
