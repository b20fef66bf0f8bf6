/*
 * Holds a teacher's attendance figures: sign, class and leave counts as ints and attendance_ratio
 * as text, with plain accessors. It is Serializable, so it can travel in a Bundle.
 */
package com.pridatec.haibei.bean;

import java.io.Serializable;

public class TeacherSignBean implements Serializable {

    private int sign_qty;
    private int class_qty;
    private int leave_qty;
    /**
     * The ratio is stored, not computed: setting sign_qty to 8 and class_qty to 10 leaves
     * attendance_ratio as whatever was last set.
     */
    private String attendance_ratio;

    public int getSign_qty() {
        return sign_qty;
    }

    public void setSign_qty(int sign_qty) {
        this.sign_qty = sign_qty;
    }

    public int getClass_qty() {
        return class_qty;
    }

    public void setClass_qty(int class_qty) {
        this.class_qty = class_qty;
    }

    public int getLeave_qty() {
        return leave_qty;
    }

    public void setLeave_qty(int leave_qty) {
        this.leave_qty = leave_qty;
    }

    public String getAttendance_ratio() {
        return attendance_ratio;
    }

    public void setAttendance_ratio(String attendance_ratio) {
        this.attendance_ratio = attendance_ratio;
    }
}
