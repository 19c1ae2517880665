/*
 * Gson bean for the discover page: a total count plus a list of sections. Each section names its
 * layout in showType and holds its courses in courseVos. Each course carries display text, an
 * image url, its access type, labels, a price and the id of its category.
 */
package com.eltalin.yvliao.rsponse;

import com.eltalin.yvliao.net.YvLiaoHttpResult;

import java.util.List;

/**
 * Discover page: sections (categories) each with their courses.
 */
public class FindListView extends YvLiaoHttpResult {

    /**
     * Read as the server sends it, separately from the number of sections in data.
     */
    private int totalCount;
    private List<DataBean> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        /**
         * Layout of the section: "1", "2" or "3".
         */
        private String showType;
        private List<CourseVosBean> courseVos;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShowType() {
            return showType;
        }

        public List<CourseVosBean> getCourseVos() {
            return courseVos;
        }

        public static class CourseVosBean {
            /**
             * The course id arrives as text, while the section id one level up is a number, so any
             * numeric use needs parsing.
             */
            private String id;
            private String name;
            private String title;
            private String imageUrl;
            /**
             * "free", "vip" or "charge".
             */
            private String courseVipType;
            /**
             * Labels joined with ";;".
             */
            private String labels;
            /**
             * The price is held as a whole-number int, so this field cannot carry a fractional
             * amount.
             */
            private int chargeMoneyRmb;
            private long courseCategoryId;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getCourseVipType() {
                return courseVipType;
            }

            public String getLabels() {
                return labels;
            }

            public int getChargeMoneyRmb() {
                return chargeMoneyRmb;
            }

            public long getCourseCategoryId() {
                return courseCategoryId;
            }
        }
    }
}
