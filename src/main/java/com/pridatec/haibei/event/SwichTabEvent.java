/*
 * Holds a String code, set by the constructor, in a public field.
 */
package com.pridatec.haibei.event;

public class SwichTabEvent {

    public String code;

    public SwichTabEvent(String code) {
        this.code = code;
    }
}
