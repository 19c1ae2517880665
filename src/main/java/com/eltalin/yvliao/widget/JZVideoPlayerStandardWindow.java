/*
 * Extends the JzvdStd player with a trial-play limit, playback-speed stepping and play-state
 * broadcasts on EventBus. It registers with the bus at construction and again on attach if the
 * registration is missing. It drops the registration on detach, or when videoPause pauses a
 * playing video. onProgress compares each reported position with mCanPlayTime and, once the limit
 * is reached, releases playback and posts TRY_WATCH. onStatePlaying and onStatePause post
 * VIDEO_PLAY and VIDEO_PAUSE. setPlayerStatus lets a caller hear when startVideo runs.
 */
package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.eltalin.yvliao.R;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.SPUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JZVideoPlayerStandardWindow extends JzvdStd {
    private String videoUrl;
    /**
     * Optional callback; while it is null, startVideo notifies nobody.
     */
    private PlayerStatus playerStatus;

    public void setmCanPlayTime(long mCanPlayTime) {
        this.mCanPlayTime = mCanPlayTime;
    }

    /**
     * The default -1, like any value up to 0, turns the trial limit off; a positive value is
     * compared with the position that onProgress receives.
     */
    private long mCanPlayTime = -1;

    public JZVideoPlayerStandardWindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private Context context;

    public JZVideoPlayerStandardWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // WIFI_TIP_DIALOG_SHOWED is a static Jzvd flag, so the stored NOT_WIFI_PLAY value, which
        // defaults to true when unset, applies to every player in the process.
        WIFI_TIP_DIALOG_SHOWED= (boolean) SPUtils.get(getContext(),"NOT_WIFI_PLAY",true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when an object registers twice, so the registration made in init is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        videoUrl = url;
        // The title is visible only when screen is SCREEN_FULLSCREEN. For any other screen it stays
        // INVISIBLE, so it still takes up space.
        if (this.screen == SCREEN_FULLSCREEN) {
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Runs after super.startVideo, so the listener is called once the player has started.
        if (playerStatus!=null)
            playerStatus.onStart();
    }

    public void setPlayerStatus(PlayerStatus playerStatus) {
        this.playerStatus = playerStatus;
    }
    public interface PlayerStatus{
        public void onStart();
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_standard;
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();

    }
    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        //达到试看时间后 暂停播放并通知试看结束
        // Released without a pause: a posted pause would read the player release has just cleared.
        if (mCanPlayTime > 0 && position >= mCanPlayTime) {
            // Example: with mCanPlayTime 60000 and a reported position of 60200 this branch runs.
            // The progress bar and the time are reset, every player is released, and the saved
            // resume point for videoUrl is cleared so the next play starts from zero.
            bottomProgressBar.setProgress(0);
            resetProgressAndTime();
            releaseAllVideos();
            clearSavedProgress(context,videoUrl);
            ToastUtils.showToast("试看结束");
            EventBus.getDefault().post(new EventBean(EventBean.TRY_WATCH, "TRY_WATCH"));
        }
    }

    /**
     * Only acts when state is STATE_PLAYING, and unregisters from EventBus at that point. After
     * that the player gets no events until it registers again.
     */
    public void videoPause() {
        Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
        if (state == STATE_PLAYING) {
            goOnPlayOnPause();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // When the player returns to normal while it is not shown, videoPause is tried, and its
        // own STATE_PLAYING check decides whether anything happens.
        if (!isShown()) {
            videoPause();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        EventBus.getDefault().post(new EventBean(EventBean.VIDEO_PLAY, "VIDEO_PLAY"));
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        EventBus.getDefault().post(new EventBean(EventBean.VIDEO_PAUSE, "VIDEO_PAUSE"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(EventBean eventBean) {

    }

    int currentSpeedIndex = 2;//默认速度是1

    /**
     * Steps to the speed after the given index, wrapping from 6 back to 0: setSpeed(2) sets 1.25f
     * and setSpeed(6) sets 0.5f. The given index is not stored.
     */
    public void setSpeed(int currentSpeedIndex) {
        int index;
        if (currentSpeedIndex == 6) {
            index = 0;
        } else
            index = currentSpeedIndex + 1;
        mediaInterface.setSpeed(getSpeedFromIndex(index));
    }
    /**
     * Indices 0 to 6 map to 0.5f through 2.0f in steps of 0.25f; any other index gives 0.0f.
     */
    private float getSpeedFromIndex(int index) {
        if (index == 0) {
            return 0.5f;
        } else if (index == 1) {
            return 0.75f;
        } else if (index == 2) {
            return 1.0f;
        } else if (index == 3) {
            return 1.25f;
        } else if (index == 4) {
            return 1.5f;
        } else if (index == 5) {
            return 1.75f;
        } else if (index == 6) {
            return 2.0f;
        } else {
            return 0.0f;
        }
    }

}
