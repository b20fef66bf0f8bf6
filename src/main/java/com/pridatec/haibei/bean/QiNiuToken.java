/*
 * Response carrying a Qiniu upload token inside data, plus the server code.
 */
package com.pridatec.haibei.bean;

/**
 * 七牛上传凭证
 */
public class QiNiuToken {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
