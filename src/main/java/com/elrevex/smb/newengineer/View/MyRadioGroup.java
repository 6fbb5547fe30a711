/*
 * RadioGroup with only the two standard constructors and no added behaviour, so it can be made in
 * code or inflated from XML.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 市场页的标签栏: 装着各标签 RadioButton 的 RadioGroup
 */
public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
