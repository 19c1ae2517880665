/*
 * Shows a pull-to-refresh, load-more list of courses fetched page by page through recommendlist.
 * mCreateTim is the paging cursor: refresh resets it to 0 and load-more takes it from the last
 * item shown. isRefresh records which gesture started the request, so the response either replaces
 * or appends data and ends the matching spinner. Empty results show the no-data view.
 */
package com.eltalin.yvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.BoutiqueCourseAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.BoutiqueCourseResult;
import com.eltalin.yvliao.utils.DimenUtil;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

public class BoutiqueCourseActivity extends BaseActivity {
    /**
     * Paging cursor sent to recommendlist; 0 on refresh and on the first load, otherwise the
     * createTim of the last loaded item.
     */
    private long mCreateTim;
    private View llNotData;
    private View logading;

    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BoutiqueCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_boutique_course);

        TitleBarUtils.setTitle(this, "必发课程", true);
        initViewId();
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        // Before any pull, isRefresh is false, so the first load takes the append path with cursor
        // 0.
        HttpUtils.getInstance().recommendlist(this, new MyObserverInHttpResult<BoutiqueCourseResult>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(BoutiqueCourseResult result) throws Exception {
                // The loading placeholder and no-data view are hidden before the branch decides
                // what to show.
                refreshFinish();
                logading.setVisibility(View.GONE);
                llNotData.setVisibility(View.GONE);
                // A refresh replaces the adapter's data; an empty refresh shows the no-data view
                // and leaves the old rows.
                if (isRefresh) {
                    if (result.getData() == null || result.getData().isEmpty()) {
                        llNotData.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Load-more is re-enabled on each refresh that returns data.
                    mRefreshLayout.setEnableLoadmore(true);
                    mAdapter.cleanAndAddData(result.getData());
                } else {
                    // An empty load-more page means nothing further to fetch, so the no-data view
                    // is shown and nothing is appended.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        logading.setVisibility(View.GONE);
                        llNotData.setVisibility(View.VISIBLE);
                        return;
                    }
                    mAdapter.addData(result.getData());
                    logading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String e) {
                // The server message is shown and the spinner for the current gesture is stopped,
                // leaving existing rows in place.
                ToastUtils.showToast(e);
                refreshFinish();
                logading.setVisibility(View.GONE);
            }
        }, mCreateTim);
    }

    private BoutiqueCourseAdapter mAdapter;

    private void initRecyclerView() {
        mAdapter = new BoutiqueCourseAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds an 8 dp gap under every course row.
                outRect.bottom = DimenUtil.dp2px(BoutiqueCourseActivity.this, 8);

            }
        });

        SinaRefreshView headerView = new SinaRefreshView(this);
        LoadingView loadingView = new LoadingView(this);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(loadingView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // Resetting the cursor to 0 makes the request start from the first page.
                mCreateTim = 0;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The last row's createTim becomes the cursor; if there is no row the cursor falls
                // back to 0.
                BoutiqueCourseResult.DataBean dataBean = mAdapter.getItemData(mAdapter.getItemCount() - 1);
                mCreateTim = dataBean == null ? 0 : dataBean.getCreateTim();
                loadData();

            }
        });
    }

    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected void initVariables(Intent intent) {

    }

    private void initViewId() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        llNotData = findViewById(R.id.ll_notdata);
        logading = findViewById(R.id.logading);
        // The loading view's image plays a GIF through GlideUtils while the first page loads.
        ImageView iv_loading = logading.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this, iv_loading);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TitleBarUtils.destroyTitleUtils();
    }

    /**
     * Ends whichever spinner the current request started, chosen by isRefresh.
     */
    private void refreshFinish() {
        if (isRefresh) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }

    }

    /**
     * True while a pull-to-refresh request is pending, false for load-more and the first load.
     */
    private boolean isRefresh;
}
