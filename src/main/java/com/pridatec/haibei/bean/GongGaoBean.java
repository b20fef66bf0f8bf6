/*
 * Holds one announcement list item: id, title, creation time and am_file. am_file is public with
 * no accessors; MyBaseAdapter reads the field directly for the row image.
 */
package com.pridatec.haibei.bean;

public class GongGaoBean {

    private int id;
    public String am_file;
    private String am_title;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getAm_title() {
        return am_title;
    }

    public void setAm_title(String am_title) {
        this.am_title = am_title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
