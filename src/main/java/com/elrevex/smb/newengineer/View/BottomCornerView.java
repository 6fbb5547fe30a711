/*
 * Rounded button built from a ShadowView card and a text label, inflated from btn_corner by the
 * two-argument constructor only. That constructor sets an 8dp vertical shadow offset and applies
 * the label text and size from the BottomCornerView styleable. setEnabled is overridden to switch
 * the label and the card together and to swap the shadow colour.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.loopeer.shadow.DensityUtil;
import com.loopeer.shadow.ShadowView;

public class BottomCornerView extends RelativeLayout {
    public ShadowView mShadowView;
    private TextView textView;

    public BottomCornerView(Context context) {
        super(context);
    }

    public BottomCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.btn_corner, this);
        textView = findViewById(R.id.btn_corner_text);
        mShadowView = findViewById(R.id.btn_corner_shadow_view);
        // 8dp is converted to pixels through DensityUtil before being applied.
        mShadowView.setShadowDy(DensityUtil.dip2px(getContext(), 8.0F));
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCornerView);
        // Index 1 holds the text and index 0 the size, following the styleable's attribute order.
        String text = typedArray.getString(1);
        // The size defaults to 18 when the attribute is absent; setTextSize reads the number as
        // sp, so the default is 18sp.
        int textSize = typedArray.getInt(0, 18);
        typedArray.recycle();
        textView.setText(text);
        textView.setTextSize(textSize);
    }

    public BottomCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the children change state here; this view's own enabled flag is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            textView.setEnabled(true);
            textView.setFocusable(true);
            mShadowView.setEnabled(true);
            mShadowView.setShadowColor(getResources().getColor(R.color.o));
        } else {
            textView.setEnabled(false);
            textView.setFocusable(false);
            mShadowView.setEnabled(false);
            mShadowView.setShadowColor(getResources().getColor(R.color.white));
        }
    }

    public String getText() {
        // Strips surrounding whitespace, while setText stores the message as given.
        return textView.getText().toString().trim();
    }

    public void setText(String message) {
        textView.setText(message);
    }


}
