/*
 * Loads a video list from NetActions.getFreeVideo into a grid inside a pull-to-refresh layout,
 * parsing each JSON response into VideoData with JacksonUtil. Callers and pull-down refresh use
 * getVideoList, which starts the query at page 1. Pull-up load-more raises page and calls
 * loadVideoList directly, so the stored search text and id are reused. The first page that parses
 * builds a new VideoAdapter, later pages are appended to it, and a toast appears once a later page
 * comes back empty. The fields page, searchContent, id and videoAdapter carry state between the
 * refresh listener and the request callback.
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
import com.eltalin.yvliao.net.NetActions;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.JacksonUtil;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 视频列表界面
 */
public class VideoListFreeFragment extends BaseFragment {
    private View view;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    /**
     * Current page, starting at 1, sent as text. getVideoList sets it to 1 and each load-more adds
     * one.
     */
    private int page = 1;
    /**
     * Search text and id from the last loadVideoList call, which refresh and load-more repeat.
     * Both are null until a caller runs getVideoList.
     */
    private String searchContent;
    private String id;
    private View ll_notdata;
    private VideoAdapter videoAdapter;
    private View logading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater, container);
        return view;
    }

    private View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        gv_video_list = view.findViewById(R.id.gv_video_list);
        ll_notdata = view.findViewById(R.id.ll_notdata);
        logading = view.findViewById(R.id.logading);
        ImageView iv_loading = logading.findViewById(R.id.iv_loading);
        // Starts the animated image in the loading view, which loadVideoList shows before each
        // request.
        GlideUtils.loadGifImage(this, iv_loading);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bootomView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(bootomView);
        // The header rests at 40 and can be pulled to at most 240. Load-more is enabled so a pull
        // at the bottom reaches onLoadMore.
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(true);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Closes the header right away instead of when the response arrives.
                refreshLayout.finishRefreshing();
                page = 1;
                // getVideoList also sets page to 1, so a refresh always asks for the first page of
                // the stored query.
                getVideoList(searchContent, id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Closes the footer immediately. For example, page 2 becomes 3 and that page's
                // items are appended.
                refreshLayout.finishLoadmore();
                page++;
                // Calls loadVideoList rather than getVideoList, because getVideoList would put
                // page back to 1.
                loadVideoList(searchContent, id);
            }
        });
        // Finds the loading view again and starts its animation a second time.
        logading = view.findViewById(R.id.logading);
        //加载动画的加载
        iv_loading = logading.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this, iv_loading);
        return view;
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {

    }

    /**
     * Starts the query (search text and sort) again at page 1; load-more pages it from there.
     */
    public void getVideoList(String searchContent, String id) {
        page = 1;
        loadVideoList(searchContent, id);
    }

    private void loadVideoList(String searchContent, String id) {
        // Saved before the request so that refresh and load-more repeat this query.
        this.searchContent = searchContent;
        this.id = id;
        // The loading view is shown for every page, load-more included, and the callback hides it.
        logading.setVisibility(View.VISIBLE);
        // page + "" turns the number into text, so page 2 is sent as "2".
        NetActions.getFreeVideo(searchContent, page + "", id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                // A missing response body ends the callback before any view is changed.
                if (result == null || result.result == null) {
                    return;
                }
                VideoData videoData = null;
                try {
                    // A parse error is printed and leaves videoData null, so the check below
                    // treats it like a missing body.
                    videoData = JacksonUtil.json2pojo(result.result, VideoData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (videoData == null) {
                    return;
                }
                gv_video_list.setVisibility(View.VISIBLE);
                if (page == 1 || videoAdapter == null) {
                    // Page 1, or the first page that loads, replaces the adapter and drops earlier
                    // items. ll_notdata is never toggled in this class.
                    videoAdapter = new VideoAdapter(getActivity(), videoData.getData());
                    gv_video_list.setAdapter(videoAdapter);
                    logading.setVisibility(View.GONE); //加载动画的加载
                } else {
                    // videoAdapter exists once a page has loaded. An empty or null later page
                    // counts as the end of the list.
                    if (videoData != null && videoData.getData() != null && videoData.getData().size() != 0) {
                        videoAdapter.addItem(videoData.getData());
                    } else {
                        ToastUtils.showToast("没有更多视频啦");
                    }
                    logading.setVisibility(View.GONE);
                }
            }

            // Hides the loader and shows the grid again. The adapter and the items already loaded
            // are left as they were.
            @Override
            public void onFailure(HttpException error, String msg) {
                //加载动画的加载
                logading.setVisibility(View.GONE);
                gv_video_list.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
