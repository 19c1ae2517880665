/*
 * A SwipeRefreshLayout that stops intercepting touches once a gesture turns out to be mostly
 * horizontal, so a horizontally scrolling child keeps the gesture. The flag set on the first such
 * move lasts until the next down, up or cancel event.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX;
    private float startY;
    private final int mTouchSlop;
    /**
     * 水平方向是否正在拖拽（竖直方向上不认为是拖拽）
     */
    private boolean mIsVpDragger;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop in pixels for this device; a shorter horizontal move never counts as a
        // horizontal drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                //初始化标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag is found, every later move in the gesture goes to the
                // child without the refresh logic seeing it.
                if (mIsVpDragger) {
                    return false;
                }
                //获取当前的位置坐标
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                //若X轴的滑动距离大于滑动距离，则进行子View的事件分发
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //初始化标记
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
