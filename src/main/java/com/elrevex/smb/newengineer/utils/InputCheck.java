/*
 * Checks email and phone strings with regular expressions. Each check method returns the same
 * result as its matcher and shows a toast when the value fails.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于检查输入的合法性
 */
public class InputCheck {

	public static boolean isEmail(String email) {
		boolean result = false;
		if (email != null && email.length() > 0) {
			String rule = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
			Pattern p = Pattern.compile(rule);
			Matcher m = p.matcher(email);
			result = m.matches();
		}
		return result;
	}

	public static boolean isPhone(String phone) {
		// Exactly 11 digits; the anchors make find act as a full match.
		String rule = "^[0-9]{11}$";
		Pattern p = Pattern.compile(rule);
		Matcher m = p.matcher(phone);
		return m.find();
	}

	public static boolean checkEmail(Context context, String email) {
		boolean result = isEmail(email);
		if (!result)
			ToastUtils.set(context, "您输入的 Email 格式错误");
		return result;
	}

	public static boolean checkPhone(Context context, String phone) {
		boolean result = isPhone(phone);
		if (!result)
			ToastUtils.set(context, "您输入的电话号码格式错误");
		return result;
	}


	public static boolean isPhoneNumber(String phoneNumber) {
		// Eleven digits starting with 1, with a second digit from 3 to 9: "13812345678" passes and
		// "12012345678" fails.
		String rule = "^1(3|4|5|6|7|8|9)\\d{9}$";
		Pattern p = Pattern.compile(rule);
		Matcher m = p.matcher(phoneNumber);
		return m.find();
	}

	public static boolean checkPhoneNumber(Context context, String phoneNumber) {
		boolean result = isPhoneNumber(phoneNumber);
		if (!result)
			ToastUtils.set(context, "您输入的电话号码格式错误");
		return result;
	}



}
