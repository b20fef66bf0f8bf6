/*
 * Holds a reply's integer code and message text, read through getters only.
 */
package com.pridatec.haibei.bean;

public class QianDaoBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
