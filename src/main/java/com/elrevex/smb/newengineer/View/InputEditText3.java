/*
 * An input box with one right-side icon, inflated from a code-entry layout, whose icon either
 * clears the text or switches password masking depending on a mode string. The attribute
 * constructor applies the hint, the icon, its visibility, the mode, a length limit and an
 * input-box type that picks keyboard or masking. It then applies an optional allowed-character set
 * and attaches a text watcher and an icon click listener, both of which branch on the mode. Mode
 * "0" shows the icon only while text exists and clears the box on tap. Mode "1" swaps masking and
 * icon on each tap and flips pwdIsHide.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.R;

public class InputEditText3 extends RelativeLayout {
    public EditText mEditText;
    private ImageView mRightIcon;
    /**
     * Mode "0" selects clear-text behaviour and "1" selects show/hide password. Any other value,
     * null included, leaves both listeners inert.
     */
    private String mInputType = "0";
    //false表示隐藏，true表示显示
    private boolean pwdIsHide = false;

    /**
     * No layout is inflated here, so the child views stay null; the methods below need an instance
     * built with the attribute constructor.
     */
    public InputEditText3(Context context) {
        super(context);
    }

    public InputEditText3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        View.inflate(getContext(), R.layout.view_input_code, this);

        mEditText = findViewById(R.id.view_input_edit);
        mRightIcon = findViewById(R.id.view_input_icon);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.InputEditText);
        // Index 5 holds the icon drawable; the search-delete image is the fallback.
        mRightIcon.setImageResource(typedArray.getResourceId(5, R.mipmap.search_delete));
        String textId = typedArray.getString(2);
        mEditText.setHint(textId);
        boolean iconIsVisible = typedArray.getBoolean(3, false);
        if (iconIsVisible) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }
        // Replaces the "0" default; an unset attribute yields null and disables both listeners.
        mInputType = typedArray.getString(6);
        final int maxLenght = typedArray.getInt(1, 50); //输入字符串的最大长度, 不设置默认为50
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});

        //按输入框类型设置输入方式
        int InputBoxType = typedArray.getInt(4, -1);

        if (InputBoxType == 0) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (InputBoxType == 1) {
            // Type 1 only masks the characters and leaves the input type unchanged.
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (InputBoxType == 2) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码
            // Type 2 sets both the masking and the visible-password input type.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (InputBoxType == 3) {
            // Type 3 gives an email-address keyboard.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        // Read after the type switch, so the allowed-character key listener is installed last.
        String digitsString = typedArray.getString(0);
        typedArray.recycle();
        if(!TextUtils.isEmpty(digitsString)){
            mEditText.setKeyListener(DigitsKeyListener.getInstance(digitsString));
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clear mode ties the icon's visibility to whether the box is empty.
                if (!TextUtils.isEmpty(mInputType) && mInputType.equals("0")) {
                    if (s.toString().length() > 0) {
                        mRightIcon.setVisibility(VISIBLE);
                    } else {
                        mRightIcon.setVisibility(GONE);
                    }
                }
            }
        });

        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mInputType) && mInputType.equals("0")) {
                    mEditText.setText("");
                } else if (!TextUtils.isEmpty(mInputType) && mInputType.equals("1")) {
                    // A false pwdIsHide means the text is currently masked, so this branch reveals
                    // it.
                    if (!pwdIsHide) {
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // The cursor goes to the trimmed length, so trailing spaces stay after it.
                        mEditText.setSelection(mEditText.getText().toString().trim().length());
                        mRightIcon.setImageResource(R.mipmap.ic_password_show);
                    } else {
                        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mEditText.setSelection(mEditText.getText().toString().trim().length());
                        mRightIcon.setImageResource(R.mipmap.ic_password_normal);
                    }
                    pwdIsHide = !pwdIsHide;
                }
            }
        });
    }

    public void setRightIcon(int id) {
        mRightIcon.setImageResource(id);
    }

    public void setRightIconIsVisible(boolean visible) {
        if (visible) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }
    }

    public String getEditString() {
        return mEditText.getText().toString().trim();
    }

    public void setString(String edit_string) {
        // Null or empty input leaves the existing text untouched.
        if (TextUtils.isEmpty(edit_string)) {
            return;
        }
        mEditText.setText(edit_string);
        // setText passes through the length filter, so the clamp keeps the selection inside the
        // possibly shorter stored text; with a limit of 4, "abcdef" gives min(6, 4) = 4.
        mEditText.setSelection(Math.min(edit_string.trim().length(), mEditText.length()));
    }

    /**
     * 设置输入框为数字键盘。
     */
    public void setNum() {
        // Replaces the input type with the plain number class, dropping any phone, password or
        // email type set in the constructor.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setHintText(String hintText) {
        mEditText.setHint(hintText);
    }
}
