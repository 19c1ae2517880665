/*
 * Pairs an id and a name with a list of CourseDetail.MediaBean items, using chaining setters. It
 * has no Parcelable support and does nothing to fill or check the list, so the list may be null.
 */
package com.eltalin.yvliao.rsponse;

import java.util.List;

public class CourseDetailMapBean {

    private Long id;

    public Long getId() {
        return id;
    }

    public CourseDetailMapBean setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public CourseDetailMapBean setName(String name) {
        this.name = name;
        return this;
    }

    public List<CourseDetail.MediaBean> getList() {
        return list;
    }

    public CourseDetailMapBean setList(List<CourseDetail.MediaBean> list) {
        this.list = list;
        return this;
    }

    private String name;
    private List<CourseDetail.MediaBean> list;


}
