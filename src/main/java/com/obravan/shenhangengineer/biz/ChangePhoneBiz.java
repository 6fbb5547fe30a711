/*
 * Changes the account phone number in one GET request. It encrypts the new phone, the password and
 * the repeated phone with DESCoderUtil, URL-encodes each value, and sends them with a token
 * derived from the engineer id. The reply is parsed into a SignInJB and always passed to the
 * listener, while a network failure only shows a toast.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.ChangePhoneInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

public class ChangePhoneBiz {
	public static MyFastjson fastjson = new MyFastjson();
	public static SignInJB signInJB = new SignInJB();
	/**
	 * These static fields hold the encrypted, URL-encoded values and are overwritten by each call.
	 */
	private static String mobiletel1;
	private static String password1;
	private static String remobiletel1;

	@SuppressWarnings("static-access")
	public static void setChangePhone(String id, String phone, String pw, String rePhone,
			final ChangePhoneInterface changePhoneInterface, final Context context) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// Each value is encrypted first and then URL-encoded, so the cipher text survives as a
		// query parameter.
		try {
			mobiletel1 = DESCoderUtil.encrypt(phone, "SEZNGCDR");
			password1 = DESCoderUtil.encrypt(pw, "SEZNGCDR");
			remobiletel1 = DESCoderUtil.encrypt(rePhone, "SEZNGCDR");
			mobiletel1 = URLEncoder.encode(mobiletel1, "utf-8");
			password1 = URLEncoder.encode(password1, "utf-8");
			remobiletel1 = URLEncoder.encode(remobiletel1, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String token = GetTokenUtils.getToken(id);
		String url = GlobalConstant.urlChangePhone + "?" + "token=" + token + "&mobiletel=" + mobiletel1 + "&password="
				+ password1 + "&remobiletel=" + remobiletel1;

		client.get(url, new AsyncHttpResponseHandler() {
			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				LogUtils.e("TAG", "setChangePhone string:" + str);

				// The parsed SignInJB is passed on whatever its content, so the listener must
				// check it for success itself. The public static signInJB is replaced on every
				// successful reply.
				signInJB = fastjson.setJsonSignIn(str);
				changePhoneInterface.setChangePhoneResult(signInJB);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// On a network failure the listener is not called.
				Toast.makeText(context, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();

			}
		});
	}
}
