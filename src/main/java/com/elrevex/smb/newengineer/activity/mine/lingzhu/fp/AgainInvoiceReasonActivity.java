/*
 * Collects a reason for cancelling or reapplying an invoice and posts it as JSON. The intent's
 * "flag" extra chooses the endpoint: "cancel" picks the cancel request and shows the mRbNoNeed
 * option, while any other value or no flag picks reapply and hides it. Two listeners drive the
 * commit button: the radio group listener and the other-reason text watcher. mStrAgainReason holds
 * the checked button's label until submit, when typed text replaces it if the other-reason option
 * is checked. On server success the activity returns result code 101 and finishes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class AgainInvoiceReasonActivity extends AbsBaseActivity
{
	private RadioButton mRbWrongName;
	private RadioButton mRbWrongTax;
	private RadioButton mRbWrongMoney;
	private RadioButton mRbNoNeed;
	private RadioButton mRbOtherReason;
	private EditText mEtOtherReason;
	private RadioGroup mRgReasons;
	private LinearLayout mLlOtherReason;
	private BottomCornerView mBottomCommit;
	/**
	 * Label text of the most recently checked radio button. It stays null until a button is
	 * checked.
	 */
	private String mStrAgainReason;
	private String mInvoiceId;
	/**
	 * Chosen in initDatas from the flag extra. It stays null when the intent carries no extras.
	 */
	private String mNetUrl;

	@Override
	protected void initView() {
		super.initView();
		mRbWrongName = (RadioButton) byView(R.id.activity_again_invoice_reason_rb1);
		mRbWrongTax = (RadioButton) byView(R.id.activity_again_invoice_reason_rb2);
		mRbWrongMoney = (RadioButton) byView(R.id.activity_again_invoice_reason_rb3);
		mRbNoNeed = (RadioButton) byView(R.id.activity_again_invoice_reason_rb4);
		mRbOtherReason = (RadioButton) byView(R.id.activity_again_invoice_reason_rb5);
		mEtOtherReason = ((EditText) byView(R.id.activity_again_invoice_reason_et));
		// mBottomCommit is assigned further down, but this watcher only fires on later edits, so
		// it is set by then. Any text of length greater than 0 enables commit, and an empty field
		// disables it.
		mEtOtherReason.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mBottomCommit.setEnabled(true);
				} else {
					mBottomCommit.setEnabled(false);
				}
			}
		});
		mLlOtherReason = (LinearLayout) byView(R.id.activity_again_invoice_reason_ll);
		mRgReasons = (RadioGroup) byView(R.id.activity_again_invoice_reason_rg);
		mBottomCommit = (BottomCornerView) byView(R.id.activity_again_invoice_reason_btn_commit);
		mBottomCommit.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		setTabTitleText("选择原因");
		setTabBackVisible(true);
		// Commit starts disabled until a reason is chosen.
		mBottomCommit.setEnabled(false);
		// Shows the free-text container only while the other-reason button is checked.
		mRbOtherReason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mLlOtherReason.setVisibility(View.VISIBLE);
				} else {
					mLlOtherReason.setVisibility(View.GONE);
				}
			}
		});
		mRgReasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is found by its id, and its visible label becomes the reason.
				// For "其他原因", commit depends on whether the trimmed input is non-empty. For any
				// other button it depends on that button being checked.
				RadioButton Reason = (RadioButton) findViewById(checkedId);
				mStrAgainReason = Reason.getText().toString();
				if (mStrAgainReason.equals("其他原因")) {
					if (mEtOtherReason.getText().toString().trim().length() > 0) {
						mBottomCommit.setEnabled(true);
					} else {
						mBottomCommit.setEnabled(false);
					}
				} else {
					if (Reason.isChecked()) {
						mBottomCommit.setEnabled(true);
					} else {
						mBottomCommit.setEnabled(false);
					}
				}
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mInvoiceId = bundle.getString("invoiceId");
				String flag = bundle.getString("flag");
				// For example, flag "cancel" selects the cancel request and shows the no-need
				// option, while flag "x" or a null flag selects the reapply request.
				if (!TextUtils.isEmpty(flag) && flag.equals("cancel")){
					mNetUrl = "https://api.invoice-service.example/v3/invoice/team/apply/cancel";
					mRbNoNeed.setVisibility(View.VISIBLE);
				}else {
					mNetUrl = "https://api.invoice-service.example/v3/invoice/team/reApply";
					mRbNoNeed.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_again_invoice_reason_btn_commit:
				againInvoiceCommit();
				break;
		}
	}

	private void againInvoiceCommit() {
		String mycarToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
		// Besides network and token, a missing invoice id also stops the submit with the network
		// error dialog.
		if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(mycarToken) || TextUtils.isEmpty(mInvoiceId)){
			ToastUtils.showDialogToast(this, R.string.net_error);
			return;
		}
		// When free text is chosen, the trimmed input replaces the button label as the reason.
		if (mRbOtherReason.isChecked()){
			mStrAgainReason = mEtOtherReason.getText().toString().trim();
		}
		// An empty reason aborts. The prompt to type a reason appears only for the other-reason
		// case, and otherwise the method returns silently.
		if (TextUtils.isEmpty(mStrAgainReason)) {
			if (mRbOtherReason.isChecked()){
				ToastUtils.showDialogToast(this, "请输入具体原因");
			}
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("consumerAgainReason", mStrAgainReason);
		map.put("invoiceId", mInvoiceId);
		// Both endpoints receive the same body. For typed text "X", cancelReason becomes
		// "其他原因(X)", while consumerAgainReason holds just "X".
		map.put("cancelReason", mRbOtherReason.isChecked() ? "其他原因("+mStrAgainReason+")" : mStrAgainReason);
		JSONObject jsonObject = new JSONObject(map);
		// The JSON map is sent as a raw string body with the access token header. No loading toast
		// is shown for this request.
		OkHttpUtils.postString().url(mNetUrl)
				.content(jsonObject.toString())
				.mediaType(MediaType.parse(Global.APPLICATION_JSON))
				.addHeader(Global.ACCESS_TOKEN, mycarToken)
				.build()
				.execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id) {
						AllApplication.netWorkErrorTips(e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							String resultCode = jsonObject.optString(Global.RESULT);
							String resultMessage = jsonObject.optString(Global.MESSAGE);
							if (resultCode.equals(Global.SUCCESS)) {
								ToastUtils.showDialogToast(AgainInvoiceReasonActivity.this, "提交成功");
								// Result code 101 lets the calling screen tell that a reason was
								// submitted.
								setResult(101);
								finish();
							} else {
								ToastUtils.showDialogToast(AgainInvoiceReasonActivity.this, resultMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showDialogToast(AgainInvoiceReasonActivity.this, R.string.net_error);
						}
					}
				});
	}

	@Override
	protected int setLayout() {return R.layout.activity_again_invoice_reason;}
}
