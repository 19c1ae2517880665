package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.lidroid.xutils.http.RequestParams;

/**
 * The parameters every xUtils request carries: the customer id and the token.
 */
public class BaseRequestParams {

    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sysCustomer", "ptl-yuliao");
        // The token is read on every call, so a new login shows up in later requests.
        params.addBodyParameter("token", APP.getToken());
        return params;
    }
}
