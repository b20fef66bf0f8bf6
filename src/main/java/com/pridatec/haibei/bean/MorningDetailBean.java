/*
 * Early-class detail: info holds the head counts and list holds the booked children. All four
 * counts are strings, so any arithmetic needs parsing first. Each child has an id, name, photo, a
 * sign-in status label and a capacity label.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 早教课：人数统计与学生名单
 */
public class MorningDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {
            /**
             * Kept as text; Integer.parseInt throws on an empty or non-numeric value, so guard
             * before parsing.
             */
            private String capacity;
            private String total_number;
            private String member_count;
            private String experience_count;

            public String getCapacity() {
                return capacity;
            }

            public String getTotal_number() {
                return total_number;
            }

            public String getMember_count() {
                return member_count;
            }

            public String getExperience_count() {
                return experience_count;
            }
        }

        /**
         * One booked child, whose id is the only numeric field.
         */
        public static class ListBean {
            private int id;
            private String name;
            private String head_url;
            private String sign_status_display;
            private String user_capacity_text;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getSign_status_display() {
                return sign_status_display;
            }

            public String getUser_capacity_text() {
                return user_capacity_text;
            }
        }
    }
}
