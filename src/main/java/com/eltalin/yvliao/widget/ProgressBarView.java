/*
 * Draws a light grey pill across the full width, then an orange pill over the left progress
 * percent of it, then the centred percent text on top; setProgress clamps the value and schedules
 * a redraw.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress of the update popup: a rounded bar filled to progress percent (0..100) with
 * the percent written in the middle.
 */
public class ProgressBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ProgressBarView(Context context) {
        super(context);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, not rejected: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height rounds each end into a semicircle.
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.parseColor("#F78A2B"));
        // The fill width is a share of the full width, computed in float: at 300 px and 40 percent
        // it is 120 px.
        rect.set(0, 0, w * progress / 100f, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyph box sits centred on h/2.
        canvas.drawText(progress + "%", w / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
