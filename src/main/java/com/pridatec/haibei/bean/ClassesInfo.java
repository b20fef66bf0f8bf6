/*
 * A teacher's classes, each an id and a name with a local check flag. The getters never change the
 * flag; setCheak does, so a screen can mark chosen classes on the same objects.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 教师的班级
 */
public class ClassesInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String class_name;
        // 本地选中状态
        private boolean cheak;

        public int getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }

        public boolean isCheak() {
            return cheak;
        }

        public void setCheak(boolean cheak) {
            this.cheak = cheak;
        }
    }
}
