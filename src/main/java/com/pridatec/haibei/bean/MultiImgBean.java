/*
 * Upload result: the list of stored file addresses.
 */
package com.pridatec.haibei.bean;

import java.util.List;

/**
 * 多文件上传结果：文件地址
 */
public class MultiImgBean {

    private List<String> src;

    public List<String> getSrc() {
        return src;
    }
}
