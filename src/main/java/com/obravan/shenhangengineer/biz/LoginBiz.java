/*
 * Checks phone numbers and sends the login request. setLogin DES-encrypts and URL-encodes the
 * password, then sends it with the phone number as a GET query. The parsed LoginEntity goes back
 * through the caller's LoginResultInterface, and any HTTP failure calls its setFail. The URL and
 * the encrypted password sit in static fields that every call overwrites.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;

import com.obravan.shenhangengineer.interfacelistener.LoginResultInterface;
import com.obravan.shenhangengineer.javabeen.LoginEntity;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：登录的网络请求
 */
public class LoginBiz {
	// 电话号码的合法性验证
	public static boolean checkPhone(String phone) {
		// The all-ones number is rejected before the pattern runs, even though the pattern would
		// accept it. A null phone throws here.
		if(phone.equals("11111111111")){
			return false;
		}else {
			// Accepts exactly 11 digits with a leading 1. For example, 13812345678 passes, while
			// 23812345678 or the 10-digit 1381234567 fails.
			Pattern pattern = Pattern.compile("^(1[0-9])\\d{9}$");
			Matcher matcher = pattern.matcher(phone);
			if (matcher.matches()) {
				return true;
			} else {
				return false;
			}
		}
	}
	private static String url = GlobalConstant.urlLoginString;
	public static MyFastjson myFastjson = new MyFastjson();
	private static String mobiletel1;
	private static String password1;
	public static void setLogin(
			final LoginResultInterface myloginter, String mobileTel,
			String password, Context context) {
		AsyncHttpClient async = new AsyncHttpClient();
		async.setConnectTimeout(60000);
		LogUtils.e("TAG", "登录。。。。mobiletel:" + mobileTel);
		password1 = password;
		try {
			// If encryption throws, password1 keeps the plain password. If encoding throws, it
			// keeps the unencoded ciphertext. In both cases only the stack trace is printed and
			// the request is still sent.
			password1 = DESCoderUtil.encrypt(password1, "DES_KEY_PLACEHOLDER");
			password1 = URLEncoder.encode(password1,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The password is URL-encoded so that reserved characters in the ciphertext survive the
		// query string. The phone number is appended as given.
		url = GlobalConstant.urlLoginString + "?nickname=" + mobileTel + "&password=" + password1;
		LogUtils.e("TAG", "load:url: " + GlobalConstant.urlLoginString);
		async.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {

				// Decodes the body with the platform default charset.
				String str = new String(bytes);
				LogUtils.e("TAG", str + "登录的返回信息");
				HashSet<String> tags = new HashSet<String>();
				// login is read on the next line, so this callback reaches setJsonRestlt only when
				// the parser returns a non-null entity.
				LoginEntity login = myFastjson.setJsonLoginEntity(str);
				if (login.getUserReceiveMessage()==1){
					tags.add("open");
				}else {
					tags.add("close");
				}
				myloginter.setJsonRestlt(login);//将解析的结果回调出去
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					// Any error status or network error ends here. The caller learns that login
					// failed, but not why.
					myloginter.setFail();
					LogUtils.e("TAG","LoginBiz  onFailure");
			}
		});
	}
}
