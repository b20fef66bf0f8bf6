/*
 * Formats today's date or an epoch-millisecond value as text, making a new SimpleDateFormat on
 * each call so no formatter is shared between threads.
 */
package com.pridatec.mclibrary.utils.currency;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateUtils {
    public static final String FORMAT_Y_M_D = "yyyy-MM-dd";
    public static final String FORMAT_Y_M_D_H_M = "yyyy-MM-dd HH:mm";

    /**
     * 今天, yyyy-MM-dd
     */
    public static String getTimeToday() {
        return new SimpleDateFormat(FORMAT_Y_M_D, Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒时间戳, yyyy-MM-dd HH:mm
     */
    public static String getTimeString(long millis) {
        // Uses the device's default time zone; for example, 0 ms in a UTC+8 zone gives 1970-01-01
        // 08:00.
        return new SimpleDateFormat(FORMAT_Y_M_D_H_M, Locale.CHINA).format(new Date(millis));
    }
}
