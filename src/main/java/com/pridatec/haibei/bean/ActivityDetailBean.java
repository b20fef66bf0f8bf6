/*
 * Activity detail: a status code that decides the sign-up state, plus the share link, image, title
 * and description.
 */
package com.pridatec.haibei.bean;

/**
 * 活动详情
 */
public class ActivityDetailBean {

    // 0 已结束 1 可报名 2 已报名
    private int status;
    private String share_url;
    public String share_img;
    public String share_title;
    public String share_desc;

    public int getStatus() {
        return status;
    }

    public String getShare_url() {
        return share_url;
    }
}
