// Stand-in for TwinklingRefreshLayout 1.0.7 (com.lcodecorex:tkrefreshlayout): a FrameLayout around
// one content view; pulling the content down past the header height refreshes, pulling it up at its
// end loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private float headerHeight;
    private float maxHeadHeight;
    private final float bottomHeight;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        maxHeadHeight = dp(120);
        bottomHeight = dp(50);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The scrolling child: the first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView())
                    && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (this.headerView != null) {
            removeView(this.headerView.getView());
        }
        this.headerView = headerView;
        headerView.reset();
        headerView.getView().setVisibility(GONE);
        addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottomView) {
        if (this.bottomView != null) {
            removeView(this.bottomView.getView());
        }
        this.bottomView = bottomView;
        bottomView.getView().setVisibility(GONE);
        addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
    }

    /** Height in dp that a pull must reach to refresh, and that the header takes while refreshing. */
    public void setHeaderHeight(float headerHeightDp) {
        headerHeight = dp(headerHeightDp);
        if (headerView != null) {
            headerView.getView().getLayoutParams().height = (int) headerHeight;
            headerView.getView().requestLayout();
        }
    }

    /** Farthest the content follows a pull, in dp. */
    public void setMaxHeadHeight(float maxHeadHeightDp) {
        maxHeadHeight = dp(maxHeadHeightDp);
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        // Jumps straight to the header height, where the library animates the content down.
        offset(headerHeight);
        if (headerView != null) {
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        offset(-bottomHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.reset();
        }
        // Snaps back at once, where the library animates the content back into place.
        offset(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        offset(0);
    }

    /** Moves the content by dy pixels and shows the header above it or the footer under it. */
    private void offset(float dy) {
        View content = content();
        if (content != null) {
            content.setTranslationY(dy);
        }
        if (headerView != null) {
            headerView.getView().setVisibility(dy > 0 ? VISIBLE : GONE);
        }
        if (bottomView != null) {
            bottomView.getView().setVisibility(dy < 0 ? VISIBLE : GONE);
        }
    }

    /** The pull distance that applies for a finger move of dy, or 0 where the content can still scroll. */
    private float pull(float dy) {
        View content = content();
        if (content == null) {
            return 0;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            // The content follows the finger one to one up to the cap, without the damped pull the
            // library applies.
            return Math.min(dy, maxHeadHeight);
        }
        if (dy < 0 && enableLoadmore && !content.canScrollVertically(1)) {
            return Math.max(dy, -maxHeadHeight);
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && pull(dy) != 0) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        float dy = pull(ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    offset(0);
                } else if (dy >= headerHeight) {
                    startRefresh();
                } else if (dy <= -bottomHeight) {
                    startLoadMore();
                } else {
                    offset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
