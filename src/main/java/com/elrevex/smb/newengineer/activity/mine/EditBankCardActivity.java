/*
 * Lets the user bind, complete or modify a bank card, choosing the bank, card kind, branch and
 * reserved phone number. The launching intent's "message" bundle seeds the card number, mode flags
 * and any known bank and branch, and initView reads it once. Choosing a bank first gets a bearer
 * token, or reuses the one cached in shared preferences while it is still valid, then loads the
 * bank list into a popup. Picking a bank sets cardTypeId, which the branch page needs; its result
 * fills the branch and its inter-bank number. The confirm button then saves, updates, or moves on
 * to the phone page, depending on flag and perfect.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.BossBase;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.Bean.CardTypeBean;
import com.elrevex.smb.newengineer.Bean.mine.CardInforBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.CardTypeAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.interfacelistener.MyBandCardInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:添加（修改）银行卡信息
 */
public class EditBankCardActivity extends BaseActivity implements View.OnClickListener,MyBandCardInterface{
	private ImageView prompt, rl_woman;
	private EditText pnumber;
	private BottomCornerView next;
	private TextView cardtype, cardtype2;
	private RelativeLayout rl,rl1, rl2;
	private TextView tishi, textView2,tv_chuxu,tv_xingyong;
	private String access_token;

	/**
	 * Read from the "message" bundle in initView; flag "0" means the card type was not recognised,
	 * and perfect picks add (empty), modify ("perfect") or complete (anything else).
	 */
	String cardId = null, id = null, flag = null, perfect = null, bankName = "", subbranchBank = "";
	/**
	 * Inter-bank number of the chosen branch, sent as interBankNo; seeded from the bundle and
	 * replaced by the branch page's result in onActivityResult.
	 */
	private String biInterBankNo;
	/**
	 * Id of the selected bank, seeded from "bossThreeBankId" and overwritten on each popup pick;
	 * the branch page cannot be opened while it is empty.
	 */
	private String cardTypeId;
	/**
	 * Static, so the list is shared by every instance of this screen; DataModel.initData falls
	 * back to a fixed list of names while it is empty.
	 */
	private static List<BankNameJB> banklist = new ArrayList<BankNameJB>();

	// 其他参数
	private ArrayList<String> options1Items = new ArrayList<String>();
	/**
	 * Parallel to options1Items: entry i holds the card kinds offered for bank i.
	 */
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	OptionsPickerView pvOptions;
	/**
	 * Starts as the savings-card label to match tv_chuxu, which initView marks selected; the two
	 * card-kind tabs only ever swap it between the savings and credit labels.
	 */
	private String cardTypeString = "储蓄卡";
	/**
	 * initView must run after setContentView because it looks up views, and the access token is
	 * read first so saveBankCard can check it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editbankcard);
		ActivityCollector.addActivity(this);
		// Null when no token is stored; saveBankCard then returns without sending anything.
		access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
		initView();
		initData();
	}

	@SuppressLint("SetTextI18n")
	private void initView() {
		MyActivityCollector.addActivity(this);
		// The launching intent must carry the "message" bundle; without it the getString calls
		// below throw.
		Bundle bundle = getIntent().getBundleExtra("message");
		cardId = bundle.getString("card_id");
		flag = bundle.getString("flag");
		perfect = bundle.getString("perfect");
		bankName = bundle.getString("bankName");
		subbranchBank = bundle.getString("subbranchBank");
		biInterBankNo = bundle.getString("interBankNo");
		id = bundle.getString("id");
		//用于点击网点名称。联网查询网点数据用到此参数
		cardTypeId = bundle.getString("bossThreeBankId");

		TextView titleName = findViewById(R.id.allTitleName);

		cardtype =  findViewById(R.id.cardtype);
		cardtype.setText("工商银行");
		cardtype2 =  findViewById(R.id.cardtype2);
		tishi =  findViewById(R.id.tishi);
		cardtype2.setText("储蓄卡");
		prompt =  findViewById(R.id.prompt);
		next =  findViewById(R.id.next);
		rl =  findViewById(R.id.rl);
		rl1 =  findViewById(R.id.rl1);
		rl2 =  findViewById(R.id.rl2);
		textView2 =  findViewById(R.id.textView2);
		pnumber =  findViewById(R.id.pnumber);
		// Title: no perfect value means adding a card, "perfect" means modifying it, and any other
		// value means completing its details.
		if (TextUtils.isEmpty(perfect)) {
			titleName.setText("填写银行卡信息");
		} else {
			if (perfect.equals("perfect")) {
				titleName.setText("修改银行卡信息");
			} else {
				titleName.setText("完善银行卡信息");
			}
		}
		ImageView backTo =  findViewById(R.id.backTo);
		backTo.setVisibility(View.VISIBLE);
		backTo.setOnClickListener(this);
		prompt.setOnClickListener(this);
		rl.setOnClickListener(this);
		rl1.setOnClickListener(this);

		tv_chuxu = findViewById(R.id.tv_chuxu);//储蓄卡
		tv_xingyong = findViewById(R.id.tv_xingyong);//信用卡
		tv_chuxu.setSelected(true);
		tv_chuxu.setOnClickListener(this);
		tv_xingyong.setOnClickListener(this);

		// Confirm stays disabled until a branch is present or a phone number is typed, as set by
		// the branch check below and the text watcher.
		next.setEnabled(false);

		// For an unrecognised card the defaults are replaced by a prompt to choose a bank, row rl2
		// is hidden, and the hint and button text follow the same three modes as the title.
		if ("0".equals(flag)) {//没查询到卡信息的情况
			cardtype.setText("请选择所属银行");
			cardtype2.setText("");
			rl2.setVisibility(View.GONE);
			tishi.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(perfect)) {
				tishi.setText("未能自动识别卡类型，请手动选择所属银行。为防止出错，请确认输入的卡号正确无误。卡号:" + cardId);
				next.setText("确认绑定");

			} else {
				if (perfect.equals("perfect")) {
					tishi.setText("卡号:" + cardId);
					tishi.setTextColor(getResources().getColor(R.color.a));
					next.setText("确认修改");
				} else {
					tishi.setText("卡号:" + cardId);
					tishi.setTextColor(getResources().getColor(R.color.a));
					next.setText("确认完善");
				}
			}
		}

		// A bank name passed in overrides both the default label and the prompt set just above.
		if (!TextUtils.isEmpty(bankName)) {
			cardtype.setText(bankName);
		}

		// A branch passed in means the form is already complete enough, so confirm is enabled
		// without typing.
		if (!TextUtils.isEmpty(subbranchBank)) {
			textView2.setText(subbranchBank);
			next.setEnabled(true);
			next.setOnClickListener(this);
		}

		//输入的手机号
		pnumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// cardTypeString is never empty in this class, so in practice the button is
				// enabled when either the phone field or the branch text is non-empty. For
				// example, clearing the phone while a branch is shown keeps it enabled, and
				// clearing it with no branch disables it and detaches the click listener.
				if (!TextUtils.isEmpty(cardTypeString) && (!TextUtils.isEmpty(pnumber.getText().toString())
						||!TextUtils.isEmpty(textView2.getText().toString()))) {
					next.setEnabled(true);
					next.setFocusable(true);
					next.setOnClickListener(EditBankCardActivity.this);
				} else {
					next.setEnabled(false);
					next.setFocusable(false);
					next.setOnClickListener(null);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Explains the reserved phone number; both dialog buttons only dismiss it.
			case R.id.prompt://开户银行预留手机号说明
				DialogUtils.showDialog(this, "手机号说明", "银行预留手机号是办理该银行卡时所填写的手机号码。" +
								"\n没有预留，手机号忘记或者已停用，请联系银行客服更新处理。", "", "我知道了",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener () {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				break;
			case R.id.backTo:
				finish();
				break;
			// flag "0" with no perfect saves a new card, flag "0" with perfect set updates the
			// card through the id field, and any other flag skips the server and opens the
			// reserved-phone page.
			case R.id.next:
				//flag 为 0 时未识别到卡类型，需手动选择银行
				if ("0".equals(flag)) {
					if (TextUtils.isEmpty(perfect)) {
						saveBankCard();//添加绑定银行卡
					} else {
						//完善修改银行卡绑定
						changeBankCard();
					}
				} else {
					saveBankCardSuccess();//进入预留手机号页面
				}
				break;

			// validTime is stored by BossTokenCallBack as response time plus expires_in, and it
			// defaults to 0, so the first tap always fetches a token. For example, with a token
			// received at 1000 and expires_in 7200, validTime is 8200: a tap at 8199 reuses the
			// cached token, and a tap at 8200 fetches a new one.
			case R.id.rl://请选择所属银行
				long curSeconds= DateUtils.getTimeSecond();
				LogUtils.MyALLLogE("//..timeSecond："+curSeconds);
				long validTime = ShareUtils.getLong(EditBankCardActivity.this, "validTime", 0);
				LogUtils.MyALLLogE("//..有效token的validTime："+validTime);
				if (curSeconds < validTime) {//token有效
					LogUtils.MyALLLogE("//..token有效：");
					getCardType();
				} else {
					getBoss3Token();
				}
				break;
			case R.id.rl1:
				// The branch page queries branches by bank, so it needs cardTypeId from the bundle
				// or from a bank picked in the popup.
				if (TextUtils.isEmpty(cardTypeId)){
					ToastUtils.showDialogToast(EditBankCardActivity.this, "请先选择卡类型");
					return;
				}
				//选择开户银行
				Intent intent = new Intent(this,BranchBankActivity.class);
				intent.putExtra("cardTypeId",cardTypeId);
				// Request code 800 pairs with the check for result 801 in onActivityResult.
				startActivityForResult(intent,800);
				break;
			// The selected state of the two tabs is kept exclusive by hand, and cardTypeString is
			// what the save, update and phone-page paths send.
			case R.id.tv_chuxu:
				tv_chuxu.setSelected(true);
				tv_xingyong.setSelected(false);
				cardTypeString = "储蓄卡";
				break;
			case R.id.tv_xingyong:
				tv_xingyong.setSelected(true);
				tv_chuxu.setSelected(false);
				cardTypeString = "信用卡";
				break;

		}
	}

	//修改银行卡信息
	private void changeBankCard(){
		// Sends the record id, so the server changes an existing card; bank and branch come from
		// the visible labels, so whatever they display is what gets sent.
		ToastUtils.showLoadingToast(this);
		Map<String, Object> map = new HashMap<>();
		map.put("id",id);
		map.put("cardId", cardId);
		map.put("bankName", cardtype.getText().toString());
		map.put("cardType",cardTypeString);
		map.put("interBankNo",biInterBankNo);
		map.put("subbranchBank", textView2.getText().toString().trim());
		// This JSON object is only logged; the map itself is what gets posted.
		JSONObject object = new JSONObject(map);
		LogUtils.MyAllLogE("//.....绑定object：" + object.toString());
		String url = "https://service.example/server/bankCard/v2/update";
		// The reply is handled by ChangeCardCallBack, which hides the loading toast and finishes
		// the screen on success.
		OkHttpUtils.getInstance(this).postTokenType(url,map,new ChangeCardCallBack());
	}
	//boss3http请求
	/**
	 * 获取boss3的Token
	 */
	private void getBoss3Token(){
		// Requests a client-credentials token with an empty form body; BossTokenCallBack stores it
		// and then calls getCardType.
		OkHttpUtils instance = OkHttpUtils.getInstance(this);
		ToastUtils.showLoadingToast(this);
		Map<String, Object> paramsMap = new HashMap<>();
		instance.postAsynHttpToken(new BossTokenCallBack(),
				"https://admin.example/api/us-uaa/oauth/token?grant_type=client_credentials&client_secret=YOUR_CLIENT_SECRET&client_id=YOUR_CLIENT_ID",
				paramsMap);
	}

	/*boss3获取银行卡信息接口   请求方式：GET*/
	private void getCardType(){
		OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
		ToastUtils.showLoadingToast(this);

		// A fresh client is built for each call, with 15-second connect, write and read timeouts.
		OkHttpClient mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setWriteTimeout(15000, TimeUnit.MILLISECONDS);
		mOkHttpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);

		// The stored value already carries the "Bearer " prefix added by BossTokenCallBack; if
		// nothing is stored, the header is sent empty.
		String bossToken = ShareUtils.getString(EditBankCardActivity.this, "bossToken", "");
		final Request request2 = new Request.Builder()
				.addHeader("Authorization", bossToken)
				.url("https://admin.example/api/us-upms/goBankInfo/findAll")
				.get()
				.build();

		com.squareup.okhttp.Call call2 = mOkHttpClient.newCall(request2);
		// OkHttp delivers enqueue callbacks on a background thread, which is why the popup below
		// is posted to the UI thread.
		call2.enqueue(new com.squareup.okhttp.Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				ToastUtils.dismissLoadingToast();
				LogUtils.MyALLLogE("////////异步get请求onFailure");
				MyApplication.netWorkErrorTips(EditBankCardActivity.this, e.getMessage());
			}
			@Override
			public void onResponse(final Response response) throws IOException {
				ToastUtils.dismissLoadingToast();
				int code = response.code();
				final String string = response.body().string();
				Log.e("TAG","utils方法:" + string);
				// Only an HTTP 200 whose wrapper reports success has its data string parsed into
				// CardTypeBean items; any other reply is shown with the raw body and the status
				// code.
				if (code == HttpURLConnection.HTTP_OK) {
					//BossBase 返回码json封装类
					BossBase boss3Base = FastJsonUtils.jsonToClass(string, BossBase.class);
					boolean success = boss3Base.isSuccess();
					if (success) {
						String body = boss3Base.getData();
						List<CardTypeBean> cardTypeList = FastJsonUtils.jsonToList(body, CardTypeBean.class);
						com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//..集合：cardTypeList" + cardTypeList.size());
						// Views may only be touched on the main thread, so the popup is built
						// there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setCardTypePopWindow(cardTypeList);
							}
						});
					} else {
						MyApplication.netWorkErrorTips(EditBankCardActivity.this, string, code + "");
					}
				}else {
					MyApplication.netWorkErrorTips(EditBankCardActivity.this, string, code + "");
				}
			}
		});
	}

	/**
	 * Shows the bank list as a dropdown under the bank label; a pick updates the bank, clears the
	 * branch and re-evaluates the confirm button.
	 */
	public void setCardTypePopWindow(final List<CardTypeBean> cardTypeList) {
		View inflate = InflateUtils.inflate(R.layout.pop_listview_card, null, false);
		// The final true makes the popup focusable, so it takes touch focus and closes when the
		// user taps outside it.
		final PopupWindow popwin = new PopupWindow(inflate,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		final ListView pop_listview = inflate.findViewById(R.id.pop_listview);
		final CardTypeAdapter adapter = new CardTypeAdapter(EditBankCardActivity.this, cardTypeList);
		pop_listview.setAdapter(adapter);
		pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CardTypeBean cardTypeBean = cardTypeList.get(position);
				String biBankCname = cardTypeBean.getBiBankCname();
				// cardTypeId is updated even when the bank name is empty, so the branch page
				// follows the latest pick.
				cardTypeId = cardTypeBean.getId();
				com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//..点击：cardTypeBean" + biBankCname);
				if (!TextUtils.isEmpty(biBankCname)) {
					cardtype.setText(biBankCname);
					// The branch belongs to the previously chosen bank, so it is cleared and the
					// button reset before the state is checked again.
					textView2.setText("");
					//重新初始化按钮
					next.setEnabled(false);
					next.setFocusable(false);
					next.setOnClickListener(null);
				}
				//判断按键属性
				if (!TextUtils.isEmpty(cardtype.getText().toString()) && (!TextUtils.isEmpty(pnumber.getText().toString())
						||!TextUtils.isEmpty(textView2.getText().toString()))) {
					// The branch was just cleared, so after a real pick the button comes back only
					// if a phone number has been typed.
					next.setEnabled(true);
					next.setFocusable(true);
					next.setOnClickListener(EditBankCardActivity.this);
				}
				popwin.dismiss();
			}
		});
		popwin.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		// The background is dimmed to half opacity while the popup shows; popupDismissListener
		// restores full opacity.
		backgroundAlpha(0.5f);
		int[] ints = DensityUtil.getMyWindowDisplay(this);
		int width = ints[0];// 屏幕宽度（像素）
		int height = ints[1];
		popwin.showAsDropDown(cardtype, 0, 10, Gravity.CENTER);// 以某个控件的x和y的偏移量位置开始显示窗口
		popwin.setOnDismissListener(new popupDismissListener());//关闭时恢复背景透明度

	}

	/**
	 * Hands the current field values to BankCardPhoneActivity under the same keys used after a
	 * save succeeds in saveBankCard.
	 */
	@SuppressLint("WrongConstant")
	private void saveBankCardSuccess() {
		Intent intent = new Intent(EditBankCardActivity.this,BankCardPhoneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pnumber",pnumber.getText().toString());
		bundle.putString("bankName",cardtype.getText().toString());
		bundle.putString("cardtype",cardTypeString);
		bundle.putString("subbranchBank",textView2.getText().toString());
		bundle.putString("cardid",cardId);
		intent.putExtra("message",bundle);
		startActivity(intent);
	}

	/**
	 * Offers a fixed list of 16 bank names in a non-cycling wheel; a pick writes the name into the
	 * bank label and shows row rl1.
	 */
	private void initBankListPicker() {

		final String[] items = {"工商银行", "农业银行", "中国银行", "建设银行", "招商银行", "广发银行",
				"交通银行", "浦发银行", "光大银行", "北京银行", "中信银行", "民生银行", "兴业银行", "平安银行",
				"华夏银行", "邮政储蓄银行"};
		OptionPicker picker = new OptionPicker(this, items);
		picker.setCycleDisable(true);
		picker.setTopHeight(50);
		picker.setCancelTextColor(getResources().getColor(R.color.allcolor));
		picker.setTopLineColor(getResources().getColor(R.color.allcolor));
		picker.setLineColor(getResources().getColor(R.color.allcolor));
		picker.setSubmitTextColor(getResources().getColor(R.color.allcolor));
		picker.setTextColor(getResources().getColor(R.color.allcolor));
		picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int index, String item) {
				cardtype.setVisibility(View.VISIBLE);
				cardtype.setText(item);
				rl1.setVisibility(View.VISIBLE);
			}
		});
		picker.show();
	}

//完善添加绑定银行卡信息
	@SuppressLint("WrongConstant")
	private void saveBankCard() {
		// With no stored access token the method just returns, and the dismiss call only hides any
		// loading toast already showing.
		if (TextUtils.isEmpty(access_token)) {
			ToastUtils.dismissLoadingToast();
			return;
		}
		// The phone number is only checked when the card was recognised, i.e. flag is not "0".
		if (!flag.equals("0")) {
			//验证输入手机号是不是合法符合
			if (!Utils.isPhoneLegal(pnumber.getText().toString().trim())) {
				ToastUtils.showDialogToast(EditBankCardActivity.this,"请输入正确的手机号");
				return;
			}
		}
		//当手机号合法通过，显示请求网络  提示
		ToastUtils.showLoadingToast(this);
		// The fields sent mirror changeBankCard, except there is no id, so the server creates a
		// record.
		Map<String, Object> map = new HashMap<>();
		map.put(Global.CARDID, cardId);
		//银行卡文字名称
		map.put("bankName",cardtype.getText().toString());
		map.put("cardType",cardTypeString);
		map.put("interBankNo",biInterBankNo);
		//银行卡支行名称
		map.put("subbranchBank", textView2.getText().toString().trim());
		JSONObject object = new JSONObject(map);
		LogUtils.MyAllLogE("//.....绑定object：" + object.toString());
		String url = "https://service.example/server/bankCard/v2/save";
		// Posts the map as a JSON body with the access token as a header; both callbacks run on
		// the UI thread, which is why views are touched directly in them.
		com.zhy.http.okhttp.OkHttpUtils.postString().url(url)
				.content(object.toString()).mediaType(MediaType.parse("application/json"))
				.addHeader(Global.ACCESS_TOKEN, access_token).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				AllApplication.netWorkErrorTips(e.getMessage(), EditBankCardActivity.this.activity);
				ToastUtils.dismissLoadingToast();
				// Confirm is re-enabled on error so the user can retry.
				next.setEnabled(true);
				com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...绑定我的银行卡的onError" + e.getMessage());
			}

			@Override
			public void onResponse(String response, int id) {
				com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...绑定我的银行卡的response" + response);
				next.setEnabled(true);
				ToastUtils.dismissLoadingToast();
				try {
					JSONObject object2 = new JSONObject(response);
					if (object2.optString(Global.RESULT).equals(Global.SUCCESS)) {
						// For an unrecognised card a successful save closes every screen
						// registered in MyActivityCollector; otherwise the flow continues to the
						// reserved-phone page.
						if ("0".equals(flag)) {
							// This is a plain substring test on the raw reply, so any occurrence
							// of "body" takes this branch. It closes the screens at once, while
							// the other branch shows the success toast first and closes them after
							// 1000 ms.
							if (response.contains("body")) {
								String body = object2.optString(Global.BODY);
								if (!TextUtils.isEmpty(body)) {
									CardInforBean cardInforBean = FastJsonUtils.jsonToClass(body, CardInforBean.class);
									String string = cardInforBean.getAffirmButton();
									String string1 = cardInforBean.getCancelButton();
									CharSequence content = cardInforBean.getContent();
								}
								ToastUtils.dismissLoadingToast();
								MyActivityCollector.finishAll();

							}
							else {
								ToastUtils.showLoadingToast2(EditBankCardActivity.this, true);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										ToastUtils.dismissLoadingToast();
										MyActivityCollector.finishAll();
									}
								}, 1000);
							}
						} else {
							ToastUtils.showLoadingToast2(EditBankCardActivity.this, true);
							Intent intent = new Intent(EditBankCardActivity.this,BankCardPhoneActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("pnumber",pnumber.getText().toString());
							bundle.putString("bankName",cardtype.getText().toString());
							bundle.putString("cardtype",cardTypeString);
							bundle.putString("subbranchBank",textView2.getText().toString());
							bundle.putString("cardid",cardId);
							intent.putExtra("message",bundle);
							startActivity(intent);
						}
					} else {
						// A failed result shows the server's message both as a toast and in a
						// single-button dialog.
						if (object2.optString(Global.MESSAGE) != null) {
							ToastUtils.set(EditBankCardActivity.this, object2.optString(Global.MESSAGE));
							DialogUtils.showDialog(EditBankCardActivity.this, "", object2.optString(Global.MESSAGE), "", "确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void chooseCardType() {
		DialogUtils.hideInput(this, rl);
		setPopWindow(R.layout.pickerview);

		TextView cancel =  popview.findViewById(R.id.cancel);
		TextView complete =  popview.findViewById(R.id.complete);
	}

	/**
	 * Fills both option lists through DataModel.initData and shows a linked two-level picker;
	 * confirming writes the bank and card kind into the two labels.
	 */
	private void showOptions() {
		pvOptions = new OptionsPickerView<>(this, R.layout.pickerview_options);
		//选项1
		ProvinceBean.DataModel.initData(options1Items,options2Items);

		//选项2
		pvOptions.setPicker(options1Items, options2Items, true);

		pvOptions.setTitle("");
		pvOptions.setCyclic(false, false, false);
		//设置默认选中的三级项目
		pvOptions.setSelectOptions(0, 0, 1);
		//监听确定选择按钮
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			// option2 indexes the card-kind list that belongs to bank options1, so the two indices
			// must come from the same pick.
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//返回的分别是二个级别的选中位置
				String tx = options1Items.get(options1);
				String tx2 =  options2Items.get(options1).get(option2);
				cardtype.setText(options1Items.get(options1));
				cardtype2.setText(options2Items.get(options1).get(option2));
			}
		});
	}

	/**
	 * Sends a GET with withdrawCategory=1 and the access token; a "success" result closes every
	 * collected screen, and any message is shown as a toast whatever the result.
	 */
	public void seUpdageWithdrawHttp() {
		String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
		com.zhy.http.okhttp.OkHttpUtils.get().url(GlobalConstant.UPDAGEWITHDRAW).addParams("withdrawCategory", "1")
				.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).addHeader(Global.ACCESS_TOKEN, token).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.MyAllLogE("//.....替换银行卡  onError" + e.toString());
						com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(EditBankCardActivity.this,
								getResources().getString(R.string.net_error));
					}

					@Override
					public void onResponse(String response, int id) {
						LogUtils.MyAllLogE("//....替换银行卡 response:" + response);
						BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
						String result = baseBean.getResult();
						if (!TextUtils.isEmpty(result) && result.equals("success")) {
							MyActivityCollector.finishAll();
						}
						if (!TextUtils.isEmpty(baseBean.getMessage())) {
							com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(EditBankCardActivity.this,
									baseBean.getMessage());
						}
					}
				});
	}

	/**
	 * Plain data holder with id, name, description and others; getPickerViewText supplies the name
	 * as the label shown by a picker.
	 */
	public static class ProvinceBean {

		/**
		 * id : 1
		 * name : 黑龙江
		 * description :
		 * others : Heilongjiang
		 */

		private long id;
		private String name;
		private String description;
		private String others;

		public ProvinceBean(long id, String name, String description, String others) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.others = others;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getOthers() {
			return others;
		}

		public void setOthers(String others) {
			this.others = others;
		}

		public String getPickerViewText() {
			return name;
		}

		/**
		 * Builds the linked data for showOptions without any network call.
		 */
		public static class DataModel{
			//非网络获取数据
			public static void initData(ArrayList<String> items1, ArrayList<ArrayList<String>> items2) {
				//选项1
				String[] banks = {"工商银行","农业银行","中国银行","建设银行",
						"招商银行","广发银行","交通银行","浦发银行",
						"光大银行", "北京银行","中信银行","民生银行",
						"兴业银行","平安银行","华夏银行","邮政储蓄银行"};

				// Every bank gets this same list instance, so changing it would change the card
				// kinds shown for all banks.
				ArrayList<String> items2Demo = new ArrayList<>();
				items2Demo.add("储蓄卡");
				items2Demo.add("信用卡");

				// Both lists are cleared first, so repeated calls replace the entries instead of
				// adding to them, and index i stays aligned across the two lists.
				items1.clear();
				items2.clear();
				// Names come from banklist when it has entries; otherwise the same 16 fixed names
				// used by initBankListPicker are used.
				if (banklist != null && banklist.size() > 0) {
					for (int i = 0; i < banklist.size(); i++) {
						//遍历银行对象列表
						String bankName = banklist.get(i).getBankName();
						items2.add(items2Demo);
						items1.add(bankName);
					}
				} else {

					for (int i = 0; i < banks.length; i++) {
						items1.add(banks[i]);
						items2.add(items2Demo);
					}

				}
			}
		}
	}


	class MyBandCard implements MyBandCardInterface {
		public void setBanknames(List<BankNameJB> result) {
		}
		public void setMyBandCardJsonResult(MyBandCardJB result) {
		}
	}

	@Override
	public void setBanknames(List<BankNameJB> result) {

	}

	@Override
	public void setMyBandCardJsonResult(MyBandCardJB result) {

	}

	/**
	 * 请求网络Boss3的Token
	 */

	private class BossTokenCallBack implements OkHttpInterface {
	/**
	 * str2 is the token JSON; if it is empty, only the loading toast is hidden and no list is
	 * requested.
	 */
	public void setHttpResponse(String str1,final String str2) {
		//请求成功隐藏加载框
		ToastUtils.dismissLoadingToast();
		// Time is taken when the reply arrives, so the stored expiry is counted from the response
		// rather than from the request.
		long curSeconds= DateUtils.getTimeSecond();
		if (!TextUtils.isEmpty(str2)) {
			//解析获取token
			Bossbean str = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(
					str2, Bossbean.class);
			//得到token
			String access_token = str.getAccess_token();
			//获取有效时间（秒）
			Integer expires_in = str.getExpires_in();
			//这里添加有效时的当期秒+有效秒就是过期时间
			if (expires_in != null) {//判空防止转换异常
				// For example, curSeconds 5000 with expires_in 3600 stores validTime 8600. When
				// expires_in is null, the old validTime is kept.
				long refreshTime = curSeconds + expires_in;
				ShareUtils.setLong(EditBankCardActivity.this, "validTime", refreshTime);
			}
			if (!TextUtils.isEmpty(access_token)) {
				//这里重新封装一个服务器返回请求头
				ShareUtils.setString(EditBankCardActivity.this, "bossToken", "Bearer " + access_token);
				// The list request is chained only when a token was actually returned; otherwise
				// the user has to tap the bank row again.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getCardType();
					}
				});
			}
		}

	}

	/**
	 * On a network failure the loading toast is hidden and the exception message is shown.
	 */
	@Override
	public void setHttpFailure(String str, Request request, IOException e) {
		ToastUtils.dismissLoadingToast();
		MyApplication.netWorkErrorTips(EditBankCardActivity.this, e.getMessage());
	}
}

	//回调
	private class HttpCardTypeCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object result) {
			ToastUtils.dismissLoadingToast();
			com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//...卡类型数据"+result.toString());
		}

		@Override
		public void onFailure(String mMessage) {

		}
	}

	/**
	 * Handles the update reply from changeBankCard: any server message is shown, and only a
	 * "success" result finishes this screen.
	 */
	private class ChangeCardCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object result) {
			ToastUtils.dismissLoadingToast();
			String response = result.toString();
			com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//.修改了数据response："+response);
			//判断是否修改成功
			//然后关闭当前页面
			//BaseBean 返回码json封装类
			BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
			String result1 = baseBean.getResult();
			String message = baseBean.getMessage();
			if (!TextUtils.isEmpty(message)) {
				ToastUtils.showDialogToast(EditBankCardActivity.this,message);
			}
			if (!TextUtils.isEmpty(result1) && result1.equals("success")) {
				finish();
			}
		}

		@Override
		public void onFailure(String mMessage) {
			// A failure only hides the loading toast; no message is shown.
			ToastUtils.dismissLoadingToast();

		}
	}

	/**
	 * 点击空白处 popup消失 监听器
	 */
	class popupDismissListener implements PopupWindow.OnDismissListener {

		/**
		 * Undoes the dimming set in setCardTypePopWindow whenever the popup closes, whether by a
		 * pick or by an outside tap.
		 */
		@Override
		public void onDismiss() {
			backgroundAlpha(1.0f);
		}
	}
	private void initData() {
	}

	/**
	 * Only result 801 for request 800 from the branch page is used; other results and a null
	 * intent are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("requestCode:"+requestCode);
		com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("resultCode:"+resultCode);
		if (requestCode == 800 && resultCode == 801) {
			if (data != null) {
				//获取支行名称
				biInterBankNo = data.getStringExtra("biInterBankNo");
				String bankName = data.getStringExtra("bankName");
				if (!TextUtils.isEmpty(bankName)) {
					textView2.setText(bankName);
				}
				//判断按键属性
				if (!TextUtils.isEmpty(cardtype.getText().toString()) && (!TextUtils.isEmpty(pnumber.getText().toString())
						||!TextUtils.isEmpty(textView2.getText().toString()))) {
					// Same rule as after a popup pick: enabled when a bank label is shown and
					// either a phone number or a branch is present; otherwise disabled and
					// detached.
					next.setEnabled(true);
					next.setFocusable(true);
					next.setOnClickListener(EditBankCardActivity.this);
				} else {
					next.setEnabled(false);
					next.setFocusable(false);
					next.setOnClickListener(null);
				}
			}
		}

	}
}
