package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * The current user's profile, fetched again after it changed (VIP bought, name edited).
 */
public class RefreshUserInfo extends YvLiaoHttpResult {

    /**
     * No token here; only the profile comes back, under "info".
     */
    private UserLogin.UserBean info;

    public UserLogin.UserBean getInfo() {
        return info;
    }
}
