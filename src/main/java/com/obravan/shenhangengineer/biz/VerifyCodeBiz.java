/*
 * Checks an SMS verification code against one of two server endpoints, urlCodeCheck or
 * urlAuthCodeCheck. The DES-encrypted, URL-encoded mobile number and the code are sent as query
 * parameters. The raw response text goes to CheckCodeInerface.setCheckCodeJsonResult for the
 * caller to parse. On failure both methods only show the request_error toast and never call the
 * listener.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

public class VerifyCodeBiz {
	/**
	 * Shared by both methods and overwritten on each call; an encryption or encoding exception
	 * leaves the previous call's value in place.
	 */
	private static String mobiletel1;
	public static void CheckVerifyCode(final Context context,final CheckCodeInerface inter, final String mobile,String verifyCode)
	{
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.setConnectTimeout(60 * 1000);	
		try {
			mobiletel1 = DESCoderUtil.encrypt(mobile, "YOUR_DES_KEY");
			mobiletel1 = URLEncoder.encode(mobiletel1, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// verifyCode goes into the URL as given, while the mobile value has already been encrypted
		// and URL-encoded.
		String url = GlobalConstant.urlCodeCheck+"?mobiletel="+mobiletel1+"&verifyCode="+verifyCode;
		LogUtils.e("TAG", "验证码校验的接口 VerifyCodeBiz  url:" + url);
		mClient.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String getStr = new String(responseBody);
				LogUtils.e("TAG", "验证码校验的接口 VerifyCodeBiz  getStr:" + getStr);
				// The unparsed body is handed over as is, whatever the HTTP-level success.
				inter.setCheckCodeJsonResult(getStr);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				LogUtils.e("TAG", "验证码校验的接口 VerifyCodeBiz  onFailure:");
				// The listener is not told, so a caller waiting on setCheckCodeJsonResult gets no
				// reply on failure.
				Toast.makeText(context, R.string.request_error,Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same flow as CheckVerifyCode, aimed at urlAuthCodeCheck and without logging.
	 */
	public static void CheckJudgeAuthCode(final Context context,final CheckCodeInerface inter, final String mobile,String verifyCode)
	{
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.setConnectTimeout(60 * 1000);
		try {
			mobiletel1 = DESCoderUtil.encrypt(mobile, "YOUR_DES_KEY");
			mobiletel1 = URLEncoder.encode(mobiletel1, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = GlobalConstant.urlAuthCodeCheck+"?mobiletel="+mobiletel1+"&verifyCode="+verifyCode;
		mClient.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String getStr = new String(responseBody);
				inter.setCheckCodeJsonResult(getStr);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				Toast.makeText(context, R.string.request_error,Toast.LENGTH_SHORT).show();
			}
		});
	}
}
