/*
 * Screen that shows a web page in a WebView, with the page title taken from the "webview_Tag"
 * extra and the URL taken from the Global.BODY extra. Links open inside the same WebView, and a
 * load error swaps in a bundled error page. The customer-service icon is set up with a call dialog
 * but is hidden by the end of init.
 */
package com.elrevex.smb.newengineer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

public class ShenmaClauseContentActivity2 extends BaseActivity {
    private ImageView kefu;
    private WebView webView;
    private String webview_tag;
    private String ticket_id;
    private String bogyurl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenma_clause_content);
        // All three extras are read before init, which uses webview_tag and bogyurl; ticket_id is
        // stored but not read anywhere else in this class.
        webview_tag = getIntent().getStringExtra("webview_Tag");
        ticket_id = getIntent().getStringExtra(Global.TICKET_ID);
        bogyurl = getIntent().getStringExtra(Global.BODY);
        init();

    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.allTitleName);
        ImageView back = (ImageView) findViewById(R.id.backTo);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        kefu = (ImageView) findViewById(R.id.menu_flow);
        kefu.setVisibility(View.VISIBLE);
        kefu.setImageResource(R.drawable.kf_icon);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.callDialog(ShenmaClauseContentActivity2.this);
            }
        });

        webView = (WebView) findViewById(R.id.aboutUsContent);
        WebSettings settings = webView.getSettings();
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are expired, and uses the
        // network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //缓存模式
        settings.setTextSize(WebSettings.TextSize.NORMAL);//设置字体大小
        settings.setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//这个如果不去写默认或是调用手机自己的浏览器，不能回退
                // Returning true tells the WebView that the app handled the URL itself, so the
                // same view loads it.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any reported load error replaces the page with the local asset error.html.
                webView.loadUrl("file:///android_asset/error.html");
            }
        });
        // With no URL extra, nothing is loaded and the WebView stays empty.
        if (null != bogyurl) {
            webView.loadUrl(bogyurl);
            kefu.setVisibility(View.GONE);
        }
        title.setText(webview_tag);

        kefu.setVisibility(View.GONE);
    }

    private void setReadedHttp(String id) {
        // Builds a GET request from the message id and the stored user id. The response is parsed
        // as BaseBean, and its result string is only compared, so nothing changes on success or on
        // error apart from logging.
        String message_id_readed = "https://yunshou.example/activityMessage/v3/save/message?activityMessageId=" + id
                + "&ebEngineerId=" + ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        LogUtils.MyAllLogE("///已读url:" + message_id_readed);
        OkHttpUtils.get().url(message_id_readed).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.MyAllLogE("//已读..onError");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.MyAllLogE("//已读..onResponse:" + response);
                BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                String result = baseBean.getResult();
                if (!TextUtils.isEmpty(result)) {
                    result.equals("success");
                }
            }
        });
    }


    private void share() {
        LogUtils.MyAllLogE("share");

    }

    /**
     * Marked to run when the permission request with code 100 is granted; it then hands off to
     * Utils.callExpPhone.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

}
