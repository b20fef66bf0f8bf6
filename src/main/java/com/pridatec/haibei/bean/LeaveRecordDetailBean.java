/*
 * Detail of one leave request, all as strings: the requester's avatar and name, leave type, start
 * and end time, duration text, reason and one attached file address.
 */
package com.pridatec.haibei.bean;

/**
 * 请假详情
 */
public class LeaveRecordDetailBean {

    private String useravatar;
    private String username;
    private String leave_type_text;
    private String start_time;
    private String end_time;
    private String leave_time_lv;
    private String leave_reason;
    /**
     * A single string, not a list, so a request carries at most one file here.
     */
    private String leave_file;

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getLeave_type_text() {
        return leave_type_text;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLeave_time_lv() {
        return leave_time_lv;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public String getLeave_file() {
        return leave_file;
    }
}
