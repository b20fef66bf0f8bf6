/*
 * Names five one-letter log levels as enum constants.
 */
package com.pridatec.haibei.log;

public enum LogTag {
    i, d, w, e, v
}
