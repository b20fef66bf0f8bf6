/*
 * Holds a String code, set by the constructor, in a public field.
 */
package com.pridatec.haibei.event;

public class ApplyLeaveSuccessEvent {
    public String code;

    public ApplyLeaveSuccessEvent(String code) {
        this.code = code;
    }

}
