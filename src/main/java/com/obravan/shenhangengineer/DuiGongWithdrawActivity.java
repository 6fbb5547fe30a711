/*
 * Lets the user enter or edit a corporate bank account (account name, account number and the
 * opening bank) and then submits it as the withdrawal account. Tapping the bank row asks
 * MyBandCardBiz for the bank list, which returns through setBanknames and is shown in a popup
 * list. Tapping bind runs a field check, shows a confirm popup, and on confirm posts the account.
 * MyCommit then posts the withdrawal update, and MyChangeWithdraw closes the screen on success.
 * The selected bank lives in bankId (0 means none chosen) and bankTypeName, which are set from the
 * intent, from a parsed server account or from a list pick.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.adapter.BankAdapter;
import com.obravan.shenhangengineer.biz.JsonObjectBiz;
import com.obravan.shenhangengineer.biz.MyBandCardBiz;
import com.obravan.shenhangengineer.interfacelistener.MyBandCardInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.CompanyAccountJB;
import com.obravan.shenhangengineer.javabeen.DuiGongJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对公的方式来填写银行帐户
 * 
 */
public class DuiGongWithdrawActivity extends Activity implements View.OnClickListener, MyBandCardInterface,OkHttpInterface {

	private EditText et_duigongzhxx_yinhangzhmc;// 银行账户名称
	private EditText et_duigongzhxx_yinhanzhhm;// 银行账户号码
	private TextView tv_duigongzhxx_kaihuhmc;// 开户行名称
	private TextView btn_duigongzhxx_bangdin;// 绑定银行账号
	private LinearLayout ll_duigongzhxx_bank;
	private ImageView fanhui;
	private TextView tv_title;
	private LoadingDialog dialog;
	/**
	 * Account number from the parsed server account, put back into the number field when the user
	 * picks that same bank again.
	 */
	private String getbankNo;
	/**
	 * Bank type id from the parsed server account, kept as a string and compared with "" + bankId
	 * when a bank is picked.
	 */
	private String bandId;// 网络返回的开户行名称的id
	private TextView tv_show_tips;
	private List<BankNameJB> banklist = new ArrayList<BankNameJB>();
	private View view;
	private PopupWindow popupWindow;
	private ListView listViewbank;
	private BankAdapter adapter;
	private EditText td_duigongzhxx_kaihuhmc;
	/**
	 * Read from the intent on every resume, 0 when absent, and sent as withdrawId after the
	 * account post succeeds.
	 */
	private Integer withdrawalId;
	/**
	 * 0 means no opening bank is chosen, and both field checks reject it.
	 */
	private int bankId = 0;
	private String bankTypeName;
	/**
	 * Guards onResume so the intent's values fill the fields only once.
	 */
	private boolean intentApplied = false;
	private String TAG = "DuiGongWithdrawActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_duigongzhanghuinfor);
		initView();

	}

	@Override
	protected void onResume() {
		// This runs on every resume, but the intent's bank and account values are applied only
		// the first time, so the user's later choices are kept.
		super.onResume();
		/**
		 * 设置回显
		 */
		Intent intent = getIntent();
		// The "duiGong" extra carries an existing account to show in the fields, and it may be
		// absent.
		DuiGongJB duiGongJb = (DuiGongJB) intent.getSerializableExtra("duiGong");
		Integer bankTypeId = intent.getIntExtra("bankTypeId", 0);
		withdrawalId = intent.getIntExtra("withdrawalId", 0);
		String from = intent.getStringExtra("from");
		// Only the "withdrawal" caller gets the edit title and the tips line, and the tips are
		// re-hidden for any other caller on each resume.
		if (!TextUtils.isEmpty(from) && from.equals("withdrawal")) {
			tv_title.setText("修改对公账户");
			tv_show_tips.setVisibility(View.VISIBLE);
		} else {
			tv_show_tips.setVisibility(View.GONE);
		}
		if (intentApplied) {
			return;
		}
		intentApplied = true;
		if (bankTypeId != null) {
			// An absent "bankTypeId" extra gives 0, which leaves the form in the no-bank-chosen
			// state.
			bankId = bankTypeId;
		}
		if (duiGongJb != null) {
			String bankAccountName = duiGongJb.getBankAccountName();
			bankTypeName = duiGongJb.getBankTypeName();
			String bankAccountNo = duiGongJb.getBankAccountNo();
			if (TextUtils.isEmpty(bankAccountName) == false) {
				et_duigongzhxx_yinhangzhmc.setText(bankAccountName);
			}
			if (TextUtils.isEmpty(bankTypeName) == false) {
				tv_duigongzhxx_kaihuhmc.setText(bankTypeName);
			}
			if (TextUtils.isEmpty(bankAccountNo) == false) {
				et_duigongzhxx_yinhanzhhm.setText(bankAccountNo);
			}
		}
	}

	private void initView() {
		fanhui = (ImageView) findViewById(R.id.fanhui);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_duigongzhxx_yinhangzhmc = (EditText) findViewById(R.id.et_duigongzhxx_yinhangzhmc);
		et_duigongzhxx_yinhanzhhm = (EditText) findViewById(R.id.et_duigongzhxx_yinhanzhhm);
		tv_duigongzhxx_kaihuhmc = (TextView) findViewById(R.id.tv_duigongzhxx_kaihuhmc);
		ll_duigongzhxx_bank = (LinearLayout) findViewById(R.id.ll_duigongzhxx_bank);
		btn_duigongzhxx_bangdin = (TextView) findViewById(R.id.btn_duigongzhxx_bangdin);
		tv_show_tips = (TextView) findViewById(R.id.tv_show_tips);
		fanhui.setOnClickListener(this);
		ll_duigongzhxx_bank.setOnClickListener(this);
		btn_duigongzhxx_bangdin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.ll_duigongzhxx_bank:
			// The reply arrives later through setBanknames, so the logging below only lists
			// whatever banks an earlier request stored.
			MyBandCardBiz.getBanks(this);
			LogUtils.e(TAG, "////去弹出所有银行");
			if (banklist.size() > 0) {
				for (int i = 0; i < banklist.size(); i++) {
					String bankName = banklist.get(i).getBankName();
					LogUtils.e(TAG, "////bankName银行:" + bankName);
				}
			}
			break;
		case R.id.btn_duigongzhxx_bangdin:
			// 进行判断银行账户名称 开户行 和账号是否为空
			String accountName = et_duigongzhxx_yinhangzhmc.getText().toString().trim();
			// Only the name is trimmed; the number is checked exactly as typed.
			String accountNo = et_duigongzhxx_yinhanzhhm.getText().toString();
			if (accountName.equals("")) {
				ToastUtils.setToastActivity(this, "请输入银行账户名称");
				return;
			} else if (bankId == 0) {
				ToastUtils.setToastActivity(DuiGongWithdrawActivity.this, "请选择开户行名称");
				return;
			} else if (accountNo.equals("")) {
				ToastUtils.setToastActivity(DuiGongWithdrawActivity.this, "请输入银行账户号码");
				return;
			}
			// bankTypeName is shown in the popup as the bank name, so it must already be set by
			// the intent, the server account or a list pick.
			setUntyingPopWin(accountName, bankTypeName, accountNo);
			break;
		default:
			break;
		}
	}

	// 验证成功后弹框让用户确认，确认后提交数据
	public void setUntyingPopWin(final String name, final String typeNmae, final String number) {
		// Declared final so the two button listeners below can dismiss this same popup.
		final PopupWindow needPhotopop;
		View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_change_bankcard, null);
		needPhotopop = new PopupWindow();
		TextView tv_popwin_one = (TextView) contentView.findViewById(R.id.tv_popwin_one);
		tv_popwin_one.setText(name);
		TextView tv_popwin_two = (TextView) contentView.findViewById(R.id.tv_popwin_two);
		tv_popwin_two.setText(typeNmae);
		TextView tv_popwin_three = (TextView) contentView.findViewById(R.id.tv_popwin_three);
		tv_popwin_three.setText(number);
		tv_popwin_three.setVisibility(View.VISIBLE);
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TextView tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
		TextView tv_cencel = (TextView) contentView.findViewById(R.id.tv_cencel);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		tv_youxuan_know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确认后隐藏并提交
				needPhotopop.dismiss();
				setBangDin();
			}
		});
		tv_cencel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				needPhotopop.dismiss();
			}
		});
		// The popup is three quarters of the screen width, for example 1080 px wide gives 810 px.
		double width = dm.widthPixels * 0.75;
		int height = dm.heightPixels;
		needPhotopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		needPhotopop.setWidth((int) width);
		needPhotopop.setContentView(contentView);
		// A transparent background drawable, so only the inflated layout is visible.
		needPhotopop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		needPhotopop.setOutsideTouchable(false);
		needPhotopop.setTouchable(true); // 设置PopupWindow可触摸
		// 设置背景色，范围0.1到1.0，越大越亮
		backgroundAlpha(0.5f);
		needPhotopop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		needPhotopop.setOnDismissListener(new popupDismissListener());
	}

	// 设置背景色，范围0.1到1.0，越大越亮
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the activity's own window, so every view behind a popup fades
		// together.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	// 绑定银行卡的网络提交

	public void setBangDin() {
		// 进行数据的判断
		String accountName = et_duigongzhxx_yinhangzhmc.getText().toString().trim();
		// Runs the same three checks as the bind button before anything is sent.
		String accountNo = et_duigongzhxx_yinhanzhhm.getText().toString();
		if (accountName.equals("")) {
			ToastUtils.setToastActivity(this, "请输入银行账户名称");
		} else if (bankId == 0) {
			ToastUtils.setToastActivity(DuiGongWithdrawActivity.this, "请选择开户行名称");
		} else if (accountNo.equals("")) {
			ToastUtils.setToastActivity(DuiGongWithdrawActivity.this, "请输入银行账户号码");
		} else {
			/**
			 * post方式提交数据到服务器
			 */
			String userId = GetUserIdUtil.getUserId(this);
			OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
			Map<String, Object> params = new HashMap<String, Object>();
			LogUtils.e(TAG, "..userId:" + userId);
			String token = ShareUtils.getToken(this);
			// The engineer id, the bank type, the number, the name and the stored token go in one
			// POST, and MyCommit handles the reply.
			params.put("ebEngineerId", userId);
			params.put("bankTypeId", bankId);
			params.put("bankAccountNo", accountNo);
			params.put("bankAccountName", accountName);
			params.put("access_token", token);
			okHttpUtils.postAsynHttp(new MyCommit(), GlobalConstant.BANK_PUBLIC_ACCOUNTS, params);
		}
	}

	public void setMyCommitUIThead(String str) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	// 银行popwindow的显示
	private void showBankPopupWindow() {
		LogUtils.e(TAG, "//..弹出各个银行的PopWindow");
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Used below to size the popup at half the width plus 20 px by half the height, for
		// example 1080x1920 gives 560x960.
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// 设置popwindow背景颜色
		ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(R.color.gray_word));
		// The popup is built once and reused, so its size, background and focus settings are set
		// only on first use.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, width / 2 + 20, height / 2);
			popupWindow.setBackgroundDrawable(colorDrawable);
			popupWindow.setOutsideTouchable(true);
			// 指定popwindow获取焦点
			popupWindow.setFocusable(true);
		}
		popupWindow.showAsDropDown(tv_duigongzhxx_kaihuhmc);
		popupWindow.showAtLocation(tv_duigongzhxx_kaihuhmc, 0, 0, 0);
	}

	@Override
	public void setBanknames(List<BankNameJB> results) {
		// 增加结果
		banklist.clear();
		for (BankNameJB bankNameJB : results) {
			banklist.add(bankNameJB);
		}
		// 显示Popwindow
		setBankView();
	}

	private void setBankView() {
		view = View.inflate(this, R.layout.bank_list_view, null);
		listViewbank = (ListView) view.findViewById(R.id.listviewbank);
		// The adapter is created on the first list only, and later lists update through
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new BankAdapter(this, banklist);
			listViewbank.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listViewbank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These two fields are what the bind check and the confirm popup read, so a pick
				// replaces any bank set from the intent or the server.
				bankId = banklist.get(position).getId();
				bankTypeName = banklist.get(position).getBankName();
				tv_duigongzhxx_kaihuhmc.setText("" + banklist.get(position).getBankName());
				LogUtils.e(TAG, "//////显示选择的银行" + banklist.get(position).getBankName() + "//bankId:" + bankId);
				// 等于之前的展示回显
				if (bandId != null && bandId.equals("" + bankId) && getbankNo != null && !getbankNo.equals("")) {
					et_duigongzhxx_yinhanzhhm.setText(getbankNo);
				}
				popupWindow.dismiss();
			}
		});
		showBankPopupWindow();
	}

	@Override
	public void setMyBandCardJsonResult(MyBandCardJB myBandCardJB) {
	}

	@Override
	public void setHttpResponse(String url, String str) {
		// The loading dialog exists only after setDialog, so it is dismissed only when it is not
		// null.
		if (dialog != null)
			dialog.dismiss();
		if (str != null) {
			// 解析json
			setRunUIThrid(str);
		}
	}

	@Override
	public void setHttpFailure(String url, Request request, IOException e) {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * 异步获取数据之后进行数据解析
	 * 
	 * @param str
	 */
	public void setRunUIThrid(final String str) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtils.e(TAG, ".....对公提示的回调str：" + str);
				MyFastjson.getInstance();
				CompanyAccountJB companyAccountJB = MyFastjson.setCompanyAccountJson(str);
				String bankAccountName = companyAccountJB.getBankAccountName();
				String bankAccountNo = companyAccountJB.getBankAccountNo();
				Integer bankTypeId = companyAccountJB.getBankTypeId();
				String bankTypeName = companyAccountJB.getBankTypeName();
				// 提取bankTypeId，bankId
				if (bankTypeId != null && bankTypeName != null) {
					bankId = bankTypeId;
				}
				// Set even when the id is null, which gives the string "null", and that string
				// never equals a picked "" + bankId.
				bandId = "" + bankTypeId;
				getbankNo = bankAccountNo;
				if (bankAccountName != null) {
					et_duigongzhxx_yinhangzhmc.setText(bankAccountName);
				}
				if (bankAccountNo != null) {
					et_duigongzhxx_yinhanzhhm.setText(bankAccountNo);
				}
				if (bankTypeName != null) {
					tv_duigongzhxx_kaihuhmc.setText(bankTypeName);
				}
			}
		});

	}

	/**
	 * 监听popwindow的消失，进行背景色的恢复
	 */
	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Undoes the 0.5 dimming set when the confirm popup was shown.
			backgroundAlpha(1f);

		}

	}

	/**
	 * 采用 Luhm 校验算法判断银行卡卡号的校验位是否正确
	 */
	public static boolean checkBankCard(String nonCheckCodeCardId) {
		// The last character is taken as the check digit and compared with the Luhn digit computed
		// from the rest, so the input needs at least one character.
		int length = nonCheckCodeCardId.length();
		// 去掉最后一位计算校验位
		char bit = getBankCardCheckCode(nonCheckCodeCardId.substring(0, length - 1));
		Log.i("data", "检查 = " + bit + "  substring:" + nonCheckCodeCardId.substring(0, nonCheckCodeCardId.length() - 1));
		// 'N' marks a prefix that is empty or has a non-digit, so such input is always rejected.
		if (bit == 'N') {
			return false;
		}
		return nonCheckCodeCardId.charAt(nonCheckCodeCardId.length() - 1) == bit;
	}

	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 */
	private static char getBankCardCheckCode(String nonCheckCodeCardId) {
		// The prefix must be one or more digits only, otherwise 'N' is returned.
		if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0 || !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数字返回N
			return 'N';
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// Walks from the rightmost digit, doubling every other one starting with that digit, and a
		// doubled digit over 9 has its digits summed, so 9 becomes 18 and then 9.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		// For example, the prefix 7992739871 sums to 67, so the check digit is 10 - 7 = 3, and a
		// sum ending in 0 gives '0'.
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

	// dialog显示
	private void setDialog() {
		// Cannot be dismissed by an outside touch; setHttpResponse and setHttpFailure dismiss it.
		dialog = new LoadingDialog(this, "正在加载");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showNetworkFailure() {
		// Posts the toast through runOnUiThread so that HTTP failure callbacks can call it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.setToastActivity(DuiGongWithdrawActivity.this, "网络连接失败，请稍后重试");
			}
		});
	}

	/**
	 * Handles the reply to the account post, and only a "success" result starts the withdrawal
	 * update.
	 */
	class MyCommit implements OkHttpInterface {
		@Override
		public void setHttpResponse(String url, final String str) {
			if (str != null) {
				LogUtils.e(TAG, "...对公账户提现。。。。" + str);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						JsonObjectBiz setJsonObjectJson = MyFastjson.getInstance().setJsonObjectJson(str);
						String result = setJsonObjectJson.getResult();
						String message = setJsonObjectJson.getMessage();
						if (!TextUtils.isEmpty(result) && result.equals("success")) {
							String url_ = GlobalConstant.UPDATEWITHDRAWINFO;
							// 提交信息的网络请求
							OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
							Map<String, Object> params = new HashMap<String, Object>();
							// 2:对公账号提现
							params.put("withdrawCategory", "2");
							// withdrawalId comes from the intent and is 0 when the caller passed
							// none.
							params.put("withdrawId", withdrawalId);
							okHttpUtils.postAsynHttp(new MyChangeWithdraw(), url_, params,DuiGongWithdrawActivity.this);
						} else {
							// 弹出对话框
							ToastUtils.showDialogToast(DuiGongWithdrawActivity.this, message);
						}
					}
				});
			}
		}

		@Override
		public void setHttpFailure(String url, Request request, IOException e) {
			showNetworkFailure();
		}
	}

	private class MyChangeWithdraw implements OkHttpInterface {

		@Override
		public void setHttpResponse(String url, final String response) {
			Log.e("TAG", "//...v3/engineer/updateWithdrawInfo 的接口" + response);
			if (response != null) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Parsed as a BaseBean, and only a "success" result closes the screen.
						BaseBean jsonToClass = FastJsonUtils.jsonToClass(response, BaseBean.class);
						String result = jsonToClass.getResult();
						if (!TextUtils.isEmpty(result) && result.equals("success")) {
							finish();
						} else {
							ToastUtils.showDialogToast(DuiGongWithdrawActivity.this, jsonToClass.getMessage());
						}
					}
				});
			}
		}

		@Override
		public void setHttpFailure(String url, Request request, IOException e) {

		}

	}

	/**
	 * Handles the reply to seUpdageWithdrawHttp.
	 */
	class Myupdage implements OkHttpInterface {

		@Override
		public void setHttpResponse(String url, final String str) {
			// 提交后解析返回结果
			if (str != null) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LogUtils.e(TAG, "修改对公账户str：" + str);
						BaseBean baseBean = JSONObject.parseObject(str, BaseBean.class);
						String result = baseBean.getResult();

						// The screen finishes on success, but any non-empty server message is
						// still toasted, whether or not the result was a success.
						if (!TextUtils.isEmpty(result) && result.equals("success")) {
							finish();
						}
						if (!TextUtils.isEmpty(baseBean.getMessage())) {
							ToastUtils.setToastActivity(DuiGongWithdrawActivity.this, baseBean.getMessage());
						}
					}
				});
			}
		}

		@Override
		public void setHttpFailure(String url, Request request, IOException e) {

		}
	}

	/**
	 * Posts only the withdrawal category, and the reply goes to Myupdage.
	 */
	public void seUpdageWithdrawHttp() {
		// 重新提交修改公司账户
		OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
		Map<String, Object> params = new HashMap<String, Object>();
		// 2:对公账号提现
		params.put("withdrawCategory", "2");
		okHttpUtils.postAsynHttp(new Myupdage(), GlobalConstant.UPDAGEWITHDRAW, params,this);
	}
}
