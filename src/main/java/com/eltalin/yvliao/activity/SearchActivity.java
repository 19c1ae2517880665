/*
 * Shows a grid of videos for a typed keyword, drawn from one of two endpoints chosen by the isFind
 * extra: the find list shown through FindVideoAdapter, or the course list shown through
 * VideoAdapter. The intent extras fix the id, and for the course list the module, sent with every
 * request. Typing, the search/cancel button and the pull layout all end in loadSearch or
 * FindSearchList. The shared page field decides whether a response replaces the adapter (page 1,
 * or no adapter yet) or is appended to it. Typing and pull-to-refresh set page to 1, and only
 * load-more raises it.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.FindVideoAdapter;
import com.eltalin.yvliao.adapter.VideoAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.FindVideo;
import com.eltalin.yvliao.rsponse.VideoData;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity {

    private ConstraintLayout cl_video_search_sousuo;
    private ImageView iv_search_black;
    private EditText ed_search;
    private TextView tv_sousuo;
    private TwinklingRefreshLayout trl_gv_video;
    private GridView gv_video_list;
    private VideoAdapter videoAdapter;
    private FindVideoAdapter finVideoAdapter;
    /**
     * 1-based page number sent with each request, and read again in onSuccess to choose between
     * replacing and appending.
     */
    private int page = 1;
    private View ll_notdata, logading;
    /**
     * These defaults are overwritten in initVariables. id falls back to "0" when its extra is
     * missing or empty. module takes its extra as is, so it is null when that extra is absent.
     */
    private String searchname, id = "0", module = "fp";
    /**
     * When true, searches use the find endpoint and FindVideoAdapter; when false, they use the
     * course endpoint and VideoAdapter.
     */
    private boolean isFind;
    /**
     * Set only when a later page of find results arrives, and then to that page's items.
     */
    private List<FindVideo.DataBean> data;

    /**
     * 当 Activity 启动前，该方法会被调用以初始化变量
     *
     * @param intent intent
     */
    @Override
    protected void initVariables(Intent intent) {
        searchname = intent.getStringExtra("searchname");
        module = intent.getStringExtra("module");
        isFind = intent.getBooleanExtra("isFind", false);
        // Both a missing extra and an empty one fall back to "0", so the id sent in requests is
        // never null or empty.
        id = TextUtils.isEmpty(intent.getStringExtra("id")) ? "0" : intent.getStringExtra("id");
    }

    /**
     * UI初始化(调用 setContentView())
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search);
        iv_search_black = findViewById(R.id.iv_search_back);
        ed_search = findViewById(R.id.ed_search);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        trl_gv_video = findViewById(R.id.trl_gv_video);
        cl_video_search_sousuo = findViewById(R.id.cl_video_search_sousuo);
        iv_search_black.setOnClickListener(this);
        logading = findViewById(R.id.logading);
        gv_video_list = findViewById(R.id.gv_search_list);
        ll_notdata = findViewById(R.id.ll_notdata);
        // The GridView swaps in ll_notdata whenever its adapter has no items. This is how an empty
        // result, or the blank adapters set in loadSearch, show the no-data view.
        gv_video_list.setEmptyView(ll_notdata);
        tv_sousuo.setOnClickListener(this);
        SinaRefreshView headerView = new SinaRefreshView(this);
        LoadingView bottomView = new LoadingView(this);
        trl_gv_video.setHeaderView(headerView);
        trl_gv_video.setBottomView(bottomView);
        trl_gv_video.setHeaderHeight(40);
        //设置最大的头部高度限制
        trl_gv_video.setMaxHeadHeight(240);
        trl_gv_video.setEnableLoadmore(true);
        trl_gv_video.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The refresh animation is ended at once, and page 1 of the current search is
                // requested again, replacing the list.
                refreshLayout.finishRefreshing();
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // As with refresh, the footer is closed before the request is sent rather than
                // when the response arrives.
                refreshLayout.finishLoadmore();
                // Load-more increments the page and requests it, so onSuccess appends it to the
                // adapter shown, or creates one when there is none yet.
                page++;
                loadPage();
            }
        });
    }

    /** Requests the current page: the keyword's results, or the initial list when the box is blank. */
    private void loadPage() {
        // The text is trimmed, so a box holding only spaces counts as blank and goes to the find
        // list.
        String keyword = ed_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            FindSearchList(keyword);
        } else {
            loadSearch(keyword);
        }
    }

    /**
     * 对View设置监听
     */
    @Override
    protected void loadData() {
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //实时搜索
                page = 1;
                // With isFind set, each change requests the find list with the raw, untrimmed text
                // at page 1. afterTextChanged then calls loadSearch with the trimmed text as well.
                if (isFind) {
                    FindSearchList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("用户输入的搜索内容为:" + s);
                // For the course endpoint this is the only search that typing starts. An empty
                // trimmed text installs an empty adapter instead of sending a request, so clearing
                // the box shows the empty view.
                loadSearch(s.toString().trim());
                // The button reads cancel while the box is blank and search otherwise, which
                // matches onClick: a blank box closes the screen.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_sousuo.setText("取消");
                } else {
                    tv_sousuo.setText("搜索");
                }
            }
        });
        // The first load asks the find list with an empty name at page 1, whatever isFind is.
        FindSearchList("");
    }


    /**
     * 初始化点击事件
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_sousuo:
                String trim = ed_search.getText().toString().trim();
                // Text that is blank after trimming closes the screen. Otherwise the search reruns
                // using the page value currently held.
                if (trim.length() > 0) {
                    loadSearch(trim);
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * 搜索
     */
    private void loadSearch(String mkeyword) {
        // For either endpoint, an empty keyword installs a fresh empty adapter and returns without
        // a request. That new adapter also becomes the one that later pages append to.
        if (isFind) {
            if (TextUtils.isEmpty(mkeyword)) {
                finVideoAdapter = new FindVideoAdapter(this, new ArrayList<>());
                gv_video_list.setAdapter(finVideoAdapter);
                return;
            }
            FindSearchList(mkeyword);

        } else {
            if (TextUtils.isEmpty(mkeyword)) {
                videoAdapter = new VideoAdapter(this, new ArrayList<>());
                gv_video_list.setAdapter(videoAdapter);
                return;
            }
            // The course search sends the keyword, the current page, the id and the module taken
            // from the intent.
            HttpUtils.getInstance().getCourseList(this, new MyObserverInHttpResult<VideoData>() {
                @Override
                public void onStart(Disposable d) {
                    logading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(VideoData model) throws Exception {
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);

                    // Example: on page 3 with an adapter already set and zero items returned, the
                    // toast saying no more videos is shown and the grid keeps its items. On page 1
                    // the adapter is always rebuilt, even when the result is empty.
                    if (page == 1 || videoAdapter == null) {
                        videoAdapter = new VideoAdapter(SearchActivity.this, model.getData());
                        gv_video_list.setAdapter(videoAdapter);
                        logading.setVisibility(View.GONE);

                    } else {
                        if (model == null || model.getData() == null || model.getData().size() == 0) {
                            ToastUtils.showToast("没有更多视频啦");
                        } else {
                            videoAdapter.addItem(model.getData());
                        }
                        logading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the grid keeps whatever adapter it had, and only the loading view
                    // is hidden.
                    gv_video_list.setVisibility(View.VISIBLE);
                    logading.setVisibility(View.GONE);

                }
            }, mkeyword, page, id + "", module);
        }
    }


    /**
     * Requests the find list for name at the current page and id, with no module. The response
     * goes through the same replace-or-append rule as the course search, but onto finVideoAdapter.
     */
    private void FindSearchList(String name) {

        HttpUtils.getInstance().getFindList(this, new MyObserverInHttpResult<FindVideo>() {
            @Override
            public void onStart(Disposable d) {
                logading.setVisibility(View.VISIBLE);
                // Unlike the course search, the grid is hidden while this request runs. onSuccess
                // and onFailure both make it visible again.
                gv_video_list.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(FindVideo model) throws Exception {
                gv_video_list.setVisibility(View.VISIBLE);
                logading.setVisibility(View.GONE);

                // Page 1 replaces the adapter, as does a later page when none exists yet; other
                // later pages append to finVideoAdapter.
                if (page == 1 || finVideoAdapter == null) {
                    finVideoAdapter = new FindVideoAdapter(SearchActivity.this, model.getData());
                    gv_video_list.setAdapter(finVideoAdapter);
                    logading.setVisibility(View.GONE);

                } else {
                    // A later page with no items shows the toast and leaves the loaded items as
                    // they are.
                    if (model == null || model.getData() == null || model.getData().size() == 0) {
                        ToastUtils.showToast("没有更多视频啦");
                    } else {
                        finVideoAdapter.addItem(model.getData());
                    }
                    data = model.getData();
                    logading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                gv_video_list.setVisibility(View.VISIBLE);
                logading.setVisibility(View.GONE);
            }
        }, name, page, id + "");
    }
}
