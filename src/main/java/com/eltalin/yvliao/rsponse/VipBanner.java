package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * VIP promotion images: fp for the home strips, content for the list pages. Empty hides them.
 */
public class VipBanner extends YvLiaoHttpResult {

    /**
     * Null when absent; check it before reading fp or content.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String fp;
        private String content;

        public String getFp() {
            return fp;
        }

        public String getContent() {
            return content;
        }
    }
}
