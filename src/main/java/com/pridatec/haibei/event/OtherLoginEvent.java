/*
 * Holds a String code, set by the constructor, in a public field.
 */
package com.pridatec.haibei.event;

/**
 * 账号在其他设备登录
 */
public class OtherLoginEvent {

    public String code;

    public OtherLoginEvent(String code) {
        this.code = code;
    }
}
