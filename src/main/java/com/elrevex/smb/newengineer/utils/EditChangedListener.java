/*
 * Counts down the remaining characters against an 18-character limit as the user types. It marks
 * the button selected once the limit is reached and removes the character before the cursor when
 * the limit is exceeded.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入内容的监听
 */
public class EditChangedListener implements TextWatcher {
	private CharSequence temp;
	private int editStart ;
	private int editEnd ;
	private TextView show;
	private EditText input;
	private Context context;
	private TextView button ;
	private final int charMaxNum = 18;

	public EditChangedListener(TextView show, EditText input, Context context, TextView button) {
		super();
		this.show = show;
		this.input = input;
		this.context = context;
		this.button = button;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Kept so afterTextChanged can compare its length with the limit.
		temp = s;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, 15 characters typed shows 3 remaining.
		int number = charMaxNum-s.length();
		show.setText("还能输入" + number + "字符");
	}

	@Override
	public void afterTextChanged(Editable s) {
		editStart = input.getSelectionStart();
		editEnd = input.getSelectionEnd();
		// Below 18 characters the button is unselected; at 18 or more it is selected.
		if (temp.length() < charMaxNum) {
			button.setSelected(false);
		} else if (temp.length() == charMaxNum) {
			button.setSelected(true);
		} else if (temp.length() > charMaxNum) {
			button.setSelected(true);
			// Deletes from one position before the cursor to the selection end, which is the last
			// typed character when nothing is selected.
			s.delete(editStart - 1, editEnd);
			int tempSelection = editStart; // 记下光标位置，setText 后恢复
			input.setText(s);
			input.setSelection(tempSelection);
		}
	}

}
