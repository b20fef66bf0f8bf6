/*
 * Students available to book, returned as a list. Each entry holds an id, a name, a phone number
 * and a status label given as text.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 可预约的学生
 */
public class AddStuInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String phone_num;
        private String status_name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
