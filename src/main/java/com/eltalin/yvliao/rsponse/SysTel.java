/*
 * Gson bean for the customer-service phone list. Each entry holds one number in the string vals,
 * and data is null when the response omits it.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Customer-service phone numbers.
 */
public class SysTel extends YvLiaoHttpResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String vals;

        public String getVals() {
            return vals;
        }
    }
}
