/*
 * Parent relationship options, each an id and a name.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 家长关系（爸爸、妈妈……）
 */
public class PartentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
