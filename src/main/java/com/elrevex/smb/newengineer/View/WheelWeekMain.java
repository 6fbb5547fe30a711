/*
 * Fills three NumberPickers found by tag in the given view: seven day labels starting at the given
 * date, 24 hours and 60 minutes, each through fill. The hour and minute wheels are hidden when
 * hasSelectTime is false. The wheel fields stay null until initDateTimePicker runs.
 */
package com.elrevex.smb.newengineer.View;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 星期和时间选择器：在 pickerview_time_week 布局的三个轮子（标签 week、hour、minute）上
 * 显示从给定日期起的一周（日期加星期）、小时和分钟
 */
public class WheelWeekMain {
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final int DAYS = 7;

    private View view;
    private boolean hasSelectTime;
    private NumberPicker wv_week;
    private NumberPicker wv_hours;
    private NumberPicker wv_mins;

    public WheelWeekMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    /**
     * 初始化：month 从 0 开始，与 Calendar.MONTH 相同
     */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        wv_week = (NumberPicker) view.findViewWithTag("week");
        wv_hours = (NumberPicker) view.findViewWithTag("hour");
        wv_mins = (NumberPicker) view.findViewWithTag("minute");

        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the current hour and minute remain but do not affect
        // the labels.
        calendar.set(year, month, day);
        String[] days = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            // The month index is 0-based, hence +1; DAY_OF_WEEK runs 1 (Sunday) to 7, hence -1
            // into WEEK_NAMES. add rolls over month ends, so the week can span two months.
            days[i] = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                    + WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The week wheel always starts on the given date.
        fill(wv_week, days, 0);

        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            // Pads to two digits: 5 becomes "05时".
            hours[i] = (i < 10 ? "0" : "") + i + "时";
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = (i < 10 ? "0" : "") + i + "分";
        }
        fill(wv_hours, hours, h);
        fill(wv_mins, minutes, m);
        int timeVisibility = hasSelectTime ? View.VISIBLE : View.GONE;
        wv_hours.setVisibility(timeVisibility);
        wv_mins.setVisibility(timeVisibility);
    }

    private void fill(NumberPicker wheel, String[] values, int current) {
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Clears the old labels before the range changes, so a shorter array from an earlier fill
        // is never checked against the new max.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        // NumberPicker holds the value within 0..max, so h is meant to be 0-23 and m 0-59.
        wheel.setValue(current);
    }
}
