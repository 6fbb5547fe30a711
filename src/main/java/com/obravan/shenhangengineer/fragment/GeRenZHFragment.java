/*
 * Shows a personal wallet with total income, withdrawable, in-progress and withdrawn amounts, and
 * entries for withdrawing, withdrawal history, bank cards and a cloud account page. Each onResume
 * posts an account request with this fragment as the OkHttpInterface callback. setHttpResponse
 * passes the body to setRunOnUIThrid, which fills the views and stores withdrawIds,
 * shenbianCloudStatus, cloudAccountUrl, accountStatus and lanhaiAccountStatus in fields. onClick
 * reads those fields, so the withdraw, in-progress and cloud account taps depend on the latest
 * response. Two inner FSSCallbackListener classes handle the follow-up sign-status and H5-address
 * requests and choose the screen to open.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.IncomeDetailsActivity2;
import com.obravan.shenhangengineer.ShengbyStateActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.TiXianActivity;
import com.obravan.shenhangengineer.WithdrawalActivity;
import com.obravan.shenhangengineer.WithdrawalDetailsActivity;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.MyIncomeJB;
import com.obravan.shenhangengineer.javabeen.ShengBYJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人账户钱包
 * 
 */
public class GeRenZHFragment extends Fragment implements View.OnClickListener,OkHttpInterface {

	private RelativeLayout rl_gerentzhanghu_shouzhimingxi;
	private View mView;
	private TextView tv_gerenzhanghu_allshouru,tv_gerenzhanghu_allshouru2;
	private TextView tv_gerenzhanghu_ketixian,tv_gerenzhanghu_tixianzhong,tv_gerenzhanghu_rmb,tv_gerenzhanghu_yitixian;
	private RelativeLayout rl_gerenzhanghu_lishitixian;
	private RelativeLayout rl_gerenzhanghu_tixian;
	private RelativeLayout rl_gerenzhanghu_tixianliucheng;
	private RelativeLayout rl_gerentzhanghu_wodeyinhangka;
	/**
	 * Static, so one parser instance is shared by every GeRenZHFragment; setRunOnUIThrid uses it
	 * to turn the account response into a MyIncomeJB.
	 */
	public static MyFastjson fastjson = new MyFastjson();
	private String TAG = "GeRenZHFragment";
	private String cloudAccountUrl;//云账户h5链接
	private RelativeLayout rl_gerenzhanghu_yunzhanghu;
	/**
	 * Set from the account response only when it carries a moneycount; onClick treats a comma in
	 * it as several in-progress withdrawals and no comma as a single withdrawal id.
	 */
	private String withdrawIds;
	private String shenbianCloudStatus;//为1时提现前先查询身边云签约状态
	private TextView tv_tixian;
	private LinearLayout ll_geren_tixianzhong;
	/**
	 * Starts as "" and is reset to "" after each response whose value is empty, because onClick
	 * and the dialog listener call equals on it directly.
	 */
	private String accountStatus = "";
	/**
	 * Never inspected here; it is only forwarded to the withdraw screen together with
	 * accountStatus.
	 */
	private String lanhaiAccountStatus = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run after this assignment, since every findViewById goes through mView.
		mView = inflater.inflate(R.layout.fragment_gerenzhanghu, null);
		initView();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreateView makes the amounts reload each time the
		// fragment returns to the foreground, for example after coming back from the withdraw
		// screen.
		initData();
	};

	/**
	 * Binds the labels and wires eight clickable views to this fragment's onClick; tv_tixian and
	 * rl_gerenzhanghu_tixian share one branch there.
	 */
	private void initView() {
		tv_gerenzhanghu_allshouru2 = (TextView) mView.findViewById(R.id.tv_gerenzhanghu_allshouru2);
		tv_gerenzhanghu_allshouru = (TextView) mView.findViewById(R.id.tv_gerenzhanghu_allshouru);
		tv_gerenzhanghu_ketixian = (TextView) mView.findViewById(R.id.tv_gerenzhanghu_ketixian);
		tv_gerenzhanghu_tixianzhong = (TextView) mView.findViewById(R.id.tv_gerenzhanghu_tixianzhong);
		tv_gerenzhanghu_rmb = (TextView) mView.findViewById(R.id.tv_gerenzhanghu_rmb);
		tv_gerenzhanghu_yitixian = (TextView) mView.findViewById(R.id.tv_gerenzhanghu_yitixian);
		rl_gerenzhanghu_lishitixian = (RelativeLayout) mView.findViewById(R.id.rl_gerenzhanghu_lishitixian);
		rl_gerenzhanghu_tixian = (RelativeLayout) mView.findViewById(R.id.rl_gerenzhanghu_tixian);
		rl_gerentzhanghu_shouzhimingxi = (RelativeLayout) mView.findViewById(R.id.rl_gerentzhanghu_shouzhimingxi);
		rl_gerentzhanghu_wodeyinhangka = (RelativeLayout) mView.findViewById(R.id.rl_gerentzhanghu_wodeyinhangka);
		rl_gerenzhanghu_tixianliucheng = (RelativeLayout) mView.findViewById(R.id.rl_gerenzhanghu_tixianliucheng);
		rl_gerenzhanghu_yunzhanghu = (RelativeLayout) mView.findViewById(R.id.rl_gerenzhanghu_yunzhanghu);
		tv_tixian = (TextView) mView.findViewById(R.id.tv_tixian);
		ll_geren_tixianzhong = (LinearLayout) mView.findViewById(R.id.ll_geren_tixianzhong);
		rl_gerenzhanghu_lishitixian.setOnClickListener(this);
		rl_gerenzhanghu_tixian.setOnClickListener(this);
		rl_gerentzhanghu_shouzhimingxi.setOnClickListener(this);
		rl_gerentzhanghu_wodeyinhangka.setOnClickListener(this);
		rl_gerenzhanghu_tixianliucheng.setOnClickListener(this);
		tv_tixian.setOnClickListener(this);
		ll_geren_tixianzhong.setOnClickListener(this);
		rl_gerenzhanghu_yunzhanghu.setOnClickListener(this);
	}

	private void initData(){
		// The request is asynchronous; its body arrives later in setHttpResponse, which updates
		// the views.
		String id = GetUserIdUtil.getUserId(getActivity());
		OkHttpUtils instance = OkHttpUtils.getInstance();
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("id", id);
		parms.put("withdrawCategory", "1");//提现类型：1 个人
		instance.postAsynHttp(this, GlobalConstant.urlPersonAccountInfor, parms, getActivity());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_gerenzhanghu_lishitixian) {
			Intent intent3 = new Intent(getActivity(), TiXianActivity.class);
			startActivity(intent3);
		} else if (id == R.id.rl_gerentzhanghu_shouzhimingxi) {
			Intent intent = new Intent(getActivity(), IncomeDetailsActivity2.class);
			intent.putExtra("withdrawCategory", "1");
			startActivity(intent);
		} else if (id == R.id.rl_gerentzhanghu_wodeyinhangka) {
			// The stored real-name flag picks one of two bank card scheme targets; both carry the
			// extra from="geren".
			boolean realName = GetUserIdUtil.getRealName(getActivity());//是否验证姓名
			if(realName){
				Uri uri = Uri.parse("youxuan://bankcard");
				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
				intent1.putExtra("from", "geren");
				startActivity(intent1);
			}else{
				Uri uri = Uri.parse("youxuan://bankcard2");
				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
				intent1.putExtra("from", "geren");
				startActivity(intent1);
			}
		} else if (id == R.id.rl_gerenzhanghu_tixianliucheng) {//个人提现流程
			Intent intent1 = new Intent(getActivity(), ShowNoticeDetailActivity.class);
			intent1.putExtra("URL", "https://service.example/Help/detail/gcs_account.html");
			// Opens a fixed help page with flag "20".
			intent1.putExtra("flag", "20");
			startActivity(intent1);
		} else if (id == R.id.tv_tixian || id == R.id.rl_gerenzhanghu_tixian) {
			//为1时先请求查询签约（身边云）接口
			if (!TextUtils.isEmpty(shenbianCloudStatus) && shenbianCloudStatus.equals("1")) {
				shengbianyunStatusHttp();
			}else{//否则直接进入提现界面
				// The shared static flag is set true before every route into the withdraw screen,
				// the same way as in HttpShengBYStatusCallBack.
				GlobalConstant.TXREFRESHFLAG = true;
				Uri uri2 = Uri.parse("zixuan://tixian");
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
				intent2.putExtra("accountStatus", accountStatus);
				intent2.putExtra("lanhaiAccountStatus", lanhaiAccountStatus);
				startActivity(intent2);
			}
		} else if (id == R.id.ll_geren_tixianzhong) {//提现中
			// With no ids the tap does nothing. For "12,15" the list screen opens with category
			// "1". For "12" the detail screen opens with withdrawApplyId "12".
			if(!TextUtils.isEmpty(withdrawIds)){
				if (withdrawIds.contains(",")) {
					Intent intent3 = new Intent(getActivity(), WithdrawalActivity.class);
					intent3.putExtra("withdrawCategory", "1");
					startActivity(intent3);
				}else{
					Intent intent3 = new Intent(getActivity(), WithdrawalDetailsActivity.class);
					intent3.putExtra("withdrawApplyId", withdrawIds);
					startActivity(intent3);
				}
			}
		} else if (id == R.id.rl_gerenzhanghu_yunzhanghu) {//获取h5地址
			// These defaults cover every accountStatus other than "-1" and "1", including ""; the
			// "1" branch changes only the title.
			String title = "网页界面注册流程由云账户提供";
			String content = "即将进入第三方网页界面，是否继续?";
			if (accountStatus.equals("-1")) {
				title = "网页界面注册流程由云账户提供";
				content = "即将进入第三方网页进行个体工商户注册，是否继续?";
			} else if (accountStatus.equals("1")) {
				title = "网页界面由云账户提供";
				content = "即将进入第三方网页界面，是否继续?";
			}
			DialogUtils.setAlertDialog(getActivity(), content, title, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "跳转", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// accountStatus is read again when the user confirms. "-1" fetches a fresh
					// address through setHttpH5; any other value reuses cloudAccountUrl from the
					// last account response.
					if (accountStatus.equals("-1")) {
						setHttpH5();
					} else {
						LogUtils.e(TAG, "//.....获取的cloudAccountUrl：" + cloudAccountUrl);
						Uri uri2 = Uri.parse("authentication://cloud_account");
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
						intent2.putExtra("h5_url", cloudAccountUrl);
						intent2.putExtra("title", "注册个体工商户");
						startActivity(intent2);
					}
				}
			});
		}
	}
	
	//请求签约查询（身边云）接口，用来判断流转下一个界面
    private void shengbianyunStatusHttp() {
        // The loading toast shown here is dismissed in both onSuccess and onFailure of
        // HttpShengBYStatusCallBack.
        ToastUtils.showLoadingToast(getActivity());
        OkHttpUtils instance = OkHttpUtils.getInstance(getActivity());
        instance.get(GlobalConstant.SIGNCONTRACTQUERY_URL, new HttpShengBYStatusCallBack(), true);
    }

	/*
	 * 请求提现流程
	 */
	private void initLiuCheng() {
		LogUtils.e(TAG, "///个人提现流程。。。");
		OkHttpUtils instance = OkHttpUtils.getInstance();
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("paramName", "WITHDRAWAL_PROCESS_1_url");
		parms.put("groupOrder", "26");
		parms.put("withdrawCategory", "1");
		instance.postAsynHttp(new MyLiuCheng(), GlobalConstant.urlYaoJiang, parms, getActivity());
	}
	
	class MyLiuCheng implements OkHttpInterface{
		@Override
		public void setHttpResponse(String url, String str) {
			if (str != null) {
				setMyLiuChengUIThead(str);
			}
		}
		@Override
		public void setHttpFailure(String url, Request request, IOException e) {
		}
	}
	
	/*
	 * 解析提现流程地址并打开
	 */
	private void setMyLiuChengUIThead(final String str) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtils.e(TAG, "个人提现流程的str：" + str);
				List<YaoJiangJB> myLiuChengJB = MyFastjson.setYaoJiangJson(str);
				if (myLiuChengJB != null && myLiuChengJB.size() > 0) {
					LogUtils.e(TAG, "...........获取的游戏回调：" + myLiuChengJB.size());
					String url = myLiuChengJB.get(0).getParamValue();
					Intent intent1 = new Intent(getActivity(), ShowNoticeDetailActivity.class);
					intent1.putExtra("URL", url);
					intent1.putExtra("flag", "20");
					startActivity(intent1);
				}
			}
		});
	}

	@Override
	public void setHttpResponse(String url, String str) {
		// Once the fragment is detached, getActivity returns null, so the response is dropped here
		// instead of letting setRunOnUIThrid dereference it.
		if (getActivity() == null) {
			return;
		}
		if (str != null) {
			setRunOnUIThrid(str);
		}
	}
	
	public void setRunOnUIThrid(final String str){
		// Parsing and view updates are posted to the UI thread, since Android views may only be
		// changed there. Each amount block runs only when its value is non-null, so a missing
		// value leaves the earlier text in place.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (str != null) {
					MyIncomeJB myIncomeJB = fastjson.setMyIncome(str);
					if (myIncomeJB.getMoneycount() != null) {
						String moneyCount = MyUtils.setTextFormat(myIncomeJB.getMoneycount());
						// The formatted total is split at its first dot. For example "1234.56"
						// puts "1234" in tv_gerenzhanghu_allshouru and ".56" in
						// tv_gerenzhanghu_allshouru2.
						int pos = moneyCount.indexOf(".");
						String str1 = moneyCount.substring(0, pos);
						String str2 = moneyCount.substring(moneyCount.indexOf("."), moneyCount.length());
						tv_gerenzhanghu_allshouru.setText(str1);
						tv_gerenzhanghu_allshouru2.setText(str2);
						withdrawIds = myIncomeJB.getWithdrawIds();
					}
					if (myIncomeJB.getMoney() != null) {
						String money = MyUtils.setTextFormat(myIncomeJB.getMoney());
						tv_gerenzhanghu_ketixian.setText(money);
					}
					if (myIncomeJB.getWithDrawing() != null) {
						String withDrawing = MyUtils.setTextFormat(myIncomeJB.getWithDrawing());
						// Only the exact text "0.00" paints the in-progress amount and its
						// currency label white; any other value, such as "50.00", uses yellow_tx.
						if (!TextUtils.isEmpty(withDrawing) && withDrawing.equals("0.00")) {
							tv_gerenzhanghu_tixianzhong.setTextColor(getResources().getColor(R.color.white));
							tv_gerenzhanghu_rmb.setTextColor(getResources().getColor(R.color.white));
						}else{
							tv_gerenzhanghu_tixianzhong.setTextColor(getResources().getColor(R.color.yellow_tx));
							tv_gerenzhanghu_rmb.setTextColor(getResources().getColor(R.color.yellow_tx));
						}
						tv_gerenzhanghu_tixianzhong.setText(withDrawing);
					}
					if (myIncomeJB.getHaveWithDrawed() != null) {
						String haveWithDrawed = MyUtils.setTextFormat(myIncomeJB.getHaveWithDrawed());
						tv_gerenzhanghu_yitixian.setText(haveWithDrawed);
					}
					
					// Stored as received, even when null; onClick checks it with TextUtils.isEmpty
					// before comparing.
					shenbianCloudStatus = myIncomeJB.getShenbianCloudStatus();
					
					//历史提现总额不为0时 可以查看提现询情
					String historyMoney = myIncomeJB.getHistoryMoney();
					// A null or empty history value leaves the row's visibility unchanged. "0"
					// hides the history row and "12.5" shows it.
					if (historyMoney != null && !historyMoney.equals("")) {
						double money = MyUtils.setStrToDouble(historyMoney);
						LogUtils.e(TAG, "......toDouble:" + money);
						if (money > 0) {
							rl_gerenzhanghu_lishitixian.setVisibility(View.VISIBLE);
						}else{
							rl_gerenzhanghu_lishitixian.setVisibility(View.GONE);
						}
					}
					
					//判断string型的accountStatus参数可能为空
					cloudAccountUrl = myIncomeJB.getCloudAccountUrl();
					accountStatus = myIncomeJB.getCloudAccountStatus();//是否注册个体工商户（-1 未注册）
					lanhaiAccountStatus = myIncomeJB.getLanhaiAccountStatus();//蓝海账户状态
					// Turns a null status into "" so the equals calls in onClick cannot fail on
					// null.
					if (TextUtils.isEmpty(accountStatus)) {
						accountStatus = "";
					}
				}
			}
		});
	}
	
	/**
	 * Reached only from the dialog's confirm button when accountStatus is "-1"; HttpH5CallBack
	 * dismisses the loading toast shown here.
	 */
	private void setHttpH5(){ 
		ToastUtils.showLoadingToast2(getActivity());
		OkHttpUtils instance = OkHttpUtils.getInstance(getActivity());
		instance.get(GlobalConstant.YUNZHANGHUH5, new HttpH5CallBack(), true);
	}
	

	/**
	 * 	请求身边云的签约状态，成功时决定进入哪个界面
	 */
	private class HttpShengBYStatusCallBack implements FSSCallbackListener<Object>{
		/**
		 * The response is parsed twice, first into the BaseBean envelope and then its body into
		 * ShengBYJB. Routing happens only when result is "success"; otherwise the server message
		 * is shown in a dialog toast.
		 */
		@Override
		public void onSuccess(Object obj) {
			ToastUtils.dismissLoadingToast();
			String str = obj.toString();
			LogUtils.e(TAG, "//...身边云状态接口的回调str：" + str);

			BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
			String result = baseBean.getResult();
			String body = baseBean.getBody();
			String message = baseBean.getMessage();
			if (!TextUtils.isEmpty(result) && result.equals("success")) {
				ShengBYJB ShengBYJB = FastJsonUtils.jsonToClass(body, ShengBYJB.class);
				String state = ShengBYJB.getState();//签约状态
				if (!TextUtils.isEmpty(state)) {
					// "3" or "4" opens the state screen with the parsed bean and skips withdrawal.
					// "0" shows "not signed" and "2" shows "no business-owner record", and both
					// then open the withdraw screen. Any other non-empty state goes straight to
					// withdraw. An empty state opens nothing.
					if (state.equals("3") || state.equals("4")) {//如果state为3和4，跳转新界面
						Intent intent = new Intent(getActivity(), ShengbyStateActivity.class);
						intent.putExtra("shengBYJB", ShengBYJB);
						startActivity(intent);
					}else if (state.equals("0") || state.equals("2")) {//如果state为0和2，吐司提示
						String toast = "未签约";
						if (state.equals("0")) {
							toast = "未签约";
						}else{
							toast = "未检索到个体工商业者信息";
						}
						ToastUtils.showDialogToast(getActivity(), toast);
						
						//直接进入提现界面
						GlobalConstant.TXREFRESHFLAG = true;
						Uri uri2 = Uri.parse("zixuan://tixian");
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
						intent2.putExtra("accountStatus", accountStatus);
						intent2.putExtra("lanhaiAccountStatus", lanhaiAccountStatus);
						startActivity(intent2);
					}else{//state为其他状态 直接进入提现界面
						GlobalConstant.TXREFRESHFLAG = true;
						Uri uri2 = Uri.parse("zixuan://tixian");
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
						intent2.putExtra("accountStatus", accountStatus);
						intent2.putExtra("lanhaiAccountStatus", lanhaiAccountStatus);
						startActivity(intent2);
					}
				}
			}else{
				ToastUtils.showDialogToast(getActivity(), message);
			}
		}
		@Override
		public void onFailure(String errorMsg) {
			// On failure the loading toast is removed and the user stays on this screen with no
			// message.
			ToastUtils.dismissLoadingToast();
		}
	}
	
	/**
	 * The envelope's body is used directly as the page address. A "success" result with an empty
	 * body opens nothing, and any other result shows the server message.
	 */
	private class HttpH5CallBack implements FSSCallbackListener<Object>{
		@Override
		public void onSuccess(Object obj) {
			String str = obj.toString();
			LogUtils.e(TAG, "h5链接的回调...,,," + str);
			ToastUtils.dismissLoadingToast();
			BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
			String result = baseBean.getResult();
			String message = baseBean.getMessage();
			if (!TextUtils.isEmpty(result) && result.equals("success")) {
				String body = baseBean.getBody();
				if (!TextUtils.isEmpty(body)) {
					String h5_url = body;
					if (TextUtils.isEmpty(h5_url)) {
						ToastUtils.setToastActivity(getActivity(), "url 为空， 请先获取url");
					} else {
						LogUtils.e(TAG, "//.....获取的h5_url：" + h5_url);
						Uri uri2 = Uri.parse("authentication://cloud_account");
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
						intent2.putExtra("h5_url", h5_url);
						// This title differs from the one the dialog listener uses when it opens
						// the stored cloudAccountUrl.
						intent2.putExtra("title", "云助手");
						startActivity(intent2);
					}
				}
			} else {
				ToastUtils.setToastActivity(getActivity(), message);
			}
		}

		@Override
		public void onFailure(String errorMsg) {
			// On failure the loading toast is removed and no page opens.
			ToastUtils.dismissLoadingToast();
		}
	}
	@Override
	public void setHttpFailure(String url, Request request, IOException e) {
	}

}
