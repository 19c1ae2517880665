package com.eltalin.yvliao.utils;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 播放内核, 由系统 MediaPlayer 播放(JZMediaSystem)
 */
public class JZMediaSystemPlayer extends JZMediaSystem {

    /**
     * Passes the player view on unchanged; all playback is JZMediaSystem's.
     */
    public JZMediaSystemPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
