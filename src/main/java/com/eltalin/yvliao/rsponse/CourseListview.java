/*
 * Holds a course-list result made of a total count and a list of DataBean course entries, each of
 * which carries its own list of ContentsBean items. The outer class extends YvLiaoHttpResult and
 * adds only plain fields with getters and setters. The two nested beans also implement Parcelable,
 * so a course and all of its contents can be written to an Android Parcel and rebuilt through
 * their static CREATOR fields. Writing goes from DataBean.writeToParcel into Parcel.writeList,
 * which calls ContentsBean.writeToParcel for each element; reading mirrors this through the
 * protected Parcel constructors. Each writer and its matching constructor must handle the fields
 * in exactly the same order and with the same types.
 */
package com.eltalin.yvliao.rsponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here links totalCount to the size of data; the two are set separately and may differ.
 */
public class CourseListview extends YvLiaoHttpResult {
    private int totalCount;
    /**
     * Starts as null, and getData returns whatever reference was last stored, so callers must
     * handle null before a list is set.
     */
    private List<DataBean> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it also change
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One course entry; being Parcelable, it can be flattened into a Parcel together with its
     * nested contents list.
     */
    public static class DataBean implements Parcelable {
        /**
         * The declared order of these fields plays no part in parceling, which follows
         * writeToParcel instead; for example, courseCategoryId is declared second but written
         * fifth.
         */
        private int buyState;
        private long courseCategoryId;
        /**
         * Stored as a double and written with writeDouble, so a value such as 19.9 comes back from
         * a parcel as exactly the same double.
         */
        private double chargeMoneyRmb;
        private int learnCount;
        /**
         * recommendTime, createTim and id are longs written with writeLong, so values beyond the
         * int range, such as 3000000000, keep every digit.
         */
        private long recommendTime;
        private int likeCount;
        /**
         * String fields may be null; writeString accepts null and readString returns it again, so
         * a null string survives the round trip unchanged.
         */
        private String courseVipType;
        private String title;
        private int shareCount;
        private long createTim;
        private int collectState;
        private String imageUrl;
        private String showType;
        private long id;
        private String summary;
        private int commCount;
        private int collCount;
        private int recommendLevel;
        private int likeState;
        private int playCount;
        private String courseModule;
        private String name;
        private String imageVideoUrl;
        /**
         * Nested items of this course; they are parceled last, after every scalar and string
         * field, through Parcel.writeList.
         */
        private List<ContentsBean> contents;

        public int getBuyState() {
            return buyState;
        }

        public long getCourseCategoryId() {
            return courseCategoryId;
        }

        public void setCourseCategoryId(long courseCategoryId) {
            this.courseCategoryId = courseCategoryId;
        }

        public void setBuyState(int buyState) {
            this.buyState = buyState;
        }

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

        public long getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(long recommendTime) {
            this.recommendTime = recommendTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getCourseVipType() {
            return courseVipType;
        }

        public void setCourseVipType(String courseVipType) {
            this.courseVipType = courseVipType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public int getCollectState() {
            return collectState;
        }

        public void setCollectState(int collectState) {
            this.collectState = collectState;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getCommCount() {
            return commCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }

        public int getCollCount() {
            return collCount;
        }

        public void setCollCount(int collCount) {
            this.collCount = collCount;
        }

        public int getRecommendLevel() {
            return recommendLevel;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getCourseModule() {
            return courseModule;
        }

        public void setCourseModule(String courseModule) {
            this.courseModule = courseModule;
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

        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is the only special content
         * this value reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 24 fields in a fixed sequence that DataBean(Parcel) reads back one for one.
         * Reordering a write, or changing its type, without the same change in the constructor
         * shifts every later read; for example, swapping the first two writes would make buyState
         * read bytes of the double. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.buyState);
            dest.writeDouble(this.chargeMoneyRmb);
            dest.writeInt(this.learnCount);
            dest.writeLong(this.recommendTime);
            dest.writeLong(this.courseCategoryId);
            dest.writeInt(this.likeCount);
            // A null string written here is read back as null by readString at the same position.
            dest.writeString(this.courseVipType);
            dest.writeString(this.title);
            dest.writeInt(this.shareCount);
            dest.writeLong(this.createTim);
            dest.writeInt(this.collectState);
            dest.writeString(this.imageUrl);
            dest.writeString(this.showType);
            dest.writeLong(this.id);
            dest.writeString(this.summary);
            dest.writeInt(this.commCount);
            dest.writeInt(this.collCount);
            dest.writeInt(this.recommendLevel);
            dest.writeInt(this.likeState);
            dest.writeInt(this.playCount);
            dest.writeString(this.courseModule);
            dest.writeString(this.name);
            dest.writeString(this.imageVideoUrl);
            // writeList records the element count and then writes each element with writeValue,
            // which for a Parcelable stores the class name followed by that element's own
            // writeToParcel output, so this line runs ContentsBean.writeToParcel for every item.
            dest.writeList(this.contents);
        }

        /**
         * Builds an empty course with every number at 0 and every reference, contents included, at
         * null.
         */
        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; it is reached through
         * CREATOR.createFromParcel.
         */
        protected DataBean(Parcel in) {
            this.buyState = in.readInt();
            this.chargeMoneyRmb = in.readDouble();
            this.learnCount = in.readInt();
            this.recommendTime = in.readLong();
            this.courseCategoryId = in.readLong();
            this.likeCount = in.readInt();
            this.courseVipType = in.readString();
            this.title = in.readString();
            this.shareCount = in.readInt();
            this.createTim = in.readLong();
            this.collectState = in.readInt();
            this.imageUrl = in.readString();
            this.showType = in.readString();
            this.id = in.readLong();
            this.summary = in.readString();
            this.commCount = in.readInt();
            this.collCount = in.readInt();
            this.recommendLevel = in.readInt();
            this.likeState = in.readInt();
            this.playCount = in.readInt();
            this.courseModule = in.readString();
            this.name = in.readString();
            this.imageVideoUrl = in.readString();
            // readList adds elements into an existing list rather than returning one, so a fresh
            // ArrayList must be made first; as a result, contents is always a new list after
            // unparceling, not the instance that was written.
            this.contents = new ArrayList<ContentsBean>();
            // The ContentsBean class loader is passed so that readList can resolve the class name
            // stored for each element and find that class's CREATOR.
            in.readList(this.contents, ContentsBean.class.getClassLoader());
        }

        /**
         * Android looks for this public static field named CREATOR to rebuild a DataBean from a
         * Parcel; its name and modifiers are fixed by the Parcelable contract.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the protected constructor, which starts reading at the parcel's
                // current position.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new DataBean[size];
            }
        };

        /**
         * One item inside a course; it implements Parcelable so DataBean can carry a list of them
         * through writeList and readList.
         */
        public static class ContentsBean implements Parcelable {
            private String video_m3u8;
            private int learnCount;
            private int likeCount;
            private int lockState;
            private int shareCount;
            private String audioUrl;
            private String contentImageUrl;
            private String videoUrl;
            private int collectState;
            private long id;
            /**
             * audioDuration and videoDuration are doubles and go through writeDouble and
             * readDouble; id, courseId and contentTime are longs.
             */
            private double audioDuration;
            private long courseId;
            private String contentSummary;
            private int commCount;
            private long contentTime;
            private int collCount;
            private int likeState;
            private String contentName;
            private int playCount;
            private double videoDuration;
            private String courseModule;
            private String audioUrl_m3u8;
            private String contentVipType;

            /**
             * Builds a debug string of all 23 fields, with string fields in single quotes. A null
             * string prints as 'null', so a missing value and the literal text null look the same.
             * Any new field has to be added here by hand.
             */
            @Override
            public String toString() {
                return "ContentsBean{" +
                        "video_m3u8='" + video_m3u8 + '\'' +
                        ", learnCount=" + learnCount +
                        ", likeCount=" + likeCount +
                        ", lockState=" + lockState +
                        ", shareCount=" + shareCount +
                        ", audioUrl='" + audioUrl + '\'' +
                        ", contentImageUrl='" + contentImageUrl + '\'' +
                        ", videoUrl='" + videoUrl + '\'' +
                        ", collectState=" + collectState +
                        ", id=" + id +
                        ", audioDuration=" + audioDuration +
                        ", courseId=" + courseId +
                        ", contentSummary='" + contentSummary + '\'' +
                        ", commCount=" + commCount +
                        ", contentTime=" + contentTime +
                        ", collCount=" + collCount +
                        ", likeState=" + likeState +
                        ", contentName='" + contentName + '\'' +
                        ", playCount=" + playCount +
                        ", videoDuration=" + videoDuration +
                        ", courseModule='" + courseModule + '\'' +
                        ", audioUrl_m3u8='" + audioUrl_m3u8 + '\'' +
                        ", contentVipType='" + contentVipType + '\'' +
                        '}';
            }


            public String getVideo_m3u8() {
                return video_m3u8;
            }

            public void setVideo_m3u8(String video_m3u8) {
                this.video_m3u8 = video_m3u8;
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

            public void setContentVipType(String contentVipType) {
                this.contentVipType = contentVipType;
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 23 fields in the order ContentsBean(Parcel) reads them.
             * DataBean.writeToParcel reaches this method for each list element, so any change here
             * also changes the bytes of every parceled course.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.video_m3u8);
                dest.writeInt(this.learnCount);
                dest.writeInt(this.likeCount);
                dest.writeInt(this.lockState);
                dest.writeInt(this.shareCount);
                dest.writeString(this.audioUrl);
                dest.writeString(this.contentImageUrl);
                dest.writeString(this.videoUrl);
                dest.writeInt(this.collectState);
                dest.writeLong(this.id);
                dest.writeDouble(this.audioDuration);
                dest.writeLong(this.courseId);
                dest.writeString(this.contentSummary);
                dest.writeInt(this.commCount);
                dest.writeLong(this.contentTime);
                dest.writeInt(this.collCount);
                dest.writeInt(this.likeState);
                dest.writeString(this.contentName);
                dest.writeInt(this.playCount);
                dest.writeDouble(this.videoDuration);
                dest.writeString(this.courseModule);
                dest.writeString(this.audioUrl_m3u8);
                dest.writeString(this.contentVipType);
            }

            /**
             * Builds an empty item with numbers at 0 and strings at null.
             */
            public ContentsBean() {
            }

            /**
             * Mirrors writeToParcel; the two doubles and three longs must be read with readDouble
             * and readLong at the same positions where they were written, or every later field is
             * misread.
             */
            protected ContentsBean(Parcel in) {
                this.video_m3u8 = in.readString();
                this.learnCount = in.readInt();
                this.likeCount = in.readInt();
                this.lockState = in.readInt();
                this.shareCount = in.readInt();
                this.audioUrl = in.readString();
                this.contentImageUrl = in.readString();
                this.videoUrl = in.readString();
                this.collectState = in.readInt();
                this.id = in.readLong();
                this.audioDuration = in.readDouble();
                this.courseId = in.readLong();
                this.contentSummary = in.readString();
                this.commCount = in.readInt();
                this.contentTime = in.readLong();
                this.collCount = in.readInt();
                this.likeState = in.readInt();
                this.contentName = in.readString();
                this.playCount = in.readInt();
                this.videoDuration = in.readDouble();
                this.courseModule = in.readString();
                this.audioUrl_m3u8 = in.readString();
                this.contentVipType = in.readString();
            }

            /**
             * The CREATOR that readList finds, through the class loader passed in
             * DataBean(Parcel), to rebuild each element of a course's contents.
             */
            public static final Parcelable.Creator<ContentsBean> CREATOR = new Parcelable.Creator<ContentsBean>() {
                @Override
                public ContentsBean createFromParcel(Parcel source) {
                    // Delegates to the protected constructor, which consumes exactly the bytes
                    // that one writeToParcel call produced.
                    return new ContentsBean(source);
                }

                @Override
                public ContentsBean[] newArray(int size) {
                    return new ContentsBean[size];
                }
            };
        }
    }
}
