/*
 * Carries the code and message reply of the upload_class_photo form POST.
 */
package com.pridatec.haibei.bean;

public class UploadBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
