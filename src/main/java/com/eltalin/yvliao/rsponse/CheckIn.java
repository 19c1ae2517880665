package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * This week's check-in, one entry per day.
 */
public class CheckIn extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry per day in the server's order. Its flags use 1 for yes and any other value for no.
     */
    public static class DataBean {
        /**
         * 1 = signed that day.
         */
        private int signStatus;
        /**
         * Points for that day.
         */
        private int integral;
        /**
         * 1 = can be signed now (today, not signed yet).
         */
        private int click;

        public int getSignStatus() {
            return signStatus;
        }

        public int getIntegral() {
            return integral;
        }

        public int getClick() {
            return click;
        }
    }
}
