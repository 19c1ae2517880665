package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Invite posters and the invite link the user's code is appended to.
 */
public class InviteImageInfoBean extends YvLiaoHttpResult {

    private String invite_url;
    /**
     * One entry per poster image. Stays null when the field is absent.
     */
    private List<DataBean> data;

    public String getInvite_url() {
        return invite_url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Poster image url.
         */
        private String othUrl;

        public String getOthUrl() {
            return othUrl;
        }
    }
}
