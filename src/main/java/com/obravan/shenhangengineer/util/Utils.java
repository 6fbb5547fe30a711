/*
 * Stateless helpers that validate phone numbers, check whether a package is installed, and read
 * the app's versionName for display or as a URL query parameter. Others measure a file, creating
 * it when it is missing, and launch a file chooser. Every method is static except isEmpty, which
 * needs an instance.
 */
package com.obravan.shenhangengineer.util;

import com.elrevex.smb.newengineer.utils.LogUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Utils {

	/**
	 * 功能描述：验证手机号是否为合法的手机号码
	 *
	 * @throws PatternSyntaxException
	 */
	public static boolean isPhoneLegal(String phoneNumber) throws PatternSyntaxException {
		// 1开头、第二位为3到9的11位号码
		if (phoneNumber != null) {
			// For example, 13800000000 matches. 12800000000 fails on the second digit, and a
			// 10-digit number fails because ^ and $ anchor the whole string.
			Pattern p = Pattern.compile("^1(3|4|5|6|7|8|9)\\d{9}$");
			Matcher m = p.matcher(phoneNumber);
			return m.matches();
		}
		return false;
	}
	/**
	 * 判断输入域是否为空
	 */
	public boolean isEmpty(String str) {
		// A string holding only whitespace counts as empty because of trim().
		if (str == null || str.trim().equals("")) {
			return true;
		}
		return false;
	}
	/**
	 * 检查包信息 是否安装apk
	 */
	public static boolean checkPackInfo(Context context,String packname) {
		PackageInfo packageInfo = null;
		try {
			// A missing package throws NameNotFoundException, which is printed and leaves
			// packageInfo null, so the method returns false.
			packageInfo = context.getPackageManager().getPackageInfo(packname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 获得应用软件的版本号
	 */
	public static String getAppVersion(Context context) {
		PackageInfo pi;
		String version = "";
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure it returns a fixed "unknown version" text instead of an empty string, so
			// callers always have something to display.
			version = "版本号未知";
		}
		return version;
	}
	public static String getCurrentVersion(Context context, String requestUrl) {
		String version = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
			// Returns only the query fragment to append. A URL that already has "?" gets
			// "&currentVersion=" plus versionName; otherwise it gets "?currentVersion=". On
			// failure the empty string leaves the URL unchanged.
			if (!TextUtils.isEmpty(requestUrl)) {
				if(requestUrl.contains("?")){
					version = "&currentVersion="+version;
				}else {
					version = "?currentVersion="+version;
				}
			}else {
				// A null or empty URL is treated as having no query string. For example,
				// versionName 2.1 with a URL ending in "?a=1" yields "&currentVersion=2.1".
				version = "?currentVersion="+version;
			}
		} catch (Exception e) {
			e.printStackTrace();
			version = "";
		}
		return version;
	}
	/**
	 * 获取文件大小，文件不存在时创建空文件
	 *
	 * @throws Exception
	 */
	public static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			try {
				// available() gives the number of bytes readable without blocking, which is used
				// as the size. The finally block closes the stream even if that call throws.
				size = fis.available();
			} finally {
				fis.close();
			}
			LogUtils.e("TAG","获取文件大小:"+size);
		} else {
			// A missing file is created empty and 0 is returned. createNewFile throws if the
			// parent directory does not exist, and that exception reaches the caller.
			f.createNewFile();
			Log.e("TAG", "文件不存在!");
		}

		return size;
	}
	/**
	 * 打开文件选择器
	 *
	 */
		public static void getAllData(int requesrCode, Activity activity){
			// Wraps the file library's GET_CONTENT intent in a system chooser; the chosen file
			// arrives in the activity's onActivityResult under requesrCode.
			Intent target = FileUtils.createGetContentIntent();
			Intent target1 = Intent.createChooser(target, "文件选择");
			try {
				// If no app can handle the intent, ActivityNotFoundException is swallowed and
				// nothing is shown.
				activity.startActivityForResult(target1, requesrCode);
			} catch (ActivityNotFoundException e) {
			}
		}




}
