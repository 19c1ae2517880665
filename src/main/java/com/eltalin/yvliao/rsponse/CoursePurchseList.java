/*
 * Models a purchased-course result made of an int size and a list of DataBean entries, each a
 * plain bean of course fields with getters and setters. The Gson @SerializedName annotation shows
 * these objects are filled from JSON; Gson matches each key to the field of the same name, except
 * statusX, which takes the key status. Nothing here computes or checks values, and DataBean is not
 * Parcelable, unlike the course-list beans.
 */
package com.eltalin.yvliao.rsponse;

import com.google.gson.annotations.SerializedName;
import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * size and data are separate fields, so size is not derived from data and may differ from the
 * list's length.
 */
public class CoursePurchseList extends YvLiaoHttpResult {
    private int size;
    private List<DataBean> data;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, without copying it, and null is accepted.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One purchased course; it is a plain bean with no parceling and no validation.
     */
    public static class DataBean {
        /**
         * Money is kept as a double here, while FindVideo keeps its charge as a float.
         */
        private double chargeMoneyRmb;
        private long recommendTime;
        private String courseVipType;
        private int delFlag;
        private String title;
        private long createTim;
        private String imageUrl;
        private long id;
        private String sysCustomer;
        private int recommendLevel;
        private long updateTime;
        private String courseModule;
        /**
         * Gson matches the JSON key fVersion to this field by its name; the accessor names
         * getFVersion and setFVersion play no part in that match.
         */
        private int fVersion;
        private String name;
        private String imageVideoUrl;
        /**
         * The JSON key status is read into statusX. While the annotation stays, the Java field can
         * be renamed without changing parsing; without it, Gson would look for a key named
         * statusX.
         */
        @SerializedName("status")
        private int statusX;
        private String summary;
        private String iapGoodsId;
        private String picwordSummary;

        public double getChargeMoneyRmb() {
            return chargeMoneyRmb;
        }

        public void setChargeMoneyRmb(double chargeMoneyRmb) {
            this.chargeMoneyRmb = chargeMoneyRmb;
        }

        public long getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(long recommendTime) {
            this.recommendTime = recommendTime;
        }

        public String getCourseVipType() {
            return courseVipType;
        }

        public void setCourseVipType(String courseVipType) {
            this.courseVipType = courseVipType;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        public int getRecommendLevel() {
            return recommendLevel;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getCourseModule() {
            return courseModule;
        }

        public void setCourseModule(String courseModule) {
            this.courseModule = courseModule;
        }

        public int getFVersion() {
            return fVersion;
        }

        public void setFVersion(int fVersion) {
            this.fVersion = fVersion;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageVideoUrl() {
            return imageVideoUrl;
        }

        public void setImageVideoUrl(String imageVideoUrl) {
            this.imageVideoUrl = imageVideoUrl;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getIapGoodsId() {
            return iapGoodsId;
        }

        public void setIapGoodsId(String iapGoodsId) {
            this.iapGoodsId = iapGoodsId;
        }

        public String getPicwordSummary() {
            return picwordSummary;
        }

        public void setPicwordSummary(String picwordSummary) {
            this.picwordSummary = picwordSummary;
        }
    }
}
