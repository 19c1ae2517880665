/*
 * Models a response made of a size count and a list of DataBean records, each carrying sort order,
 * flags, link fields and a URL. It extends YvLiaoHttpResult and adds only plain getters and
 * setters that store and return values as given, with no checks or copying.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

public class BannerInfo extends YvLiaoHttpResult {

    /**
     * Reported count stored as given; nothing ties it to data.size(), and it reads 0 if never set.
     */
    private int size;
    /**
     * Null until setData runs; the list reference is kept as passed, so later changes a caller
     * makes to that list show through getData.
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
     * Static nested type, so instances need no enclosing BannerInfo; each private field is reached
     * only through its own getter and setter.
     */
    public static class DataBean {

        private int sort;
        private int delFlag;
        private String bannerSite;
        /**
         * createTim and id are primitive longs, so an unset value reads as 0 rather than null.
         */
        private long createTim;
        private String linkType;
        private long id;
        private String linkObjId;
        private int fVersion;
        private String banneUrl;
        private String sysCustomer;
        private String fLinkObjId;
        private String linkObjName;
        /**
         * Plain int with default 0; the code gives no meaning to particular values.
         */
        private int linkFlag;
        private String module;

        public int getLinkFlag() {
            return linkFlag;
        }

        public void setLinkFlag(int linkFlag) {
            this.linkFlag = linkFlag;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        /**
         * The getter and setter names use a capital F, as in getFLinkObjId, while the field itself
         * starts with a lowercase f; getFVersion follows the same pattern.
         */
        public String getFLinkObjId() {
            return fLinkObjId;
        }

        public void setFLinkObjId(String fLinkObjId) {
            this.fLinkObjId = fLinkObjId;
        }

        public String getLinkObjName() {
            return linkObjName;
        }

        public void setLinkObjName(String linkObjName) {
            this.linkObjName = linkObjName;
        }

        public String getBanneUrl() {
            return banneUrl;
        }

        public void setBanneUrl(String banneUrl) {
            this.banneUrl = banneUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getBannerSite() {
            return bannerSite;
        }

        public void setBannerSite(String bannerSite) {
            this.bannerSite = bannerSite;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public int getFVersion() {
            return fVersion;
        }

        public void setFVersion(int fVersion) {
            this.fVersion = fVersion;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLinkObjId() {
            return linkObjId;
        }

        public void setLinkObjId(String linkObjId) {
            this.linkObjId = linkObjId;
        }
    }
}
