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
        private List<StudentListBean> student_list;

        public List<StudentListBean> getStudent_list() {
            return student_list;
        }

        public static class StudentListBean {
            private String rongyun_id;

            public String getRongyun_id() {
                return rongyun_id;
            }
        }
    }
}
