/*
 * Submits a new-project recommendation as a single GET request. The phone number, service type,
 * encoded description and amount are written into the URL, and the company, contact name and
 * address are added as RequestParams. A token derived from ID goes in the query and the stored
 * "Authorization" value goes in the headers. A JSON flag of "success" reports back through
 * setBackString; any other flag, or a network failure, is shown to the user as a toast.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.StringBackInterface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendNewProjectBiz {

	/**
	 * 推荐新项目
	 * @param context
	 * @param company
	 * @param linkName
	 * @param str
	 * @param int1
	 * @param projectDesc
	 */
	public static void setRecommendNewProjectClient(
			final StringBackInterface inter,final Context context,String ID,String company,String linkName,
			String str,Integer int1,String projectDesc,String projectAddress,String projectMoney){
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// company, linkName and projectAddress go in RequestParams, which encodes them after the
		// client has decoded the URL. projectDesc is URL-encoded; the other fields go as passed.
		String s=URLEncoder.encode(projectDesc);
		
		// Two credentials travel with this request: this ID-based token in the query and, if
		// stored, the Authorization header added below.
		String token = GetTokenUtils.getToken(ID);
		
	  // str becomes mobiletel and int1 becomes serviceTypeId; a null int1 or projectMoney is
	  // concatenated as the text "null".
	  String url=GlobalConstant.urlRecommendNewProject+"?token="+token+"&mobiletel="+str+"&serviceTypeId="+int1+"&projectDesc="+
							  s+"&projectMoney="+projectMoney;
	  RequestParams params = new RequestParams();
	  params.put("company", company);
	  params.put("linkName", linkName);
	  params.put("projectAddress", projectAddress);
	   LogUtils.e("TAG","推荐新项目 RecommendNewProjectBiz URL:"+GlobalConstant.urlRecommendNewProject);
	  String token02 = ShareUtils.getString(context, "Authorization", null);
		if(!TextUtils.isEmpty(token02)){
			client.addHeader("Authorization", token02);
			client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
		}
		
		// For a GET, AsyncHttpClient appends the RequestParams to the URL's query string after the
		// fields already built into url.
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
				String str=new String(responseBody);
				LogUtils.e("TAG","RecommendNewProjectBiz  str:"+str);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(str);
					// Both "flag" and "description" must be present; if either is missing, a
					// JSONException skips both the callback and the toast.
					String flag=jsonObject.getString("flag");
					String description=jsonObject.getString("description");
					if(flag!=null&&flag.equals("success")){
						// On success only the fixed pair ("success", "") is passed back; nothing
						// from the response body reaches the listener.
						inter.setBackString("success","");
					}else{
						Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				LogUtils.e("TAG","RecommendNewProjectBiz:...fails");
			// Every network failure shows the same fixed message, regardless of status code.
			Toast.makeText(context, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
				
			}
		});
		
		
		
	}
	
}
