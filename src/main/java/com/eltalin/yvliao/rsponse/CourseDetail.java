/*
 * Holds a parsed course-detail response: an InfoBean header, a list of MediaBean items, a list of
 * GroupListBean entries, and loose fields such as freeSee, defaultPlay, groupState and
 * freeMinutes. The SerializedName annotation shows that Gson maps JSON keys onto these fields by
 * name. CourseDetail, InfoBean and MediaBean can be flattened into an Android Parcel and rebuilt.
 * Each writeToParcel writes fields in a fixed order, and the matching Parcel constructor reads
 * them back in that same order. A parcelled CourseDetail carries only info and media; the group
 * fields, free-play fields and any superclass state are not written.
 */
package com.eltalin.yvliao.rsponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Inherits from YvLiaoHttpResult, so it carries that base's state next to the course payload. Its
 * own Parcelable code writes none of that base state, so after a parcel round trip the inherited
 * fields keep only what the no-arg path of the base gives them.
 */
public class CourseDetail extends YvLiaoHttpResult implements Parcelable {

    /**
     * Course header, written with writeParcelable. A null info therefore survives a round trip as
     * null rather than failing.
     */
    private InfoBean info;
    /**
     * Boxed Integer, so it stays null when the response lacks it. It is always null on an instance
     * rebuilt from a Parcel, because writeToParcel skips it.
     */
    private Integer freeSee;
    /**
     * Not parcelled; null after a round trip like freeSee.
     */
    private String defaultPlay;

    /**
     * May return null, since groupState is a boxed Integer with no default.
     */
    public Integer getGroupState() {
        return groupState;
    }

    /**
     * Returns this so calls can chain, unlike the void setters for freeSee, defaultPlay, info and
     * media.
     */
    public CourseDetail setGroupState(Integer groupState) {
        this.groupState = groupState;
        return this;
    }

    /**
     * Declared between accessors but an ordinary field; not written to a Parcel.
     */
    private Integer groupState;
    /**
     * Stays unparcelled, which also follows from GroupListBean not implementing Parcelable:
     * writeTypedList accepts only Parcelable elements.
     */
    private List<GroupListBean> groupList;

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public CourseDetail setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
        return this;
    }

    public Integer getFreeSee() {
        return freeSee;
    }

    public void setFreeSee(Integer freeSee) {
        this.freeSee = freeSee;
    }

    public String getDefaultPlay() {
        return defaultPlay;
    }

    public void setDefaultPlay(String defaultPlay) {
        this.defaultPlay = defaultPlay;
    }

    /**
     * Returns the raw String as received, so any numeric use needs a parse by the caller, and a
     * null or non-numeric value must be handled there.
     */
    public String getFreeMinutes() {
        return freeMinutes;
    }

    public void setFreeMinutes(String freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    /**
     * Kept as a String, unlike the Integer freeSee; not parcelled.
     */
    private String freeMinutes;
    /**
     * Course items, written by writeTypedList and rebuilt through MediaBean.CREATOR.
     */
    private List<MediaBean> media;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<MediaBean> getMedia() {
        return media;
    }

    public void setMedia(List<MediaBean> media) {
        this.media = media;
    }

    /**
     * Prints only info and media, so groupList, groupState and the free-play fields never show up
     * in logs of this object.
     */
    @Override
    public String toString() {
        return "CourseDetail{" +
                "info=" + info +
                ", media=" + media +
                '}';
    }

    /**
     * Group entry from the response. It is a plain holder without Parcelable support, so it cannot
     * cross a Parcel as part of CourseDetail.
     */
    public static class GroupListBean {

        private String note;
        private String module;
        private String sysCustomer;
        private Integer delFlag;
        private Integer sorted;
        private Long createTim;
        private String showType;
        private Long id;
        private String category;
        private Long courseId;

        /**
         * Gson fills statusX from the JSON key "status" instead of a key named after the field. As
         * a primitive int it reads 0 when the key is missing, whereas the boxed neighbours read
         * null.
         */
        @SerializedName("status")
        private int statusX;

        /**
         * Lists every field of the group entry, including statusX under its Java name.
         */
        @Override
        public String toString() {
            return "GroupListBean{" +
                    "note='" + note + '\'' +
                    ", module='" + module + '\'' +
                    ", sysCustomer='" + sysCustomer + '\'' +
                    ", delFlag=" + delFlag +
                    ", sorted=" + sorted +
                    ", createTim=" + createTim +
                    ", showType='" + showType + '\'' +
                    ", id=" + id +
                    ", category='" + category + '\'' +
                    ", courseId=" + courseId +
                    ", statusX=" + statusX +
                    '}';
        }

        public String getNote() {
            return note;
        }

        /**
         * Each setter in this class returns the bean itself so several fields can be set in one
         * chained expression.
         */
        public GroupListBean setNote(String note) {
            this.note = note;
            return this;
        }

        public String getModule() {
            return module;
        }

        public GroupListBean setModule(String module) {
            this.module = module;
            return this;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public GroupListBean setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
            return this;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public GroupListBean setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
            return this;
        }

        public Integer getSorted() {
            return sorted;
        }

        public GroupListBean setSorted(Integer sorted) {
            this.sorted = sorted;
            return this;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public GroupListBean setCreateTim(Long createTim) {
            this.createTim = createTim;
            return this;
        }

        public String getShowType() {
            return showType;
        }

        public GroupListBean setShowType(String showType) {
            this.showType = showType;
            return this;
        }

        public Long getId() {
            return id;
        }

        public GroupListBean setId(Long id) {
            this.id = id;
            return this;
        }

        public String getCategory() {
            return category;
        }

        public GroupListBean setCategory(String category) {
            this.category = category;
            return this;
        }

        public Long getCourseId() {
            return courseId;
        }

        public GroupListBean setCourseId(Long courseId) {
            this.courseId = courseId;
            return this;
        }

        public int getStatusX() {
            return statusX;
        }

        public GroupListBean setStatusX(int statusX) {
            this.statusX = statusX;
            return this;
        }
    }

    /**
     * Course header. Its writeToParcel and Parcel constructor form a pair that must list fields in
     * identical order.
     */
    public static class InfoBean implements Parcelable {

        private int buyState;
        /**
         * Price kept as a double, so values such as 0.1 are binary approximations; compare with
         * care rather than with ==.
         */
        private double chargeMoneyRmb;
        private long recommendTime;
        private int likeCount;
        private String courseVipType;
        private String tyeSeeNote;
        private String title;
        private int shareCount;
        private long createTim;
        private int collectState;
        private String imageUrl;
        private long id;
        private String summary;
        private int commCount;
        private int collCount;
        private int recommendLevel;
        private int likeState;
        private int playCount;
        private String courseModule;
        private String name;
        private String picwordSummary;
        /**
         * The only InfoBean field absent from writeToParcel, so it comes back null after a round
         * trip.
         */
        private String playType;
        private String imageVideoUrl;

        public String getPlayType() {
            return playType;
        }

        /**
         * Returns this for chaining, unlike the other InfoBean setters, which return void.
         */
        public InfoBean setPlayType(String playType) {
            this.playType = playType;
            return this;
        }

        public int getBuyState() {
            return buyState;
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

        public String getTyeSeeNote() {
            return tyeSeeNote;
        }

        public void setTyeSeeNote(String tyeSeeNote) {
            this.tyeSeeNote = tyeSeeNote;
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

        public String getPicwordSummary() {
            return picwordSummary;
        }

        public void setPicwordSummary(String picwordSummary) {
            this.picwordSummary = picwordSummary;
        }

        public String getImageVideoUrl() {
            return imageVideoUrl;
        }

        public void setImageVideoUrl(String imageVideoUrl) {
            this.imageVideoUrl = imageVideoUrl;
        }

        /**
         * Zero means the parcelled form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.buyState);
            dest.writeDouble(this.chargeMoneyRmb);
            dest.writeLong(this.recommendTime);
            dest.writeInt(this.likeCount);
            dest.writeString(this.courseVipType);
            dest.writeString(this.tyeSeeNote);
            dest.writeString(this.title);
            dest.writeInt(this.shareCount);
            dest.writeLong(this.createTim);
            dest.writeInt(this.collectState);
            dest.writeString(this.imageUrl);
            dest.writeLong(this.id);
            dest.writeString(this.summary);
            dest.writeInt(this.commCount);
            dest.writeInt(this.collCount);
            dest.writeInt(this.recommendLevel);
            dest.writeInt(this.likeState);
            dest.writeInt(this.playCount);
            dest.writeString(this.courseModule);
            dest.writeString(this.name);
            dest.writeString(this.picwordSummary);
            dest.writeString(this.imageVideoUrl);
        }

        /**
         * Needed explicitly: declaring the Parcel constructor removes Java's implicit no-arg
         * constructor, and plain creation with new InfoBean() relies on it.
         */
        public InfoBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. If a readInt were swapped with the
         * readDouble after it, each later value would be read from the wrong bytes and every field
         * from there on would be garbage.
         */
        protected InfoBean(Parcel in) {
            this.buyState = in.readInt();
            this.chargeMoneyRmb = in.readDouble();
            this.recommendTime = in.readLong();
            this.likeCount = in.readInt();
            this.courseVipType = in.readString();
            this.tyeSeeNote = in.readString();
            this.title = in.readString();
            this.shareCount = in.readInt();
            this.createTim = in.readLong();
            this.collectState = in.readInt();
            this.imageUrl = in.readString();
            this.id = in.readLong();
            this.summary = in.readString();
            this.commCount = in.readInt();
            this.collCount = in.readInt();
            this.recommendLevel = in.readInt();
            this.likeState = in.readInt();
            this.playCount = in.readInt();
            this.courseModule = in.readString();
            this.name = in.readString();
            this.picwordSummary = in.readString();
            this.imageVideoUrl = in.readString();
        }

        /**
         * Android finds this object by the name CREATOR when rebuilding an InfoBean, for example
         * through readParcelable in CourseDetail, so its name and public static final form must
         * stay as they are.
         */
        public static final Parcelable.Creator<InfoBean> CREATOR = new Parcelable.Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        /**
         * Leaves out tyeSeeNote and playType, so those two values do not appear in logged output.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "buyState=" + buyState +
                    ", chargeMoneyRmb=" + chargeMoneyRmb +
                    ", recommendTime=" + recommendTime +
                    ", likeCount=" + likeCount +
                    ", courseVipType='" + courseVipType + '\'' +
                    ", title='" + title + '\'' +
                    ", shareCount=" + shareCount +
                    ", createTim=" + createTim +
                    ", collectState=" + collectState +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", id=" + id +
                    ", summary='" + summary + '\'' +
                    ", commCount=" + commCount +
                    ", collCount=" + collCount +
                    ", recommendLevel=" + recommendLevel +
                    ", likeState=" + likeState +
                    ", playCount=" + playCount +
                    ", courseModule='" + courseModule + '\'' +
                    ", name='" + name + '\'' +
                    ", picwordSummary='" + picwordSummary + '\'' +
                    ", imageVideoUrl='" + imageVideoUrl + '\'' +
                    '}';
        }
    }

    /**
     * One course item. It is parcelled field by field like InfoBean, with a boolean and a boxed id
     * needing special handling.
     */
    public static class MediaBean implements Parcelable {

        private String video_m3u8;
        private int learnCount;
        private int likeCount;
        private int lockState;
        private int shareCount;
        private String audioUrl;
        private String contentImageUrl;
        private String videoUrl;
        private int collectState;
        /**
         * Boxed Long, yet writeToParcel passes it to writeLong, which auto-unboxes. It must be
         * non-null before the bean is parcelled, or a NullPointerException is thrown.
         */
        private Long id;
        /**
         * Double durations; their unit is not set anywhere in this class.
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
         * Parcelled, but not printed by toString.
         */
        private int trySeeState;

        /**
         * Parcelled as a single byte, 1 for true and 0 for false. The accessors are named isSelect
         * and setSelect rather than following the field name.
         */
        private boolean isSelect;

        /**
         * Not written to a Parcel, so any value set here is lost and reads null after a round
         * trip.
         */
        private Long groupId;


        public Long getGroupId() {
            return groupId;
        }

        /**
         * Returns this for chaining, as setId does; the other MediaBean setters return void.
         */
        public MediaBean setGroupId(Long groupId) {
            this.groupId = groupId;
            return this;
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

        public Long getId() {
            return id;
        }

        public MediaBean setId(Long id) {
            this.id = id;
            return this;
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

        public int getTrySeeState() {
            return trySeeState;
        }

        public void setTrySeeState(int trySeeState) {
            this.trySeeState = trySeeState;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Omits trySeeState, isSelect and groupId, so those are invisible in logs even though two
         * of them are parcelled.
         */
        @Override
        public String toString() {
            return "MediaBean{" +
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

        @Override
        public int describeContents() {
            return 0;
        }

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
            // Unboxes id; this line fails on a null id.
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
            dest.writeInt(this.trySeeState);
            // A Parcel has no single-byte boolean writer used here, so the flag is encoded as the
            // byte 1 or 0.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        /**
         * Kept explicit for the same reason as in InfoBean: the Parcel constructor removes the
         * implicit default one.
         */
        public MediaBean() {
        }

        /**
         * Mirrors writeToParcel call for call. For example, trySeeState is the 24th value written
         * and must stay the 24th read.
         */
        protected MediaBean(Parcel in) {
            this.video_m3u8 = in.readString();
            this.learnCount = in.readInt();
            this.likeCount = in.readInt();
            this.lockState = in.readInt();
            this.shareCount = in.readInt();
            this.audioUrl = in.readString();
            this.contentImageUrl = in.readString();
            this.videoUrl = in.readString();
            this.collectState = in.readInt();
            // Boxes the long back into id, so after a round trip id is never null.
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
            this.trySeeState = in.readInt();
            // Any nonzero byte reads as true, matching the 1 written for true.
            this.isSelect = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in the CourseDetail Parcel constructor to build each
         * MediaBean.
         */
        public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
            @Override
            public MediaBean createFromParcel(Parcel source) {
                return new MediaBean(source);
            }

            @Override
            public MediaBean[] newArray(int size) {
                return new MediaBean[size];
            }
        };
    }

    /**
     * Zero: no file descriptors in the parcelled form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        dest.writeTypedList(this.media);
    }

    /**
     * Explicit no-arg constructor, needed because the Parcel constructor removes the implicit one.
     */
    public CourseDetail() {
    }

    protected CourseDetail(Parcel in) {
        // The class loader lets readParcelable resolve the class name that writeParcelable stored;
        // a null info comes back as null.
        this.info = in.readParcelable(InfoBean.class.getClassLoader());
        // A written length of -1 yields null here, so a null media list stays null and an empty
        // list comes back empty.
        this.media = in.createTypedArrayList(MediaBean.CREATOR);
    }

    /**
     * Required by Android under the name CREATOR to rebuild a CourseDetail, for example from an
     * Intent extra or Bundle.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };
}
