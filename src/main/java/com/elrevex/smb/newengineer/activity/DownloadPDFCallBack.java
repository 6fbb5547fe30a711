/*
 * Download callback for PDF files. While bytes arrive it shows a loading toast. On success it
 * dismisses that toast, shows where the file was saved and, unless checkFlag was turned off, asks
 * the system to open the file in a PDF viewer. The superclass writes the file to the given folder
 * and name, while openPDFReader looks for that name under Global.pdfRoute, so the file is only
 * found when the download folder is that path.
 */
package com.elrevex.smb.newengineer.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadPDFCallBack extends FileCallback {
    private Context mContext;
    private Activity mToActivity;
    private String fileName; //文件名
    /**
     * Defaults to true, so the first two constructors open the file; only the third constructor
     * can turn this off.
     */
    private boolean checkFlag = true;
    /**
     * Shown as a dialog toast after every completed download.
     */
    private String toastStr = "pdf文件保存在内部存储中的szgd文件里";

    public DownloadPDFCallBack(Context context, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.mContext = context;
        this.fileName = destFileName;
    }

    public DownloadPDFCallBack(Context context, Activity toActivity, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.mContext = context;
        this.mToActivity = toActivity;
        this.fileName = destFileName;
    }


    public DownloadPDFCallBack(Context context, String destFileDir, String destFileName, boolean checkFlag) {
        super(destFileDir, destFileName);
        this.mContext = context;
        this.fileName = destFileName;
        this.checkFlag = checkFlag;
    }

    @Override
    public void onBefore(BaseRequest request) {
        LogUtils.MyAllLogE("//....onBefore");
    }

    @Override
    public void onResponse(boolean isFromCache, File file, Request request, Response response) {
        LogUtils.MyAllLogE("//...下载完成.....");
        ToastUtils.dismissLoadingToast();
        ToastUtils.showDialogToastLong(mContext, toastStr);

        //调用系统查看pdf文件
        if (checkFlag) {
            openPDFReader();
        }
        LogUtils.MyAllLogE("//....onResponse Q去跳转");
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        LogUtils.MyAllLogE("//....downloadProgress 下载");
        // Called for each progress update, so the loading toast request repeats during the
        // download.
        ToastUtils.showOneLoadingToast(mContext);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        super.onError(isFromCache, call, response, e);
        LogUtils.MyAllLogE("//....onError 下载出错");
        // Dismissed here as well so the loading toast does not stay up after a failed download.
        ToastUtils.dismissLoadingToast();
    }


    /**
     * 调用系统查看pdf文件
     */
    public void openPDFReader() {
        // Builds the path from Global.pdfRoute and the stored file name; if no file is there,
        // nothing happens.
        File file = new File(Global.pdfRoute, fileName);
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When no installed app handles application/pdf, the exception is caught and the
            // method returns without any feedback.
            try {
                mContext.startActivity(intent);

            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
