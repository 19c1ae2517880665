// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): playback reached the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
