/*
 * Connects a WebView to a host callback for file picking and for commands that page scripts send
 * through alert(). File-chooser calls from the older openFileChooser entry points and from
 * onShowFileChooser are passed straight to OpenFileChooserCallBack. onJsAlert treats the alert
 * text as JSON, and a method value of goback calls toBack. Every alert is confirmed without
 * showing a dialog.
 */
package com.obravan.shenhangengineer;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.biz.WebviewBean;
import com.elrevex.smb.newengineer.utils.LogUtils;

public class LanHaiChomeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    private String TAG = "ReWebChomeClient";

    /**
     * Implemented by the hosting screen; LanHaiWebClient also calls its toBack when a loaded URL
     * contains callback.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                     String acceptType);

        void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams);
        void toBack();

    }

    /**
     * The callback is used without null checks, so it must not be null.
     */
    public LanHaiChomeClient(OpenFileChooserCallBack mOpenFileChooserCallBack) {
        LogUtils.e(TAG, "//....AAAAAAAAAAAA");
        this.mOpenFileChooserCallBack = mOpenFileChooserCallBack;
    }

    // 旧版 WebView 选择文件的入口，均转交给回调处理
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // An empty accept type stands for none given.
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType) {
        LogUtils.e(TAG, "//....BBBBBBBBBBB");
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        // The capture argument is dropped.
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        LogUtils.e(TAG, "//....CCCCCCCCCCCCC");
        mOpenFileChooserCallBack.openFileChooserCallBack(filePathCallback, fileChooserParams);
        // Returning true tells WebView that the app will answer filePathCallback itself, so the
        // receiver has to call onReceiveValue, with null if the user cancels.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        LogUtils.e(TAG, "//setWebChromeClient jsjksjs:");
        if(message!=null&&message.length()>0){
            LogUtils.e(TAG, "//setWebChromeClient url:"+url);
            LogUtils.e(TAG, "//setWebChromeClient message:"+message);
            WebviewBean webviewBean = null;
            // Malformed JSON is caught and leaves webviewBean null, so plain alert text is
            // ignored.
            try {
                webviewBean = JSONObject.parseObject(message, WebviewBean.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if(webviewBean!=null&&!TextUtils.isEmpty(webviewBean.getMethod())){
               String method= webviewBean.getMethod();
                if(method.equals("goback")){
                   mOpenFileChooserCallBack.toBack();

               }else if(method.equals("tosxService")){
                    LogUtils.e(TAG, "//...去发单");
               }
            }
        }
        // Confirming releases the script waiting on alert(), and returning true suppresses the
        // default dialog; this happens for every alert, including empty or unparsable ones.
        result.confirm();
        return true;

    }
}
