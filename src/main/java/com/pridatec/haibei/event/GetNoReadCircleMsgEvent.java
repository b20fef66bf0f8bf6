/*
 * Holds an int code, given at construction, in a public mutable field.
 */
package com.pridatec.haibei.event;

/**
 * 获取未读拍班圈消息个数
 */
public class GetNoReadCircleMsgEvent {

    public int code;

    public GetNoReadCircleMsgEvent(int code) {
        this.code = code;
    }
}
