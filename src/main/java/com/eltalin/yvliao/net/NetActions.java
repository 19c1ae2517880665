/*
 * Builds POST requests for course listings and sends them through the app's shared xUtils
 * HttpUtils, handing the raw response string to the caller's RequestCallBack. Each method starts
 * from BaseRequestParams and adds a search term, a page number, a fixed page size and one filter
 * or sort field. It then posts to its own ApiConstants endpoint.
 */
package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class NetActions {


    /**
     * 课程搜索
     */
    public static void getCourseSearch(String params, String page, String courseId, String courseType, RequestCallBack<String> callBack) {
        // The same HttpUtils from APP carries every request here, so its settings apply to all
        // four methods.
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        // Each call creates a new BaseRequestParams and adds its body fields to what getParams
        // returns.
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("params", params);
        requestParams.addBodyParameter("page", page);//页码
        // Page size is fixed at 10 in all four methods; callers choose only the page.
        requestParams.addBodyParameter("size", "10");//页容量
        requestParams.addBodyParameter("courseId", courseId);
        // The courseType argument is sent under the key label.
        requestParams.addBodyParameter("label", courseType);
        // The response or failure arrives through callBack, not as a return value.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.COURSE_SEARCH, requestParams, callBack);
    }


    /**
     * 热门推荐
     */
    public static void getHotList(String params, String page, String orderByName, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("params", params);
        requestParams.addBodyParameter("page", page);//页码
        requestParams.addBodyParameter("size", "10");//页容量
        requestParams.addBodyParameter("orderByName", orderByName);
        // getHotList, getFreeVideo and getNewVideo differ only in the endpoint they post to.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOT_LIST, requestParams, callBack);
    }


    /**
     * 免费课程
     */
    public static void getFreeVideo(String params, String page, String orderByName, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("params", params);
        requestParams.addBodyParameter("page", page);//页码
        requestParams.addBodyParameter("size", "10");//页容量
        requestParams.addBodyParameter("orderByName", orderByName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.FREE_LIST, requestParams, callBack);
    }


    /**
     * 最新课程
     */
    public static void getNewVideo(String params, String page, String orderByName, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = APP.getHttpUtilsInstance();
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("params", params);
        requestParams.addBodyParameter("page", page);//页码
        requestParams.addBodyParameter("size", "10");//页容量
        requestParams.addBodyParameter("orderByName", orderByName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NEW_LIST, requestParams, callBack);
    }


}
