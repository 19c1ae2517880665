// Stand-in for PLDroidPlayer 2.2.x (com.pili.pldroid.player): player options. The
// android.media.MediaPlayer that these stand-ins play through takes none of them.
package com.pili.pldroid.player;

public class AVOptions {
    public static final String KEY_LOG_LEVEL = "log-level";

    /** Log level, timeout and the like have no android.media.MediaPlayer counterpart. */
    public void setInteger(String key, int value) {
    }
}
