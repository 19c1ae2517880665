package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Function icons of a page (home grid).
 */
public class HomeGrouping extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One grid icon. linkType decides what a tap opens, and linkObjId names the linked course.
     */
    public static class DataBean {
        private long id;
        private String iconUrl;
        /**
         * Label under the icon.
         */
        private String linkObjName;
        /**
         * What a tap opens, e.g. "hot", "all", "new", "free", "category", "signup", "course".
         */
        private String linkType;
        /**
         * Numeric id of the linked course, as text.
         */
        private String linkObjId;

        public long getId() {
            return id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLinkObjName() {
            return linkObjName;
        }

        public String getLinkType() {
            return linkType;
        }

        /**
         * This is text. Long.parseLong throws NumberFormatException if it is not numeric, so check
         * before parsing.
         */
        public String getLinkObjId() {
            return linkObjId;
        }
    }
}
