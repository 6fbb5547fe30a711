/*
 * Opens this app's system details page, where the user can grant permissions by hand.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的权限设置页（应用详情页），用户拒绝权限后用来手动开启
 */
public class PermissionPageUtils {
    private final Activity mActivity;

    public PermissionPageUtils(Activity activity) {
        mActivity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects which app's details page opens.
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        // NEW_TASK opens the settings page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // If no activity handles the details intent, the general settings screen opens
            // instead.
            mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
