/*
 * Models a response made of a size count and a list of DataBean records, each holding counts,
 * prices, state flags, image and video URLs and a loosely typed contents list. It extends
 * YvLiaoHttpResult and adds only getters and setters that store and return values unchanged, with
 * no validation or copying.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

public class CourseBean extends YvLiaoHttpResult {

    /**
     * Count kept as given, 0 if never set; nothing checks it against data.size().
     */
    private int size;
    /**
     * Null until setData runs; the caller's list reference is stored directly, so later changes to
     * that list are visible here.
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
     * Static nested type, so records can be built without a CourseBean; fields take Java defaults
     * until their setters run: 0 for numbers, and null for strings and contents.
     */
    public static class DataBean {

        /**
         * buyState, collectState and likeState are plain ints; the code defines no allowed values,
         * and an unset state reads 0.
         */
        private int buyState;
        /**
         * Amounts here and in chargeIapMoney are ints, so they hold whole numbers only, up to
         * Integer.MAX_VALUE.
         */
        private int chargeMoneyRmb;
        /**
         * Counters such as learnCount, likeCount, shareCount, commCount, collCount and playCount
         * are ints kept exactly as set; nothing here increments them.
         */
        private int learnCount;
        /**
         * recommendTime and createTim are primitive longs, so a missing value reads 0, not null.
         */
        private long recommendTime;
        private int likeCount;
        private String title;
        private int shareCount;
        private long createTim;
        private int collectState;
        /**
         * courseCategoryId and id are also primitive longs and default to 0 when unset.
         */
        private long courseCategoryId;
        private String imageUrl;
        private String showType;
        private long id;
        private int commCount;
        private int chargeIapMoney;
        private int collCount;
        private int recommendLevel;
        private int likeState;
        /**
         * labels is one String rather than a list; any splitting into separate labels is left to
         * callers.
         */
        private String labels;
        private int playCount;
        private String courseModule;
        private String playType;
        private String name;
        private String iapGoodsId;
        private String imageVideoUrl;
        /**
         * Declared last, but its accessors sit near the top of the class; field order has no
         * effect on behaviour here.
         */
        private String courseVipType;

        public int getBuyState() {
            return buyState;
        }

        public void setBuyState(int buyState) {
            this.buyState = buyState;
        }

        public int getChargeMoneyRmb() {
            return chargeMoneyRmb;
        }

        public void setChargeMoneyRmb(int chargeMoneyRmb) {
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

        public long getCourseCategoryId() {
            return courseCategoryId;
        }

        public void setCourseCategoryId(long courseCategoryId) {
            this.courseCategoryId = courseCategoryId;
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

        public int getCommCount() {
            return commCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }

        public int getChargeIapMoney() {
            return chargeIapMoney;
        }

        public void setChargeIapMoney(int chargeIapMoney) {
            this.chargeIapMoney = chargeIapMoney;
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

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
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

        public String getPlayType() {
            return playType;
        }

        public void setPlayType(String playType) {
            this.playType = playType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIapGoodsId() {
            return iapGoodsId;
        }

        public void setIapGoodsId(String iapGoodsId) {
            this.iapGoodsId = iapGoodsId;
        }

        public String getImageVideoUrl() {
            return imageVideoUrl;
        }

        public void setImageVideoUrl(String imageVideoUrl) {
            this.imageVideoUrl = imageVideoUrl;
        }

        /**
         * Wildcard element type: getContents lets callers read elements only as Object, and
         * setContents accepts a list of any element type; the field is null until set.
         */
        private List<?> contents;

        /**
         * Returns the stored list itself, so edits made through it change this record.
         */
        public List<?> getContents() {
            return contents;
        }

        /**
         * Stores the reference as passed; a later setContents(null) clears it back to null.
         */
        public void setContents(List<?> contents) {
            this.contents = contents;
        }
    }
}
