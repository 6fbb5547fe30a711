/*
 * Wraps the timerselecter library's picker behind its own Type and listener: the setters and show
 * pass through to the wrapped picker, and the listener adapter stores the library's date text in
 * mLabel before passing the Date on.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;

import java.util.Date;

/**
 * 日期选择器：界面沿用 timerselecter 的年月日滚轮，选定后回调所选日期
 */
public class TimePickerView {

    /** ALL（日期和时间）也用年月日滚轮，时刻取 0 点 */
    public enum Type {
        YEAR_MONTH_DAY, ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final com.example.yu.timerselecter.view.TimePickerView mPicker;
    /**
     * 最近一次选定的日期文字 yyyy-MM-dd
     */
    private String mLabel;

    public TimePickerView(Context context, Type type) {
        // Always built in the library's year-month-day mode, whatever type is passed.
        mPicker = new com.example.yu.timerselecter.view.TimePickerView(context,
                com.example.yu.timerselecter.view.TimePickerView.Type.YEAR_MONTH_DAY);
    }

    public void setTime(Date date) {
        mPicker.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        mPicker.setCyclic(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        mPicker.setCancelable(cancelable);
    }

    /**
     * mLabel is filled only through this adapter, so getLabel returns null until a listener has
     * been set and a date chosen; a null listener still records the label.
     */
    public void setOnTimeSelectListener(final OnTimeSelectListener listener) {
        mPicker.setOnTimeSelectListener(new com.example.yu.timerselecter.view.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String timeStr) {
                mLabel = timeStr;
                if (listener != null) {
                    listener.onTimeSelect(date);
                }
            }
        });
    }

    public String getLabel() {
        return mLabel;
    }

    public void show() {
        mPicker.show();
    }
}
