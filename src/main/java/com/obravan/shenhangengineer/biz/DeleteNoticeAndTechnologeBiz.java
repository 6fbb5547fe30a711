/*
 * Hides either a notice (type 0) or a technology article (any other type) by sending its id with
 * hidebit=1. The reply is parsed into a SignInJB and routed to the listener callback for that
 * kind; transport failures go to setDeleteFail.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.DeleteNoticeAndTechnologe;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class DeleteNoticeAndTechnologeBiz {

	private static String url="";
	public static void deleteNoticeAndTechnologeHttpClient(final DeleteNoticeAndTechnologe listener, int id, final int type) {

		AsyncHttpClient client = new AsyncHttpClient();

        client.setConnectTimeout(60000);// 60秒超时
		// Only "id=" is appended, so both base URLs must already end with a query separator; for
		// example, id 12 adds id=12&hidebit=1.
		if(type == 0) {
			url = GlobalConstant.urlDeleteNotice + "id=" + id+"&hidebit=1";
		}else{
			url = GlobalConstant.urlDeleteTechlonoge + "id=" + id+"&hidebit=1";
		}
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// Decoded with the platform default charset.
				String json = new String(bytes);
				SignInJB signInJB = new MyFastjson().setJsonSignIn(json);
				// The final type captured by the handler picks the callback, so each reply goes to
				// the method for the kind that was requested.
				if(type == 0){
					listener.setResultDeleteNotice(signInJB);
				}else{
					listener.setResultDeleteTechlonoge(signInJB);
				}
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				listener.setDeleteFail();
            }
        });
	}
}
