package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * WeChat app id used for pay and share.
 */
public class WxPayInfo extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Held as text; pay and share both read this one value.
         */
        private String appId;

        public String getAppId() {
            return appId;
        }
    }
}
