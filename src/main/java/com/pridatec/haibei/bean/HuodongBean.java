/*
 * Activity list item: id, title and time, plus the list of attached file addresses. That list has
 * no getter, so callers read the public field directly.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 活动列表项
 */
public class HuodongBean {

    private int id;
    private String activity_title;
    private String create_time;
    public List<String> activity_file;

    public int getId() {
        return id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
