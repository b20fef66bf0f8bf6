/*
 * Holds one class's detail. It has the same identity, file, name, date, count and offset fields as
 * ClassListBean, plus room, main teacher, description, the user's reservation status, a
 * reservation time and buckle_hour. Fields are private behind plain accessors, and int fields read
 * 0 when never set.
 */
package com.pridatec.haibei.bean;

public class ClassDetailBean {

    private int id;
    private String coures_file;
    private String class_name;
    /**
     * buckle_hour has a getter but no setter, so within this class only code that writes the
     * private field directly, such as reflection, can fill it; otherwise getBuckle_hour returns
     * null.
     */
    private String buckle_hour;
    /**
     * remaining_number and reservation_number are separate ints; nothing here keeps them in step
     * or derives one from the other.
     */
    private int remaining_number;
    private int reservation_number;
    private String attend_class_date;
    private String class_room_name;
    private String main_teacher_name;
    private String course_desc;
    /**
     * user_reservation_status is an int whose values are not defined here; 0 is also what an unset
     * field reads.
     */
    private int user_reservation_status;
    private int student_offset;


    /**
     * reservation_time is text kept apart from attend_class_date, with no check between them.
     */
    private String reservation_time;

    public String getBuckle_hour() {
        return buckle_hour;
    }

    public String getReservation_time() {
        return reservation_time;
    }

    public void setReservation_time(String reservation_time) {
        this.reservation_time = reservation_time;
    }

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

    public String getClass_room_name() {
        return class_room_name;
    }

    public void setClass_room_name(String class_room_name) {
        this.class_room_name = class_room_name;
    }

    public String getMain_teacher_name() {
        return main_teacher_name;
    }

    public void setMain_teacher_name(String main_teacher_name) {
        this.main_teacher_name = main_teacher_name;
    }

    public String getCourse_desc() {
        return course_desc;
    }

    public void setCourse_desc(String course_desc) {
        this.course_desc = course_desc;
    }

    public int getUser_reservation_status() {
        return user_reservation_status;
    }

    public void setUser_reservation_status(int user_reservation_status) {
        this.user_reservation_status = user_reservation_status;
    }

    public int getStudent_offset() {
        return student_offset;
    }

    public void setStudent_offset(int student_offset) {
        this.student_offset = student_offset;
    }
}
