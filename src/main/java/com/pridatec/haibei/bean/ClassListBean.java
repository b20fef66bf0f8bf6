/*
 * Holds one row of a class list: id, file, class name, the remaining and reserved counts,
 * attendance date, weekday and student_offset, with plain accessors. It carries a subset of
 * ClassDetailBean's fields plus weekday.
 */
package com.pridatec.haibei.bean;

public class ClassListBean {

    private int id;
    /**
     * coures_file is a single String, unlike the list of files in ActivityDetailBeanold.
     */
    private String coures_file;
    private String class_name;
    private int remaining_number;
    private int reservation_number;
    private String attend_class_date;
    /**
     * weekday is text kept apart from attend_class_date; nothing here derives one from the other,
     * so setting one leaves the other unchanged.
     */
    private String weekday;
    /**
     * An int that reads 0 when never set.
     */
    private int student_offset;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoures_file() {
        return coures_file;
    }

    public void setCoures_file(String coures_file) {
        this.coures_file = coures_file;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getRemaining_number() {
        return remaining_number;
    }

    public void setRemaining_number(int remaining_number) {
        this.remaining_number = remaining_number;
    }

    public int getReservation_number() {
        return reservation_number;
    }

    public void setReservation_number(int reservation_number) {
        this.reservation_number = reservation_number;
    }

    public String getAttend_class_date() {
        return attend_class_date;
    }

    public void setAttend_class_date(String attend_class_date) {
        this.attend_class_date = attend_class_date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public int getStudent_offset() {
        return student_offset;
    }

    public void setStudent_offset(int student_offset) {
        this.student_offset = student_offset;
    }
}
