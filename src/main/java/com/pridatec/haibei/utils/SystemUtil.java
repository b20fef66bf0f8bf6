/*
 * Returns the Android release string and the device brand from Build.
 */
package com.pridatec.haibei.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 系统版本, 如 "9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机品牌, 如 "HUAWEI"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
