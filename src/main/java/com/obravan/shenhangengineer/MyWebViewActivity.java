/*
 * Shows a titled page in a WebView whose address comes from the server, not from the caller.
 * onCreate first binds the back icon, title and WebView, and then setWebView configures the
 * WebView. setWebView then reads the title, paramName and groupOrder extras from the launching
 * intent, and initPlatformData posts the last two asynchronously to the urlYaoJiang endpoint. The
 * MyOkHttp callback parses the reply on the UI thread and loads the paramValue of the first parsed
 * entry. The back icon closes the screen.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * webView
 */
public class MyWebViewActivity extends Activity implements View.OnClickListener {

    /**
     * This is the log tag used by the callback below.
     */
    private String TAG = "MyWebViewActivity";
    private ImageView fanhui;
    private TextView tv_mytitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywebview);
        // The views must be bound first, because setWebView uses webView and tv_mytitle at once.
        initVeiw();
        setWebView();
    }
    private void setWebView(){
        WebSettings webSetting = webView.getSettings();
        //自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //不执行Javascript脚本
        webSetting.setJavaScriptEnabled(false);
        //不支持缩放
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(true);
        //启用应用缓存
        webSetting.setAppCacheEnabled(true);
        //设置网页内容为自适应屏幕大小
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);

        Intent intent = this.getIntent();
        // getStringExtra gives null for any extra the caller did not put in the intent.
        String title = intent.getStringExtra("title");
        setMyTitle(title);
        String paramName = intent.getStringExtra("paramName");
        String groupOrder = intent.getStringExtra("groupOrder");
        initPlatformData(paramName,groupOrder);
    }
    private void initVeiw(){
        fanhui = (ImageView)findViewById(R.id.fanhui);
        tv_mytitle = (TextView)findViewById(R.id.tv_mytitle);
        webView = (WebView)findViewById(R.id.webview);
        fanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fanhui){
            finish();
        }
    }
    public void setMyTitle(String title){
        tv_mytitle.setText(title);
    }

    /**
     * 获取要加载的网页URL
     * @param paramName
     * @param groupOrder
     */
    private void initPlatformData(String paramName,String groupOrder){
        OkHttpUtils instance=OkHttpUtils.getInstance();
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("paramName", paramName);
        params.put("groupOrder", groupOrder);
        // The request is asynchronous, so the page stays empty until MyOkHttp receives the reply.
        instance.postAsynHttp(new MyOkHttp(),GlobalConstant.urlYaoJiang,params, this);
    }

    /**
     * It is an inner class so that the callback can reach webView and TAG of this activity.
     */
    class MyOkHttp implements OkHttpInterface{

        @Override
        public void setHttpResponse(String api, final String response) {
            // A null response is ignored and nothing is loaded.
            if(response!=null){
                // The work is posted to the UI thread because the WebView must be touched on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(TAG,"获取平台发票信息回调："+response);
                        List<YaoJiangJB> yaoJiangJBList = MyFastjson.setYaoJiangJson(response);
                        if(yaoJiangJBList!=null && yaoJiangJBList.size()>0){
                            LogUtils.e(TAG,"...........获取的游戏回调："+yaoJiangJBList.size());
                            // Only the first entry is used, even when the list holds more.
                            YaoJiangJB jb = yaoJiangJBList.get(0);
                            String url = jb.getParamValue();
                            LogUtils.e(TAG,"...取的游戏回调..paramValue:"+url);
                            if(url!=null){
                                webView.loadUrl(url);
                            }
                        }
                    }
                });
            }
        }
        @Override
        public void setHttpFailure(String api, Request request, IOException e) {
        }
    }
}
