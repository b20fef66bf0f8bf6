/*
 * Liker for the like list: an id and a display name, fixed when the object is built.
 */
package com.pridatec.haibei.bean;

/**
 * 点赞人（点赞列表用）
 */
public class FavortItem {

    private String id;
    private String name;

    public FavortItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
