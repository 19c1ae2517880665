/*
 * Adds pinch zoom, panning and a double-tap reset to an ImageView by transforming the view itself
 * through scaleX/scaleY and translationX/Y, not an image matrix. onTouchEvent feeds a copy of each
 * event, mapped into parent coordinates, to a ScaleGestureDetector and a GestureDetector. Their
 * callbacks share mScale, and the scale and scroll callbacks re-clamp the translation so the
 * scaled view still covers its own bounds. Until enable() is called, touches go to ImageView's
 * normal handling.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that, once enable() is called, zooms with a pinch (1x..4x), pans while zoomed and
 * returns to 1x on a double tap. While zoomed the parent (a ViewPager) does not take the touch.
 */
public class PhotoView extends ImageView {
    /**
     * Upper bound of mScale; the lower bound of 1 is applied in onScale.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * False until enable(); nothing in this class sets it back, so enabling is one-way.
     */
    private boolean isEnable;
    /**
     * Mirrors scaleX/scaleY and stays in 1..MAX_SCALE; clampTranslation and the parent-intercept
     * check both read it.
     */
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor multiplies the current scale, then the result is clamped: at 3x
                // a factor of 1.5 gives 4.5, kept at 4; at 2x a factor of 0.4 gives 0.8, kept at
                // 1.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                // Shrinking narrows the allowed pan range, so an offset that was valid before this
                // step may now leave a gap; back at 1x it is forced to 0.
                clampTranslation();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the scroll is consumed but does not move the view. distanceX/Y are the
                // previous position minus the current one, hence the subtraction.
                if (mScale > 1f) {
                    setTranslationX(getTranslationX() - distanceX);
                    setTranslationY(getTranslationY() - distanceY);
                    clampTranslation();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap only fires once no second tap follows, so a double tap
                // never also counts as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mScale = 1f;
                setScaleX(1f);
                setScaleY(1f);
                setTranslationX(0);
                setTranslationY(0);
                return true;
            }
        });
    }

    public void enable() {
        isEnable = true;
    }

    private void clampTranslation() {
        // Scaling pivots on the view's centre by default, so the scaled image overhangs each side
        // by width*(scale-1)/2. At width 400 and 2x that is 200, letting either edge slide up to
        // the view's border; before layout the width is 0 and panning is blocked.
        float maxX = getWidth() * (mScale - 1f) / 2f;
        float maxY = getHeight() * (mScale - 1f) / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // The detectors see parent coordinates, which do not move with this view's own scale and
        // translation.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // Works on a copy so the event the caller passed in keeps its own coordinates; the copy
        // must be recycled once both detectors have seen it.
        parentEvent.transform(getMatrix());
        mScaleDetector.onTouchEvent(parentEvent);
        mGestureDetector.onTouchEvent(parentEvent);
        parentEvent.recycle();
        if (getParent() != null) {
            // Set again on every event: while zoomed or with two fingers down, the parent may not
            // steal the gesture for a page swipe; at 1x with one finger it may.
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        // Claims every event while enabled so the detectors receive the whole gesture, including
        // the follow-up moves.
        return true;
    }
}
