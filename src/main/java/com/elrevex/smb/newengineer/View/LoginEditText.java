/*
 * An input field inside a frame with a top divider line. Its enabled, clickable and focusable
 * states, hint, length limit, keyboard type and allowed characters all come from the LoginEditText
 * attributes. init applies these in one pass inside try/finally, so the attribute array is
 * recycled even if a step throws. When the toggle attribute is set, an eye icon appears and its
 * clicks call togglePassword, which flips showPassword and swaps both the icon and the masking.
 * The remaining methods let callers read or set the text and change editability, clickability and
 * focusability at run time.
 */
package com.elrevex.smb.newengineer.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;

/**
 * 输入编辑框，可设置是否可编辑、可点击、可获取焦点，并可切换显示或隐藏密码。
 */
public class LoginEditText extends FrameLayout {
    private static final String TAG = LoginEditText.class.getSimpleName();
    private EditText editText;
    private ImageView imageValidfy;
    private View topLine;
    private boolean showPassword = false;
    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context,R.layout.login_edit_text,this);
        editText = findViewById(R.id.editText);
        topLine = findViewById(R.id.topLine);

        // Read through the theme with no default style attribute or style, so only XML and theme
        // values count.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.LoginEditText,0,0);

        try {
            // The top line at index 9 is shown unless the attribute is set to false.
            boolean isOK = typedArray.getBoolean(9,true);
            topLine.setVisibility(isOK?View.VISIBLE:View.GONE);
            // Indices 4, 3 and 5 set enabled, clickable and focusable in turn, each defaulting to
            // true.
            isOK = typedArray.getBoolean(4,true);
            if(isOK){
                editText.setEnabled(true);
            }else {
                editText.setEnabled(false);
            }
            isOK = typedArray.getBoolean(3, true);
            if(isOK){
                editText.setClickable(true);
            }else {
                editText.setClickable(false);
            }

            isOK = typedArray.getBoolean(5,true);
            if(isOK){
                editText.setFocusable(true);
            }else {
                editText.setFocusable(false);
            }

            String text = typedArray.getString(2);
            if(text == null)text = "";
            editText.setHint(text);

            final int maxLength = typedArray.getInt(7, 50);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

            // Index 0 forces password mode below, whatever the type attribute says.
            boolean password = typedArray.getBoolean(0, false);

            // imageValidfy is assigned only here, and togglePassword is reached only through this
            // listener, so togglePassword never runs with the icon unset.
            isOK = typedArray.getBoolean(8,false);
            if(isOK){
                imageValidfy = findViewById(R.id.imageValify);
                imageValidfy.setVisibility(View.VISIBLE);
                imageValidfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePassword();
                    }
                });
                // The icon is resized to fit its drawable.
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) imageValidfy.getLayoutParams();
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                imageValidfy.setLayoutParams(layoutParams);
                imageValidfy.setImageResource(R.drawable.ic_password_normal);
            }
            //设置编辑框的类型，0表示正常，1表示密码框，2表示电话号码
            int val = password ? 1 : typedArray.getInt(6,0);
            // Type 1 uses the password variation and masks the characters, and type 2 gives a
            // phone keyboard. Type 0 or any other value keeps the layout's settings.
            if(val == 1) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if(val == 2){
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            String digitsString = typedArray.getString(1);
            // setFilters replaces the whole array, so the length filter is created again next to
            // the DigitsKeyListener, which also acts as an input filter. With a limit of 11 and
            // the set "0123456789", typing "12a" leaves "12".
            if(digitsString != null && !digitsString.isEmpty()){
                // 保留长度限制，同时限制可输入的字符
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength),
                        DigitsKeyListener.getInstance(digitsString)});
            }

        }finally {
            typedArray.recycle();
        }


    }

    /**
     * The flag flips first, so the first tap reveals the text and shows the open-eye icon, and the
     * second tap masks it again; each tap then moves the cursor to the end.
     */
    private void togglePassword(){

        showPassword = !showPassword;
        if(showPassword){
            imageValidfy.setImageResource(R.drawable.ic_password_show);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            imageValidfy.setImageResource(R.drawable.ic_password_normal);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.length());
    }

    public String getTextString() {
        // Returns the text exactly as typed, without trimming.
        return editText.getText().toString();
    }

    public void setTextString(String content) {
        // The content goes straight to setText, so the length and character filters still apply to
        // it.
        editText.setText(content);
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * 判断该输入框是否可编辑的
     * @return boolean
     */
    public boolean isEditable(){
        return editText.isEnabled();
    }

    /**
     * 将该输入框设置为可编辑的
     */
    public void setEnableEdit(){
        editText.setEnabled(true);
    }

    /**
     * 将该输入框设置为不可编辑的
     */
    public void setUnEnableEdit(){
        editText.setEnabled(false);
    }

    /**
     * 判断该输入框是否是可点击的
     */
    @Override
    public boolean isClickable(){
        // Overrides the frame's own check to report whether the inner EditText is clickable.
        return editText.isClickable();
    }

    /**
     * 将该输入框设置为可点击的
     */
    public void setMyClickable(){editText.setClickable(true);}
    /**
     * 将该输入框设置为不可点击的
     */
    public void setMyUnClickable(){editText.setClickable(false);}
    /**
     * 判断该输入框当前是否已获得焦点
     */
    public boolean isMyFocusable(){return editText.isFocused();}
    /**
    * 将该输入框设置为可获取焦点的
    */
    public void setMyFocusable() {editText.setFocusable(true);}

    /**
     * 将该输入框设置为不可获取焦点的
     */
    public void setMyUnFocusable(){ editText.setFocusable(false);}
    /**
     * 设置输入框为数字键盘。
     */
    public void setNum() {
        // Replaces the input type with the plain number class, dropping any password or phone type
        // set in init.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER );
    }
}
