/*
 * Static helpers that turn a Date or an epoch-millisecond string into short Chinese time labels
 * for conversation lists and chat content. Each public formatter checks, in order, whether the
 * date is in the current year, today, or the day before. These checks use the deprecated
 * local-time Date getters against a fresh new Date(), so results depend on the device clock and
 * time zone. A new SimpleDateFormat is built on every call, so no formatter instance is shared
 * between threads.
 */
package com.hyphenate.easeui.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDateUtils {

    /* 今天显示 time，例：11:22；
     * 昨天显示 昨天；
     * 其他日期显示 年/月/日，例：2016/5/22
     */
    public static String DateformatTime(Date date) {
        // The year test comes first, so when viewed on the first day of a year, yesterday falls in
        // the previous year and shows the full date instead of the yesterday label. The month is
        // not zero-padded but the day is, so the ninth of March prints as year/3/09.
        long datel = date.getTime();
        //判断是否是今年
        if (isThisYear(date)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            if (isToday(date)) {
                return new SimpleDateFormat("HH:mm").format(date);
            } else if (isYestYesterday(date)) {
                return "昨天";
            } else {
                return new SimpleDateFormat("yyyy/M/dd").format(date);
            }
        } else {
            // 时间显示跨年的格式
            return new SimpleDateFormat("yyyy/M/dd").format(date);
        }
    }

    /*
     * 今天显示： 10:40
     * 昨天显示： 昨天 10:40
     * 其他日期显示： 2016/5/23 10:40格式
     */
    public static String DateformatTimeChatContent(Date date) {
        // Branches the same way as DateformatTime, but the yesterday and older labels also carry
        // HH:mm; a message from yesterday at 09:05 shows the yesterday label followed by 09:05.
        long datel = date.getTime();
        //判断是否是今年
        if (isThisYear(date)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            if (isToday(date)) {
                return new SimpleDateFormat("HH:mm").format(date);
            } else if (isYestYesterday(date)) {
                return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
            } else {
                return new SimpleDateFormat("yyyy/M/dd HH:mm").format(date);
            }
        } else {
            // 时间显示跨年的格式
            return new SimpleDateFormat("yyyy/M/dd HH:mm").format(date);
        }
    }

    public static String LongFormatTime(String lt) {
        Date date = new Date();
        // Long.parseLong throws NumberFormatException for a null or non-numeric string; lt must
        // hold milliseconds since the epoch.
        date.setTime(Long.parseLong(lt));
        SimpleDateFormat format = null;
        //判断是否是今年
        if (isThisYear(date)) {
            format = new SimpleDateFormat("HH:mm");
            if (isToday(date)) {
                // Minute counts are truncated. For example, 119,999 ms ago gives 1 and shows just
                // now, 150,000 ms gives 2 and shows 2 minutes ago, and a future time gives a
                // negative count that also shows just now.
                int minutesAgo = minutesAgo(Long.parseLong(lt));
                if (minutesAgo < 60) {
                    if (minutesAgo <= 1) {
                        return "刚刚";
                    }
                    return minutesAgo + "分钟前";
                } else {
                    return format.format(date);
                }
            } else if (isYestYesterday(date)) {
                return "昨天 " + format.format(date);
            } else if (isThisWeek(date)) {
                String mWay = "";
                // getDay runs from 0 for Sunday to 6 for Saturday; each check maps one value to
                // its weekday label.
                if (date.getDay() == 1) {
                    mWay = "周一";
                }
                if (date.getDay() == 2) {
                    mWay = "周二";
                }
                if (date.getDay() == 3) {
                    mWay = "周三";
                }
                if (date.getDay() == 4) {
                    mWay = "周四";
                }
                if (date.getDay() == 5) {
                    mWay = "周五";
                }
                if (date.getDay() == 6) {
                    mWay = "周六";
                }
                if (date.getDay() == 0) {
                    mWay = "周日";
                }
                return mWay + " " + format.format(date);
            } else {
                // Same year but outside all the cases above: shows the zero-padded month and day
                // plus the time, without the year.
                return new SimpleDateFormat("MM-dd HH:mm").format(date);
            }
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(date);
        }

    }

    /**
     * 计算几分钟之前
     */
    private static int minutesAgo(long date) {
        // Integer division drops partial minutes.
        return (int) ((System.currentTimeMillis() - date) / (60 * 1000));
    }

    private static boolean isToday(Date date) {
        Date today = new Date();
        return date.getYear() == (today.getYear()) &&
                date.getMonth() == today.getMonth() &&
                date.getDate() == today.getDate();
    }

    /**
     * True only when the date falls on the calendar day before today.
     */
    private static boolean isYestYesterday(Date date) {
        Date today = new Date();
        // Date normalizes day 0, so on the first of a month this rolls back to the last day of the
        // previous month, and in January to the previous year as well.
        today.setDate(today.getDate() - 1);
        return date.getYear() == (today.getYear()) &&
                date.getMonth() == today.getMonth() &&
                date.getDate() == today.getDate();
    }

    private static boolean isThisWeek(Date date) {
        Date today = new Date();
        // True when the date is in the same year and month, 1 to 6 days earlier by day of month,
        // and not a Sunday, since today.getDay() - d < today.getDay() reduces to d > 0. For
        // example, with today a Wednesday the 10th and the date a Monday the 8th, the gap is 2 and
        // the weekday is 1, so the result is true.
        return date.getYear() == (today.getYear()) &&
                date.getMonth() == today.getMonth() &&
                ((today.getDay() - date.getDay()) < today.getDay()) &&
                ((today.getDate() - date.getDate()) > 0) &&
                ((today.getDate() - date.getDate()) < 7);
    }
    private static boolean isThisYear(Date date) {
        Date today = new Date();
        return date.getYear() == (today.getYear());
    }
    public static String getCurrentTime(){

        // The logged figure is the gap between two consecutive clock reads. The returned string is
        // the current time with Chinese year, month and day markers, down to milliseconds.
        long stime = System.currentTimeMillis();

        long etime = System.currentTimeMillis();

        Log.e("TAG","图片加载 方法："+(etime-stime));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSS");
        Date date = new Date(System.currentTimeMillis());
       return  simpleDateFormat.format(date);

    }
}
