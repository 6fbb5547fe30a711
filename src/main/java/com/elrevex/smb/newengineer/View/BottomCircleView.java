/*
 * Compound button drawn as a ShadowView card with a text label, inflated from view_btn_circle.
 * Only the two-argument constructor inflates the layout and finds the child views. The other
 * constructors leave those fields null, so the methods here need the view to be built from XML.
 * setClickAble swaps between two colour pairs and toggles focusability, and getClickAble reads
 * that focusability back as the state.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.loopeer.shadow.ShadowView;

public class BottomCircleView extends RelativeLayout {
    public ShadowView mShadowView;
    private TextView mTextView;
    private RelativeLayout rl_circle;

    public BottomCircleView(Context context) {
        super(context);
    }

    public BottomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_btn_circle, this);
        mShadowView = findViewById(R.id.view_btn_circle_shadow);
        mTextView = findViewById(R.id.view_btn_circle_text);
        rl_circle = findViewById(R.id.rl_circle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCircleView);
        // Index 0 is the first attribute of the styleable; an unset attribute gives null and so a
        // blank label.
        String text = typedArray.getString(0);
        mTextView.setText(text);
        // The TypedArray is recycled only after the text has been copied out of it.
        typedArray.recycle();
        // Where setClickAble is never called, the card shows in its enabled colours.
        mShadowView.setBackgroundClr(getResources().getColor(R.color.m));
        mShadowView.setShadowColor(getResources().getColor(R.color.p));
    }

    public BottomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String message) {
        mTextView.setText(message);
    }

    /**
     * State is shown only through colours and the ShadowView's focusability; this view's own
     * enabled and clickable flags are not touched.
     */
    public void setClickAble(boolean isAble) {
        if (isAble) {
            mShadowView.setBackgroundClr(getResources().getColor(R.color.m));
            mShadowView.setShadowColor(getResources().getColor(R.color.p));
            mShadowView.setFocusable(true);
            mShadowView.setFocusableInTouchMode(true);
        } else {
            mShadowView.setBackgroundClr(getResources().getColor(R.color.o));
            mShadowView.setShadowColor(getResources().getColor(R.color.o_30));
            mShadowView.setFocusable(false);
            mShadowView.setFocusableInTouchMode(false);
        }
    }

    public boolean getClickAble() {
        // Reflects the focusable flag set by setClickAble; before any call it is whatever the
        // inflated layout gives the ShadowView.
        return mShadowView.isFocusable();
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    /**
     * The value is handed to ShadowView unchanged, with no dp conversion here.
     */
    public void setShadowMarginTop(int mTop) {
        mShadowView.setShadowMarginTop(mTop);
    }

    /**
     * Also passed unchanged; the constructor does not set a vertical offset, so the layout's value
     * holds until this is called.
     */
    public void setShadowDy(int dy) {
        mShadowView.setShadowDy(dy);
    }

}
