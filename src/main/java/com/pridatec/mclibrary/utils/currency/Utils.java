/*
 * Small helpers for unit conversion, reading trimmed text, checking phone numbers and list
 * emptiness, and fetching app and device identifiers.
 */
package com.pridatec.mclibrary.utils.currency;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import java.util.List;

/**
 * 常用工具
 */
public class Utils {

    public static int dp2Px(Context context, int dp) {
        // Rounds to the nearest pixel; at density 2.75, 10 dp is 27.5 and becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float px2Sp(Context context, int px) {
        // Returns a fraction; 42 px at scaledDensity 3 gives 14.0 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static String getText(TextView textView) {
        // textView must not be null.
        return textView.getText().toString().trim();
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        // Requires a 1, then a digit from 3 to 9, then nine more digits: 13000000000 passes and
        // 12000000000 fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the package info was not found.
            return "";
        }
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
