/*
 * A WebView chrome client that uses JavaScript alerts as a message channel. The alert text is
 * parsed as JSON into a WebviewBean, and a method of "saveQrCodeImg" either requests storage
 * permission or renders imageStr as a 300×300 QR code and saves it to the gallery. File-chooser
 * requests, from both the legacy openFileChooser overloads and onShowFileChooser, are handed to
 * the callback given to the constructor. The context must be an Activity whenever a permission
 * request is made, because it is cast for that call.
 */
package com.obravan.shenhangengineer.util;

import com.elrevex.smb.newengineer.utils.LogUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.obravan.shenhangengineer.biz.WebviewBean;

public class ReWebChomeClient extends WebChromeClient {
    private String TAG = "ReWebChomeClient";
    private Context mContext;
    /**
     * This request code is passed to requestPermissions; the Activity's permission-result handling
     * receives it back.
     */
    private static final int APPLY_PERMISSION = 3;
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    public interface OpenFileChooserCallBack{
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
        void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack, Context context) {
        LogUtils.e("ReWebChomeClient","//....AAAAAAAAAAAA");
        mOpenFileChooserCallBack = openFileChooserCallBack;
        mContext = context;
    }

    /**
     * Holds the imageStr from the most recent parsed alert, whatever its method. It stays set
     * after a permission request, when no image has been saved yet.
     */
    public String imageStr = "";

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtils.e(TAG, "//setWebChromeClient url:" + url);
        LogUtils.e(TAG, "//setWebChromeClient message:" + message);
        Gson gson = new Gson();
        // The alert text is expected to be a JSON object carrying method and imageStr; any other
        // text is only confirmed.
        WebviewBean webviewBean = null;
        try {
            webviewBean = gson.fromJson(message, WebviewBean.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A null bean comes from text that Gson could not parse, or from empty text. The alert is
        // then just confirmed.
        if (webviewBean == null) {
            result.confirm();
            return true;
        }
        String method = webviewBean.getMethod();
        imageStr = webviewBean.getImageStr();
        LogUtils.e(TAG, "//setWebChromeClient imageStr:" + imageStr);

        if (!TextUtils.isEmpty(method) && method.equals("saveQrCodeImg")) {
            // When permission is missing, this call only asks for it; nothing is saved until
            // another saveQrCodeImg alert arrives with permission granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, APPLY_PERMISSION);
            } else {
                // createQRCodeBitmap returns null when imageStr is empty.
                Bitmap qRCodeBitmap = QRCodeUtil.createQRCodeBitmap(imageStr, 300, 300);
                ImgUtils.saveImageToGallery(mContext, qRCodeBitmap);
            }
        }

        // The alert is confirmed on every path so the page's alert() call returns. Returning true
        // tells WebView that no dialog of its own should be shown.
        result.confirm();
        return true;
    }

    /**
     * These overloads are not overrides. They chain down to the two-argument form, which drops
     * capture; the one-argument form passes "" as the accept type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        LogUtils.e(TAG, "//....BBBBBBBBBBB");
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        LogUtils.e(TAG, "//....CCCCCCCCCCCCC");
        // Returning true tells WebView that the chooser is handled, so the callback must
        // eventually deliver a result through filePathCallback.
        mOpenFileChooserCallBack.openFileChooserCallBack(filePathCallback, fileChooserParams);
        return true;
    }
}
