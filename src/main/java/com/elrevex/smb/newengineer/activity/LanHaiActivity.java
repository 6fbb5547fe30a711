/*
 * Downloads a PDF from a fixed URL to Global.pdfRoute under Global.pdfName. On newer API levels it
 * first asks for storage permission. setPowerRequest either starts the download or requests
 * permission, and onRequestPermissionsResult starts it once permission is granted. Each request is
 * tagged with the activity, so onDestroy cancels any download still running. onResume uses
 * flagBack to close the screen when the user comes back to it.
 */
package com.elrevex.smb.newengineer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.lzy.okhttputils.OkHttpUtils;

public class LanHaiActivity extends AppCompatActivity {
    /**
     * Started in onRequestPermissionsResult when the result carries REQUEST_PHONE_CODE.
     */
    private Intent mPhoneIntent;
    private static int REQUEST_PHONE_CODE=2001;
    private TextView title;

    //申请外存储写入权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Lets onRequestPermissionsResult tell the storage request apart from REQUEST_PHONE_CODE.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    String pdfUrl ="";
    /**
     * False until the first onResume, which sets it to true.
     */
    private boolean flagBack=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanhai_h5);

        initView();

    }

    private void initView() {
        pdfUrl = "https://files.example/cloudAccount/LHIntroduce.pdf";
        setPowerRequest();
    }

    /**
     * API 21 以上动态申请权限
     */
    public void setPowerRequest() {
        // The permission check runs only above API 21. On API 21 and below the download starts
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // Only the write permission is checked, but both storage permissions are requested
            // together.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,REQUEST_PERMISSION_CODE);
            } else {
                OkHttpUtils.get(pdfUrl)
                        .tag(this)
                        .execute(new DownloadFileCallBack(this,Global.pdfRoute, Global.pdfName));

            }
        } else {
            OkHttpUtils.get(pdfUrl)
                    .tag(this)
                    .execute(new DownloadFileCallBack(this,Global.pdfRoute, Global.pdfName));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            //判断取消或者确定
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Permission results arrive before the resume that follows the dialog. Clearing the
            // flag here makes that resume set it again instead of finishing.
            flagBack=false;
            // grantResults can be empty when the request is interrupted. Only the first entry, the
            // read permission, decides whether the download starts.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("MainActivity", "申请的权限成功：");
                OkHttpUtils.get(pdfUrl)
                        .tag(this)
                        .execute(new DownloadFileCallBack(this, Global.pdfRoute, Global.pdfName));
            } else {
                //申请权限失败
                Log.e("MainActivity", "申请的权限失败：");
            }
        }else if(requestCode==REQUEST_PHONE_CODE){
            startActivity(mPhoneIntent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("//...返回了啊");
        // The first resume just sets the flag. Any later resume, such as coming back from another
        // screen (but not from the storage permission dialog), finishes this activity.
        if(flagBack){
            finish();
        }else{
            flagBack=!flagBack;
        }
    }

    /**
     * cancelTag uses the same activity tag passed to each get() call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除本页面的请求
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
