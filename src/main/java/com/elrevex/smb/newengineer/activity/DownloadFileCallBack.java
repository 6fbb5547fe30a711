/*
 * Download callback that logs each stage and, once the file has been saved, opens PdfActivity from
 * the stored context. The destination folder and name go straight to the FileCallback superclass,
 * which writes the file.
 */
package com.elrevex.smb.newengineer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFileCallBack extends FileCallback {
    private Context mContext;
    private Activity mToActivity;

    public DownloadFileCallBack(Context context, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.mContext = context;
    }

    public DownloadFileCallBack(Context context, Activity toActivity, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.mContext = context;
        this.mToActivity = toActivity;
    }
    @Override
    public void onBefore(BaseRequest request) {
        LogUtils.MyAllLogE("//....onBefore");
    }

    @Override
    public void onResponse(boolean isFromCache, File file, Request request, Response response) {
        // Starts PdfActivity without passing the downloaded file; it only launches after the
        // download has finished.
        Intent intent = new Intent(mContext,PdfActivity.class);
        mContext.startActivity(intent);
        LogUtils.MyAllLogE("//....onResponse Q去跳转");
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

        LogUtils.MyAllLogE("//....downloadProgress 下载");
    }
    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        // Keeps the superclass error handling before logging the failure.
        super.onError(isFromCache, call, response, e);
        LogUtils.MyAllLogE("//....onError 下载出错");
    }

}
