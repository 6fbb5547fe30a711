// Stand-in for the timerselecter picker module: a year-month(-day) wheel picker in a bottom dialog.
package com.example.yu.timerselecter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    /** timeStr is the picked day as yyyy-MM-dd, or the picked month as yyyy-MM. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, String timeStr);
    }

    private final Type type;
    private final Dialog dialog;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private int startYear = 1900;
    private int endYear = 2100;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.type = type;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = Wheels.topBar(context);
        bar.findViewWithTag("cancel").setOnClickListener(v -> dismiss());
        bar.findViewWithTag("submit").setOnClickListener(v -> submit());
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dayWheel.setVisibility(type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        root.addView(wheels);
        dialog = Wheels.bottomDialog(context, root);
        dialog.setCanceledOnTouchOutside(true);
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        setTime(new Date());
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
    }

    /** Shows this day on the wheels; null shows today. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        yearWheel.setValue(calendar.get(Calendar.YEAR));
        monthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        dayWheel.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setWrapSelectorWheel(cyclic);
        monthWheel.setWrapSelectorWheel(cyclic);
        dayWheel.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMinValue(1);
        dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void submit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1,
                type == Type.YEAR_MONTH_DAY ? dayWheel.getValue() : 1);
        Date date = calendar.getTime();
        String pattern = type == Type.YEAR_MONTH_DAY ? "yyyy-MM-dd" : "yyyy-MM";
        dismiss();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(date, new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
        }
    }
}
