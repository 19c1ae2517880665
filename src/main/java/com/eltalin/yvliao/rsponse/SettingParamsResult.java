/*
 * Gson bean for server settings sent as a list of name and value strings. Nothing here keys the
 * list, so a setting is found by scanning the entries for its name.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Server settings as name/value pairs.
 */
public class SettingParamsResult extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
