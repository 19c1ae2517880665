// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): a control bar that PLVideoView drives.
package com.pili.pldroid.player;

public interface IMediaController {
    /** The player the bar's buttons and progress act on. */
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    /** What a control bar may do with the player (PLVideoView implements it). Times are in ms. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}
