// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): player events.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    /** Audio output began; sent once after each prepare, at the first start. */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /** what is MEDIA_INFO_AUDIO_RENDERING_START or an android.media.MediaPlayer MEDIA_INFO_* code. */
    void onInfo(int what, int extra);
}
