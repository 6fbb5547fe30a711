/*
 * Lets a logged-in user rebind the account to a new mobile number in two asynchronous rounds.
 * Tapping the code button validates the new number and asks the server whether it is already
 * registered; an SMS code is requested and the 60-second countdown started only if it is not.
 * Tapping submit validates every field locally and then verifies the code; only a successful
 * verification leads to the rebind request. The fields phone_old, phone_pass, phone_new and
 * getphone are filled on the click path and read later by the callbacks, so each callback depends
 * on an earlier click. On success the new number is encrypted and stored under the same preference
 * key the screen reads at startup.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.ChangePhoneBiz;
import com.obravan.shenhangengineer.biz.CheckMyPhoneBiz;
import com.obravan.shenhangengineer.biz.SignInCodeBiz;
import com.obravan.shenhangengineer.biz.VerifyCodeBiz;
import com.obravan.shenhangengineer.interfacelistener.ChangePhoneInterface;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.CheckPhoneIsSignInInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.melvezo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号码
 */
public class ChangePhoneActivity extends Activity implements View.OnClickListener,CheckCodeInerface,ChangePhoneInterface,CheckPhoneIsSignInInterface{

	private ImageView back;
	private Button buttonLogin,huoqu;
	private EditText et_changephone_authcode,et_changephone_pass,et_changephone_new;
	private TextView  et_changephone_old;
	/**
	 * Created once in onCreate, started after a code request is sent, and cancelled in onDestroy.
	 */
	private TimeCount time;//计时器
	/**
	 * Filled by changePhone (phone_pass also by getPhoneCode) and read afterwards by the
	 * verification and rebind callbacks.
	 */
	private String pwd_old,phone_pass,phone_new,phone_old;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		// 60000 ms in total with 1000 ms ticks gives a countdown of about sixty one-second steps
		// on the code button.
		time = new TimeCount(60000, 1000);
		setView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks from updating the button after the screen is gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 功能：获取控件ID
	 */
	private void setView() {
		findViewById(R.id.ll_changephone).setVisibility(View.VISIBLE);
		back = (ImageView) findViewById(R.id.fanhui);
		buttonLogin = (Button) findViewById(R.id.denglu);
		et_changephone_old = (TextView) findViewById(R.id.et_changephone_old);
		et_changephone_pass = (EditText) findViewById(R.id.et_changephone_pass);
		et_changephone_new = (EditText) findViewById(R.id.et_changephone_new);
		et_changephone_authcode = (EditText) findViewById(R.id.et_changephone_authcode);
		huoqu = (Button) findViewById(R.id.huoqu);
		// The stored number is encrypted; it is decrypted with the same key that
		// setChangePhoneResult uses to encrypt the new number, so the two must stay in step.
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		String phone = sharedPreferences.getString("mobiletel", "");
		try {
			// If decryption throws, the exception is only printed and the raw stored string is
			// shown unchanged.
			phone = DESCoderUtil.decrypt(phone,"YOUR_DES_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		et_changephone_old.setText(phone);
		pwd_old = sharedPreferences.getString("password", "");
	}

	/**
	 * 功能：为控件或界面设置监听
	 */
	private void setListener(){
		back.setOnClickListener(this);
		buttonLogin.setOnClickListener(this);
		huoqu.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fanhui) {
			finish();
		} else if (id == R.id.denglu) {
			changePhone();
		} else if (id == R.id.huoqu) {
			getPhoneCode();
		}
		
	}

	/**
	 * 改绑手机号码
	 */
	private void changePhone(){		
		// The old number comes from the read-only field filled in setView, so it is empty only
		// when nothing was stored.
		phone_old = et_changephone_old.getText().toString().trim();
		phone_pass = et_changephone_pass.getText().toString();
		phone_new = et_changephone_new.getText().toString();		
		if(phone_old==null||phone_old.equals("")){
			Toast.makeText(ChangePhoneActivity.this, "旧手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}		
		if(phone_pass==null||phone_pass.equals("")){
			Toast.makeText(ChangePhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}		
		if(phone_new==null||phone_new.equals("")){
			Toast.makeText(ChangePhoneActivity.this, "请输入新绑定手机号码", Toast.LENGTH_SHORT).show();
			return;
		}		
		String authcode = et_changephone_authcode.getText().toString().trim();
		if(authcode==null||authcode.equals("")){
			Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a minimum length is enforced here: a 7-character code passes and is left to the
		// server check.
		if(authcode.length()<6){
			Toast.makeText(ChangePhoneActivity.this, "验证码的长度不能少于6", Toast.LENGTH_SHORT).show();
			return;
		}
		// getPhoneCode makes the same check, but the new-number field can be edited after a code
		// was requested, so it is repeated before submitting.
		if(phone_new.equals(phone_old)){
			Toast.makeText(ChangePhoneActivity.this, "新绑定手机号与当前绑定手机号不能相同", Toast.LENGTH_SHORT).show();
			return;
		}
		Log.e("TAG", "验证码校验");
		// The result arrives in setCheckCodeJsonResult; the password check and the rebind request
		// happen there.
		VerifyCodeBiz.CheckJudgeAuthCode(this, this, phone_new, authcode);
		
	}

	/*
	 * 倒计时处理
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button so the user can request another code once the 60 seconds end.
			huoqu.setText(" 重新获取 ");
			huoqu.setClickable(true);
			huoqu.setBackgroundResource(R.drawable.juxing_lanse_1x);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button is made unclickable on every tick, so no second code request can start
			// while the countdown runs.
			huoqu.setBackgroundResource(R.drawable.juxing_lanse_1x);
			huoqu.setClickable(false);
			// Integer division drops the fraction, e.g. 45300 ms left shows 45.
			huoqu.setText(" " + millisUntilFinished / 1000
					+ "秒后重新获取 ");

		}
	}
	
	/**
	 * 获取验证码
	 */
	public void getPhoneCode() {
		String oldphone = et_changephone_old.getText().toString().trim();
		// Kept in a field because setCheckPhoneIsSignIn later sends the code to this number.
		getphone = et_changephone_new.getText().toString().trim();

		phone_pass = et_changephone_pass.getText().toString();
		if (null == getphone || getphone.equals("")) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else {
			// checkPhone is only reached with a non-empty string, so its equals call never sees
			// null.
			if (!checkPhone(getphone)) {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				// oldphone comes from trim() and so is never null; the inner comparison is what
				// stops a code request for the current number.
				if(oldphone != null){
					if(getphone.equals(oldphone)){
						Toast.makeText(this, "新绑定手机号与当前绑定手机号不能相同", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The registration check answers through setCheckPhoneIsSignIn or setFail.
				CheckMyPhoneBiz.setCheckMyPhone(this,this,getphone);
			}
		}
	}

	private String getphone;

	private boolean isSign = true;

	/*
	 * json解析 {"flag":"...","description":"..."}
	 */

	@Override
	public void setCheckCodeJsonResult(String jsonStr) {
		// These defaults stay empty if the JSON cannot be parsed, which sends control to the else
		// branch and a toast with an empty description.
		String flag = "";
		String description = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			flag = jsonObject.getString("flag");
			description = jsonObject.getString("description");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if("success".equals(flag)){
			// Allows only letters, digits and @*$!&_~#(); e.g. "abc123" passes, while "abc 123"
			// fails on the space.
			String regEx = "^[A-Za-z0-9@*$!&_~#\\(\\)]+$";
			boolean bool = Pattern.matches(regEx, phone_pass);
			 if (!bool) {
				 Toast.makeText(ChangePhoneActivity.this, "密码输入错误", Toast.LENGTH_SHORT).show();
			     return;
			 } 
			//请求改绑
			 SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		     // A missing id falls back to "0" and is still sent.
		     String id = sharedPreferences.getString("id", "0");
		     // Sends the values captured by changePhone when submit was tapped; the answer comes
		     // back in setChangePhoneResult.
		     ChangePhoneBiz.setChangePhone(id,phone_old, phone_pass, phone_new, this,this);
		}else {
			Toast.makeText(ChangePhoneActivity.this, description, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setChangePhoneResult(SignInJB jb) {
		if(jb.getFlag().equals("success")){
			//修改成功
			SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			String mobiletel = phone_new;
			//加密手机号码
			mobiletel = DESCoderUtil.encrypt(mobiletel,"YOUR_DES_KEY");
			editor.putString("mobiletel", mobiletel);
			// commit writes synchronously, so the new number is saved before finish runs.
			editor.commit();
			Toast.makeText(ChangePhoneActivity.this, "重新绑定成功", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			String description = jb.getDescription();
			// A failed result without a description shows nothing.
			if(description != null){
				Toast.makeText(ChangePhoneActivity.this,description, Toast.LENGTH_SHORT).show();
				
			}
		}
	}
	
	/******************************* 工具方法 ***********************************/
	/**
	 * 校验手机号：以1开头的11位数字，排除11111111111
	 */
	public static boolean checkPhone(String phone) {
		// Tested before the pattern because this value would otherwise match it.
		if(phone.equals("11111111111")){
			return false;
		}
		// Accepts exactly 11 digits starting with 1: "13800001111" passes, while "1380000111" (10
		// digits) and "23800001111" fail.
		Pattern pattern = Pattern
				.compile("^(1[0-9])\\d{9}$");
		Matcher matcher = pattern.matcher(phone);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否为字母
	 * @param str
	 * @return
	 */
	public boolean isString(String str) {
        // The + needs at least one character, so an empty string returns false.
        return str.matches("[a-zA-Z]+");
    }
	/**
	 * 判断是否为全数字
	 * @param str
	 * @return
	 */
	public boolean isDigit(String str) {
        return str.matches("[0-9]{1,}");
    }
	public boolean IsOnly(String input){
		boolean false1 = false;
		// Once any letter or digit is seen the flag stays true, e.g. "@@a" gives true, while "@@@"
		// or an empty string gives false.
		for(int i=0;i<input.length();i++){
			if(Character.isDigit(input.charAt(i))){
				false1 = true;
			}
			if(Character.isLetter(input.charAt(i))){
				false1 = true;// 字母
			}
		}
		return false1;
	}
	
	@Override
	public void setCheckPhoneIsSignIn(String jsonStr) {
		// The service signals an already registered number with the literal string "error"; any
		// other reply counts as free.
		if(jsonStr.equals("error")){//该手机号已经注册
			Toast.makeText(this,"该手机号已注册，不能获取验证码", Toast.LENGTH_SHORT).show();
		}else{
			SignInCodeBiz.setSinAuthCode(this,getphone);
			// The timer starts right after the request is sent without waiting for its outcome, so
			// the button stays locked for 60 seconds either way.
			time.start();// 开始计时
		}
	}

	@Override
	public void setFail() {
		// Shows a generic network message and leaves the timer and fields as they are.
		Toast.makeText(this,"网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
	}

}
