/*
 * Holds sign-in data: a streak count and a total count of days, a sign-in text and image string,
 * and a list of Data day entries. Each Data keeps a date string, points, a sign-in status and a
 * click flag, all stored exactly as set with no checks or derived values.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

public class SignInWeekInfoResult extends YvLiaoHttpResult {
    /**
     * totalDays:累计签到天数
     */
    private int seriesDays;
    private int totalDays;
    private String signWords;
    private String signImg;

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getSignWords() {
        return signWords;
    }

    public void setSignWords(String signWords) {
        this.signWords = signWords;
    }

    public int getSeriesDays() {
        return seriesDays;
    }

    public void setSeriesDays(int seriesDays) {
        this.seriesDays = seriesDays;
    }


    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    /**
     * Declared after the accessors, which makes no difference to Java; it is null until setData or
     * a deserializer fills it.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        /**
         * dateStr:日期
         */
        private String dateStr;
        /**
         * integral: 积分
         */
        private int integral;
        /**
         * signStatus: 签到状态
         */
        private int signStatus;
        /**
         * click: 是否可以点击
         */
        private int click;

        public String getDateStr() {
            return dateStr;
        }

        /**
         * Unlike the other setters, returns this, so a date can be set inside a larger expression
         * such as new Data().setDateStr(s).
         */
        public Data setDateStr(String dateStr) {
            this.dateStr = dateStr;
            return this;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getSignStatus() {
            return signStatus;
        }

        /**
         * Stores the int as given without checks, as setClick does.
         */
        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

    }
}
