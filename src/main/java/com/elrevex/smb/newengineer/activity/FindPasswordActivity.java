/*
 * Runs a password-recovery screen where the user enters a phone number, an SMS code and a new
 * password. The send-code button gives the phone field and an endpoint to ValidePhoneView to
 * request the SMS code. The finish button checks all three fields locally and then checks
 * connectivity. It then posts a JSON body with the encoded password and closes the screen when the
 * result is a success. initView binds the fields that onClick and findPassword later read, so
 * onCreate must call it first.
 */
package com.elrevex.smb.newengineer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.PwKefuHelpActivity;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends AppCompatActivity implements View.OnClickListener {
	private ValidePhoneView sendCode;
	private LoginEditText phoneEdit;
	private LoginEditText phoneCodeEdit;
	private LoginEditText passwordEdit;
	private Context mContext;
	private Activity activity;
	private TextView backSecretTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        TextView flowTv = (TextView) findViewById(R.id.menu_flowTv);
        flowTv.setText("客服帮助");
        // The title-bar text becomes a help link that opens PwKefuHelpActivity.
        flowTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(FindPasswordActivity.this, PwKefuHelpActivity.class);
				startActivity(intent);
			}
		});
        // Both context fields point at this activity and are read later by the toast calls and the
        // error handler in the request callbacks.
        mContext = this;
        activity = this;
        initView();

    }

    /**
     * Stores the edit fields and the code button in fields, and sends back, finish and send-code
     * clicks to this activity's onClick.
     */
    private void initView() {
		ImageView backTo = (ImageView) findViewById(R.id.backTo);
		backTo.setVisibility(View.VISIBLE);
		backTo.setOnClickListener(this);
		//title
		TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
		allTitleName.setText("密码找回");
		/**
		 * 完成按钮
		 */
		Button findPasswordComplete = (Button) findViewById(R.id.findPasswordComplete);
		findPasswordComplete.setOnClickListener(this);
		/**
		 * 获取验证码按钮
		 */
		sendCode = (ValidePhoneView) findViewById(R.id.sendCode);
		sendCode.setOnClickListener(this);
		/**
		 * 手机号码编辑框
		 */
        phoneEdit = (LoginEditText) findViewById(R.id.phoneEdit);
		/**
		 * 手机验证码编辑框
		 */
		phoneCodeEdit = (LoginEditText) findViewById(R.id.phoneCodeEdit);
		/**
		 * 密码编辑框
		 */
		passwordEdit = (LoginEditText) findViewById(R.id.passwordEdit);
		
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.backTo:finish();break;
		/*
		点击完成进行信息的验证
		 */
		case R.id.findPasswordComplete:
				// Checks run in order: phone format, a code of exactly 4 characters ("123" and
				// "12345" both fail), a non-empty password, then at least 6 characters (6 passes,
				// 5 fails). Each failure shows a toast and returns before any request is made.
				if (!InputCheck.isPhone(phoneEdit.getTextString())) {
					ToastUtils.set(mContext, "请输入正确格式的手机号");
					return;
				}
				if (phoneCodeEdit.getTextString().length() != 4) {
					ToastUtils.set(mContext, "请输入4位验证码!");
					return;
				}
				if (TextUtils.isEmpty(passwordEdit.getTextString())) {
					ToastUtils.set(mContext, "新密码不能为空!");
					return;
				}
				if (passwordEdit.getTextString().length() < 6) {
					ToastUtils.setCenter(mContext, "密码长度需大于6位");
					return;
				}
				// findPassword runs only when a network is available; otherwise a network toast is
				// shown.
				if (NetUtils.isOpenNetwork(this)) {//判断网络是否连接
					findPassword();
				} else {
					ToastUtils.showToastNet(this);
				}

			break;
		case R.id.sendCode:
			if (NetUtils.isOpenNetwork(this)) {//判断网络是否连接

				// The view gets the phone field, the endpoint and the "findpassword" type only
				// after checkPhoneNumber accepts the number.
				if (InputCheck.checkPhoneNumber(this, phoneEdit.getTextString())) {
					sendCode.setEditPhone(phoneEdit);
					sendCode.setUrl("https://boss.service.example/supplier/userRegister/sendSmsCode");
					sendCode.sendPhoneMessage("findpassword");
				}
			} else {
				ToastUtils.showToastNet2(this);
			}
			break;
		}
    }
/**
 * 找回密码（通过手机验证码）
 * */
    private void findPassword(){
	    // The loading toast shown here is dismissed at the start of onResponse.
	    ToastUtils.showLoadingToast(this);
		Map<String, String> findPPDAta = new HashMap<String, String>();
	    // Phone and code are trimmed and userType is fixed to ENGINEER. The new password is
	    // trimmed and passed through DESCoderUtil.encrypt with a fixed key before it is sent.
	    findPPDAta.put(Global.PHONENUMBER, phoneEdit.getTextString().trim());
		findPPDAta.put("userType", "ENGINEER");
					findPPDAta.put(Global.CODE, phoneCodeEdit.getTextString().trim());
		findPPDAta.put(Global.RESET_PASSWORD, DESCoderUtil.encrypt(passwordEdit.getTextString().trim(), "CHANGEME"));
		// The map is turned into a JSONObject and posted as a raw string with the application/json
		// media type.
		JSONObject jsonObject = new JSONObject(findPPDAta);
					OkHttpUtils
					.postString()
					.url("https://boss.service.example/supplier/userRegister/resetPasswordBySms")
					.content(jsonObject.toString())
					.mediaType(MediaType.parse("application/json"))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							// Transport failures pass the exception message and this activity to
							// AllApplication.netWorkErrorTips.
							AllApplication.netWorkErrorTips(e.getMessage(), activity);
						}

						@Override
						public void onResponse(String response, int id) {
							ToastUtils.dismissLoadingToast();
							JSONObject jsonObjectFind = null;
							try {
								jsonObjectFind = new JSONObject(response);
								// Success means the result field equals Global.SUCCESS; the user
								// is told to log in and the screen closes.
								if (Global.SUCCESS.equals(jsonObjectFind.optString(Global.RESULT))) {
									ToastUtils.set(mContext, "找回密码成功,请登录!");
									finish();
								} else {
									String code1 = jsonObjectFind.optString(Global.CODE);
									// Codes -1, -2 and -4 show the server's message, and -3 shows
									// a fixed "password unchanged" text. Any other code shows
									// nothing.
									switch (code1){
										case "-1":
											ToastUtils.set(mContext, jsonObjectFind.optString(Global.MESSAGE));
											break;
										case "-2":
											ToastUtils.set(mContext, jsonObjectFind.optString(Global.MESSAGE));
											break;
										case "-3":
											ToastUtils.set(mContext, "新密码没有发生改变");
											break;
										case "-4":
											ToastUtils.set(mContext, jsonObjectFind.optString(Global.MESSAGE));
											break;
									}
								}

							} catch (JSONException e) {
								// A body that does not parse as JSON produces a generic retry
								// toast.
								e.printStackTrace();
								ToastUtils.set(mContext, "请求数据出错，请重试");
							}

						}
					});
	}
}
