/*
 * Gson bean for one page of boutique course articles. The inherited status and error fields say
 * whether the call worked. Each item in data adds an article id, course ids and the course
 * content's name, summary and image to the shared card fields of ArticleBaseResult.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * One page of boutique course articles, each pointing at a course content.
 */
public class BoutiqueCourseResult extends YvLiaoHttpResult {

    /**
     * Stays null when the JSON has no data field, because Gson leaves absent fields unset.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ArticleBaseResult {
        /**
         * Article id, used for likes.
         */
        private long i_id;
        private long courseId;
        private long contentId;
        private String contentName;
        private String contentSummary;
        private String contentImageUrl;

        public long getI_id() {
            return i_id;
        }

        public long getCourseId() {
            return courseId;
        }

        public long getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentSummary() {
            return contentSummary;
        }

        public String getContentImageUrl() {
            return contentImageUrl;
        }
    }
}
