// Stand-in for xUtils 2.x (com.lidroid.xutils): the form fields of a request.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** Name/value pairs in the order added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
