/*
 * Fetches an engineer's profile and a list of service-year options from the server, each through a
 * fresh asynchronous HTTP GET, and hands the parsed results to a listener supplied by the caller.
 * The profile request carries a token derived from the given ID as a query parameter, while the
 * service-year request sends no token at all. Listeners are called only from onSuccess; both
 * onFailure handlers are empty, so a failed request produces no callback.
 */
package com.obravan.shenhangengineer.biz;

import com.alibaba.fastjson.JSONArray;
import com.obravan.shenhangengineer.interfacelistener.PersonIFNianXianInterface;
import com.obravan.shenhangengineer.interfacelistener.PersonnalInformationInterface;
import com.obravan.shenhangengineer.javabeen.PersonIFNianXianJB;
import com.obravan.shenhangengineer.javabeen.PersonnalInformationJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class PersonnalInformationBiz {

	/**
	 * Builds the token URL from ID, then parses the response body with
	 * MyFastjson.getPersonnalInformation02 into a PersonnalInformationJB that is passed to the
	 * listener.
	 */
	public  static void  personCenterInformationHttpClient(
			final PersonnalInformationInterface listener,String ID){
		
	     AsyncHttpClient httpClient =new AsyncHttpClient();
	     // 60000 ms is a 60-second connect timeout; every request in these classes uses the same
	     // value on its own new client.
	     httpClient.setConnectTimeout(60000);
		 String token = GetTokenUtils.getToken(ID);
		 String	url = GlobalConstant.urlPersonnalInformation+"?token="+token;
		 // Only the base URL is logged, so the token does not appear in the log line.
		 LogUtils.e("TAG","personCenterInformationHttpClient URL:"+GlobalConstant.urlPersonnalInformation);
	 	 	 
	     httpClient.get(url, new AsyncHttpResponseHandler() {
	
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		    // new String(byte[]) decodes with the platform default charset.
		    String json=new String(bytes);
		    LogUtils.e("TAG","PersonnalInformationBiz......json"+json);
		    MyFastjson getData =new MyFastjson();
		    PersonnalInformationJB personnalInformationJB = getData.getPersonnalInformation02(json);
		 // A null bean from the parser means the listener is not called at all, the same as on
		 // network failure.
		 if(personnalInformationJB !=null){
			 listener.setPersonnalInformation(personnalInformationJB);
		 }
		
			}
		});
	}

/**
 * 请求 服务年限
 * @param listener
 */
	public  static void  PersonnalIF_nianxian(
			final PersonIFNianXianInterface listener){
		
	     AsyncHttpClient httpClient =new AsyncHttpClient();
	     httpClient.setConnectTimeout(60000);
	     String	url = GlobalConstant.urlPersonIF;
		 LogUtils.e("TAG","PersonnalInformationBiz_nianxian//url:"+url);
	 	 	 
	     httpClient.get(url, new AsyncHttpResponseHandler() {
	
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
		    String json=new String(bytes);
		    LogUtils.e("TAG","PersonnalInformationBiz_nianxian"+json);
		   
		    // The body must be a JSON array of PersonIFNianXianJB objects; fastjson maps each
		    // element onto the bean's fields.
		    List<PersonIFNianXianJB> array=JSONArray.parseArray(json,PersonIFNianXianJB.class);
		    // The two lists are filled in step, so index i in both comes from the same element;
		    // for example, element 0 with id 3 puts its worktime at string[0] and 3 at ids[0].
		    List<String> string=new ArrayList<String>();
		    List<Integer> ids=new ArrayList<Integer>();
			for(int i=0;i<array.size();i++){
				PersonIFNianXianJB jb=array.get(i);
				String str=jb.getWorktime();
				int id=jb.getId();
				string.add(str);
				ids.add(id);
			}
			// Called even when the array is empty, in which case both lists are empty.
			listener.setPersonIFNianXianInter(string, ids);
			}
		});
	}
	
}
