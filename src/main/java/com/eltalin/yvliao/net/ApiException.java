package com.eltalin.yvliao.net;

/**
 * A response that arrived but whose status is not success: the message is the server's error text.
 */
public class ApiException extends RuntimeException {

    private final int status;

    /**
     * status holds the server's non-success code; the message is its error text.
     */
    public ApiException(int status, String error) {
        super(error);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
