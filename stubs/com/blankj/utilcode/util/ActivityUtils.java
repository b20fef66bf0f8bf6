/* Stand-in for AndroidUtilCode's ActivityUtils: only what the app calls. */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Intent;

public final class ActivityUtils {

    /**
     * 从 Application 启动 (加 FLAG_ACTIVITY_NEW_TASK), 调用方不必持有 Context
     */
    public static void startActivity(Intent intent) {
        Application app = currentApplication();
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 与 AndroidUtilCode 一样经 ActivityThread 取当前 Application
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
