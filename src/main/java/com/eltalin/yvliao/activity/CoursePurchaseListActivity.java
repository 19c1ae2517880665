/*
 * Shows the user's purchased courses in a paged grid with pull-to-refresh and load-more. The page
 * field decides which page loadData requests: a refresh resets it to 1 and a load-more raises it
 * by one before calling loadData again. On success, page 1 builds a new adapter over the returned
 * list, and later pages append to the existing adapter. The grid is hidden while a request runs
 * and shown again when it succeeds or fails.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.CoursePurchaseAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.CoursePurchseList;
import com.eltalin.yvliao.utils.ToastUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

/**
 * 课程购买的课程列表
 */
public class CoursePurchaseListActivity extends BaseActivity {
    private TwinklingRefreshLayout trl_gv_course;
    private GridView gv_course_list;
    private View ll_notdata_course;
    /**
     * One-based page number, sent to coursePurchaseList as a string. It is shared by the refresh
     * listener, which changes it, and the request callbacks, which read it to choose between
     * replacing and appending.
     */
    private int page=1;
    /**
     * Holds every page loaded so far. It is rebuilt on page 1 and grown with addItem on later
     * pages.
     */
    private CoursePurchaseAdapter finVideoAdapter;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_course_purchase_list);
        TitleBarUtils.setTitle(this,"已购课程",true);
        trl_gv_course= findViewById(R.id.trl_gv_course);
        gv_course_list= findViewById(R.id.gv_course_list);
        ll_notdata_course= findViewById(R.id.ll_notdata_course);
        SinaRefreshView finishRefreshView = new SinaRefreshView(this);
        LoadingView loadingView=new LoadingView(this);
        trl_gv_course.setHeaderView(finishRefreshView);
        trl_gv_course.setBottomView(loadingView);
        trl_gv_course.setHeaderHeight(40);
        trl_gv_course.setMaxHeadHeight(240);
        trl_gv_course.setEnableLoadmore(true);
        // The empty-state view starts invisible.
        ll_notdata_course.setVisibility(View.INVISIBLE);
        trl_gv_course.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The header indicator is closed at once, not when the request returns, so it
                // never waits on the network.
                refreshLayout.finishRefreshing();
                // Going back to page 1 makes onSuccess build a fresh adapter and drop the items
                // already shown.
                page=1;
                loadData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // For example, after page 1 has loaded, a load-more asks for page 2, and its items
                // are appended below the first page.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void loadData() {

        HttpUtils.getInstance().coursePurchaseList(this, new MyObserverInHttpResult<CoursePurchseList>() {
            @Override
            public void onStart(Disposable disposable) {
                // Hiding the grid during the request is undone in both onSuccess and onFailure.
                gv_course_list.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(CoursePurchseList coursePurchseList) throws Exception {
                gv_course_list.setVisibility(View.VISIBLE);
                // The null check also covers a load-more that arrives before any first page has
                // succeeded, so an adapter always exists before addItem is called.
                if (page==1 || finVideoAdapter==null){
                    finVideoAdapter=new CoursePurchaseAdapter(CoursePurchaseListActivity.this,coursePurchseList.getData());
                    gv_course_list.setAdapter(finVideoAdapter);
                }else {
                    // An empty later page leaves the current items untouched and only shows the
                    // "no more" toast.
                    if (coursePurchseList==null||coursePurchseList.getData()==null||coursePurchseList.getData().size()==0){
                        ToastUtils.showToast("没有更多");
                        return;
                    }
                    finVideoAdapter.addItem(coursePurchseList.getData());
                }

            }

            @Override
            public void onFailure(String msg) {
                gv_course_list.setVisibility(View.VISIBLE);
            }
        },page+"");
    }
}
