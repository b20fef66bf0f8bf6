/*
 * Holds a String code, set by the constructor, in a public field.
 */
package com.pridatec.haibei.event;

public class SwichTabCicleFriendEvent {

    public String code;

    public SwichTabCicleFriendEvent(String code) {
        this.code = code;
    }
}
