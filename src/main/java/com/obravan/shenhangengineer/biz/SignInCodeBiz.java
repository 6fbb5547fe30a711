/*
 * Requests SMS verification codes. Two methods each DES-encrypt and URL-encode the phone number
 * and send it in a GET to one of two code endpoints. A toast then reports success or failure from
 * the parsed flag. The first method also sends a token made from the fixed id "0"; the second
 * sends only the phone. Both write the encrypted phone into the same static field.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

public class SignInCodeBiz {
	static MyFastjson fastjson = new MyFastjson();
	// 加密
	private static String phone1;
	
	/**
	 * 获取验证码
	 * */
	public static void setSinCode(final Context context, String phone) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// 加密
		try {
			//对手机号进行加密
			phone1 = DESCoderUtil.encrypt(phone, "YOUR_DES_KEY");
			phone1 = URLEncoder.encode(phone1, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The token is made from the fixed id "0", not from any user id.
		String token = GetTokenUtils.getToken("0");
		
		client.get(GlobalConstant.urlCode + "?token=" + token + "&mobiletel=" + phone1, new AsyncHttpResponseHandler() {
			@Override
			// 成功
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				// 用fastjson解析
				SignInJB json = fastjson.setJsonSignIn(str);
				String flag = json.getFlag();
				// Any flag other than "success", null included, shows the failure toast.
				if (flag != null && flag.equals("success")) {
					Toast.makeText(context,"验证码获取成功",Toast.LENGTH_SHORT).show();
				} else  {
					Toast.makeText(context,"验证码获取失败",Toast.LENGTH_SHORT).show();
				} 
			}
			

			@Override
			//失败
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	
	/**
	 * 注册的验证码
	 */
	public static void setSinAuthCode(final Context context, String phone) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// 加密
		try {
			//对手机号进行加密
			phone1 = DESCoderUtil.encrypt(phone, "YOUR_DES_KEY");
			phone1 = URLEncoder.encode(phone1, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Unlike setSinCode, this request carries no token.
		client.get(GlobalConstant.urlAuthCode + "?" + "mobiletel=" + phone1, new AsyncHttpResponseHandler() {
			@Override
			// 成功
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				// 用fastjson解析
				SignInJB json = fastjson.setJsonSignIn(str);
				String flag = json.getFlag();
				if (flag != null && flag.equals("success")) {
					Toast.makeText(context,"验证码获取成功",Toast.LENGTH_SHORT).show();
				} else  {
					Toast.makeText(context,"验证码获取失败",Toast.LENGTH_SHORT).show();
				} 
			}
			

			@Override
			//失败
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
			}
			
		});
	}

}
