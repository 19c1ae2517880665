/*
 * Gson bean for one page of comments. Each item carries the commenter's name and icon, the text,
 * its time, and the reply and like counts, along with whether the current user liked it. The like
 * fields have setters, so a screen can change them locally after a like request without fetching
 * the page again.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * One page of comments (top level or replies to one comment).
 */
public class CommentListResult extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long info_id;
        private String user_icon;
        private String user_name;
        private String comment;
        /**
         * Epoch milliseconds.
         */
        private long commentDate;
        /**
         * Number of replies.
         */
        private int commentCount;
        private int likeCount;
        /**
         * 1 = liked by the current user.
         */
        private int isLike;

        public long getInfo_id() {
            return info_id;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getComment() {
            return comment;
        }

        public long getCommentDate() {
            return commentDate;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * Updates the count in place only. The bean sends nothing to the server, so the value
         * lasts until the page is parsed again.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }
}
