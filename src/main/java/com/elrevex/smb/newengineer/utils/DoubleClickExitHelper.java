/*
 * Keeps the activity given at construction in a final field.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.Activity;

/**
 * 双击返回键退出的帮助类，持有所在的界面
 */
public class DoubleClickExitHelper {
    private final Activity mActivity;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }
}
