/*
 * Shows a rewards web page in a WebView after first working out whether the signed-in engineer's
 * profile is complete. When an access token is stored, the engineer info request runs first, and
 * its response sets isPerfect before initView loads the page with user id, token and that flag as
 * query parameters. Without a token the page loads at once. The page's script can call the
 * injected bridge to open the personal information screen. When that screen returns result code
 * 1011, the page is reloaded with the new flag, so isPerfect is state shared by the network
 * callback, the first load and onActivityResult.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinInActivity extends BaseActivity implements View.OnClickListener {
    private WebView circlePrize;
    private String userId;
    private String access_token;
    /**
     * Set by the profile response or by onActivityResult, and sent to the page as the isPerfect
     * query parameter.
     */
    private String isPerfect;  //是否完善了个人信息，0：未完善，1：完善

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in);
        // Read before initData because initData decides from it whether to fetch the profile; it
        // is null when nothing was stored.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initData();
    }

    private void initData() {
        userId = ShareUtils.getString(this, Global.USER_ID, null);
        // A null or empty token skips the profile request, so the page loads with isPerfect still
        // unset.
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils
                    .get()
                    .url("https://service.example/v3/engineer/view/info")
                    .addParams(Global.USER_ID, userId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The error path only shows a tip; initView is not called here, so the
                            // page is not loaded on this path.
                            AllApplication.netWorkErrorTips(e.getMessage(), JoinInActivity.this.activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String body = jsonObject.optString(Global.BODY);

                                if (Global.SUCCESS.equals(result)) {
                                    EngineerInfo bean = new Gson().fromJson(body, EngineerInfo.class);
                                    String isRealname = bean.getIsRealname();
                                    // The profile counts as complete only when isRealname is "1"
                                    // and sex, email, work life and introduction are all non-null.
                                    // For example, isRealname "1" with a null introduction gives
                                    // "0".
                                    if ("1".equals(isRealname)
                                            && bean.getSex() != null && bean.geteMail() != null
                                            && bean.getWorkLife() != null && bean.getIntroduction() != null) {
                                        isPerfect = "1";
                                    } else {
                                        isPerfect = "0";
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try/catch so the page loads even when parsing
                            // throws. When result is not SUCCESS, isPerfect keeps its current
                            // value.
                            initView();
                        }
                    });
        } else {
            initView();
        }
    }

    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        allTitleName.setText("加入有礼");

        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        circlePrize = (WebView) findViewById(R.id.circlePrize);
        // Keeps every link inside this WebView, and swaps any load error for the bundled error
        // page.
        circlePrize.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                circlePrize.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                circlePrize.loadUrl("file:///android_asset/error.html");
            }
        });
        WebSettings webSettings = circlePrize.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //文本大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        circlePrize.loadUrl("https://service.example//rotate/index.html?userId=" + userId + "&token=" + access_token + "&isPerfect=" + isPerfect);

        //第一个参数：定义的java类，第二个参数：js调用，参数名必须相同
        circlePrize.addJavascriptInterface(new JsInterface(this), "gotoNativatePage");
    }

    //跳转到个人信息页面
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * Opens the personal information screen tagged "join" with request code 1010, the code
         * onActivityResult checks for.
         */
        @JavascriptInterface
        public void gotoNativatePage(String url) {
            Intent intent = new Intent(JoinInActivity.this, PersonInformationActivity.class);
            intent.putExtra("prizeTag", "join");
            startActivityForResult(intent, 1010);
        }
    }

    //返回键都执行这个方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check is needed because the back key can be pressed while the profile request
        // is pending, before initView has created the WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK && circlePrize != null && circlePrize.canGoBack()) {
            circlePrize.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backTo) {
            // Reports result code 2047 to the caller before closing.
            setResult(2047);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the personal information screen's 1011 result is handled. An isPass of "true" or
        // "false" updates the flag and reloads the page, and any other value leaves the page as it
        // is.
        if (requestCode == 1010 && resultCode == 1011) {
            //信息完善成功后返回的数据
            String isPass = data.getStringExtra("isPass");
            if ("true".equals(isPass)) {
                isPerfect = "1";
                circlePrize.loadUrl("https://service.example//rotate/index.html?userId="+userId+"&token="+access_token+"&isPerfect="+isPerfect);
            } else if ("false".equals(isPass)) {
                isPerfect = "0";
                circlePrize.loadUrl("https://service.example//rotate/index.html?userId="+userId+"&token="+access_token+"&isPerfect="+isPerfect);
            }
        }
    }
}
