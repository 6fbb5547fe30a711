/*
 * Draws a count badge in an oval background and, at construction, splices itself into the target's
 * place. The target is taken out of its parent and wrapped with the badge in a new FrameLayout
 * that keeps the target's old index and layout params, with the badge pinned to the frame's top
 * right corner. The setters then change text size, colours, margins and the number shown.
 */
package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点数字角标: 放在目标控件的右上角. 目标控件在它的父布局里换成一个 FrameLayout, 里面是目标控件和角标.
 */
public class RedPointView extends TextView {

    /**
     * Kept as a field so setColorBg recolours the background already set on this view.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RedPointView(Context context, View target) {
        super(context);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setGravity(Gravity.CENTER);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Index and params are read before removeView so the frame can take the target's exact
            // slot.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            frame.addView(this, badgeParams);
            parent.addView(frame, index, params);
        }
    }

    /** 文字大小, sp */
    public void setSizeContent(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setColorContent(int color) {
        setTextColor(color);
    }

    public void setColorBg(int color) {
        background.setColor(color);
    }

    /** 距目标右边和上边的距离, dp */
    public void setPosition(int right, int top) {
        float density = getResources().getDisplayMetrics().density;
        // Only a badge placed by the constructor has FrameLayout params; with a null or parentless
        // target this does nothing.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            // Converts dp to px: right 5 at density 3 becomes a 15 px margin.
            params.rightMargin = Math.round(right * density);
            params.topMargin = Math.round(top * density);
            setLayoutParams(params);
        }
    }

    public void setContent(int count) {
        setText(String.valueOf(count));
    }
}
