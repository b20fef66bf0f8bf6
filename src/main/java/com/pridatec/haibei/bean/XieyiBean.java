/*
 * Carries one string value, with getValue as its only accessor.
 */
package com.pridatec.haibei.bean;

public class XieyiBean {

    private String value;

    public String getValue() {
        return value;
    }
}
