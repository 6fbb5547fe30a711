/*
 * Shows a web page from the "URL" intent extra in a WebView with JavaScript, DOM storage,
 * geolocation and form saving on, and handles HTML5 video full screen. myWebChromeClient puts the
 * player's view on the window's decor view in landscape while hiding the WebView. When the page
 * leaves full screen, it restores portrait mode and the WebView. xCustomView and
 * xCustomViewCallback are shared by the show and hide methods; a non-null xCustomView means full
 * screen is active. myWebViewClient keeps every navigation inside this WebView.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

public class ZhiBoJianVebViewActivity extends Activity {
    private String url;
    private WebView webView;
    private myWebChromeClient xwebchromeclient;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private String TAG = "ZhiBoJianVebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibojianwebview);
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings;
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);

        // Kept in a field as well as installed, so the activity holds a reference to the client
        // that owns the full-screen state.
        xwebchromeclient = new myWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);

        // Setting the WebViewClient for forward event
        webView.setWebViewClient(new myWebViewClient());
        LogUtils.e(TAG, "直播间的URL:" + url);
        webView.loadUrl(url);
    }

    public class myWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        @Override
        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 设置横屏
            ZhiBoJianVebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 隐藏主布局
            webView.setVisibility(View.INVISIBLE);
            // 已有全屏视图时直接结束新的全屏请求
            if (xCustomView != null) {
                // The refused view is told it is hidden at once through its own callback, and the
                // current full-screen view stays in place.
                callback.onCustomViewHidden();
                return;
            }
            xCustomView = view;
            // Stored so onHideCustomView can later remove this view and notify the player through
            // this callback.
            xCustomViewCallback = callback;
            // The full-screen view is shown on top of the window's content.
            ((FrameLayout) getWindow().getDecorView()).addView(view);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            if (xCustomView == null) {// 不是全屏播放状态
                return;
            }
            // Hide the custom view.
            // 还原竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            ((FrameLayout) getWindow().getDecorView()).removeView(xCustomView);

            // Cleared before notifying the player, so a later onShowCustomView is accepted rather
            // than refused.
            xCustomView = null;

            xCustomViewCallback.onCustomViewHidden();
            // Show the content view.
            webView.setVisibility(View.VISIBLE);

        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {

            if (xprogressvideo == null) {
                LayoutInflater.from(ZhiBoJianVebViewActivity.this);
            }
            return xprogressvideo;

        }

    }

    public class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested address in this same WebView, so links do not leave the
            // activity for another app.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

}
