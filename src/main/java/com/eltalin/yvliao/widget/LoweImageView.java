/*
 * An ImageView whose height is derived from its width and a ratio attribute that is read once at
 * construction.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltalin.yvliao.R;

public class LoweImageView extends ImageView {
    private float mRatio;

    public LoweImageView(Context context) {
        this(context, null);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoweImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoweImageView);
        // width / height ratio, first attribute of R.styleable.LoweImageView
        mRatio = ta.getFloat(0, 0.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spcMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact width with a positive ratio forces the height; in every other case
        // measuring is left to ImageView. Example: a width of 300 and a ratio of 1.5 give 300 /
        // 1.5 + 0.5 = 200.5, truncated to 200, so adding 0.5 rounds to the nearest pixel.
        if (spcMode == MeasureSpec.EXACTLY && mRatio > 0) {
            int measureHeight = (int) ((specWidth / mRatio) + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
