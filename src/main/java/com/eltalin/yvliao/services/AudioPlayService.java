/*
 * Plays one audio URL in a bound service, with clients driving it through AudioBinder. setupUrl
 * builds the player lazily, sets its source and marks isFirstPlay. The next start then calls
 * prepareAsync, and playback only begins in the prepared callback; later starts resume directly.
 * The isPlaying and isFirstPlay flags are shared by the binder methods and the player listeners.
 * stop releases the player and sets it to null, so a later start rebuilds it from the saved
 * mBindUrl.
 */
package com.eltalin.yvliao.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;

public class AudioPlayService extends Service{

    private static final String TAG = "AudioPlayService";

    /**
     * The same binder instance is returned for every binding, so all clients share one player.
     */
    private AudioBinder mIBinder = new AudioBinder();

    /**
     * A cached flag that the player is never asked for. It becomes true when playback starts, and
     * false on pause, stop or completion.
     */
    private boolean isPlaying;

    /**
     * True after a new source or a stop, meaning the next start must prepare rather than resume.
     */
    private boolean isFirstPlay;

    private PLMediaPlayer mMediaPlayer;
    private AVOptions mAVOptions;

    /**
     * The last URL given, kept so setupUrl can skip a repeat and start can rebuild the player
     * after stop.
     */
    private String mBindUrl;


    @Override
    public IBinder onBind(Intent intent) {
        return mIBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, so a new binding must not reuse it; there is nothing to
        // release when no URL was ever set.
        if (mMediaPlayer != null) mIBinder.stop();
    }

    public class AudioBinder extends Binder{

        /**
         * Builds the player only when none exists, so the options and listeners are attached once
         * per player instance. The timeout is 10 * 1000 = 10000. The partial wake lock keeps the
         * CPU running during playback with the screen off.
         */
        private void initPlayer(){
            if (mMediaPlayer == null){
                mAVOptions = new AVOptions();
                mAVOptions.setInteger("timeout", 10 * 1000);

                mMediaPlayer = new PLMediaPlayer(getApplicationContext(), mAVOptions);

                mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnInfoListener(mOnInfoListener);
                mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);

                mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            }
        }

        public void setupUrl(String url){
            if (!TextUtils.isEmpty(url)){
                // Calling setupUrl("a") twice keeps the first source. After stop the player is
                // null, so "a" is set on a fresh player.
                if (url.equals(mBindUrl) && mMediaPlayer != null) return;
                initPlayer();
                // The URL is saved before setDataSource, so if that call throws, mBindUrl still
                // changes but isFirstPlay does not.
                mBindUrl = url;
                try {
                    mMediaPlayer.setDataSource(url);
                    isFirstPlay = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean isPlaying(){
            return isPlaying;
        }

        /**
         * Chooses by the cached flag, not by the player's own state.
         */
        public void doPauseResume(){
            if (isPlaying){
                pause();
            }else{
                start();
            }
        }

        public void start(){
            if (mMediaPlayer == null) setupUrl(mBindUrl);
            // On the first play, isPlaying stays false until onPrepared fires.
            if (isFirstPlay){
                prepare();
            }else{
                isPlaying = true;
                mMediaPlayer.start();
            }
        }

        public void pause(){
            isPlaying = false;
            mMediaPlayer.pause();
        }

        public void stop(){
            isPlaying = false;
            // Reset so the next start goes through prepare on the rebuilt player.
            isFirstPlay = true;
            mMediaPlayer.stop();
            // After release the player object is unusable, so it is set to null and
            // initPlayer builds a new one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        /**
         * Returns null before any setupUrl and after stop.
         */
        public PLMediaPlayer getPlayer(){
            return mMediaPlayer;
        }
    }

    private void prepare(){
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            // The only place isFirstPlay is cleared, so every later start skips prepare until a
            // stop or a new URL.
            Log.i(TAG, "On Prepared !");
            isPlaying = true;
            isFirstPlay = false;
            mMediaPlayer.start();
        }
    };

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.d(TAG, "onBufferingUpdate: " + precent + "%");
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.d(TAG, "Play Completed !");
            // stopSelf ends the service only once no client is still bound; onDestroy then
            // releases the player.
            isPlaying = false;
            stopSelf();
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                // Returning false for ERROR_CODE_IO_ERROR and true for all others decides which
                // errors the player treats as handled.
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    return false;
                default:
                    return true;
            }
        }
    };
}
