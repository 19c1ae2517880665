package com.eltalin.yvliao.net;

/**
 * Base of every response bean: the server answers {"status":1,...} on success and
 * {"status":0,"error":"..."} on failure. The payload sits in "info" or "data" of the subclasses.
 */
public class YvLiaoHttpResult {

    /**
     * 1 = success, anything else is a failure (see MyObserverInHttpResult).
     */
    private int status;
    /**
     * Filled only when the server sends it, so it is null on success.
     */
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
