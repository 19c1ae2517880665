/*
 * Holds one parsed page of content items: the result fields inherited from YvLiaoHttpResult, a
 * size count and a list of DataBean entries. Callers take the list from getData() and read each
 * DataBean through its getters. Every member is a plain field with a get/set pair and no logic, so
 * each value is exactly what a deserializer or a setter stored.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

public class MyCollection extends YvLiaoHttpResult {

    /**
     * Stored apart from data; nothing in this class keeps it equal to data.size(), and it stays 0
     * until set.
     */
    private int size;
    private List<DataBean> data;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the returned
     * list changes this object; it is null until setData or a deserializer fills it.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference as given, so later edits the caller makes to that list show
     * through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One content item of the page. No field here carries a naming annotation, so a name-based
     * JSON mapper fills each one from the key of the same spelling, and renaming a field changes
     * which key it reads.
     */
    public static class DataBean {

        private String contentVipType;
        private String courseModule;
        private double videoDuration;
        /**
         * Held as a binary double, so amounts that look exact in decimal are not: adding 0.1 and
         * 0.2 gives 0.30000000000000004, which matters when summing or comparing prices.
         */
        private double chargeMoneyRmb;
        private String contentName;
        private long id;
        private int playCount;
        private String contentSummary;
        private long courseId;
        private String contentImageUrl;
        private double audioDuration;
        private int likeCount;
        /**
         * Like collectState and likeState, a raw int code; nothing here checks or limits which
         * values it may take.
         */
        private int lockState;
        /**
         * Kept as a long exactly as received; this class does no time zone or unit conversion.
         */
        private long contentTime;
        private int shareCount;
        /**
         * All the counters are int, so the largest count they can hold is 2147483647.
         */
        private int commCount;
        private int learnCount;
        private int collCount;
        private int collectState;
        private int likeState;

        public double getChargeMoneyRmb() {
            return chargeMoneyRmb;
        }

        public void setChargeMoneyRmb(double chargeMoneyRmb) {
            this.chargeMoneyRmb = chargeMoneyRmb;
        }

        public int getLearnCount() {
            return learnCount;
        }

        public void setLearnCount(int learnCount) {
            this.learnCount = learnCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLockState() {
            return lockState;
        }

        public void setLockState(int lockState) {
            this.lockState = lockState;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getContentImageUrl() {
            return contentImageUrl;
        }

        public void setContentImageUrl(String contentImageUrl) {
            this.contentImageUrl = contentImageUrl;
        }

        public int getCollectState() {
            return collectState;
        }

        public void setCollectState(int collectState) {
            this.collectState = collectState;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(double audioDuration) {
            this.audioDuration = audioDuration;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public String getContentSummary() {
            return contentSummary;
        }

        public void setContentSummary(String contentSummary) {
            this.contentSummary = contentSummary;
        }

        public int getCommCount() {
            return commCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }

        public long getContentTime() {
            return contentTime;
        }

        public void setContentTime(long contentTime) {
            this.contentTime = contentTime;
        }

        public int getCollCount() {
            return collCount;
        }

        public void setCollCount(int collCount) {
            this.collCount = collCount;
        }

        public int getLikeState() {
            return likeState;
        }

        /**
         * Changing likeState or likeCount through these setters only alters this in-memory item;
         * neither setter updates the other.
         */
        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public double getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(double videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getCourseModule() {
            return courseModule;
        }

        public void setCourseModule(String courseModule) {
            this.courseModule = courseModule;
        }

        public String getContentVipType() {
            return contentVipType;
        }

        public void setContentVipType(String contentVipType) {
            this.contentVipType = contentVipType;
        }
    }
}
