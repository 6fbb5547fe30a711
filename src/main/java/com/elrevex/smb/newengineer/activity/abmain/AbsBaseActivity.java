/*
 * Base activity that gives every subclass a shared title bar, popup and dialog helpers, runtime
 * permission handling, image picking and decoding, and the account login flow. onCreate sets the
 * subclass layout from setLayout, runs initView and then initDatas, and loads the province, city
 * and area lists on a worker thread; a main-thread handler then passes those lists to the address
 * picker. Login is a chain of asynchronous calls. One of the three token requests stores OAuth
 * tokens in preferences, which starts the engineer profile request; its parsed profile is saved,
 * and then the supplier current-user request opens MainActivity on success. Chat login through the
 * Hyphenate client and the identity-switch popup also write their results into shared preferences
 * and static Global fields, which other screens read.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.HxLoginBean;
import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SmsLogParams;
import com.elrevex.smb.newengineer.Bean.SupLoginBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.SupplyToken;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.SharedPreferencesUtils;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.adapter.minel.ShowPicPagerAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.Okhttp3Utils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils2;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.example.yu.timerselecter.bean.JsonBean;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import kr.co.namee.permissiongen.PermissionGen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有Activity的父类
 */
public abstract class AbsBaseActivity extends AppCompatActivity implements
		View.OnClickListener {

	/** 添加设备的请求码 */
	public static final int ADD_EQUIPMENT_REQUEST_CODE = 201;
	/** 删除设备的请求码 */
	public static final int DELETE_EQUIPMENT_REQUEST_CODE = 202;
	public static final int RESUlT_EDIT = 205;
	/**
	 * Set to this instance in onCreate before initView runs; initView and closeInputView reach
	 * views and the input method through it, so it is null until onCreate has started.
	 */
	public AbsBaseActivity activity;
	/** 普通Tab栏布局 */
	private RelativeLayout alltitle_main;
	/** 页面标题 */
	private TextView mTabTitle;
	/** 标题栏左边的图片 */
	protected ImageView mIvBack;
	/**
	 * 标题栏的滤镜
	 */
	protected ImageView mTabRightImage;
	/** 标题栏右边的图片*/
	protected ImageView mTabRightImg;
	protected TextView mTabRightText;
	/** 标题栏最右边的选择框 . **/
	public CheckBox mTabRight2Image;
	/** 标题栏左边的文字 */
	protected TextView mTxtCancel;
	/** 小分享条 标题 小分享条文字 */
	public TextView tv_title_small_share, tv_small_share_money;
	/** 收藏图标 **/
	public RelativeLayout rl_shoucang;
	/** 小分享条 */
	public RelativeLayout rl_small_bg;
	/** 标题栏左边的图片 */
	public ImageView mUnIvBack;
	/**
	 * Wrap-content popup built in onCreate, with the inflated yaoyiyao layout held in view as its
	 * content.
	 */
	private PopupWindow pw;
	private View view;

	/** 标题栏右边的文字 */
	public TextView mTxtPreview;
	/**
	 * Address picker, created in onCreate before the loader thread starts, so that handlerOp
	 * always has an instance to fill.
	 */
	protected OptionsPickerView options;
	/**
	 * Province level of the address picker, filled by the loader thread started in onCreate. Being
	 * static, it is shared by every activity instance, and each new onCreate replaces it. It is
	 * null until the first load finishes.
	 */
	public static ArrayList<JsonBean> item1;
	/**
	 * City names per province: item2.get(i) lists the cities of the province at item1.get(i), in
	 * the same order as that province's city list.
	 */
	public static ArrayList<ArrayList<String>> item2 = new ArrayList<>();
	/**
	 * Area names per city per province: item3.get(i).get(c) lists the areas of city c in province
	 * i. A city without areas holds one empty string, so all three levels keep matching lengths.
	 */
	public static ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<>();
	/**
	 * Created in a field initialiser, which runs on the UI thread during construction, so messages
	 * are handled on the main looper. The loader thread posts here once the three static lists are
	 * assigned. The handler ignores the message code and gives the picker non-cyclic wheels,
	 * starting at the first entry on every level.
	 */
	private Handler handlerOp = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println(System.currentTimeMillis());
			options.setPicker(item1, item2, item3, true);
			options.setCyclic(false, false, false);
			options.setSelectOptions(0, 0, 0);

		}
	};
	/**
	 * Holds an ordinal of Location. setPopWindow sets it to BOTTOM right before testing it, so
	 * each of its checks takes the bottom branch.
	 */
	private int from = 0;
	public enum Location {
		BOTTOM
	};

	/**
	 * Content view of the most recent setPopWindow popup; initPopPhoto looks up its buttons here
	 * right after setPopWindow returns, so the two calls must stay in that order.
	 */
	public View popview;
	/**
	 * Popup built by setPopWindow and closed by dispopwindow; dispopwindow relies on setPopWindow
	 * having created it first.
	 */
	private PopupWindow needPhotopop;
	/**
	 * Starts as this activity, but showChangeWindow replaces it with the context it receives. The
	 * login callbacks, preference writes and identity switch all use whatever it holds at the time
	 * they run.
	 */
	private Context mContext;
	/**
	 * Last dialog shown by tipsDialog, kept so tipsDialogDismiss can close it; each new tipsDialog
	 * call replaces the reference.
	 */
	public Dialog dialogTips;
	/**
	 * Picture pager popup from showImage; the pager handler (message 3) and goneBottomMenu dismiss
	 * it.
	 */
	private PopupWindow popupWindowPic;
	/**
	 * Identity-switch popup; while it is showing, dispatchTouchEvent drops every touch aimed at
	 * the activity window.
	 */
	private PopupWindow popChangeCompany;
	/**
	 * Hyphenate connection listener registered by loginHx, kept so that a later loginHx call or
	 * onDestroy can unregister that exact instance.
	 */
	private MyConnectionListener connectionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass layout has to be in place before initView, because initView looks up the
		// title bar views inside it.
		setContentView(setLayout());
		// activity must be assigned before initView, which calls activity.findViewById for the
		// un-back image.
		activity = this;
		mContext = AbsBaseActivity.this;
		// Registered here and removed again in onDestroy.
		ActivityCollector.addActivity(this);
		options = new OptionsPickerView<>(this, R.layout.pickerview_options);

		// 初始化控件
		initView();
		// 获取数据、对控件添加事件监听
		initDatas();

		view = getLayoutInflater().inflate(R.layout.yaoyiyao, null);

		pw = new PopupWindow();
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setContentView(view);
		// 接下来是addressPicker的设置
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread so reading and parsing the asset JSON does not hold up
				// onCreate. The lists are built in locals and published to the static fields only
				// at the end.
				String JsonData = new GetJsonDataUtil().getJson(
						AbsBaseActivity.this, "province.json");// 获取assets目录下的json文件数据

				// parseData returns an empty list on any parse error; the picker then receives
				// three empty levels.
				ArrayList<JsonBean> jsonBean = parseData(JsonData);// 用Gson
																	// 转成实体

				/**
				 * 添加省份数据
				 */
				final ArrayList<ArrayList<String>> newItem2 = new ArrayList<>();
				final ArrayList<ArrayList<ArrayList<String>>> newItem3 = new ArrayList<>();

				// Example: a province with cities A and B, where A has areas a1 and a2 and B has
				// none, adds [A, B] to newItem2 and [[a1, a2], [""]] to newItem3.
				for (int i = 0; i < jsonBean.size(); i++) {// 遍历省份
					ArrayList<String> item2Item = new ArrayList<>();
					ArrayList<ArrayList<String>> item3Item = new ArrayList<>();
					for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {// 遍历该省份的所有城市
						String cityName = jsonBean.get(i).getCityList().get(c)
								.getName();
						item2Item.add(cityName);// 添加城市
						ArrayList<String> item3Item_Area = new ArrayList<>();

						// 如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
						if (jsonBean.get(i).getCityList().get(c).getArea() == null
								|| jsonBean.get(i).getCityList().get(c).getArea()
										.size() == 0) {
							item3Item_Area.add("");
						} else {

							for (int d = 0; d < jsonBean.get(i).getCityList()
									.get(c).getArea().size(); d++) { // 该城市对应地区所有数据
								String AreaName = jsonBean.get(i).getCityList()
										.get(c).getArea().get(d);

								item3Item_Area.add(AreaName);// 添加该城市所有地区数据
							}
						}
						item3Item.add(item3Item_Area);
					}
					/**
					 * 添加城市数据
					 */
					newItem2.add(item2Item);
					/**
					 * 添加地区数据
					 */
					newItem3.add(item3Item);
				}
				// All three static lists are assigned before the message is sent, so the handler
				// always sees a matching set from the same parse.
				item1 = jsonBean;
				item2 = newItem2;
				item3 = newItem3;
				handlerOp.sendEmptyMessage(291);
			}
		}).start();
		// Set on the UI thread right after the loader starts, whenever the data arrives.
		options.setTitle("");
	}

	/** 设置布局 **/
	protected abstract int setLayout();

	/** 获取数据 **/
	protected abstract void initDatas();

	/**
	 * Back first restores full window opacity, undoing the dimming from setPopWindow or
	 * showChangeWindow, and then defers to the default key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backgroundAlpha(1.0f);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Generic lookup that casts to whatever type the caller assigns the result to. A mismatched
	 * view type throws ClassCastException at the call site, and an id missing from the layout
	 * gives null.
	 */
	protected <T extends View> T byView(int resId) {
		return (T) findViewById(resId);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The chat listener is an inner class holding this activity, so it is unregistered from
		// the client before the activity goes away.
		if (connectionListener != null) {
			EMClient.getInstance().removeConnectionListener(connectionListener);
			connectionListener = null;
		}
		// Both collectors drop this activity; within this class only ActivityCollector gets it
		// added, in onCreate.
		ActivityCollector.removeActivity(this);
		MyActivityCollector.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Precondition: each subclass layout must contain the backTo, preview, rl_small_bg, cencel,
	 * menu_flow and menu_shoucang views, because listeners are attached to them with no null
	 * check. The remaining lookups may be null, and the setters that use them only fail when
	 * called.
	 */
	protected void initView() {
		alltitle_main = (RelativeLayout) findViewById(R.id.alltitle_main);
		// 标题的筛选的图标功能。
		mTabRightImage = (ImageView) findViewById(R.id.menu_flow);
		// 标题的收藏功能
		mTabRight2Image = (CheckBox) findViewById(R.id.menu_shoucang);
		rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);

		mTabTitle = (TextView) findViewById(R.id.allTitleName);
		mIvBack = (ImageView) findViewById(R.id.backTo);
		mTxtPreview = (TextView) findViewById(R.id.preview);
		mTxtCancel = (TextView) findViewById(R.id.cencel);
		mTabRightImg = (ImageView) findViewById(R.id.menu_flow);

		// 小分享条 标题 副标题 分享条背景的布局隐藏
		tv_title_small_share = (TextView) findViewById(R.id.tv_title_small_share);
		tv_small_share_money = (TextView) findViewById(R.id.tv_small_share_money);
		rl_small_bg = (RelativeLayout) findViewById(R.id.rl_small_bg);

		// Each of these routes to onClick below, which only handles backTo and cencel; subclasses
		// deal with the other ids by overriding onClick.
		mIvBack.setOnClickListener(this);
		mTxtPreview.setOnClickListener(this);
		rl_small_bg.setOnClickListener(this);
		mTxtCancel.setOnClickListener(this);
		mTabRightImage.setOnClickListener(this);
		mTabRight2Image.setOnClickListener(this);
		mTabRightText = (TextView) findViewById(R.id.menu_flowTv);

		// Read through activity, which onCreate sets before it calls initView.
		mUnIvBack = (ImageView) activity.findViewById(R.id.unBackTo);
	}

	/**
	 * 公用方法 设置标题 Tab左右两边按钮文字
	 */
	protected void setTabPreviewTxt(String str) {
		mTxtPreview.setText(str);
	}

	protected void setTabCancelTxt(String str) {
		mTxtCancel.setText(str);
	}

	/**
	 * 设置标题栏左边文字的颜色
	 */
	protected void setTabCancelTxtColor(int color) {
		mTxtCancel.setTextColor(color);
	}

	/**
	 * When hidden, the text is left as it was, so showing it later with setTabCancelTxtVisible
	 * brings back the old text.
	 */
	protected void setTabCancelTxt(String str, boolean isVisible) {
		if (isVisible) {
			mTxtCancel.setText(str);
			mTxtCancel.setVisibility(View.VISIBLE);
		} else {
			mTxtCancel.setVisibility(View.GONE);
		}
	}

	protected void setTabCancelTxtVisible(boolean isVisible) {
		if (isVisible) {
			mTxtCancel.setVisibility(View.VISIBLE);
		} else {
			mTxtCancel.setVisibility(View.GONE);
		}
	}

	/** 设置Tab栏背景 */
	protected void setTabBackGround(int color) {
		// Colours only the alltitle_main container, so subclasses can recolour the bar without
		// touching its child views.
		alltitle_main.setBackgroundColor(color);
	}

	/** 设置分享条背景布局隐藏 */
	protected void setSmallVisible(boolean isvisible) {
		if (isvisible) {
			rl_small_bg.setVisibility(View.VISIBLE);
		} else {
			rl_small_bg.setVisibility(View.GONE);
		}
	}

	/** 设置分享条上的标题 */
	public void setShareTitle(String title) {
		// A null or empty title is ignored and the previous text stays.
		if (!TextUtils.isEmpty(title)) {
			tv_title_small_share.setText(title);
		}
	}

	/** 设置分享条上的价钱 */
	public void setShareMoney(String money) {
		// A null or empty amount is ignored and the previous text stays.
		if (!TextUtils.isEmpty(money)) {
			tv_small_share_money.setText(money);
		}

	}

	/**
	 * Hiding leaves the current text in place; only the visible branch updates it.
	 */
	protected void setTabPreviewTxt(String str, boolean isVisible) {
		if (isVisible) {
			mTxtPreview.setText(str);
			mTxtPreview.setVisibility(View.VISIBLE);
		} else {
			mTxtPreview.setVisibility(View.GONE);
		}

	}

	protected void setTabPreviewTxtColor(int color) {
		mTxtPreview.setTextColor(color);
	}

	protected void setTabPreviewTxt(int ResId) {
		mTxtPreview.setText(ResId);
	}

	protected void setTabPreviewTxtVisible(boolean isVisble) {
		if (isVisble) {
			mTxtPreview.setVisibility(View.VISIBLE);
		} else {
			mTxtPreview.setVisibility(View.GONE);
		}
	}

	/**
	 * Same effect as setTabPreviewTxt(String, boolean), except that the view is made visible
	 * before the text is set.
	 */
	protected void setTabPreviewTxtVisible(String str, boolean isVisble) {
		if (isVisble) {
			mTxtPreview.setVisibility(View.VISIBLE);
			mTxtPreview.setText(str);
		} else {
			mTxtPreview.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 点击事件的监听
	 */
	@Override
	public void onClick(View v) {
		// Subclasses that override onClick need to call super for backTo and cencel to keep
		// finishing the activity; any other id falls through here and nothing happens.
		int id = v.getId();
		switch (id) {
		case R.id.backTo:
			finish();
			break;
		case R.id.cencel:
			finish();
			break;

		}
	}

	// 没有0
	protected void setNoZero(final EditText money) {
		// Watches every edit of the amount field. A lone "0" or "." is rejected with a toast and
		// the field is cleared. Clearing fires this watcher again with an empty string, which
		// matches no branch, so it does not loop.
		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = money.getText().toString();
				if (str.length() == 1 && str.equals("0")) {
					ToastUtils.setCenter(AbsBaseActivity.this, "预算价格应大于0");
					money.getText().clear();// 清除文本框数，当其不为零
				} else if (str.length() == 1 && str.equals(".")) {
					ToastUtils.setCenter(AbsBaseActivity.this, "预算价格应大于0");
					money.getText().clear();// 清除文本框数，当其不为零
				}
				// 最大长度为8 恶意报价
				if (str.length() > 8) {
					// Anything past 8 characters loses the character at index 8. For example,
					// typing a ninth digit after "12345678" leaves "12345678".
					ToastUtils.setCenter(AbsBaseActivity.this, "超出报价限制金额");
					money.getText().delete(8, 9);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 设置Tab栏标题 */
	protected void setTabTitleText(int ResId) {
		mTabTitle.setText(ResId);
	}

	protected void setTabTitleText(String str) {
		mTabTitle.setText(str);
	}


	/** 显示或者隐藏返回键的作用 **/
	protected void setTabBackVisible(boolean isVisble) {
		// GONE rather than INVISIBLE, so the title bar layout reflows into the space of the back
		// image.
		if (isVisble) {
			mIvBack.setVisibility(View.VISIBLE);
		} else {
			mIvBack.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	/**
	 * 传入对应的布局
	 */
	public void setPopWindow(int layout) {
		// Because from is set to BOTTOM here, every Location test below takes the bottom branch.
		// The result is a full-width, wrap-height, focusable popup with the bottom fade animation,
		// shown at the bottom centre.
		from = Location.BOTTOM.ordinal();
		popview = getLayoutInflater().inflate(layout, null);
		if (Location.BOTTOM.ordinal() == from) {
			needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		} else {
			needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		}

		if (Location.BOTTOM.ordinal() == from) {
			needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
		}
		// Opaque white background drawable placed behind the inflated popup content.
		ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
		needPhotopop.setBackgroundDrawable(colorDrawable);
		if (Location.BOTTOM.ordinal() == from) {
			View rootView = getLayoutInflater().inflate(R.layout.activity_main, null);
			needPhotopop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		// Dims the whole activity window to half opacity while the popup is up;
		// popupDismissListener decides what opacity to restore.
		backgroundAlpha(0.5f);
		needPhotopop.setOnDismissListener(new popupDismissListener());
		// Returning false leaves every touch unconsumed, so the popup content and its child views
		// handle touches normally.
		popview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	/**
	 * 关闭
	 */
	protected void dispopwindow() {
		needPhotopop.dismiss();
	}

	/**
	 * On dismiss, the activity stays at half opacity while Global.popWinShow is true and returns
	 * to full opacity otherwise.
	 */
	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			if (Global.popWinShow) {
				backgroundAlpha(0.5f);
			} else {
				backgroundAlpha(1f);
			}
		}
	}

	/**
	 * Changes the alpha of the entire activity window, title bar included: 0.5 makes it half
	 * transparent and 1.0 restores it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Starts the target without flags or a result request, so the current activity stays on the
	 * back stack.
	 */
	protected void goTo(Context context, Class<? extends Activity> clazz) {
		Intent intent = new Intent(context, clazz);
		startActivity(intent);
	}

	protected void goTo(Context context, Class<? extends Activity> clazz,
			Bundle extras) {
		Intent intent = new Intent(context, clazz);
		// putExtras copies the bundle's entries into the intent, so changes to the bundle after
		// this call do not reach the started activity.
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * The result comes back to this activity's onActivityResult with the same request code.
	 */
	protected void goToForResult(Class<? extends Activity> clazz, int requestCode) {
		Intent intent = new Intent(this, clazz);
		startActivityForResult(intent, requestCode);
	}

	protected void goToForResult(Class<? extends Activity> clazz, int requestCode,
			Bundle extras) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(extras);
		startActivityForResult(intent, requestCode);
	}

	protected void goToForResult(Context context, Class<? extends Activity> clazz,
			int requestCode, Bundle extras) {
		Intent intent = new Intent(context, clazz);
		intent.putExtras(extras);
		startActivityForResult(intent, requestCode, extras);
	}

	/** 联系客服 **/
	protected void contactKeFu() {
		ContactKfUtils.openkefu(this);
	}

	/**
	 * 环信账号登录
	 */
	protected void loginHx() {
		LogUtils.MyAllLogE("//...登录环信");
		// Account and password come from preferences written by setLoginDataAbs, or by
		// setToLoginHx after a reset.
		final String account = ShareUtils.getString(this, Global.ACOUNT, null);
		final String password = ShareUtils.getString(this, Global.HXPASSWORD, null);
		// 判断账号和密码是否获取到了
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
			LogUtils.MyAllLogE("//...登录环信 2222");
			EMClient.getInstance().login(account, password, new EMCallBack() {

				/** 登陆成功的回调 **/

				@Override
				public void onSuccess() {
					LogUtils.MyAllLogE("登录环信  =======登录聊天服务器成功！");
					// 加载所有的群组和会话到内存
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
				}

				/** 登陆失败的回调 **/
				@Override
				public void onError(int code, String message) {
					LogUtils.MyAllLogE(
							"登录环信 =====登录聊天服务器失败！" + code + ":::" + message);
					setToLoginHx(password);
				}

				/** 登陆的进度条 **/
				@Override
				public void onProgress(int progress, String status) {
				}
			});
	
			// 实现连接监听 Connect to the server
			if (connectionListener != null) {
				// Any listener from an earlier call is removed first, so repeated logins keep
				// exactly one listener registered with the client.
				EMClient.getInstance().removeConnectionListener(connectionListener);
			}
			connectionListener = new MyConnectionListener();
			EMClient.getInstance().addConnectionListener(connectionListener);
		} else {
			LogUtils.MyAllLogE("//...登录环信 3333");
			// 重新设置密码登录
			setToLoginHx(password);
		}
	}

	/**
	 * 登录环信失败，就重新设置密码 防止账号修改，密码不能重置。
	 */
	private void setToLoginHx(final String password) {
		LogUtils.MyAllLogE("//...重新 登录环信 ...");
		// Sends the Bearer-prefixed access token, as stored under ACCESS_TOKEN by the token
		// callbacks, as the header.
		String accessToken = ShareUtils.getString(AbsBaseActivity.this, Global.ACCESS_TOKEN, null);
		String accountCode = password;
		// Without a password, a single "#" is sent as hxAccountCode, so the parameter is never
		// empty.
		if (TextUtils.isEmpty(password)) {
			accountCode = "#";
		}
		OkHttpUtils
				.get()//
				.url("https://engineer.example/v3/update/updateHxAccount")//
				.addParams("hxAccountCode", accountCode)//
				.addHeader(Global.ACCESS_TOKEN, accessToken)//
				.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)//
				.build()//
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.MyAllLogE("//..环信重置密码失败 ：" + e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.MyAllLogE("//..环信重置密码成功");
						// Only a result equal to "success" stores the returned chat account and
						// password; any other result, or a network error, keeps the old values in
						// preferences.
						BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
						String result = baseBean.getResult();
						String body = baseBean.getBody();
						if (!TextUtils.isEmpty(result) && result.equals("success")) {
							HxLoginBean hxLoginBean = FastJsonUtils.jsonToClass(body, HxLoginBean.class);
							String newAccount = hxLoginBean.getAccount();
							String newPassword = hxLoginBean.getPassword();
							ShareUtils.setString(AbsBaseActivity.this, Global.ACOUNT,
									newAccount);
							ShareUtils.setString(AbsBaseActivity.this, Global.HXPASSWORD,
									newPassword);
							
						}
				
					}
				});
	}

	protected void setTabRightImageIsVisible(boolean isVisible) {
		if (isVisible) {
			mTabRightImage.setVisibility(View.VISIBLE);
		} else {
			mTabRightImage.setVisibility(View.GONE);
		}
	}

	protected void setTabRight2ImageIsVisible(boolean isVisible) {
		if (isVisible) {
			mTabRight2Image.setVisibility(View.VISIBLE);
		} else {
			mTabRight2Image.setVisibility(View.GONE);
		}
	}

	protected void setTabRightImageResource(int id) {
		mTabRightImage.setImageResource(id);
	}

	/** 隐藏软件盘 **/
	public static void hideInput(Context spaceMen,View search_content) {
		// Works through the window token of the given view, so any view in the same window can be
		// passed.
		InputMethodManager inputMethodManager = (InputMethodManager) spaceMen
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(search_content.getWindowToken(),
				0);
	}

	/**
	 * Parses a JSON array and maps each element to JsonBean with Gson. On any exception the
	 * entries parsed so far are returned; a null or malformed string yields an empty list.
	 */
	private ArrayList<JsonBean> parseData(String result) {// Gson
															// 解析
		ArrayList<JsonBean> detail = new ArrayList<>();
		try {
			JSONArray data = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				JsonBean entity = gson.fromJson(data.optJSONObject(i)
						.toString(), JsonBean.class);
				detail.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}


	/**
	 * 关闭键盘事件
	 */
	protected void closeInputView() {
		// Does nothing before onCreate (when activity is null) or when no view has focus.
		// HIDE_NOT_ALWAYS keeps a keyboard that was shown forced on screen.
		if (activity == null)
			return;
		View v = activity.getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏软键盘。
	 * @param activity
	 */
	public static void hideSoftKeyboard(Activity activity) {
		// Static form of closeInputView for any activity; it does nothing when that activity has
		// no focused view.
		View v = activity.getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 相册 拍照的选择
	 */
	protected void initPopPhoto(View rootView) {
		// Builds and shows the bottom photo popup, then wires its three buttons; each button
		// dismisses the popup first. Album asks for storage write permission with request code 4,
		// and camera asks for CAMERA with code 3. Subclasses act on the choice in
		// permissionSuccess or permissionFail using those codes.
		setPopWindow(R.layout.popwindow_photo);
		TextView textGoAlbum = (TextView) popview
				.findViewById(R.id.pop_photo_goalbum);
		TextView textPhotop = (TextView) popview.findViewById(R.id.pop_photo_takep);
		TextView textCancel = (TextView) popview.findViewById(R.id.pop_photo_cacel);

		textGoAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispopwindow();
				requestPermission(new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 4);
			}
		});

		textPhotop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispopwindow();
				requestPermission(new String[] { android.Manifest.permission.CAMERA }, 3);
			}
		});

		textCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dispopwindow();
			}
		});
	}

	// 权限
	private final String TAG = "MPermissions";
	/**
	 * Request code of the latest requestPermission call; onRequestPermissionsResult ignores
	 * results that carry any other code.
	 */
	private int REQUEST_CODE_PERMISSION = 0x00099;

	/**
	 * If every permission is already granted, permissionSuccess runs at once with no system
	 * dialog. Otherwise only the permissions from getDeniedPermissions are requested, and the
	 * answer comes back through onRequestPermissionsResult. A second call before the first answer
	 * overwrites the stored code, so the first answer is then ignored.
	 */
	public void requestPermission(String[] permissions, int requesCode) {
		REQUEST_CODE_PERMISSION = requesCode;
		if (checkPermissions(permissions)) {
			LogUtils.MyAllLogE(".AbsBaseActivity。。请求的权限.................................requestPermission"+permissions.toString());
			permissionSuccess(REQUEST_CODE_PERMISSION);
		} else {
			LogUtils.MyAllLogE(".AbsBaseActivity。。请求的权限...............................ELSEELSEELSE");
			List<String> needPermissions = getDeniedPermissions(permissions);
			ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
		}
	}

	/**
	 * Returns false at the first permission that is not granted; an empty array counts as all
	 * granted.
	 */
	private boolean checkPermissions(String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;

			}
		}
		return true;
	}

	/**
	 * Collects permissions that are not granted, plus granted ones for which the platform reports
	 * that a rationale should be shown.
	 */
	private List<String> getDeniedPermissions(String[] permissions) {
		List<String> needRequestPermissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED  //未得到授权
					|| ActivityCompat .shouldShowRequestPermissionRationale(this, permission)) {
				needRequestPermissionList.add(permission);
			}
		}
		return needRequestPermissionList;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Also forwarded to PermissionGen, which dispatches to the methods in this activity
		// annotated for it.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		LogUtils.MyAllLogE("AbsBaseActivity。。受到了。。。。。onRequestPermissionsResult。。。");
		// The request succeeds only when every returned entry is granted; a single denial sends
		// the whole request to permissionFail.
		if(requestCode==REQUEST_CODE_PERMISSION) {
			if (verifyPermissions(grantResults)) {
				permissionSuccess(REQUEST_CODE_PERMISSION);
			} else {
				permissionFail(REQUEST_CODE_PERMISSION);
			}
		}
	}

	private boolean verifyPermissions(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private void startAppSettings() {
		// Opens the system app-details screen for this package, where the user can change
		// permissions by hand.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}

	/**
	 * Hook for subclasses; the base version only logs. It is called both on an immediate grant in
	 * requestPermission and after the user grants in the system dialog.
	 */
	public void permissionSuccess( int requestCode) {
		LogUtils.MyAllLogE("AbsBaseActivity。。获取权限成功="+requestCode);

	}

	/**
	 * Hook for subclasses, called when at least one requested permission was denied; the base
	 * version only logs.
	 */
	public void permissionFail(int requestCode) {
		LogUtils.MyAllLogE("AbsBaseActivity。。获取权限失败="+requestCode);
	}

	/****************
	 * 压缩 图片到指定大小
	 ***********************************************************************************************************************************************************************/
	/**
	 * 根据路径获得图片并压缩，返回bitmap用于显示
	 *
	 * @return
	 */

	protected Bitmap ratio(String imgPath, float pixelW, float pixelH) {
		// Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth and
		// outHeight; the second decodes with a sample size taken from the longer side. Example: a
		// 4000x3000 image with pixelW 800 gives size 5, a 1000x3000 image with pixelH 1200 gives
		// 2, and a 600x400 image within both limits stays at 1. The decoder may round the sample
		// size down to a power of two.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		// 只读取图片尺寸
		BitmapFactory.decodeFile(imgPath, opts);
		opts.inJustDecodeBounds = false;// 当这个值为ture的时候，decodeFile会返回一个null的bitmap
		int w = opts.outWidth;
		int h = opts.outHeight;
		int size = 1;
		// 根据情况进行缩放
		if (w >= h && w > pixelW)
			size = (int) (opts.outWidth / pixelW);
		else if (w < h && h > pixelH)
			size = (int) (opts.outHeight / pixelH);

		// Keeps the sample size at least 1. A failed bounds read reports -1 for both sides, which
		// skips the scaling branches and leaves size at 1.
		if (size <= 0)
			size = 1;
		// 缩放比,用高或者宽其中较大的一个数据进行计算
		opts.inSampleSize = size;
		return BitmapFactory.decodeFile(imgPath, opts);
	}

	/***
	 * 获取获得的图片
	 * @param uri
	 * @return
	 */
	public Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the content resolver cannot open the uri, and decodeStream also
		// returns null for data it cannot decode. The stream is closed in finally on both paths.
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/***
	 * tips弹窗
	 * @param context
	 * @param msg
	 */
	public void tipsDialog( Context context, String msg){
		// The custom view is set after show(), because the alert dialog installs its own layout
		// when first shown and would replace an earlier one. The window is then pinned to the top
		// of the screen with a 100 pixel downward offset.
		View view = LayoutInflater.from(context).inflate(R.layout.tips_popwindow, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView tips_content = (TextView) view.findViewById(R.id.content);
		tips_content.setText(msg);
		dialogTips = builder.create();
		dialogTips.show();
		dialogTips.getWindow().setContentView(view);
		Window window = dialogTips.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.TOP);
		wl.y = 100;
		window.setAttributes(wl);
	}
	/**
	 * Does nothing when tipsDialog has never been called; otherwise it closes only the most recent
	 * tips dialog.
	 */
	public void tipsDialogDismiss() {
		if (dialogTips != null) {
			dialogTips.dismiss();
		}
	}
	@TargetApi(19)
	public static String handleImageOnKitKat(Context context, Intent data) {
		String imagePath = null;
		Uri uri = data.getData();
		// Three uri shapes are handled: document uris from the media or downloads providers, plain
		// content uris, and file uris. A document from any other provider, or any other scheme,
		// returns null.
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// 如果是document类型的Uri，则通过document id处理
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// A media document id such as "image:42" gives the selection "_id=42" against
				// external images.
				String id = docId.split(":")[1];// 解析出数字格式id
				String selection = MediaStore.Images.Media._ID + "=" + id;
				imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				try {
					// A downloads document id must parse as a long; otherwise the exception is
					// caught and null is returned.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					imagePath = getImagePath(context, contentUri, null);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 content类型的Uri，则使用普通方式处理
			imagePath = getImagePath(context, uri, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// 如果是file类型的Uri,直接获取图片对应的路径
			imagePath = uri.getPath();
		}
		return imagePath;
	}

	/**
	 * Reads the DATA column of the first matching row. It returns null when the query gives no
	 * cursor or no rows, and it closes the cursor whenever one was returned.
	 */
	public static String getImagePath(Context context, Uri uri, String selection) {
		String path = null;
		// 通过Uri和selection来获取真实的图片路径
		Cursor cursor = context.getContentResolver()
				.query(uri, null, selection, null, null);
		if (null != cursor) {
			if (cursor.moveToFirst())
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
		}
		return path;
	}

	/**
	 * Queries the returned uri directly, without the document-id handling of handleImageOnKitKat.
	 */
	public String handleImageBeforeKitKat(Context context, Intent data) {
		Uri uri = data.getData();
		return getImagePath(context,uri, null);
	}

	/**
	 * Deletes the temp photo before reporting, so a failed crop leaves no file behind; a null
	 * throwable gets the generic message.
	 */
	public void handleCropError(Context context, Throwable e) {
		deleteTempPhotoFile();
		if (e!=null)
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(context, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除拍照临时文件
	 */
	public void deleteTempPhotoFile() {
		// Fixed file name in the external storage root; only a regular file is deleted, so a
		// directory with that name is left in place.
		File tempFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "output_iamge.jpg");
		if (tempFile.exists() && tempFile.isFile()) {
			tempFile.delete();
		}
	}

	/** 隐藏输入法键盘,如果没输入法键盘，就不执行**/
	public void hideSoftkey() {
		// peekDecorView returns null before the window has a decor view, and in that case nothing
		// is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 点击图片显示屏幕 */
	public void showImage(View mView, int mPicPosition,
			final List<String> mUrlList) {
		// 以下一段为设置viewpager的宽高
		DisplayMetrics dm = new DisplayMetrics();
		// The pager takes the full screen width in pixels and wraps its height.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		View viewById = getLayoutInflater().inflate(
				R.layout.item_viewpager_image, null);
		final ViewPager item_viewpager = (ViewPager) viewById
				.findViewById(R.id.item_viewpager);
		final TextView item_tv_number = (TextView) viewById
				.findViewById(R.id.item_tv_number);
		int MWPIX = DensityUtil.dip2px(this, 500);
		item_viewpager.setLayoutParams(new RelativeLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		final int all = mUrlList.size();
		// The counter shows the page position plus one over the total; with 5 urls, selecting page
		// index 2 shows "3/5".
		item_tv_number.setText("1" + "/" + all);
		item_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				item_tv_number.setText((position + 1) + "/" + all);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Message 3 from the adapter dismisses the picture popup; other codes are ignored.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// 3：关闭图片弹窗
				if (msg.what == 3 && popupWindowPic != null) {
					popupWindowPic.dismiss();
				}
			}
		};
		PagerAdapter viewpagerAdapter = new ShowPicPagerAdapter(this, mUrlList,
				handler, false);
		item_viewpager.setAdapter(viewpagerAdapter);
		item_viewpager.setCurrentItem(mPicPosition, true);
		popupWindowPic = new PopupWindow(viewById, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 设置Outside可点击
		popupWindowPic.setOutsideTouchable(true);
		popupWindowPic.setFocusable(true);
		popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		// Centred in the window that mView belongs to.
		popupWindowPic.showAtLocation(mView, Gravity.CENTER, 0, 0);

	}
	/**
	 * Dismisses the picture popup when one exists, and restores full window opacity in either
	 * case.
	 */
	private void goneBottomMenu() {
		if (popupWindowPic != null) {
			popupWindowPic.dismiss();
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	/****
	 *abs 切换到公司身份的弹窗
	 */
	public void showChangeWindow(Context context) {
		// The given context replaces mContext, which the identity switch and its callback use
		// later. It must be an Activity, because its window is cast and dimmed below.
		mContext =context;
		View view = LayoutInflater.from(context).inflate(R.layout.popwin_change_company, null);
		popChangeCompany = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

		ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
		popChangeCompany.setBackgroundDrawable(colorDrawable);
		popChangeCompany.setOutsideTouchable(false);//这里设置外层点击失效，说明外层处理了
		popChangeCompany.setTouchable(true);
		// The two radio buttons work as a pair: tapping one sets Global.IDENTITYFLAG and unchecks
		// the other. The change button then sends the switch for whichever flag was set last.
		final RadioButton tv_item_company= (RadioButton) view.findViewById(R.id.tv_item_company);
		//动态设置宽度
		int dip2px = DensityUtil.dip2px(mContext, 240);
		LogUtils.MyAllLogE("手动设置了宽度240i:"+dip2px);
		tv_item_company.setWidth(dip2px);
		final RadioButton tv_item_engineer= (RadioButton) view.findViewById(R.id.tv_item_engineer);
		TextView tv_item_change= (TextView) view.findViewById(R.id.tv_item_change);
		// The company button shows the stored company name when there is one, and keeps its layout
		// text otherwise.
		String ciName = ShareUtils.getString(mContext, Global.CINAME, "");
		if (!TextUtils.isEmpty(ciName)) {
			tv_item_company.setText(ciName);
		}

		tv_item_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.IDENTITYFLAG = true;
				if (tv_item_company.isChecked()) {
					tv_item_engineer.setChecked(false);
				}
			}
		});
		tv_item_engineer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Global.IDENTITYFLAG = false;
				if (tv_item_engineer.isChecked()) {
					tv_item_company.setChecked(false);
				}
			}
		});
		tv_item_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toChangeIdentity(mContext);
			}
		});
		popChangeCompany.showAtLocation(view, Gravity.CENTER, 0, 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width is three quarters of the screen width, for example 810 px on a 1080 px screen.
		popChangeCompany.setWidth((int) ((dm.widthPixels * 0.75)));
		popChangeCompany.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Dims the calling activity to half opacity; the dismiss listener below sets it back to
		// full.
		WindowManager.LayoutParams wl = ((Activity) mContext).getWindow().getAttributes();
		wl.alpha = 0.5f;
		((Activity) mContext).getWindow().setAttributes(wl);
		popChangeCompany.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams wl = ((Activity) mContext).getWindow().getAttributes();
				wl.alpha = 1.0f;
				((Activity) mContext).getWindow().setAttributes(wl);
			}
		});
	}

	/**
	 * While the identity popup shows, touches aimed at this activity's window are dropped, so only
	 * the popup, which is a separate window, receives taps.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 切换身份弹窗显示时拦截触摸事件
		if (popChangeCompany != null && popChangeCompany.isShowing()){
			LogUtils.MyAllLogE("absactivity....dispatchTouchEvent");
				return false;
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 切换身份的接口
	 */
	private void toChangeIdentity(Context context) {
		// Sends ENTERPRISE when IDENTITYFLAG is set and PERSONAL otherwise, with the raw access
		// token and the refresh token in the JSON body. Choosing enterprise sets
		// FIRSTTOCHANGEBOTTOMICON before the request is made.
		com.obravan.shenhangengineer.util.OkHttpUtils okHttpUtils = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(context);
		String accessToken = ShareUtils.getString(context, Global.ACCESS_TOKEN_ONLY, "");
		String refreshToken = ShareUtils.getString(context, Global.REFRESH_TOKEN, "");
		Map<String, Object> map = new HashMap<>();
		if (Global.IDENTITYFLAG) {
			map.put("userType", "ENTERPRISE");
			Global.FIRSTTOCHANGEBOTTOMICON = true;
		} else {
			map.put("userType", "PERSONAL");
		}
		map.put("accessToken",accessToken);
		map.put("refreshToken",refreshToken);
		String url= "https://supplier.example/supplier/userBase/updateLoginType";
		okHttpUtils.postTokenType(url,com.alibaba.fastjson.JSONArray.toJSONString(map),new ChangeIdentityCallBack());
	}
	/**
     * 验证码登录的方法
     *
     * @param phone
     * @param code
     */
	public void smsLogin(String phone, String code) {
		// The username parameter is the SmsLogParams JSON, URL-encoded, and the password parameter
		// is the SMS code in Base64; SmsLoginCallBack handles the token. The loading toast stays
		// up until a callback dismisses it.
		ToastUtils.showLoadingToast(this);
		SmsLogParams smsLogParams = new SmsLogParams();
		smsLogParams.setLoginType("MOBILE_SMS");
		smsLogParams.setUsername(phone);
		smsLogParams.setUserType("PERSONAL");
		Gson gson = new Gson();
		String jsonString = gson.toJson(smsLogParams);
		LogUtils.MyAllLogE("AbsBaseActivity。。jsonString111:" + jsonString);
		jsonString = URLEncoder.encode(jsonString);
		LogUtils.MyAllLogE("AbsBaseActivity。。jsonString222:" + jsonString);
		code = Utils.base64Encode(code);
		String url = "https://supplier.example/supplier/oauth/token?grant_type=password&client_id=app&client_secret=YOUR_CLIENT_SECRET" +
				"&username=" + jsonString + "&password=" + code;
		Okhttp3Utils.getInstance(this).post(url, new SmsLoginCallBack());
	}
	/**
	 * 密码登录 获取服务器的数据
	 *
	 * @param phone
	 * @param code
	 */
	public void setHttpSupplyGetToken(String phone, String code) {
		// Same request shape as smsLogin, but with login type MOBILE_PASSWORD; the password is
		// Base64-encoded before it goes into the query.
		ToastUtils.showLoadingToast(this);

		SmsLogParams supplyLogParams = new SmsLogParams();
		supplyLogParams.setLoginType("MOBILE_PASSWORD");
		supplyLogParams.setUserType("PERSONAL");
		supplyLogParams.setUsername(phone);

		Gson gson = new Gson();
		String jsonString = gson.toJson(supplyLogParams);
		LogUtils.MyAllLogE("AbsBaseActivity。。jsonString:" + jsonString);
		jsonString = URLEncoder.encode(jsonString);
		LogUtils.MyAllLogE("AbsBaseActivity。。jsonString222:" + jsonString);
		code = Utils.base64Encode(code);

		String url = "https://supplier.example/supplier/oauth/token?grant_type=password&client_id=app&client_secret=YOUR_CLIENT_SECRET" +
				"&password=" + code + "&username=" + jsonString;
		Okhttp3Utils.getInstance(this).post(url, new SupplyTokenCallBack());
	}

	/**邮箱登录
	 * @param phone
	 * @param code
	 */
	public void setHttpSupplyEmailToken(String phone, String code) {
		// Email login sends user type ENTERPRISE, while both phone logins send PERSONAL; its token
		// also goes to SupplyTokenCallBack.
		ToastUtils.showLoadingToast(this);

		SmsLogParams supplyLogParams = new SmsLogParams();
		supplyLogParams.setLoginType("EMAIL_PASSWORD");
		supplyLogParams.setUserType("ENTERPRISE");
		supplyLogParams.setUsername(phone);

		Gson gson = new Gson();
		String jsonString = gson.toJson(supplyLogParams);
		LogUtils.MyAllLogE("AbsBaseActivity。。jsonString:" + jsonString);
		code = Utils.base64Encode(code);
		jsonString = URLEncoder.encode(jsonString);
		LogUtils.MyAllLogE("AbsBaseActivity。。jsonString222:" + jsonString);

		String url = "https://supplier.example/supplier/oauth/token?grant_type=password&client_id=app&client_secret=YOUR_CLIENT_SECRET" +
				"&password=" + code + "&username=" + jsonString;
		Okhttp3Utils.getInstance(this).post(url, new SupplyTokenCallBack());
	}
	/***
	 * 获取用户登录信息
	 *
	 */
	public void toLoginGetInforAbs() {
		// Fetches the engineer profile; GetDataCallback passes the response body to
		// setLoginDataAbs.
		ToastUtils.showLoadingToast(this);
		com.obravan.shenhangengineer.util.OkHttpUtils
				.getInstance(mContext)
				.get("https://engineer.example/api/v3/engineer/detail.json", new GetDataCallback(), true);

	}
	/**
	 * Expects a JSON object whose result equals Global.SUCCESS and whose body holds the objects
	 * "zx" and "yx". Most fields are written only when non-null, so a field missing from the
	 * response keeps its earlier stored value. After saving, the supplier profile request
	 * continues the login chain.
	 */
	public void setLoginDataAbs(String dataForInfor) {
		ToastUtils.dismissLoadingToast();
		try {
			JSONObject jsonObject = new JSONObject(dataForInfor);
			if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
				String body = jsonObject.optString(Global.BODY);
				JSONObject jsonObject1 = new JSONObject(body);
				// Both are read as raw JSON strings and mapped separately with Gson.
				String zx = jsonObject1.optString("zx");
				String yx = jsonObject1.optString("yx");

				Gson gson = new Gson();
				LoginReturn.zx zxLogin = gson.fromJson(zx,
						LoginReturn.zx.class);
				LoginReturn.yx yxLogin = gson.fromJson(yx,
						LoginReturn.yx.class);
				String access_token = zxLogin.getAccess_token();
				String userId = zxLogin.getUserId();
				// 保存用户id
				if (yxLogin != null && yxLogin.getId() != null) {
					GetUserIdUtil.setUserId(mContext, yxLogin.getId());
				}
				// 保存到本地是否实名认证过
				if (zxLogin.getIsRealname() != null) {
					// Only the string "1" counts as real-name verified; any other non-null value
					// stores false.
					if (zxLogin.getIsRealname().equals("1")) {
						GetUserIdUtil.setRealName(mContext, true); // 已审核
					} else {
						GetUserIdUtil.setRealName(mContext, false); // 未审核
					}
				}

				if (access_token != null) {
					ShareUtils.setString(mContext,
							Global.ACCESS_TOKEN, access_token);
				}
				if (userId != null) {
					ShareUtils.setString(mContext, Global.USER_ID,
							userId);
				}
				if (zxLogin.getPhonenumber() != null) {
					ShareUtils.setString(mContext, Global.PHONENUMBER,
							zxLogin.getPhonenumber());
				}
				if (zxLogin.getEMail() != null) {
					ShareUtils.setString(mContext, Global.EMAIL,
							zxLogin.getEMail());
				}
				if (zxLogin.getFullName() != null) {
					ShareUtils.setString(mContext, Global.FULLNAME,
							zxLogin.getFullName());
				}
				if (zxLogin.getIsRealname() != null) {
					ShareUtils.setString(mContext, Global.ISREALNAME,
							zxLogin.getIsRealname());
				}
				if (zxLogin.getEngineerType() != null) {
					ShareUtils.setString(mContext, Global.ENGINEERTYPE,
							zxLogin.getEngineerType());
				}
				// Only the sizes of these lists are stored, so three order regions are saved as
				// "3"; an empty list writes nothing.
				if (zxLogin.getOrderRegion() != null && zxLogin.getOrderRegion().size() > 0) {
					ShareUtils.setString(mContext, Global.ORDERTEGION,
							zxLogin.getOrderRegion().size() + "");
				}
				if (zxLogin.getDomainNameList() != null && zxLogin.getDomainNameList().size() > 0) {
					ShareUtils.setString(mContext, Global.DOMAINNAMELIST,
							zxLogin.getDomainNameList().size() + "");
				}
				// Engineer type "2" or "4" marks the user as engineer; any other value, or none at
				// all, marks the user as ordinary.
				if (zxLogin.getEngineerType() != null
						&& (zxLogin.getEngineerType().equals("2") || zxLogin.getEngineerType().equals("4"))) {
					GetUserIdUtil.setEngineerType(mContext, true);  //工程师
					ShareUtils.setString(mContext, Global.ENGINEERTYPE,
							zxLogin.getEngineerType());
				} else {
					GetUserIdUtil.setEngineerType(mContext, false); // 普通型
				}
				if (zxLogin.getIdNumber() != null) {
					ShareUtils.setString(mContext, Global.ID_NUMBER,
							zxLogin.getIdNumber());
				}
				if (zxLogin.getIdCardPicture() != null) {
					ShareUtils.setString(mContext, Global.ID_CARD_PICTURE,
							zxLogin.getIdCardPicture());
				}
				if (zxLogin.getHeadPortrait() != null) {
					ShareUtils.setString(mContext, Global.HEADPORTRAIT, zxLogin.getHeadPortrait());
					// 按角色保存头像
					if (zxLogin.getRole() != null && (zxLogin.getRole().equals("1001") || zxLogin.getRole().equals("2001"))) {
						SharedPreferencesUtils.setParam(mContext, "userHeadImg", zxLogin.getHeadPortraitUrl());
						ShareUtils.setString(mContext,"userHeadImg", zxLogin.getHeadPortraitUrl());
					} else {
						SharedPreferencesUtils.setParam(mContext, "userHeadImg", zxLogin.getHeadPortrait());
						ShareUtils.setString(mContext,"userHeadImg", zxLogin.getHeadPortrait());
					}
				}
				//保存本地头像信息
				if (!TextUtils.isEmpty(zxLogin.getHeadPortrait())) {
					com.elrevex.smb.newengineer.utils.ShareUtils.setString(mContext, "engineer_owner_head_image",zxLogin.getHeadPortrait());
				}

				if (zxLogin.getSex() != null) {
					ShareUtils.setString(mContext, Global.SEX,
							zxLogin.getSex());
				}
				if (zxLogin.getWorkLife() != null) {
					ShareUtils.setString(mContext, Global.WORKLIFE,
							zxLogin.getWorkLife());
				}
				if (zxLogin.getGraduatedSchool() != null) {
					ShareUtils.setString(mContext, Global.GRADUATEDSCHOOL,
							zxLogin.getGraduatedSchool());
				}
				if (zxLogin.getDiscipline() != null) {
					ShareUtils.setString(mContext, Global.DISCIPLINE,
							zxLogin.getDiscipline());
				}
				if (zxLogin.getEducation() != null) {
					ShareUtils.setString(mContext, Global.EDUCATION,
							zxLogin.getEducation());
				}
				if (zxLogin.getGraduateTime() != null) {
					ShareUtils.setString(mContext, Global.GRADUATETIME,
							zxLogin.getGraduateTime());
				}
				if (zxLogin.getIntroduction() != null) {
					ShareUtils.setString(mContext, Global.INTRODUCTION,
							zxLogin.getIntroduction());
				}
				if (zxLogin.getValidperiod() != null) {
					ShareUtils.setString(mContext, Global.VALIDPERIOD,
							zxLogin.getValidperiod());
				}
				// These chat credentials are the ones loginHx reads on its next call.
				if (zxLogin.getAcount() != null) {
					ShareUtils.setString(mContext, Global.ACOUNT, zxLogin.getAcount());
				}
				if (zxLogin.getHxPassword() != null) {
					ShareUtils.setString(mContext, Global.HXPASSWORD,
							zxLogin.getHxPassword());
				}
				if (zxLogin.getNickName() != null) {
					ShareUtils.setString(mContext, Global.NICKNAME,
							zxLogin.getNickName());
				}
				// Unlike the other fields, a missing value here is written as null, which clears
				// any earlier one.
				if (zxLogin.getIsBindWechatAccount() != null) {
					ShareUtils.setString(mContext, "isBindWechatAccount",
							zxLogin.getIsBindWechatAccount());
				} else {
					ShareUtils.setString(mContext, "isBindWechatAccount", null);
				}
				if (zxLogin.getBusinessLicenceAuditStatus() != null) {
					ShareUtils.setString(mContext,
							Global.BUSINESSLICENCEAUDITSTATUS,
							zxLogin.getBusinessLicenceAuditStatus());
				}
				if (zxLogin.getDepartmentId() != null) {
					ShareUtils.setString(mContext, Global.DEPARTMENTID,
							zxLogin.getDepartmentId());
				}
				if (zxLogin.getEmployeeId() != null) {
					ShareUtils.setString(mContext, Global.EMPLOYEEID,
							zxLogin.getEmployeeId());
				}
				if (zxLogin.getEnterpriseMark() != null) {
					ShareUtils.setString(mContext, Global.ENTERPRISEMARK,
							zxLogin.getEnterpriseMark());
				}
				if (zxLogin.getEnterpriseName() != null) {
					ShareUtils.setString(mContext, Global.ENTERPRISENAME,
							zxLogin.getEnterpriseName());
				}
				if (zxLogin.getEstablishmentDate() != null) {
					ShareUtils.setString(mContext, Global.ESTABLISHMENTDATE,
							zxLogin.getEstablishmentDate());
				}
				if (zxLogin.getLoginName() != null) {
					ShareUtils.setString(mContext, Global.LOGIN_NAME,
							zxLogin.getLoginName());
				}
				if (zxLogin.getRole() != null) {
					ShareUtils.setString(mContext, Global.ROLE,
							zxLogin.getRole());
				}
				if (zxLogin.getStaffNum() != null) {
					ShareUtils.setString(mContext, "staffname",
							zxLogin.getStaffNum());
				}
				if (zxLogin.getTaxRegistrationAuditStatus() != null) {
					ShareUtils.setString(mContext,
							Global.TAXREGISTRATIONAUDITSTATUS,
							zxLogin.getTaxRegistrationAuditStatus());
				}
				if (zxLogin.getTaxpayerAuditStatus() != null) {
					ShareUtils.setString(mContext,
							Global.TAXPAYERAUDITSTATUS,
							zxLogin.getTaxpayerAuditStatus());
				}
				if (zxLogin.getHeadPortraitUrl() != null) {
					ShareUtils.setString(mContext,
							Global.HEADPORTRAITURL,
							zxLogin.getHeadPortraitUrl());
				}
				if (zxLogin.getIsManager() != null) {
					ShareUtils.setString(mContext,
							"ismanager",
							zxLogin.getIsManager());
				}

				// Continues the chain with the supplier profile, whose callback opens MainActivity
				// on success.
				toLoginGetSupplyInforAbs();

			}else  if (!TextUtils.isEmpty(jsonObject.optString(Global.MESSAGE))){
				ToastUtils.set(mContext, jsonObject.optString(Global.MESSAGE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.set(mContext, "登录失败");
		}
	}
	/***
	 * 供应商界面获取登录信息的地方
	 */
	private void toLoginGetSupplyInforAbs(){
		ToastUtils.showLoadingToast(this);
		com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(mContext).get("https://supplier.example/supplier/userBase/currentUser", new GetSupplyDataCallback(), true);
	}
	/***
	 * 供应商界面获取登录信息的地方  为不弹窗和账号添加用
	 */
	public void toLoginGetSupplyInforAbsNoPop(){
		// Same request as toLoginGetSupplyInforAbs, but its callback only stores the data and
		// never navigates.
		ToastUtils.showLoadingToast(this);
		com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(mContext).get("https://supplier.example/supplier/userBase/currentUser", new GetSupplyDataNoPopCallback(), true);
	}
	/**
	 * 个人变成企业的时候拉取信息填充企业头像等信息
	 */
	public void personToEnterpriseGetInfor() {
		// Posts the raw access token to switch a personal account to enterprise;
		// GetEnterpriseInforCallback stores the returned supplier profile.
		ToastUtils.showLoadingToast(this);
		com.obravan.shenhangengineer.util.OkHttpUtils instance = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(mContext);
		String requestUrl= "https://supplier.example/supplier/userBase/setAdmainByToken";
		Map<String, Object> datas = new HashMap<>();
		datas.put("accessToken", ShareUtils.getAccessTokenOnly(this));
		instance.postTokenType(requestUrl, datas, new GetEnterpriseInforCallback(), true);
 	}
	/**
	 *
	 * 企业身份转换登录信息 并保存
	 */
	private class GetEnterpriseInforCallback implements FSSCallbackListener<Object> {
		/**
		 * On success, clears the first person-to-enterprise flag and stores the supplier profile
		 * in both preference stores. The user type becomes ENTERPRISE when the profile has an
		 * administratorOfB3 value, and PERSONAL otherwise.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			ToastUtils.dismissLoadingToast();
			String string =responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。。GetEnterpriseInforCallback..获取供应商数据"+string);
			SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
			String msg = supplyBean.getMsg();
			String data = supplyBean.getData();
			if (supplyBean.isSuccess()) {
			// 去除第一次个人转企业的标志
				ShareUtils.setBoolean(AbsBaseActivity.this, false, Global.SUPPLY_PERSON_TO_ENTERISE_FIRST);
				SupLoginBean supLoginBean = FastJsonUtils.jsonToClass(data, SupLoginBean.class);
				if (supLoginBean != null) {
					ShareUtils.setSupplyData(mContext, supLoginBean);
					ShareUtils2.setSupplyData(mContext, supLoginBean);
					// 个人和组织的区分
					if (supLoginBean.getAdministratorOfB3() != null) {
						ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "ENTERPRISE");
					} else {
						ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "PERSONAL");
					}
				}
			}
		}
		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			LogUtils.MyAllLogE("AbsBaseActivity。。onFailure。GetEnterpriseInforCallback..获取供应商数据"+e);
		}
	}

	/**
	 * 供应商接口获取到登录数据
	 */
	private class  GetSupplyDataNoPopCallback implements FSSCallbackListener<Object> {
		/**
		 * Stores the supplier profile and user type the same way as GetEnterpriseInforCallback,
		 * but leaves the first-conversion flag alone and does not navigate.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			ToastUtils.dismissLoadingToast();
		   String string =responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。。GetSupplyDataNoPopCallback..获取供应商接口的登录数据"+string);
			SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
			String msg = supplyBean.getMsg();
			String data = supplyBean.getData();
			if (supplyBean.isSuccess()) {
				SupLoginBean supLoginBean = FastJsonUtils.jsonToClass(data, SupLoginBean.class);
				if (supLoginBean != null) {
					ShareUtils.setSupplyData(mContext, supLoginBean);
					ShareUtils2.setSupplyData(mContext, supLoginBean);
					if (supLoginBean.getAdministratorOfB3() != null) {
						ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "ENTERPRISE");
					} else {
						ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "PERSONAL");
					}
				}
			}
		}
		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			LogUtils.MyAllLogE("AbsBaseActivity。。 GetSupplyDataNoPopCallback。。供应商接口的登录报错"+e);
		}
	}
	/**
	 * 供应商接口获取到登录数据
	 */
	private class  GetSupplyDataCallback implements FSSCallbackListener<Object> {
		/**
		 * Final step of the login chain. On success it stores the supplier profile and sets the
		 * user and engineer types from Global.LOGINSTYLE. It then selects the first main page,
		 * opens MainActivity and finishes this activity. A failed result leaves the user on this
		 * screen with the loading toast dismissed.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			ToastUtils.dismissLoadingToast();
		   String string =responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。。获取供应商接口的登录数据"+string);
			SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
			String msg = supplyBean.getMsg();
			String data = supplyBean.getData();
			if (supplyBean.isSuccess()) {
				SupLoginBean supLoginBean = FastJsonUtils.jsonToClass(data, SupLoginBean.class);
				if (supLoginBean != null) {
					ShareUtils.setSupplyData(mContext, supLoginBean);
					ShareUtils2.setSupplyData(mContext, supLoginBean);
				}
				if (Global.LOGINSTYLE == "3") {
					ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "ENTERPRISE");
					GetUserIdUtil.setEngineerType(mContext, true);
					ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "ENTERPRISE");
					ShareUtils.setString(mContext, Global.ENGINEERTYPE,"4");
					com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG = true;
					Global.FIRSTTOCHANGEBOTTOMICON = true;
				} else {
					ShareUtils.setString(mContext, Global.ENGINEERTYPE,"1");
					ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "PERSONAL");
					ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "PERSONAL");
				}
				Global.MAINORDER = 1;
				Global.MAININDEX = "0";
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
				finish();// 转到主界面

			}
		}
		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			LogUtils.MyAllLogE("AbsBaseActivity。。供应商接口的登录报错"+e);
		}
	}
	/**
	 * 用户登录获取到数据
	 */
	private class GetDataCallback implements FSSCallbackListener<Object> {
		/**
		 * Hands the raw engineer profile body to setLoginDataAbs; a failure ends the chain with
		 * only a log entry.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			ToastUtils.dismissLoadingToast();
			String String = responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。。获取的登录数据");
			setLoginDataAbs(String);
		}

		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			LogUtils.MyAllLogE("AbsBaseActivity。。。获取的登录接口报错啦"+e);
		}
	}
	/**
	 * 密码登录获取到 token
	 */
	private class SupplyTokenCallBack implements FSSCallbackListener {
		/**
		 * Stores the OAuth token fields for password and email logins, then requests the engineer
		 * profile. The access token is kept twice: raw under ACCESS_TOKEN_ONLY and with a "Bearer
		 * " prefix under ACCESS_TOKEN, so "abc" becomes "Bearer abc". Empty fields are skipped, so
		 * earlier values stay.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			ToastUtils.dismissLoadingToast();
			String string = responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。登录 onSuccess");
			// An empty body ends the chain here without showing any error.
			if (TextUtils.isEmpty(string) ) return;
			SupplyToken supplyToken = FastJsonUtils.jsonToClass(string, SupplyToken.class);
			String access_token = supplyToken.getAccess_token();
			String token_type = supplyToken.getToken_type();
			String refresh_token = supplyToken.getRefresh_token();
			String expires_in = supplyToken.getExpires_in();
			String scope = supplyToken.getScope();
			if (!TextUtils.isEmpty(access_token)) {
				ShareUtils.setString(mContext, Global.ACCESS_TOKEN_ONLY, access_token);
				ShareUtils.setString(mContext, Global.ACCESS_TOKEN, "Bearer" + " " + access_token);
			}
			if (!TextUtils.isEmpty(token_type)) {
				ShareUtils.setString(mContext, Global.TOKEN_TYPE, token_type);
			}
			if (!TextUtils.isEmpty(refresh_token)) {
				ShareUtils.setString(mContext, Global.REFRESH_TOKEN, refresh_token);
			}
			if (!TextUtils.isEmpty(expires_in)) {
				ShareUtils.setString(mContext, Global.EXPIRES_IN, expires_in);
			}
			if (!TextUtils.isEmpty(scope)) {
				ShareUtils.setString(mContext, Global.SCOPE, scope);
			}
			toLoginGetInforAbs();
		}
		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			// Failures show a dialog with the error text, whereas the SMS path only logs them.
			ToastUtils.showDialogToast(mContext,e);
			LogUtils.MyAllLogE("AbsBaseActivity。。获取token报错" + e);

		}
	}
	/**
	 * 验证码登录获取到 token
	 */
	private class SmsLoginCallBack implements FSSCallbackListener {
		/**
		 * Same token storage as SupplyTokenCallBack, used for SMS logins; an empty body skips both
		 * the storage and the profile request.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			ToastUtils.dismissLoadingToast();
			String string = responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。验证码登录获取 token等 onSuccess");
			if (!TextUtils.isEmpty(string)) {
				SupplyToken supplyToken = FastJsonUtils.jsonToClass(string, SupplyToken.class);
				String access_token = supplyToken.getAccess_token();
				String token_type = supplyToken.getToken_type();
				String refresh_token = supplyToken.getRefresh_token();
				String expires_in = supplyToken.getExpires_in();
				String scope = supplyToken.getScope();
				if (!TextUtils.isEmpty(access_token)) {
					ShareUtils.setString(mContext, Global.ACCESS_TOKEN_ONLY, access_token);
					ShareUtils.setString(mContext, Global.ACCESS_TOKEN, "Bearer" + " " + access_token);
				}
				if (!TextUtils.isEmpty(token_type)) {
					ShareUtils.setString(mContext, Global.TOKEN_TYPE, token_type);
				}
				if (!TextUtils.isEmpty(refresh_token)) {
					ShareUtils.setString(mContext, Global.REFRESH_TOKEN, refresh_token);
				}
				if (!TextUtils.isEmpty(expires_in)) {
					ShareUtils.setString(mContext, Global.EXPIRES_IN, expires_in);
				}
				if (!TextUtils.isEmpty(scope)) {
					ShareUtils.setString(mContext, Global.SCOPE, scope);
				}

				toLoginGetInforAbs();
			}
		}
		@Override
		public void onFailure(String e) {
			ToastUtils.dismissLoadingToast();
			LogUtils.MyAllLogE("AbsBaseActivity。。验证码登录获取token报错" + e);

		}


	}
	/***
	 * 切换身份后 刷新界面的回调响应
	 */
	private class ChangeIdentityCallBack implements FSSCallbackListener<Object> {
		/**
		 * On success, applies the identity chosen through IDENTITYFLAG: enterprise stores engineer
		 * type "4", personal stores "1". It then switches both preference stores to the new user
		 * id, closes the popup and opens MainActivity on its first page without finishing this
		 * activity. A failed result stores nothing.
		 */
		@Override
		public void onSuccess(Object responseBody) {
			String string = responseBody.toString();
			LogUtils.MyAllLogE("AbsBaseActivity。。切换身份接口"+ string);
			SupplyBean supplyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(string, SupplyBean.class);
			boolean success = supplyBean.isSuccess();
			if (success) {
				if(Global.IDENTITYFLAG){
					GetUserIdUtil.setEngineerType(mContext, true);  //工程师
					ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "ENTERPRISE");
					ShareUtils.setString(mContext, Global.ENGINEERTYPE,"4");
				}else {
					GetUserIdUtil.setEngineerType(mContext, false); // 普通型
					ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "PERSONAL");
					ShareUtils.setString(mContext, Global.ENGINEERTYPE,"1");
				}
				// 转换为新的userId
				ShareUtils.setNewUserId(mContext);
				ShareUtils2.setNewUserId(mContext);
				if (popChangeCompany !=null) {
					popChangeCompany.dismiss();
				}
				com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG = true;
				Global.MAINORDER = 1;
				Global.MAININDEX = "0";// 默认到第一个界面
				goTo(mContext, MainActivity.class);
			}

		}

		@Override
		public void onFailure(String e) {
			LogUtils.MyAllLogE("AbsBaseActivity。。切换身份接口报错"+e);
		}
	}
	/**
	 * 实现连接监听
	 */
	private class MyConnectionListener implements EMConnectionListener {
		/**
		 * 连接到服务器
		 */
		@Override
		public void onConnected() {
			LogUtils.MyAllLogE("//AbsBaseActivity。。..环信链接。。。onConnected");
		}

		/**
		 * 连接断开
		 */
		@Override
		public void onDisconnected(final int error) {
			// Handling is posted to this activity's UI thread. Code 207 does nothing, 206 only
			// logs, and any other code runs a network check.
			AbsBaseActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (error != 207) { // 207：账号被删除
						if (error == 206) { // 206：用户登录在另一台设备
							LogUtils.MyAllLogE("AbsBaseActivity。。//...环信退出");
						} else {
							NetUtils.hasNetwork(AbsBaseActivity.this);
						}
					}
				}
			});
		}
	}

}
