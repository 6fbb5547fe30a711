/*
 * Shows a web page whose address arrives in the launching intent, and lets the user mark the
 * document it shows as read or signed. onCreate reads the stored login id. setView then sets up
 * the WebView and takes the title, the button label and the button colour from the intent's flag
 * and state extras. setListener runs after that and attaches click handling. The bottom button
 * passes a status number and the stored id to UpdateNoteBookStatusBiz.updatestatus, greys itself
 * and closes the screen; the back image only closes it.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.biz.UpdateNoteBookStatusBiz;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadFinishWebView;
import com.melvezo.R;

/**
 * 公告展示
 */
public class ShowGongGaoDetailActivity extends Activity{
	/**
	 * One listener instance serves both the back image and the bottom button; onClick tells them
	 * apart by view id.
	 */
	private BtnListener btnListener=new BtnListener();
	private ImageView fanhui;
	private LoadFinishWebView webView;
	private Button bt_showurl;
	private RelativeLayout rl_showurl;
	private String TAG=ShowGongGaoDetailActivity.class.getSimpleName();
	/**
	 * Login id from the HasLogin preferences, "0" when none is stored; it is sent with every
	 * status update.
	 */
	private String id_2;
	private SharedPreferences sp;
	/**
	 * Intent extra: "1" means the document was already read or signed, and any other value or null
	 * means it is still pending.
	 */
	private String state;
	private TextView tv_show;
	/**
	 * Intent extra choosing the document: "1" to "4" and "8" set a title, but only "1" to "4" get
	 * a button label or a click action. It must be present, because it is dereferenced without a
	 * null check.
	 */
	private String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_gonggao);
		sp=getSharedPreferences("HasLogin", MODE_PRIVATE);
		id_2=sp.getString("id", "0");
		// setView must run first, because it fills state, which setListener tests.
		setView();
		setListener();
	}
	private void setListener() {
		fanhui.setOnClickListener(btnListener);
		// setOnClickListener makes a view clickable again, so pending documents get a working
		// button despite setClickable(false) in setView. Finished ones keep an unclickable button
		// with no listener.
		if(state==null||!state.equals("1")){
			bt_showurl.setOnClickListener(btnListener);
		}
	}
	private void setView() {
		webView = (LoadFinishWebView) findViewById(R.id.webview);
		fanhui = (ImageView) findViewById(R.id.fanhui1);
		rl_showurl=(RelativeLayout) findViewById(R.id.rl_showurl);
		tv_show=(TextView) findViewById(R.id.tv_show);
		bt_showurl=(Button) findViewById(R.id.bt_showurl);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(false);
		// Later calls win, so the page ends with wide viewport and built-in zoom on, zoom support
		// off and JavaScript off.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		Intent intent = getIntent();
		// This may be null; it is logged only when present, but it is still passed to loadUrl
		// below.
		String url = intent.getStringExtra("URL");
		if (url != null) {
			LogUtils.e(TAG, "////url:" + url);
		}
		state=intent.getStringExtra("state");
		flag=intent.getStringExtra("flag");
		if(flag.equals("1")){
			tv_show.setText("工程师手册");
		}else if(flag.equals("2")){
			tv_show.setText("我的12分规则");
		}else if(flag.equals("3")){
			tv_show.setText("保密协议");
		}else if(flag.equals("4")){
			tv_show.setText("工程师协议");
		}else if(flag.equals("8")){
			tv_show.setText("论坛");
		}
		// This client keeps the default behaviour: shouldOverrideUrlLoading returns the superclass
		// result, and onPageFinished does nothing.
		webView.setWebViewClient(new WebViewClient() {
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
		webView.loadUrl(url);
		// rl_showurl stays as laid out until After() fires.
		webView.setDf(new LoadFinishWebView.PlayFinish() {
			@Override
			public void After() {
				rl_showurl.setVisibility(View.VISIBLE);
			}
		});
		// Example: state "1" with flag "3" shows the grey "已签署" label, and state null with flag
		// "1" shows the blue "阅读" label. Flag "8" leaves the button text as laid out.
		if(state!=null&&state.equals("1")){
			if(flag.equals("3")||flag.equals("4")){
				bt_showurl.setClickable(false);
				bt_showurl.setText("已签署");
				bt_showurl.setBackgroundResource(R.drawable.goodfieldtijiao_shape_gray);
			}else if(flag.equals("1")||flag.equals("2")){
				bt_showurl.setClickable(false);
				bt_showurl.setText("已阅读");
				bt_showurl.setBackgroundResource(R.drawable.goodfieldtijiao_shape_gray);
			}
		}else{
			if(flag.equals("3")||flag.equals("4")){
				bt_showurl.setClickable(false);
				bt_showurl.setText("签署");
				bt_showurl.setBackgroundResource(R.drawable.goodfieldtijao_shape_blue);
			}else if(flag.equals("1")||flag.equals("2")){
				bt_showurl.setClickable(false);
				bt_showurl.setText("阅读");
				bt_showurl.setBackgroundResource(R.drawable.goodfieldtijao_shape_blue);
			}
		}
	}
	class BtnListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.fanhui1) {
				Log.e("TAG", "fanhui");
				finish();
			}else if(id==R.id.bt_showurl){
				 Log.e("TAG", "bt_showurl");
				 // Each branch sends a status number with id_2, greys the button and finishes. The
				 // button changes therefore last only until the activity closes. Any flag outside
				 // "1" to "4" does nothing here.
				 if(flag.equals("1")){
					 UpdateNoteBookStatusBiz.updatestatus(1, id_2, ShowGongGaoDetailActivity.this);
					 bt_showurl.setClickable(false);
					 bt_showurl.setText("已阅读");
					 bt_showurl.setBackgroundResource(R.drawable.goodfieldtijiao_shape_gray);
					 finish();
				}else if(flag.equals("2")){
					UpdateNoteBookStatusBiz.updatestatus(2, id_2, ShowGongGaoDetailActivity.this);
					bt_showurl.setClickable(false);
					bt_showurl.setBackgroundResource(R.drawable.goodfieldtijiao_shape_gray);
					bt_showurl.setText("已阅读");
					finish();
				}else if(flag.equals("3")){
					UpdateNoteBookStatusBiz.updatestatus(3, id_2, ShowGongGaoDetailActivity.this);
					bt_showurl.setClickable(false);
					bt_showurl.setText("已签署");
					bt_showurl.setBackgroundResource(R.drawable.goodfieldtijiao_shape_gray);
					finish();
				}else if(flag.equals("4")){
					UpdateNoteBookStatusBiz.updatestatus(3, id_2, ShowGongGaoDetailActivity.this);
					bt_showurl.setClickable(false);
					bt_showurl.setText("已签署");
					bt_showurl.setBackgroundResource(R.drawable.goodfieldtijiao_shape_gray);
					finish();
				}
			}
		}
		}
}
