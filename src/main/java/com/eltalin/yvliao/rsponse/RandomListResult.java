/*
 * Carries a response whose own field is just a list of content entries, reusing
 * CourseListview.DataBean.ContentsBean as the element type.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

public class RandomListResult extends YvLiaoHttpResult {

    private List<CourseListview.DataBean.ContentsBean> data;

    public List<CourseListview.DataBean.ContentsBean> getData() {
        return data;
    }

    public void setData(List<CourseListview.DataBean.ContentsBean> data) {
        this.data = data;
    }

}
