/*
 * Leave record list row: id, leave type label, start and end time strings, and a weekday label.
 */
package com.pridatec.haibei.bean;

/**
 * 请假记录列表项
 */
public class LeaveRecorBean {

    private int id;
    private String leave_type_text;
    private String start_time;
    private String end_time;
    private String weekday;

    public int getId() {
        return id;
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

    public String getWeekday() {
        return weekday;
    }
}
