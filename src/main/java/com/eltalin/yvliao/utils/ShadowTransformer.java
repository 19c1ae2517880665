package com.eltalin.yvliao.utils;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewParent;

import com.eltalin.yvliao.adapter.CardAdapter;

/**
 * 卡片轮播效果: 居中的卡片放大并抬高阴影, 两侧的卡片缩回基础大小和阴影
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_FACTOR = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // 有左右 padding 时 position 以 padding 内的区域为准
        int clientWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        if (clientWidth > 0) {
            // Example: left padding 100 with a client width of 800 shifts position by 0.125.
            position -= (float) mViewPager.getPaddingLeft() / clientWidth;
        }
        // offset is 1 for the centred page and falls to 0 at one page away or farther.
        float offset = 1 - Math.min(1, Math.abs(position));
        // Scale runs from 1.0 at the sides to 1.1 in the centre.
        page.setScaleX(1 + SCALE_FACTOR * offset);
        page.setScaleY(1 + SCALE_FACTOR * offset);

        CardView cardView = findCard(page);
        if (cardView != null) {
            float baseElevation = mAdapter.getBaseElevation();
            // Elevation runs from base up to base times MAX_ELEVATION_FACTOR at the centre.
            cardView.setCardElevation(baseElevation
                    + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * offset);
        }
    }

    private CardView findCard(View page) {
        // Walks each card's parents up to page. A null card ends its walk at once.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CardView cardView = mAdapter.getCardViewAt(i);
            for (ViewParent v = cardView; v != null; v = v.getParent()) {
                if (v == page) {
                    return cardView;
                }
            }
        }
        return null;
    }
}
