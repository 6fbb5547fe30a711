package com.elrevex.smb.newengineer.activity.youxuan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.MyRecyclerScrollview;
import com.elrevex.smb.newengineer.View.TimePickerView;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.myorder.PDFActivity;
import com.elrevex.smb.newengineer.adapter.order.DetailsProgressAdapter;
import com.elrevex.smb.newengineer.basemvp.BaseActivity;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.hyphenate.chat.EMMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order detail screen: renders the progress timeline, lets the user contact the other party by
 * phone or chat, and changes the implementation time. Runtime permission handling comes from
 * MPermissionsActivity.
 */
public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener, KuaiXunTokenInterface {
	private MyRecyclerScrollview mScrollView;
	private String TAG = "shenzhoushuma";

	private int orderScheduleId;
	private MyGongDanDetailJB myGongDanDetail;

	private TextView phoneNumber;

	private Double latitude;
	private boolean verifyFaceOpt=true;
	private String id,inceptPhone;
	/**
	 * -1 means no pending distance check. getLocationToAction treats 4 and 5 as one-shot requests
	 * and resets the field to -1.
	 */
	private Integer flagOut=-1;

	private String arriveTime;
	private EditText et_change_reason;
	private TextView et_implement_time;
	private TextView tv_current_time;
	private ImageView iv_pay_finish;
	private PopupWindow popWin;
	private TimePickerView pvTime;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private List<GongDanProgressJB> proList;

	private RecyclerView mProgressRecycleView;
	private TextView mProgressStatusTxt1;
	private TextView mProgressStatusTxt2;
	private TextView mProgressStatusTxt3;
	private TextView mProgressStatusTxt4;
	private TextView mProgressStatusTxt55;
	private TextView mProgressStatusTxt66;

	private TextView mSignUpTimeTxt;
	private TextView mStartTimeTxt;
	private TextView mEndTimeTxt;
	private TextView mFinishTimeTxt;
	private TextView mPlatformTimeTxt;
	private TextView mPayTimeTxt;

	private ImageView mPointOne;
	private ImageView mPointTwo;
	private ImageView mPointThree;
	private ImageView mPointFour;
	private ImageView mPointFive;
	private ImageView mPointSix;

	private View mViewline1;
	private View mViewline2;
	private View mViewline3;
	private View mViewline4;
	private View mViewline5;
	private View mViewline6;
	private View mViewline7;
	private View mViewline8;
	private View mViewline99;
	private View mViewline10;
	private View mViewline11;

	public void toPdfShow(String sopFileUrl, String name) {
		LogUtils.e(TAG, "sopFileUrl:" + sopFileUrl);
		LogUtils.e(TAG, "name:" + name);
		Intent intentPdf = new Intent(this, PDFActivity.class);
		intentPdf.putExtra("pdfUrl", sopFileUrl);
		intentPdf.putExtra("title", name);
		startActivity(intentPdf);
	}

	/**
	 * The list layout manager and adapter are rebuilt on every call. The size argument is not
	 * read.
	 */
	public void setMyProgress(int size, final List<GongDanProgressJB> proList) {
		mProgressRecycleView.setLayoutManager(new LinearLayoutManager(this));
		DetailsProgressAdapter detailsProgressAdapter = new DetailsProgressAdapter(this, proList);
		detailsProgressAdapter.setAddOnRecycleClick(new DetailsProgressAdapter.OnRecyclerViewClickListener() {
			@Override
			public void recycleOnClick(int position) {
				Bundle data = new Bundle();
				// A tap passes the whole progress list, not the tapped position.
				data.putSerializable("proList", (Serializable) proList);
				String signInTypeStr = myGongDanDetail.getSignInTypeStr();
				// A null or empty sign-in type is sent as "" so the receiving screen always finds
				// the key.
				data.putString("signInTypeStr", (TextUtils.isEmpty(signInTypeStr)) ? "" : signInTypeStr);
				goTo(MyYouXuanGdDetails.this,ProgressDetailsActivity2.class, data);
			}
		});
		mProgressRecycleView.setAdapter(detailsProgressAdapter);
	}

	/*mark progress steps as reached*/
	public void setStatusOne() {
		mViewline1.setBackgroundResource(R.color.m);
		mPointOne.setImageResource(R.drawable.main_color_point);
		mSignUpTimeTxt.setText(DateUtils.formateDateToMin(proList.get(0).getCreateTime()));

		mProgressStatusTxt1.setTextColor(ContextCompat.getColor(this, R.color.a));
		mSignUpTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	public void setStatusTwo() {
		mViewline2.setBackgroundResource(R.color.m);
		mViewline3.setBackgroundResource(R.color.m);
		mPointTwo.setImageResource(R.drawable.main_color_point);
		mStartTimeTxt.setText(DateUtils.formateDateToMin(proList.get(1).getCreateTime()));

		mProgressStatusTxt2.setTextColor(ContextCompat.getColor(this, R.color.a));
		mStartTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	public void setStatusThree() {
		mViewline4.setBackgroundResource(R.color.m);
		mViewline5.setBackgroundResource(R.color.m);
		mPointThree.setImageResource(R.drawable.main_color_point);
		mEndTimeTxt.setText(DateUtils.formateDateToMin(proList.get(2).getCreateTime()));

		mProgressStatusTxt3.setTextColor(ContextCompat.getColor(this, R.color.a));
		mEndTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	public void setStatusFour() {
		mViewline6.setBackgroundResource(R.color.m);
		mViewline7.setBackgroundResource(R.color.m);
		mPointFour.setImageResource(R.drawable.main_color_point);
		mFinishTimeTxt.setText(DateUtils.formateDateToMin(proList.get(3).getCreateTime()));
		mFinishTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
		mProgressStatusTxt4.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	public void setStatusSix() {
		mViewline8.setBackgroundResource(R.color.m);
		mViewline99.setBackgroundResource(R.color.m);
		mPointFive.setImageResource(R.drawable.main_color_point);
		mPlatformTimeTxt.setText(DateUtils.formateDateToMin(proList.get(4).getCreateTime()));
		mPlatformTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
		mProgressStatusTxt55.setTextColor(ContextCompat.getColor(this, R.color.a));
	}

	public void setStatusSeven() {
		mViewline10.setBackgroundResource(R.color.m);
		mViewline11.setBackgroundResource(R.color.m);
		mPointSix.setImageResource(R.drawable.main_color_point);
		mPayTimeTxt.setText(DateUtils.formateDateToMin(proList.get(4).getCreateTime()));
		mPayTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.a));
		mProgressStatusTxt66.setTextColor(ContextCompat.getColor(this, R.color.a));
		iv_pay_finish.setVisibility(View.VISIBLE);
	}

	@Override
	public void setFail() {
		// The refresh spinner is stopped only if it is running, and the content is hidden so stale
		// details are not shown after a failed load.
		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
		mScrollView.setVisibility(View.GONE);
	}

	private void contactTa() {
		setPopWindow(R.layout.popup_contact_ta);
		phoneNumber = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_phone_number);
		TextView groupChat = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_hx);
		TextView cancel = (TextView) mPopupView.findViewById(R.id.popup_contact_ta_cancel);
		LinearLayout llDial = (LinearLayout) mPopupView.findViewById(R.id.popup_contact_ta_ll_dial);
		// inceptPhone is stored in the field because callPhone reads it later, possibly after the
		// permission prompt.
		inceptPhone = myGongDanDetail.getInceptPhone();
		final String hxUserId = myGongDanDetail.getHxUserId();
		if (!TextUtils.isEmpty(inceptPhone)) {
			phoneNumber.setText(this.inceptPhone);
		}
		llDial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispopwindow();
				requestPermission();
			}
		});
		groupChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The id "supportagent" opens customer service instead of a one-to-one chat.
				if (hxUserId.equals("supportagent")) {
					ContactKfUtils.openkefu(MyYouXuanGdDetails.this);
				} else {
					Intent chat = new Intent(MyYouXuanGdDetails.this, ChatActivity.class);
					chat.putExtra("userId", hxUserId);
					chat.putExtra("chatType", EMMessage.ChatType.Chat);
					chat.putExtra("name", myGongDanDetail.getHxUserName());
					// The current contact id is written to the chat library's preferences before
					// ChatActivity starts.
					com.elrevex.smb.newengineer.utils.ShareUtils.setString(MyYouXuanGdDetails.this, "currentContactUserId", hxUserId);
					ShareUtils.setString(MyYouXuanGdDetails.this, hxUserId + "picUrl", null);
					startActivity(chat);
				}
				dispopwindow();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispopwindow();
			}
		});

	}

/********************popWindow***********************/
	protected View mPopupView;
	protected PopupWindow mPopupWindow;
	private int from = 0;
	public void setPopWindow(int views) {
		// from is set to BOTTOM just above. The popup is therefore always full width, uses the
		// bottom animation, and is shown at once.
		from = BaseActivity.Location.BOTTOM.ordinal();
		mPopupView = getLayoutInflater().inflate(views, null);
		if (AbsBaseActivity.Location.BOTTOM.ordinal() == from) {
			mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		} else { // from right
			mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}
		if (BaseActivity.Location.BOTTOM.ordinal() == from) {
			mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		}
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		mPopupWindow.setBackgroundDrawable(dw);//点击外部就会销毁了该popupwindow
		if (BaseActivity.Location.BOTTOM.ordinal() == from) {
			mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout._activity_main2, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		// The dim applied here is undone only by PopupDismissListener, so every popup shown this
		// way needs that listener attached.
		backgroundAlpha(0.5f);// 设置PopupWindow出现时背景颜色变暗
		mPopupWindow.setOnDismissListener(new PopupDismissListener());
		mPopupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
	}
	class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);// 在dismiss中恢复透明度
		}
	}
	protected void dispopwindow() {
		mPopupWindow.dismiss();
	}
	protected void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
/********************popWindow***********************/

	protected void closeInputView() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void requestPermission() {
		// Below Android M, permissions are granted at install, so the call is placed directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
				// When permission is missing, no call is made here. Request code 1 identifies this
				// request in the permission result.
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
			}else{
				callPhone();
			}
		} else {
			callPhone();
		}
	}

	private void callPhone(){
		try {
			Intent intent =new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// An empty inceptPhone produces a bare "tel:" URI.
			Uri data = Uri.parse("tel:" + inceptPhone);
			intent.setData(data);
			startActivity(intent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	protected void goTo(Context from, Class<? extends Activity> to) {
		Intent intent = new Intent(from, to);
		startActivity(intent);
	}

	protected void goTo(Class<? extends Activity> to) {
		Intent intent = new Intent(this, to);
		startActivity(intent);
	}

	protected void goTo(Context from, Class<? extends Activity> to, Bundle data) {
		Intent intent = new Intent(from, to);
		intent.putExtras(data);
		startActivity(intent);
	}

	protected void goToForResult(Class<? extends Activity> to, int requestCode) {
		Intent intent = new Intent(this, to);
		startActivityForResult(intent, requestCode);
	}

	private void getLocationToAction() {
		// Double.MIN_VALUE marks a failed location fix. The face flag is cleared so an earlier
		// verification cannot be reused after the failure.
		if (latitude == Double.MIN_VALUE) {//定位失败
			ToastUtils.showDialogToast(this, "定位失败");
			com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
			return;
		}
		LogUtils.e(TAG, "'/////Global.flagFaceSucces:" + com.obravan.shenhangengineer.util.Global.flagFaceSuccess);
		LogUtils.e(TAG, "'/////verifyFaceOpt:" + verifyFaceOpt);
		LogUtils.e(TAG, "'/////......flagOut:" + flagOut);

		// Values 4 and 5 ask for a distance check with "1" or "2". The check skips the arrival
		// request, and flagOut is reset so the next location result does not repeat it.
		if (this.flagOut == 4) {
			this.setJudgeDistance("1");
			flagOut=-1;
			return;
		}else if (this.flagOut == 5) {
			setJudgeDistance("2");
			flagOut=-1;
			return;
		}

		// If this order needs no face sign-in, nothing is sent and the global flag is still
		// cleared.
		if (myGongDanDetail.isFaceSignFlag() == false) {
			com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
			return;
		}
		if (com.obravan.shenhangengineer.util.Global.flagFaceSuccess) {
			//验证通过
			LogUtils.e("TAG", "///....到达现场 访问接口");
			arriveHttp();
			this.setHttpLocation(2);
		}
		// Reset after every pass, so one successful face verification allows at most one arrival
		// request.
		com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
	}


	/**
	 * 判断当前的 GPS 或网络定位是否处于开启状态
	 */
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位
		boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

		// 通过WLAN或移动网络确定的位置
		boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

		// Either provider is enough to count location as on.
		if (gps || network) {
			return true;
		}

		return false;
	}
	/**
	 * 提示用户打开GPS定位.
	 */
	public void openGPS(Context context) {
		LogUtils.e("TAG","////////............强制帮用户打开GPS.");
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage("需要打开GPS定位服务，获取您的位置");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 转到手机设置界面，用户设置GPS
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Request code 0 marks the return from the location settings screen.
				startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
			}
		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.show();
	}

	public void showPopWin() {
		View views = LayoutInflater.from(this).inflate(
				R.layout.change_implemnetation_time_layout,
				null);
		popWin = new PopupWindow();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		TextView cencel = (TextView) views.findViewById(R.id.tv_cencel);
		TextView tvKnow = (TextView) views.findViewById(R.id.tv_youxuan_know);
		TextView tvCurrentTime = (TextView) views.findViewById(R.id.tv_current_time);
		if (!TextUtils.isEmpty(arriveTime)){
			tvCurrentTime.setText(arriveTime);
		}
		et_implement_time = (TextView) views.findViewById(R.id.et_implement_time);
		final EditText et_change_reason = (EditText) views.findViewById(R.id.et_change_reason);
		et_implement_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInput(MyYouXuanGdDetails.this,et_implement_time);
                // The keyboard is hidden first so it does not cover the time picker.
                pvTime.show();
			}
		});
		cencel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
		tvKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read after dismiss(). The views stay alive because the listener
				// holds references to them.
				popWin.dismiss();
				String implement_time = et_implement_time.getText().toString();
				String change_reason = et_change_reason.getText().toString();
				changeImplemnetationTime(implement_time,change_reason);
			}
		});
		// The dialog takes 75% of the screen width. On a 1080 px screen that is 810 px; the int
		// cast truncates any fraction.
		double width = metric.widthPixels * 0.75;
		popWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popWin.setWidth((int)width);
		popWin.setContentView(views);
		// An ARGB value of 0 is fully transparent, so only the layout's own background is visible.
		ColorDrawable drawable = new ColorDrawable(0x0000000);
		popWin.setBackgroundDrawable(drawable);
		// Touches outside do not close the dialog. Only the cancel and confirm buttons or the back
		// key dismiss it.
		popWin.setOutsideTouchable(false);
		popWin.setFocusable(true);
		backgroundAlpha(0.5f);
		popWin.showAtLocation(views, Gravity.CENTER, 0, 0);
		// The listener is attached after showing, but dismissal still restores the window alpha
		// set above.
		popWin.setOnDismissListener(new PopupDismissListener());
	}

	/**
	 * 隐藏输入框
	 */
	public static void hideInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.
				getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard even if it was opened explicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 更改实施时间
	 */
	private void changeImplemnetationTime(String implement_time, String change_reason) {
		OkHttpUtils okHttpUtils=OkHttpUtils.getInstance(this);
		Map<String,Object> params=new HashMap<>();
		params.put("qoOrderScheduleId",orderScheduleId);
		// The picker text carries hours and minutes only. Appending ":00" adds the seconds the
		// request sends, so "14:30" goes out as "14:30:00".
		params.put("serviceTime",implement_time+":00");
		params.put("reason",change_reason);
		okHttpUtils.get("https://yunshou.example/v3/schdule/engineer/updateServiceTime",params,new ImplemnetationTimeCallBack(),true);

	}

	private class ImplemnetationTimeCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object o) {
			String s = o.toString();
			LogUtils.e(TAG,"//..string："+s);
			BaseBean baseBean = FastJsonUtils.jsonToClass(s, BaseBean.class);
			String result = baseBean.getResult();
			// Only a "success" result reloads the details. A server message is shown whatever the
			// result.
			if (!TextUtils.isEmpty(result) && result.equals("success")) {
                initData(false);
			}
			String message = baseBean.getMessage();
			if (!TextUtils.isEmpty(message)){
				ToastUtils.showDialogToast(MyYouXuanGdDetails.this,message);
			}
			hideInput(MyYouXuanGdDetails.this,et_implement_time);
		}

		@Override
		public void onFailure(String s) {

		}
	}
}
