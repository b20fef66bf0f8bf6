/*
 * Reply of choose_student_list, read without BaseModel: a list of children, each giving an avatar
 * URL, a name and a phone number as strings.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 可切换的孩子
 */
public class SwitchBabyInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String head_url;
        private String name;
        private String phone_num;

        public String getHead_url() {
            return head_url;
        }

        public String getName() {
            return name;
        }

        public String getPhone_num() {
            return phone_num;
        }
    }
}
