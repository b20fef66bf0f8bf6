/*
 * Daily check-in result split into two lists. Children who signed in carry an id, name, photo and
 * status; absent children carry only a photo, name and status. Only signed-in entries have an id
 * and a status setter, so a screen can change a child's shown status without reloading.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 幼儿签到：已签到与未到
 */
public class ClockInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SignListBean> sign_list;
        private List<TruancyListBean> truancy_list;

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public List<TruancyListBean> getTruancy_list() {
            return truancy_list;
        }

        public static class SignListBean {
            private int id;
            private String name;
            private String head_url;
            // 准时 / 迟到 / 请假
            private String sign_status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getSign_status() {
                return sign_status;
            }

            /**
             * Changes only the local object; nothing here sends the change back.
             */
            public void setSign_status(String sign_status) {
                this.sign_status = sign_status;
            }
        }

        /**
         * Absent entries carry no id, so they can't be matched back to a child by id.
         */
        public static class TruancyListBean {
            private String head_url;
            private String name;
            private String sign_status;

            public String getHead_url() {
                return head_url;
            }

            public String getName() {
                return name;
            }

            public String getSign_status() {
                return sign_status;
            }
        }
    }
}
