/*
 * Holds one public code string, with no accessors.
 */
package com.pridatec.haibei.bean;

public class DynamicSmsCodeBean {

    public String code;
}
