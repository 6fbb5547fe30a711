/*
 * Hosts a chat page in a WebView and links the page's microphone requests to Android's
 * RECORD_AUDIO permission. onCreateView inflates the layout itself, and onViewCreated sets up the
 * WebView and registers a JavaScript bridge named Android; onActivityCreated then checks the
 * permission once. Each onResume while Global.ORDER_KIND is 5 does one of two things: it loads the
 * chat URL, built from encoded account, user id and contact values, or it shows the not-logged-in
 * panel when no access token is stored. count and countVoice, reset in onStop, limit the intro
 * popup and the page's permission answer to once per visible session.
 */
package com.elrevex.smb.newengineer.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;

import java.net.URLEncoder;

/**
 * 神行AI界面
 */
public class AiFragment extends AbsBaseFragment implements View.OnClickListener {
    private WebView webView;
    private PopupWindow popupWindow;
    private LinearLayout ll_no_login;
    private String TAG = "AiFragment";
    /**
     * Number of onPageFinished calls since the last onStop; the intro popup is shown only while it
     * is 0.
     */
    private int count = 0;
    /**
     * Request code used by both RECORD_AUDIO permission requests in this class.
     */
    private static int REQUEST_RECORD_AUDIO_PERMISSION = 1000;
    /**
     * Number of requestVoicePermission calls from the page since the last onStop; only the first
     * one can answer the page.
     */
    private int countVoice = 0;
    public static AiFragment newInstance() {
        Bundle bundle = new Bundle();
        AiFragment fragment = new AiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayout() {
        // View setup happens in onCreateView and onViewCreated below rather than in these hooks.
        return 0;
    }

    @Override
    protected void initView() {
    }
    @Override
    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from a container.
        View viewAi = View.inflate(getActivity(), R.layout.fragment_ai, null);
        return viewAi;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG,"//..onActivityCreated："  );
        // Runs after onViewCreated, so webView already exists when roNoticeWeb calls into it.
        requestVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG,"//AiFragment..onResume："+ Global.ORDER_KIND );
        // Nothing loads unless the shared Global.ORDER_KIND equals 5.
        if (Global.ORDER_KIND != 5) return;
        String accessToken = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);

        if (!TextUtils.isEmpty(accessToken)){
            com.elrevex.smb.newengineer.utils.ShareUtils.getBoolean(getActivity(), Global.AIFIRSTFLAG, false);
            ll_no_login.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The loading toast started here is dismissed in onPageFinished.
            ToastUtils.showLoadingToast(getContext());
            showWebView();
        }else {
            ll_no_login.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_ai);
        ll_no_login = view.findViewById(R.id.ll_no_login);
        initWebview();

    }

    /**
     * Stores true under AIFIRSTFLAG, then shows the disclaimer with a single confirm label. It
     * returns early if DialogUtils already has an alert showing, so two dialogs never stack.
     */
    private void initDailog() {
        com.elrevex.smb.newengineer.utils.ShareUtils.setBoolean(getActivity(),true,Global.AIFIRSTFLAG);
        android.app.AlertDialog mAlertDialog = DialogUtils.getAlertDialog();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        String strTitle ="免责声明";
        String strMsg ="神行AI系样例企业研发并为使用人（以下称“用户”）提供IT技能相关问题回答的智能神行AI。\n神行AI仅为用户提供一个IT技能相关问题的辅助问答平台，神行AI提供的相关信息供用户参考，用户应自行验证信息准确性、真实性、正当性、合法性，并自担相关风险和责任；样例企业不对神行AI为用户提供的信息内容负责，也不承担因提供信息、用户使用产生的任何法律责任。\n特此声明！";
        String strLeft = "";
        String strRight = "知道了";
        DialogUtils.setAlertDialog(getActivity(), strTitle,strMsg, strLeft, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, strRight, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * appUser is the full name and phone joined by a dash when a full name is stored, otherwise
     * the phone alone. For example, name A and phone 123 give "A-123" before Base64.encrypt. Only
     * appUser is URL-encoded after encoding; the other three values go into the query as returned
     * by encrypt.
     */
    private void showWebView() {
        String username = com.obravan.shenhangengineer.util.Base64.encrypt("engineer_admin");
        String password = com.obravan.shenhangengineer.util.Base64.encrypt("YOUR_PASSWORD");
        String userId = GetUserIdUtil.getUserId(getContext());
        LogUtils.e(TAG,"userId11:" + userId);
        String encodedUserId = com.obravan.shenhangengineer.util.Base64.encrypt(userId);
        LogUtils.e(TAG,"userId:" + encodedUserId);
        String fullName = com.elrevex.smb.newengineer.utils.ShareUtils.getString(getContext(), Global.FULLNAME, "");
        LogUtils.e(TAG,"fullName ——————》:" + fullName);
        String phonenumber = com.elrevex.smb.newengineer.utils.ShareUtils.getString(getContext(), Global.PHONENUMBER, "");
        LogUtils.e(TAG,"phonenumber——————》:" + phonenumber);
        if (!TextUtils.isEmpty(fullName)){
            phonenumber = fullName+"-"+phonenumber;
        }
        LogUtils.e(TAG,"appUser——————》:" + phonenumber);
        String appUser = com.obravan.shenhangengineer.util.Base64.encrypt(phonenumber);
        LogUtils.e(TAG,"appUser——————Base64》:" + appUser);
        String url = "https://chat.example/?username="+username+"&password="+password+"&userId="+encodedUserId+"&appUser="+URLEncoder.encode(appUser);
        webView.loadUrl(url);

        // The clients are set after loadUrl, and every call to showWebView installs new ones.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                ToastUtils.dismissLoadingToast();
                LogUtils.e(TAG,"//..加载完成了。。。onPageFinished:"  );
                LogUtils.e(TAG,"//..count:"+count  );
                // Shows the intro popup only on the first page finish since the last onStop, and
                // only if ORDER_KIND is still 5 by then.
                if (count == 0){
                    if (Global.ORDER_KIND == 5){
                        initPopwin();
                    }
                }
                count++;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            // Grants only audio capture, and only when three things hold: the page asks for it,
            // the requesting origin is https with the same host as the chat URL, and the app
            // already holds RECORD_AUDIO. Any other request is denied. Without the app permission
            // it denies now and asks the user, so the page must ask again after the user grants
            // it.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                LogUtils.e(TAG,"去通知浏览器，onPermissionRequest...aaaaa" +request );
                String[] resources = request.getResources();
                boolean wantsAudio = false;
                if (resources != null) {
                    for (String resource : resources) {
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                            wantsAudio = true;
                        }
                    }
                }
                if (!wantsAudio || !isPageOrigin(request.getOrigin(), url)) {
                    request.deny();
                    return;
                }
                if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
                    LogUtils.e(TAG,"去通知浏览器，onPermissionRequest...bbbb" +request.getResources() );
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                }else {
                    LogUtils.e(TAG,"去通知浏览器，onPermissionRequest...cccc" );
                    request.deny();
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
                }
            }
        });

    }

    private boolean isPageOrigin(Uri origin, String pageUrl) {
        if (origin == null || origin.getHost() == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return "https".equalsIgnoreCase(origin.getScheme())
                && origin.getHost().equalsIgnoreCase(page.getHost());
    }

    /**
     * Restores full window opacity whenever the popup closes, whether by the button or by an
     * outside touch.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Does nothing if the popup is already showing or the fragment is detached. The width is 70%
     * of the display width, so 1080 px gives 756 px, and the height wraps the content.
     */
    private void initPopwin() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (getActivity() == null){
            LogUtils.e(TAG,"//..空了"  );
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.item_ai_popwin, null);
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth((int)((double)w*0.7));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sure = view.findViewById(R.id.tv_item_sure);
        popupWindow.setOutsideTouchable(true); //  设置pop外部区域是否可以点击
        popupWindow.setFocusable(true);    //  设置popupWindow聚焦
        popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        // Dimming is applied after showing, and popupDismissListener undoes it.
        backgroundAlpha(0.5f);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new popupDismissListener());

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 1 is opaque and 0.5 is half dimmed.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * The later setCacheMode call wins, so pages load with LOAD_NO_CACHE. The user agent is
     * replaced entirely with "android", and WebAppInterface is exposed to page script as
     * window.Android.
     */
    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setDomStorageEnabled(true); //web页面处理本地存储问题
        webSettings.setUseWideViewPort(true); // 关键点  将图片调整到适合 WebView 的大小
        webSettings.setLoadWithOverviewMode(true); // 关键点 缩放至屏幕的大小
        //设置不使用缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString("android");
        webView.addJavascriptInterface(new WebAppInterface(), "Android");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG,"//AiFragment..onStop："  );
        // Resets both counters so the next visible session shows the popup again and lets the
        // page's first voice request be answered.
        count = 0;
        countVoice = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG,"//AiFragment..onDestroyView："  );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG,"//AiFragment..onDestroy："  );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(TAG,"//AiFragment..onDetach："  );
    }

    @Override
    public void onClick(View v) {
    }

    private class WebAppInterface {

        /**
         * Called by page script on a WebView background thread, which is why roNoticeWeb posts its
         * call to the UI thread. It answers only on the first call since onStop and only if the
         * permission is already held. Every call, answered or not, raises countVoice.
         */
        @JavascriptInterface
        public void requestVoicePermission(String callbackFunction){
            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//..请求权限222:"+callbackFunction);
            if (countVoice <= 0){
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("requestVoicePermission,去通知");
                    roNoticeWeb();
                }
            }
            countVoice ++;

        }

    }


    /**
     * If the permission is held, it tells the page at once. Otherwise it starts the system request
     * and shows an explanation dialog near the top of the screen.
     */
    private void requestVoice() {

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("已经授权啦");
            roNoticeWeb();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
            tipsDialog(getActivity(), "麦克风权限使用说明，可以语音转文字");
        }
    }

    /**
     * Calls the page's getVoicePermissionResult('success') through a javascript: URL on the UI
     * thread. It needs an attached activity.
     */
    public void roNoticeWeb() {
        LogUtils.e(TAG, "roNoticeWeb 去通知。。。。。已经授权啦");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.e(TAG, "getVoicePermissionResult 方法调用 ");
                webView.loadUrl("javascript:" + "getVoicePermissionResult" + "('success');");
            }
        });
    }

    /**
     * Shows why a permission is asked for, near the top of the screen, as BaseActivity does.
     */
    public void tipsDialog(android.content.Context context, String tp) {
        View view = LayoutInflater.from(context).inflate(R.layout.tips_popwindow, null);
        ((TextView) view.findViewById(R.id.content)).setText(tp);
        // The custom view is set after show(), so it replaces the alert dialog's own layout.
        android.app.Dialog dialog = new android.app.AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.TOP);
        // With TOP gravity this pushes the dialog 100 px down from the top edge.
        params.y = 100;
        dialog.getWindow().setAttributes(params);
    }
}
