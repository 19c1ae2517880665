/*
 * Models a result holding an int size and a list of DataBean entries, each describing one content
 * item with media URLs, durations, counts and state flags. Values are only stored and returned
 * through plain accessors; nothing derives or validates them. DataBean has nearly the same fields
 * as CourseListview.DataBean.ContentsBean, adding courseCharge and leaving out learnCount. Unlike
 * that class, it is not Parcelable and has no toString, so moving data between the two types means
 * copying it field by field.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * size and data are set separately; size is not computed from the list.
 */
public class FindVideo extends YvLiaoHttpResult {
    private int size;
    /**
     * Starts as null until setData stores a list; getData returns that same reference.
     */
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One content entry; fields default to 0 or null until set.
     */
    public static class DataBean {
        private String video_m3u8;
        private int likeCount;
        private int lockState;
        private int shareCount;
        private String audioUrl;
        private String contentImageUrl;
        private String videoUrl;
        private int collectState;
        private long id;
        /**
         * audioDuration and videoDuration are doubles; this class does not fix their unit.
         */
        private double audioDuration;
        private long courseId;
        private String contentSummary;
        private int commCount;
        private long contentTime;
        private int collCount;
        private int likeState;
        private String contentName;
        /**
         * Stored as a float, which keeps about seven significant digits; for example, 19.9f widens
         * to 19.899999618530273 when used as a double.
         */
        private float courseCharge;
        private int playCount;
        private double videoDuration;
        private String courseModule;
        private String  audioUrl_m3u8;
        private String contentVipType;

        public String getVideo_m3u8() {
            return video_m3u8;
        }

        public void setVideo_m3u8(String video_m3u8) {
            this.video_m3u8 = video_m3u8;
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

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getContentImageUrl() {
            return contentImageUrl;
        }

        public void setContentImageUrl(String contentImageUrl) {
            this.contentImageUrl = contentImageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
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

        /**
         * Returns the float as stored; callers that widen it to double see the float's rounding,
         * as in the 19.9f example.
         */
        public float getCourseCharge() {
            return courseCharge;
        }

        public void setCourseCharge(float courseCharge) {
            this.courseCharge = courseCharge;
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

        public String getAudioUrl_m3u8() {
            return audioUrl_m3u8;
        }

        public void setAudioUrl_m3u8(String audioUrl_m3u8) {
            this.audioUrl_m3u8 = audioUrl_m3u8;
        }

        public String getContentVipType() {
            return contentVipType;
        }

        /**
         * Like every setter here, it stores the reference unchanged, including null, with no
         * checks.
         */
        public void setContentVipType(String contentVipType) {
            this.contentVipType = contentVipType;
        }
    }
}
