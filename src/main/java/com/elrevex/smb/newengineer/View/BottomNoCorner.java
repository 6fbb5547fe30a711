/*
 * Bar with a left and a right text button over a ShadowView, inflated from btn_no_corner by the
 * two-argument constructor. That constructor fills both labels and their visibilities from the
 * BottomNoCorner styleable, so by default the left label is hidden and the right one shown.
 * setRightEnable toggles the right label and the shadow together and switches between two fixed
 * shadow colours.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.loopeer.shadow.ShadowView;

public class BottomNoCorner extends RelativeLayout{
    public TextView textViewRight;
    public TextView textViewLeft;
    private ShadowView shadowView;
    public BottomNoCorner(Context context) {
        super(context);
    }

    public BottomNoCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.btn_no_corner,this);
        textViewRight = findViewById(R.id.btn_no_corner_text_right);
        textViewLeft = findViewById(R.id.btn_no_corner_text_left);
        shadowView = findViewById(R.id.btn_no_corner_shadowview);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNoCorner);
        // Attribute indices follow the styleable order: 0 left text, 1 left visibility, 2 right
        // text, 3 right visibility.
        String left = typedArray.getString(0);
        String right = typedArray.getString(2);
        setTextViewLeft(left);
        setTextViewRight(right);
        // The left label is gone unless its attribute is true, and the right one is visible unless
        // its attribute is false.
        setLeftVisible(typedArray.getBoolean(1,false));
        setRightVisible(typedArray.getBoolean(3, true));
        typedArray.recycle();
    }

    public BottomNoCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextViewRight(String message){
        textViewRight.setText(message);
    }

    public void setTextViewLeft(String message){
        textViewLeft.setText(message);
    }

    public void setLeftVisible(boolean isShow){
        if(isShow){
            textViewLeft.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden label takes no space in the layout.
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

    /**
     * Only the right label and the shadow change; the left label keeps its state, and the two
     * shadow colours are literal values rather than resources.
     */
    public void setRightEnable(boolean isEnable){
        if(isEnable){
            textViewRight.setEnabled(true);
            shadowView.setEnabled(true);
            shadowView.setShadowColor(0x4dff5163);
        }else{
            textViewRight.setEnabled(false);
            shadowView.setEnabled(false);
            shadowView.setShadowColor(0x4df7cfd1);
        }
    }
}
