/*
 * Shows the user's orders under three tabs (all, unpaid, completed) and shows a loading GIF until
 * the pager is ready. initViews only inflates the layout and starts the GIF. loadData builds or
 * reuses the three fragments, attaches them to the ViewPager with their titles, links the
 * TabLayout and hides the loading view. The three fragment fields are shared state:
 * prcessSaveBundle fills them from a saved Bundle, and loadData creates only those still null, so
 * fragments restored by the FragmentManager are reused. fragmentActivitySaveInstanceState writes
 * them under the same keys that the restore step reads.
 */
package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.adapter.VideoDetailsFragmentAdapter;
import com.eltalin.yvliao.base.BaseFragmentActivity;
import com.eltalin.yvliao.fragment.OrderAllFragment;
import com.eltalin.yvliao.fragment.OrderCompleteFragment;
import com.eltalin.yvliao.fragment.OrderUnpaidFragment;
import com.eltalin.yvliao.utils.GlideUtils;
import com.eltalin.yvliao.widget.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity {
    private TabLayout tl_my_order;
    private ViewPager vp_my_order;
    /**
     * Each fragment field is either null or a fragment restored from saved state; loadData fills
     * in any that are still null.
     */
    private OrderAllFragment orderAllFragment;
    private OrderUnpaidFragment orderUnpaidFragment;
    private OrderCompleteFragment orderCompleteFragment;
    private VideoDetailsFragmentAdapter orderFragmentAdapter;
    private View load_may_order;

    @Override
    protected void initVariables(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_order);
        TitleBarUtils.setTitle(this, "我的订单", true);
        tl_my_order = findViewById(R.id.tl_my_order);
        vp_my_order = findViewById(R.id.vp_my_order);
        load_may_order = findViewById(R.id.load_may_order);
        // iv_loading is looked up inside the loading view, not in the activity's root layout.
        ImageView iv_loading = load_may_order.findViewById(R.id.iv_loading);
        GlideUtils.loadGifImage(this, iv_loading);
    }

    @Override
    protected void loadData() {
        List<Fragment> orderFragments = new ArrayList<>();
        // A new fragment is made only when none was restored, so a recreated activity keeps the
        // instances the FragmentManager already holds.
        if (orderAllFragment==null){
            orderAllFragment = OrderAllFragment.getFragment();
        }
        orderFragments.add(orderAllFragment);

        if (orderUnpaidFragment==null){
            orderUnpaidFragment = OrderUnpaidFragment.getFragment();
        }
        orderFragments.add(orderUnpaidFragment);

        if (orderCompleteFragment==null){
            orderCompleteFragment = OrderCompleteFragment.getFragment();
        }
        orderFragments.add(orderCompleteFragment);
        String[] orderTabTitles = {"全部", "待付款", "已完成"};
        // Titles line up by index with orderFragments: 全部 for all, 待付款 for unpaid, 已完成 for
        // completed.
        orderFragmentAdapter = new VideoDetailsFragmentAdapter(getSupportFragmentManager(), this, orderFragments, orderTabTitles);

        vp_my_order.setAdapter(orderFragmentAdapter);
        tl_my_order.setupWithViewPager(vp_my_order);
        // The loading view is hidden as soon as the pager is set up, not when the fragments finish
        // loading their own data.
        load_may_order.setVisibility(View.GONE);

    }

    @Override
    protected void prcessSaveBundle(Bundle savedInstanceState) {
        // The keys must match those used in fragmentActivitySaveInstanceState. A key with nothing
        // stored gives null, and loadData then creates a new fragment in its place.
        orderAllFragment= (OrderAllFragment) getSupportFragmentManager().getFragment(savedInstanceState,"OrderAllFragment");
        orderUnpaidFragment= (OrderUnpaidFragment) getSupportFragmentManager().getFragment(savedInstanceState,"OrderUnpaidFragment");
        orderCompleteFragment= (OrderCompleteFragment) getSupportFragmentManager().getFragment(savedInstanceState,"OrderCompleteFragment");

    }

    @Override
    protected void fragmentActivitySaveInstanceState(Bundle outState) {
        // Only fragments currently added to the manager are stored, because putFragment works on
        // fragments the FragmentManager holds. Any others are left for loadData to recreate.
        if (orderAllFragment!=null&&orderAllFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,"OrderAllFragment",orderAllFragment);

        }
        if (orderUnpaidFragment!=null&&orderUnpaidFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,"OrderUnpaidFragment",orderUnpaidFragment);

        }
        if (orderCompleteFragment!=null&&orderCompleteFragment.isAdded()){

            getSupportFragmentManager().putFragment(outState,"OrderCompleteFragment",orderCompleteFragment);
        }
    }
}
