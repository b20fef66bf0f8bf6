/*
 * Students grouped by class: each group has a class name and students with a name, photo and chat
 * id. MyStudentsAdapter reads these through getStudent_list, getClass_name, getHead_url and
 * getName.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 按班级分组的学生
 */
public class MyStudentInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String class_name;
        private List<StudentListBean> student_list;

        public String getClass_name() {
            return class_name;
        }

        public List<StudentListBean> getStudent_list() {
            return student_list;
        }

        public static class StudentListBean {
            private String name;
            private String head_url;
            private String rongyun_id;

            public String getName() {
                return name;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getRongyun_id() {
                return rongyun_id;
            }
        }
    }
}
