/*
 * Shows a web page passed in by Intent extras inside a WebView, with a header title and extra
 * controls chosen by a string flag. onCreate runs setView, which binds the views, configures the
 * WebView, reads the extras, sets the title through setTitle and starts the load. It then runs
 * setListener, which relies on the flag that setView has already read. Link clicks go to the
 * dialer, to other apps by intent, or back into the same WebView, and JSON sent through JavaScript
 * alerts can launch another app or a new instance of this activity. Back presses walk the WebView
 * history before closing, and onDestroy tears the WebView down.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.biz.WebviewBean;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

/**
 * 展示公告内容详情的Activity
 */

public class ShowNoticeDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the page; its back/forward list drives the back handlers in this activity, and it is
     * destroyed in onDestroy.
     */
    private WebView webView;
    /**
     * Filled from the Intent extras in setView; flag picks the header text and the extra controls,
     * and title is shown only for flags 14 and 34.
     */
    private String url, flag, title;
    /**
     * Set to the last clicked link ending in .pdf; that link is still loaded in the WebView.
     */
    private String pdfUrl;
    private TextView tv_show;
    private ImageView fanhui, menu;
    //随机幸运号View
    private TextView tv_show_right, tv_show_explain, tv_show_zhongjiang, tv_show_share;
    //随机幸运号外层布局
    private RelativeLayout rl_show_alpha;
    private String TAG = "ShowNoticeDetailActivity";
    private String CookieStr;
    private static String sessionCookie;
    /**
     * Comes from the share extra and is false when absent; when true, the share button is shown.
     */
    private boolean shareNotice;//启用分享
    private String shareContent;//分享文案
    /**
     * Rebuilt on each menu click by initPopupWindow; its dismiss listener restores the window
     * alpha.
     */
    private PopupWindow popupWindow;
    private ImageView iv_menu;
    private TextView tvtitle;
    private ImageView backTo;
    //没有链接时的提示View
    private TextView tv_show_no;
    private RelativeLayout rl_menu, rl1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notice);
        //初始化
        setView();
        //设置监听事件
        setListener();

    }

    /**
     * Must run after setView, because the checks below read the flag field that setView fills;
     * flags 17 and 18 make their extra containers visible and clickable.
     */
    private void setListener() {
        fanhui.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        backTo.setOnClickListener(this);
        tv_show_right.setOnClickListener(this);
        tv_show_zhongjiang.setOnClickListener(this);
        //摇奖的详情页面
        if (flag != null && flag.equals("17")) {
            rl_menu.setVisibility(View.VISIBLE);
            rl_menu.setOnClickListener(this);

        }
        if (flag != null && flag.equals("18")) {//游戏
            rl_show_alpha.setVisibility(View.VISIBLE);
            rl_show_alpha.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Both back buttons share one rule: with history, step back only when the list holds more
        // than two entries, otherwise close. For example, a list of three entries goes back one
        // page, while a list of two finishes the activity even though canGoBack is true.
        switch (v.getId()) {
            case R.id.fanhui1:
                if (webView.canGoBack()) {
                    if (webView.copyBackForwardList().getSize() > 2) {

                        webView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    // There is no history at all, so the normal activity back handling runs.
                    onBackPressed();
                }
                break;
            case R.id.backTo:
                if (webView.canGoBack()) {
                    if (webView.copyBackForwardList().getSize() > 2) {

                        webView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    onBackPressed();
                }

                break;
            case R.id.tv_show_right:

                startActivity(new Intent(ShowNoticeDetailActivity.this, MyJiFenActivity.class));
                break;
            case R.id.tv_show_zhongjiang:
                startActivity(new Intent(ShowNoticeDetailActivity.this, ZhongJiangHistoryActivity.class));

                break;
            case R.id.webView:
                LogUtils.e(TAG, ".......点击了webView");

                break;
            // Opens the launcher activity of the named package in a new task; if it is not
            // installed, startActivity throws ActivityNotFoundException and a long toast is shown
            // instead.
            case R.id.rl_show_alpha://跳入微信
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShowNoticeDetailActivity.this
                            , "检查到您手机没有安装微信，请安装后使用该功能"
                            , Toast.LENGTH_LONG).show();

                }
                break;
            case R.id.tv_show_explain://说明

                break;
            // The menu container and the menu icon both open the same popup.
            case R.id.rl_menu://菜单点击
                initPopupWindow();
                break;
            case R.id.iv_menu://菜单点击
                initPopupWindow();
                break;
        }
    }

    /**
     * Binds views, configures the WebView, reads the Intent extras, sets the header text and
     * starts loading; the steps are ordered so that setTitle and LoadUrl see the extras already
     * read.
     */
    private void setView() {
        //初始化
        webView = (WebView) findViewById(R.id.webview);
        fanhui = (ImageView) findViewById(R.id.fanhui1);
        menu = (ImageView) findViewById(R.id.menu);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show_share = (TextView) findViewById(R.id.tv_show_share);
        tv_show_right = (TextView) findViewById(R.id.tv_show_right);
        tv_show_explain = (TextView) findViewById(R.id.tv_show_explain);
        tv_show_zhongjiang = (TextView) findViewById(R.id.tv_show_zhongjiang);
        tv_show_no = (TextView) findViewById(R.id.tv_show_no);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        tvtitle = (TextView) findViewById(R.id.title);
        backTo = (ImageView) findViewById(R.id.backTo);
        rl_show_alpha = (RelativeLayout) findViewById(R.id.rl_show_alpha);
        rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);

        //配置
        WebSettings settings = webView.getSettings();

        settings.setLayoutAlgorithm
                (WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // JavaScript is needed for the alert bridge and for the javascript: calls made after each
        // page finishes in LoadUrl.
        settings.setJavaScriptEnabled(true);
        // 初始缩放比例
        webView.setInitialScale(5);
        //缩放操作
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);

        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);


        Intent intent = getIntent();
        /// 获得想要展示的URL
        url = intent.getStringExtra("URL");
        flag = intent.getStringExtra("flag");
        title = intent.getStringExtra("title");
        shareContent = intent.getStringExtra("shareContent");
        shareNotice = intent.getBooleanExtra("share", false);
        // A missing or empty flag becomes an empty string, so the equals calls below and in
        // setTitle cannot hit null; an empty flag matches no title branch and leaves the header
        // text from the layout.
        if (TextUtils.isEmpty(flag)) {
            flag = "";
        }

        // The share button shows only when the share extra is true; its click passes shareContent
        // and the page url to MyShareBiz.
        if (shareNotice) {//显示分享
            tv_show_share.setVisibility(View.VISIBLE);
            tv_show_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("ShowNoticeDetailActivity", "........title:" +
                            title + "url:" + url + ",,,,,,,,,shareContent:" + shareContent);
                    MyShareBiz.setNoticeShare(ShowNoticeDetailActivity.this, shareContent, url);

                }
            });
        } else {
            tv_show_share.setVisibility(View.GONE);
        }

        // Reads the saved cookie string and defaults to empty when none was stored; the value
        // lands in a static field, so every instance of this activity shares it.
        SharedPreferences preferences = getSharedPreferences("PREFER_COOKIE",
                Context.MODE_PRIVATE);
        //取出数据
        sessionCookie = preferences.getString("PREFER_COOKIE",
                "");


        // Runs before the load so the header is set first; for flag 28 this also sends the read
        // report.
        setTitle(flag);

        // With no url nothing is loaded; flags 17 and 18 hide the WebView and show a no-link
        // message, while other flags leave an empty WebView.
        if (url != null && !url.equals("")) {
            //加载URL
            LoadUrl(url);
        } else {
            if (flag.equals("17")) {//摇奖没有链接
                tv_show_no.setVisibility(View.VISIBLE);
                tv_show_no.setText(getResources().getString(R.string.yaojiang_no_url));
                webView.setVisibility(View.GONE);

            } else if (flag.equals("18")) {//游戏没有链接
                tv_show_no.setVisibility(View.VISIBLE);
                tv_show_no.setText(getResources().getString(R.string.youxi_no_url));
                webView.setVisibility(View.GONE);
            }


        }


        // 返回键回退网页
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles back only while the WebView has focus: it steps back through history and
                // consumes the key, and with no history it calls onBackPressed but still returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack(); // 返回上一页面
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                    }
                }
                return false;
            }
        });

        // Installed after LoadUrl has run, and a WebView keeps only its latest WebViewClient, so
        // from here on this handler decides link clicks: tel: links go to the system viewer and
        // any other link loads in this same WebView.
        webView.setWebViewClient(new WebViewClient() {
            //用户加载新页面的时候，我们可以拦截作相应的操作
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(TAG, "用户单击超连接" + url);
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url); // 使用当前WebView处理跳转
                }
                return true;

            }
        });
    }

    /**
     * Consumes the back key-down at the activity level with the same history rule as the back
     * buttons: go back only with more than two history entries, finish otherwise, and fall back to
     * onBackPressed with no history. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                if (webView.copyBackForwardList().getSize() > 2) {
                    webView.goBack();
                } else {
                    finish();
                }

            } else {

                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts loading the page and installs a WebViewClient and a WebChromeClient. These send link
     * clicks to other apps, the dialer or this WebView, and read JSON commands from JavaScript
     * alerts.
     */
    private void LoadUrl(String url) {

        Log.e("TAG", "CookieStrurl" + url);
        String appVersion = Utils.getAppVersion(this);
        LogUtils.e(TAG, "//当前版本号....appVersion:" + appVersion);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //H5 页面开始加载前调用该方法
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Copies the page title into the second header view only when it is non-empty and
                // at most 30 characters long; a longer title leaves the previous text in place.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {


                    if (title.length() <= 30) {

                        tvtitle.setText(title);
                    }
                }
                // Calls five page-side functions by loading javascript: URLs after each page
                // finishes; this needs JavaScript enabled, as set in setView.
                webView.loadUrl("javascript:gotoTel()");//联系客服
                webView.loadUrl("javascript:backToMain()");//返回首页
                webView.loadUrl("javascript:tosxService()");
                webView.loadUrl("javascript:jumpToInsuranceInfo()");//投保页面
                webView.loadUrl("javascript:jumpToJoin()");
                //H5 页面完成加载后调用该方法
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(TAG, "用户单击超连接" + url);

                // A null or empty url becomes empty so the contains and startsWith checks below
                // cannot throw; it then falls through to loading an empty url.
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }

                // Links containing this app's package string are handed to the system as
                // ACTION_VIEW, for an activity that handles them.
                if (url.contains("com.melvezo")) {//交给本应用处理的链接
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("com.szc")) {//调用送电的应用
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "gcs");
                    intent.putExtras(bundle);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // The pdf link is only remembered here; it still loads in the WebView below.
                if (url.endsWith(".pdf")) {
                    pdfUrl = url;
                }

                //tel是h5 自街打电话的地址接口 但是这里不能直接执行这个添加的url
                if (url.startsWith("tel:")) {//电话号码
                    // Keeps the text after the last slash. With no slash, lastIndexOf returns -1
                    // and substring(0) keeps the whole url, so tel:123 stays tel:123.
                    String mobile = url.substring(url.lastIndexOf("/") + 1);
                    LogUtils.e(TAG, "mobile----------->" + mobile);
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(mobile));
                    // Without CALL_PHONE, the permission is requested with request code 1 and this
                    // click places no call; the link is consumed either way.
                    if (ActivityCompat.checkSelfPermission(ShowNoticeDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                        return true;
                    } else {
                        // 权限还没有授予，需要在这里写申请权限的代码
                        ActivityCompat.requestPermissions(ShowNoticeDetailActivity.this
                                , new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return true;
                    }
                }
                // Any other link opens in this same WebView rather than in an outside browser.
                webView.loadUrl(url); // 使用当前WebView处理跳转
                return true;

            }

        });
        //支持与Js交互
        webView.setWebChromeClient(new WebChromeClient() {
            // Treats a non-empty alert message as JSON for WebviewBean; a parse failure is caught
            // and leaves the bean null, so the method check below is skipped.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (message != null && message.length() > 0) {
                    LogUtils.e(TAG, "//url:" + url);
                    LogUtils.e(TAG, "//message:" + message);
                    WebviewBean webviewBean = null;
                    try {
                        webviewBean = JSONObject.parseObject(message, WebviewBean.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    String method = (webviewBean == null ? null : webviewBean.getMethod());
                    // For the tosxService method: when the package is installed, its splash
                    // activity is started; otherwise the bean's link, if present, opens in a new
                    // instance of this activity with an empty flag.
                    if (!TextUtils.isEmpty(method) && method.equals("tosxService")) {
                        //判断是否安装了送电，有的话调起，没有的话用webview打开返回的地址
                        if (Utils.checkPackInfo(ShowNoticeDetailActivity.this, "com.szc")) {//说明安装了送电
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            //下面是设置需要跳转的APP的包名及其Activity
                            ComponentName cn = new ComponentName("com.szc"
                                    , "com.elrevex.gcs.service.activity.SplashActivity");
                            intent.setComponent(cn);
                            intent.putExtra("", "");
                            startActivity(intent);
                        } else {//没有安装送电
                            String link = webviewBean.getLink();
                            if (!TextUtils.isEmpty(link)) {
                                Intent intent = new Intent(ShowNoticeDetailActivity.this
                                        , ShowNoticeDetailActivity.class);
                                intent.putExtra("URL", link);
                                intent.putExtra("flag", "");
                                startActivity(intent);
                            }
                        }
                    }
                }
                // Confirming and then returning true tells the WebView the alert was handled, so
                // no dialog appears and the page's alert call returns.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Maps the flag string to the header text. Flags 14 and 34 use the title extra when it is
     * non-empty, flag 17 switches to the transparent header with back and menu icons, and flag 28
     * also reports the notice as read. Unknown or empty flags change nothing.
     */
    private void setTitle(String flag) {
        if (flag.equals("0")) {//连接-->公告详情
            tv_show.setText("公告详情");
        } else if (flag.equals("1")) {//连接-->文章详情
            tv_show.setText("文章详情");
        } else if (flag.equals("2")) {//连接-->提现规则
            tv_show.setText("提现规则");
        } else if (flag.equals("3")) {//连接-->注册协议
            tv_show.setText("注册协议");
        } else if (flag.equals("4")) {//连接-->新手教程
            tv_show.setText("新手教程");
        } else if (flag.equals("5")) {//连接-->FAQ
            tv_show.setText("FAQ");
        } else if (flag.equals("6")) {//连接-->关于我们
            tv_show.setText("关于我们");
        } else if (flag.equals("7")) {//连接-->隐私申明
            tv_show.setText("隐私申明");
        } else if (flag.equals("8")) {//连接-->论坛
            tv_show.setText("论坛");
        } else if (flag.equals("9")) {//连接-->更多赚钱办法
            tv_show.setText("更多赚钱办法");
        } else if (flag.equals("10")) {//连接-->组建团队成为企业
            tv_show.setText("组建团队成为企业");
        } else if (flag.equals("11")) {//连接-->企业章程
            tv_show.setText("企业章程");
        } else if (flag.equals("12")) {//连接-->实习工程师手册
            tv_show.setText("实习工程师手册");
        } else if (flag.equals("13")) {//连接-->招聘详情
            tv_show.setText("招聘详情");
        } else if (flag.equals("14")) {//使用传入的标题
            if (title != null && !title.equals("")) {
                tv_show.setText(title);
            }
        } else if (flag.equals("15")) {//快讯
            tv_show.setText("快讯");
        } else if (flag.equals("16")) {//直播间
            tv_show.setText("直播间");
        } else if (flag.equals("17")) {//神豆
            tv_show.setText("神豆");
            iv_menu.setVisibility(View.VISIBLE);
            backTo.setVisibility(View.VISIBLE);
            tvtitle.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            rl1.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            // The menu icon is hidden when the page was opened with comefrom set to webGod, and
            // shown otherwise.
            String comefrom = getIntent().getStringExtra("comefrom");
            if (!TextUtils.isEmpty(comefrom) && comefrom.equals("webGod")) {
                iv_menu.setVisibility(View.GONE);
            } else {
                iv_menu.setVisibility(View.VISIBLE);
            }
        } else if (flag.equals("18")) {//游戏
            tv_show.setText("神行游戏");
        } else if (flag.equals("19")) {//平台开票信息
            tv_show.setText("平台开票信息");
        } else if (flag.equals("20")) {//提现流程
            tv_show.setText("提现流程");
        } else if (flag.equals("21")) {//回放说明
            tv_show.setText("回放说明");
        } else if (flag.equals("22")) {//合伙人章程
            tv_show.setText("合伙人章程");
        } else if (flag.equals("23")) {//企业章程
            tv_show.setText("企业章程");
        } else if (flag.equals("24")) {//问答
            tv_show.setText("问答");
        } else if (flag.equals("25")) {//回执单
            tv_show.setText("回执单");
        } else if (flag.equals("26")) {//产品介绍
            tv_show.setText("产品介绍");
        } else if (flag.equals("27")) {//投保须知
            tv_show.setText("投保须知");
        } else if (flag.equals("28")) {//公告详情
            tv_show.setText("公告详情");
            setReadedHttp();
        } else if (flag.equals("29")) {//个税说明
            tv_show.setText("个税说明");
        } else if (flag.equals("30")) {//个税详情
            tv_show.setText("个税详情");
        } else if (flag.equals("31")) {//云账户简介
            tv_show.setText("云账户简介");
        } else if (flag.equals("32")) {//扣除金额
            tv_show.setText("扣除金额");
        } else if (flag.equals("33")) {//云账户服务协议
            tv_show.setText("云账户服务协议");
        } else if (flag.equals("34")) {//使用传入的标题
            if (title != null && !title.equals("")) {
                tv_show.setText(title);
            }
        } else if (flag.equals("35")) {//企业协议
            tv_show.setText("企业协议");
        }
    }

    //已读上报
    private void setReadedHttp() {
        // Reports a notice as read with a GET request that carries the activityMessageId extra and
        // the current user id as query parameters.
        String activityMessageId = getIntent().getStringExtra("activityMessageId");
        String userId = GetUserIdUtil.getUserId(ShowNoticeDetailActivity.this);
        AsyncHttpClient client = new AsyncHttpClient();
        // The connect timeout is 60 * 1000 ms, which is 60 seconds.
        client.setConnectTimeout(60 * 1000);

        String urls = GlobalConstant.READEDSAVE + "?activityMessageId=" + activityMessageId +
                "&ebEngineerId=" + userId;
        LogUtils.e(GlobalConstant.TAG, "已读url:" + urls);
        // The reply is only logged, on success or failure; nothing in the UI depends on it.
        client.get(urls, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e(GlobalConstant.TAG, "////...已读str：" + str);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                LogUtils.e(GlobalConstant.TAG, "////...已读onFailure：");
            }
        });
    }

    /**
     * Builds a new popup with the two menu entries on every call, shows it below the menu icon and
     * dims the activity window until the popup is dismissed.
     */
    private void initPopupWindow() {
        //获取自定义布局文件popwin_shendou.xml的视图
        View popupWindow_view = LayoutInflater.from
                (ShowNoticeDetailActivity.this)
                .inflate(R.layout.popwin_shendou, null, false);
//        获取屏幕宽、高用于设置弹出框的大小
        DisplayMetrics dm = new DisplayMetrics();
        // The popup width is 75% of the screen width and its height is 65% of that width, each
        // truncated to int; on a 1080-pixel-wide screen that gives 810 by 526 pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //弹出框宽为屏幕宽度的75%，高为弹出框宽度的65%
        popupWindow = new PopupWindow(popupWindow_view, (int) (0.75 * dm.widthPixels),
                (int) ((int) (0.75 * dm.widthPixels) * 0.65), true);
        // A transparent background is set together with outside-touchable so that a touch outside
        // the popup can dismiss it; the last constructor argument also makes the popup focusable.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        //设置点击弹窗外部时关闭弹窗
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

//在菜单按钮下方弹出
        popupWindow.showAsDropDown(iv_menu);


//这几行代码是为了弹出时背景变暗用的
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Halves the window alpha while the popup is open; the dismiss listener below sets it back
        // to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        LinearLayout wodeshendou = (LinearLayout) popupWindow_view.findViewById(R.id.wodeshendou);
        LinearLayout zhongjiangjilu = (LinearLayout) popupWindow_view.findViewById(R.id.zhongjiangjilu);
        wodeshendou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowNoticeDetailActivity.this
                        , MyJiFenActivity.class);
                startActivity(intent);
                // Dismissing after starting the activity also fires the dismiss listener, which
                // undoes the dimming.
                popupWindow.dismiss();
            }
        });
        zhongjiangjilu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowNoticeDetailActivity.this
                        , ZhongJiangHistoryActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
//下面这一段是消失事件，当弹窗消失时将背景由暗恢复正常
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before stopping, clearing and destroying it, and
        // only then calls super.onDestroy.
        if (webView != null) {
            ViewParent parent;
            parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();

    }
}
