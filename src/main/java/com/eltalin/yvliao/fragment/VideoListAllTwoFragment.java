/*
 * Shows search results in a refreshable grid, fetched through NetActions.getCourseSearch as JSON
 * text and parsed into VideoData with JacksonUtil. The setters store the query, id and label, then
 * call getVideoList. Pull-to-refresh and load-more repeat that stored query with page reset or
 * advanced. The callback replaces the VideoAdapter on page 1 and appends to it on later pages, and
 * it switches the loading and empty-data views.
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

public class VideoListAllTwoFragment extends BaseFragment{
    private VideoAdapter videoAdapter;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private View view;
    private int page=1;
    private String searchContent="";
    private String id;
    /**
     * Sent with every search request and empty until setParam sets it.
     */
    private String label="";
    private View logading;
    private View ll_notdata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_video_list,container,false);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        gv_video_list = view.findViewById(R.id.gv_video_list);
        ll_notdata = view.findViewById(R.id.ll_notdata);
        logading = view.findViewById(R.id.logading);
        GlideUtils.loadGifImage(this, (ImageView) logading.findViewById(R.id.iv_loading));


        SinaRefreshView headerview = new SinaRefreshView(getActivity());
        LoadingView footview = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerview);
        trl_gv_video.setBottomView(footview);
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(true);

        //设置下拉刷新回调
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The header closes at once, and page goes back to 1 so the response rebuilds the
                // adapter.
                refreshLayout.finishRefreshing();
                page=1;
                getVideoList(searchContent,id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // Advanced before sending and not rolled back on failure or an empty page.
                page++;
                getVideoList(searchContent,id);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Stores the query for refresh and load-more and sends page as text, so page 2 goes out as
     * "2". The callback reads page again when the response arrives.
     */
    public void getVideoList(String searchContent, String id) {
        this.searchContent=searchContent;
        this.id = id;
        // Skipped while the views are still null, which is the case before onCreateView.
        if (logading != null&&ll_notdata!=null) {
            logading.setVisibility(View.VISIBLE);
            ll_notdata.setVisibility(View.GONE);
        }
        NetActions.getCourseSearch(searchContent, page+"", id,label, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null response or body ends the callback without touching the grid.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                VideoData data = null;
                // A parse failure is printed and leaves data null, so the response is dropped
                // below.
                try {
                    data = JacksonUtil.json2pojo(responseInfo.result, VideoData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null) {
                    return;
                }
                logading.setVisibility(View.GONE);
                if (page==1) {
                    if(data.getSize()==0) {
                        ll_notdata.setVisibility(View.VISIBLE);
                        gv_video_list.setAdapter(null);
                        videoAdapter = null;
                    }else{
                        videoAdapter = new VideoAdapter(getActivity(), data.getData());
                        gv_video_list.setAdapter(videoAdapter);
                        logading.setVisibility(View.GONE);
                    }
                }else{
                    // A later page is appended to an adapter made by an earlier first page.
                    // If no adapter exists yet, one is made from this page.
                    if (data != null&&data.getData()!=null&&data.getData().size()!=0) {
                        if (videoAdapter == null) {
                            videoAdapter = new VideoAdapter(getActivity(), data.getData());
                            gv_video_list.setAdapter(videoAdapter);
                        } else {
                            videoAdapter.addItem(data.getData());
                        }
                    }else{
                        ToastUtils.showToast("没有更多视频啦");
                    }
                    logading.setVisibility(View.GONE);
                }
                gv_video_list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure keeps the current items and the page value; only the loading view is
                // hidden.
                gv_video_list.setVisibility(View.VISIBLE);
                logading.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Replaces label and restarts at page 1. A null id is sent as "0", and getVideoList then
     * stores it.
     */
    public void setParam(String id,String searchContent,String label){
      this.id = id;
        this.label=label;
        page=1;
        getVideoList(searchContent,id==null?"0":id);
    }
    public void setId(String id){
        this.id = id;
        // Loads only when no adapter exists, which covers the first call and an empty first page.
        if(videoAdapter==null ){
            getVideoList(searchContent,id==null?"0":id);
        }else{
            logading.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps id and label as stored, so only the search text changes.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent=searchContent;
        // A new search starts again from the first page.
        page=1;
        getVideoList(searchContent,id==null?"0":id);

    }

    @Override
    protected void prcessSaveBundle(Bundle outState) {

    }

    @Override
    public void onClick(View v) {

    }
}
