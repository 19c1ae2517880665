/*
 * Draws a vertical strip of 27 index letters, A to Z then #, each in an equal slice of the view's
 * height, and turns touches into letter picks. onTouchEvent maps the touch's y position to a
 * slice, highlights that letter in red and calls the registered ISideBarSelectCallBack once per
 * change of letter. Lifting or cancelling the touch clears the highlight. The selected field is
 * shared by touch handling and onDraw.
 */
package com.eltalin.yvliao.address;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar beside the contact list; touching or sliding over a letter reports it through
 * ISideBarSelectCallBack.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private ISideBarSelectCallBack callBack;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels with scaledDensity, so the letters follow the user's font-size
        // setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.RED : Color.GRAY);
            // Centres each letter vertically in its slice. Ascent is negative, so the baseline
            // sits half the text height below the slice middle. For example, a 40 px slice with
            // ascent -12 and descent 3 gives a baseline at 40*i + 24.5.
            float baseline = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Finds which slice was touched. With a height of 540 px each of the 27 slices is 20 px,
        // so y = 45 gives 45/540*27 = 2.25, truncated to 2, the letter C. A y at or past the
        // bottom gives 27 or more, and one far enough above the top gives a negative index; the
        // check below drops both.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within the same slice are ignored, so the callback fires once per new
                // letter rather than once per event.
                if (index != selected && index >= 0 && index < LETTERS.length) {
                    selected = index;
                    invalidate();
                    if (callBack != null) {
                        callBack.onSelectStr(index, LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                invalidate();
                break;
        }
        // Every event is consumed, DOWN included, so the following MOVE and UP events keep coming
        // to this view.
        return true;
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
