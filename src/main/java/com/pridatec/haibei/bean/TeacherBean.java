/*
 * Reply of the teacher POST, read directly rather than through BaseModel: a list of groups, each
 * naming a class and holding its teachers with username, avatar and RongYun id. Its name clashes
 * with UserInfoBean.TeacherBean, so imports must say which one is meant.
 */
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
        private String class_name;
        /**
         * Holds this group's teachers as nested TeachersBean items, read through getTeacher.
         */
        private List<TeachersBean> teacher;

        public String getClass_name() {
            return class_name;
        }

        public List<TeachersBean> getTeacher() {
            return teacher;
        }

        public static class TeachersBean {
            private String username;
            private String useravatar;
            private String rongyun_id;

            public String getUsername() {
                return username;
            }

            public String getUseravatar() {
                return useravatar;
            }

            public String getRongyun_id() {
                return rongyun_id;
            }
        }
    }
}
