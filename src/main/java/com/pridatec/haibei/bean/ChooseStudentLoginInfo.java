/*
 * Response after switching to another child: a code and, inside data, the new token.
 */
package com.pridatec.haibei.bean;

/**
 * 切换孩子后的登录结果
 */
public class ChooseStudentLoginInfo {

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
