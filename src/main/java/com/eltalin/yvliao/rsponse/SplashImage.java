package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * Splash (guide) image. info may be null when the server has none.
 */
public class SplashImage extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String guideUrl;

        /**
         * Reach this only through a non-null getInfo().
         */
        public String getGuideUrl() {
            return guideUrl;
        }
    }
}
