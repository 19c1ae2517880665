/*
 * Lists the user's orders page by page inside a pull-to-refresh layout, fetched through
 * HttpUtils.MyOrder with the fixed argument "0" and the current page number. Pulling down sets
 * pager to 1 and pulling up advances it, and both then call loadData. On success, loadData either
 * replaces the adapter for page 1 or appends to it for later pages. pager is shared by the refresh
 * listener, the request callbacks and the event handler, and it must be set before loadData runs.
 * An EventBus subscription, held from onCreate to onDestroy, reloads page 1 after an OPENVIP event
 * carrying true.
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

public class OrderAllFragment extends BaseFragment {
    public static final String TAG = "OrderAllFragment";
    /**
     * Kept by getFragment so that each call returns one instance; its fields, such as pager and
     * data, persist between views of that instance.
     */
    private static OrderAllFragment fragment;
    private ListView lv_order_all;
    private View ll_notdata,order_all_loading;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Page of the last request, starting at 1; loadData sends it and onSuccess checks it to choose
     * between replacing the list and appending to it.
     */
    private int pager = 1;
    /**
     * Same list the adapter shows; the click listener indexes it by row position, so it is
     * reassigned whenever a new adapter is built.
     */
    private List<OrderInfo.DataBean> data;
    private TwinklingRefreshLayout trl_order_all;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public static OrderAllFragment getFragment() {
        if (fragment == null) {
            fragment = new OrderAllFragment();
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
        SinaRefreshView sinaHeadView = new SinaRefreshView(getActivity());
        LoadingView headerView=new LoadingView(getActivity());
        trl_order_all.setHeaderView(sinaHeadView);
        trl_order_all.setBottomView(headerView);
        // The header rests at 40 and can be pulled to 240, six times that height.
        trl_order_all.setHeaderHeight(40);
        trl_order_all.setMaxHeadHeight(240);
        trl_order_all.setEnableLoadmore(true);
        trl_order_all.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The refresh spinner is closed at once; the loading view that loadData shows
                // stands in for it while the request runs.
                refreshLayout.finishRefreshing();
                pager =1;
                loadData();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // The next page number is sent as a string; the counter is rolled back when a
                // request fails.
                pager++;
                loadData();
            }
        });
        // Only rows whose order type is "course_buy" open the video details screen, passing the
        // row's CId parsed as a long under the key "videoInfo"; taps on other rows do nothing.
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
        // pager is read here, when the request is built, so callers must update it first.
        HttpUtils.getInstance().MyOrder(this, new MyObserverInHttpResult<OrderInfo>() {

            @Override
            public void onStart(Disposable d) {
                order_all_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrderInfo orderInfo) throws Exception {
                order_all_loading.setVisibility(View.GONE);
                if (pager == 1) {
                    if (orderInfo.getSize() <= 0) {
                        ll_notdata.setVisibility(View.VISIBLE);
                    } else {
                        ll_notdata.setVisibility(View.GONE);
                        data = orderInfo.getData();
                        // A new adapter per first page means a refresh drops rows appended by
                        // earlier pull-ups.
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderInfo.getData());
                        lv_order_all.setAdapter(myOrderAdapter);
                    }
                } else {
                    if (myOrderAdapter != null) {
                        // data is the adapter's own list, so adding the page to the adapter
                        // keeps click positions in step with the rows on screen.
                        myOrderAdapter.addItem(orderInfo.getData());
                    } else {
                        // Reached when a later page arrives before any first page has filled the
                        // list; data is set from this page in this case.
                        data = orderInfo.getData();
                        myOrderAdapter = new MyOrderAdapter(getActivity(), orderInfo.getData());
                        lv_order_all.setAdapter(myOrderAdapter);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                order_all_loading.setVisibility(View.GONE);
                // Example: at pager 1, a pull-up makes it 2; if page 2 fails it drops back to 1,
                // so the next pull-up asks for page 2 again. A failed page 1 stays at 1.
                if (pager > 1) {
                    pager--;
                }
            }
        }, "0", pager + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void prcessSaveBundle(Bundle bundle) {

    }

    /**
     * Delivered on the main thread because loadData changes view visibility; only an OPENVIP event
     * whose info is true causes a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {
        LogUtils.e("支付成功"+eventBean.getTypeNum());
        if(eventBean.getTypeNum() == EventBean.OPENVIP ){
            // The info is unboxed to boolean, so a non-Boolean value throws ClassCastException and
            // null throws NullPointerException.
            boolean b = (boolean) eventBean.getInfo();
            if(b){
                // Reloads from the first page, so the list is replaced rather than appended to.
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
