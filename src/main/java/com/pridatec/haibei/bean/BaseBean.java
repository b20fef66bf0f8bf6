/*
 * Empty Serializable type that fixes serialVersionUID at 1.
 */
package com.pridatec.haibei.bean;

import java.io.Serializable;

/**
 * 基础bean
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
