/*
 * Base activity for asking runtime permissions: a subclass calls requestPermission and overrides
 * permissionSuccess and permissionFail, which here only log. If every permission is already held,
 * success is reported at once; otherwise the missing ones go to the system dialog, and
 * onRequestPermissionsResult turns the answer into success or failure for the stored request code.
 * Because the code lives in one field, only the most recent request code is matched in the
 * callback, and every result is also passed to PermissionGen. showTipsDialog can send the user to
 * this app's settings page.
 */
package com.obravan.shenhangengineer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 动态获取权限的基类
 *
 */

public class MPermissionsActivity extends AppCompatActivity {

    private final String TAG = "MPermissionsActivity";

    /**
     * Overwritten by every requestPermission call; onRequestPermissionsResult compares incoming
     * codes against it.
     */
    private int REQUEST_CODE_PERMISSION = 0x00099;

    /**
     * 申请权限
     * @param permissions
     */
    public void requestPermission(String[] permissions, int code) {
        // Stored before the check so both the immediate success path and the later system callback
        // report the caller's code.
        REQUEST_CODE_PERMISSION = code;
        if (checkPermissions(permissions)) {
            LogUtils.e(TAG,".请求的权限................................."+"requestPermission"+permissions.toString());
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else {
            LogUtils.e(TAG,".请求的权限..............................."+"ELSEELSEELSE");
            // Reached only when checkPermissions found a permission not granted, so this list
            // holds at least that one.
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
            //重写onRequestPermissionResult
            //ActivityCompat.requestPermissions这个方法中关闭弹框之后就会触发：ActivityCompat.OnRequestPermissionsResultCallback这个接口的onRequestPermissionRequestCode,
            //进入onRequestPermissionsResult，在这个方法的第一个参数中返回一个int值，这是当时传入的值，这样你就可以在这里判断到底那个弹框关闭了。
        }
    }

    /**
     * 检测所有的权限是否都已授权
     * @param permissions
     * @return
     */
    private boolean checkPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array counts as all granted and goes
        // straight to permissionSuccess.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限请求条件过滤
     * @param permissions
     * @return
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is also re-requested when shouldShowRequestPermissionRationale is true,
            // which for a granted permission adds it to the list too.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 系统请求权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Also passes the result to the PermissionGen library, whatever the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        LogUtils.e(TAG,"受到了。。。。。onRequestPermissionsResult。。。");
        // Results for any other request code reach only the superclass and PermissionGen.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUEST_CODE_PERMISSION);
            } else {
                permissionFail(REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * 确认所有的权限是否都已授权
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        // One denial fails the whole request: {GRANTED, DENIED} returns false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showTipsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system details page for this app, identified as "package:" followed by
        // getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 获取权限成功
     * @param requestCode
     */
    public void permissionSuccess(int requestCode) {
        // Hook for subclasses; the base version only logs the request code.
        Log.e(TAG, "获取权限成功=" + requestCode);
    }

    /**
     * 权限获取失败
     * @param requestCode
     */
    public void permissionFail(int requestCode) {
        Log.e(TAG, "获取权限失败=" + requestCode);
    }
}
