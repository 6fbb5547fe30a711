/*
 * Shows the service agreement page for one ticket in a WebView and offers a header email action
 * for that ticket. initDatas sets up the header and the WebView. Only when intent extras exist
 * does it build the page request from the ticket id, the stored access token and the current time,
 * and then load it. onClick opens SendToEmailActivity with the ticket id, or shows a network-error
 * toast when no ticket id was received.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceProtocolActivity extends AbsBaseActivity {

    private WebView mWebView;
    /**
     * Stays null when the intent has no extras; onClick checks for this before forwarding.
     */
    private String ticketId;

    @Override
    protected int setLayout() {
        return R.layout.activity_service_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = byView(R.id.activity_service_protocol);
    }

    private class JsInterface{
        private Context context;
        public JsInterface(Context context){
            this.context=context;
        }
        @JavascriptInterface
        public void gotoMy(){

        }
    }

    @Override
    protected void initDatas() {
        setTabTitleText(R.string.service_protocol);
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.email);
        WebSettings settings = mWebView.getSettings();
        // Uses cached content whenever it exists, even if expired, and goes to the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // JavaScript must be on for the page's scripts and the bridge registered below.
        settings.setJavaScriptEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ticketId = bundle.getString("ticketId");
                String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
                // The pattern produces 14 digits of device-local time, from year down to seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = sdf.format(new Date());
                mWebView.addJavascriptInterface(new JsInterface(this),"gotoMy");
                // String concatenation writes a missing token as the text "null". The email
                // parameter is always left empty here.
                String url = "https://protocol.example//agreement/agreement.html?ticketId=" + ticketId + "&token=" + token + "&time=" + time+"&email=";
                // the URL carries the access token, so only the ticket id is logged
                LogUtils.MyAllLogE("服务协议///ticketId:" + ticketId);
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flow://发送到邮箱
                // TextUtils.isEmpty treats both null and "" as missing, so the toast covers the
                // case where the screen was opened without extras.
                if (!TextUtils.isEmpty(ticketId)) {
                    Intent intent = new Intent(this, SendToEmailActivity.class);
                    intent.putExtra("ticketId", ticketId);
                    startActivity(intent);
                }else {
                    ToastUtils.showDialogToast(this,R.string.net_error);
                }
                break;
        }
    }
}
