package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * VIP price in yuan, shown as "¥ " + info.
 */
public class VipPrice extends YvLiaoHttpResult {

    /**
     * Shown as is after the prefix, e.g. "99" displays as "¥ 99".
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
