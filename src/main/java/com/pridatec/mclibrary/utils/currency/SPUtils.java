/*
 * Reads and writes strings and booleans in one private SharedPreferences file, opened by name on
 * each call.
 */
package com.pridatec.mclibrary.utils.currency;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个固定的 SharedPreferences 文件
 */
public class SPUtils {
    private static final String FILE = "mc_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        // def is returned when the key is absent.
        return sp(context).getString(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }
}
