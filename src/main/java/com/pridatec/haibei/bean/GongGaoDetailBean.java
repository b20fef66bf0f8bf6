/*
 * Holds an announcement's detail: title, file, description text, a likes count and is_like. Unlike
 * GongGaoBean, am_file here is private behind accessors.
 */
package com.pridatec.haibei.bean;

public class GongGaoDetailBean {

    private String am_title;
    private String am_file;
    private String am_desc;
    /**
     * likes and is_like are ints that read 0 when never set. Nothing here links the two, so
     * setting is_like leaves likes unchanged.
     */
    private int likes;
    private int is_like;

    public String getAm_title() {
        return am_title;
    }

    public void setAm_title(String am_title) {
        this.am_title = am_title;
    }

    public String getAm_file() {
        return am_file;
    }

    public void setAm_file(String am_file) {
        this.am_file = am_file;
    }

    public String getAm_desc() {
        return am_desc;
    }

    public void setAm_desc(String am_desc) {
        this.am_desc = am_desc;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
