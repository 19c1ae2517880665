/*
 * Shows videos in a refreshable grid, loaded page by page through HttpUtils.getCourseList.
 * setParam, setSearchContent and setId store the query, reset or keep page, and call getVideoList.
 * Pull-to-refresh and load-more repeat the stored query with page reset or advanced. The success
 * callback replaces the VideoAdapter on page 1 and appends to it on later pages, while the loading
 * and empty-data views are switched around each request.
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
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

public class VideoListAllFragmentV2 extends BaseFragment{
    private VideoAdapter videoAdapter;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private View view;
    /**
     * At 1 the next response replaces the adapter; at any higher value it is appended.
     */
    private int page=1;
    private String searchContent="";
    /**
     * Null until set. The setters send "0" in place of null, and getVideoList stores that value.
     */
    private String id;
    private View logading;
    private View ll_notdata;
    private FindAllVideoAdapter findAllVideoAdapter;
    /**
     * Forwarded to getCourseList as a parameter; it does not change which request is sent.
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
                // The header closes before the request goes out, not when the response arrives.
                refreshLayout.finishRefreshing();
                page=1;
                getVideoList(searchContent,id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // Advanced before sending and never rolled back. After page 2 comes back empty,
                // the next load-more asks for page 3.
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
     * Keeps the query for refresh and load-more and sends it with the current page, which callers
     * set beforehand. The callback reads page again on arrival, so the page==1 check there uses
     * the field's value at response time.
     */
    public void getVideoList(String searchContent, String id) {
        this.searchContent=searchContent;
        this.id = id;

            HttpUtils.getInstance().getCourseList(this, new MyObserverInHttpResult<VideoData>() {
                @Override
                public void onStart(Disposable d) {
                    // The views are null before onCreateView, so a setter called earlier skips
                    // showing the loading view.
                    if (logading != null&&ll_notdata!=null) {
                        logading.setVisibility(View.VISIBLE);
                        ll_notdata.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(VideoData data) throws Exception {
                    logading.setVisibility(View.GONE);
                    if (page==1) {
                        // An empty first page shows the empty-data view and clears the previous
                        // adapter.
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
                        // Appends to the adapter, or makes one if no first page has filled it yet.
                        // The toast is shown when a later page is empty.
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
                    // Failure keeps the current items and the page value; only the loading view is
                    // hidden.
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);
                }
            },searchContent,page,id,module);


    }

    public void setParam(String id,String searchContent,String module){
      this.id = id;
        this.module=module;
        page=1;
        // Example: setParam(null, "", m) sends id "0", which getVideoList then stores, so later
        // refreshes also send "0".
        getVideoList(searchContent,id==null?"0":id);
    }
    public void setId(String id){
        this.id = id;
        // Requests only when no adapter exists, such as before the first load or after an empty
        // first page. Otherwise it only hides the loading view.
        if(videoAdapter==null ){
            getVideoList(searchContent,id==null?"0":id);
        }else{
            logading.setVisibility(View.GONE);
        }
    }

    /**
     * module is stored and forwarded with the request, and a null id is sent as "0".
     */
    public void setSearchContent(String searchContent,String module) {
        this.searchContent=searchContent;
        this.module = module;
        // A new search always starts at page 1.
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
