/*
 * Result of submitting feedback, carrying only the server code.
 */
package com.pridatec.haibei.bean;

public class AddFeedBackInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
