/*
 * One row of a sign_leave_lists page delivered inside BasePageModel; leave days and date arrive as
 * ready-made strings, so nothing here parses them.
 */
package com.pridatec.haibei.bean;

/**
 * 教师请假列表项
 */
public class TeacherLeaveListBean {

    private String useravatar;
    private String username;
    private String leavedays;
    private String formatdate;

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getLeavedays() {
        return leavedays;
    }

    public String getFormatdate() {
        return formatdate;
    }
}
