package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Menu entries of the Mine tab (the "mine-mobile-biz" plate).
 */
public class MinList extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One menu entry. TopMinList reuses this shape, so changing a field here changes both plates.
     */
    public static class DataBean {
        /**
         * What a tap opens; never null (callers switch on it).
         */
        private String bizType;
        private String bizName;
        /**
         * Icon url.
         */
        private String bizUrl;

        /**
         * A null value would throw NullPointerException in a String switch.
         */
        public String getBizType() {
            return bizType;
        }

        public String getBizName() {
            return bizName;
        }

        public String getBizUrl() {
            return bizUrl;
        }
    }
}
