/*
 * The user's classes, each only an id and a class name.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 我的班级
 */
public class MyClassInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String class_name;

        public int getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
