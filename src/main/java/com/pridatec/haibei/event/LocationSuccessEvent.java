/*
 * Holds a String code, set by the constructor, in a public field.
 */
package com.pridatec.haibei.event;

public class LocationSuccessEvent {

    public String code;

    public LocationSuccessEvent(String code) {

        this.code = code;
    }
}
