/*
 * Customizes the JzvdStd player with its own layout so that the bottom bar, start button and
 * thumbnail stay on screen through playback. Tapping the thumbnail while playing or paused only
 * toggles the control bars, and the fullscreen button is ignored. The playing and pause UI hooks
 * restore the thumbnail after the base change. Finishing playback skips the base handler and only
 * stops the progress timer and shows the bar and time at their end.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.R;

/**
 * 功能描述:播放视频
 */
public class AduioStartView extends JzvdStd {

    public AduioStartView(Context context) {
        super(context);
    }


    public AduioStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // During playback or pause the thumbnail acts as a tap target for showing or hiding
        // controls; in every other state the base handling runs.
        if (i == R.id.thumb) {
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                onClickUiToggle();
            } else {
                super.onClick(v);
            }
        } else if (i == R.id.fullscreen) {
            // 不响应全屏按钮
        } else {
            super.onClick(v);

        }
    }

    /**
     * 重置时
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    /**
     * 点击播放按钮时  尚未播放时切换到的UI
     */
    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    /**
     * 正在播放切换到的 UI
     */
    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Set after the base call so the thumbnail ends up VISIBLE while playing with controls
        // shown.
        thumbImageView.setVisibility(VISIBLE);

    }

    /**
     * 隐藏操作条UI
     */
    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // As in the shown state, the thumbnail is re-shown after the base change.
        thumbImageView.setVisibility(VISIBLE);

    }

    /**
     * 暂停时
     */
    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Thumbnail re-shown after the base pause UI.
        thumbImageView.setVisibility(VISIBLE);

    }

    /**
     * 暂停时  ------隐藏
     */
    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // Thumbnail re-shown after the cleared pause UI as well.
        thumbImageView.setVisibility(VISIBLE);

    }

    /**
     * 完成播放
     */
    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    /**
     * 错误
     */
    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Only the top bar, loading spinner, thumbnail, bottom progress bar and retry layout
        // follow their arguments. The bottomCon and startBtn arguments are ignored, and each call
        // sets the start icon to pause; updateStartImage is where the icon is chosen by state.
        topContainer.setVisibility(topCon);
        // 底部栏和开始按钮始终显示
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(R.drawable.jz_click_pause_selector);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void dissmissControlView() {
        // Does nothing in STATE_NORMAL, STATE_AUTO_COMPLETE and STATE_ERROR. Otherwise post queues
        // the change on the view's UI thread.
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.VISIBLE);
                    // Only the top bar is hidden. The bottom progress bar is shown unless screen
                    // is SCREEN_TINY.
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.VISIBLE);
                    // Any open clarity popup is closed while the top bar is hidden.
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    if (AduioStartView.this.screen != SCREEN_TINY) {
                        bottomProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onClickUiToggle() {
        // Clock, battery and the clarity label from the data source's current key are refreshed
        // only while the bottom bar is hidden.
        if (bottomContainer.getVisibility() != View.VISIBLE) {
            setSystemTimeAndBattery();
            clarity.setText(jzDataSource.getCurrentKey().toString());
        }
        if (state == STATE_PREPARING) {
            changeUiToPreparing();
            if (bottomContainer.getVisibility() != View.VISIBLE) {
                setSystemTimeAndBattery();
            }
        } else if (state == STATE_PLAYING) {

            // Bottom bar visibility picks the direction: visible switches to the cleared playing
            // UI, hidden to the shown one. Pause below follows the same rule.
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (state == STATE_PAUSE) {

            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }

    @Override
    public void onCLickUiToggleToClear() {
        // Only clears, never shows. Each state acts only while the bottom bar is visible, mapping
        // to its cleared UI, with preparing and auto-complete reusing their single UI methods;
        // other states do nothing.
        if (state == STATE_PREPARING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPreparing();
            }
        } else if (state == STATE_PLAYING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            }
        } else if (state == STATE_PAUSE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            }
        } else if (state == STATE_AUTO_COMPLETE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToComplete();
            }
        }
    }

    /**
     * 开始按钮显示模式
     */
    @Override
    public void updateStartImage() {
        // STATE_ERROR hides the start button. STATE_AUTO_COMPLETE shows the replay icon and text.
        // Any other state switches to the play icon without changing visibility.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStateAutoComplete() {
        Log.i("JZVD", "onStateAutoComplete " + " [" + this.hashCode() + "] ");
        // The base handler is not called. This sets the state, stops progress updates, fills the
        // progress bar to 100 and copies the total time into the current time text.
        state = STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this player; it supplies the views referenced here, such as the
        // thumb and fullscreen ids.
        return R.layout.view_audio_start;
    }
}
