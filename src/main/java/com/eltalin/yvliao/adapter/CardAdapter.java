/*
 * Contract for a card carousel source: card count, card at a position, base elevation.
 */
package com.eltalin.yvliao.adapter;

import android.support.v7.widget.CardView;

/**
 * 卡片轮播
 */

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
