/*
 * Lets a user sign in with an account and password, stores the returned profile, then reports the
 * device's last saved location before closing. A click on the login button checks the network,
 * validates both fields and hands them to LoginBiz with this activity as the LoginResultInterface
 * callback, while a loading dialog is shown. The callback setJsonRestlt either saves the login
 * into the "HasLogin" and "ChangeInformation" preferences and moves on to setMyLoginLocation, or
 * shows an error; setFail covers a request that yields no JSON. setMyLoginLocation sends the
 * stored coordinates to the server and, from its reply, publishes signed-in order ids through
 * GlobalConstant and MainActivity before finishing.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.LoginBiz;
import com.obravan.shenhangengineer.interfacelistener.LoginResultInterface;
import com.obravan.shenhangengineer.javabeen.ArriveSuccessJB;
import com.obravan.shenhangengineer.javabeen.LoginEntity;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements LoginResultInterface {
	protected static final String TAG = "LoginActivity";
	private ImageView iv_activitylogin_user;
	private Button btnLogin;
	private EditText et_login_username;
	private EditText et_login_password;
	private String username;
	private String password;
	/**
	 * Created by setDialog only after a login request is sent; setJsonRestlt and setFail dismiss
	 * it, so they rely on getLogIN having run first.
	 */
	private LoadingDialog dialog;
	private TextView zhuce;// 注册按钮
	private ImageView imageView;
	private TextView wangjimima;// 忘记密码
	/**
	 * Parses the location-report reply in setMyLoginLocation into ArriveSuccessJB items.
	 */
	private MyFastjson fastjson=new MyFastjson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_1);
		// Only warns; the screen still loads, and the login click repeats the check before every
		// attempt.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(LoginActivity.this)) {
			Toast.makeText(LoginActivity.this, "当前没有可用网络！", Toast.LENGTH_LONG)
					.show();
		}
		setView();
		setListener();
	}

	private void setView() {
		zhuce = (TextView) findViewById(R.id.zhuce);
		iv_activitylogin_user = (ImageView) findViewById(R.id.iv_activitylogin_user);
		imageView = (ImageView) findViewById(R.id.fanhui);
		wangjimima = (TextView) findViewById(R.id.textView2);
		btnLogin = (Button) findViewById(R.id.login);
		et_login_username = (EditText) findViewById(R.id.et_login_username);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
	}

	private void setListener() {
		BtnListener btnListener = new BtnListener();
		zhuce.setOnClickListener(btnListener);
		imageView.setOnClickListener(btnListener);
		wangjimima.setOnClickListener(btnListener);
		btnLogin.setOnClickListener(btnListener);
		iv_activitylogin_user.setOnClickListener(btnListener);
	}

	/**
	 * Starts the asynchronous login only when both fields are non-empty; the account is checked
	 * before the password, so account "abc" with an empty password shows the password prompt and
	 * sends nothing.
	 */
	public void getLogIN() {
		username = et_login_username.getText().toString();
		password = et_login_password.getText().toString();
		if (username != null && !username.equals("")) {
			if (password != null && !password.equals("")) {
					LoginBiz.setLogin(LoginActivity.this, username, password,
							this);
					// The request is already handed off here; its result arrives later through
					// setJsonRestlt or setFail, which close this dialog.
					setDialog();

			} else {
				Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 设置进度条显示
	 * */
	public void setDialog() {

		dialog = new LoadingDialog(LoginActivity.this, "正在登录");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 登录结果解析后的回调，成功时保存登录信息
	 * */
	@Override
	public void setJsonRestlt(LoginEntity login) {
		// A non-null mobile number is the only sign of success; any other reply is an error, shown
		// by its description, or by a generic network message when the description is null.
		if (login.getMobiletel() != null) {
			dialog.dismiss();
			SharedPreferences preferences = getSharedPreferences("HasLogin",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isLogin", true);
			editor.putString("id", login.getId());
			editor.putString("mobiletel", login.getMobiletel());
			editor.putString("nickname", login.getNickname());
			LogUtils.e(TAG, "登录的。。。。id：" + login.getId()+"/////degnlu,,,,,,nickname:"+login.getNickname());
			
			
			// The qualification flag goes into a separate preferences file from the login data.
			SharedPreferences preferences2 = getSharedPreferences("ChangeInformation",
					MODE_PRIVATE);
			SharedPreferences.Editor editor2 = preferences2.edit();
			editor2.putInt("zige_flag", login.getIdentiflag());
			// Both editors commit synchronously, so when setMyLoginLocation reads "id" back from
			// "HasLogin" it gets the id saved just above.
			editor2.commit();
			editor.commit();
			
			
			GlobalConstant.personCenterTopersonInfor=true;
			// Run through runOnUiThread so the location step, and the finish() that ends it,
			// happen on the main thread whichever thread delivers this callback.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setMyLoginLocation();
				};
			});
		} else {
			dialog.dismiss();
			String descrip=login.getDescription();
			if (!(descrip==null)) {
				Toast.makeText(LoginActivity.this, descrip, Toast.LENGTH_LONG).show();	
			}else {
				Toast.makeText(LoginActivity.this, "网络不给力,请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 登录的时候保存我的位置信息
	 * */
	public void setMyLoginLocation() {
		// Reads the coordinates and id saved under "HasLogin"; if either coordinate is missing the
		// activity just finishes, otherwise it sends them as query parameters and finishes once
		// the request succeeds or fails.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"HasLogin", MODE_PRIVATE);
		String mylatitude = sharedPreferences.getString("mylatitude", "");
		String mylongitude = sharedPreferences.getString("mylongitude", "");
		
		final String id = sharedPreferences.getString("id", "");
		if(mylatitude.equals("")||mylongitude.equals("")){
			finish();
		}else{
			AsyncHttpClient client = new AsyncHttpClient();
			client.setConnectTimeout(60000);
			// For example id "7", longitude "116.3" and latitude "39.9" give urlMyLocation +
			// "?id=7&longitude=116.3&latitude=39.9".
			String url = GlobalConstant.urlMyLocation + "?id=" + id
					+ "&longitude=" + mylongitude + "&latitude="
					+ mylatitude;
			LogUtils.e(TAG,"login...///url:"+url);
			client.get(url,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int i,
								Header[] headers, byte[] bytes) {
							String str = new String(bytes);
							LogUtils.e(TAG,"登录位置的保存setMyLocationClienturl.."+ "str：" + str);
							List<ArriveSuccessJB> arriveSuccessJBs=fastjson.setJsonArriveSuccessJson(str);
							LogUtils.e(TAG,"登录位置。。。。arriveSuccessJBs:"+(arriveSuccessJBs == null ? 0 : arriveSuccessJBs.size()));
							// Collects, as a comma-separated list, the ids of every returned item
							// whose sign-in flag equals 1; webTimer records whether any matched,
							// and a null list leaves both at their starting values.
							String arriveId = "";
							boolean webTimer = false;
							if(arriveSuccessJBs!=null){
								for(int num=0;num<arriveSuccessJBs.size();num++){
									ArriveSuccessJB arriveSuccessJsonBean =arriveSuccessJBs.get(num);
									Long qoOrderSchIds =arriveSuccessJsonBean.getQoOrderSchIds();
										Integer signInFlag = arriveSuccessJsonBean
												.getSignInFlag();
										if (signInFlag != null
												&& signInFlag == 1) {
											webTimer = true;
											arriveId += qoOrderSchIds + ",";
										}
									}
							}	
							// Each id is appended with a trailing comma, so the last one is
							// stripped: ids 12 and 34 build "12,34," which becomes "12,34".
							if (webTimer) {
								int length = arriveId.length();
								// 获取最后一个字符
								if (length > 1) {
									String lastStr = arriveId.substring(
											length - 1, length);
									LogUtils.e(TAG,"lastStr:"+lastStr);
									if (lastStr.equals(",")) {
										arriveId = arriveId.substring(0,
												length - 1);
										LogUtils.e(TAG,
												"第二次获取的substring："
														+ arriveId);
									}

								}
								// Published only when at least one item matched, so earlier values
								// of GlobalConstant.arriveId and MainActivity.arriveFlag stay as
								// they were otherwise.
								GlobalConstant.arriveId = arriveId;
								MainActivity.arriveFlag = true;
							}
							finish();
						}

						@Override
						public void onFailure(
								int i,
								Header[] headers,
								byte[] bytes,
								Throwable throwable) {
							// A failed report still closes the screen; the login itself was saved
							// before this request was sent.
							LogUtils.e(TAG,"失败了");
							finish();

						}
					});
		}
		

	}

	/**
	 * 验证输入的注册手机号是否合法
	 * */
	public static boolean checkPhone(String phone) {
		// 第一位必定为1，其余十位可以为0-9
		if (phone.equals("11111111111")) {
			// The all-ones number also fits the pattern, so it is refused before the pattern runs;
			// phone must not be null.
			return false;
		}else{
			// Accepts exactly eleven digits with a leading 1: "13800000000" passes, the ten-digit
			// "1380000000" fails.
			Pattern pattern = Pattern.compile("^(1[0-9])\\d{9}$");
			if (pattern.matcher(phone).matches()) {
				return true;
			} else {
				return false;
			}
		}
		
	}

	/**
	 * 登录拿不到json
	 * */
	@Override
	public void setFail() {
		// Reached only after a request started by getLogIN, so the dialog exists here.
		dialog.dismiss();
		Toast.makeText(LoginActivity.this, "网络不给力,请检查网络设置",
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Dispatches by view id for the five views wired in setListener; registration finishes this
	 * screen, while forgotten password leaves it on the back stack.
	 */
	class BtnListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			int viewId = v.getId();
			if (viewId == R.id.zhuce) {//注册
				Intent intent=new Intent();
				intent.setClass(LoginActivity.this, SignInActivity.class);
				startActivity(intent);
				finish();
			} else if (viewId == R.id.fanhui) {//返回
				finish();
			} else if (viewId == R.id.textView2) {//忘记密码
				Intent intents= new Intent(LoginActivity.this,CheckingPhoneActivity.class);
				startActivity(intents);
			} else if (viewId == R.id.login) {//登录
					// Checked on every click, since the network may have changed since onCreate.
					if(IsNetworkAvailableUtil.isNetworkAvailable(getApplicationContext())){
						getLogIN();
					}else{
						Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
					}
			} else if (viewId == R.id.iv_activitylogin_user) {//清除按钮
				// The clear icon empties only the account field; the password is kept.
				et_login_username.setText("");
			}
		}
	}
}
