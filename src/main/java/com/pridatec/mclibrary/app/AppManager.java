/*
 * Keeps one process-wide list of the activities that callers register and unregister, and can
 * finish each registered activity of a given class.
 */
package com.pridatec.mclibrary.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 未销毁的 activity 栈
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Creates the single instance on first use; synchronized so two threads cannot each make their
     * own list.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束指定类名的 activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because the loop removes items, and removing from the list being
        // iterated would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Only an exact class match counts, so subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
