/*
 * Lets WebView load every URL itself while watching for one containing callback, which triggers
 * toBack on the OpenFileChooserCallBack shared with LanHaiChomeClient. After each page load it
 * invokes two page script functions.
 */
package com.obravan.shenhangengineer;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrevex.smb.newengineer.utils.LogUtils;

public class LanHaiWebClient extends WebViewClient {
    private LanHaiChomeClient.OpenFileChooserCallBack mOpenFileChooserCallBack;

    public LanHaiWebClient( LanHaiChomeClient.OpenFileChooserCallBack openFileChooserCallBack){
        this.mOpenFileChooserCallBack=openFileChooserCallBack;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs the page's own goback and tosxService functions each time any page finishes
        // loading.
        view.loadUrl("javascript:goback()");
        view.loadUrl("javascript:tosxService()");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtils.e("TAG","request"+request.toString());
        String url = request.getUrl().toString();
        LogUtils.e("TAG","url:"+url);
        if(url!=null){
            // Any URL containing callback anywhere, in its path or its query, triggers toBack;
            // returning false still lets WebView load that URL.
            if (url.contains("callback")){
                mOpenFileChooserCallBack.toBack();
            }
        }
        return false;
    }
}
