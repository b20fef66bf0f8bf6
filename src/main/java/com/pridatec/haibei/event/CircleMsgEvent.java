/*
 * Holds an int code, given at construction, in a public mutable field.
 */
package com.pridatec.haibei.event;

public class CircleMsgEvent {
    public int code;

    public CircleMsgEvent(int code) {
        this.code = code;
    }
}
