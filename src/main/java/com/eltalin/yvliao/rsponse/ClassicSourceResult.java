/*
 * Gson bean for one page of daily articles. Each item adds an article id to the shared card
 * fields, plus nine separate url fields instead of a list, so the urls are read one getter at a
 * time.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * One page of daily articles: photo posts (up to nine images) or video posts (fileUrl1 is the
 * video).
 */
public class ClassicSourceResult extends YvLiaoHttpResult {

    /**
     * Gson leaves this null when the response has no data array, for example on a failure status.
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
        /**
         * A url the JSON omits stays null. A post with three images therefore leaves fileUrl4 to
         * fileUrl9 unset unless the server sends them.
         */
        private String fileUrl1;
        private String fileUrl2;
        private String fileUrl3;
        private String fileUrl4;
        private String fileUrl5;
        private String fileUrl6;
        private String fileUrl7;
        private String fileUrl8;
        private String fileUrl9;

        public long getI_id() {
            return i_id;
        }

        public String getFileUrl1() {
            return fileUrl1;
        }

        public String getFileUrl2() {
            return fileUrl2;
        }

        public String getFileUrl3() {
            return fileUrl3;
        }

        public String getFileUrl4() {
            return fileUrl4;
        }

        public String getFileUrl5() {
            return fileUrl5;
        }

        public String getFileUrl6() {
            return fileUrl6;
        }

        public String getFileUrl7() {
            return fileUrl7;
        }

        public String getFileUrl8() {
            return fileUrl8;
        }

        public String getFileUrl9() {
            return fileUrl9;
        }
    }
}
