/*
 * Sets a new login password for the number passed in the starting Intent's "phone" extra. Submit
 * runs a chain of local checks on the two entries. It then sends the encrypted, URL-encoded number
 * and password in a GET request and shows a loading dialog until the response arrives. Success
 * opens the login screen, while the back key and the ll1 row both return to CheckingPhoneActivity.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends Activity implements View.OnClickListener{

	private LinearLayout linearLayout;
	private Button button;
	private EditText et_changepw_newpw1,et_changepw_newpw2;
	/**
	 * phone comes from the Intent; phone1 and password1 hold the encrypted, URL-encoded forms
	 * built in setChangePassword.
	 */
	private String phone,phone1,password1;
	/**
	 * Shown after the request is sent and dismissed by either response callback.
	 */
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		setView();
		setListener();
	}

	/**
	 * 功能：获取控件ID
	 */
	private void setView(){
		linearLayout = (LinearLayout) findViewById(R.id.ll1);
		button = (Button) findViewById(R.id.tijiao);
		et_changepw_newpw1 = (EditText) findViewById(R.id.et_changepw_newpw1);
		et_changepw_newpw2  = (EditText) findViewById(R.id.et_changepw_newpw2);
		Intent intent = getIntent();
		// Null if the starting Intent carries no "phone" extra; it is passed on unchecked.
		phone = intent.getStringExtra("phone");
	}
	
	/**
	 * 功能：为控件或界面设置监听
	 */
	private void setListener(){
		linearLayout.setOnClickListener(this);
		button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll1) {
			Intent intent = new Intent(ChangePwdActivity.this,CheckingPhoneActivity.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.tijiao) {
			String password1 = et_changepw_newpw1.getText().toString();
			String password2 = et_changepw_newpw2.getText().toString();
			if(password1==null||password1.equals("")){
				Toast.makeText(ChangePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(password2==null||password2.equals("")){
				Toast.makeText(ChangePwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				return;
			}
			//过滤：密码中包含非法字符
			String regEx = "^[A-Za-z0-9@*$!&_~#\\(\\)]+$";
			boolean bool = Pattern.matches(regEx, password1);
			 if (!bool) {
				 Toast.makeText(ChangePwdActivity.this, "密码中有非法的特殊符号", Toast.LENGTH_SHORT).show();
			     return;
			 } 
			 // Length is tested after the character check, so an accepted password has 6 to 20
			 // characters.
			 int leng = password1.length();
			if(leng<6){
				Toast.makeText(ChangePwdActivity.this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
				return;
			}
			if(leng>20){
				Toast.makeText(ChangePwdActivity.this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Together with isDigit and IsOnly this rejects single-class passwords: "abcdef" fails
			// here, "123456" fails on isDigit, "@@@@@@" fails on IsOnly, and "abc123" passes all
			// three.
			if(isString(password1)){
				Toast.makeText(ChangePwdActivity.this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();	
				return;
			}
			if(isDigit(password1)){
				Toast.makeText(ChangePwdActivity.this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!IsOnly(password1)){
				Toast.makeText(ChangePwdActivity.this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checked last, so the confirmation matters only once the first entry is valid.
			if(!password1.equals(password2)){
				Toast.makeText(ChangePwdActivity.this, "您所输入的新密码与确认密码不同", Toast.LENGTH_SHORT).show();			
				return;
			}
			// The dialog is created after the request starts; the response callbacks run on this
			// thread only after onClick returns, by which time dialog is set.
			setChangePassword(this,phone,password2);
			//加载框
			setDialog();
		}
		
	}
	
	/**
	 * 修改密码
	 * @param context 应用环境
	 * @param phone 手机号
	 * @param password 密码
	 */
	public void setChangePassword(final Context context,String phone,String password){
		AsyncHttpClient client = new AsyncHttpClient();
		// The connect timeout is 60 * 1000 = 60000 ms.
		client.setConnectTimeout(60 * 1000);
		LogUtils.e("TAG", "之前："+phone);
		// If encryption or encoding throws, the exception is only printed and phone1 and password1
		// keep their earlier values, which are null on the first attempt.
		try {
			phone1 = DESCoderUtil.encrypt(phone,"YOUR_DES_KEY");
			password1 = DESCoderUtil.encrypt(password,"YOUR_DES_KEY");
			// URL-encoding lets the encrypted text go into the query string intact.
			phone1 = URLEncoder.encode(phone1,"utf-8");
			password1 = URLEncoder.encode(password1,"utf-8");
			LogUtils.e("TAG", "phone1:"+phone1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = GlobalConstant.urlChangePassword+"?mobiletel="+phone1+"&password="+password1;
		LogUtils.e("TAG", "ChanggePasswordBiz  URL:"+GlobalConstant.urlChangePassword);
		client.get(url,new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] content) {
				
				// Dismissed before parsing so the dialog closes even when the body is not valid
				// JSON.
				if(dialog!=null){
					dialog.dismiss();
				}
				String jsonStr = new String(content);
				//json解析 {"flag":"...","description":"..."}
				LogUtils.e("TAG", "ChanggePasswordBiz:"+jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String flag = jsonObject.getString("flag");
					String description = jsonObject.getString("description");
					// Only the exact flags "success" and "error" produce feedback; any other flag
					// leaves the screen silent with the dialog already closed.
					if(flag != null && flag.equals("success")){
						//修改密码成功
						Toast.makeText(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(ChangePwdActivity.this,LoginActivity.class);
						startActivity(intent);
						finish();
					}
					if(flag != null && flag.equals("error")){
						Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Also reached when flag or description is absent, since getString throws for
					// missing keys.
					e.printStackTrace();
					Toast.makeText(context, "修改密码失败,请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Runs for a failed request or a non-2xx status; the user stays on the form and
				// can submit again.
				Toast.makeText(context,"网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
	}
	
	/******************************* 工具方法 ***********************************/
	/**
	 * 判断是否为字母
	 * @param str
	 * @return
	 */
	public boolean isString(String str) {
        // True only for a non-empty string made up of ASCII letters.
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
	/**
	 * Returns true when at least one character is a letter or digit; "@#$" gives false.
	 */
	public boolean IsOnly(String input){
		boolean false1 = false;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens CheckingPhoneActivity and finishes this screen, the same as tapping ll1.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(ChangePwdActivity.this,CheckingPhoneActivity.class);
		    startActivity(intent);
		    finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 加载框
	 */
	private void setDialog(){
		dialog = new LoadingDialog(this, "正在提交");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
