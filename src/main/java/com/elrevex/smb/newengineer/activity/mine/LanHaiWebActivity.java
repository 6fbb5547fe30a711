/*
 * Shows one of several web pages in a WebView, chosen by the "webview_Tag" extra. "publishBill"
 * and "editionhistory" load fixed pages with the app version appended. "update" loads the URL
 * passed in the BODY extra and shows a "历史" button that opens the version history in a new
 * instance of this activity. JavaScript alerts serve as a message channel: an alert whose JSON
 * names the method "tosxService" launches an external app if it is installed, otherwise it opens
 * the link in another instance of this activity. onCreate must run initView, then setWebView, then
 * setTitle, because setTitle uses the title, preview and webView fields the first two assign.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.mine.WebviewBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.lzy.okhttputils.OkHttpUtils;

public class LanHaiWebActivity extends Activity {
    private WebView webView;
    private String webview_tag;
    private TextView title;
    private TextView preview;

    private String ticket_id;//工单id
    /**
     * URL from the BODY extra, used only by the "update" case in setTitle.
     */
    private String bogyurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenma_clause_content);
        webview_tag = getIntent().getStringExtra("webview_Tag");
        ticket_id = getIntent().getStringExtra(Global.TICKET_ID);
        bogyurl = getIntent().getStringExtra(Global.BODY);


        LogUtils.MyAllLogE("/////.onCreate....webview:" + bogyurl);
        // The order matters: setTitle reads title, preview and webView, and the back button
        // listener reads webView, so all must be assigned first.
        initView();
        setWebView();
        setTitle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("/////.onResume....webview");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.allTitleName);

        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the WebView history first, and closes the screen only when
                // there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        preview = (TextView) findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pre = preview.getText().toString();
                if (!TextUtils.isEmpty(pre)) {
                    // The label is "历史" only after setTitle handled the "update" case; a click
                    // then opens this activity again in "editionhistory" mode.
                    if (pre.equals("历史")) {
                        Intent intent = new Intent(LanHaiWebActivity.this, LanHaiWebActivity.class);
                        intent.putExtra("webview_Tag", "editionhistory");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void setWebView() {
        webView = (WebView) findViewById(R.id.aboutUsContent);

        WebSettings webSettings = webView.getSettings();
        // Overridden by the later setCacheMode call, so pages load with LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //文本大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Together with overview mode, wide pages are scaled to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.MyAllLogE("用户单击超连接" + url);
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fills the title from the page only when setTitle left it empty, as in the
                // "update" case.
                if (TextUtils.isEmpty(title.getText())) {
                    title.setText(view.getTitle());
                }
                // Calls the page's tosxService function after every page load. A page that answers
                // with an alert naming that method is handled in onJsAlert.
                webView.loadUrl("javascript:tosxService()");
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                //客户端和HTML5约定好的信息
                if (message != null && message.length() > 0) {
                    LogUtils.MyAllLogE("//setWebChromeClient url:" + url);
                    LogUtils.MyAllLogE("//setWebChromeClient message:" + message);
                    com.elrevex.smb.newengineer.Bean.mine.WebviewBean webViewBean = null;
                    try {
                        // A parse failure is only logged; webViewBean then stays null, so method
                        // is null and nothing is launched.
                        webViewBean = JSONObject.parseObject(message, WebviewBean.class);
                    } catch (Exception e) {
                        LogUtils.MyAllLogE("//setWebChromeClient parse error:" + e.getMessage());
                    }
                    String method = webViewBean == null ? null : webViewBean.getMethod();
                    if (!TextUtils.isEmpty(method)) {
                        if (method.equals("tosxService")) {
                            // If the package is installed, its splash activity is started by
                            // explicit component. Otherwise the bean's link, when non-empty, opens
                            // in a new instance of this activity in "update" mode.
                            if (Utils.checkPackInfo(LanHaiWebActivity.this, "com.szc")) {
                                Intent startIntent = new Intent(Intent.ACTION_MAIN);
                                ComponentName comp = new ComponentName("com.szc", "com.elrevex.gcs.service.activity.SplashActivity");
                                startIntent.setComponent(comp);
                                startIntent.putExtra("", "");
                                startActivity(startIntent);
                            } else {
                                String url_contract = webViewBean.getLink();
                                if (!TextUtils.isEmpty(url_contract)) {
                                    Intent intent = new Intent(LanHaiWebActivity.this, LanHaiWebActivity.class);
                                    intent.putExtra("webview_Tag", "update");
                                    intent.putExtra(Global.BODY, url_contract);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }

                // Every alert is confirmed and true is returned, so no native dialog is shown,
                // whether or not the message matched.
                result.confirm();
                return true;
            }
        });
    }

    //返回键都执行这个方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No null check here: webView is assigned in setWebView during onCreate.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据webview_Tag设置标题并加载对应页面
     */
    private void setTitle() {
        String appVersion = Utils.getAppVersion(this);
        LogUtils.MyAllLogE("//当前版本号....appVersion:" + appVersion);
        String strVersion = "?currentVersion=" + appVersion;
        // For example, appVersion "2.1" gives the suffix "?currentVersion=2.1". A tag matching no
        // case loads nothing and leaves the title unchanged.
        switch (webview_tag) {
            case "publishBill":
                title.setText("发单");
                webView.loadUrl("https://service.example//insurance/submit.html" + strVersion);
                break;
            case "update":
                if (bogyurl != null) {
                    // Appends the result of Utils.getCurrentVersion instead of strVersion. With a
                    // null bogyurl nothing loads and preview is not changed.
                    webView.loadUrl(bogyurl + Utils.getCurrentVersion(this, bogyurl));
                    preview.setText("历史");
                    preview.setVisibility(View.VISIBLE);
                }
                break;
            case "editionhistory":
                title.setText("版本更新介绍");
                webView.loadUrl("https://service.example//version/gcs_version_list_android.html" + strVersion);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Starts cls from the given context with no extras, through this activity's startActivity.
     */
    protected void goTo(Context c, Class<? extends Activity> cls) {
        Intent intent = new Intent(c, cls);
        startActivity(intent);
    }
}
