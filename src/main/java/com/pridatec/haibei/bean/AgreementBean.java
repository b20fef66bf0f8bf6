/*
 * Holds an agreement summary: three sections of one nested type, stored under
 * early_childhood_class, tutoring_class and kindergarten, plus total, elapsed and remaining hours.
 * Each section carries an int status, contract start and end dates, remaining time and cumulative
 * leave, all except status as text. Nothing here relates the hour fields to each other or checks
 * the dates, so any such rule has to live in the caller.
 */
package com.pridatec.haibei.bean;

public class AgreementBean {

        /**
         * The three sections share one type, so code that shows one section can show any of them;
         * each is null until set.
         */
        private EarlyChildhoodClassBean early_childhood_class;
        private EarlyChildhoodClassBean tutoring_class;
        private EarlyChildhoodClassBean kindergarten;
        /**
         * Hours are Strings, so values such as "10" and "4" are neither summed nor compared here;
         * a caller doing arithmetic must parse them and handle non-numeric text.
         */
        private String total_hours;
        private String elapsed_hours;
        private String remaining_hours;

        public String getTotal_hours() {
            return total_hours;
        }

        public void setTotal_hours(String total_hours) {
            this.total_hours = total_hours;
        }

        public String getElapsed_hours() {
            return elapsed_hours;
        }

        public void setElapsed_hours(String elapsed_hours) {
            this.elapsed_hours = elapsed_hours;
        }

        public String getRemaining_hours() {
            return remaining_hours;
        }

        public void setRemaining_hours(String remaining_hours) {
            this.remaining_hours = remaining_hours;
        }

        public EarlyChildhoodClassBean getEarly_childhood_class() {
            return early_childhood_class;
        }

        public void setEarly_childhood_class(EarlyChildhoodClassBean early_childhood_class) {
            this.early_childhood_class = early_childhood_class;
        }

        public EarlyChildhoodClassBean getTutoring_class() {
            return tutoring_class;
        }

        public void setTutoring_class(EarlyChildhoodClassBean tutoring_class) {
            this.tutoring_class = tutoring_class;
        }

        public EarlyChildhoodClassBean getKindergarten() {
            return kindergarten;
        }

        public void setKindergarten(EarlyChildhoodClassBean kindergarten) {
            this.kindergarten = kindergarten;
        }

        public static class EarlyChildhoodClassBean {

            /**
             * status is an int and reads 0 when never set.
             */
            private int status;
            /**
             * Dates stay as text with no parsing, so their format is whatever was stored.
             */
            private String contract_start_date;
            private String contract_end_date;
            private String remaining_time;
            private String cumulative_leave;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getContract_start_date() {
                return contract_start_date;
            }

            public void setContract_start_date(String contract_start_date) {
                this.contract_start_date = contract_start_date;
            }

            public String getContract_end_date() {
                return contract_end_date;
            }

            public void setContract_end_date(String contract_end_date) {
                this.contract_end_date = contract_end_date;
            }

            public String getRemaining_time() {
                return remaining_time;
            }

            public void setRemaining_time(String remaining_time) {
                this.remaining_time = remaining_time;
            }

            public String getCumulative_leave() {
                return cumulative_leave;
            }

            public void setCumulative_leave(String cumulative_leave) {
                this.cumulative_leave = cumulative_leave;
            }
        }
    }
