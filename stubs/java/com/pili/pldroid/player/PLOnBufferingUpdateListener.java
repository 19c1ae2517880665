// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): how much of the stream is buffered.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
