package com.eltalin.yvliao.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters, parsed with Gson from the signature string the server returns.
 */
public class WxData {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The key is "package", a Java keyword, hence the field name.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
