/*
 * Gson bean for the user's points. info wraps a single int, which is 0 if the JSON leaves it out.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * The user's points.
 */
public class UserIntegralResultBean extends YvLiaoHttpResult {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
