/*
 * Button made of a ShadowView and a label, inflated from bottom_logout_view. Only the two-argument
 * constructor inflates it and reads the label from the first BottomLogoutView styleable attribute,
 * so the text accessors need the view to come from XML.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.loopeer.shadow.ShadowView;

public class BottomLogoutView extends RelativeLayout {
    public ShadowView shadowView;
    private TextView mTextView;

    public BottomLogoutView(Context context) {
        super(context);
    }

    public BottomLogoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.bottom_logout_view, this);
        shadowView = findViewById(R.id.shadowview);
        mTextView = findViewById(R.id.view_logout_text);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomLogoutView);
        // An unset attribute gives null, which leaves the label blank.
        String text = typedArray.getString(0);
        typedArray.recycle();
        mTextView.setText(text);
    }

    public BottomLogoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String message) {
        mTextView.setText(message);
    }

    public String getText() {
        // Returns the label with leading and trailing whitespace removed.
        return mTextView.getText().toString().trim();
    }
}
