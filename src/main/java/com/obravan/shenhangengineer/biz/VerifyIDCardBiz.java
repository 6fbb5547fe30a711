/*
 * Sends a real-name verification request and reports the outcome asynchronously through toasts and
 * the listener. The GET URL carries a token derived from the user id, the URL-encoded real name,
 * and the ID number after DES encryption and then URL encoding. A "success" flag toasts any server
 * message and then calls the listener. Any other flag only toasts the message. A transport failure
 * shows a fixed network notice.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class VerifyIDCardBiz {
	private static String TAG = "VerifyIDCardBiz";

	/**
	 * One parser instance is shared by every call, and it is used from the response callbacks,
	 * which run after the method has returned.
	 */
	private static MyFastjson fastjson = new MyFastjson();

	/**
	 * 实名认证
	 *
	 * @param inter
	 * @param context
	 * @param userId
	 * @param realName
	 * @param idCard
	 */
	public static void setVerifyIDCardClient(final AboutInterface inter, final Context context, String userId, String realName, String idCard) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The connect timeout is 60 seconds, given as 60,000 ms.
		client.setConnectTimeout(1000 * 60);
		// The values below are encoded here, so the client must not decode and re-encode the URL.
		client.setURLEncodingEnabled(false);
		LogUtils.e(TAG, "/////ID:" + userId);
		/** 获取令牌 **/
		String token = GetTokenUtils.getToken(userId);
		/** 加密 身份证号 **/
		String desID = DESCoderUtil.encrypt(idCard, "YOUR_KEY");
		/** 拼接 Url */
		String url = GlobalConstant.urlShimingVerify + "?token=" + token + "&realname=" + Uri.encode(realName) + "&idcard=" + Uri.encode(desID);
		// The log prints only the base endpoint, so the token and the encrypted ID are left out of
		// it.
		LogUtils.e(TAG, "实名认证的url：" + GlobalConstant.urlShimingVerify);
		// The request runs asynchronously, so the method returns before either callback fires. The
		// caller learns the result only through toasts and inter.
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e(TAG, "/////onSuccess..str：" + str);
				// The flag and the description are both read from this one parsed object.
				JsonObjectBiz myGongJB = fastjson.setJsonObjectJson(str);

				/** 认证结果 **/
				String result = myGongJB.getFlag();
				/** 信息提醒 **/
				String message = myGongJB.getDescription();

				// Only the exact flag "success" counts as passed. Every other value falls to the
				// else branch, which never notifies inter.
				if (result.equals("success")) {
					if (message != null && !message.equals("")) {
						ToastUtils.setToastActivity(context, message, Toast.LENGTH_SHORT);
					}
					// On success the empty string is the only signal sent to the listener, and it
					// is sent after any toast.
					inter.setAboutUrl("");
				} else {
					if (message != null && !message.equals("")) {
						ToastUtils.setToastActivity(context, message, Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// no body arrives when the network itself fails
				String str = responseBody == null ? "" : new String(responseBody);
				LogUtils.e(TAG, "//////onFailure..str:" + str);
				// The user sees the same notice whatever the status code, and inter is not told of
				// the failure.
				ToastUtils.setToastActivity(context, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT);
			}
		});
	}
}
