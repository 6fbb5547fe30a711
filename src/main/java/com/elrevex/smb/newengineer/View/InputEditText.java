/*
 * Wraps an EditText with an icon on the right whose role depends on a type string read from
 * attributes. For type "0" the icon shows only while there is text and clears it when tapped; for
 * type "1" it toggles the password between hidden and shown. The two-argument constructor inflates
 * view_input_edit and applies every styled attribute: icon image and visibility, hint, length
 * limit, input kind and allowed digits. The public methods change the same field afterwards.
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

public class InputEditText extends RelativeLayout{
    public EditText mEditText;
    private ImageView mRightIcon;
    // "0": 普通文本（右侧图标清空内容），"1": 密码（右侧图标切换明文）
    private String mInputType = "0";
    /**
     * Flips on each icon tap in type "1"; false means the next tap reveals the text.
     */
    private boolean pwdIsHide = false;

    public InputEditText(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, and the setters and getters depend on it.
     */
    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.view_input_edit, this);
        mEditText = (EditText) findViewById(R.id.view_input_edit);
        mRightIcon = (ImageView) findViewById(R.id.view_input_icon);
        // Read by index in the InputEditText styleable, each with a default: icon 5
        // (search_delete), hint 2, icon visibility 3 (false), type 6, max length 1 (50), input
        // kind 4 (-1, none), digits 0.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.InputEditText);
        int image = array.getResourceId(5, R.mipmap.search_delete);
        mRightIcon.setImageResource(image);
        String hint = array.getString(2);
        mEditText.setHint(hint);

        boolean iconVisible = array.getBoolean(3, false);
        if (iconVisible) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }

        // Null when the attribute is absent. Every later comparison checks isEmpty first, so null
        // acts as an unrecognised type and the icon does nothing.
        mInputType = array.getString(6);

        int maxLength = array.getInt(1, 50);
        // Replaces any filters from the layout with a single length cap, 50 characters by default.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mEditText.setFilters(filters);

        int inputKind = array.getInt(4, -1);
        // Kind 0 gives a phone keypad. Kind 1 masks the text without changing the keyboard. Kind 2
        // masks it while using a visible-password keyboard. Kind 3 gives an email keyboard. Any
        // other value leaves the layout's input type alone.
        if (inputKind == 0) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputKind == 1) {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else if (inputKind == 2){
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            mEditText.setInputType(inputType);
        }else if (inputKind == 3){
            mEditText.setInputType (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        String digitsString = array.getString(0);
        array.recycle();
        // A non-empty digits string limits typing to those characters. Setting a key listener also
        // sets the input type, so it overrides the kind chosen above.
        if (!TextUtils.isEmpty(digitsString)) {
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
                // Only type "0" ties icon visibility to content; for other types the visibility
                // set by the attribute holds. For example, typing a first character shows the icon
                // and deleting the last one hides it.
                if (!TextUtils.isEmpty(mInputType) && mInputType.equals("0")) {
                    if (s.toString().length() > 0) {
                        mRightIcon.setVisibility(View.VISIBLE);
                    } else {
                        mRightIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mInputType) && mInputType.equals("0")) {
                    // Clearing fires afterTextChanged, which hides the icon again.
                    mEditText.setText("");
                } else if (!TextUtils.isEmpty(mInputType) && mInputType.equals("1")) {
                    if (!pwdIsHide) {
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        // The cursor goes to the length of the trimmed text, which is the end
                        // unless the text ends in spaces.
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

    public void setRightIcon(int res) {
        mRightIcon.setImageResource(res);
    }

    public void setRightIconIsVisible(boolean visible) {
        if (visible) {
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Trimmed, so callers never get leading or trailing spaces; an empty field yields an empty
     * string.
     */
    public String getEditString() {
        return mEditText.getText().toString().trim();
    }

    public void setString(String string) {
        // Null or empty input is ignored, so this cannot clear the field.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        mEditText.setText(string);
        // The cursor goes after the trimmed length, capped at the field length because the length
        // filter may have cut the text. For example, a 60-character string under the default cap
        // of 50 puts the cursor at 50.
        mEditText.setSelection(Math.min(string.trim().length(), mEditText.length()));
    }

    public void setNum() {
        // Replaces the whole input type, dropping any phone, email or visible-password kind set by
        // attributes.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setHintText(String hintStr) {
        mEditText.setHint(hintStr);
    }

}
