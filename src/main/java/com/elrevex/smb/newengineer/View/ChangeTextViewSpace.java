/*
 * TextView that keeps the spacing value it was given and applies it through setLetterSpacing,
 * which measures in ems.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 可调字间距的 TextView: setSpacing 的值以字宽为单位(2f 即两个字宽的十分之一)加在每个字之间
 */
public class ChangeTextViewSpace extends AppCompatTextView {
    private float spacing;

    public ChangeTextViewSpace(Context context) {
        super(context);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextViewSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        // Dividing by 10 gives ems: setSpacing(2f) sets letter spacing 0.2, and getSpacing still
        // returns 2.
        setLetterSpacing(spacing / 10f);
    }
}
