/*
 * Result of deleting an account, carrying only the server code.
 */
package com.pridatec.haibei.bean;

public class DeleteAccountInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
