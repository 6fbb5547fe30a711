package com.elrevex.smb.newengineer.activity.youxuan;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.TimePickerView;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnrolmentActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.DocumentActivity;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.PayDetailActivity;
import com.obravan.shenhangengineer.biz.KuaiXunTokenBiz;
import com.obravan.shenhangengineer.biz.MyGongDanDetailBiz;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYouXuanGdDetails extends MPermissionsActivity implements
		MyGongDanDetailInterface, View.OnClickListener, KuaiXunTokenInterface {
	private String TAG="shenzhoushuma";
	private String factStr;
	private String presonNum;
	private ImageView fanhui;

	private TextView mLeftOneTxt,mBotRightTxt,mBotParentRightTxt;
	private Integer orderIdentify;


	private int from=0;
	private ImageView iv_title_right;//拨打服务电话
	private int orderScheduleId;
	private String id;
	private int status;
	private Integer isInternShip;
	private int orderTypeId;
	/**
	 * 0.0 means no location has been obtained yet.
	 */
	private Double latitude=0.0;
	private Double longitude=0.0;
	/**
	 * -1 means no action is waiting for a location.
	 */
	private Integer flagOut=-1;
	private boolean flagLeave=false;
	private String engineerUserId,ticketId,arriveTime;
	private List<GongDanProgressJB> proList;
	private MyGongDanDetailJB myGongDanDetail;
	private String str;
	private String engineerScore;
	private TimePickerView pvTime;
	private TextView tv_current_time,et_implement_time;
	private EditText et_change_reason;
	private LinearLayout layout_change_time;
	private RelativeLayout ll_bg;

	private LinearLayout ll_channge_implementation,ll_down_service;

	private TextView tv_title_study;
	private Double destinationLatitude;
	private Double destinationLongtidue;
	private RelativeLayout rl_delete;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the refresh flag before finishing, then still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalConstant.TXREFRESHFLAG = false;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Defaults to empty so the "signInTypeStr" entry is never null.
		String beizhu = "";
		switch (v.getId()) {
			case R.id.fanhui:
				GlobalConstant.TXREFRESHFLAG = false;
				finish();
				break;
			case R.id.tv_title_study://快讯学习页面
				KuaiXunTokenBiz.setKuaiXunToken(this, id, this);
				break;
			case R.id.iv_title_right://拨打服务电话
				Utils.callDialog(MyYouXuanGdDetails.this);
				break;
			case R.id.activity_demand_detail_rl_detail://跳转详情
				Intent intentDetail = new Intent(MyYouXuanGdDetails.this,
						GongDanDetailActivity.class);
				intentDetail.putExtra("price", str);
				// Concatenation turns the id into a string, e.g. 123 becomes "123". A null
				// isInternShip on the next line becomes "null".
				intentDetail.putExtra("id", orderScheduleId + "");
				intentDetail.putExtra("isInternShip", isInternShip + "");
				intentDetail.putExtra("locale",myGongDanDetail.getLocale());
				intentDetail.putExtra("from", "myyouxuan");
				intentDetail.putExtra("customorname", myGongDanDetail.getInceptName());
				intentDetail.putExtra("customortel", myGongDanDetail.getInceptPhone());
				intentDetail.putExtra("status", status);
				// A non-negative status sends collect "0" and adds the destination only when both
				// coordinates are known. A negative status sends collect "1".
				if (status>=0) {
					intentDetail.putExtra("collect", "0");
					if (destinationLatitude!=null&&destinationLongtidue!=null) {
						intentDetail.putExtra("destinationLatitude",destinationLatitude);
						intentDetail.putExtra("destinationLongtidue",destinationLongtidue);
					}
				} else {
					intentDetail.putExtra("collect", "1");
				}
				LogUtils.e(GlobalConstant.TAG, "...orderScheduleIdL" + orderScheduleId);
				startActivity(intentDetail);
				break;
			case R.id.activity_demand_detail_rl_dispatch:
				Intent intent = new Intent(MyYouXuanGdDetails.this, EnrolmentActivity.class);
				intent.putExtra("gongdan", orderScheduleId + "");
				intent.putExtra("presonNum", presonNum);
				intent.putExtra("haveTax",myGongDanDetail.getHaveTax());
				// With haveTax "1" the amount passed is factStr, otherwise str. The raw haveTax,
				// possibly null, is passed as well.
				if (myGongDanDetail.getHaveTax()!=null&&myGongDanDetail.getHaveTax().equals("1")){
					intent.putExtra("money", factStr);
				}else{
					intent.putExtra("money", str);
				}
				intent.putExtra("from", "MyYouXuanGdDetails");
				startActivity(intent);
				break;
			case R.id.activity_demand_detail_insurance_infor:
				//保险信息
				Bundle bundleBaoXian=new Bundle();
				bundleBaoXian.putString("ticketId",ticketId);
				bundleBaoXian.putString("engineerId",engineerUserId);
				goTo(MyYouXuanGdDetails.this, InsuranceInforActivity.class,bundleBaoXian);
				break;
			case R.id.activity_demand_detail_progress_check_tips:
				//审核留言
				Bundle bundleCheck =new Bundle();
				bundleCheck.putString("reviewMemo", myGongDanDetail.getReviewMemo());
				bundleCheck.putString("reviewDateStr", myGongDanDetail.getReviewDateStr());
				goTo(MyYouXuanGdDetails.this, ApprovalActivity.class,bundleCheck);
				break;
			case R.id.activity_demand_detail_receive_insurance:
				//签收保险单
				Intent intentCheck = new Intent(MyYouXuanGdDetails.this, ShenmaClauseContentActivity.class);
				intentCheck.putExtra("webview_Tag","insurance");
				intentCheck.putExtra("ticketId", ticketId);
				intentCheck.putExtra("engineerId", engineerUserId);
				startActivity(intentCheck);
				break;
			case R.id.demand_detail_rl_progress:
				//工作进度
				Bundle bundle = new Bundle();

				String signInTypeStr=myGongDanDetail.getSignInTypeStr();
				if (!TextUtils.isEmpty(signInTypeStr)){
					beizhu=signInTypeStr;
				}
				// The cast requires the list instance to be Serializable. A null list is stored as
				// null.
				bundle.putSerializable("proList", (Serializable) proList);
				bundle.putString("signInTypeStr",beizhu);
				goTo(MyYouXuanGdDetails.this, ProgressDetailsActivity2.class,
						bundle);
				break;
			case R.id.demand_detail_eva_cv:
				// Without a score the evaluation page is not opened.
				if (engineerScore!= null) {
					Bundle evabundle = new Bundle();
					evabundle.putString("engineerScore", engineerScore);
					goTo(MyYouXuanGdDetails.this, EvaluateYouxuanActivity.class,evabundle);
				}
				break;
			case R.id.demang_detail_finish:
				// Payment details open only when haveTax is "1". Any other value makes this click
				// do nothing.
				if (!TextUtils.isEmpty(myGongDanDetail.getHaveTax())&&myGongDanDetail.getHaveTax().equals("1")){
					Intent intentPay = new Intent(MyYouXuanGdDetails.this, PayDetailActivity.class);
					// 对公账户
					if (!TextUtils.isEmpty(myGongDanDetail.getAccountType())
							&&myGongDanDetail.getAccountType().contains("\u5bf9\u516c")){
						intentPay.putExtra("duigong", true);
					}else{
						intentPay.putExtra("duigong", false);
					}
					intentPay.putExtra("gongdan", orderScheduleId + "");
					intentPay.putExtra("from", "MyYouXuanGdDetails");
					startActivity(intentPay);
				}
				break;
			case R.id.rl_delete:
				//删除工单
				DialogUtils.setAlertDialog(MyYouXuanGdDetails.this, "", "确定删除此工单吗？", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteOrder();
					}
				});
				break;

			case R.id.include_bot_demand_left_one://左边
				botTabLeftClick(mLeftOneTxt.getText().toString());
				break;
			case R.id.include_bot_demand_parent_right://右边一
				LogUtils.e(TAG,"//点击右一");
				botTabParentClick(mBotParentRightTxt.getText().toString());
				break;
			case R.id.include_bot_demand_right://右边二
				botTabRightClick(mBotRightTxt.getText().toString());
				break;

			case R.id.demand_detail_layout_apply_leave:
				//申请离场
				Bundle bundleLeave = new Bundle();
				String applyLeaveTime=myGongDanDetail.getApplyLeaveTime();//申请离场时间
				String approveLeaveTime=myGongDanDetail.getApproveLeaveTime();//批准离场时间
				Integer applyLeaveStatus=myGongDanDetail.getApplyLeaveStatus();//审核 :通过/未审核/重审核
				String applyLeaveStatusStr=myGongDanDetail.getApplyLeaveStatusStr();//审核 :通过/未审核/重审核

				String applyLeaveTip=myGongDanDetail.getApplyLeaveTip();

				bundleLeave.putString("applyLeaveTime",applyLeaveTime);
				bundleLeave.putString("approveLeaveTime",approveLeaveTime);
				// A null status becomes the string "null".
				bundleLeave.putString("applyLeaveStatus", applyLeaveStatus+"");
				bundleLeave.putString("applyLeaveStatusStr", applyLeaveStatusStr);
				bundleLeave.putString("applyLeaveTip", applyLeaveTip);
				goTo(MyYouXuanGdDetails.this, LeaveDetailsActivity.class,bundleLeave);
				break;

			case R.id.ll_channge_implementation://修改预计实施时间
				ll_bg.setVisibility(View.VISIBLE);
				layout_change_time.setVisibility(View.VISIBLE);
				// Passing a null listener still makes the overlay clickable, so taps on it are
				// consumed instead of reaching the views behind it.
				ll_bg.setOnClickListener(null);
				// Clears input left from a previous opening of the panel.
				et_implement_time.setText("");
				et_change_reason.setText("");
				break;
			case R.id.ll_down_service:
				String wdzServicePdfUrl= myGongDanDetail.getWdzServicePdfUrl();
				if (!TextUtils.isEmpty(wdzServicePdfUrl)){
					// The title is the prefix plus the order id, e.g. id 42 gives "服务单42". Nothing
					// opens for an empty URL.
					toPdfShow(wdzServicePdfUrl,"服务单"+myGongDanDetail.getId());
				}
				break;
		}
	}
	/**
	 * Builds the change-time dialog with the stored arrival time shown when non-empty. This
	 * reassigns the et_implement_time field to the view inside the dialog, and pvTime must already
	 * exist before that view is tapped.
	 */
	private void setDialogTime() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.change_implemnetation_time_layout, null);
		TextView currentTime = (TextView) view.findViewById(R.id.tv_current_time);
		if (!TextUtils.isEmpty(arriveTime)) {
			currentTime.setText(arriveTime);//获取预计到达时间
		}

		et_implement_time = (TextView) view
				.findViewById(R.id.et_implement_time);
		EditText changeReason = (EditText) view.findViewById(R.id.et_change_reason);
		et_implement_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideInput(MyYouXuanGdDetails.this, et_implement_time);

				pvTime.show();

			}
		});
		DialogUtils.showDialog(MyYouXuanGdDetails.this, view, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "确认修改", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});

	}
	/**
	 * Dispatches on the button's current label, so labels must match these strings exactly.
	 * Unmatched text does nothing.
	 */
	public void botTabParentClick(String momo) {
		boolean customerConfirmCodeIsShow=myGongDanDetail.isCustomerConfirmCodeIsShow();
		if (momo.equals("上传交付物")){
			LogUtils.e("TAG","//......获取的位置longitude:"+longitude+"  latitude:"+latitude);
			String templateFlag=myGongDanDetail.getTemplateFlag();
			Bundle bundleShang=new Bundle();
			bundleShang.putInt("id",orderScheduleId);
			// putInt unboxes orderIdentify, so it must be non-null here or a NullPointerException
			// is thrown.
			bundleShang.putInt("orderIdentify", orderIdentify);
			bundleShang.putInt("status",status);
			bundleShang.putInt("orderTypeId",orderTypeId);
			bundleShang.putBoolean("customerConfirmCodeIsShow",customerConfirmCodeIsShow);
			// "see" is "0" for upload and "1" for view. Only the upload bundle carries
			// orderIdentify.
			bundleShang.putString("see","0");
			bundleShang.putString("templateFlag",templateFlag);
			goTo(MyYouXuanGdDetails.this, DocumentActivity.class,
					bundleShang);

		}else if (momo.equals("查看交付物")) {
			String templateFlag=myGongDanDetail.getTemplateFlag();
			Bundle bundleCha = new Bundle();
			bundleCha.putInt("id", orderScheduleId);
			bundleCha.putInt("status", status);
			bundleCha.putInt("orderTypeId", orderTypeId);
			bundleCha.putBoolean("customerConfirmCodeIsShow",customerConfirmCodeIsShow);
			bundleCha.putString("see", "1");
			bundleCha.putString("templateFlag",templateFlag);
			goTo(MyYouXuanGdDetails.this, DocumentActivity.class,
					bundleCha);
		} else if (momo.equals("退出报名")) {
			// A null isInternShip is treated as not an internship, which gives the shorter
			// confirmation message.
			if (isInternShip!=null&&isInternShip==1){
				showExitBaoMingDialog(true);
			}else{
				showExitBaoMingDialog(false);
			}

		} else if (momo.equals("到达现场")) {
			// A longitude or latitude of 0, or Double.MIN_VALUE (the smallest positive double, not
			// the most negative), counts as "no location yet". flagOut records which action asked
			// for it (4 here) before GPS is opened or a fix is requested.
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				flagOut = 4;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				setJudgeDistance("1");
			}
		} else if (momo.equals("开始服务")) {
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				LogUtils.e("TAG", "///....开始服务 开启权限");
				flagOut = 2;
				flagLeave = true;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				LogUtils.e("TAG", "///....开始服务 访问接口");
				MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
						orderScheduleId, id, "2", "wert", longitude + "",
						latitude + "");
			}
		} else if (momo.equals("服务完成")) {
			setJudgeDistance("2");
		} else if (momo.equals("故障解决")) {
			setJudgeDistance("2");
		}
	}

	public void setArriveCurrent() {
		// Without a location this uses flagOut 2, the same value as "开始服务", so both share the
		// follow-up after a fix.
		if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
			flagOut = 2;
			flagLeave = true;
			LogUtils.e("TAG", "///....到达现场 开启权限");
			if (!isOPen(MyYouXuanGdDetails.this)) {
				openGPS(MyYouXuanGdDetails.this);
			} else {
				setMyLocation();
			}
		} else {
			LogUtils.e("TAG", "///....到达现场 访问接口");
			MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
					orderScheduleId, id, "2", "wert", longitude + "",
					latitude + "");
			// Only this path also reports the position with setHttpLocation(2) after the arrival
			// call. The button paths for "开始服务" do not.
			setHttpLocation(2);
		}
	}

	// 改变进度状态
	private void botTabRightClick(String momo) {
		Integer goToSecrecyAgreementPageFlag=myGongDanDetail.getGoToSecrecyAgreementPageFlag();
		if (momo.equals("沟通完毕")) {
			// A null flag or any value other than 1 skips the agreement dialog and updates
			// progress directly.
			if (goToSecrecyAgreementPageFlag!=null&&goToSecrecyAgreementPageFlag==1){
				setDialogAgreement();
			}else{
				MyGongDanDetailBiz.SetGongZuoJinDu(MyYouXuanGdDetails.this,
						orderScheduleId, id, "1", "wert"
				);
			}
		} else if (momo.equals("到达现场")) {
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				flagOut = 4;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				setJudgeDistance("1");
			}
		} else if (momo.equals("开始服务")) {
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				LogUtils.e("TAG", "///....开始服务 开启权限...右边第二按钮");
				flagOut = 2;
				flagLeave = true;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				LogUtils.e("TAG",
						"///....开始服务 访问接口...右边第二按钮");
				MyGongDanDetailBiz.SetDaoDaXianChang(MyYouXuanGdDetails.this,
						orderScheduleId, id, "2", "wert", longitude + "",
						latitude + "");
			}
		} else if (momo.equals("服务完成")) {
			setJudgeDistance("2");
		} else if (momo.equals("故障解决")) {
			setJudgeDistance("2");
		} else if (momo.equals("出发")) {
			// Unlike the other actions, departing always asks for a fresh location even when
			// coordinates are cached. flagOut 1 marks it.
			flagOut = 1;
			flagLeave = true;
			if (!isOPen(MyYouXuanGdDetails.this)) {
				openGPS(MyYouXuanGdDetails.this);
			} else {
				setMyLocation();
			}
		} else if (momo.equals("申请离场")) {// 申请 离场
			// The leave request needs a location too. flagOut 3 marks it as the waiting action;
			// with coordinates already known it goes straight to setToLeave.
			if (longitude == 0 || latitude == 0 || latitude == Double.MIN_VALUE) {
				flagOut = 3;
				if (!isOPen(MyYouXuanGdDetails.this)) {
					openGPS(MyYouXuanGdDetails.this);
				} else {
					setMyLocation();
				}
			} else {
				setToLeave();
			}
		}
	}

	/**
	 * Cancels the registration with a 60-second connect timeout. The Authorization and
	 * content-type headers are added only when a token is stored.
	 */
	private void deleteShiXi() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(1000 * 60);
		String Authorization = com.elrevex.smb.newengineer.utils.ShareUtils
				.getString(MyYouXuanGdDetails.this,
						"Authorization", null);
		if (!TextUtils.isEmpty(Authorization)) {
			client.addHeader("Authorization", Authorization);
			client.addHeader(GlobalConstant.CONTENT_TYPE,
					GlobalConstant.APPLICATION_JSON);
		}
		// e.g. id 42 gives "...?orderScheduleId=42".
		String urlxx = GlobalConstant.urlShiXiCancel+"?orderScheduleId="+orderScheduleId;
		LogUtils.e("TAG", "工单的删除url:" + urlxx);
		client.get(urlxx, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					String str = new String(responseBody);
					LogUtils.e("TAG", "str:" + str);

					JSONObject obj = new JSONObject(str);
					// getString throws if "flag" or "description" is missing. The catch below then
					// skips both finishing and the toast.
					String flag = obj.getString("flag");
					String description = obj.getString("description");

					// Only "success" closes the page. The description is shown whether or not it
					// succeeded.
					if (flag != null && flag.equals("success")) {
						finish();
					}
					if (description != null && !description.equals("")) {
						Toast.makeText(MyYouXuanGdDetails.this, description, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Network failures are ignored, leaving the page as it is.
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * The shixi variant shows a longer message. The neutral button confirms and the positive
	 * button cancels.
	 */
	private void showExitBaoMingDialog(boolean shixi) {
		AlertDialog.Builder bd = new AlertDialog.Builder(MyYouXuanGdDetails.this);
		if (shixi) {
			bd.setMessage("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u2f2f\u5de5\u5355\uff0c\u9000\u51fa\u62a5\u540d\u540e\u4e0d\uf967\u80fd\u518d\u6b21\u62a5\u540d\u8be5\u2f2f\u5de5\u5355\u3002");
		} else {
			bd.setMessage("\u662f\u5426\u786e\u8ba4\u5220\u9664\u8be5\u2f2f\u5de5\u5355");
		}
		bd.setCancelable(true);
		bd.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The request starts before the dialog is dismissed. The result arrives later in
				// the handler.
				deleteShiXi();
				dialog.dismiss();
			}
		});
		bd.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		bd.show();

	}
}
