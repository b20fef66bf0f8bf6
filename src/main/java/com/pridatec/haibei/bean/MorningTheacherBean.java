/*
 * A teacher's early classes: a list of class entries, plus remind_arr marking which calendar days
 * have classes. The map is a LinkedHashMap, so iteration follows the order in which dates were
 * added when the marks are drawn.
 */
package com.pridatec.haibei.bean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 教师某天的早教课
 */
public class MorningTheacherBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        // 日历红点：日期 "yyyy-MM-dd" -> 1 有课
        private LinkedHashMap<String, Integer> remind_arr;

        public List<ListBean> getList() {
            return list;
        }

        public LinkedHashMap<String, Integer> getRemind_arr() {
            return remind_arr;
        }

        /**
         * One class entry: id, name, a file address, date and weekday text, plus two int counts
         * for places left and places booked.
         */
        public static class ListBean {
            private int id;
            private String class_name;
            private String coures_file;
            private String attend_class_date;
            private String weekday;
            private int remaining_number;
            private int reservation_number;

            public int getId() {
                return id;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getCoures_file() {
                return coures_file;
            }

            public String getAttend_class_date() {
                return attend_class_date;
            }

            public String getWeekday() {
                return weekday;
            }

            public int getRemaining_number() {
                return remaining_number;
            }

            public int getReservation_number() {
                return reservation_number;
            }
        }
    }
}
