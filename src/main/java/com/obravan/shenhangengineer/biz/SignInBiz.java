/*
 * Registers a user. The phone, password and, when it is a valid phone number, the referrer are
 * DES-encrypted and URL-encoded, then sent with the nickname as GET query parameters to the
 * sign-up endpoint. The parsed SignInJB goes to the result interface, and network failure goes to
 * setDeleteFail with a toast. checkPhone picks which branch runs. The encrypted values are kept in
 * static fields that persist from one call to the next.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInBiz {
	public static MyFastjson myFastjson = new MyFastjson();
	/**
	 * These fields are reassigned only when the matching argument is non-null and encryption
	 * succeeds. Otherwise the URL carries whatever the previous call left in them, or null on the
	 * first call.
	 */
	private static String phone1;
	private static String password1;
	private static String refree1;

	public static void setSignIn(final SignInResultInterface siInter,
			final Context context, final String em, final String em_sixin,
			final String username, final String password, final String refree) {

		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		LogUtils.e("TAG", "ZHUCE:  phone:"+em+" username: "+username+"refree:"+refree);
		// 如果有推荐人手机号
		if (SignInBiz.checkPhone(refree) ) {
			
				try {
					if (em != null) {
						// The encrypted text is URL-encoded so it can sit inside a query
						// parameter.
						phone1 = DESCoderUtil.encrypt(em, "YOUR_DES_KEY");
						phone1 = URLEncoder.encode(phone1, "utf-8");
					}
					if (password != null) {
						password1 = DESCoderUtil.encrypt(password, "YOUR_DES_KEY");
						password1 = URLEncoder.encode(password1, "utf-8");
					}
					if (refree != null) {
						refree1 = DESCoderUtil.encrypt(refree, "YOUR_DES_KEY");
						refree1 = URLEncoder.encode(refree1, "utf-8");
					}
				} catch (Exception e1) {
					
					// If encryption throws, the error is only printed and the request below is
					// still sent with the fields' current values.
					e1.printStackTrace();
				}
				// The logged URL leaves out the password parameter.
				LogUtils.e("TAG","SignInBiz  推荐人手机号  加密url："+GlobalConstant.urlSign + "?nickname=" + username + "&mobiletel="
						+ phone1 + "&refree=" + refree1 + "&registerSource=1");
				client.get(GlobalConstant.urlSign + "?nickname=" + username + "&mobiletel="
						+ phone1 + "&password=" + password1 + "&refree=" + refree1 + "&registerSource=1", new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								String str = new String(responseBody);
								LogUtils.e("TAG", "onSuccess 1111zhu:" + str);
								SignInJB jsonSignIn = myFastjson.setJsonSignIn(str);
								siInter.setJsonResult(jsonSignIn);
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								siInter.setDeleteFail();
								Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
								LogUtils.e("TAG", "onFailure  1111zhu::" + String.valueOf(responseBody) + "出错了");
							}
						});
		} else {
			try {
				if (em != null) {
					phone1 = DESCoderUtil.encrypt(em, "YOUR_DES_KEY");
					phone1 = URLEncoder.encode(phone1, "utf-8");
				}
				if (password != null) {
					password1 = DESCoderUtil.encrypt(password, "YOUR_DES_KEY");
					password1 = URLEncoder.encode(password1, "utf-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// In this branch the referrer is not a valid phone number, so it goes into the URL
			// unencrypted and unencoded, e.g. an empty string.
			String url = GlobalConstant.urlSign + "?nickname=" + username + "&mobiletel="
					+ phone1 + "&password=" + password1 + "&refree=" + refree
					+ "&registerSource=1";
		
			// The password segment is cut out of the URL before logging.
			LogUtils.e("TAG", "注册  ：  SignInBiz url:" + url.replace("&password=" + password1, ""));
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String str = new String(responseBody);
					LogUtils.e("TAG", "onSuccess 2222zhu:" + str);
					SignInJB jsonSignIn = myFastjson.setJsonSignIn(str);
					siInter.setJsonResult(jsonSignIn);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					siInter.setDeleteFail();
					LogUtils.e("TAG", "onFailure 22222 zhu::" + String.valueOf(responseBody) + "出错了");
					Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 验证手机号的工具类
	 * 
	 */
	public static boolean checkPhone(String username) {
		// This one 11-digit value is rejected outright, since it would otherwise match the pattern
		// below.
		if (username.equals("11111111111")) {
			return false;
		} else {
			// 验证手机号码
			String phoneRegex = "^(1[0-9])\\d{9}$";
			Pattern p = Pattern.compile(phoneRegex);
			Matcher m = p.matcher(username);
			boolean matches = m.matches();
			if (matches) {
				return true;
			} else {
				return false;
			}
		}
	}

}
