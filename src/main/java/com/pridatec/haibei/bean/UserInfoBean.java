/*
 * Profile reply shared by user_info, user_by_id and rongyun_msg: one object with a teacher part
 * and a parent part. The outer class and both nested classes implement Serializable, so the whole
 * object can go through Java serialization. In each nested class setUseravatar is the only setter,
 * so the avatar is the one field this code lets callers change in place.
 */
package com.pridatec.haibei.bean;

import java.io.Serializable;

/**
 * 用户资料：教师或家长
 */
public class UserInfoBean implements Serializable {

    /**
     * Holds the teacher side of the profile; see the username note inside TeacherBean for telling
     * whether it applies.
     */
    private TeacherBean teacher;
    private ParentBean parent;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public ParentBean getParent() {
        return parent;
    }

    /**
     * This nested class is distinct from the top-level bean.TeacherBean, so refer to it as
     * UserInfoBean.TeacherBean when both are in scope.
     */
    public static class TeacherBean implements Serializable {
        // 为空表示不是教师
        private String username;
        private String useravatar;
        // 1 男
        private int sex;
        private String class_name;
        private String department;
        private String phone;
        private String school_name;
        /**
         * Kept as an int here, but TokenBean.UserBean stores teacher_status as a String.
         */
        private int teacher_status;
        private String rongyunid;

        public String getUsername() {
            return username;
        }

        public String getUseravatar() {
            return useravatar;
        }

        /**
         * Changes only this instance; a copy made earlier through serialization keeps the old URL.
         */
        public void setUseravatar(String useravatar) {
            this.useravatar = useravatar;
        }

        public int getSex() {
            return sex;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getDepartment() {
            return department;
        }

        public String getPhone() {
            return phone;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getTeacher_status() {
            return teacher_status;
        }

        public String getRongyunid() {
            return rongyunid;
        }
    }

    /**
     * The parent side adds birthday and allergen as strings and has no department or
     * teacher_status.
     */
    public static class ParentBean implements Serializable {
        private String username;
        private String useravatar;
        private int sex;
        private String class_name;
        private String birthday;
        private String allergen;
        private String school_name;
        private String phone;
        private String rongyunid;

        public String getUsername() {
            return username;
        }

        public String getUseravatar() {
            return useravatar;
        }

        /**
         * Changes only this instance, the same as the teacher-side setter.
         */
        public void setUseravatar(String useravatar) {
            this.useravatar = useravatar;
        }

        public int getSex() {
            return sex;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAllergen() {
            return allergen;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRongyunid() {
            return rongyunid;
        }
    }
}
