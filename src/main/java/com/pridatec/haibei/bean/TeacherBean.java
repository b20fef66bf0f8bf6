package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 按部门分组的教师
 */
public class TeacherBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<TeachersBean> teacher;

        public List<TeachersBean> getTeacher() {
            return teacher;
        }

        public static class TeachersBean {
            private String rongyun_id;

            public String getRongyun_id() {
                return rongyun_id;
            }
        }
    }
}
