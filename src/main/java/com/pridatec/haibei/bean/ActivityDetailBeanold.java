/*
 * Holds one activity's detail: title, time, registration deadline, quota and reservation counts, a
 * reservation flag, a share URL, a list of file strings and a description made of typed entries.
 * Every field is private with a plain getter and setter. The list getters return the stored list
 * itself, so a caller that edits the returned list changes the bean.
 */
package com.pridatec.haibei.bean;

import java.util.List;

public class ActivityDetailBeanold {

        private String share_url;
        /**
         * Each entry pairs an int type with a String value; nothing here checks or limits the
         * type.
         */
        private List<activity_desc_item> activity_desc;

        private List<String> activity_file;
        private String activity_title;
        /**
         * The int fields here and below read 0 when never set, which can't be told apart from a
         * real zero.
         */
        private int remaining_quota;
        private int reservation_user;
        private String activity_time;
        private String registration_deadline;
        private int is_reservation;


        public List<activity_desc_item> getActivity_desc()
        {
            return activity_desc;
        }

        public void setActivity_desc(List<activity_desc_item> activity_desc)
        {
            this.activity_desc = activity_desc;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }


        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public int getRemaining_quota() {
            return remaining_quota;
        }

        public void setRemaining_quota(int remaining_quota) {
            this.remaining_quota = remaining_quota;
        }

        public int getReservation_user() {
            return reservation_user;
        }

        public void setReservation_user(int reservation_user) {
            this.reservation_user = reservation_user;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getRegistration_deadline() {
            return registration_deadline;
        }

        public void setRegistration_deadline(String registration_deadline) {
            this.registration_deadline = registration_deadline;
        }

        public int getIs_reservation() {
            return is_reservation;
        }

        public void setIs_reservation(int is_reservation) {
            this.is_reservation = is_reservation;
        }

        public List<String> getActivity_file() {
            return activity_file;
        }

        /**
         * Stores the given list reference, not a copy; a null argument makes the getter return
         * null.
         */
        public void setActivity_file(List<String> activity_file) {
            this.activity_file = activity_file;
        }


    /**
     * Static, so entries can be created without an enclosing ActivityDetailBeanold instance.
     */
    public static class activity_desc_item {
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

            private int type;
            private String value;

    }
}
