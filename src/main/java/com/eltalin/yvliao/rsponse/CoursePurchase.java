/*
 * Maps the answer to a course order. info holds one object whose orderNo identifies the order, and
 * info is null if the server omits it.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * The course order just created.
 */
public class CoursePurchase extends YvLiaoHttpResult {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
