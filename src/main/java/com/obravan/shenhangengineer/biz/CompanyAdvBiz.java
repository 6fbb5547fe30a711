/*
 * Loads three lists together on one client: company notices, technical articles, and recruitment
 * info. setListCompanyAdv is called once, after all three requests have finished, whether each one
 * succeeded or failed. Each handler marks its own completion flag and then checks all three, so
 * only the last one to finish makes the callback. Because the lists and flags are static, each
 * call resets the flags and increments requestGeneration. Handlers from an older call then see a
 * different generation and return without touching shared state.
 */
package com.obravan.shenhangengineer.biz;

import com.obravan.shenhangengineer.interfacelistener.CompanyAdvInterface;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/***
 * 公司公告
 */
public class CompanyAdvBiz
{

	private static MyFastjson fastjson=new MyFastjson();
	/**
	 * A reply of "[]", an empty body, or a failure resets the notice list to empty. In those same
	 * cases the skill and join lists keep the contents from an earlier call.
	 */
	private static List<wiNotice> setJsonCompany=new ArrayList<wiNotice>();
	private static  List<wiTechnical> setJsonSkillNews=new ArrayList<wiTechnical>();
	private static List<JoinInforJB> joinInforList=new ArrayList<JoinInforJB>();
	/**
	 * Each flag turns true once its request has finished, whether it succeeded or failed. All
	 * three must be true before the callback runs.
	 */
	private static boolean flagCompany=false;
	private static boolean flagSkill=false;
	private static boolean flagJoin=false;
	/**
	 * Incremented once per call. Each handler captures its own copy, called generation, to compare
	 * against this value.
	 */
	private static int requestGeneration=0;

	/***
	 * 网络请求 公司公告、技术资讯和招聘信息，三个请求都结束后回调
	 */
	public static void CompanyAdvHttpClient(final CompanyAdvInterface companyAdvInterface){
		AsyncHttpClient client=new AsyncHttpClient();
		client.setConnectTimeout(60*1000);
		// Example: the first call captures generation 1. If a second call starts before those
		// replies arrive, requestGeneration becomes 2, and every generation-1 handler returns at
		// its first check.
		final int generation=++requestGeneration;
		flagCompany=false;
		flagSkill=false;
		flagJoin=false;
		
		LogUtils.e("TAG", "CompanyAdvHttpClient  URL1:"+GlobalConstant.urlCompanyNotice);
		client.get(GlobalConstant.urlCompanyNotice, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if(generation!=requestGeneration) return;
			String	str=new String(responseBody);
			LogUtils.e("TAG", "CompanyAdvBiz公司公告  urlCompanyNotice:"+str);
			
			// A body of "[]" or an empty string counts as no notices, and the list is replaced
			// with a new empty one.
			if(!str.equals("[]")&&!str.equals("")){
				setJsonCompany=fastjson.setJsonCompany(str);
				LogUtils.e("TAG", "setJsonCompany ///");
				flagCompany=true;
			}else{
				LogUtils.e("TAG", "urlCompanyNotice 没有数据。。"+str);
				setJsonCompany=new ArrayList<wiNotice>();
				flagCompany=true;
			}
			// This is true only if the skill and join handlers have already finished. For example,
			// if notices arrive last, this handler makes the single callback.
			if(flagCompany&&flagSkill&&flagJoin){
				companyAdvInterface.setListCompanyAdv(setJsonCompany,joinInforList,setJsonSkillNews);
			}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(generation!=requestGeneration) return;
				// A failed request is treated as finished with an empty notice list, so it cannot
				// keep the other two results from being delivered.
				setJsonCompany=new ArrayList<wiNotice>();
				flagCompany=true;
				if(flagCompany&&flagSkill&&flagJoin){
					companyAdvInterface.setListCompanyAdv(setJsonCompany,joinInforList,setJsonSkillNews);
				}
			}
		});
		
		LogUtils.e("TAG", "CompanyAdvHttpClient  URL2:"+GlobalConstant.urlSkillNews);
		client.get(GlobalConstant.urlSkillNews, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(generation!=requestGeneration) return;
				String	str=new String(responseBody);
				LogUtils.e("TAG", "CompanyAdvBiz技术文章  urlSkillNews:"+str);
				if(!str.equals("[]")&&!str.equals("")){
					setJsonSkillNews=fastjson.setJsonSkills(str);
				LogUtils.e("TAG", "setJsonSkillNews////");
				flagSkill=true;
				}else{
					LogUtils.e("TAG", "urlSkillNews 没有数据。。");
					// The skill list is left as it was. After an earlier call it can still hold
					// that call's articles.
					flagSkill=true;
				}
				if(flagCompany&&flagSkill&&flagJoin){
					companyAdvInterface.setListCompanyAdv(setJsonCompany,joinInforList,setJsonSkillNews);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(generation!=requestGeneration) return;
				// A failure only marks the request finished. The skill list is not cleared.
				flagSkill=true;
				if(flagCompany&&flagSkill&&flagJoin){
					companyAdvInterface.setListCompanyAdv(setJsonCompany,joinInforList,setJsonSkillNews);
				}
			}
		});
		
		client.get(GlobalConstant.urlJoin, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(generation!=requestGeneration) return;
				String str=new String(responseBody);
				LogUtils.e("TAG", "CompanyAdvBiz招聘信息strJoin："+str);
				// The flag is set before the body is checked, and the assignments in both branches
				// below leave it unchanged.
				flagJoin=true;
				if(!str.equals("[]")&&!str.equals("")){
					joinInforList=fastjson.setJsonJoinInfor(str);
					LogUtils.e("TAG", "joinInforList:"+joinInforList.size());
					flagJoin=true;
				}else{
					LogUtils.e("TAG", "urlSkillNews 没有数据。。");
					flagJoin=true;
				}
				if(flagCompany&&flagSkill&&flagJoin){
					companyAdvInterface.setListCompanyAdv(setJsonCompany,joinInforList,setJsonSkillNews);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(generation!=requestGeneration) return;
				// As with the skills request, a failure marks completion and keeps the earlier
				// join list.
				flagJoin=true;
				if(flagCompany&&flagSkill&&flagJoin){
					companyAdvInterface.setListCompanyAdv(setJsonCompany,joinInforList,setJsonSkillNews);
				}
				
			}
		});
		
		
	}
}
