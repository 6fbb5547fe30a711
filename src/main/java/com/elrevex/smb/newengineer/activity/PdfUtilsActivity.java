/*
 * Downloads a PDF whose URL and id arrive as intent extras. The file is saved in the directory
 * held in Global.pdfRoute, named by getName followed by Global.pdfName. Above API 21 it first
 * checks the write-storage permission; if that is missing, it requests read and write, and the
 * download starts from onRequestPermissionsResult once access is granted. A long toast giving the
 * save location is shown before each download. Requests are tagged with the activity, so onDestroy
 * cancels any that are still running.
 */
package com.elrevex.smb.newengineer.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;

public class PdfUtilsActivity extends AppCompatActivity {
    private static int REQUEST_PHONE_CODE = 2001;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    private Intent mPhoneIntent;
    private TextView title;
    String pdfUrl = "";
    String getId = "";
    private boolean flagBack = false;
    private String toastStr = "pdf文件保存在内部存储中的szgd文件里";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanhai_h5);
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        // Nothing is downloaded when the URL extra is missing or empty. The screen then only shows
        // its layout.
        if (intent != null) {
            pdfUrl = intent.getStringExtra("pdfUrl");
            getId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(pdfUrl)) {
                setPowerRequest();
            }
        }
    }

    public void setPowerRequest() {
        // Above API 21 the write permission is checked first. On API 21 and below, the download
        // starts at once.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            int permission = ActivityCompat.checkSelfPermission(PdfUtilsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only the write permission is checked, but both read and write are requested. The
            // download then waits for onRequestPermissionsResult.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {
                ToastUtils.showDialogToastLong(this, toastStr);
                // The tag lets onDestroy cancel this request. DownloadPDFCallBack receives the
                // target directory and the file name.
                OkHttpUtils.get(pdfUrl)
                        .tag(this)
                        .execute(new DownloadPDFCallBack(this, Global.pdfRoute, getName() + Global.pdfName));

            }
        } else {
            ToastUtils.showDialogToastLong(this, toastStr);
            OkHttpUtils.get(pdfUrl)
                    .tag(this)
                    .execute(new DownloadPDFCallBack(this, Global.pdfRoute, getName() + Global.pdfName));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CODE) {
            flagBack = false;

            // Only the first result, for read storage, is checked. A denial only logs a message,
            // and nothing is downloaded.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("MainActivity", "申请的权限成功：");
                ToastUtils.showDialogToastLong(this, toastStr);
                OkHttpUtils.get(pdfUrl)
                        .tag(this)
                        .execute(new DownloadPDFCallBack(this, Global.pdfRoute, getName() + Global.pdfName));
            } else {
                Log.e("MainActivity", "申请的权限失败：");
            }
        } else if (requestCode == REQUEST_PHONE_CODE) {
            startActivity(mPhoneIntent);
        }
    }

    /**
     * Keeps only the last path segment of the id, so "a/b/report" gives "report". An empty id, or
     * a segment of "." or "..", falls back to the current time formatted as
     * year-month-day-hour-minute-second.
     */
    private String getName() {
        String idName = TextUtils.isEmpty(getId) ? null : new File(getId).getName();
        if (TextUtils.isEmpty(idName) || ".".equals(idName) || "..".equals(idName)) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String date = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
            return date;
        } else {
            return idName;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//...返回了啊");


        // The first resume, and the one after a permission result, only set the flag. Every later
        // resume, when the user comes back to this screen, finishes the activity.
        if (flagBack) {
            finish();
        } else {
            flagBack = !flagBack;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any download still running under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
