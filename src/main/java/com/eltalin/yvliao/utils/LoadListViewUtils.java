/*
 * Keeps one list screen's loading view, pull-to-refresh layout, list and empty view in static
 * fields so other code can reach them without holding the activity. initListView must run first,
 * after the activity's layout with those four ids is set, because every other method reads the
 * fields it fills. loadListviewData switches between the loading and empty states, and
 * Activityestroy clears the fields when the screen closes. As the fields are static, only one such
 * screen can be bound at a time, and a later initListView replaces the earlier bindings.
 */
package com.eltalin.yvliao.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.eltalin.yvliao.R;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class LoadListViewUtils {
    /**
     * 加载中
     */
    private static View logading;
    /**
     * 下拉刷新控件
     */
    private static TwinklingRefreshLayout tk_refresh;
    /**
     * 列表控件
     */
    private static ListView lv_home;
    /**
     * 空视图
     */
    private static View ll_notdata;

    /**
     * @param context         context
     * @param refreshListener refreshListener
     */
    public static void initListView(
            Context context,
            RefreshListenerAdapter refreshListener) {
        // Each lookup returns null if the current layout lacks the id, and the setter calls just
        // below would then throw.
        logading =  ((Activity)context).findViewById(R.id.logading);
        tk_refresh = ((Activity)context).findViewById(R.id.tk_refresh);
        lv_home = ((Activity)context).findViewById(R.id.lv_home);
        ll_notdata = ((Activity)context).findViewById(R.id.ll_notdata);

        SinaRefreshView headerView = new SinaRefreshView(((Activity) context));
        LoadingView bottomView = new LoadingView((Activity)context);
        tk_refresh.setHeaderView(headerView);
        tk_refresh.setBottomView(bottomView);
        // The header starts 40 tall and can be pulled down to at most 240 before the refresh
        // triggers.
        tk_refresh.setHeaderHeight(40);
        tk_refresh.setMaxHeadHeight(240);// 最大头高度
        tk_refresh.setEnableLoadmore(true);
        tk_refresh.setOnRefreshListener(refreshListener);
        // The screen starts in the loading state until the first load reports back.
        logading.setVisibility(View.VISIBLE);
        // The list shows ll_notdata on its own whenever its adapter has no rows.
        lv_home.setEmptyView(ll_notdata);
    }

    /**
     * @param type type
     */
    public static void loadListviewData(boolean type) {
        // true shows loading and hides the empty view, false does the reverse; both calls throw if
        // initListView has not run or Activityestroy has already cleared the fields.
        if (type) {
            /**
             * 第一次加载数据的时候显示正在刷新
             */
            logading.setVisibility(View.VISIBLE);
            ll_notdata.setVisibility(View.GONE);
        } else {
            logading.setVisibility(View.GONE);
            ll_notdata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取加载中
     */
    public static View getLogading() {
        return logading;
    }

    /**
     * 获取那一个下拉刷新控件
     */
    public static TwinklingRefreshLayout getTk_refresh() {
        return tk_refresh;
    }

    /**
     * 获取列表控件
     */
    public static ListView getLv_home() {
        return lv_home;
    }

    /**
     * 当前界面关闭时候的处理
     */
    public static void  Activityestroy(){
        // Dropping the references lets the closed activity's views be freed, since static fields
        // would otherwise keep them alive.
        logading=null;
        tk_refresh=null;
        lv_home=null;
        ll_notdata=null;
    }
    /**
     * 获取空视图
     */
    public static View getLl_notdata() {
        return ll_notdata;
    }
}
