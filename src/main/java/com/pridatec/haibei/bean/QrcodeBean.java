/*
 * Wraps the one src string returned by upload and both QR-code endpoints.
 */
package com.pridatec.haibei.bean;

/**
 * 上传文件或二维码图片的地址
 */
public class QrcodeBean {

    private String src;

    public String getSrc() {
        return src;
    }
}
