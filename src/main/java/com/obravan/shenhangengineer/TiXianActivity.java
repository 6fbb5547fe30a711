/*
 * Shows a withdrawal screen for the logged-in engineer. On create it reads the stored login id and
 * asks TiXianBiz for the account's withdrawal details, which come back in setTiXianJsonResult and
 * fill the name, decrypted phone, card, bank and amount views. That callback also sets canTixian,
 * which the submit button checks before it compares the amount with the minimum limit, sends the
 * request and shows a loading dialog. setCheckCodeJsonResult or setFail dismisses the dialog, and
 * a "success" result closes the screen. The rules link fetches a NoteBookJB through NoteBookBiz
 * and opens its rule URL in ShowNoticeDetailActivity.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.NoteBookBiz;
import com.obravan.shenhangengineer.biz.TiXianBiz;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.interfacelistener.TiXianInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.TiXianJB;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.melvezo.R;

/**
 * 提现页面
 */
public class TiXianActivity extends AppCompatActivity implements View.OnClickListener, TiXianInterface, CheckCodeInerface, NoteBookInterface {
	private RelativeLayout rl_tixian_back;
	private TextView et_tixian_text;
	private TextView et_tixian_name;
	private TextView et_tixian_card;
	private TextView et_tixian_phone;
	private TextView et_tixian_tixianText;
	private Button bangding;
	private String id_2;
	private String flag;
	private String description;
	private TextView bt_tixian_bank;
	private String bankTypeName;
	private String realname, realname1;
	private String mobiletel, mobiletel1;
	private String bankNo;
	private String moneyLimit;
	private String money1;
	private int beforeLength;
	private int afterLength;
	private int moneyBeforer;
	private boolean isMax = true;
	private int money;
	private TextView tixianguize;
	private int Totalmoney;
	private int moneyTotal;
	/**
	 * 是否可以提现
	 */
	private boolean canTixian;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		initView();
		initData();
		setListener();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		SharedPreferences sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
		// If no id was saved at login, the default "0" is still sent as the account id in the
		// details request.
		id_2 = sp.getString("id", "0");
		TiXianBiz.setTiXianClients(this, id_2);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		rl_tixian_back = (RelativeLayout) findViewById(R.id.rl_tixian_back);
		et_tixian_text = (TextView) findViewById(R.id.et_tixian_text);
		et_tixian_name = (TextView) findViewById(R.id.et_tixian_name);
		et_tixian_card = (TextView) findViewById(R.id.et_tixian_card);
		et_tixian_phone = (TextView) findViewById(R.id.et_tixian_phone);
		et_tixian_tixianText = (TextView) findViewById(R.id.et_tixian_tixianText);
		bt_tixian_bank = (TextView) findViewById(R.id.bt_tixian_bank);
		bangding = (Button) findViewById(R.id.bangding);
		tixianguize = (TextView) findViewById(R.id.tixianguize);
		//输入框不可编辑
		et_tixian_text.setFocusable(false);
		et_tixian_text.setFocusableInTouchMode(false);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		bangding.setOnClickListener(this);
		rl_tixian_back.setOnClickListener(this);
		tixianguize.setOnClickListener(this);
	}

	@Override
	public void setTiXianJsonResult(TiXianJB tiXian) {
		if (tiXian != null) {
			flag = tiXian.getFlag();
			description = tiXian.getDescription();
			// An "error" flag only shows the server description. No fields are filled and
			// canTixian keeps its false default, so the submit button refuses.
			if (flag.equals("error")) {
				Toast.makeText(TiXianActivity.this, description + "", Toast.LENGTH_SHORT).show();
			} else {
				mobiletel = tiXian.getMobiletel();
				realname = tiXian.getRealname();
				money1 = tiXian.getMoney();
				moneyLimit = tiXian.getMoneyLimit();
				if (mobiletel != null) {
					// If decryption throws, mobiletel1 keeps its earlier value, which is null on
					// the first load, so the phone view is cleared below.
					try {
						mobiletel1 = DESCoderUtil.decrypt(mobiletel, "YOUR_DES_KEY");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (mobiletel1 != null) {
					et_tixian_phone.setText(mobiletel1);
				} else {
					et_tixian_phone.setText("");
				}

				if (money1 != null) {
					et_tixian_tixianText.setText(money1 + "");
					et_tixian_text.setText(money1 + "");
				} else {
					// A null money leaves both amount views as they were (empty on first load),
					// and the submit check reads empty text as nothing to withdraw.
					money1 = "";
				}
				if (realname != null) {
					et_tixian_name.setText(realname);
				} else {
					et_tixian_name.setText("");
				}
				bankNo = tiXian.getBankNo();
				bankTypeName = tiXian.getBankTypeName();
				// A null or empty card number opens a dialog whose only button closes the
				// activity, and canTixian false blocks submitting meanwhile.
				if (bankNo != null && !bankNo.equals("")) {
					et_tixian_card.setText(bankNo);
					canTixian = true;
				} else {
					/**
					 * 请先绑定银行卡
					 */
					AlertDialog alertDialog = new AlertDialog.Builder(TiXianActivity.this)
							.setMessage("请先绑定银行卡")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									finish();
								}
							}).create();
					alertDialog.show();
					canTixian = false;
				}
				if (bankTypeName != null) {
					bt_tixian_bank.setText(bankTypeName);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_tixian_back:
				finish();
				break;
			case R.id.bangding:
				if (!canTixian) {
					Toast.makeText(TiXianActivity.this, "没有绑定银行卡，不能提现", Toast.LENGTH_SHORT).show();
					return;
				}
				String tiText = et_tixian_text.getText().toString().trim();
				// Only "", "0" and "0.00" are rejected here. Other zero forms such as "0.0" parse
				// to 0 and are judged by the limit check below.
				if (tiText == null || tiText.equals("") || tiText.equals("0") || tiText.equals("0.00")) {
					Toast.makeText(TiXianActivity.this, "亲，您还无可提现金额", Toast.LENGTH_SHORT).show();
				} else {
					double money = 0;
					Log.e("TAG", "tiText：" + tiText + "moneyLimit:" + moneyLimit);
					// A limit that is null or not a plain decimal counts as 0, so no minimum
					// applies. Example: tiText "50.5" with moneyLimit "100" gives 50.5 < 100 and
					// shows the minimum "100". Text such as "1,000" fails isAmount and counts as
					// 0.
					double limit = moneyLimit != null && isAmount(moneyLimit) ? Double.parseDouble(moneyLimit) : 0;
					money = isAmount(tiText) ? Double.parseDouble(tiText) : 0;
					if (money < limit) {
						Toast.makeText(TiXianActivity.this, "最小提现金额为：" + moneyLimit, Toast.LENGTH_SHORT).show();
					} else {
						LogUtils.e("TAG", "点击了提现了。。。。");
						// The request goes out before the loading dialog is created. The dialog is
						// kept in the field so that setCheckCodeJsonResult or setFail can dismiss
						// it.
						TiXianBiz.setTiXianClients(this, this, id_2, tiText);
						setDialog();
					}
				}
				break;
			case R.id.tixianguize:
				NoteBookBiz.setNoteBook(this);
				break;
		}
	}

	@Override
	public void setCheckCodeJsonResult(String checkCodeJsonResult) {
		if (dialog != null) dialog.dismiss();
		// Any result other than "success", including null, only dismisses the dialog. The screen
		// stays open with no message.
		if (null != checkCodeJsonResult && checkCodeJsonResult.equals("success")) {
			Toast.makeText(TiXianActivity.this, "提现申请提交成功，需要1-2个工作日处理，请注意信息提醒。", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void setResultNoteBook(NoteBookJB noteBookJB) {
		if (noteBookJB != null) {
			String rule = noteBookJB.getRule();
			Intent intent = new Intent(TiXianActivity.this, ShowNoticeDetailActivity.class);
			// The rule text is passed as the "URL" extra together with flag "2" for
			// ShowNoticeDetailActivity.
			intent.putExtra("URL", rule);
			intent.putExtra("flag", "2");
			startActivity(intent);
		}
	}

	@Override
	public void setResultNoteStatusBook(NoteBookStatusJB statusJB) {

	}

	@Override
	public void setFail() {
		if (dialog != null) dialog.dismiss();
		Toast.makeText(TiXianActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 为TextView赋值
	 *
	 * @param textView
	 * @param money
	 */
	public void setTextFormat(TextView textView, String money) {
		// Double.parseDouble throws NumberFormatException for text that is not a number, and the
		// format follows the default locale. Example: "5" becomes "5.00".
		String s = String.format("%.2f", Double.parseDouble(money));
		textView.setText(s);
	}

	/**
	 * 判断是否全部是数字
	 *
	 * @param str
	 * @return
	 */
	private boolean setIsDigit(String str) {
		boolean isDigit;
		//正则表达式，判断字符串是否全部是数字
		String pattern = "[0-9]{1,}";
		isDigit = str.matches(pattern);
		return isDigit;
	}

	/**
	 * 判断是否为金额（整数或带小数）
	 */
	private boolean isAmount(String str) {
		// Accepts digits with an optional fractional part. "12" and "12.5" match, while "12.",
		// ".5", "-1" and "" do not.
		return str.matches("[0-9]+(\\.[0-9]+)?");
	}

	//显示提交中的加载框
	private void setDialog() {
		dialog = new LoadingDialog(this, "正在提交");
		// The loading dialog cannot be closed by touching outside it, so it stays up until a
		// callback dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private Dialog create() {
		return null;
	}
}
