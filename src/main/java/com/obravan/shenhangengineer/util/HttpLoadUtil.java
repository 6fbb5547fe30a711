/*
 * Sends one GET (code 100) or form POST (code 200) with a fresh DefaultHttpClient and returns the
 * body only for status 200. Any other status or code returns null, and I/O errors propagate.
 */
package com.obravan.shenhangengineer.util;

import android.net.Uri;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络请求工具类
 */
public class HttpLoadUtil {

	public static HttpEntity send(int requestMethod, String url,
			List<NameValuePair> paramsL) throws IOException {
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = null;
		try {
		switch (requestMethod) {
		case 100:
			// 只对最后一段路径做编码
			String portraitName = url.substring(url.lastIndexOf("/") + 1, url.length());
			String pre= url.substring(0, url.lastIndexOf("/") + 1);
			String post=Uri.encode(portraitName, "utf-8");
			url = pre+post;

			response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == 200) {
				// Buffering reads the whole body into memory, so it stays readable after the
				// finally block shuts the connection manager down.
				return new BufferedHttpEntity(response.getEntity());
			}
			break;
		case 200:
			HttpPost httpPost=new HttpPost(url);
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			if (paramsL != null) {
				UrlEncodedFormEntity entity=new UrlEncodedFormEntity(paramsL, "utf-8");
				httpPost.setEntity(entity);
				
				response=client.execute(httpPost);
			}else{
				response=client.execute(httpPost);
			}
			if (response.getStatusLine().getStatusCode() == 200) {
				return new BufferedHttpEntity(response.getEntity());
			}
			break;
		}
		} finally {
			// Runs on every path, including thrown exceptions, and releases the client's
			// connections.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
