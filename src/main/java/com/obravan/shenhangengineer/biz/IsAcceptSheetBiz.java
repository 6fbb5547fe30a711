/*
 * Changes one of two receive settings for a user on the server: choose 1 sends userReceiveStatus,
 * and any other value sends updateMessageStatus. The reply is parsed as a SignInJB and returned
 * with choose, so one listener can tell which switch answered.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.IsAcceptInformationInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class IsAcceptSheetBiz {
	
	 /**
	  * Shared static URL, overwritten on every call before the request is sent.
	  */
	 private static String url = "";
	 public static void IsAcceptInformationHttpClient(final IsAcceptInformationInterface inter,String userId,int status,final int choose){
		        AsyncHttpClient client = new AsyncHttpClient();
		        client.setConnectTimeout(60000);
				String token = GetTokenUtils.getToken(userId);
				// Example: choose 1 with status 0 sends userReceiveStatus=0 to urlIsAcceptSheet.
				// choose 2 with status 0 sends updateMessageStatus=0 to urlIsAcceptInformation.
				if(choose==1){
					url = GlobalConstant.urlIsAcceptSheet+ "?token=" + token + "&userReceiveStatus=" + status ;
				}else{
					url = GlobalConstant.urlIsAcceptInformation+ "?token=" + token + "&updateMessageStatus=" + status ;
				}
				LogUtils.e("TAG", "IsAcceptInformationHttpClient choose："+choose+" status："+status);
				client.get(url,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						 String getStr = new String(bytes) ;
						 LogUtils.e("TAG","IsAcceptInformationHttpClientB  string:"+getStr);
						 MyFastjson fastjson = new MyFastjson();
						 SignInJB jb = fastjson.setJsonSignIn(getStr);
						 inter.setResult(jb,choose);
					}
					@Override
					public void onFailure(int i, Header[] headers,
							byte[] bytes, Throwable throwable) {
						LogUtils.e("TAG", "失败了");
						inter.setFail();
					}
				});
	 }
  }
