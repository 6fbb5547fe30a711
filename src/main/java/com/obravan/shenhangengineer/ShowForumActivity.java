/*
 * Opens a web page in two stages and carries cookies from the first page to the second. onCreate
 * reads the "URLContent" and "URL" extras. Only when both are http or https URLs does it clear all
 * cookies, set a JSESSIONID cookie for URLContent and load that page. When the first page
 * finishes, its cookies are saved under "PREFER_COOKIE" and initView runs. initView changes the
 * view settings, clears session cookies, copies the saved pairs onto url2 and loads it. initView
 * also replaces the WebViewClient with one whose onPageFinished is empty, so the finish of url2
 * does not start the chain again.
 */
package com.obravan.shenhangengineer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

public class ShowForumActivity extends Activity {
	private String URLContent;
	private WebView webView;
	private ImageView fanhui;
	private String CookieStr;
	/**
	 * Second page, loaded with the cookies gathered from URLContent.
	 */
	private String url2;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showforum);
		Intent intent = getIntent();
		URLContent = intent.getStringExtra("URLContent");
		url2 = intent.getStringExtra("URL");
		
		LogUtils.e("TAG", "ShowForumActivity URLContent:"+URLContent);
		LogUtils.e("TAG", "ShowForumActivity url2:"+url2);
		
		initMyView();

		// A missing extra becomes "". Uri.parse gives no scheme for "", so isWebUrl rejects it and
		// nothing is loaded.
		if (URLContent == null)
			URLContent = "";
		String url = URLContent;
		if (isWebUrl(url) && isWebUrl(url2)) {
			syncCookie(this, url);
			initWebViewSettings();

		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void initMyView() {
		webView = (WebView) this.findViewById(R.id.webview);
		fanhui = (ImageView) findViewById(R.id.fanhui1);
		 webview=(WebView) findViewById(R.id.webview);
		 fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	/**
	 * Remove all old cookies, sync new cookie
	 * 
	 * @param context
	 * @param url
	 */
	
	private void syncCookie(Context context, String url) {
		try {
			LogUtils.e("TAG", "webView.syncCookie.url"+url);
			
			// createInstance must come before CookieSyncManager.getInstance(), which throws
			// IllegalStateException if no instance exists.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// All cookies are removed first, so the getCookie call below logs what is left after
			// clearing.
			cookieManager.removeSessionCookie();
			cookieManager.removeAllCookie();
			
			String oldCookie = cookieManager.getCookie(url);
			LogUtils.e("TAG", "webView.syncCookieOutter.oldCookie:" + oldCookie);
			
			// This builds one cookie string of the form "JSESSIONID=…;domain=…;path=…" from the
			// format arguments shown.
			String newValue = String.format("JSESSIONID=%s", "INPUT YOUR JSESSIONID STRING");
			newValue += String.format(";domain=%s", "INPUT YOUR DOMAIN STRING");
			newValue += String.format(";path=%s", "INPUT YOUR PATH STRING");
			cookieManager.setCookie(url, newValue);
			CookieSyncManager.getInstance().sync();
			
			String newCookie = cookieManager.getCookie(url);
			LogUtils.e("TAG", "webView.syncCookie.newCookie:" + newCookie);
		} catch (Exception e) {
			LogUtils.e("TAG", "webView.syncCookie failed" + e.toString());
		}
	}

	/**
	 * init WebView Settings
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWebViewSettings() {
		webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setAllowFileAccess(false);

		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setAllowFileAccess(false);

		webView.getSettings().setAppCacheEnabled(true);
		
		webView.getSettings().setDomStorageEnabled(true);
		
		
		webView.getSettings().setDatabaseEnabled(true);
		
		// The only load of URLContent. The client set below drives the second stage from its
		// onPageFinished.
		webView.loadUrl(URLContent);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				CookieManager cookieManager = CookieManager.getInstance();
				// Cookies are read for the URL that actually finished, which after redirects may
				// differ from URLContent.
				CookieStr = cookieManager.getCookie(url);
				Log.e("TAG", "onPageFinished  Cookies received");
				SharedPreferences mySharedPreferences2 = getSharedPreferences("PREFER_COOKIE",
				        Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = mySharedPreferences2.edit();
				edit.putString("PREFER_COOKIE", CookieStr);
				edit.commit();
				// This runs once for the first page, because initView installs a new client that
				// no longer calls it.
				initView();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	/**
	 * Called only after session cookies have been removed, either from the callback or directly.
	 * That way the clearing cannot wipe the pairs set here.
	 */
	private void setCookieAndLoadUrl2(CookieManager cookieManager) {
		// The saved cookie string is set against url2 even though it was read from URLContent's
		// cookies. getCookie returns several pairs separated by ';', so each pair is set alone.
		for (String pair : CookieStr.split(";")) {
			cookieManager.setCookie(url2, pair.trim()); // 指定要修改的 cookies
		}
		
		CookieSyncManager.getInstance().sync();
		webView.loadUrl(url2); // 请求
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.webview);
		// 声明WebSettings子类
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// This second call overrides the first, so the layout ends up as NARROW_COLUMNS.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		// The argument is a percentage, so pages start at 5% zoom.
		webView.setInitialScale(5);// 初始缩放为5%
		// 支持缩放
		webSettings.setSupportZoom(true);
		// 设置显示缩放按钮
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		// 设置WebView的显示缩放density比例,界面可以缩小显示了
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

		// Reads back the string saved in onPageFinished, or "" when the key is absent.
		CookieStr = getSharedPreferences("PREFER_COOKIE", Activity.MODE_PRIVATE)
		        .getString("PREFER_COOKIE", "");
		Log.e("TAG", "......CookieStr loaded");

		// 同步 Cookies
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// From Lollipop on, session cookies are removed asynchronously, so url2 is loaded only
		// from the callback. Older versions remove them synchronously and continue straight away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean value) {
					setCookieAndLoadUrl2(cookieManager);
				}
			});
		} else {
			cookieManager.removeSessionCookie(); // 移除
			setCookieAndLoadUrl2(cookieManager);
		}

		// The empty onPageFinished replaces the first client, so the finish of url2 does not call
		// initView and reload again.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}
		});
	}

}
