/*
 * Handles what the WeChat client sends back to the app: share results, and login authorisations
 * that it turns into a signed-in session. The request from WeChat arrives through the intent and
 * is passed to onReq or onResp. A successful authorisation starts a chain of HTTP callbacks, each
 * of which starts the next step. The code is exchanged for a WeChat access token (or a cached
 * token is checked or refreshed), the user profile is fetched for its unionid, and that unionid is
 * then either bound to the stored phone number or checked for a binding and used to log in. The
 * unionid and pwchange fields, and many preference entries, carry state between these callbacks,
 * which is why most steps read back what an earlier step saved.
 */
package com.melvezo.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SmsLogParams;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.SupplyToken;
import com.elrevex.smb.newengineer.Bean.WxBindBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.SharedPreferencesUtils;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.Okhttp3Utils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must stay the activity WeChat calls back into, so it implements IWXAPIEventHandler and finishes
 * itself once the chain it started reaches an end.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	/**
	 * Preference keys for the WeChat token data written by saveAccessInfotoLocation and read back
	 * by getAccessToken and refreshAccessToken.
	 */
	private static final String WEIXIN_OPENID_KEY = "weixin_openid_key";
	private static final String WEIXIN_ACCESS_TOKEN_KEY = "weixin_access_token_key";
	private static final String WEIXIN_REFRESH_TOKEN_KEY = "weixin_refresh_token_key";
	private String TAG=	"MyShareBiz";
	private PopupWindow popChangeCompany;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the shared static API object on MainActivity, which loginWeixin and onNewIntent
		// also use, so those rely on this assignment or an earlier one.
		MainActivity.api = WXAPIFactory.createWXAPI(this, MainActivity.WECHAT_ID, false);
		try {
			// Dispatches the launching intent to onReq or onResp; any exception is printed and
			// ignored, leaving the activity open.
			MainActivity.api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// pwchange is read once here and later decides in getUserInfo whether the login result
		// binds WeChat instead of logging in.
		pwchange = ShareUtils.getString(this, Global.CHANGEPW,null);
		activity=this;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery, so a reused instance handles
		// the new callback instead of the old one.
		setIntent(intent);
		MainActivity.api.handleIntent(intent, this);

	}

	@Override
	public void onReq(BaseReq req) {
		// Only the get-message and show-message commands are acted on; any other request type is
		// ignored.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			goToGetMsg();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			// goToShowMsg relies on this cast, so it must only run for the show-message command.
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Share responses always finish the activity, whatever the error code; auth responses
		// finish only on failure.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				LogUtils.e(TAG,"分享 .ErrCode.ERR_OK");
				Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
				// Only a successful share reports to the score endpoint, and only when an app
				// access token is stored.
				initShareScore();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(this, "分享取消!", Toast.LENGTH_SHORT).show();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "分享拒绝!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			finish();
		} else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

			// On ERR_OK the activity is not finished here, because the token, profile and binding
			// callbacks that follow still need it as their context.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.setCenter(this, "您已取消微信登录");
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();

				// The one-time code from SendAuth.Resp is what getAccessToken exchanges for a
				// token when no cached token exists.
				String code = ((SendAuth.Resp) resp).code;
				getAccessToken(code);

				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				Toast.makeText(this, R.string.errcode_unsupported, Toast.LENGTH_LONG).show();
				finish();
				break;
			default:
				Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	}

	/**
	 * Static so other screens can start WeChat login; it needs MainActivity.api to be set already,
	 * since it calls that object directly.
	 */
	public static void loginWeixin(Context mContext) {
		if (!MainActivity.api.isWXAppInstalled()) {
			ToastUtils.showDialogToast(mContext, "您还未安装微信客户端！");
			return;
		}
		//用户在授权界面点击确认登录后，微信客户端会跳转回第三方app，微信终端同时还会将相应的请求结果返回给第三方app。
		//返回该次请求的结果，是否成功。如果成功可获取用于换取token的信息，如果失败可获取错误码
		final SendAuth.Req req = new SendAuth.Req();
		// The snsapi_userinfo scope is what later allows the profile request in getUserInfo.
		req.scope = "snsapi_userinfo";
		req.state = "app_wechat";
		MainActivity.api.sendReq(req);

	}

	private void getAccessToken(String authCode) {

		// "none" is the default that marks no cached token; any other value sends the flow into
		// validation and skips the code exchange.
		String accessToken = ShareUtils.getString(WXEntryActivity.this, WEIXIN_ACCESS_TOKEN_KEY, "none"); //获取保存的accessToken
		String openid = ShareUtils.getString(WXEntryActivity.this, WEIXIN_OPENID_KEY, "");
		if (!"none".equals(accessToken)) {
			isExpireAccessToken(accessToken, openid);
		} else {
			// Builds the code-for-token exchange from the app id, app secret and the auth code,
			// joined as plain query parameters.
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?";
			url += "appid=" + AllApplication.WECHAT_ID;
			url += "&secret=" + AllApplication.WECHAT_SECRET;
			url += "&code=" + authCode;
			url += "&grant_type=authorization_code";
			OkHttpUtils
			.get()
			.url(url)
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					ToastUtils.showDialogToast(WXEntryActivity.this, "获取token失败");
				}
				@Override
				public void onResponse(String response, int id) {
					// Both this exchange and refreshAccessToken end in
					// processGetAccessTokenResult, so they share one path for validation and
					// saving.
					processGetAccessTokenResult(response);
				}
			});
		}
	}

	/**
	 * 判断accessToken是否有效
	 * @param accessToken
	 * @param openid
	 */
	private void isExpireAccessToken(final String accessToken, final String openid) {
		// Checks a cached token against the openid it was issued for; the response is judged by
		// validateSuccess, so a body holding errmsg with "ok" counts as valid.
		String url = "https://api.weixin.qq.com/sns/auth?";
		url += "access_token=" + accessToken;
		url += "&openid=" + openid;
		OkHttpUtils
		.get()
		.url(url)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtils.showDialogToast(WXEntryActivity.this, "获取token失败");
			}
			@Override
			public void onResponse(String response, int id) {
				if (validateSuccess(response)) {
					getUserInfo(accessToken, openid);
				} else {
					// Any body that validateSuccess rejects, such as an errcode with a non-ok
					// errmsg, falls back to the refresh path.
					refreshAccessToken();
				}
			}
		});
	}

	/**
	 * accessToken 过期， 进行刷新，得到可以获取信息的accessToken
	 */
	private void refreshAccessToken() {
		// With no stored refresh token the method returns silently, and nothing further in the
		// chain runs.
		String refreshToken = ShareUtils.getString(WXEntryActivity.this,WEIXIN_REFRESH_TOKEN_KEY,"");
		if (TextUtils.isEmpty(refreshToken)) {
			return;
		}
		String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
		url += "appid=" + AllApplication.WECHAT_ID;
		url += "&grant_type=refresh_token";
		url += "&refresh_token=" + refreshToken;

		OkHttpUtils
		.get()
		.url(url)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtils.showDialogToast(WXEntryActivity.this, "refreshAccessToken登录失败");
				// On a network error the login is started again from the beginning through the
				// WeChat client.
				loginWeixin(WXEntryActivity.this);
			}
			@Override
			public void onResponse(String response, int id) {
				processGetAccessTokenResult(response);
			}
		});
	}


	/**
	 * 获取用户信息
	 * @param access_token
	 * @param openid
	 */
	private void getUserInfo(String access_token, String openid) {
		// Needs a valid token and openid; both callers pass either freshly saved values or a
		// cached pair that passed validation.
		String url = "https://api.weixin.qq.com/sns/userinfo?";
		url += "access_token=" + access_token;
		url += "&openid=" + openid;
		OkHttpUtils
		.get()
		.url(url)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				ToastUtils.showDialogToast(WXEntryActivity.this, "获取用户信息失败");
			}
			@Override
			public void onResponse(String response, int id) {
				Gson gson = new Gson();
				WXUserInfo info = gson.fromJson(response,WXUserInfo.class);

				// The unionid field is stored here and read later by newHomeBindwechat,
				// pwchangeBindwechat and weChatLoginSupply, so they must only run after this
				// callback.
				unionid = info.getUnionid();
				ShareUtils.setString(WXEntryActivity.this, Global.UNIONID, unionid);

				// The "page" preference names the screen that asked for this login;
				// BindWechatJkSupplyCallBack and bindWechatJK clear it after a successful bind.
				String page = ShareUtils.getString(WXEntryActivity.this,"page",null);
				com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("微信获取本地数据 page:"+page);

				com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("微信获取本地数据 pwchange:"+pwchange);
				// Binding is chosen when pwchange equals Global.CHANGEPW or when page is
				// "LookBindWechatActivity"; any other state goes to the bind-status check and
				// login.
				if(pwchange!=null && pwchange.equals(Global.CHANGEPW)){
					pwchangeBindwechatSupply(info.getUnionid());
				}else if(page!=null && page.equals("LookBindWechatActivity")){
					pwchangeBindwechatSupply(info.getUnionid());
				}else{
					newHomeBindwechat();

				}
			}
		});
	}

	/**
	 * Binds the unionid to the phone number saved under Global.PHONENUMBER, sent as a WECHAT
	 * credential for a PERSONAL user.
	 */
	private void pwchangeBindwechatSupply(String unionid) {
		String phone = ShareUtils.getString(WXEntryActivity.this,Global.PHONENUMBER,null);

		Map<String,Object> map = new HashMap<>();

		map.put("credentialKey",unionid);
		map.put("type","WECHAT");
		map.put("mobile",phone);
		map.put("userType","PERSONAL");

		String url = "https://boss.example/supplier/userRegister/bindSecretKey";
		// postTokenType takes care of the request and the token; its outcome comes back through
		// BindWechatJkSupplyCallBack.
		com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(this).postTokenType(url, map,new BindWechatJkSupplyCallBack(),false );
	}

	/**
	 * Ends the binding started by pwchangeBindwechatSupply and always finishes the activity, on
	 * success and on failure.
	 */
	private class BindWechatJkSupplyCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object object) {
			String str = object.toString();
			ToastUtils.dismissLoadingToast();
			SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
			String msg = supplyBean.getMsg();
			supplyBean.getData();
			// On success the binding flag is set to "1" and page is emptied, so the next WeChat
			// login is not routed back into binding.
			if(supplyBean.isSuccess()){
				ToastUtils.showDialogToast(WXEntryActivity.this, "绑定微信成功");
				ShareUtils.setString(WXEntryActivity.this, "isBindWechatAccount", "1");
				ShareUtils.setString(WXEntryActivity.this, "page", "");
			}else{
				ToastUtils.showDialogToast(WXEntryActivity.this, msg);
			}
			finish();
		}

		@Override
		public void onFailure(String error) {
			com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//....绑定微信报错。。onFailure："+error);
			// postTokenType has already shown the network error tip.
			finish();
		}
	}

	/**
	 * The user id sent depends on the stored role: "1001" or "2001" send the EMPLOYEEID value, and
	 * any other role, or none, sends USER_ID.
	 */
	private void bindWechatJK(String unionid){
		Map<String,String> map = new HashMap<>();
		map.put("unionid",unionid);
		String role = ShareUtils.getString(WXEntryActivity.this,Global.ROLE,null);
		if(role!=null && (role.equals("1001")||role.equals("2001"))){
			map.put(Global.USER_ID, ShareUtils.getString(WXEntryActivity.this,Global.EMPLOYEEID,null));
		}else{
			map.put(Global.USER_ID, ShareUtils.getString(WXEntryActivity.this,Global.USER_ID,null));
		}
		// The map is sent as a JSON body, with the stored app access token in the ACCESS_TOKEN
		// header.
		JSONObject jsonObject = new JSONObject(map);
		String url = "https://cloud.example/server/wechatAccount/bindWechatAccount";
		OkHttpUtils
		.postString()
		.url(url).content(jsonObject.toString())
		.mediaType(MediaType.parse(Global.APPLICATION_JSON))
		.addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(WXEntryActivity.this, Global.ACCESS_TOKEN,null))
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				AllApplication.netWorkErrorTips(e.getMessage(),activity);
				finish();
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.optString(Global.RESULT);
					String message = jsonObject1.optString(Global.MESSAGE);
					if(result.equals(Global.SUCCESS)){
						ToastUtils.showDialogToast(WXEntryActivity.this, "绑定微信成功");
						ShareUtils.setString(WXEntryActivity.this, "isBindWechatAccount", "1");
						ShareUtils.setString(WXEntryActivity.this, "page", "");
					}else{
						ToastUtils.showDialogToast(WXEntryActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// finish runs in finally, so the activity closes whether the reply parsed or
					// not.
					finish();
				}
			}
		});
	}

	/**
	 * Posts the unionid field, the stored phone and userType as JSON with no token header; it
	 * relies on getUserInfo having set unionid.
	 */
	private void pwchangeBindwechat() {
		String phone = ShareUtils.getString(WXEntryActivity.this,Global.PHONENUMBER,null);


		String usertype = ShareUtils.getString(WXEntryActivity.this,"userType",null);
		Map<String,String> map = new HashMap<>();

		map.put(Global.UNIONID,unionid);
		map.put(Global.PHONENUMBER,phone);
		map.put("userType",usertype);

		JSONObject jsonObject = new JSONObject(map);


		String url = "https://boss.example/supplier/userRegister/bindSecretKey";
		OkHttpUtils
		.postString()
		.url(url).content(jsonObject.toString())
		.mediaType(MediaType.parse(Global.APPLICATION_JSON))
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				AllApplication.netWorkErrorTips(e.getMessage(),activity);
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.optString(Global.RESULT);
					String message = jsonObject1.optString(Global.MESSAGE);
					if(result.equals(Global.SUCCESS)){
						// The login screen is started before all stored data is cleared and every
						// tracked activity is closed, so the user ends up signed out.
						Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
						startActivity(intent);

						ShareUtils.clearAllData(WXEntryActivity.this);
						ActivityCollector.finishAll();
					}else{
						ToastUtils.setCenter(WXEntryActivity.this, ""+message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Set once in onCreate from preferences and compared with Global.CHANGEPW in getUserInfo.
	 */
	private String pwchange;
	/**
	 * Holds the raw unionid from getUserInfo until weChatLoginSupply replaces it with its encoded
	 * form.
	 */
	private String unionid;
	/**
	 * Asks whether the unionid already has an account; the loading toast shown here is dismissed
	 * by BindCallBack on both outcomes.
	 */
	private void newHomeBindwechat() {
		com.obravan.shenhangengineer.util.OkHttpUtils instance = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(this);
		Map<String, Object> map = new HashMap<>();
		map.put("type","WECHAT");
		map.put("credentialKey",unionid);
		map.put("userType","PERSONAL");

		ToastUtils.showLoadingToast(this);
		instance.postTokenType("https://boss.example/supplier/userRegister/checkBindStatus",map,new BindCallBack(),false);
	}

	private class BindCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object object) {
			// The reply's data flag says whether a binding exists: true goes to weChatLoginSupply
			// and false to the phone binding screen.
			ToastUtils.dismissLoadingToast();
			String str = object.toString();
			com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("微信绑定手机号状态str:"+str);
			WxBindBean wxBindBean = FastJsonUtils.jsonToClass(str, WxBindBean.class);
			String msg = wxBindBean.getMsg();
			boolean data = wxBindBean.isData();
			if(wxBindBean.isSuccess()){
				if(data){//已绑定 调用登录
					weChatLoginSupply();
				}else{//未绑定
					com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//....绑定 跳转到手机号。。。。。");
					// The activity finishes once the bind screen is started, because
					// BindWechatActivity continues the flow from here.
					Intent intent = new Intent(WXEntryActivity.this,BindWechatActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// A reply that is not successful only shows its message; the activity stays open.
				ToastUtils.showDialogToast(WXEntryActivity.this, msg);
			}
		}

		@Override
		public void onFailure(String error) {
			ToastUtils.dismissLoadingToast();
			com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//....微信绑定手机号状态。。onFailure："+error);
		}
	}

	/**
	 * Sends the unionid as a GET parameter; what happens next is decided by how many accounts the
	 * reply lists.
	 */
	private void homeBindwechat() {
		OkHttpUtils
		.get()
		.url("https://boss.example/supplier/userRegister/checkBindStatus")
		.addParams(Global.UNIONID,unionid)
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				AllApplication.netWorkErrorTips(e.getMessage(),activity);
			}
			@Override
			public void onResponse(String response, int id) {
				Log.d("WXXZ",response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String result = jsonObject.optString(Global.RESULT);
					if(result.equals(Global.SUCCESS)){
						Gson gson = new Gson();
						JudgeWeichatBean judgeWeichatBean = gson.fromJson(response, JudgeWeichatBean.class);
						// Appending an empty string turns the count into a string for comparison,
						// so a numeric 1 becomes "1".
						String engineerNum = judgeWeichatBean.getBody().getEngineerNum()+"";
						// The three checks are separate ifs, but each looks for a different value,
						// so at most one runs; any other count does nothing.
						if(engineerNum.equals("0")){
							com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//....绑定 跳转到手机号。。。。。");
							Intent intent = new Intent(WXEntryActivity.this,BindWechatActivity.class);
							startActivity(intent);
							finish();
						}if(engineerNum.equals("1")){
							// With one account, only the first list entry is read; ENGINEER or
							// EMPLOYEE go to weChatLogin, and any other type does nothing.
							String userType = judgeWeichatBean.getBody().getEngineerList().get(0).getUserType();
							//调用登录
							if(userType.equals("ENGINEER")){
								weChatLogin("ENGINEER");
							}else if(userType.equals("EMPLOYEE")){
								weChatLogin("EMPLOYEE");
							}
						}
						// With two accounts, index 1 fills the "p" extras and index 0 the "g"
						// extras, so WechatSelectActivity gets both to choose from.
						if(engineerNum.equals("2")){//2同时是师傅和员工
							Intent intent = new Intent(WXEntryActivity.this,WechatSelectActivity.class);
							String pimgurl = judgeWeichatBean.getBody().getEngineerList().get(1).getHeadPortraitUrl();
							String pnameurl = judgeWeichatBean.getBody().getEngineerList().get(1).getNickName();
							String gimgurl = judgeWeichatBean.getBody().getEngineerList().get(0).getHeadPortraitUrl();
							String gnameurl = judgeWeichatBean.getBody().getEngineerList().get(0).getNickName();
							String pUserType = judgeWeichatBean.getBody().getEngineerList().get(1).getUserType();
							String gUserType = judgeWeichatBean.getBody().getEngineerList().get(0).getUserType();
							Bundle bundle = new Bundle();
							bundle.putString("pImgurl",pimgurl);
							bundle.putString("pNamestr",pnameurl);
							bundle.putString("pUserType",pUserType);
							bundle.putString("gImgurl",gimgurl);
							bundle.putString("gNamestr",gnameurl);
							bundle.putString("gUserType",gUserType);
							intent.putExtras(bundle);
							// The same bundle is passed both as intent extras and as the start
							// options argument.
							startActivity(intent,bundle);
							finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Logs in with the unionid and the app version, then copies the returned profile into
	 * preferences before opening MainActivity.
	 */
	private void weChatLogin(String userType) {

		String url = null;

		String version =null;
		// If the package lookup fails, version stays null and is sent as such.
		try {
			String packageName = getPackageName();
			PackageInfo packinfo = getPackageManager().getPackageInfo(packageName, 0);
			version=packinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// only employee accounts get a login url here
		if(userType.equals("EMPLOYEE")){
			url = "https://cloud.example/api/wechat/employeeLogin";
		}


		com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("weChatLogin 微信来登录了urlx："+url);
		OkHttpUtils.get().url(url).addParams(Global.UNIONID,unionid).addParams("version",version).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				AllApplication.netWorkErrorTips(e.getMessage(),activity);
			}
			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String result = jsonObject.optString(Global.RESULT);
					if (result.equals(Global.SUCCESS)) {
						// The body is a JSON string holding two objects, "zx" and "yx", which Gson
						// maps to LoginReturn.zx and LoginReturn.yx.
						String body = jsonObject.optString(Global.BODY);
						JSONObject jsonObject2 = new JSONObject(body);
						String zxobj = jsonObject2.optString("zx");
						String yxobj = jsonObject2.optString("yx");

						Gson gson = new Gson();
						LoginReturn.zx zx = gson.fromJson(zxobj, LoginReturn.zx.class);
						LoginReturn.yx yx = gson.fromJson(yxobj, LoginReturn.yx.class);

						String access_token = zx.getAccess_token();
						String userId = zx.getUserId();
						// The yx id is only saved when both the object and its id are present.
						if (yx != null && yx.getId() != null) {
							GetUserIdUtil.setUserId(WXEntryActivity.this,yx.getId() );
						}
						// isRealname "1" sets the real-name flag true; any other non-null value
						// sets it false, and null leaves it as it was.
						if (zx.getIsRealname() != null) {
							if (zx.getIsRealname().equals("1")) {
								GetUserIdUtil.setRealName( WXEntryActivity.this,
										true);
							} else {
								GetUserIdUtil.setRealName(WXEntryActivity.this,
										false);
							}

						}

						// Each field is written only when it is non-null, so a field missing from
						// this reply keeps the value stored for any earlier session.
						if (access_token != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ACCESS_TOKEN, access_token);
						}
						if (userId != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.USER_ID, userId);
						}
						if (zx.getPhonenumber() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.PHONENUMBER, zx.getPhonenumber());
						}
						if (zx.getEMail() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.EMAIL, zx.getEMail());
						}
						if (zx.getFullName() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.FULLNAME, zx.getFullName());
						}
						if (zx.getIsRealname() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ISREALNAME, zx.getIsRealname());
						}
						if (zx.getEngineerType() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ENGINEERTYPE, zx.getEngineerType());
						}
						// The region and domain lists store only their size as a string, for
						// example a list of 3 entries is stored as "3", and only when it is not
						// empty.
						if (zx.getOrderRegion() != null) {
							if (zx.getOrderRegion().size() > 0) {
								ShareUtils.setString(WXEntryActivity.this, Global.ORDERTEGION,
										zx.getOrderRegion().size() + "");
							}
						}
						if (zx.getDomainNameList() != null) {
							if (zx.getDomainNameList().size() > 0) {
								ShareUtils.setString(WXEntryActivity.this, Global.DOMAINNAMELIST,
										zx.getDomainNameList().size() + "");
							}
						}
						// Engineer type "2" or "4" sets the flag true; any other value, null
						// included, sets it false.
						if (zx.getEngineerType() != null
								&& (zx.getEngineerType().equals("2") || zx.getEngineerType().equals("4"))) {
							GetUserIdUtil.setEngineerType(WXEntryActivity.this, true);
							ShareUtils.setString(WXEntryActivity.this, Global.ENGINEERTYPE, zx.getEngineerType());
						} else {
							GetUserIdUtil.setEngineerType(WXEntryActivity.this, false);

						}
						if (zx.getIdNumber() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ID_NUMBER, zx.getIdNumber());
						}
						if (zx.getIdCardPicture() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ID_CARD_PICTURE, zx.getIdCardPicture());
						}

						if (zx.getHeadPortrait() != null) {

							ShareUtils.setString(WXEntryActivity.this, Global.HEADPORTRAIT, zx.getHeadPortrait());
							// Roles "1001" and "2001" store headPortraitUrl as the head image, and
							// other roles store headPortrait, in both preference helpers.
							if (zx.getRole() != null
									&& (zx.getRole().equals("1001") || zx.getRole().equals("2001"))) {
								SharedPreferencesUtils.setParam(WXEntryActivity.this, "userHeadImg",
										zx.getHeadPortraitUrl());
								ShareUtils.setString(WXEntryActivity.this,
										"userHeadImg", zx.getHeadPortraitUrl());
							} else {
								SharedPreferencesUtils.setParam(WXEntryActivity.this, "userHeadImg",
										zx.getHeadPortrait());
								ShareUtils.setString(WXEntryActivity.this,
										"userHeadImg", zx.getHeadPortrait());

							}

						}
						if (!TextUtils.isEmpty(zx.getHeadPortrait())) {
							com.elrevex.smb.newengineer.utils.ShareUtils.setString(WXEntryActivity.this, "engineer_owner_head_image", zx.getHeadPortrait());

						}

						if (zx.getSex() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.SEX, zx.getSex());
						}
						if (zx.getWorkLife() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.WORKLIFE, zx.getWorkLife());
						}
						if (zx.getGraduatedSchool() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.GRADUATEDSCHOOL,
									zx.getGraduatedSchool());
						}
						if (zx.getDiscipline() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.DISCIPLINE, zx.getDiscipline());
						}
						if (zx.getEducation() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.EDUCATION, zx.getEducation());
						}
						if (zx.getGraduateTime() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.GRADUATETIME, zx.getGraduateTime());
						}
						if (zx.getIntroduction() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.INTRODUCTION, zx.getIntroduction());
						}
						if (zx.getValidperiod() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.VALIDPERIOD, zx.getValidperiod());
						}
						if (zx.getAcount() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ACOUNT, zx.getAcount());
						}
						if (zx.getHxPassword() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.HXPASSWORD, zx.getHxPassword());
						}
						if (zx.getNickName() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.NICKNAME, zx.getNickName());
						}

						// Unlike the other fields, a missing binding flag is written as null, so a
						// flag from an earlier account does not carry over.
						if (zx.getIsBindWechatAccount() != null) {
							ShareUtils.setString(WXEntryActivity.this, "isBindWechatAccount",
									zx.getIsBindWechatAccount());
						} else {
							ShareUtils.setString(WXEntryActivity.this, "isBindWechatAccount", null);

						}
						if (zx.getBusinessLicenceAuditStatus() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.BUSINESSLICENCEAUDITSTATUS,
									zx.getBusinessLicenceAuditStatus());
						}
						if (zx.getDepartmentId() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.DEPARTMENTID, zx.getDepartmentId());
						}
						if (zx.getEmployeeId() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.EMPLOYEEID, zx.getEmployeeId());
						}
						if (zx.getEnterpriseMark() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ENTERPRISEMARK, zx.getEnterpriseMark());
						}
						if (zx.getEnterpriseName() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ENTERPRISENAME, zx.getEnterpriseName());
						}
						if (zx.getEstablishmentDate() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ESTABLISHMENTDATE,
									zx.getEstablishmentDate());
						}
						if (zx.getLoginName() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.LOGIN_NAME, zx.getLoginName());
						}
						if (zx.getRole() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.ROLE, zx.getRole());
						}
						if (zx.getStaffNum() != null) {
							ShareUtils.setString(WXEntryActivity.this, "staffname", zx.getStaffNum());
						}
						if (zx.getTaxRegistrationAuditStatus() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.TAXREGISTRATIONAUDITSTATUS,
									zx.getTaxRegistrationAuditStatus());
						}
						if (zx.getTaxpayerAuditStatus() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.TAXPAYERAUDITSTATUS,
									zx.getTaxpayerAuditStatus());
						}
						if (zx.getHeadPortraitUrl() != null) {
							ShareUtils.setString(WXEntryActivity.this, Global.HEADPORTRAITURL, zx.getHeadPortraitUrl());
						}
						if (zx.getIsManager() != null) {
							ShareUtils.setString(WXEntryActivity.this, "ismanager", zx.getIsManager());
						}

						// 登录环信服务器
						loginHx();
						// Opened only after every field is stored and the chat login has started,
						// because MainActivity and loginHx read these preferences.
						Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 登录环信服务器
	 */
	protected void loginHx() {
		// Reads the ACOUNT and HXPASSWORD values that weChatLogin has just stored, so it must be
		// called after they are written.
		String user = ShareUtils.getString(WXEntryActivity.this, Global.ACOUNT, null);
		String pwd = ShareUtils.getString(WXEntryActivity.this, Global.HXPASSWORD, null);
		// When either credential is empty, neither the chat login nor the connection listener is
		// set up.
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
			EMClient.getInstance().login(user, pwd, new EMCallBack() {

				@Override
				public void onSuccess() {
					// Groups and conversations are loaded only after a successful login, since
					// they need a signed-in client.
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					com.elrevex.smb.newengineer.utils.LogUtils.MyLogE("=======登录聊天服务器成功！");
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {
					com.elrevex.smb.newengineer.utils.LogUtils.MyLogE("=====登录聊天服务器失败！" + code + ":::" + message);
				}
			});

			// 注册一个监听连接状态的listener
			EMClient.getInstance().addConnectionListener(new MyConnectionListener());
		}

	}

	/**
	 * Reacts to chat connection changes registered by loginHx; onDisconnected moves its work onto
	 * the UI thread with runOnUiThread.
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onDisconnected(final int error) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Disconnects caused by removal of the user or a login on another device skip
					// the network check.
					if (error != EMError.USER_REMOVED && error != EMError.USER_LOGIN_ANOTHER_DEVICE) {
						NetUtils.hasNetwork(WXEntryActivity.this);
					}
				}
			});
		}

		@Override
		public void onConnected() {

		}
	}

	/**
	 * Shared result step for the code exchange and the refresh: a valid body is saved and then
	 * used for the profile request, and an invalid one is parsed as an error and shown.
	 */
	private void processGetAccessTokenResult(String response) {
		Gson gson = new Gson();
		if (validateSuccess(response)) {
			WXAccessTokenInfo info = gson.fromJson(response, WXAccessTokenInfo.class); //保存好getAccessToken数据
			saveAccessInfotoLocation(info);//保存微信用户信息
			getUserInfo(info.getAccess_token(), info.getOpenid());
		} else {
			// The error branch reads the same body as WXErrorInfo and shows its errmsg.
			WXErrorInfo info = gson.fromJson(response, WXErrorInfo.class);
			Log.e("WXEntryActivity.class",info.toString());
			ToastUtils.showDialogToast(WXEntryActivity.this, "错误信息: " + info.getErrmsg());
		}

	}

	/**
	 * The access token, openid and refresh token are saved under the three WEIXIN keys so later
	 * logins can reuse or refresh them.
	 */
	private void saveAccessInfotoLocation(WXAccessTokenInfo info) {
		ShareUtils.setString(WXEntryActivity.this, WEIXIN_ACCESS_TOKEN_KEY, info.getAccess_token());
		ShareUtils.setString(WXEntryActivity.this, WEIXIN_OPENID_KEY, info.getOpenid());
		ShareUtils.setString(WXEntryActivity.this, WEIXIN_REFRESH_TOKEN_KEY, info.getRefresh_token());
	}

	/**
	 * && binds tighter than ||, so a body is valid if it has errmsg with "ok", or if it has
	 * neither errcode nor errmsg. Examples: {"errcode":0,"errmsg":"ok"} passes, a plain token body
	 * passes, and {"errcode":40029,"errmsg":"invalid code"} fails both tests.
	 */
	private boolean validateSuccess(String response) {
		return (response.contains("errmsg") && response.contains("\"ok\"")) ||
				!(response.contains("errcode")) && !(response.contains("errmsg"));
	}

	private void goToGetMsg() {
		getIntent();
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// Assumes the message's media object is a WXAppExtendObject; any other type would throw at
		// this cast.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
	}

	/**
	 * Set to this in onCreate and passed as the context for network error tips in the callbacks.
	 */
	private Activity activity;


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes null to the three WeChat token entries when the activity is destroyed.
		ShareUtils.setString(WXEntryActivity.this, WEIXIN_ACCESS_TOKEN_KEY, null);
		ShareUtils.setString(WXEntryActivity.this, WEIXIN_OPENID_KEY, null);
		ShareUtils.setString(WXEntryActivity.this, WEIXIN_REFRESH_TOKEN_KEY, null);
	}

	/**
	 * Reports a successful share for the stored user; nothing is sent without an app access token.
	 */
	private void initShareScore() {
		String access_token = ShareUtils.getString(WXEntryActivity.this, Global.ACCESS_TOKEN, null);
		String userId = ShareUtils.getString(this,Global.USER_ID,null);
		if(!TextUtils.isEmpty(access_token)){
			String url = "https://cloud.example/server/shareInfo";
			// The user id goes as a query parameter and the token as a header; the response body
			// is not used.
			OkHttpUtils
			.get()
			.url(url)
			.addParams(Global.USER_ID,userId)
			.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
			.addHeader(Global.ACCESS_TOKEN, access_token)
			.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					AllApplication.netWorkErrorTips(e.getMessage(),activity);
				}
				@Override
				public void onResponse(String response, int id) {
				}
			});
		}
	}



	/**
	 * Logs in to the supplier token endpoint with a password-type request, using the bound unionid
	 * as both the credential and the username payload.
	 */
	private void weChatLoginSupply() {
		ToastUtils.showLoadingToast(this);
		// The username is the SmsLogParams object as JSON, URL-encoded, for example a WECHAT login
		// type for a PERSONAL user with the raw unionid.
		SmsLogParams smsLogParams = new SmsLogParams();
		smsLogParams.setLoginType("WECHAT");
		smsLogParams.setUsername(unionid);
		smsLogParams.setUserType("PERSONAL");

		Gson gson = new Gson();
		String jsonString = gson.toJson(smsLogParams);
		com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("AbsBaseActivity。。jsonString111:"+jsonString);
		// The URL-encoded JSON is placed directly into the query string as the username.
		jsonString= URLEncoder.encode(jsonString);
		com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("AbsBaseActivity。。jsonString222:"+jsonString);
		//加密成base64
		unionid = URLEncoder.encode(unionid);
		// The password is the unionid URL-encoded and then passed through Base64.encrypt, for
		// example "ab+c" becomes "ab%2Bc" first. The unionid field keeps this encoded value
		// afterwards, so the JSON above must be built before this.
		unionid = Base64.encrypt(unionid);
		String url ="https://boss.example/supplier/oauth/token?grant_type=password&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&username="+ jsonString+"&password="+unionid;

		Okhttp3Utils utils = Okhttp3Utils.getInstance(this);
		// The result arrives in WechatLoginCallBack, which dismisses the loading toast shown
		// above.
		utils.post(url,new WechatLoginCallBack());
	}

	/**
	 * Stores the returned token set and finishes the activity; an empty body only dismisses the
	 * toast and leaves the activity open.
	 */
	private class WechatLoginCallBack implements FSSCallbackListener<Object> {
		@Override
		public void onSuccess(Object object) {
			String str = object.toString();
			ToastUtils.dismissLoadingToast();
			if(!TextUtils.isEmpty(str)){
				SupplyToken supplyToken = FastJsonUtils.jsonToClass(str, SupplyToken.class);
				String access_token = supplyToken.getAccess_token();
				String token_type = supplyToken.getToken_type();
				String refresh_token = supplyToken.getRefresh_token();
				String expires_in = supplyToken.getExpires_in();
				String scope = supplyToken.getScope();
				// The raw token goes to ACCESS_TOKEN_ONLY and the prefixed form to ACCESS_TOKEN,
				// for example "xyz" is stored as "Bearer xyz".
				if (!TextUtils.isEmpty(access_token)) {
					//个人
					ShareUtils.setString(WXEntryActivity.this, Global.ACCESS_TOKEN_ONLY, access_token);
					access_token = "Bearer " + access_token;
					ShareUtils.setString(WXEntryActivity.this, Global.ACCESS_TOKEN, access_token);
				}

				// Empty values are skipped, so the stored type, refresh token, expiry and scope
				// keep their earlier values.
				if (!TextUtils.isEmpty(token_type)) {
					ShareUtils.setString(WXEntryActivity.this, Global.TOKEN_TYPE, token_type);
				}

				if (!TextUtils.isEmpty(refresh_token)) {
					ShareUtils.setString(WXEntryActivity.this, Global.REFRESH_TOKEN, refresh_token);
				}

				if (!TextUtils.isEmpty(expires_in)) {
					ShareUtils.setString(WXEntryActivity.this, Global.EXPIRES_IN, expires_in);
				}
				if (!TextUtils.isEmpty(scope)) {
					ShareUtils.setString(WXEntryActivity.this, Global.SCOPE, scope);
				}

				// Global.WXTOLOGIN tells other code that this WeChat login finished successfully
				// before the activity closes.
				Global.WXTOLOGIN = true;
				finish();
			}
		}
		@Override
		public void onFailure(String error) {
			ToastUtils.dismissLoadingToast();
			com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("W。。微信登录。。。onFailure:"+error);
			ToastUtils.showDialogToast(WXEntryActivity.this, "微信登录失败");
			finish();
		}
	}
}
