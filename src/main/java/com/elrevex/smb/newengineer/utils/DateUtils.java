/*
 * Converts the server's "yyyy-MM-dd HH:mm:ss" strings to display patterns, and to Date or
 * millisecond values. Every path goes through parse, which returns null for empty or unreadable
 * text instead of throwing. Each call creates its own SimpleDateFormat, so no formatter instance
 * is shared between calls or threads.
 */
package com.elrevex.smb.newengineer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换。接口返回的时间为 "yyyy-MM-dd HH:mm:ss" 格式的文字。
 */
public class DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String TO_MIN = "yyyy-MM-dd HH:mm";
    private static final String TO_DAY = "yyyy-MM-dd";

    /**
     * 截到分钟，"2019-06-01 09:30:15" 显示为 "2019-06-01 09:30"；无法识别时原样返回
     */
    public static String formateDateToMin(String time) {
        return reformat(time, TO_MIN);
    }

    /**
     * 截到日，"2019-06-01 09:30:15" 显示为 "2019-06-01"；无法识别时原样返回
     */
    public static String formateDateToDay(String time) {
        return reformat(time, TO_DAY);
    }

    /**
     * Same result as formateDateToDay.
     */
    public static String formateStringToDay(String time) {
        return reformat(time, TO_DAY);
    }

    /**
     * 显示为 "2019年06月01日 09:30"
     */
    public static String formTime_(String time) {
        return reformat(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String currentTime() {
        return new SimpleDateFormat(TO_DAY, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间（秒）
     */
    public static long getTimeSecond() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 按给定格式解析为毫秒数，解析失败返回 0
     */
    public static long getStringToDate(String time, String pattern) {
        Date date = parse(time, pattern);
        // A failed parse also gives 0, so callers cannot tell it apart from the epoch.
        return date == null ? 0 : date.getTime();
    }

    public static Date stringToDateS(String time) {
        return parse(time, FULL);
    }

    public static Date stringToDateDay(String time) {
        return parse(time, TO_DAY);
    }

    /**
     * "2019年06月01日" 显示为 "2019-06-01"；无法识别时原样返回
     */
    public static String formateDateDetails(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time.trim(), "yyyy年MM月dd日");
        return date == null ? time : new SimpleDateFormat(TO_DAY, Locale.getDefault()).format(date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 或 yyyy年MM月dd日HH时mm分（旧版工单详情的发布时间），解析失败时为当前时间
     */
    public static Date strToDateLong(String time) {
        Date date = parse(time, FULL);
        if (date == null) {
            date = parse(time, "yyyy年MM月dd日HH时mm分");
        }
        // Unreadable or empty input yields the current time, not null.
        return date == null ? new Date() : date;
    }

    private static Date parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // DateFormat.parse reads only as much text as the pattern needs, and is lenient by
            // default. So "2019-06-01 09:30:15" read with "yyyy-MM-dd" gives midnight on that day,
            // and "2019-13-01" rolls over to 2020-01-01.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Tries the full pattern, then the day-only one. For example, "2019-06-01" fails the first,
     * parses as 00:00 with the second, and formats to "2019-06-01 00:00" with TO_MIN. Text that
     * fits neither pattern is returned unchanged.
     */
    private static String reformat(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time, FULL);
        if (date == null) {
            date = parse(time, TO_DAY);
        }
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
