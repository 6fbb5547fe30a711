/*
 * Submits work-order applications as GET requests to the team-apply endpoint and reports the
 * server's flag and description through toasts. setTeamApply sends the leader and member names as
 * raw id parameters, with no token. setTeamApply02 joins the member id and amount lists into
 * comma-separated strings and replaces the leader id with a token made from it. setTeamApply03
 * handles a single applicant and sends empty member parameters. Only the second and third report
 * "success" to the CheckCodeInerface, so the caller can react once the server accepts.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamApplyBiz {
	
	public static void setTeamApply(final Context context, String orderScheduleId, String headerName, String headerMoney, String memberName, String memberMoney) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		// Every value is joined into the URL as given, with no URL encoding. headerName and
		// memberName are sent under the headerId and memberId keys.
		String teamUrl = GlobalConstant.urlTeamApply + 
				"?orderScheduleId=" + orderScheduleId
				+ "&headerId=" + headerName
				+ "&headerMoney=" + headerMoney
				+ "&memberId=" + memberName
				+ "&memberMoney=" + memberMoney;
		client.get(teamUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				Log.e("TAG", "团队报名::" + str);
				try {
					JSONObject obj = new JSONObject(str);
					String flag = obj.getString("flag");
					String description = obj.getString("description");
					// A flag other than "success" or "fail" shows no toast at all.
					if (flag != null && flag.equals("success")) {
						Toast.makeText(context, "报名成功！", Toast.LENGTH_SHORT).show();
					} else if (flag != null && flag.equals("fail")) {
						Toast.makeText(context, "报名失败," + description, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**团队报名*/
	public static void setTeamApply02(final Context context, final CheckCodeInerface inter, String orderScheduleId, String headerId, 
			String headerMoney, List<String> memberIdList, List<String> memberMoneyList) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		String memberId = "";
		String memberMoney = "";
		// If either list is empty, both member parameters are sent empty, even when the other list
		// has entries. The two lists are never checked to be the same length.
		if (memberIdList.size() == 0 || memberMoneyList.size() == 0) {
			memberId = "";
			memberMoney = "";
		}else{
			// The join puts a comma after every entry but the last. For example, ids
			// ["7","9","12"] give "7," then "7,9," in the loop, and the last entry is added to
			// make "7,9,12". A single entry is used as it stands.
			if (memberIdList.size() == 1) {
				memberId = memberIdList.get(0);
			}else{
				for (int i = 0; i < memberIdList.size()-1; i++) {
					memberId += memberIdList.get(i) + ",";
				}
				memberId += memberIdList.get(memberIdList.size()-1);
			}
			if (memberMoneyList.size() == 1) {
				memberMoney = memberMoneyList.get(0);
			}else{
				for (int i = 0; i < memberMoneyList.size()-1; i++) {
					memberMoney += memberMoneyList.get(i) + ",";
				}
				memberMoney += memberMoneyList.get(memberMoneyList.size()-1);
			}
		}
		LogUtils.e("TAG","....团队报名。。。："+ headerId);
		// The leader id reaches the server only inside this token.
		String token = GetTokenUtils.getToken(headerId);//对uid进行加密
		String teamUrl = GlobalConstant.urlTeamApply
				+ "?orderScheduleId=" + orderScheduleId
				+ "&token=" + token
				+ "&headerMoney=" + headerMoney
				+ "&memberId=" + memberId 
				+ "&memberMoney=" + memberMoney ;
		LogUtils.e("TAG", "TeamApplyBizset TeamApply02  url:" + teamUrl);
		
		client.get(teamUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e("TAG", "TeamApplyBizset DD:" + str);
				try {
					JSONObject obj = new JSONObject(str);
					String flag = obj.getString("flag");
					String description = obj.getString("description");
					// Only a "success" flag calls the interface. A "fail" flag shows the server's
					// description; both inner branches show the same toast.
					if (flag != null && flag.equals("success")) {
						Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
						inter.setCheckCodeJsonResult("success");
					} else if (flag != null && flag.equals("fail")) {
						if(description.equals("你已经报名过该工单")){
						      Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
						}else{
							  Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
						}
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	/**个人报名*/
	public static void setTeamApply03(final Context context, final CheckCodeInerface inter, String orderScheduleId, String headerId, 
			String headerMoney) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		LogUtils.e("TAG","setTeamApply03...."+"headerIdl"+headerId);
		String token = GetTokenUtils.getToken(headerId);//对uid进行加密
		LogUtils.e("TAG","setTeamApply03...getToken  ....."+"headerIdl"+token);
		// Same endpoint as the team request, but memberId and memberMoney are sent present and
		// empty.
		String teamUrl = GlobalConstant.urlTeamApply
				+ "?orderScheduleId=" + orderScheduleId
				+ "&token=" + token
				+ "&headerMoney=" + headerMoney+ "&memberId=" + "" + "&memberMoney=" + "" ;
		LogUtils.e("TAG", "TeamApplyBizset TeamApply03当企业为一个人的时候  url:" + teamUrl);
		
		client.get(teamUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e("TAG", "TeamApplyBizset DD:" + str);
				try {
					JSONObject obj = new JSONObject(str);
					String flag = obj.getString("flag");
					String description = obj.getString("description");
					if (flag != null && flag.equals("success")) {
						Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
						// The interface is notified only on success, with the literal "success".
						inter.setCheckCodeJsonResult("success");
					} else if (flag != null && flag.equals("fail")) {
						if(description.equals("你已经报名过该工单")){
							Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
						}
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Toast.makeText(context,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
