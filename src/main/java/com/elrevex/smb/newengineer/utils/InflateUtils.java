/*
 * Inflates layouts through the application context in AllApplication.appContext, so no Activity is
 * needed; root and attachToRoot are passed straight to LayoutInflater.inflate.
 */
package com.elrevex.smb.newengineer.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.achuanxin.AllApplication;

public class InflateUtils {

	/**
	 * 用应用上下文加载布局
	 */
	public static View inflate(int resId, ViewGroup root, boolean attachToRoot) {
		LayoutInflater inflater = LayoutInflater.from(AllApplication.appContext);
		View result = inflater.inflate(resId, root, attachToRoot);
		return result;
	}

}
