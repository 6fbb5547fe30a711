/*
 * Changes the account password in one GET request. It encrypts the old and new passwords with
 * DESCoderUtil, URL-encodes them, and sends them with a token derived from the engineer id. The
 * JSON reply drives a toast, and the listener is notified only when the reply's flag is "success".
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeOldPasswordBiz{
	public static void setChangeOldPassword(final CheckCodeInerface checkCodeInerface, final Context context, String id,
			String oldPW, String newPW) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		try {
			// Encryption comes first, and its output is then URL-encoded so the cipher text stays
			// intact as a query parameter value.
			oldPW = DESCoderUtil.encrypt(oldPW, "SEZNGCDR");
			newPW = DESCoderUtil.encrypt(newPW, "SEZNGCDR");
			oldPW = URLEncoder.encode(oldPW, "utf-8");
			newPW = URLEncoder.encode(newPW, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The token comes from the engineer id through GetTokenUtils and is sent in the query
		// string.
		String token = GetTokenUtils.getToken(id);
		String url = GlobalConstant.urlChangeOldNewPW + "?" + "token=" + token + "&password=" + oldPW + "&repassword="
				+ newPW;
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				LogUtils.e("TAG", "ChangeOldPasswordBiz  string:" + str);
				try {
					JSONObject jsonObject = new JSONObject(str);
					String flag = jsonObject.getString("flag");
					// optString returns an empty string when description is missing, so a failure
					// reply without one shows an empty toast.
					String description = jsonObject.optString("description");

					// Only "success" triggers the listener, with the string "success". Any other
					// flag value only shows the server's description.
					if (flag.equals("success")) {
						Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
						String isSuccess = "success";
						checkCodeInerface.setCheckCodeJsonResult(isSuccess);
					} else {
						Toast.makeText(context, description, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// On a network failure the user sees a toast and the listener is not called.
				Toast.makeText(context, "网络不给力,请检查网络设置", Toast.LENGTH_LONG).show();
			}
		});
	}
}
