package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Courses of one module, shown as tabs.
 */
public class CourseTitle extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Numeric course id as text; callers Long.parseLong it.
         */
        private String id;
        private String name;
        /**
         * Filter labels joined with ";;".
         */
        private String str1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * This is the raw joined text. Split it on ";;" to get the labels, e.g. "a;;b" gives two
         * filters.
         */
        public String getStr1() {
            return str1;
        }
    }
}
