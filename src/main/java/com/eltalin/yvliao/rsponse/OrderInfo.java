/*
 * Holds a parsed page of order records: the inherited result fields, a size count and a list of
 * DataBean orders, each a plain get/set bean with no logic. Both the outer class and DataBean
 * implement Serializable so a whole page can go through Java serialization. That also requires the
 * list given to setData to be a serializable List implementation.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or renaming fields makes copies written before the change unreadable. Fields of
 * YvLiaoHttpResult are written only if that class is itself Serializable.
 */
public class OrderInfo extends YvLiaoHttpResult implements Serializable{

    /**
     * Kept separately from data; nothing here ties it to data.size().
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

    /**
     * Implements Serializable on its own, since each list element must be serializable for the
     * list to be written.
     */
    public static class DataBean implements Serializable{

        private String orderType;
        private String curl;
        private String orderNo;
        private long signTime;
        private String paymentMode;
        private long createTim;
        private String cname;
        /**
         * A double, so decimal amounts are approximate: 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double ordermoney;
        private String orderDesc;
        /**
         * A raw int code passed through unchecked.
         */
        private int orderState;
        private String cId;
        private long orderFinishDate;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCurl() {
            return curl;
        }

        public void setCurl(String curl) {
            this.curl = curl;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getSignTime() {
            return signTime;
        }

        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public double getOrdermoney() {
            return ordermoney;
        }

        public void setOrdermoney(double ordermoney) {
            this.ordermoney = ordermoney;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public long getOrderFinishDate() {
            return orderFinishDate;
        }

        public void setOrderFinishDate(long orderFinishDate) {
            this.orderFinishDate = orderFinishDate;
        }
    }
}
