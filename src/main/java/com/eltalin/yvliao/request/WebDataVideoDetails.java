package com.eltalin.yvliao.request;

/**
 * Ids the H5 page hands over through the JS bridge, parsed with Gson; both are numeric strings.
 */
public class WebDataVideoDetails {

    /**
     * Gson fills these from the bridge JSON; either stays null if its key is absent.
     */
    private String courseId;
    private String contentId;

    public String getCourseId() {
        return courseId;
    }

    public String getContentId() {
        return contentId;
    }
}
