/*
 * Shows the user's collection list in a pull-to-refresh ListView and fetches it from the server
 * one page at a time. initViews inflates the layout, puts a header and a footer into the refresh
 * layout, and shows the loading view. loadData asks HttpUtils for the current page, and its
 * callback hides the loading view, then either starts a fresh adapter or appends to the existing
 * one. The page field is shared by two sides: the refresh listener sets or advances it before each
 * request, and the callback reads it again to choose between replacing and appending.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.MyCollectionAdapter;
import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.MyCollection;
import com.eltalin.yvliao.widget.TitleBarUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyCollectionActivity extends BaseActivity {
    private static ListView lv_home;
    private MyCollectionAdapter myCollectionAdapter;
    private static View logading,ll_notdata;
    private static TwinklingRefreshLayout tk_refresh;
    /**
     * Page number sent with each request; it starts at 1, pull-down refresh resets it to 1, and
     * each load-more raises it by one.
     */
    private int page=1;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_collection);
        TitleBarUtils.setTitle(this,"我的收藏",true);
        findViewById(R.id.load_listview);
        logading=findViewById(R.id.logading);
        tk_refresh=findViewById(R.id.tk_refresh);
        lv_home=findViewById(R.id.lv_home);
        ll_notdata=findViewById(R.id.ll_notdata);
        SinaRefreshView headerView=new SinaRefreshView(this);
        LoadingView loadingView=new LoadingView(this);
        tk_refresh.setHeaderView(headerView);
        tk_refresh.setBottomView(loadingView);
        // The header rests at height 40 and can be pulled to at most 240.
        tk_refresh.setHeaderHeight(40);
        tk_refresh.setMaxHeadHeight(240);
        tk_refresh.setEnableLoadmore(true);
        tk_refresh.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The refresh animation is closed at once, before the request is sent, so it does
                // not wait for the response.
                refreshLayout.finishRefreshing();
                // Resetting to 1 makes the callback replace the whole list instead of appending to
                // it.
                page=1;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request, so a list showing page 1 asks for page
                // 2, and the callback appends because page is now above 1.
                page++;
                loadData();
                refreshLayout.finishLoadmore();
            }
        });
        logading.setVisibility(View.VISIBLE);
        // The ListView shows ll_notdata on its own whenever its adapter has no items.
        lv_home.setEmptyView(ll_notdata);
        // Passing true shows the loading view and hides the empty view until a response arrives.
        loadListviewData(true);
    }



    /**
     * true means loading: the loading view is visible and the empty view is gone. false hides the
     * loading view and shows the empty view.
     */
    public static void loadListviewData(boolean showData){
        if (showData){
            logading.setVisibility(View.VISIBLE);
            ll_notdata.setVisibility(View.GONE);
        }else {
            logading.setVisibility(View.GONE);
            ll_notdata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // page is passed as the last argument, so the request carries whatever value the refresh
        // listener last set.
        HttpUtils.getInstance().MyConllection(this, new MyObserverInHttpResult<MyCollection>() {
            @Override
            public void onSuccess(MyCollection myCollection) throws Exception {
                // This runs on every successful response, so the loading view goes away even when
                // the list stays empty.
                loadListviewData(false);
                List<MyCollection.DataBean> data = myCollection.getData();
                // Page 1 replaces the adapter with a fresh one holding just this response; any
                // later page appends to the existing adapter, or creates it if none exists yet.
                if (page>1 && myCollectionAdapter!=null){
                    myCollectionAdapter.addItem(data);
                }else {
                    myCollectionAdapter=new MyCollectionAdapter(MyCollectionActivity.this,data);
                    lv_home.setAdapter(myCollectionAdapter);
                }
            }
            @Override
            public void onFailure(String e) {
                // On failure the current list is left as it is; only the loading view is swapped
                // for the empty view.
                loadListviewData(false);
            }
            @Override
            public void onStart(Disposable d) {
            }
        },page);
    }
}
