/*
 * Shows an invite web page in a WebView, passing the invitation code from the launching Intent as
 * a query parameter, and lets the page's JavaScript open the rules screen or ask to share. A share
 * request opens a bottom popup with two WeChat targets. Tapping either one reports the share to
 * the server, stores the chosen scene in mTargetScene and then sends a webpage message through the
 * WeChat API. Links on the invite host stay in the WebView, and other links go to external apps.
 * WeChat result codes are turned into toasts.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.RuleActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Implements IWXAPIEventHandler so that onResp can turn WeChat result codes into user messages.
 */
public class SharePrize2Activity extends AppCompatActivity implements View.OnClickListener,IWXAPIEventHandler {
    private TextView visiterCode, copyVisitCode;
    /**
     * Read from the "invitation" extra. If it is missing, concatenation puts the text "null" into
     * the code parameter.
     */
    private String invitation;
    /**
     * A second inflation of the same layout, separate from the content view. It serves as the
     * anchor passed to showAtLocation.
     */
    private View view;//View: 创建的一个view
    private IWXAPI api;
    private Activity activity;
    /**
     * The scene for the next share request. Click handlers assign it just before calling
     * initShareWechat, which reads it.
     */
    private int mTargetScene = 0;
    private static final int THUMB_SIZE = 150;
    /**
     * isInvitePage compares only the host of this URL, never its path.
     */
    private static final String INVITE_PAGE_URL = "https://invite.example//share/invite.html";
    private WebView webview_share_prize2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_prize3);
        activity = this;
        invitation = getIntent().getStringExtra("invitation");
        view = View.inflate(this, R.layout.activity_share_prize3, null);
        // The app must be registered before api.sendReq in initShareWechat can send anything.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
    }

    private void initView() {
        webview_share_prize2 = findViewById(R.id.webview_share_prize2);
        WebSettings settings = webview_share_prize2.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js交互
        // Disabling the cache makes every visit fetch the page again rather than show a stale
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        webview_share_prize2.loadUrl("https://invite.example//share/invite.html");
        // The second arguments become JavaScript global object names, so the page calls
        // rule.rule(json) or share.share(json). Both bridges ignore the json argument.
        webview_share_prize2.addJavascriptInterface(new SharePrizeJs(this), "rule");
        webview_share_prize2.addJavascriptInterface(new ShareToWechatJs(this), "share");
        // The page is loaded with the invitation as the code parameter, so "AB12" gives
        // ...invite.html?code=AB12.
        webview_share_prize2.loadUrl("https://invite.example//share/invite.html?code="+invitation);
        webview_share_prize2.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating by itself. Invite-host links
                // are loaded explicitly, and any other URL goes to the system as ACTION_VIEW. When
                // no app can open it, the exception is swallowed and nothing happens.
                if (isInvitePage(url)) {
                    webview_share_prize2.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // 没有可打开该链接的应用
                    }
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with the error page bundled in the app's assets.
                webview_share_prize2.loadUrl("file:///android_asset/error.html");
            }
        });
        TextView title = findViewById(R.id.allTitleName);
        title.setText("邀请有大礼");
        ImageView backTo = findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
    }

    private boolean isInvitePage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri invite = Uri.parse(INVITE_PAGE_URL);
        return "https".equalsIgnoreCase(uri.getScheme())
                && invite.getHost() != null
                && invite.getHost().equalsIgnoreCase(uri.getHost());
    }

    private class SharePrizeJs {
        private Context mContext;

        public SharePrizeJs(Context mContext) {
            this.mContext = mContext;
        }
        /**
         * Called from page JavaScript; it opens RuleActivity whatever JSON it is given.
         */
        @JavascriptInterface
        public void rule(String json){
            Intent intent = new Intent(SharePrize2Activity.this,RuleActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Acts both as the "share" JavaScript bridge and as the click listener for the two icons in
     * the popup it creates.
     */
    private class ShareToWechatJs implements View.OnClickListener{
        private Context mContext;

        public ShareToWechatJs(Context mContext) {
            this.mContext = mContext;
        }
        @JavascriptInterface
        public void share(String json){
            // JavaScript calls arrive on the WebView's bridge thread; the popup is built and shown
            // on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each share call builds a new popup, full width and 300 pixels high, shown at
                    // the bottom. Being focusable lets it take touches and the back key.
                    PopupWindow popupWindow = new PopupWindow(SharePrize2Activity.this);
                    View view2 = View.inflate(SharePrize2Activity.this, R.layout.sharepopup, null);
                    ImageView wechatPeople = (ImageView) view2.findViewById(R.id.wechatPeople);
                    ImageView firendCircle = (ImageView) view2.findViewById(R.id.firendCircle);
                    wechatPeople.setOnClickListener(ShareToWechatJs.this);
                    firendCircle.setOnClickListener(ShareToWechatJs.this);
                    popupWindow.setContentView(view2);
                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    //设置popupwindow 的高度
                    popupWindow.setHeight(300);
                    //获取焦点
                    popupWindow.setFocusable(true);
                    //Gravity.BOTTOM:底部显示
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The order matters: report the share, set mTargetScene, then send, because
            // initShareWechat reads the scene when it builds the request.
            switch (view.getId()) {
                //微信好友
                case R.id.wechatPeople:
                    initShareScore();
                    mTargetScene = SendMessageToWX.Req.WXSceneSession;
                    initShareWechat();
                    break;
                //朋友圈
                case R.id.firendCircle:
                    initShareScore();
                    mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                    initShareWechat();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 微信引擎请求
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * 微信引擎响应
     */
    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        // Codes not listed here, such as a failed send, fall through to the generic "returned"
        // text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                break;
            default:
                result = "发送返回";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        // Only backTo gets this listener in initView. The share cases repeat the popup's logic,
        // and seeTheRule repeats the rule bridge.
        switch (v.getId()) {
            //返回
            case R.id.backTo:
                finish();
                break;
            //点击复制邀请码
            case R.id.copyVisitCode:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("label" , visiterCode.getText().toString()) ) ;
                ToastUtils.set(this, "已复制");
                break;
            //朋友圈
            case R.id.firendCircle:
                initShareScore();
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                initShareWechat();
                break;
            //点击查看规则
            case R.id.seeTheRule:
                Intent intent = new Intent(this, RuleActivity.class);
                startActivity(intent);
                break;
            //微信好友
            case R.id.wechatPeople:
                initShareScore();
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                initShareWechat();
                break;
            default:
                break;

        }
    }
    //获得微信分享的分数
    private void initShareScore() {
        // Both values are read with a null default. userId is not checked, so only an empty or
        // missing token skips the report.
        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        String userId = ShareUtils.getString(this, Global.USER_ID, null);

        if (!TextUtils.isEmpty(access_token)) {
            // The GET to shareInfo runs asynchronously, so the WeChat share goes ahead without
            // waiting for it. Its response body is ignored, and only failures are shown to the
            // user, through netWorkErrorTips.
            OkHttpUtils.get()
                    .url("https://invite.example/server/shareInfo")
                    .addParams(Global.USER_ID, userId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {

                        }
                    });
        }
    }

    /**
     * 生成一个唯一的标记，用于区分不同的请求
     */
    private String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, so "webpage" at 12345 ms becomes
        // "webpage12345". Two calls within the same millisecond produce the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initShareWechat() {
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link is this fixed page and never includes the invitation code.
        webpage.webpageUrl = "http://c.eqxiu.com/s/jW3nrAdY";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "神行工程师让你的技术更值钱";
        msg.description = "加入有好礼，分享更有大礼";

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Friend chat or moments timeline, depending on which icon set mTargetScene.
        req.scene = mTargetScene;

        //发送请求
        api.sendReq(req);
    }

}
