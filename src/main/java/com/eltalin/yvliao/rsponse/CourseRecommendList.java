package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

/**
 * Recommended courses; only the count is read.
 */
public class CourseRecommendList extends YvLiaoHttpResult {

    private int size;

    public int getSize() {
        return size;
    }
}
