/*
 * Shows a second order list that follows the same flow as the all-orders one but requests MyOrder
 * with the fixed argument "9". onCreateView builds the pull-to-refresh list and its listeners.
 * Every pull sets pager, either resetting it to 1 or advancing it by one, and then calls loadData.
 * The result callback rebuilds the adapter on page 1 or appends rows on later pages. The event
 * handler, registered from onCreate to onDestroy, also resets pager and reloads when it receives
 * an OPENVIP event with a true payload.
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
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.net.HttpUtils;
import com.eltalin.yvliao.net.MyObserverInHttpResult;
import com.eltalin.yvliao.rsponse.OrderInfo;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.utils.LogUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCompleteFragment extends BaseFragment {
    public static final String TAG = "OrderCompleteFragment";
    /**
     * Backing field for the lazily created shared instance from getFragment; once set, it is never
     * cleared in this class.
     */
    private static OrderCompleteFragment fragment;
    private ListView lv_order_all;
    private MyOrderAdapter myOrderAdapter;
    private View ll_notdata,order_all_loading;
    /**
     * Current page number, shared between the refresh listener, the request callbacks and the
     * event handler; it is never below 1.
     */
    private int pager = 1;
    /**
     * Rows the click listener reads by position; it is assigned together with each new adapter so
     * that both name the same list.
     */
    private List<OrderInfo.DataBean> data;
    private TwinklingRefreshLayout trl_order_all;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy bound the window in which EventMessage
        // can fire.
        EventBus.getDefault().register(this);
    }

    public static OrderCompleteFragment getFragment() {
        if (fragment == null) {
            fragment = new OrderCompleteFragment();
        }
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the all-orders layout, so the view ids below are the same ones the other order
        // lists look up.
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        // A new view (the tab comes back, or the screen opens again) lists from the first page.
        pager = 1;
        order_all_loading = view.findViewById(R.id.order_all_loading);
        GlideUtils.loadGifImage(this, (ImageView) order_all_loading.findViewById(R.id.iv_loading));
        lv_order_all = view.findViewById(R.id.lv_order_all);
        ll_notdata = view.findViewById(R.id.ll_notdata);
        trl_order_all = view.findViewById(R.id.trl_order_all);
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
                // Closing the refresh header immediately leaves the loading view as the only
                // progress sign during the request.
                refreshLayout.finishRefreshing();
                pager =1;
                loadData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // The page number is rolled back if the load fails, so no page is skipped.
                pager++;
                loadData();
            }
        });
        // A tap opens the video details screen only for "course_buy" orders, sending CId as a long
        // extra; a CId that is not a number makes Long.parseLong throw.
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
        HttpUtils.getInstance().MyOrder(this, new MyObserverInHttpResult<OrderInfo>() {

            @Override
            public void onStart(Disposable d) {
                // Shown as the request starts; both result callbacks hide it again.
                order_all_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrderInfo orderInfo) throws Exception {
                order_all_loading.setVisibility(View.GONE);
                if (pager == 1) {
                    // A first page with a size of zero or less shows the no-data view and builds
                    // no adapter.
                    if (orderInfo.getSize() <= 0) {
                        ll_notdata.setVisibility(View.VISIBLE);
                    } else {
                        ll_notdata.setVisibility(View.GONE);
                        data = orderInfo.getData();
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderInfo.getData());
                        lv_order_all.setAdapter(myOrderAdapter);
                    }
                } else {
                    if (myOrderAdapter != null) {
                        // data is the adapter's own list, so adding the page to the adapter
                        // keeps click positions in step with the rows on screen.
                        myOrderAdapter.addItem(orderInfo.getData());
                    } else {
                        // A later page with no adapter yet creates one and keeps data in step
                        // with it.
                        data = orderInfo.getData();
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderInfo.getData());
                        lv_order_all.setAdapter(myOrderAdapter);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                order_all_loading.setVisibility(View.GONE);
                // Undoes the pull-up increment so that a retry requests the same page; for
                // example, a failed page 3 sets pager back to 2.
                if (pager > 1) {
                    pager--;
                }
            }
        }, "9", pager + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        LogUtils.e("支付成功"+eventBean.getTypeNum());
        if(eventBean.getTypeNum() == EventBean.OPENVIP ){
            // Casting info to boolean throws if the event carries anything other than a Boolean.
            boolean b = (boolean) eventBean.getInfo();
            if(b){
                // Reloads the list from page 1.
                pager = 1;
                loadData();
            }
        }
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
