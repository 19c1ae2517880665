/*
 * Holds a parsed page of user messages: the inherited result fields, a size count and a list of
 * DataBean messages. Each DataBean is a plain get/set bean; the one mapping rule is on typeX,
 * which Gson reads from and writes to the JSON key "type".
 */
package com.eltalin.yvliao.rsponse;

import com.google.gson.annotations.SerializedName;
import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

public class UserMessage extends YvLiaoHttpResult {

    /**
     * Stored separately from data; nothing here keeps it equal to data.size().
     */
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Because of this annotation, renaming typeX or its accessors leaves the JSON key
         * unchanged; only editing the annotation value changes it.
         */
        @SerializedName("type")
        private int typeX;
        /**
         * Carries no annotation, so its JSON key follows Gson's field naming policy applied to the
         * name id_id.
         */
        private long id_id;
        /**
         * Like isOper, an int rather than a boolean; any number is stored as received.
         */
        private int isRead;
        private String toUser;
        private long createTim;
        private String title;
        private String comment;
        private String sysCustomer;
        private int isOper;

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public long getId_id() {
            return id_id;
        }

        public void setId_id(long id_id) {
            this.id_id = id_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTypeX() {
            return typeX;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }

        public String getToUser() {
            return toUser;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getIsOper() {
            return isOper;
        }

        public void setIsOper(int isOper) {
            this.isOper = isOper;
        }
    }
}
