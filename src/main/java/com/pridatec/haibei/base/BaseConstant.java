/*
 * Two public string constants named for an account and a password.
 */
package com.pridatec.haibei.base;

public class BaseConstant {
    public static final String ACCOUNT = "account";

    public static final String PASSWORD = "password";


}
