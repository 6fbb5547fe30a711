/*
 * Runs a bottom bar of five buttons that swap fragments into one container, shows a red dot for
 * unseen notices, asks for runtime permissions, and shows a timed sign-in success popup. onCreate
 * builds the fragments, then the buttons, then their listener, and then starts the permission
 * check, registers the receiver and makes two network requests. One request fills static URL
 * fields in GlobalConstant. The other compares a notice createTime with the last saved one to show
 * or hide tv_notice_red. currentFragmentIndex is the shared state that onResume, the button
 * listener and setToastIsShow all read, and slot 3 depends on a stored login flag.
 */
package com.obravan.shenhangengineer;

import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.fragment.ChatNoLoginFragment;
import com.obravan.shenhangengineer.fragment.GongDanShiChangFragment;
import com.obravan.shenhangengineer.fragment.MyGongDanFragment;
import com.obravan.shenhangengineer.fragment.PersonalCenterFragment;
import com.obravan.shenhangengineer.fragment.PersonalCenterFragmentThrid;
import com.obravan.shenhangengineer.fragment.ShenHangNoticeFragment;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoticeInforEntity;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.service.FirstUpDateManager;
import com.obravan.shenhangengineer.util.Authority;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends MPermissionsActivity implements AboutInterface {

	/**
	 * setFragment fills slots 0 to 3 and slot 4 stays null; both switch paths skip index 4, so it
	 * is never passed to replace.
	 */
	private Fragment[] arrayFragment = new Fragment[5];// fragment数组
	private Button[] btnArray = new Button[5];// 按钮数组
	/**
	 * Indexes both arrays and must stay within 0 to 4, because btnArray is read with it on every
	 * click.
	 */
	private int currentFragmentIndex = 0;// 当前选中fragment项 对应界面中上按钮 ，中间的界面
	/**
	 * Set only by BtnListener; the mychat button does not assign it, so it keeps the value from
	 * the previous click.
	 */
	private int selectedFragmentIndex;// 点击之后的fragmengt项

	private long exitTime = 0;

	// 定义按钮
	private Button gongdanshichang;
	// 定义fragment
	private GongDanShiChangFragment gongDanShiChangFragment;
	private MyGongDanFragment myGongDanFragment;
	private ShenHangNoticeFragment shenHangNoticeFragment;
	private PersonalCenterFragmentThrid personalCenterFragmentThrid;
	/**
	 * Shown in slot 3 instead of personalCenterFragmentThrid whenever the "HasLogin" preferences
	 * report isLogin as false.
	 */
	private PersonalCenterFragment loginFragment;
	private ChatNoLoginFragment chatNoLoginFragment;
	// 定义fragment事务
	private FragmentTransaction transaction;
	private TextView tv_main_rednumber;
	private TextView tv_notice_red;
	private String TAG = "MainActivity";
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	private String userId;
	/**
	 * Read from preferences by isLogin() just before each container swap, so a login made in
	 * another screen takes effect on the next swap.
	 */
	private boolean isLogin;
	private boolean isChatLogin;
	private Toast toast;
	private boolean showToast = true;
    /**
     * Matched in onRequestPermissionsResult to recognise the batch request made by
     * initPcakmanager.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private boolean isRequireCheck; // 是否需要系统权限检测
    /**
     * Requested together in one call, which happens only when at least one of them is still
     * denied.
     */
    static final String[] PERMISSIONS = new String[]{
    		//6个权限
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_CONTACTS
	};
	private String substring;
	private String versionCode;
	/**
	 * Static so another screen can set it before this activity resumes; onResume and
	 * initMySignSuccess both reset it to false, so each setting yields at most one popup.
	 */
	public static  boolean arriveFlag=false;
	private MediaPlayer mPlayer;
	private PopupWindow popupWindow;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver broadcastReceiver;
	private RedcountReceiver mRedcountReceiver;
	/**
	 * The receiver is registered through registerReceiver on this activity, not through the
	 * broadcastManager field.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.melvezo.RED_COUNT_RECEIVED_ACTION";
	/**
	 * Holds the latest server notice time so the notice button can save it as seen; it stays null
	 * until the notice response has been parsed.
	 */
	private String createTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout._activity_main2);
			//将activity添加到容器
		MyActivityCollector.addActivity(MainActivity.this);
		userId = GetUserIdUtil.getUserId(this);
		// The GPS check result is only logged here.
		boolean oPen = isOPen(this);
		LogUtils.e(TAG, ".....................//////oPen"+oPen);
		// setFragment must run before setView, which commits gongDanShiChangFragment, and setView
		// must run before addListener, which loops over btnArray.
		setFragment();
		setView();
		addListener();
		initPcakmanager();
		registerRedcountReceiver();
		if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前没有可用网络！", Toast.LENGTH_LONG).show();
		}
		LogUtils.e("TAG", "MainActivity   onCreate....");
		//神行教程的资料
		setShouCeInfor();
		setNoticeInfor();
	}

	/**
	 * The response is handled asynchronously by HttpNoticeIn, which forwards it to
	 * setRunOnUIThrid.
	 */
	private void setNoticeInfor() {
		//urlNoticeInfor
		OkHttpUtils instance = OkHttpUtils.getInstance();
		String  urlNotice = GlobalConstant.urlNoticeInfor;
		LogUtils.e(TAG, "///神行公告的消息urlNotice："+urlNotice);
		instance.getAsynHttp(new HttpNoticeIn(), urlNotice);
	}


	/**
	 * On failure it only logs, so the red dot keeps its layout default.
	 */
	class HttpNoticeIn implements OkHttpInterface {

		@Override
		public void setHttpFailure(String url, Request request, IOException e) {
			LogUtils.e(TAG, "/////神行公告setHttpFailure/");
		}

		@Override
		public void setHttpResponse(String url, String response) {
			LogUtils.e(TAG, "神行公告的消息////setHttpResponse"+response);
			// The work is handed to setRunOnUIThrid because it changes a view and posts itself to
			// the UI thread.
			if (response != null) {
				setRunOnUIThrid(response);
			}
		}
	}

	/**
	 * If parsing throws a RuntimeException, or yields no createTime, it returns and leaves the dot
	 * unchanged. Otherwise it compares createTime with the saved time: a saved "A" against a
	 * server "B" shows the dot, and equal strings hide it.
	 */
	public void setRunOnUIThrid(final String noticeJson) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (noticeJson != null) {
					NoticeInforEntity noticejson;
					try {
						noticejson = MyFastjson.getInstance().setNoticeInforJson(noticeJson);
					} catch (RuntimeException e) {
						return;
					}
					if (noticejson == null || noticejson.getCreateTime() == null) return;
					   // Kept in the field so BtnListener can store it as the seen time when the
					   // notice tab is clicked.
					   createTime = noticejson.getCreateTime();
					String stringNoticeTime = GetUserIdUtil.getStringNoticeTime(MainActivity.this);
					LogUtils.e(TAG, "/////接口的时间createTime:"+createTime );
					LogUtils.e(TAG, "/////上次保存的时间stringNoticeTime:"+stringNoticeTime);
					if (!createTime.equals(stringNoticeTime)) {
						tv_notice_red.setVisibility(View.VISIBLE);
						LogUtils.e(TAG, "/////else。。else。。。。。。。");
					}else{
						tv_notice_red.setVisibility(View.GONE);
						LogUtils.e(TAG, "/////equals、、、、、、、、、:");
					}
					LogUtils.e(TAG, "/////createTime:"+createTime );
				}
			}
		});
	}


	/**
	 * 获取自己当前的经纬度
	 */
	private void setMyLocation() {
		String[] permissions = new String[]{
				android.Manifest.permission.ACCESS_COARSE_LOCATION,
				android.Manifest.permission.ACCESS_FINE_LOCATION
		};
		// Request code 40 is what permissionSuccess checks before calling initLocation.
		requestPermission(permissions, 40);//申请授权  //打开手机获取自己的经纬度的功能
	}

	/**
	 * 获取各种需要的URL，除了网页的OKHTTP的数据
	 */
	private void setShouCeInfor() {
			//Url，各种链接的网址
		AsyncHttpClient client = new AsyncHttpClient();
		// 60 * 1000 ms gives a 60-second connect timeout.
		client.setConnectTimeout(60 * 1000);
		final MyFastjson myFastjson = new MyFastjson();
		// Failures are ignored, so the GlobalConstant URL fields keep whatever values they held
		// before.
		client.get(GlobalConstant.urlNoteBook, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String getstring = new String(responseBody);
				LogUtils.e("TAG", "NoteBookBiz 获取各种需要的url string:" + getstring);
				NoteBookJB noteBookJB = myFastjson.setJsonNoteBookJB(getstring);
				// When the parser returns null, none of the URL fields change.
				if (noteBookJB != null) {
					GlobalConstant.engineerHandbookURL = noteBookJB.getEngineerHandbook();
					GlobalConstant.twelveURL = noteBookJB.getTwelve();
					GlobalConstant.secretURL = noteBookJB.getSecret();
					GlobalConstant.engineerURL = noteBookJB.getEngineer();
					GlobalConstant.faqURL = noteBookJB.getFaq();
					GlobalConstant.novice_tutorialURL = noteBookJB.getNovice_tutorial();
					GlobalConstant.moreMoneyURL = noteBookJB.getMoreMoney();
					GlobalConstant.leaderRuleURL = noteBookJB.getLeaderRule();
					GlobalConstant.InternShipBookURL = noteBookJB.getInternShipBook();

				}
			}
		});
	}
		/**
		 * 开启权限管理
		 */

	private void initPcakmanager() {
		// judgePermissions returns true when any permission is missing; all six are then requested
		// at once, and the answer arrives in onRequestPermissionsResult with code 0.
		LogUtils.e(TAG,",.....q去开启权限。。。。。。。。。。。。");
		mPermissionsChecker = new PermissionsChecker(this);
		isRequireCheck = true;
		versionCode = android.os.Build.VERSION.RELEASE;
		// Keeps the first character of the release string, so "8.1" gives "8".
		substring = versionCode.substring(0, 1);
		Log.e(TAG, "我是版本号-==="+versionCode );
		if (isRequireCheck) {
			if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
				ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
			}
		} else {
				isRequireCheck = true;
		}
	}
	/**
	 * 版本更新操作
	 */
	private void setUpdateManager() {
		//开启更新
		FirstUpDateManager mgr = new FirstUpDateManager(this);
		// Only Resources.NotFoundException is caught and printed; any other exception from
		// checkUpdate propagates.
		try {
			mgr.checkUpdate();		//在主页界面开启更新
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		// It re-reads login state and re-commits the current fragment, so after a login elsewhere,
		// slot 3 switches from loginFragment to personalCenterFragmentThrid. It then writes
		// isFirstLog as true on every resume and, when arriveFlag is set with a non-empty
		// arriveId, shows the sign-in popup for that id.
		super.onResume();
		LogUtils.e("TAG", "MainActivity....onResume");
		//这个方法和Fragment重写的方式配合，通过 Toast的，全局变量进行判断，让界面的不同实现不同的Toast
		isChangeFragment();
		SharedPreferences sharedPreferences = getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean("isFirstLog", true);
		edit.commit();
		// arriveId is read only when arriveFlag is true, and it must not be null at that point.
		if (arriveFlag&&!GlobalConstant.arriveId.equals("")) {
			LogUtils.e(TAG, "........onResume去弹出框");
			initMySignSuccess(GlobalConstant.arriveId);

		}
		//-----区分手动签到---------------------------------------
		arriveFlag=false;
		GlobalConstant.arriveId="";

	}
	/**
	 * 设置Toast是否显示取决于各个fragment
	 */
	private void setToastIsShow() {
		// Sets the static flag to 1 only on the class of the visible fragment and to 0 on the
		// other three; ISGONGDANSHICHANG is true only for index 0. Index 4 matches no branch and
		// leaves every flag as it was.
		if (currentFragmentIndex==0) {
			GongDanShiChangFragment.flag = 1;
			GlobalConstant.ISGONGDANSHICHANG=true;
			MyGongDanFragment.flag = 0;
			ShenHangNoticeFragment.flag = 0;
			PersonalCenterFragmentThrid.flag = 0;
		}

		if (currentFragmentIndex==1) {
			GongDanShiChangFragment.flag = 0;
			MyGongDanFragment.flag = 1;
			ShenHangNoticeFragment.flag = 0;
			PersonalCenterFragmentThrid.flag = 0;
			GlobalConstant.ISGONGDANSHICHANG=false;
		}
		if (currentFragmentIndex==2) {
			GongDanShiChangFragment.flag = 0;
			MyGongDanFragment.flag = 0;
			ShenHangNoticeFragment.flag = 1;
			PersonalCenterFragmentThrid.flag = 0;
			GlobalConstant.ISGONGDANSHICHANG=false;
		}

		if (currentFragmentIndex==3) {
			GongDanShiChangFragment.flag = 0;
			MyGongDanFragment.flag = 0;
			ShenHangNoticeFragment.flag = 0;
			PersonalCenterFragmentThrid.flag = 1;
			GlobalConstant.ISGONGDANSHICHANG=false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("toast", "主方法的暂停");
		// All four flags are zeroed while paused; ISGONGDANSHICHANG is left alone, and onResume
		// restores the flags through isChangeFragment.
		GongDanShiChangFragment.flag = 0;
		ShenHangNoticeFragment.flag = 0;
		MyGongDanFragment.flag = 0;
		PersonalCenterFragmentThrid.flag = 0;
	}

	private void isLogin() {
		// Both booleans default to false when the keys are missing, which sends slot 3 to
		// loginFragment.
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		isLogin = sharedPreferences.getBoolean(
				"isLogin", false);
		isChatLogin = sharedPreferences.getBoolean("isChatLogin", false);
		String hxId = sharedPreferences.getString("hxId", "-1");
	}
	//这个方法和Fragment重写的方式配合，通过 Toast的，全局变量进行判断，让界面的不同实现不同的Toast
	public void isChangeFragment() {
			// Login state is refreshed first, so changeFragment picks the right slot-3 fragment;
			// the cases map 0 to 4 onto the same number, and any other index does nothing.
			isLogin();
			setToastIsShow();
		switch (currentFragmentIndex) {
			case 0:
				changeFragment(0);
				break;
			case 1:
				changeFragment(1);
				break;
			case 2:
				changeFragment(2);
				break;
			case 3:
				changeFragment(3);
				break;
			case 4:
				changeFragment(4);
				break;
		}
	}

	/**
	 * The branch is chosen from currentFragmentIndex, which is also the value isChangeFragment
	 * passes in.
	 */
	private void changeFragment(int index) {

			LogUtils.e("TAG", "changeFragment.Main 对对对速度快了丰盛的开发");

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (currentFragmentIndex == 3) {
					if (isLogin) {
						transaction.replace(R.id.fragment_container,
								arrayFragment[3]);
						// commitAllowingStateLoss does not throw if the state has already been
						// saved; the cost is that this change may be lost on restore.
						transaction.commitAllowingStateLoss();
					} else {
						transaction.replace(R.id.fragment_container,
								loginFragment);
						transaction.commitAllowingStateLoss();
					}

			} else if (currentFragmentIndex == 4) {

			} else {
				transaction.replace(R.id.fragment_container,
						arrayFragment[currentFragmentIndex]);
				transaction.commitAllowingStateLoss();
			}
	}


	/**
	 * Each fragment is created once, and the same instances are reused by every replace.
	 */
	private void setFragment() {
		gongDanShiChangFragment = new GongDanShiChangFragment();
		myGongDanFragment = new MyGongDanFragment();
		shenHangNoticeFragment = new ShenHangNoticeFragment();
		personalCenterFragmentThrid = new PersonalCenterFragmentThrid();
		loginFragment = new PersonalCenterFragment();
		chatNoLoginFragment = new ChatNoLoginFragment();

		arrayFragment[0] = gongDanShiChangFragment;
		arrayFragment[1] = myGongDanFragment;
		arrayFragment[2] = shenHangNoticeFragment;
		arrayFragment[3] = personalCenterFragmentThrid;
	}

	private void setView() {
		
		// The order of these ids fixes the index mapping that BtnListener and setToastIsShow rely
		// on.
		btnArray[0] = (Button) findViewById(R.id.gongdanshichang);
		btnArray[1] = (Button) findViewById(R.id.wodegongdan);
		btnArray[2] = (Button) findViewById(R.id.shenhanggonggao);
		btnArray[3] = (Button) findViewById(R.id.gerenzhongxin);
		btnArray[4] = (Button) findViewById(R.id.mychat);
		tv_main_rednumber = (TextView) findViewById(R.id.tv_main_rednumber);
		tv_notice_red = (TextView) findViewById(R.id.tv_notice_red);
		// The first page is committed directly, without going through the login check.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, gongDanShiChangFragment);
		transaction.commitAllowingStateLoss();
		// The field already starts at 0, so this selects the first button before the explicit
		// reset.
		btnArray[currentFragmentIndex].setSelected(true);
		currentFragmentIndex = 0;
		setToastIsShow();

	}

	private void addListener() {
		// One listener is shared by all five buttons and tells them apart by view id.
		BtnListener listener = new BtnListener();
		for (int i = 0; i < btnArray.length; i++) {
			btnArray[i].setOnClickListener(listener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Paired with unregisterReceiver in onDestroy; registering twice without unregistering would
	 * leak a receiver.
	 */
	public void registerRedcountReceiver() {
		mRedcountReceiver = new RedcountReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mRedcountReceiver, filter);
	}


	public class RedcountReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				SharedPreferences sp = context.getSharedPreferences(
						"Information", context.MODE_PRIVATE);
				// The count defaults to 0 when the "Information" preferences hold no value.
				int count = sp.getInt("count", 0);
				if (count > 0) {
					if (GlobalConstant.ISGONGDANSHICHANG == true) {
					} else {
					}
				}
			}
		}
	}


	/**
	 * Maps the clicked button to an index, swaps the container only when the index changed, then
	 * moves the selection and refreshes the fragment flags.
	 */
	class BtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.gongdanshichang) {
				selectedFragmentIndex = 0;
			} else if (id == R.id.wodegongdan) {

				selectedFragmentIndex = 1;
			} else if (id == R.id.shenhanggonggao) {
				selectedFragmentIndex = 2;
				//存储进去
				GetUserIdUtil.setStringNoticeTime(MainActivity.this,createTime);
				tv_notice_red.setVisibility(View.GONE);
			} else if (id == R.id.gerenzhongxin) {
				selectedFragmentIndex = 3;
			} else if (id == R.id.mychat) {


			}
			// Clicking the tab that is already current skips the transaction but still runs the
			// selection, flag and network steps below.
			if (selectedFragmentIndex != currentFragmentIndex) {
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				// Login is re-read here so slot 3 reflects the current stored state.
				isLogin();
					if (selectedFragmentIndex == 3) {
							if (isLogin) {
								transaction.replace(R.id.fragment_container,
										personalCenterFragmentThrid);
								transaction.commitAllowingStateLoss();
							} else {
								transaction.replace(R.id.fragment_container,
										loginFragment);
								transaction.commitAllowingStateLoss();
							}
					} else if (selectedFragmentIndex == 4) {

					} else {
						transaction.replace(R.id.fragment_container,
								arrayFragment[selectedFragmentIndex]);
						transaction.commitAllowingStateLoss();
					}


			}
			// It deselects first and then selects, so when both indexes match the button still
			// ends up selected.
			btnArray[currentFragmentIndex].setSelected(false);
			btnArray[selectedFragmentIndex].setSelected(true);
			currentFragmentIndex = selectedFragmentIndex;

			setToastIsShow();
			// The network check runs on every click, not only when the page changes.
			if (!IsNetworkAvailableUtil.isNetworkAvailable(MainActivity.this)) {
				Toast.makeText(MainActivity.this, "当前没有可用网络！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		// Removes this activity from the collector, unregisters the receiver from onCreate, and
		// releases the media player.
		super.onDestroy();
		MyActivityCollector.removeActivity(this);
		if (toast != null) {
			toast.cancel();
			LogUtils.e(TAG, "............OnDestory。。cancel。。");
		}
		LogUtils.e(TAG, "............。。。。。。。。。。。。。。。。。OnDestory。。。。");
		unregisterReceiver(mRedcountReceiver);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
	/***
	 * 请求权限成功的操作
	 */
	@Override
	public void permissionSuccess(int requestCode) {
		// Only request code 40, the location request, leads anywhere; initLocation only logs.
		super.permissionSuccess(requestCode);
		LogUtils.e(TAG,".......MIAN...requestCode:"+requestCode);
		if(requestCode==40){
			initLocation();
		}
	}

	/**
	 * 权限检测回调
	 */

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 0 with no denied result counts as success. Any other code, such as 40, takes
		// the else branch and shows the dialog on API 23 and above. An empty grantResults array
		// counts as all granted.
		if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
			isRequireCheck = true;
		} else {
			isRequireCheck = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				showPermissionDialog();
			}
		}
	}
	/**
	 * 含有全部的权限
	 * @param grantResults
	 * @return
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		// Returns false at the first PERMISSION_DENIED; otherwise it returns true.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}
	private void showPermissionDialog() {
		// The dialog is not cancelable, so it closes only through one of its two buttons; the
		// positive button opens the app settings screen.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("帮助")
				.setMessage("当前应用缺少必要权限。请点击\"设置\"-打开所需权限。")
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startAppSettings();
					}
				})
				.setCancelable(false)
				.show();
	}
	// 启动应用的设置
	private void startAppSettings() {
		Intent intent = Authority.getAppDetailSettingIntent(this);
		startActivity(intent);
	}
	/**
	 * 获取经纬度的回调，
	 */

	@Override
	public void setAboutUrl(String strSucc) {
		// Drops one trailing comma, so "1234," becomes "1234". The length check needs at least two
		// characters, so a lone "," stays as it is. A null id still shows the popup, but without
		// the order text.
		LogUtils.e(TAG, "经纬度的回调strSucc："+strSucc);
		  //返回的数值，末尾多了一个逗号
			if (strSucc!=null) {
				int length = strSucc.length();
				if (length>1) {
					String lastStr = strSucc.substring(length-1, length);
					LogUtils.e(TAG, "lastStr:"+lastStr );
					if (lastStr.equals(",")) {
						strSucc= strSucc.substring(0, length-1);
						LogUtils.e(TAG, "第二次获取的strSucc："+strSucc );
					}
				}
			}
			LogUtils.e(TAG,".......经纬度的回调");
			initMySignSuccess(strSucc);
	}

		/**
		 * Releases any previous player before creating a new one. It then inflates the popup at
		 * 95% of the screen width, so 1080 px gives 1026. It fills in the order text and the
		 * current time, shows the popup 100 px below the top, and starts a countdown that
		 * dismisses it.
		 */
		public void initMySignSuccess(String strSucc) {
			arriveFlag=false;
			//播放声音
			if (mPlayer != null) {
				mPlayer.release();
			}
			mPlayer = MediaPlayer.create(MainActivity.this, R.raw.signin);
			mPlayer.start();
			LogUtils.e(TAG, "///////WOLAI播放");
			View contentView = getLayoutInflater().inflate(R.layout.pop_arrivesuccess, null);
			// 获取手机的宽度，高度
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 弹框宽度占手机屏幕的95%
			int width = dm.widthPixels;
			// 设置PopWindow的空间
			double i = 0.95;
			int size=(int)(i*width);

			//---------------------------------------------------
			TextView tv_poparrive_gondanId = (TextView) contentView
					.findViewById(R.id.tv_poparrive_gondanId);
			TextView tv_poparrive_time = (TextView) contentView
					.findViewById(R.id.tv_poparrive_time);
			if (strSucc!=null) {
				tv_poparrive_gondanId.setText("您工单号为:" + strSucc+"的工单签到成功,祝您工作愉快！");
			}
			//设置获取正确的时间
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy年MM月dd日   HH:mm:ss");
			Date currentDate = new Date(System.currentTimeMillis());
			String dateString = format.format(currentDate);
			tv_poparrive_time.setText(dateString);
			popupWindow = new PopupWindow(contentView, size,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// ColorDrawable(0) is fully transparent, so the popup shows no background of its own.
			ColorDrawable cd = new ColorDrawable(0);
			popupWindow.setBackgroundDrawable(cd);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if(parent!=null){
				parent.removeAllViews();
			}
			// tv_main_rednumber supplies only the window token; the position comes from
			// Gravity.TOP and the 100 px offset.
			popupWindow.showAtLocation(tv_main_rednumber, Gravity.TOP, 0, 100);
			// Each popup gets a fresh timer and a wrapper around the task field, since a TimerTask
			// can be scheduled only once and a cancelled Timer takes no new tasks.
			timer.cancel();
			timer = new Timer();
			// The count is reset to 4, and the task ticks at 0, 1, 2, 3 and 4 s, leaving 3, 2, 1,
			// 0 and -1. At -1, about 4 s after showing, the timer is cancelled and the popup
			// closed.
			recLen = 2+2;
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					task.run();
				}
			}, 0, 1000);
		}
	
	
	final int NOTIFICATION_ID = 1;
	/**
	 * The countdown value is shared by initMySignSuccess, which resets it, and task, which
	 * decrements it.
	 */
	private int recLen = 2+2;
	/**
	 * The first instance is only cancelled; each popup replaces it with a new Timer.
	 */
	Timer timer = new Timer();
	// 每秒倒数一次，倒数结束后关闭签到成功弹框
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			runOnUiThread(new Runnable() { // UI thread

						@Override
						public void run() {
							recLen--;
							if (recLen < 0) {
								// This cancels whichever Timer the field currently holds, which is
								// the one started for the latest popup.
								timer.cancel();
								if (popupWindow.isShowing()) {
									popupWindow.dismiss(); // 关闭窗口

								}
							}
						}
					});
		}
	};
	private void initLocation() {
		LogUtils.e(TAG,"/////initLocation.......");
	}
	/**
	 * 判断gps是否开启，可以写成工具类
	 */
	public final static boolean isOPen(final Context context) {
		// Returns true when either provider is enabled, so GPS off with network on still gives
		// true.
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

	
	public void openGPS(final Context context) {
		LogUtils.e("TAG", "////////............强制帮用户打开GPS.");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("需要打开GPS定位服务，获取您的位置");
			builder.setPositiveButton("设置",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							// Opens the system location settings with request code 0;
							// onActivityResult only passes the result to super.
							startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
						}
					});
			builder.setNeutralButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
	}
	
	
			@Override
			protected void onActivityResult(int requestCode, int resultCode,
					Intent intent) {
				super.onActivityResult(requestCode, resultCode, intent);
		}

		/**
		 * Holds the application context rather than the activity, so it does not keep the activity
		 * alive.
		 */
		public class PermissionsChecker {
			private Context mContext;

			public PermissionsChecker(Context context) {
				mContext = context.getApplicationContext();
			}

			/**
			 * Returns true as soon as one permission is denied, meaning "something is missing"; an
			 * empty list returns false.
			 */
			public boolean judgePermissions(String... permissions) {
				for (String permission : permissions) {
					if (deniedPermission(permission)) {
						return true;
					}
				}
				return false;
			}

			private boolean deniedPermission(String permission) {
				return ContextCompat.checkSelfPermission(mContext, permission) ==
						PackageManager.PERMISSION_DENIED;
			}
		}

}
