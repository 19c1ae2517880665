/*
 * Models a version-check response holding one InfoBean, which carries a note, version strings, an
 * update URL and isForce and isShow values. It extends YvLiaoHttpResult. InfoBean uses boxed
 * numeric fields, so any of them can be null; its setters return the bean itself for chaining, and
 * its toString prints every field.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

public class CheckVersion extends YvLiaoHttpResult {

    /**
     * Null until setInfo runs, so callers of getInfo must handle a missing InfoBean.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * Prints all eleven fields on one line; string fields are wrapped in single quotes and
         * numbers are not, and a null prints as the word null, so a fresh bean shows isForce=0 but
         * isShow=null.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "note='" + note + '\'' +
                    ", currVersionCode='" + currVersionCode + '\'' +
                    ", createTim=" + createTim +
                    ", sysCustomer='" + sysCustomer + '\'' +
                    ", updateUrl='" + updateUrl + '\'' +
                    ", currVersion='" + currVersion + '\'' +
                    ", typeId=" + typeId +
                    ", updateTime='" + updateTime + '\'' +
                    ", id=" + id +
                    ", isForce=" + isForce +
                    ", isShow=" + isShow +
                    '}';
        }

        private String note;
        private String currVersionCode;
        /**
         * Boxed types here let a value be absent; unboxing a null Long or Integer into a primitive
         * throws NullPointerException.
         */
        private Long createTim;
        private String sysCustomer;
        private String updateUrl;
        private String currVersion;
        private Integer typeId;
        private String updateTime;
        private Long id;
        /**
         * Only field with an initial value, so a new InfoBean reports 0 here; setIsForce(null) can
         * still make it null.
         */
        private Integer isForce =0 ;
        private Integer isShow;

        public String getNote() {
            return note;
        }

        /**
         * Returns this so setters can be chained, as in new InfoBean().setNote(n).setIsShow(1);
         * every setter in this bean follows that pattern.
         */
        public InfoBean setNote(String note) {
            this.note = note;
            return this;
        }

        public String getCurrVersionCode() {
            return currVersionCode;
        }

        public InfoBean setCurrVersionCode(String currVersionCode) {
            this.currVersionCode = currVersionCode;
            return this;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public InfoBean setCreateTim(Long createTim) {
            this.createTim = createTim;
            return this;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public InfoBean setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
            return this;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public InfoBean setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public String getCurrVersion() {
            return currVersion;
        }

        public InfoBean setCurrVersion(String currVersion) {
            this.currVersion = currVersion;
            return this;
        }

        public Integer getTypeId() {
            return typeId;
        }

        public InfoBean setTypeId(Integer typeId) {
            this.typeId = typeId;
            return this;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public InfoBean setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public Long getId() {
            return id;
        }

        public InfoBean setId(Long id) {
            this.id = id;
            return this;
        }

        public Integer getIsForce() {
            return isForce;
        }

        public InfoBean setIsForce(Integer isForce) {
            this.isForce = isForce;
            return this;
        }

        public Integer getIsShow() {
            return isShow;
        }

        /**
         * Stores the value as given, including null.
         */
        public InfoBean setIsShow(Integer isShow) {
            this.isShow = isShow;
            return this;
        }
    }
}
