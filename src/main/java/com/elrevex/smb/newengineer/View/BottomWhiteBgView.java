/*
 * Pair of left and right text buttons on a white background, inflated from btn_white_bg by the
 * two-argument constructor. It reads the BottomNoCorner styleable, so it takes the same four XML
 * attributes with the same order and defaults as BottomNoCorner. It has no shadow and no enable
 * switch.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

public class BottomWhiteBgView extends RelativeLayout {
    public TextView textViewRight;
    public TextView textViewLeft;

    public BottomWhiteBgView(Context context) {
        super(context);
    }

    public BottomWhiteBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.btn_white_bg,this);
        textViewRight = findViewById(R.id.btn_white_text_right);
        textViewLeft = findViewById(R.id.btn_white_text_left);
        // Index 0 is the left text, 1 left visibility, 2 right text and 3 right visibility.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNoCorner);
        String left = typedArray.getString(0);
        String right = typedArray.getString(2);
        setTextViewLeft(left);
        setTextViewRight(right);
        // With no attributes set, the left label starts hidden and the right one shown.
        setLeftVisible(typedArray.getBoolean(1,false));
        setRightVisible(typedArray.getBoolean(3, true));
        typedArray.recycle();
    }

    public BottomWhiteBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextViewRight(String message){
        textViewRight.setText(message);
    }

    public void setTextViewLeft(String message){
        textViewLeft.setText(message);
    }

    /**
     * Hiding uses GONE, so the label also gives up its space in the layout.
     */
    public void setLeftVisible(boolean isShow){
        if(isShow){
            textViewLeft.setVisibility(VISIBLE);
        }else{
            textViewLeft.setVisibility(GONE);
        }
    }

    public void setRightVisible(boolean isShow){
        if(isShow){
            textViewRight.setVisibility(VISIBLE);
        }else{
            textViewRight.setVisibility(GONE);
        }
    }
}
