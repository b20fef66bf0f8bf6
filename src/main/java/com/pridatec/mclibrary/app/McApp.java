/*
 * An Application subclass that keeps the error text in a static field, shared across the process
 * and lost when the process ends.
 */
package com.pridatec.mclibrary.app;

import android.app.Application;

/**
 * 保存最近一次的错误信息, 供 BugAboutActivity 显示
 */
public class McApp extends Application {
    private static String bug = "";

    public static void setBug(String stackTraceText) {
        // Null is stored as an empty string, so getBug never returns null.
        bug = stackTraceText == null ? "" : stackTraceText;
    }

    public static String getBug() {
        return bug;
    }
}
