/*
 * Class album response nested as data, list, date, where date is the list of photos, each with an
 * id and an image address. Callers reach the photos through getData().getList().getDate().
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 班级相册
 */
public class ClassPhotoInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private List<DataPhotoBean> date;

            public List<DataPhotoBean> getDate() {
                return date;
            }

            public static class DataPhotoBean {
                private int id;
                private String photo_url;

                public int getId() {
                    return id;
                }

                public String getPhoto_url() {
                    return photo_url;
                }
            }
        }
    }
}
