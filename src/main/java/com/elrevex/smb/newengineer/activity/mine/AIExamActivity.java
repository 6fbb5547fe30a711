/*
 * Shows a web exam page inside a WebView. onCreate configures the view and registers a JavaScript
 * bridge named "Android". Each onResume shows a loading toast and reloads the page with the
 * current user's encoded name and phone and encoded user id in the URL, and the page-finished
 * callback hides the toast. Page script can close the screen through the bridge's exitWebView.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;

import java.net.URLEncoder;

public class AIExamActivity extends BaseActivity implements View.OnClickListener {

    private PopupWindow popupWindow;
    private String TAG = "AIExamActivity";
    private WebView webView;
    private LinearLayout ll_no_login;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiexam);
        initView();
        initWebview();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.allTitleName);
        tvTitle.setText("AI考试");
        ImageView backImage = (ImageView) findViewById(R.id.backTo);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.web_ai);
        ll_no_login = (LinearLayout) findViewById(R.id.ll_no_login);

    }
    private void initWebview() {
        WebSettings settings = webView.getSettings();

        //加载缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //可以运行JavaScript
        settings.setJavaScriptEnabled(true);


        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Replaces the default user agent with a fixed string, so every request from this view
        // carries it.
        settings.setUserAgentString("exam-custom-android-agent");

        // Exposes WebAppInterface to page script as window.Android, and only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtils.showLoadingToast(this);
        // Loading here rather than in onCreate reloads the page with freshly read user data every
        // time the screen returns to the foreground.
        showWebView();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
        }
    }

    private void showWebView() {
        String userId = GetUserIdUtil.getUserId(this);
        LogUtils.e(TAG,"userId11:"+userId);
        String encrypt = Base64.encrypt(userId);
        LogUtils.e(TAG,"Base64.encrypt -->userId:"+encrypt);
        String fullName = ShareUtils.getString(this, Global.FULLNAME, "");
        LogUtils.e(TAG,"fullName ——————》:"+fullName);
        String phoneNumber = ShareUtils.getString(this, Global.PHONENUMBER, "");
        LogUtils.e(TAG,"phonenumber——————》:"+phoneNumber);
        String appUser = "";
        // With a full name the value is name, hyphen, phone: "A" and "123" give "A-123". Without
        // one it is the phone alone, which is empty when none is stored, since the read defaults
        // to an empty string.
        if (!TextUtils.isEmpty(fullName)){
            appUser = fullName+"-"+phoneNumber;
        }else {
            appUser = phoneNumber;
        }
        appUser = Base64.encrypt(appUser);
        // URL-encodes the encoded string so it can sit in the query string as one parameter value.
        appUser = URLEncoder.encode(appUser);
        LogUtils.e(TAG,"appUser——————》 URLEncoder.encode》:"+appUser);
        // The parameters follow "#/", so they sit in the URL fragment, which the browser keeps
        // client-side and does not send to the server.
        String url = "https://quiz.service.example/#/?engineerName="+appUser+"&engineerId="+encrypt;
        LogUtils.e(TAG,"//..URL:"+url);
        webView.loadUrl(url);
        // Each resume sets a new client that replaces the previous one; its onPageFinished is the
        // only place the toast shown in onResume is dismissed.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ToastUtils.dismissLoadingToast();
            }
        });
    }

    public class WebAppInterface {

        @JavascriptInterface
        public void exitWebView() {
            //js调用关闭页面
            LogUtils.e(TAG,"//..返回");
            // Runs when page script calls Android.exitWebView() and ends this activity the same
            // way the back button does.
            finish();
        }
    }

}
