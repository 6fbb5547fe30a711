/*
 * Shows one WebView whose start page is chosen by the "webview_Tag" extra, or by a push payload's
 * webType, and connects the loaded pages to native screens. onCreate reads the extras, lets
 * setDangDang rewrite the tag and URL, then calls initView, setWebView and setTitle in that order,
 * because setTitle loads into the WebView and toggles the header button that the earlier calls
 * create. Pages talk back in three ways: alert() messages carrying JSON with a "method" field,
 * handled in onJsAlert; the "Android" JavaScript interface; and link clicks, which
 * shouldOverrideUrlLoading filters. Fields carry state between these paths: the tag, the body URL,
 * the insurance ids set in setTitle, and pdfUrl and mPhoneIntent, which are stored before a
 * permission request and read back in onRequestPermissionsResult.
 */
package com.elrevex.smb.newengineer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.WebviewBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.activity.youxuan.InsuranceInforActivity;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.Request;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们,服务条款界面
 */

public class ShenmaClauseContentActivity extends BaseActivity  {

    /**
     * The only WebView in the screen. It is assigned in setWebView, so the header listeners from
     * initView only work once setWebView has run, and setTitle must run after it.
     */
    private WebView webView;
    //标题
    private TextView title;
    //javascript标识
    private String webview_tag;
    private RelativeLayout alltitle_main;
    //电话权限的用途
    private Intent mPhoneIntent;
    /**
     * Request code for CALL_PHONE. onRequestPermissionsResult tells it apart from 1 (storage for
     * PDF download) and 1000 (RECORD_AUDIO) and starts the stored mPhoneIntent when it is granted.
     */
    private static int REQUEST_PHONE_CODE = 2001;
    //消息通知的超链接
    private String bogyurl;
    //保险的工单Id
    private String ticketId;
    //保险的工程师Id
    private String engineerId;
    //工单Id
    private String ticket_id;
    //我的订单->详情,点击电话图标
    private ImageView kefu;

    //右上角按钮
    private TextView preview;
    //右上角访问地址
    private String xgWbUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the tag, the ticket id and the body URL from the launching intent; any of them may
        // be null when the caller did not pass it, and the tag cases in setTitle check bogyurl
        // before loading it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenma_clause_content);

        //大文本的提取（webview的标示）
        webview_tag = getIntent().getStringExtra("webview_Tag");
        //工单id
        ticket_id = getIntent().getStringExtra(Global.TICKET_ID);
        bogyurl = getIntent().getStringExtra(Global.BODY);


        // bogyurl is the URL most pass-through tags load; setDangDang may replace it below before
        // setTitle reads it.
        LogUtils.MyAllLogE("/////.onCreate....webview:" + bogyurl);

        //点击按钮消息推送
        LogUtils.MyAllLogE("ShenmaClauseContentActivity onCreate get data uri: " + getIntent().getData());
        //通过自定义key值来获取自定义内容
        String customContent = XGPushManager.getCustomContentFromIntent(this, getIntent());
        // getCustomContentFromIntent returns the push's custom content as a JSON string; it is
        // empty for ordinary launches, so setDangDang only runs for push-opened screens.
        LogUtils.MyAllLogE("////ShenmaClauseContentActivity.customContent:" + customContent);

        //信鸽点击当当下的跳转
        if (!TextUtils.isEmpty(customContent)) {
            // Must run before setTitle, because it can overwrite both webview_tag and bogyurl,
            // which the switch in setTitle reads.
            setDangDang(customContent);
        }

        // Order matters: initView creates title, kefu and preview; setWebView creates and
        // configures webView; setTitle then uses all of them to pick and load the start URL.
        initView();
        setWebView();
        setTitle();

    }

    private void setDangDang(String customContent) {

        try {
            JSONObject jsonObject = new JSONObject(customContent);
            String string_bogyurl = jsonObject.optString("bogyurl");

            LogUtils.MyAllLogE("customContent...bogyurl：" + string_bogyurl);

            String string_gotoPage = jsonObject.optString("gotoPage");
            String string_webType = jsonObject.optString("webType");

            LogUtils.MyAllLogE("customContent...webType：" + string_webType);

            if (!TextUtils.isEmpty(string_webType)) {
                if (string_webType.equals("dangdang")) {
                    String phoneNum = ShareUtils.getString(this, Global.PHONENUMBER, "");
                    // Switched before the phone check, so a dangdang push always uses the
                    // xgdefaultweb case, even when bogyurl stays as the intent gave it.
                    webview_tag = "xgdefaultweb";

                    if (!TextUtils.isEmpty(phoneNum)) {
                        LogUtils.MyAllLogE("phoneNum:" + phoneNum);
                        String phoneBase = Base64.encrypt(phoneNum);
                        LogUtils.MyAllLogE("phoneBase:" + phoneBase);
                        // The encoded phone number is appended directly, so the payload URL must
                        // already end where the value belongs, for example after "m=".
                        bogyurl = string_bogyurl + phoneBase;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        // Only logs; nothing is reloaded on resume, so the page keeps its state when the user
        // returns from a native screen it opened.
        super.onResume();
        LogUtils.MyAllLogE("/////.onResume....webview");

    }

    private void initView() {

        // Looks up the shared header views; the kefu listener set here opens Utils.callDialog, but
        // initGodBean replaces both its icon and its listener for the godbean tag.
        title = (TextView) findViewById(R.id.allTitleName);
        alltitle_main = (RelativeLayout) findViewById(R.id.alltitle_main);

        //返回
        ImageView headImg = (ImageView) findViewById(R.id.backTo);
        headImg.setVisibility(View.VISIBLE);
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyDown: step back in the WebView history while there is any, and
                // close the screen only when none is left.
                if (webView.canGoBack()) {
                    if (!TextUtils.isEmpty(webview_tag) && webview_tag.equals("help")) {
                        // shouldOverrideUrlLoading hides kefu on every link click, so only the
                        // help page, which shows it by default, gets it back when going back.
                        kefu.setVisibility(View.VISIBLE);
                    }

                    webView.goBack();

                } else {
                    finish();
                }

            }
        });

        //我的订单->详情电话图标
        kefu = (ImageView) findViewById(R.id.menu_flow);
        // Default customer-service icon; initGodBean swaps in a different drawable for the bean
        // shop.
        kefu.setImageResource(R.drawable.kf_icon);
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callDialog(ShenmaClauseContentActivity.this);
            }
        });

        //右上角
        preview = (TextView) findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the text is "历史", which setTitle sets for the "update" tag; it
                // opens a new instance of this screen on the version history page. For the
                // xgdefaultweb tag, setTitle replaces this listener with one that opens xgWbUrl.
                String previewText = preview.getText().toString();
                if (!TextUtils.isEmpty(previewText)) {
                    if (previewText.equals("历史")) {

                        Intent intent = new Intent(ShenmaClauseContentActivity.this, ShenmaClauseContentActivity.class);
                        intent.putExtra("webview_Tag", "editionhistory");
                        startActivity(intent);
                    }
                }


            }
        });

    }


    public void setWebView() {

        // Applies the WebView settings and attaches the URL filter and the chrome client; all
        // later loads go through these clients.
        webView = (WebView) findViewById(R.id.aboutUsContent);
        WebSettings setting = webView.getSettings();
        //设置缓存模式
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Text size is fixed at NORMAL so pages render the same whatever the WebView default would
        // be.
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(false);
        // This second call replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so the mode in
        // effect is LOAD_NO_CACHE and pages are fetched from the network rather than the HTTP
        // cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Exposes WebAppInterface to page scripts as window.Android; only its @JavascriptInterface
        // methods are callable from the page.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        webView.setWebViewClient(new WebViewClient() {
            // Returns true on every path, so the WebView never navigates on its own: each link
            // either goes to another app or is loaded explicitly with loadUrl. The checks run in
            // this order: com.melvezo, com.szc, .pdf, tel:, dangdangsocialcontact, everything
            // else. The first two return early, while the .pdf check falls through to the later
            // checks.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.MyAllLogE("用户单击超连接" + url);

                // Hides the header button on any link click; the back handlers restore it only for
                // the "help" tag.
                kefu.setVisibility(View.GONE);
                // A null URL becomes "" so contains/startsWith cannot throw. The case is not
                // changed, so every check below is case-sensitive.
                String lowerCaseUrl = (TextUtils.isEmpty(url) ? "" : url);
                if (lowerCaseUrl.contains("com.melvezo")) {

                    // URLs containing this package marker are handed to whatever app handles
                    // ACTION_VIEW for them and are not loaded here.
                    Intent szeIntent = new Intent(Intent.ACTION_VIEW);
                    szeIntent.setData(Uri.parse(lowerCaseUrl));
                    startActivity(szeIntent);

                    return true;
                } else if (lowerCaseUrl.contains("com.szc")) {
                    Intent szcIntent = new Intent(Intent.ACTION_VIEW);
                    szcIntent.setData(Uri.parse(lowerCaseUrl));
                    // For com.szc links, the extra "from"="gcs" is attached; if no app can handle
                    // the URL, the ActivityNotFoundException is logged and the page stays as it
                    // is.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "gcs");
                    szcIntent.putExtras(bundle);
                    try {
                        startActivity(szcIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    return true;

                }

                if (lowerCaseUrl.endsWith(".pdf")) {

                    // The URL is kept in a field because the download may only start later, in
                    // onRequestPermissionsResult, after the storage permission is granted.
                    pdfUrl = url;
                    // There is no return here, so a .pdf URL continues down: unless it starts with
                    // tel: or contains the dangdang marker, the final else also loads it in the
                    // WebView.
                    setPowerRequest();

                }

                if (lowerCaseUrl.startsWith("tel:")) {

                    String substring = lowerCaseUrl.substring(lowerCaseUrl.lastIndexOf("/") + 1);
                    LogUtils.MyAllLogE("mobile----------->" + substring);

                    // ACTION_CALL dials without asking the user and needs CALL_PHONE. The intent
                    // is stored in a field so onRequestPermissionsResult can start it after the
                    // user grants REQUEST_PHONE_CODE.
                    mPhoneIntent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse(substring);
                    mPhoneIntent.setData(data);

                    if (ActivityCompat.checkSelfPermission(ShenmaClauseContentActivity.this, Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        startActivity(mPhoneIntent);
                    } else {  //请求权限
                        ActivityCompat.requestPermissions(ShenmaClauseContentActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CODE);
                    }
                    return true;

                } else if (lowerCaseUrl.contains("dangdangsocialcontact")) { // 当当跳转
                    // Dangdang links go out through ACTION_VIEW and are not loaded in the WebView;
                    // a missing handler app is only logged.
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse(lowerCaseUrl));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Every other URL is loaded into this same WebView, so it joins the history
                    // that the back arrow and back key walk through.
                    webView.loadUrl(lowerCaseUrl);
                }


                //对所有的URL都不处理
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Replaces the failed page with the bundled error page, so the user sees local
                // content instead of the WebView's default error screen.
                webView.loadUrl("file:///android_asset/error.html");

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //得到网页的title
                String webViewTitle = view.getTitle();
                // After each page finishes, the block below calls a fixed list of page functions
                // by javascript: URL. Their names match the method values handled in onJsAlert,
                // except gotoTel. A page that does not define one of them just raises a script
                // error inside the page, and the native side is not affected.
                LogUtils.MyAllLogE("////加载完成了");
                // Notice pages keep the "活动消息"/"通知公告" title chosen in setTitle; godbean pages keep
                // their title and only toggle kefu; all other tags may take the page's own title.
                if (!webview_tag.equals("notice")) {

                    if (webview_tag.equals("godbean")) {

                        // Shows the bean-shop order button only on the shop index page; any other
                        // URL in the godbean flow hides it again.
                        if (url != null && url.contains("shopActivity/index.html")) {
                            kefu.setVisibility(View.VISIBLE);
                        } else {
                            kefu.setVisibility(View.GONE);
                        }

                    } else {

                        // The page title replaces the fixed one only when it is non-empty and at
                        // most 30 characters; a 31-character title leaves the text set in setTitle
                        // in place.
                        if (!TextUtils.isEmpty(webViewTitle) && webViewTitle.length() <= 30) {
                            title.setText(webViewTitle);

                        }
                    }

                }

                //拨打电话获取电话号码
                webView.loadUrl("javascript:gotoTel()");
                //返回首页
                webView.loadUrl("javascript:backToMain()");
                //唤起云服务的方法
                webView.loadUrl("javascript:tosxService()");

                //唤起神保险页面
                webView.loadUrl("javascript:jumpToInsuranceInfo()");
                //调到加入团队
                webView.loadUrl("javascript:jumpToJoin()");

                //跳转到指定的原生页面
                webView.loadUrl("javascript:gotoPage()");

                //改个人资料
                webView.loadUrl("javascript:personalInfo()");

                //去摇摇抽奖
                webView.loadUrl("javascript:goLuckydraw()");

                //让h5分享到微信
                webView.loadUrl("javascript:share()");

                //跳转到阿里云客户端
                webView.loadUrl("javascript:jumpAliyun()");

                //关闭页面
                webView.loadUrl("javascript:goFinish()");

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            /**
             * 网页请求录音等权限
             */
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Web permission request, such as microphone use from page audio capture.
                LogUtils.MyAllLogE("去通知浏览器，onPermissionRequest...aaaaa");

                String[] resources = request.getResources();

                //判断是否有这种权限
                if (ShenmaClauseContentActivity.this.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager
                    .PERMISSION_GRANTED) {
                    LogUtils.MyAllLogE("去通知浏览器，onPermissionRequest...bbbb");
                    // Grants every resource the page asked for, not just audio, once RECORD_AUDIO
                    // is already granted to the app.
                    request.grant(request.getResources());
                } else {
                    LogUtils.MyAllLogE("去通知浏览器，onPermissionRequest...cccc");
                    // Denies the current request and asks the user; the
                    // REQUEST_RECORD_AUDIO_PERMISSION result only logs, so the page must make its
                    // request again after the user grants.
                    request.deny();

                    ActivityCompat.requestPermissions(ShenmaClauseContentActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
                }


            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {

                // Page alerts serve as a message channel: the alert text is JSON whose "method"
                // picks the native action. For example,
                // {"method":"gotoPage","pageName":"DemandDetailActivity","ticketId":"88"} opens
                // DemandDetailActivity with ticketId "88". Empty messages skip straight to
                // confirm.
                if (message != null && message.length() > 0) {

                    //Android里面解析js传递过来的json数据
                    LogUtils.MyAllLogE("//setWebChromeClient url:" + url);
                    LogUtils.MyAllLogE("//setWebChromeClient message:" + message);

                    WebviewBean parsedBean = null;
                    try {
                        // A message that fastjson cannot parse leaves the bean null, so method is
                        // null and nothing runs except the confirm at the end.
                        parsedBean = com.alibaba.fastjson.JSONObject.parseObject(message, WebviewBean.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    final WebviewBean webviewBean = parsedBean;
                    final String method = (webviewBean == null ? null : webviewBean.getMethod());

                    if (!TextUtils.isEmpty(method)) {

                        //唤起云服务
                        if (method.equals("tosxService")) {

                            // If the com.szc app is installed, its splash screen is launched
                            // directly by component name; otherwise the link from the message
                            // opens in a new instance with the "update" tag, which also shows the
                            // "历史" button.
                            if (Utils.checkPackInfo(ShenmaClauseContentActivity.this, "com.szc")) {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                ComponentName cn = new ComponentName("com.szc", "com.elrevex.gcs.service.activity.SplashActivity");
                                intent.setComponent(cn);
                                intent.putExtra("", "");
                                startActivity(intent);
                            } else {

                                String link = webviewBean.getLink();
                                if (!TextUtils.isEmpty(link)) {

                                    Intent intent = new Intent(ShenmaClauseContentActivity.this, ShenmaClauseContentActivity.class);
                                    intent.putExtra("webview_Tag", "update");
                                    intent.putExtra(Global.BODY, link);
                                    startActivity(intent);

                                }
                            }

                            //神保险->领取成功后跳转保险信息页面
                        } else if (method.equals("jumpToInsuranceInfo")) {

                            ToastUtils.showDialogToast(ShenmaClauseContentActivity.this, "领取成功");

                            Bundle bundle = new Bundle();
                            // ticketId and engineerId are filled only by setTitle's "insurance"
                            // case; for any other tag they are null here.
                            bundle.putString("ticketId", ticketId);
                            bundle.putString("engineerId", engineerId);
                            Intent intent = new Intent(ShenmaClauseContentActivity.this, InsuranceInforActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Closes this screen after opening the insurance info page, so going
                            // back from there skips this page.
                            finish();

                            //跳转到加入团队
                        } else if (method.equals("jumpToJoin")) {

                            Intent intent = new Intent(ShenmaClauseContentActivity.this, ShenmaClauseContentActivity.class);
                            user_Id = ShareUtils.getString(ShenmaClauseContentActivity.this, Global.USER_ID, null);
                            // String concatenation turns a missing stored user id into the text
                            // "null"; the page opens in a new instance tagged "defaultweb".
                            String urlJoin = "https://h5-site.example/Help/join/join.html?userId=" + user_Id;
                            LogUtils.MyAllLogE("urlJoin:" + urlJoin);
                            intent.putExtra(Global.BODY, urlJoin);
                            intent.putExtra("webview_Tag", "defaultweb");
                            startActivity(intent);

                            //返回首页
                        } else if (method.equals("backToMain")) {

                            final String showAlert = webviewBean.getShowAlert();
                            final String alertMessage = webviewBean.getAlertMessage();
                            final String alertTitle = webviewBean.getAlertTitle();

                            // A non-empty showAlert puts a confirm dialog in front of the
                            // navigation: "取消" only dismisses, and "确定" runs the same mainIndex
                            // logic as the branch without an alert. The message defaults to ""
                            // when absent.
                            if (!TextUtils.isEmpty(showAlert)) {

                                String dialogMessage = (TextUtils.isEmpty(alertMessage) ? "" : alertMessage);

                                DialogUtils.setAlertDialog(ShenmaClauseContentActivity.this, alertTitle, dialogMessage, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String mainIndex = webviewBean.getMainIndex();
                                        if (!TextUtils.isEmpty(mainIndex)) {

                                            Intent intent = new Intent(ShenmaClauseContentActivity.this, MainActivity.class);
                                            // The target tab is passed through the static
                                            // Global.MAININDEX instead of an intent extra, so it
                                            // has to be set before MainActivity starts.
                                            Global.MAININDEX = mainIndex;
                                            startActivity(intent);

                                        }

                                    }
                                });


                            } else {

                                // No alert requested: navigate at once, but only when mainIndex is
                                // non-empty; otherwise the message does nothing.
                                String mainIndex = webviewBean.getMainIndex();
                                if (!TextUtils.isEmpty(mainIndex)) {

                                    Intent intent = new Intent(ShenmaClauseContentActivity.this, MainActivity.class);
                                    Global.MAININDEX = mainIndex;
                                    startActivity(intent);
                                }

                            }

                        } else if (method.equals("gotoPage")) {

                            //跳转到指定的原生页面
                            String pageName = webviewBean.getPageName();
                            if (!TextUtils.isEmpty(pageName)) {

                                // Three cases for pageName. DemandDetailActivity gets its ticket
                                // id in a bundle, "" when missing. MyYouXuanGdDetails gets it
                                // parsed as an int. Any other value is treated as a fully
                                // qualified class name.
                                if (pageName.equals("DemandDetailActivity")) {

                                    String ticketIdstring = webviewBean.getTicketId();
                                    ticketIdstring = (TextUtils.isEmpty(ticketIdstring) ? "" : ticketIdstring);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("ticketId", ticketIdstring);
                                    goTo(ShenmaClauseContentActivity.this, DemandDetailActivity.class, bundle);

                                } else if (pageName.equals("MyYouXuanGdDetails")) {

                                    Intent intent = new Intent(ShenmaClauseContentActivity.this, MyYouXuanGdDetails.class);
                                    String ticketIdstring = webviewBean.getTicketId();
                                    try {
                                        // parseInt throws NumberFormatException for null or
                                        // non-numeric text such as "A12", which is caught, so no
                                        // screen opens for it.
                                        intent.putExtra("id", Integer.parseInt(ticketIdstring));
                                        startActivity(intent);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Class aClass = Class.forName(pageName);
                                        // The class is started only if the package manager
                                        // resolves an activity for it; a name that is not a
                                        // declared activity does nothing, and an unknown class
                                        // name is logged by the catch below.
                                        if (aClass != null && getPackageManager().resolveActivity(new Intent(ShenmaClauseContentActivity.this, aClass), 0) != null) {
                                            goTo(ShenmaClauseContentActivity.this, aClass);
                                        }

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        } else if (method.equals("personalInfo")) {

                            String eduBgAlert = webviewBean.getEduBgAlert();
                            String str_eduBgCoins = "";
                            // eduBgCoins is forwarded only when eduBgAlert is exactly "1"; if the
                            // coins value is empty, the extra is still added as "".
                            if (!TextUtils.isEmpty(eduBgAlert)) {
                                if (eduBgAlert.equals("1")) {
                                    String eduBgCoins = webviewBean.getEduBgCoins();

                                    if (!TextUtils.isEmpty(eduBgCoins)) {
                                        str_eduBgCoins = eduBgCoins;
                                    }

                                }

                            }

                            String showBeansAlert = webviewBean.getShowBeansAlert();
                            showBeansAlert = (TextUtils.isEmpty(showBeansAlert) ? "" : showBeansAlert);

                            Intent intent = new Intent(ShenmaClauseContentActivity.this, PersonInformationActivity.class);
                            intent.putExtra("jswebFlag", true);
                            // showBeansAlert goes through the static Global field rather than the
                            // intent, defaulting to "" so readers never see a null from this path.
                            Global.showBeansAlert = showBeansAlert;

                            if (!TextUtils.isEmpty(eduBgAlert)) {
                                if (eduBgAlert.equals("1")) {
                                    intent.putExtra("eduBgCoins", str_eduBgCoins);

                                }

                            }

                            startActivity(intent);

                        } else if (method.equals("goLuckydraw")) {

                            //去摇摇抽奖
                            initYaoJiang();

                            //去分享
                        } else if (method.equals("share")) {

                            String shareDescription = webviewBean.getShareDescription();
                            String shareTitle = webviewBean.getShareTitle();
                            String shareUrl = webviewBean.getShareUrl();

                            shareTitle = (TextUtils.isEmpty(shareTitle) ? "" : shareTitle);
                            shareDescription = (TextUtils.isEmpty(shareDescription) ? "" : shareDescription);
                            shareUrl = (TextUtils.isEmpty(shareUrl) ? "" : shareUrl);

                            // Missing title, description or URL are each replaced by "" before
                            // being handed to MyShareBiz.
                            MyShareBiz.setShareContent(ShenmaClauseContentActivity.this, shareTitle, shareDescription, shareUrl);

                        } else if (method.equals("jumpAliyun")) {

                            //点击再上报巡检报告,跳转到阿里云服务,带上版本号
                            String url1 = webviewBean.getUrl();
                            //带好版本号
                            String appVersion = Utils.getAppVersion(ShenmaClauseContentActivity.this);
                            LogUtils.MyAllLogE("//当前版本号....appVersion:" + appVersion);
                            String endString = "?currentVersion=" + appVersion;
                            url1 = url1 + endString;

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url1);
                            intent.setData(content_url);
                            startActivity(intent);

                        } else if (method.equals("goFinish")) {
                            LogUtils.MyAllLogE("去关闭。。。");
                            // Lets the page close the screen, like exitWebView on the JavaScript
                            // interface.
                            finish();
                        }

                    }
                }

                // Confirms on every path, including empty, unparsable or unknown messages, so the
                // page's alert() call returns; returning true stops the WebView from showing its
                // own alert dialog.
                result.confirm();
                return true;
            }

        });

    }


    /**
     * Despite its name, picks and loads the start URL for webview_tag and sets the fixed title and
     * header buttons. The cases follow three patterns: fixed site pages plus endString;
     * caller-supplied bogyurl plus the suffix from Utils.getCurrentVersion; and pages that take
     * the access token and ids in their query plus endStringEnterpirse. There is no default case,
     * so an unlisted tag loads nothing.
     */
    private void setTitle() {

        //运营云的access_token
        ShareUtils.getAccessToken(ShenmaClauseContentActivity.this);
        String accessTokenOnly = ShareUtils.getAccessTokenOnly(ShenmaClauseContentActivity.this);
        String eid = ShareUtils.getUserId(ShenmaClauseContentActivity.this);
        String boss3Id = ShareUtils.getBoss3Id(ShenmaClauseContentActivity.this);

        //手机号
        String phoneNum = ShareUtils.getString(ShenmaClauseContentActivity.this, Global.PHONENUMBER, "");
        //版本号
        String appVersion = Utils.getAppVersion(ShenmaClauseContentActivity.this);
        LogUtils.MyAllLogE("//当前版本号....appVersion:" + appVersion);

        //处理webview中版本号相关的数据
        String endString = "?currentVersion=" + appVersion;//版本号
        // endString starts a query and endStringEnterpirse extends one that is already there; with
        // version "3.2.0" they are "?currentVersion=3.2.0" and "&currentVersion=3.2.0".
        String endStringEnterpirse = "&currentVersion=" + appVersion;//版本号


        switch (webview_tag) {
            case "register_protocal":
                title.setText("神行工程师服务条款");

                String register_protocal = "https://h5-site.example//register/employee_zy_register.html";
                webView.loadUrl(register_protocal + endString);
                kefu.setVisibility(View.GONE);
                break;
            case "register_team":
                title.setText("神行工程师服务条款");
                String register_team = "https://h5-site.example//register/register_team.html";
                webView.loadUrl(register_team + endString);
                kefu.setVisibility(View.GONE);
                break;
            case "about_us":
                title.setText("关于我们");
                String about_us = "https://h5-site.example//AboutUS/aboutus_gcs.html";
                webView.loadUrl(about_us + endString);
                kefu.setVisibility(View.GONE);
                break;
            case "service_protocal":
                title.setText("服务协议");

                //电子合同的网络请求拼接参数 token、工单id、时间
                long nmd = System.currentTimeMillis();
                // Millisecond timestamp sent as the "time" parameter, so each opening of the
                // agreement page has a different URL.
                String currentTime = (nmd + "");
                LogUtils.MyLogE("====毫秒数===" + currentTime);
                String url = "https://h5-site.example//agreement/agreement.html?token=" + accessTokenOnly + "&ticketId=" + ticket_id + "&email=1" +
                        "&time=" + currentTime + endStringEnterpirse;
                // This case leaves kefu at whatever state initView left it in, unlike most tags,
                // which hide it.
                webView.loadUrl(url);

                break;
            case "amount_deducted":
                title.setText("扣除金额");
                if (bogyurl != null) {
                    // The suffix is computed from the URL by Utils.getCurrentVersion and appended;
                    // the same pattern repeats in most cases below that load bogyurl.
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }
                kefu.setVisibility(View.GONE);
                break;

            case "insurance":
                //信息
                Intent intent = getIntent();
                // Saved in fields because onJsAlert's jumpToInsuranceInfo reads them later to open
                // the insurance info screen.
                ticketId = intent.getStringExtra("ticketId");
                engineerId = intent.getStringExtra("engineerId");

                title.setText("请阅读保险信息及条款");

                String insurance_url = "https://h5-site.example//insurance/index.html?ticketId=" + ticketId + "&engineerId=" + engineerId + endStringEnterpirse;
                webView.loadUrl(insurance_url);
                kefu.setVisibility(View.GONE);

                break;
            case "orderlistweb":
                title.setText("我的订单");
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }
                kefu.setVisibility(View.GONE);
                break;
            case "publishBill":
                title.setText("发单");
                String publishBill = "https://h5-site.example//insurance/submit.html";
                webView.loadUrl(publishBill + endString);
                kefu.setVisibility(View.GONE);
                break;
            //交的保证金
            case "withdrawal":
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }
                kefu.setVisibility(View.GONE);
                break;
            //消息通知
            case "notice":

                String noticeUrl = getIntent().getStringExtra("URL");
                String activityMessageId = getIntent().getStringExtra("activityMessageId");
                String mType = getIntent().getStringExtra("mType");

                // mType "message" means an activity message, which sets Global.LOADTYPE to 3;
                // anything else is treated as a notice and sets it to 2.
                if (mType.equals("message")) {

                    title.setText("活动消息");
                    Global.LOADTYPE = 3;

                } else {
                    title.setText("通知公告");
                    Global.LOADTYPE = 2;
                }
                if (noticeUrl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, noticeUrl);
                    webView.loadUrl(noticeUrl + bogyurl2);
                }

                // Reports the message as read as soon as the page opens, whether or not the load
                // succeeds.
                setReadedHttp(activityMessageId);

                kefu.setVisibility(View.GONE);

                break;
            case "watch":
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                } else {
                    // Without a caller URL, this falls back to the tax introduction page.
                    title.setText("个税说明");
                    String person_tax = "https://h5-site.example//tax/taxIntroduce.html";
                    webView.loadUrl(person_tax + endString);
                }
                kefu.setVisibility(View.GONE);
                break;
            case "huazhu":
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                } else {
                    // With no caller URL, this also falls back to the tax introduction page, under
                    // a different title.
                    title.setText("华驻巡店");
                    String person_tax = "https://h5-site.example//tax/taxIntroduce.html";
                    webView.loadUrl(person_tax + endString);
                }
                kefu.setVisibility(View.GONE);
                break;
            case "person_tax":
                title.setText("个税详情");
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }
                kefu.setVisibility(View.GONE);
                break;
            //默认的webview的场合
            case "defaultweb":
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);
                break;
            case "godbean":

                // The title, URL and header button for the bean shop are set in initGodBean.
                initGodBean();

                break;
            case "update":
                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                    // The "历史" button appears only when a URL was given; initView's preview
                    // listener reacts to this text.
                    preview.setText("历史");
                    preview.setVisibility(View.VISIBLE);
                }

                kefu.setVisibility(View.GONE);
                break;
            case "shenbianyun_xieyi":
                title.setText("自由职业者服务协议");
                LogUtils.MyAllLogE("bogyurl:" + bogyurl);
                // Loaded exactly as passed, without the version suffix that other bogyurl cases
                // add.
                webView.loadUrl(bogyurl);

                kefu.setVisibility(View.GONE);

                break;
            case "join_enterprise_web":
                title.setText("我加入的企业");

                // The enterprise pages take the token, the user id and boss3Id in the query that
                // follows the "#" route, then the version parameter.
                String urlEnter = "https://vendor-web.example/#/enterprise/joined/list?" + "token=" + accessTokenOnly + "&eid=" +
                        eid + "&boss3Id=" + boss3Id + endStringEnterpirse;

                LogUtils.MyAllLogE("urlEnter:" + urlEnter);
                webView.loadUrl(urlEnter);
                kefu.setVisibility(View.GONE);

                break;
            //换主
            case "changemanage_web":
                String id = getIntent().getStringExtra("id");
                String statusCode = getIntent().getStringExtra("approvalStatus");
                String companyMobile = getIntent().getStringExtra("mobiletelCode");

                title.setText("更换管理员");

                String urlChange = "https://vendor-web.example/#/enterprise/manage/admin/verify?" + "token=" + accessTokenOnly + "&eid=" +
                        eid + "&mobile=" + phoneNum + endStringEnterpirse;

                // Approval status "11" or "22" switches to the result page, which also carries the
                // company mobile, the status and the record id; any other status stays on the
                // verify page.
                if (statusCode.equals("11") || statusCode.equals("22")) {
                    //更换管理员审核中
                    urlChange = "https://vendor-web.example/#/enterprise/manage/admin/result?" + "token=" + accessTokenOnly + "&eid=" +
                            eid + "&mobile=" + phoneNum + "&companyMobile=" + companyMobile + "&approvalStatus=" + statusCode + "&id=" + id +
                            endStringEnterpirse;
                }

                LogUtils.MyAllLogE("urlChange:" + urlChange);

                webView.loadUrl(urlChange);
                kefu.setVisibility(View.GONE);
                break;

            //开票信息
            case "invoice_web":
                String enterpriseId = getIntent().getStringExtra("enterpriseId");

                title.setText("开票信息");

                // The enterprise id from the intent goes in as given; if it is missing,
                // concatenation makes it the text "null".
                String urlInvoice = "https://vendor-web.example/#/co/info/invoice?id=" + enterpriseId + endStringEnterpirse;
                webView.loadUrl(urlInvoice);
                kefu.setVisibility(View.GONE);
                break;

            //蓝海在线
            case "lanhai_explain":
                title.setText("蓝海在线");

                LogUtils.MyAllLogE("bogyurl:" + bogyurl);
                // Like shenbianyun_xieyi, this loads the caller's URL with no version suffix.
                webView.loadUrl(bogyurl);

                kefu.setVisibility(View.GONE);
                break;

            //自由职业者服务协议
            case "BlueAgreement":
                title.setText("服务协议");

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);

                break;

            //注册说明
            case "yunzhuceshuoming":

                title.setText("注册说明");

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);
                break;

            //身边云简介
            case "shenbianyunjianjie":
                title.setText("身边云");

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);
                break;

            //无弹窗的消息通知
            case "main":
                title.setText("重要通知");

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                    // Here kefu is hidden only when a URL was given; with no URL the page stays
                    // empty and the button keeps its default state.
                    kefu.setVisibility(View.GONE);
                }

                break;

            case "cloud_authentication":
                title.setText("云助手");

                if (bogyurl != null) {

                    // The suffix returned here is not used, so bogyurl loads unchanged.
                    Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl);
                }

                kefu.setVisibility(View.GONE);
                break;
            case "cloud_explain":
                title.setText("查看云账户简介");

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);
                break;

            //开票信息上传提示
            case "invoiceuplpoadtips":
                title.setText("发票上传提示");

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);
                break;

            //上门查看神保险协议
            case "all_Demend_Right":
                title.setText("帮助");
                String all_demend_right = "https://h5-site.example//Help/help_27.html";
                // These help cases do not touch kefu; only "help" shows it explicitly, and only
                // "help" gets it restored when going back.
                webView.loadUrl(all_demend_right + endString);
                break;

            case "billHelp":
                title.setText("开票帮助");
                String helpUrl = "https://h5-site.example//Help/bill.html";
                webView.loadUrl(helpUrl + endString);
                break;

            //帮助
            case "help":
                title.setText("帮助");
                // The help page shows the customer-service button, which opens Utils.callDialog
                // through initView's listener.
                kefu.setVisibility(View.VISIBLE);

                String help = "https://h5-site.example//Help/help_gcs.html";
                webView.loadUrl(help + endString);

                break;

            //云服务
            case "webview_order_one":
                title.setText("帮助");
                String help_28 = "https://h5-site.example//Help/help_28.html";
                webView.loadUrl(help_28 + endString);
                break;

            case "webview_order_two":
                title.setText("帮助");
                String help_29 = "https://h5-site.example//Help/help_29.html";

                webView.loadUrl(help_29 + endString);
                break;

            //打卡
            case "webview_order_three":
                title.setText("帮助");
                String help_30 = "https://h5-site.example//Help/help_30.html";
                webView.loadUrl(help_30 + endString);
                break;

            //工单
            case "webview_order_four":
                title.setText("帮助");
                String help_31 = "https://h5-site.example//Help/help_31.html";

                webView.loadUrl(help_31 + endString);
                break;

            //gcs帮助
            case "webview_order_five":
                title.setText("帮助");
                String help_32 = "https://h5-site.example//Help/help_gcs.html";

                webView.loadUrl(help_32 + endString);
                break;

            //版本更新说明
            case "editionhistory":

                title.setText("版本更新介绍");
                String urlhistory = "https://h5-site.example//version/gcs_version_list_android.html";
                // This is the page that initView's "历史" button opens in a new instance of this
                // screen.
                webView.loadUrl(urlhistory + endString);
                kefu.setVisibility(View.GONE);
                break;

            //信鸽推送
            case "xgdefaultweb":

                LogUtils.MyAllLogE("//..信鸽的跳转 bogyurl："+bogyurl);

                if (bogyurl != null) {
                    String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
                    // Push-opened pages, including those rewritten by setDangDang, load the
                    // payload URL with the version suffix.
                    webView.loadUrl(bogyurl + bogyurl2);
                }

                kefu.setVisibility(View.GONE);
                //信鸽的右上角
                Intent intent2 = getIntent();

                String rightBtnTitle = intent2.getStringExtra("rightBtnTitle");
                if (!TextUtils.isEmpty(rightBtnTitle)) {
                    // A push may ask for a button at the top right; its target is read from
                    // rightBtnUrl, and the preview listener from initView is replaced below.
                    preview.setText(rightBtnTitle);
                    preview.setVisibility(View.VISIBLE);

                    String rightBtnUrl = intent2.getStringExtra("rightBtnUrl");
                    xgWbUrl = rightBtnUrl;
                    String addToken = intent2.getStringExtra("addToken");
                    //1:是 0：否
                    if (!TextUtils.isEmpty(addToken) && addToken.equals("1")) {
                        String token = ShareUtils.getString(ShenmaClauseContentActivity.this, Global.ACCESS_TOKEN, null);

                        if (xgWbUrl.contains("?")) {
                            xgWbUrl = rightBtnUrl + "&token=" + token;
                        } else {
                            xgWbUrl = rightBtnUrl + "?token=" + token;
                        }

                    }

                    preview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the button's URL in a new instance with the "defaultweb" tag.
                            Intent intent1 = new Intent(ShenmaClauseContentActivity.this, ShenmaClauseContentActivity.class);
                            intent1.putExtra(Global.BODY, xgWbUrl);
                            intent1.putExtra("webview_Tag", "defaultweb");
                            startActivity(intent1);

                        }
                    });

                }

                break;
        }

    }

    /**
     * 我的神豆页面
     */
    public void initGodBean() {
        // Loads the bean shop and, when the intent's showRightBtn is "1", turns kefu into an "my
        // orders" button; otherwise kefu is hidden. onPageFinished later shows it only on the shop
        // index page.
        title.setText("我的神豆");
        if (bogyurl != null) {

            String bogyurl2 = Utils.getCurrentVersion(ShenmaClauseContentActivity.this, bogyurl);
            webView.loadUrl(bogyurl + bogyurl2);
        }

        Intent intent = getIntent();

        //神豆商城 右上角按钮
        //1:显示右上角按钮
        String showRightBtn = intent.getStringExtra("showRightBtn");
        //跳转到我的订单
        final String rightBtnLink = intent.getStringExtra("rightBtnLink");
        if (!TextUtils.isEmpty(showRightBtn) && showRightBtn.equals("1")) {
            kefu.setImageResource(R.mipmap.iv_godbean_mine);
            kefu.setVisibility(View.VISIBLE);
            // Replaces the customer-service listener from initView, so in this flow kefu never
            // opens the call dialog.
            kefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.MyAllLogE("//...跳转到我的订单、、、、");

                    String access_token = ShareUtils.getString(ShenmaClauseContentActivity.this, Global.ACCESS_TOKEN_ONLY, null);

                    Intent intent = new Intent(ShenmaClauseContentActivity.this, ShenmaClauseContentActivity.class);

                    String engineerId = ShareUtils.getString(ShenmaClauseContentActivity.this, Global.USER_ID, null);
                    String url = rightBtnLink + "?access_token=" + access_token + "&engineerId=" + engineerId;

                    intent.putExtra(Global.BODY, url);

                    intent.putExtra("webview_Tag", "orderlistweb");
                    startActivity(intent);

                }
            });
        } else {
            kefu.setVisibility(View.GONE);
        }



    }

    //通知已读
    private void setReadedHttp(String activityMessageId) {
        String ebEngineerId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        // Marks the message read for the stored engineer id with a GET request; HttpReadCallBack
        // only logs the outcome, so the page does not depend on it.
        String url = "https://h5-site.example/activityMessage/v3/save/message?activityMessageId=" + activityMessageId + "&ebEngineerId=" + ebEngineerId;
        LogUtils.MyAllLogE("///已读url:" + url);

        OkHttpUtils.getInstance(ShenmaClauseContentActivity.this).get(url, new
                HttpReadCallBack(), true);
    }

    private void share() {
        LogUtils.MyAllLogE("share");


    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with history left is handled here; any other key, or back on the first
        // page, goes to the default handling, which closes the screen for back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退

            // Restores the help button that shouldOverrideUrlLoading hid when the link was
            // followed.
            if (!TextUtils.isEmpty(webview_tag) && webview_tag.equals("help")) {
                kefu.setVisibility(View.VISIBLE);
            }

            return true;    //已处理
        }

        return super.onKeyDown(keyCode, event);

    }

    //pdf下载使用参数
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //Pdf下载使用的url
    private String pdfUrl;
    /**
     * Request code for the storage permissions used by the PDF download; it must stay distinct
     * from 2001 and 1000 so onRequestPermissionsResult can route it.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    //请求权限pdf
    public void setPowerRequest() {

        // Does nothing below Lollipop. Otherwise it downloads pdfUrl to
        // Global.pdfRoute/Global.pdfName, or first asks for storage access and downloads in
        // onRequestPermissionsResult. pdfUrl has to be set before this is called. The request is
        // tagged with this activity so onDestroy can cancel it.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

            //没有权限
            if (ActivityCompat.checkSelfPermission(ShenmaClauseContentActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                //请求权限
                ActivityCompat.requestPermissions(ShenmaClauseContentActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);

            } else {

                //网络请求
                com.lzy.okhttputils.OkHttpUtils.get(pdfUrl).tag(ShenmaClauseContentActivity.this).execute(new DownloadFileCallBack(this,
                        Global.pdfRoute, Global.pdfName));
            }
        }

    }

    /**
     * Request code for RECORD_AUDIO, used by both onPermissionRequest and requestVoice.
     */
    private static int REQUEST_RECORD_AUDIO_PERMISSION = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch looks only at grantResults[0]; an empty array, which a cancelled request can
        // produce, counts as not granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.e("MainActivity", "申请的权限成功：");
                com.lzy.okhttputils.OkHttpUtils.get(pdfUrl).tag(ShenmaClauseContentActivity.this).execute(new DownloadFileCallBack(this,
                        Global.pdfRoute, Global.pdfName));
            } else {

                Log.e("MainActivity", "申请的权限失败：");
            }

        } else if (requestCode == REQUEST_PHONE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the call intent stored by shouldOverrideUrlLoading, now that CALL_PHONE
                // is granted.
                startActivity(mPhoneIntent);
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
            // The audio grant is only logged; neither the page nor roNoticeWeb is told about it.
            Log.e("MainActivity", "//..获取都了权限,去通知");
        }
    }



    @Override
    public void onDestroy() {
        // Cancels any PDF download still tagged with this activity so its callback does not run
        // after the screen is gone.
        super.onDestroy();
        //在onDestroy方法中取消请求
        com.lzy.okhttputils.OkHttpUtils.getInstance().cancelTag(ShenmaClauseContentActivity.this);
    }

    //神豆请求摇奖的接口
    private void initYaoJiang() {
        // Asks the server for the lucky-draw page address with a fixed parameter name and group;
        // HttpLuckydrawCallBack opens the result.
        OkHttpUtils instance = OkHttpUtils.getInstance();

        Map<String, Object> param = new HashMap<>();
        param.put("paramName", "WEBSITE_AWARD_url");
        param.put("groupOrder", "24");

        instance.postAsynHttp(new HttpLuckydrawCallBack(), GlobalConstant.urlYaoJiang, param, ShenmaClauseContentActivity.this);
    }

    //神豆的摇奖
    private class HttpLuckydrawCallBack implements OkHttpInterface {
        @Override
        public void setHttpResponse(String url, String response) {
            //如果请求成功
            if (response != null) {
                List<YaoJiangJB> yaYaoJiangJBList = MyFastjson.setYaoJiangJson(response);
                if (yaYaoJiangJBList != null && yaYaoJiangJBList.size() > 0) {

                    String paramValue = yaYaoJiangJBList.get(0).getParamValue();

                    //如果后台返回的是空
                    if (paramValue == null || paramValue.equals("")) {
                        Intent intent = new Intent(ShenmaClauseContentActivity.this, ShowNoticeDetailActivity.class);

                        intent.putExtra("URL", "");
                        intent.putExtra("flag", "17");

                        startActivity(intent);
                    } else {

                        String str_url = paramValue + "?" + "token=" + GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId
                                (ShenmaClauseContentActivity.this));

                        Intent intent = new Intent(ShenmaClauseContentActivity.this, ShowNoticeDetailActivity.class);
                        intent.putExtra("URL", str_url);
                        intent.putExtra("comefrom", "webGod");
                        intent.putExtra("flag", "17");

                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(ShenmaClauseContentActivity.this, ShowNoticeDetailActivity.class);

                    intent.putExtra("URL", "");
                    intent.putExtra("flag", "17");

                    startActivity(intent);
                }

            } else {

                Intent intent = new Intent(ShenmaClauseContentActivity.this, ShowNoticeDetailActivity.class);
                intent.putExtra("URL", "");
                intent.putExtra("flag", "17");

                startActivity(intent);
            }

        }

        /**
         * A failed request is ignored, so the user stays on the current page with no message.
         */
        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }

    //页面跳转统一方法
    @Override
    protected void goTo(final Context from, final Class<? extends Activity> to) {
        // Starts the target with a plain intent and no extras; the gotoPage branch uses it for
        // classes resolved by name.
        startActivity(new Intent(from, to));
    }

    /**
     * Runs through the PermissionGen library when a permission request made with code 100
     * succeeds.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(ShenmaClauseContentActivity.this);

    }


    //获取录音权限
    private void requestVoice() {

        // If RECORD_AUDIO is already held, the page is told at once through roNoticeWeb; otherwise
        // the system request is shown, and its result only logs.
        if (ContextCompat.checkSelfPermission(ShenmaClauseContentActivity.this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            LogUtils.MyAllLogE("已经授权啦...");
            roNoticeWeb();

        } else {

            //申请授权
            ActivityCompat.requestPermissions(ShenmaClauseContentActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
        }

    }

    //去通知浏览器前端获取权限了
    public void roNoticeWeb() {
        // Tells the page the microphone is available by calling its
        // getVoicePermissionResult('success'). It is wrapped in runOnUiThread because the
        // JavaScript interface methods that reach it run on a WebView background thread, and
        // WebView calls must be made on the UI thread. The function is invoked twice, once through
        // evaluateJavascript and once through a javascript: URL.
        LogUtils.MyAllLogE("roNoticeWeb 去通知。。。已经授权啦");
        //给web端返回获取了语音录入权限
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.MyAllLogE("getVoicePermissionResult 方法调用");
                //Android调用JS方法
                String strJS = "getVoicePermissionResult('success');";
                final String methodName = "getVoicePermissionResult";

                webView.evaluateJavascript(strJS, null);
                webView.loadUrl("javascript:" + methodName + "('success');");
            }
        });
    }

    /**
     * 1.结合js 进行交互
     * 2.js 调用android中方法
     */
    private class WebAppInterface {

        /**
         * These methods are called from page script as Android.exitWebView() and so on, on a
         * WebView thread, not the main thread.
         */
        @JavascriptInterface
        public void exitWebView() {

            LogUtils.MyAllLogE("//..返回关闭");

            finish();
        }

        @JavascriptInterface
        public void requestVoicePermission() {

            LogUtils.MyAllLogE("//..请求权限222:");

            // Lets the page ask for the microphone itself; the answer only comes back to it if the
            // permission was already held.
            requestVoice();
        }

        @JavascriptInterface
        public void jstest() {

            LogUtils.MyAllLogE("//..jstest:");

            // Sends the 'success' callback without checking any permission.
            roNoticeWeb();
        }

    }

    private class HttpReadCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object response) {
            // The read receipt's outcome is only logged; nothing on screen depends on success or
            // failure.
            LogUtils.MyAllLogE("已读....ShenmaClauseContentActivity....response：" + response.toString());

        }

        @Override
        public void onFailure(String string) {
            LogUtils.MyAllLogE("已读...ShenmaClauseContentActivity...onFailure：" + string);


        }
    }

}
