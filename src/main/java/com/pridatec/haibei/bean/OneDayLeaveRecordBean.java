/*
 * Attendance for one person for half a day: avatar, name, a leave status string and an explanation
 * text.
 */
package com.pridatec.haibei.bean;

/**
 * 某天上午或下午的考勤
 */
public class OneDayLeaveRecordBean {

    private String useravatar;
    private String username;
    // "1" 请假
    private String leave_status;
    private String explain;

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public String getExplain() {
        return explain;
    }
}
