package com.eltalin.yvliao.net;

import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.R;

/**
 * Full URLs of the list calls that NetActions sends through xUtils.
 */
public class ApiConstants {

    /**
     * Read once, when the class is first used, so the application object must already exist.
     */
    private static final String BASE = APP.getApp().getString(R.string.App_URL);

    public static final String COURSE_SEARCH = BASE + "knowledge/m/sp/content/search";
    public static final String HOT_LIST = BASE + "knowledge/m/fp/content/hot";
    public static final String FREE_LIST = BASE + "knowledge/m/fp/content/free";
    public static final String NEW_LIST = BASE + "knowledge/m/fp/content/new";
}
