/*
 * Shows a web page in a WebView under an optional title. initView reads the "url" and "title"
 * extras, sets the title text when present and hooks up the back image. setWebView then configures
 * the WebView and loads the URL only when it is neither null nor empty. The WebViewClient is
 * attached right after loadUrl, and its overrides defer to the default behaviour, so links open
 * inside this WebView.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

/**
 * 广告的webview页面。
 *
 */
public class AdvertisingWebViewActivity extends Activity implements View.OnClickListener{
private WebView webview_advertising;
private String url;
private String title;
private String TAG = "TAG";
private TextView tv_show;
private ImageView fanhui;
	@Override   //Back返回和Title显示。   WebView的执行和跳转。
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisingwebview);
		initView();
		// Must run after initView, because it uses url and webview_advertising, which initView
		// assigns.
		setWebView();
	}
	private void setWebView() {
		WebSettings settings = webview_advertising.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
		settings.setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
		settings.setSupportZoom(false);// 是否可以缩放，默认true
		settings.setBuiltInZoomControls(false);// 是否显示缩放按钮，默认false
		settings.setUseWideViewPort(false);// 大视图模式
		settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		settings.setAppCacheEnabled(true);// 是否使用缓存
		// These calls repeat the two above. The later values decide, so the wide viewport ends up
		// true.
		settings.setUseWideViewPort(true);// 大视图模式
		settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		
		//支持放大  
	    settings.setBuiltInZoomControls(true);
	    
		// With a missing or empty url the WebView stays blank and gets no client.
		if(null!=url&&!url.equals("")){
			webview_advertising.loadUrl(url);		
			webview_advertising.setWebViewClient(new WebViewClient(){
	
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
	
				@Override
				public void onPageFinished(WebView view, String url) {
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}
			});
		}
	}
	private void initView() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		LogUtils.e(TAG, "//////url:"+url+"title:"+title);
		fanhui = (ImageView) findViewById(R.id.fanhui1);
		tv_show = (TextView) findViewById(R.id.tv_show);
		if(null!=title){
			tv_show.setText(title);	
		}
		webview_advertising = (WebView) findViewById(R.id.webview_advertising);
		fanhui.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fanhui1) {           //返回
			finish();
		}
		
	}
	
}
