/*
 * Holds a parsed page of playable content: the inherited result fields, a size count and a list of
 * DataBean items with media links and counters. Both levels ignore JSON properties they do not
 * declare, so when Jackson reads a response, extra keys are skipped instead of failing the parse.
 * DataBean shares most fields with MyCollection.DataBean and adds video and audio URLs with m3u8
 * variants. It has no chargeMoneyRmb or playCount.
 */
package com.eltalin.yvliao.rsponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * ignoreUnknown covers only this class's own keys, so the nested DataBean needs its own copy. Gson
 * disregards these Jackson annotations entirely.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoData extends YvLiaoHttpResult {

    /**
     * Kept separately from data; nothing here keeps it equal to data.size(), and it is 0 until
     * set.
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
     * Returns the stored list itself, so changes to it change this object; null until setData or a
     * deserializer fills it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Removing this copy would make Jackson reject an unknown key inside any list item, even
     * though the outer class ignores unknown keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBean {

        private String contentVipType;
        private String courseModule;
        /**
         * Both durations are doubles kept as received; this class does no unit conversion.
         */
        private double videoDuration;
        private String contentName;
        private long id;
        private String contentSummary;
        private long courseId;
        private String contentImageUrl;
        /**
         * videoUrl, video_m3u8, audioUrl and audioUrl_m3u8 are independent strings, any of which
         * may be null; nothing here chooses between a plain link and its m3u8 form.
         */
        private String videoUrl;
        private int likeCount;
        /**
         * Like collectState and likeState, a raw int code stored without checks.
         */
        private int lockState;
        private long contentTime;
        /**
         * Jackson reaches private fields through the accessors, whose names set the JSON key.
         * getVideo_m3u8 gives video_m3u8 by dropping get and lowercasing the V, so renaming an
         * accessor changes the key.
         */
        private String video_m3u8;
        private int shareCount;
        private int commCount;
        /**
         * The counters are int, so values above 2147483647 cannot be held.
         */
        private int learnCount;
        private int collCount;
        private int collectState;
        private String audioUrl;
        private double audioDuration;
        private int likeState;
        private String audioUrl_m3u8;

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

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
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

        public String getVideo_m3u8() {
            return video_m3u8;
        }

        public void setVideo_m3u8(String video_m3u8) {
            this.video_m3u8 = video_m3u8;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getAudioUrl_m3u8() {
            return audioUrl_m3u8;
        }

        /**
         * Jackson turns setAudioUrl_m3u8 into the property audioUrl_m3u8 by dropping set and
         * lowercasing the leading A, which is how this field matches its JSON key.
         */
        public void setAudioUrl_m3u8(String audioUrl_m3u8) {
            this.audioUrl_m3u8 = audioUrl_m3u8;
        }
    }
}
