// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): prepared, with the time preparing took in ms.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
