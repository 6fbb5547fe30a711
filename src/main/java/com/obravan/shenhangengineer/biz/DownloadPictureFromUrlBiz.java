/*
 * Downloads image bytes over HTTP and decodes them into Bitmaps for the listener interfaces, and
 * offers a blocking reachability check for an image URL. The general picture and the ID-card back
 * each need one download. The ID-card front download carries the back URL through to its callback,
 * so the receiver can start downloadpictureIdcardBfromUrl. Every failure path reports a null
 * Bitmap.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.obravan.shenhangengineer.interfacelistener.DownLoadIdcardInterface;
import com.obravan.shenhangengineer.interfacelistener.DownLoadPictureInterface;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadPictureFromUrlBiz {

	public static void downloadpicturefromUrl(final Context context, String DowloadUrl,
											  final DownLoadPictureInterface downloadPictureInterface) {
		Log.e("TAG","DownloadPictureFromUrlBiz以运行");
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);// 60秒超时
		LogUtils.e("TAG", "DownloadPictureFromUrlBiz  url2:"+DowloadUrl);
		client.get(DowloadUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// decodeByteArray returns null for bytes that are not a decodable image, such as
				// an error page sent with a success status, so the listener can also get null on
				// success.
				Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				LogUtils.e("TAG", "获取图片"+bm);
				downloadPictureInterface.setBitmap(bm);
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				downloadPictureInterface.setBitmap(null);
			}
		});
	}

	public static void downloadpictureIdcardFfromUrl(final Context context, String DowloadUrlF,
													 final DownLoadIdcardInterface downloadIdcardInterface, final String DowloadUrlB) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		client.get(DowloadUrlF, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				Log.e("TAG", "获取图片"+bm);
				// DowloadUrlB is passed through unchanged on both success and failure, so the
				// back-image step can still run when the front image failed.
				downloadIdcardInterface.setBitmapidcardF(bm,DowloadUrlB);
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				downloadIdcardInterface.setBitmapidcardF(null,DowloadUrlB);
			}
		});
	}

	public static void downloadpictureIdcardBfromUrl(final Context context, String DowloadUrl,
													 final DownLoadIdcardInterface downloadIdcardInterface) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		client.get(DowloadUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// The result is null when the body is not a decodable image.
				Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				Log.e("TAG", "获取图片"+bm);
				downloadIdcardInterface.setBitmapidcardB(bm);
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				downloadIdcardInterface.setBitmapidcardB(null);
			}
		});
	}

	/**
	 * Blocks while it connects and waits for the status code, so it cannot run on the main thread,
	 * where Android throws NetworkOnMainThreadException. Only status 200 gives true; redirects,
	 * other 2xx codes, malformed URLs and I/O errors all give false.
	 */
	public static boolean checkURL(String imgUrl) {
		boolean isConnect = false;
		HttpURLConnection connection = null;
		try {
			// 构造url对象
			URL url = new URL(imgUrl);
			// 打开url连接
			connection = (HttpURLConnection) url
					.openConnection();
			// 获得连接状态码
			int responseCode = connection.getResponseCode();
			// 连接成功，状态码为200
			if (responseCode == HttpStatus.SC_OK) {
				isConnect = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs in finally so the connection is released on both the normal and the exception
			// paths.
			if (connection != null) {
				connection.disconnect();
			}
		}

		return isConnect;
	}

}
