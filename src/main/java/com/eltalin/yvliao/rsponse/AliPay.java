package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * Signed pay string: the Alipay order string, or WeChat pay JSON (see WxData) for "wx".
 */
public class AliPay extends YvLiaoHttpResult {

    /**
     * Passed on as a string: the Alipay order string, or JSON for WeChat.
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
