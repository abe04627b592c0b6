/*
 * Returns the ID of the default time zone, which follows the device setting.
 */
package com.dravefen.utils;

import java.util.TimeZone;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 系统时区，如 Asia/Shanghai
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
