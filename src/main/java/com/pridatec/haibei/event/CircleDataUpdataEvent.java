/*
 * Holds an int code, given at construction, in a public mutable field.
 */
package com.pridatec.haibei.event;

public class CircleDataUpdataEvent {
    public int code;

    public CircleDataUpdataEvent(int code) {
        this.code = code;
    }
}
