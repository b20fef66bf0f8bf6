/*
 * Holds one string value, returned unchanged by getValue.
 */
package com.pridatec.haibei.bean;

public class LogoBean {

    private String value;

    public String getValue() {
        return value;
    }
}
