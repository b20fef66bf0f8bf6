/*
 * Logs errors under one tag; String.valueOf turns a null message into "null".
 */
package com.pridatec.haibei.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "haibei";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
