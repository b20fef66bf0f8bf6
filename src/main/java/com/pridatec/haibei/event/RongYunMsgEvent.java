/*
 * Holds an int code, given at construction, in a public mutable field.
 */
package com.pridatec.haibei.event;

public class RongYunMsgEvent {

    public int code;

    public RongYunMsgEvent(int code) {
        this.code = code;
    }
}
