/*
 * Callback pair that reports either a response string or an error message.
 */
package com.eltalin.yvliao.net;

public interface OkHttpCallBack {
    void Success(String response);
    void Failure(String errorMsg);
}
