/*
 * Fetches the certificates available for an id and turns the JSON array into two parallel lists,
 * one of names and one of ids, where matching indexes describe the same certificate. The lists go
 * to the CertArrayInterface listener only when parsing succeeded. A network failure is only
 * logged.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.CertArrayInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateBiz {
	private static List<Integer> certIdArray;
	private static List<String> certNameArray;
	private static String url = "";

	public static void certHttpClient(final CertArrayInterface CertArrayInterface, int id) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		url = GlobalConstant.urlChooseCert + "?id=" + id;
		// The listener must also be a Context, because this cast throws ClassCastException
		// otherwise. The context is used to read the stored token.
		final Context context = (Context) CertArrayInterface;
		String token = ShareUtils.getString(context, "Authorization", null);
		// The Authorization and content-type headers are added only when a non-empty token is
		// stored. Otherwise the request goes out without headers.
		if (!TextUtils.isEmpty(token)) {
			client.addHeader("Authorization", token);
			client.addHeader(GlobalConstant.CONTENT_TYPE,
					GlobalConstant.APPLICATION_JSON);
		}
		client.get(url, new AsyncHttpResponseHandler() {

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String str = new String(response);
				LogUtils.e("TAG", "CertificateBiz  url:" + str);
				getCertArray(str);
				// A parse error leaves both lists null, so the listener is not called. An empty
				// JSON array still reaches the listener as two empty lists.
				if (certNameArray != null && certIdArray != null) {
					CertArrayInterface.setCertArrays(certNameArray, certIdArray);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// On failure the listener is not called.
				Log.i("TAG", "失败了");
			}
		});
	}

	/**
	 * Fills the two static lists in array order. For example,
	 * [{"name":"A","id":3},{"name":"B","id":7}] gives names [A, B] and ids [3, 7]. A missing name
	 * or id key throws JSONException.
	 */
	public static void getCertArray(String json) {
		certNameArray = new ArrayList<String>();
		certIdArray = new ArrayList<Integer>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(json);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String name = jsonObject.getString("name");
					certNameArray.add(name);
					int id = jsonObject.getInt("id");
					certIdArray.add(id);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("TAG", "解析证书出错");
			// Partial results are discarded. Both lists become null, even if earlier entries had
			// parsed.
			certNameArray = null;
			certIdArray = null;
		}
	}
}
