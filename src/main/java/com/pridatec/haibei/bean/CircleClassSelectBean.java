/*
 * One class with its cover image, name, count and students, used to choose who can see a
 * class-circle post. Both levels are Serializable, so the whole tree can go into an Intent or
 * Bundle. Every field type must stay serializable for that to work.
 */
package com.pridatec.haibei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级及其学生（班级圈可见范围）
 */
public class CircleClassSelectBean implements Serializable {

    private String class_head;
    private String class_name;
    private int count;
    private List<StudentListBean> student_list;

    public String getClass_head() {
        return class_head;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getCount() {
        return count;
    }

    public List<StudentListBean> getStudent_list() {
        return student_list;
    }

    /**
     * The selection flag is an ordinary non-transient field, so it is serialized along with the
     * student when the list is passed on.
     */
    public static class StudentListBean implements Serializable {
        private String head_url;
        private String name;
        private int student_id;
        private String rongyun_id;
        // 本地选中状态
        private boolean seclected;

        public String getHead_url() {
            return head_url;
        }

        public String getName() {
            return name;
        }

        public int getStudent_id() {
            return student_id;
        }

        public String getRongyun_id() {
            return rongyun_id;
        }

        public boolean isSeclected() {
            return seclected;
        }

        public void setSeclected(boolean seclected) {
            this.seclected = seclected;
        }
    }
}
