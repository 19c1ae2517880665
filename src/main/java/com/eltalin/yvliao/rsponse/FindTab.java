/*
 * Gson bean for the list of course categories, each with an id and a display name. data stays null
 * if the response has no data array.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Course categories, shown as tabs.
 */
public class FindTab extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String category;

        public long getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }
    }
}
