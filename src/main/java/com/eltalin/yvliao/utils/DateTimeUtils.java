package com.eltalin.yvliao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳工具
 */
public class DateTimeUtils {

    /**
     * 当前时间的毫秒时间戳
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 毫秒时间戳 -> yyyy-MM-dd
     */
    public static String timeStampToDate(long milliseconds) {
        // Uses a new formatter per call because SimpleDateFormat is not thread-safe. Output uses
        // the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(milliseconds));
    }
}
