/*
 * Checks for a newer version. checkUpdate passes this object to SettingUpdateManagerBiz as the
 * listener, and the reply comes back through SettingUpManagerInterface, which compares the
 * server's version name with the installed one. A non-empty, different name shows a dialog whose
 * positive button opens the download address with a view intent; otherwise noUpdate runs, which
 * subclasses can override to stay silent.
 */
package com.obravan.shenhangengineer.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.SettingUpdateManagerBiz;
import com.obravan.shenhangengineer.interfacelistener.SettingUpManagerInterface;
import com.obravan.shenhangengineer.javabeen.SettingUpdateManagerJB;

/**
 * 检查更新 (settings): asks the server for the newest version; a different version name offers the
 * download, the same one says the app is up to date.
 */
public class UpdateManager implements SettingUpManagerInterface {

    /**
     * Used for the request, the toast and the dialog; an AlertDialog needs an Activity context to
     * show.
     */
    protected final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        SettingUpdateManagerBiz.getSettingUpdateManagerBiz(context, this);
    }

    @Override
    public void SettingUpManagerInterface(SettingUpdateManagerJB settingUpdateManagerJB) {
        // The reply can arrive after the screen has started finishing; returning here avoids
        // showing a toast or dialog on it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A null reply is treated like a missing version name and ends in noUpdate.
        String newest = settingUpdateManagerJB == null ? null : settingUpdateManagerJB.getVersionName();
        // Plain string inequality, not a version order: a server name of 1.2 against an installed
        // 1.3 still offers the dialog, while a null or empty name goes to noUpdate.
        if (!TextUtils.isEmpty(newest) && !newest.equals(SettingUpdateManagerBiz.getVerName(context))) {
            showNoticeDialog(newest, settingUpdateManagerJB.getDownloadUrl());
        } else {
            noUpdate();
        }
    }

    /**
     * Hook for the up-to-date case; the base version shows a short toast.
     */
    protected void noUpdate() {
        Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }

    private void showNoticeDialog(String newest, final String downloadUrl) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + newest + "，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An empty address only closes the dialog; otherwise whatever app handles
                        // the view intent opens it.
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
