/*
 * A GridView that measures to the full height of all its rows, for use inside a scrolling parent.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1 << 29) - 1 fits in MeasureSpec's size bits, and with AT_MOST the grid reports its
        // whole content height instead of a single row.
        int expandSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
