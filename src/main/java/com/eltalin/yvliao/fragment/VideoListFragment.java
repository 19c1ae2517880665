/*
 * Shows videos in a grid inside a pull-to-refresh layout. Each page is fetched through
 * HttpUtils.getFindList, which gets FindFragment's search text, the current page and an id. setId
 * or a pull-down refresh starts again at page 1 and builds a new FindVideoAdapter. A pull-up
 * load-more raises page and appends the next page to that adapter. The refresh listener and the
 * request callbacks share page, id and finVideoAdapter, so refresh and load-more reuse the id
 * stored by the last setId or getVideoList call.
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
import com.eltalin.yvliao.adapter.FindVideoAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

public class VideoListFragment extends BaseFragment {
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    /**
     * Page number, starting at 1, sent with each request. setId and refresh set it back to 1, and
     * each load-more adds one.
     */
    private int page = 1;
    /**
     * Last id passed in, which refresh and load-more reload with. It stays null until setId or
     * getVideoList runs.
     */
    private String id;
    private View ll_notdata;
    private View logading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        trl_gv_video = view.findViewById(R.id.trl_gv_video);
        gv_video_list = view.findViewById(R.id.gv_video_list);
        ll_notdata = view.findViewById(R.id.ll_notdata);
        logading = view.findViewById(R.id.logading);
        ImageView iv_loading = logading.findViewById(R.id.iv_loading);
        // Starts the animated image inside the loading view, which onStart shows only while page
        // is 1.
        GlideUtils.loadGifImage(this, iv_loading);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        LoadingView bootomView = new LoadingView(getActivity());
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(bootomView);
        // The header rests at 40 and can be pulled to at most 240. Load-more is turned on so a
        // pull at the bottom reaches onLoadMore.
        trl_gv_video.setHeaderHeight(40);
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(true);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Closes the header at once, before the request is sent, so the indicator does not
                // wait for the response.
                refreshLayout.finishRefreshing();
                page = 1;
                // Reloads page 1 with the stored id, and onSuccess then replaces the adapter
                // instead of appending.
                getVideoList(id);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Closes the footer at once. For example, after page 1 this requests page 2, whose
                // items are appended in onSuccess.
                refreshLayout.finishLoadmore();
                page++;
                getVideoList(id);
            }
        });
        // Finds the loading view again and starts its animation a second time, as the lines above
        // already did.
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
     * Adapter for the grid. It is created by a page-1 success or by the first successful
     * load-more, and later pages are added to it.
     */
    private FindVideoAdapter finVideoAdapter;

    public void getVideoList(String id) {
        // Stores the id so that refresh and load-more repeat this same query.
        this.id = id;
        FindFragment parentFragment = (FindFragment) getParentFragment();
        // The request is tied to this fragment and carries FindFragment's search text, the current
        // page and the id. The observer's callbacks below update the views.
        HttpUtils.getInstance().getFindList(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {
                // Hides the grid for every request, load-more included. The full loading view is
                // shown only when page is 1.
                gv_video_list.setVisibility(View.GONE);
                //加载动画的加载
                if (page > 1) {
                    logading.setVisibility(View.GONE);
                } else {
                    logading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(FindVideo findVideo) throws Exception {
                gv_video_list.setVisibility(View.VISIBLE);
                //加载动画的加载
                logading.setVisibility(View.GONE);

                // Page 1 always builds a new adapter, so a refresh drops items from earlier pages.
                // ll_notdata is shown when getSize() is 0 and hidden otherwise.
                if (page == 1) {
                    if (findVideo.getSize() == 0) {
                        ll_notdata.setVisibility(View.VISIBLE);
                    } else {
                        ll_notdata.setVisibility(View.GONE);
                    }
                    finVideoAdapter = new FindVideoAdapter(getActivity(), findVideo.getData());
                    gv_video_list.setAdapter(finVideoAdapter);
                } else {
                    // finVideoAdapter was created by an earlier page-1 success. If load-more runs
                    // before that, the adapter is created here instead.
                    if (findVideo != null && findVideo.getData() != null && findVideo.getData().size() != 0) {
                        if (finVideoAdapter == null) {
                            finVideoAdapter = new FindVideoAdapter(getActivity(), findVideo.getData());
                            gv_video_list.setAdapter(finVideoAdapter);
                        } else {
                            finVideoAdapter.addItem(findVideo.getData());
                        }
                    } else {
                        // A later page with no items leaves the grid's contents unchanged and only
                        // shows this toast.
                        ToastUtils.showToast("没有更多");
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the grid and hides the loader again. The adapter keeps whatever pages were
                // already loaded.
                gv_video_list.setVisibility(View.VISIBLE);
                //加载动画的加载
                logading.setVisibility(View.GONE);
            }
        }, FindFragment.getSearchContent(), page, id);
    }

    /**
     * Switches to a new id and reloads from page 1. For example, after reaching page 3 with id A,
     * setId(B) requests page 1 of B.
     */
    public void setId(String id) {
        this.id = id;
        page = 1;
        getVideoList(id);
    }

    @Override
    protected void loadData() {

    }
}
