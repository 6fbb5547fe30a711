/*
 * Vertical LinearLayout that builds its two text lines in code, date first and address below, with
 * a setter for each.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 水印视图：日期一行、地址一行，白字半透明底
 */
public class WaterMaskView extends LinearLayout {

    private TextView dateView;
    private TextView addressView;

    public WaterMaskView(Context context) {
        this(context, null);
    }

    public WaterMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 0x66 alpha over black gives the semi-transparent backing.
        setBackgroundColor(0x66000000);
        // 6 dp of padding, converted to px, on every side.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        dateView = line(context);
        addressView = line(context);
    }

    /**
     * Creates a white 12 sp TextView and adds it to this layout right away, so the order of calls
     * decides the order of lines.
     */
    private TextView line(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setInfoDate(String date) {
        dateView.setText(date);
    }

    public void setInfoAddress(String address) {
        addressView.setText(address);
    }
}
