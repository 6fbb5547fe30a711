/*
 * AutoCompleteTextView subclass with no added behaviour; its three constructors pass straight to
 * the parent, so it can be inflated from layout XML with or without a style attribute.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 登录、认证页的输入框（可带联想列表的 EditText）
 */
public class LoginAutoCompleteEdit extends AutoCompleteTextView {

    public LoginAutoCompleteEdit(Context context) {
        super(context);
    }

    public LoginAutoCompleteEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginAutoCompleteEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
