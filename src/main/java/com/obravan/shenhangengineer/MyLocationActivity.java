/*
 * Shows a destination received in the intent as a popup and hands it to the Baidu or AutoNavi
 * (Gaode) map app for navigation. initView reads the coordinates and place name, then
 * setToMyWeiZhi shows a centred popup. That popup's navigate button opens a bottom popup offering
 * the two map apps. The activity listens for clicks on views from all three layouts, so onClick
 * dispatches on ids from each of them. Coordinates are converted by bdToGaoDe before Gaode is
 * launched. When a map app is not installed, its store page opens instead.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示我的位置
 */
public class MyLocationActivity extends Activity implements View.OnClickListener {

	private String TAG="MyLocationActivity";

	private TextView tv_show;
	private PopupWindow popupWindow;// 底部弹出的view
	/**
	 * setToMyWeiZhi dismisses and replaces this popup each time it runs, and onDestroy dismisses
	 * it so it is not left on a window that is going away.
	 */
	private PopupWindow mapPopupWindow;// 目的地和导航

	/**
	 * Defaults to 0 when the extra is missing. The Baidu URI uses these values unchanged, while
	 * the Gaode path converts them first.
	 */
	private double destinationLatitude;
	private double destinationLongtidue;
	/**
	 * Place name shown in the map popup; it may be null or empty.
	 */
	private String locale;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation);

		initView();

	}

	@Override
	protected void onDestroy() {
		if (mapPopupWindow != null) {
			mapPopupWindow.dismiss();
		}
		super.onDestroy();
	}

	private void initView() {
		Intent intent = getIntent();
		destinationLatitude = intent.getDoubleExtra("destinationLatitude", 0);
		destinationLongtidue = intent.getDoubleExtra("destinationLongtidue", 0);
		locale = intent.getStringExtra("locale");
		
		tv_show = (TextView) findViewById(R.id.tv_show);
		tv_show.setOnClickListener(this);

		// 显示我的位置
		setToMyWeiZhi(destinationLatitude, destinationLongtidue);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 显示我的位置
		if (id == R.id.tv_show) {
			// Tapping tv_show builds the map popup again and shows it, dismissing the current one
			// first.
			setToMyWeiZhi(destinationLatitude, destinationLongtidue);

		// 点击弹出底部的pup
		} else if (id == R.id.tv_map_daohang) {
			// tv_map_daohang belongs to the map popup, not the activity layout; setToMyWeiZhi
			// registers this activity as its listener.
			initPopWindow();

		// 跳转百度地图
		} else if (id == R.id.tv_gongdandetail_baidu) {
			if (isAvilible(this, "com.baidu.BaiduMap")) {
				try {
					String url = "intent://map/direction?"
							+"destination="+"latlng:"+destinationLatitude+","+destinationLongtidue +"|name:我的目的地"+ "&mode=driving&" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
					
					startActivity(Intent.getIntent(url));
				} catch (URISyntaxException e) {
					Log.e("intent", e.getMessage());
				}
			} else {
				Toast.makeText(MyLocationActivity.this, "您尚未安装百度地图",
						Toast.LENGTH_LONG).show();
				Uri uri = Uri
						.parse("market://details?id=com.baidu.BaiduMap");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

			// 点击消失
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

		// 跳转高德地图
		} else if (id == R.id.tv_gongdandetail_gaode) {

			// bdToGaoDe returns [longitude, latitude], so index 1 holds the latitude and index 0
			// the longitude.
			double[] latLong = bdToGaoDe(destinationLatitude, destinationLongtidue);
			double gaoduLatitude = latLong[1];
			double gaodeLongtidue = latLong[0];
			LogUtils.e(TAG , "..destinationLatitude:"+destinationLatitude + " gaoduLatitude:"+gaoduLatitude + "destinationLongtidue:"+destinationLongtidue + "gaodeLongtidue:"+gaodeLongtidue);
			if (isAvilible(this, "com.autonavi.minimap")) {
				try {
					 String url = "androidamap://navi?sourceApplication="+""+"&"+"poiname="+"我的目的地"+"&lat="+gaoduLatitude+"&lon="+gaodeLongtidue
					 +"&dev=0";

					// 发起的应该是设备的app
					 startActivity(Intent.getIntent(url));
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(MyLocationActivity.this, "您尚未安装高德地图",
						Toast.LENGTH_LONG).show();
				Uri uri = Uri
						.parse("market://details?id=com.autonavi.minimap");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}

			// 点击消失
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}

	}

	/**
	 * 底部弹出的导航栏
	 */
	private void initPopWindow() {
		// A new view and popup are built on every tap of the navigate button, and the popupWindow
		// field is replaced each time.
		View contentView = getLayoutInflater().inflate(
				R.layout.pop_location_select, null);
		TextView tv_gongdandetail_baidu = (TextView) contentView
				.findViewById(R.id.tv_gongdandetail_baidu);
		TextView tv_gongdandetail_gaode = (TextView) contentView
				.findViewById(R.id.tv_gongdandetail_gaode);
		// 监听
		tv_gongdandetail_baidu.setOnClickListener(this);
		tv_gongdandetail_gaode.setOnClickListener(this);

		// 获得设备屏幕的宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Full screen width, so the menu spans the bottom edge.
		int screenWidth = displayMetrics.widthPixels;

		// 设置popWindow的宽高
		popupWindow = new PopupWindow(contentView, screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置背景颜色
		ColorDrawable colorDrawable = new ColorDrawable(0);
		// A background drawable is set, here transparent (colour 0), because outside touches only
		// dismiss a PopupWindow that has one on older Android versions.
		popupWindow.setBackgroundDrawable(colorDrawable);

		// 设置PopupWindow外部区域是否可触摸
		popupWindow.setOutsideTouchable(true);
		// 设置弹出窗体显示的位置
		popupWindow.showAtLocation(tv_show, Gravity.BOTTOM, 0, 30);

		// 窗口消失时恢复背景
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				goneBottomMenu();
			}

		});

		// 改变Activity的背景色变暗
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Alpha 0.5 dims the whole activity window while the menu is open; goneBottomMenu restores
		// it to 1.0.
		lp.alpha = 0.5f;
		this.getWindow().setAttributes(lp);

	}

	/**
	 * 设置底部弹出窗口隐藏
	 */
	private void goneBottomMenu() {
		// The check is needed because this method also runs from the dismiss listener, when the
		// popup is already closed.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// 改变Activity的背景色恢复正常
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 1.0f;
		this.getWindow().setAttributes(lp);
	}

	/**
	 * 显示我的位置
	 * 
	 * @param htzLatitude
	 * @param htzLongtidue
	 */
	public void setToMyWeiZhi(final double htzLatitude, double htzLongtidue) {
		View inflate = View.inflate(this, R.layout.gondan_map_pop, null);
		TextView tv_map_daohang = (TextView) inflate
				.findViewById(R.id.tv_map_daohang);
		TextView tv_map_position = (TextView) inflate
				.findViewById(R.id.tv_map_position);
		tv_map_daohang.setOnClickListener(this);
		
		
		// Names shorter than 5 characters get trailing spaces, and a null or empty name becomes
		// spaces only, so the popup text never collapses to a very narrow width.
		if(locale != null && !locale.equals("")){
			if(locale.length()<5){
				tv_map_position.setText(locale+"           ");
			}else{
				tv_map_position.setText(locale);
			}
		}else {
			tv_map_position.setText("           ");
		}

		if (mapPopupWindow != null) {
			mapPopupWindow.dismiss();
		}
		mapPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mapPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 页面显示后再弹出
		tv_show.post(new Runnable() {

			@Override
			public void run() {
				mapPopupWindow.showAtLocation(tv_show, Gravity.CENTER, 0, 0);
			}

		});
	}

	/**
	 * 判断是否安装目标应用
	 * 
	 * @param context
	 * @param packageName
	 *            目标应用安装后的包名
	 * @return 是否已安装目标应用
	 */
	public boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (packageInfos != null) {
			// Every installed package is scanned. Flag 0 asks only for basic package info, which
			// includes packageName.
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
		return packageNames.contains(packageName);
	}
	
	
	// 从百度地图到高德地图的经纬度，返回 [经度, 纬度]
	private double[] bdToGaoDe(double bd_lat, double bd_lon) {
		double[] gd_lat_lon = new double[2];
		// This is not pi itself but pi scaled by 3000/180, used as the angle factor in the sin and
		// cos terms below.
		double PI = 3.14159265358979324 * 3000.0 / 180.0;
		// The point is shifted by fixed offsets, turned into polar form (z, theta) with small
		// corrections, and turned back into x and y. For example, a point exactly at the offsets
		// gives x = y = 0, z = 0 and the result [0, 0].
		double x = bd_lon - 0.0065, y = bd_lat - 0.0060;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
		// Index 0 comes from the cosine (the longitude side) and index 1 from the sine (the
		// latitude side).
		gd_lat_lon[0] = z * Math.cos(theta);
		gd_lat_lon[1] = z * Math.sin(theta);
		return gd_lat_lon;
	}

}
