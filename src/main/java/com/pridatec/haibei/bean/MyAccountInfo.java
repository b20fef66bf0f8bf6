/*
 * Secondary accounts linked to this user: each has an id, the parent's name, a phone number and a
 * relationship label.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 副账号列表
 */
public class MyAccountInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String parent_name;
        private String phone_num;
        private String relation_ship_name;

        public int getId() {
            return id;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public String getRelation_ship_name() {
            return relation_ship_name;
        }
    }
}
