/*
 * Shows paged results in a refreshable grid and keeps the query in fields that both the setters
 * and the refresh layout reuse. setParam, setSearchContent and setId store the query and call
 * getVideoList. Pull-to-refresh and load-more then re-send that stored query after changing page.
 * Each success callback rebuilds the adapter when page is 1 and appends to it otherwise. The
 * loading and empty-data views are switched around every request.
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
import com.eltalin.yvliao.adapter.FindAllVideoAdapter;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CourseBean;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

/**
 * List of videos or courses in a refreshable grid. The value of module picks the request: "sp"
 * loads courses through getFindCourseList, anything else loads videos through getCourseList. The
 * page counter is shared by pull-to-refresh and load-more; setParam starts a new query at page 1.
 */
public class VideoListAllFragment extends BaseFragment{
    private VideoAdapter videoAdapter;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private View view;
    /**
     * At 1 the next response replaces the adapter; at any higher value it is appended.
     */
    private int page=1;
    /**
     * getVideoList overwrites this so that refresh and load-more repeat the last query. It starts
     * empty.
     */
    private String searchContent="";
    /**
     * Null until a setter runs. The setters send "0" in place of null, and getVideoList then
     * stores that value here.
     */
    private String id;
    private View logading;
    private View ll_notdata;
    /**
     * Only the "sp" branch creates this adapter or appends to it.
     */
    private FindAllVideoAdapter findAllVideoAdapter;
    /**
     * Any value other than "sp" picks the video request, so the default loads videos.
     */
    private String module="fp";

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
                // The header closes before the request is sent, so it does not wait for the
                // response. Resetting page makes the result replace the adapter.
                refreshLayout.finishRefreshing();
                page=1;
                // Re-sends the stored query. id is still null here if no setter has run yet.
                getVideoList(searchContent,id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // The counter goes up before sending, so the first load-more after page 1 asks for
                // page 2. It is not moved back when a page fails or comes back empty, so after an
                // empty page 2 the next load-more asks for page 3.
                page++;
                getVideoList(searchContent,id);
            }
        });
        return view;
    }

    /**
     * Left empty: requests start only from the refresh listener and the setters below.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Stores the query and sends it with the current page, but never changes page; callers set it
     * first. The callbacks read page again when the response arrives, so a change made in between
     * decides whether the grid is rebuilt or appended.
     */
    public void getVideoList(String searchContent, String id) {
        this.searchContent=searchContent;
        this.id = id;
        if(module.equals("sp")){
            HttpUtils.getInstance().getFindCourseList(this, new MyObserverInHttpResult<CourseBean>() {
                @Override
                public void onStart(Disposable d) {
                    // The views stay null until onCreateView runs, so a setter called earlier
                    // skips showing the loading view.
                    if (logading != null&&ll_notdata!=null) {
                        logading.setVisibility(View.VISIBLE);
                        ll_notdata.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(CourseBean data) throws Exception {
                    logading.setVisibility(View.GONE);
                    if (page==1) {
                        // An empty first page shows the empty-data view and clears the grid's
                        // adapter.
                        if(data.getSize()==0) {
                            ll_notdata.setVisibility(View.VISIBLE);
                            gv_video_list.setAdapter(null);
                        }else{
                            findAllVideoAdapter = new FindAllVideoAdapter(getActivity(), data.getData());
                            gv_video_list.setAdapter(findAllVideoAdapter);
                            // Courses are shown one per row. The video branch sets no column
                            // count, so this count stays on the grid after a later video load.
                            gv_video_list.setNumColumns(1);
                            logading.setVisibility(View.GONE);
                        }
                    }else{
                        // A later page that is null or empty leaves the items unchanged and only
                        // shows the no-more-videos toast.
                        if (data == null||data.getData()==null||data.getData().size()==0) {
                            ToastUtils.showToast("没有更多视频啦");
                        }else{
                            findAllVideoAdapter.addItem(data.getData());
                        }
                        logading.setVisibility(View.GONE);
                    }
                    gv_video_list.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String msg) {
                    // Failure keeps the current items and the page value, and the empty-data view
                    // stays hidden as onStart left it.
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                }
            },searchContent,page,id,module);
        }else {
            HttpUtils.getInstance().getCourseList(this, new MyObserverInHttpResult<VideoData>() {
                @Override
                public void onStart(Disposable d) {
                    if (logading != null&&ll_notdata!=null) {
                        logading.setVisibility(View.VISIBLE);
                        ll_notdata.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(VideoData data) throws Exception {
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
                        // If page 1 came back empty, the adapter is built here instead.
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
                public void onFailure(String msg) {
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                }
            },searchContent,page,id,module);
        }


    }

    /**
     * Example: setParam(null, "abc", "sp") first stores null in id. getVideoList then receives "0"
     * and overwrites the field, so later refreshes send "0".
     */
    public void setParam(String id,String searchContent,String module){
      this.id = id;
        this.module=module;
        page=1;
        getVideoList(searchContent,id==null?"0":id);
    }
    public void setId(String id){
        this.id = id;
        // Only videoAdapter is checked, and only the non-"sp" branch assigns it. When it is set,
        // no request is sent and the loading view is just hidden.
        if(videoAdapter==null ){
            getVideoList(searchContent,id==null?"0":id);
        }else{
            logading.setVisibility(View.GONE);
        }
    }

    /**
     * Also replaces module, so a new search can switch between the course and video requests. A
     * null id is sent as "0".
     */
    public void setSearchContent(String searchContent,String module) {
        this.searchContent=searchContent;
        this.module = module;
        // A new search always starts from page 1.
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
