/*
 * Fetches the logged-in user's pictures in two hops. First a GET to a metadata endpoint returns
 * JSON with a flag and image URLs; then DownloadPictureFromUrlBiz downloads the image bytes. The
 * user id is read from the "HasLogin" preferences and defaults to "0" when absent.
 * downloadhandpicture ends in a Bitmap or null for its listener, while downloadIdcardpicture
 * downloads the ID-card front and hands the back URL along so the chain can continue.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.DownLoadIdcardInterface;
import com.obravan.shenhangengineer.interfacelistener.DownLoadPictureInterface;
import com.obravan.shenhangengineer.javabeen.DownloadIdcardPictureJB;
import com.obravan.shenhangengineer.javabeen.DownloadPictureJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class DownloadPictureBiz {
	
	/**
	 * Static and shared by both methods; each call overwrites it before issuing its request,
	 * except as noted for downloadhandpicture.
	 */
	private static String url;

	private static MyFastjson myFastjson = new MyFastjson();

	public static void downloadhandpicture(int type, final Context context, final DownLoadPictureInterface downloadPictureInterface) {
		// 通过sharedperferences读取用户信息
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		String id = sharedPreferences.getString("id", "0");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);// 60秒超时
		// Only type 1 assigns the URL; for any other type the request uses whatever URL an earlier
		// call left in the static field.
		if(type == 1){
			url = GlobalConstant.urldownloadpicture + "?id=" + id+"&flag="+"1";
		}
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String json = new String(bytes);
				LogUtils.e("TAG","....网络获取图片json:"+json);
				DownloadPictureJB downloadPictureJB = myFastjson
						.setJsonDownloadPictureJB(json);

				// If the flag is neither "error" nor "success", the listener is never called.
				if (downloadPictureJB.getFlag().equals("error")) {
					downloadPictureInterface.setBitmap(null);
				}
				if (downloadPictureJB.getFlag().equals("success")) {
					String DowloadUrl;

					DowloadUrl = downloadPictureJB.getUrl();
					// Second hop: the listener gets its Bitmap from DownloadPictureFromUrlBiz, not
					// from here.
					DownloadPictureFromUrlBiz.downloadpicturefromUrl(context,
							DowloadUrl, downloadPictureInterface);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// A network failure reports null, the same as an error flag, so listeners must
				// treat null as "no picture".
				downloadPictureInterface.setBitmap(null);
			}
		});

	}

	public static void downloadIdcardpicture(final Context context,
			final DownLoadIdcardInterface downloadIdcardInterface) {
		Log.e("TAG","DownloadPictureBiz以运行downloadIdcardpicture");
		// 通过sharedperferences读取用户信息
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		String id = sharedPreferences.getString("id", "0");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);// 60秒超时
		// Always targets this endpoint, with no type switch.
		url = GlobalConstant.urlVoController + "?id=" + id;
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String json = new String(bytes) ;
				LogUtils.e("TAG", "网络获取图片json:"+json);
				String DowloadUrlF;
				String DowloadUrlB;
				DownloadIdcardPictureJB downloadPictureJB = myFastjson
						.setJsonDownloadIdcardPictureJB(json);
				// An error flag does nothing, and onFailure below is empty, so in both cases
				// downloadIdcardInterface receives no callback at all.
				if (downloadPictureJB.getFlag().equals("error")) {
				}
				if (downloadPictureJB.getFlag().equals("success")) {
					DowloadUrlF = downloadPictureJB.getIdF();
					DowloadUrlB = downloadPictureJB.getIdB();
					// Only the front image is downloaded here; the back URL is passed through to
					// setBitmapidcardF for the receiver to fetch next.
					DownloadPictureFromUrlBiz.downloadpictureIdcardFfromUrl(
							context, DowloadUrlF,
							downloadIdcardInterface, DowloadUrlB);
				}

			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});

	}
}
