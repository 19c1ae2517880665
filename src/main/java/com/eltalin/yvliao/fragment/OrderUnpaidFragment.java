/*
 * Shows a third order list, requesting MyOrder with the fixed argument "5" and the current page,
 * and subscribes to no events. Pulling down resets pager to 1 and pulling up advances it; both
 * then call loadData. On success, loadData replaces or clears the list for page 1 and appends for
 * later pages, while a failure rolls back a page advance. The adapter, the data list and pager are
 * the state those callbacks share with the item click listener.
 */
package com.eltalin.yvliao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.activity.FindVideoDetailsActivity;
import com.eltalin.yvliao.adapter.MyOrderAdapter;
import com.eltalin.yvliao.base.BaseFragment;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderUnpaidFragment extends BaseFragment {
    public static final String TAG = "OrderUnpaidFragment";
    /**
     * Holds the single instance that getFragment creates on its first call.
     */
    private static OrderUnpaidFragment fragment;
    private ListView lv_order_all;
    private View ll_notdata,order_all_loading;
    private MyOrderAdapter myOrderAdapter;
    private int pager = 1;
    /**
     * Null until a page arrives, and null again after an empty first page; the click listener
     * reads rows from it by position.
     */
    private List<OrderInfo.DataBean> data;
    private TwinklingRefreshLayout trl_order_all;

    /**
     * Lazily creates the instance once and returns it on later calls.
     */
    public static OrderUnpaidFragment getFragment() {
        if (fragment == null) {
            fragment = new OrderUnpaidFragment();
        }
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        // A new view (the tab comes back, or the screen opens again) lists from the first page.
        pager = 1;
        order_all_loading = view.findViewById(R.id.order_all_loading);
        GlideUtils.loadGifImage(this, (ImageView) order_all_loading.findViewById(R.id.iv_loading));
        lv_order_all = view.findViewById(R.id.lv_order_all);
        ll_notdata = view.findViewById(R.id.ll_notdata);
        trl_order_all = view.findViewById(R.id.trl_order_all);

        // Header and footer views are created for each inflated view, using the hosting activity
        // as context.
        SinaRefreshView sinaHeadView = new SinaRefreshView(getActivity());
        LoadingView headerView=new LoadingView(getActivity());
        trl_order_all.setHeaderView(sinaHeadView);
        trl_order_all.setBottomView(headerView);
        trl_order_all.setHeaderHeight(40);
        trl_order_all.setMaxHeadHeight(240);
        trl_order_all.setEnableLoadmore(true);
        trl_order_all.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Ends the pull animation at once; the loading view covers the request instead.
                refreshLayout.finishRefreshing();
                pager =1;
                loadData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // The page advances; a failed load rolls it back, an empty last page does not.
                pager++;
                loadData();
            }
        });
        // Only "course_buy" rows open the video details screen, with CId parsed to a long and
        // passed under "videoInfo".
        lv_order_all.setOnItemClickListener((parent, view1, position, id) -> {
            if(data.get(position).getOrderType().equals("course_buy") ){
                Intent intent = new Intent(getActivity(), FindVideoDetailsActivity.class);
                intent.putExtra("videoInfo",Long.parseLong(data.get(position).getCId()));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        // The page is sent as a decimal string built from pager at call time.
        HttpUtils.getInstance().MyOrder(this, new MyObserverInHttpResult<OrderInfo>() {

            @Override
            public void onStart(Disposable d) {
                order_all_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrderInfo orderInfo) throws Exception {
                order_all_loading.setVisibility(View.GONE);
                if (pager == 1) {
                    // An empty first page shows the no-data view and clears earlier rows.
                    if (orderInfo.getSize() <= 0) {
                        ll_notdata.setVisibility(View.VISIBLE);
                        // Clearing the adapter and data together keeps the list, the click
                        // positions and the append branch below consistent after an empty reload.
                        lv_order_all.setAdapter(null);
                        myOrderAdapter = null;
                        data = null;
                    } else {
                        ll_notdata.setVisibility(View.GONE);
                        data = orderInfo.getData();
                        // Each non-empty first page gets a fresh adapter, which discards pages
                        // appended earlier.
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderInfo.getData());
                        lv_order_all.setAdapter(myOrderAdapter);
                    }
                } else {
                    if (myOrderAdapter != null) {
                        // data is the adapter's own list, so adding the page to the adapter
                        // keeps click positions in step with the rows on screen.
                        myOrderAdapter.addItem(orderInfo.getData());
                    } else {
                        // Creates an adapter for a non-first page and points data at the
                        // same list.
                        data = orderInfo.getData();
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderInfo.getData());
                        lv_order_all.setAdapter(myOrderAdapter);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                order_all_loading.setVisibility(View.GONE);
                // Rolls back a pull-up: if page 4 fails, pager returns to 3 and the next pull-up
                // asks for page 4 again; page 1 never drops lower.
                if (pager > 1) {
                    pager--;
                }
            }
        }, "5", pager + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }
}
