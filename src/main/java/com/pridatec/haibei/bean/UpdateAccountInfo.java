/*
 * Reply of edit_account, read directly; only its integer code is kept.
 */
package com.pridatec.haibei.bean;

public class UpdateAccountInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
