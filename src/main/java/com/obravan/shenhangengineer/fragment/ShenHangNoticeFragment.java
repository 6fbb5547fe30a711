/*
 * Shows a three-group expandable notice list of job postings, company notices and technical
 * articles. When the view is created and a network is available, it fires three GET requests on
 * one AsyncHttpClient. Each handler, on success or failure, sets its own completion flag, and
 * whichever one finds all three flags true calls setAdapter, which dismisses the loading dialog
 * and binds the groups. The static flag tracks resume and pause so the empty-result toast shows
 * only while the fragment is in front. onDestroyView cancels outstanding requests and dismisses
 * the dialog.
 */
package com.obravan.shenhangengineer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.NoticeExpandableAdapter;
import com.obravan.shenhangengineer.javabeen.JoinInforJB;
import com.obravan.shenhangengineer.javabeen.wiNotice;
import com.obravan.shenhangengineer.javabeen.wiTechnical;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyLoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告界面
 */
public class ShenHangNoticeFragment extends Fragment{
	private View view;
	private ExpandableListView lv1;
	private MyLoadingDialog dialog;//加载条  
	/**
	 * Icons are indexed by group, matching the order of groupList.
	 */
	public int[] img = new int[]{R.drawable.iv_joininfor,R.drawable.labatubiao_1x,R.drawable.jishuwenzhangtubiao_1x};
	public String[] company = new String[]{"招聘信息","公司公告","技术文章"};
	private List<wiNotice> list1 = new ArrayList<wiNotice>();
	private List<wiTechnical> list2 = new ArrayList<wiTechnical>();	
	private List<JoinInforJB> joinList = new ArrayList<JoinInforJB>();
    private List<String> groupList = new ArrayList<String>();
    /**
     * One completion flag per request; setView resets all three before sending the requests.
     */
    private boolean flagCompany = false,flagSkill = false,flagJoin = false;
    private MyFastjson fastjson = new MyFastjson();
    private List<JoinInforJB> joinInforList = new ArrayList<JoinInforJB>();//招聘信息
    private List<JoinInforJB> skillList = new ArrayList<JoinInforJB>();//技术文章
    private List<JoinInforJB> gonggaoList = new ArrayList<JoinInforJB>();//公司公告
    /**
     * Outer index matches groupList, so 0 holds job postings, 1 notices and 2 articles.
     */
    private List<List<JoinInforJB>> childList = new ArrayList<List<JoinInforJB>>(); 
    /**
     * Static, so it is shared across instances.
     */
    public static int flag = 0;//onResume 时为 1，onPause 时为 0
    private AsyncHttpClient companyAdvHttpClient;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shenhang_notice, container, false);
		setView();		
		setListener();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.e("TAG", "ShenHangNoticeFragment");
		flag = 1;
	}
	private void setView() {
		lv1 = (ExpandableListView) view.findViewById(R.id.expandableListView1);
		// When offline, returns before the dialog and requests, leaving the list with no adapter
		// and no groups.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(getActivity())) {
			return;
		}
		setDialog();
		flagCompany = false;
		flagSkill = false;
		flagJoin = false;
		// Clearing first keeps the list at exactly three groups even if setView runs again.
		groupList.clear();
		groupList.add(0, "招聘信息");
		groupList.add(1, "公司公告");
		groupList.add(2, "技术文章");
		setCompanyAdvHttpClient();
	}
	/**
	 * 公司公告、招聘信息、技术文章 Http请求
	 */
	private void setCompanyAdvHttpClient() {
		AsyncHttpClient CompanyAdvHttpClient = new AsyncHttpClient();
		// Kept in a field so onDestroyView can cancel these requests.
		companyAdvHttpClient = CompanyAdvHttpClient;
		// The connect timeout is in milliseconds, here 60 seconds.
		CompanyAdvHttpClient.setConnectTimeout(60000);
		/** 公司公告 */
		LogUtils.e("TAG", "CompanyAdvHttpClient  URL1:" + GlobalConstant.urlCompanyNotice);
		CompanyAdvHttpClient.get(GlobalConstant.urlCompanyNotice, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e("TAG", "CompanyAdvBiz公司公告  urlCompanyNotice:" + str);
				// An empty body or "[]" still counts as finished; gonggaoList then keeps its
				// earlier contents, empty at first.
				if (!str.equals("[]") && !str.equals("")) {
					gonggaoList = fastjson.setGonggaoInfor(str);
					LogUtils.e("TAG", "setJsonCompany ///gonggaoList:" + gonggaoList.size());
					flagCompany = true;
				} else {
					LogUtils.e("TAG", "urlCompanyNotice 没有数据。。" + str);
					flagCompany = true;
				}
				// Only the last of the three responses to arrive finds every flag set and builds
				// the list.
				if (flagCompany && flagSkill && flagJoin) {
					setAdapter();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure also counts as finished, so one failed request does not keep the other
				// two groups from showing.
				flagCompany = true;
				if (flagCompany && flagSkill && flagJoin) {
					setAdapter();
				}
			}
		});
		
		/** 技术文章 */
		LogUtils.e("TAG", "CompanyAdvHttpClient  URL2:" + GlobalConstant.urlSkillNews);
		CompanyAdvHttpClient.get(GlobalConstant.urlSkillNews, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				LogUtils.e("TAG", "CompanyAdvBiz技术文章  urlSkillNews:" + str);
				if(!str.equals("[]") && !str.equals("")){
					// Parsed into JoinInforJB items, the same type used by the other two groups.
					skillList = fastjson.setSkillInfor(str);
					LogUtils.e("TAG", "setJsonSkillNews////skillList：" + skillList.size());
					flagSkill = true;
				}else{
					LogUtils.e("TAG", "urlSkillNews 没有数据。。");
					flagSkill = true;
				}
				if(flagCompany && flagSkill && flagJoin){
					setAdapter();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				flagSkill = true;
				if (flagCompany && flagSkill && flagJoin) {
					setAdapter();
				}
			}
		});

        /** 招聘信息 */
        LogUtils.e("TAG", "GlobalConstant.urlJoin："+GlobalConstant.urlJoin);
        CompanyAdvHttpClient.get(GlobalConstant.urlJoin, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String strJoin = new String(responseBody);
				LogUtils.e("TAG", "CompanyAdvBiz招聘信息strJoin："+strJoin);
				// Set before parsing, and set again in both branches below.
				flagJoin = true;
				if (!strJoin.equals("[]") && !strJoin.equals("")) {
					joinInforList = fastjson.setJsonJoinInfor(strJoin);
					LogUtils.e("TAG", "joinInforList:"+joinInforList.size());
					flagJoin = true;
				} else {
					LogUtils.e("TAG", "urlSkillNews 没有数据。。");
					flagJoin = true;
				}
				if (flagCompany && flagSkill && flagJoin) {
					setAdapter();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				flagJoin = true;
				if (flagCompany && flagSkill && flagJoin) {
					setAdapter();
				}
			}
		});
	
	}
    /**
     * 加载条
     */
    private void setDialog(){  
        dialog = new MyLoadingDialog(getActivity());    
        dialog.setCanceledOnTouchOutside(true);   
        dialog.show();      
    } 
	private void setAdapter() {
		if (dialog != null) {
			// Closes the loading dialog opened by setDialog before the groups are bound.
			dialog.dismiss();
		}
		// Inserted by index so each group's children line up with the titles in groupList.
		childList.add(0, joinInforList);
		childList.add(1, gonggaoList);
		childList.add(2, skillList);
		// The toast appears only when all three groups came back empty and the fragment is visible
		// and resumed.
		if (joinInforList.size() <= 0 && gonggaoList.size() <= 0 && skillList.size() <= 0) {
			if (isVisible() && flag == 1) {
				Toast.makeText(getActivity(), "网络不给力,请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
		}
		NoticeExpandableAdapter adapter = new NoticeExpandableAdapter(getActivity(), img, groupList, childList);
		lv1.setAdapter(adapter);
		// All groups start expanded, and since group clicks are consumed they cannot be collapsed.
		lv1.expandGroup(0);
		lv1.expandGroup(1);
		lv1.expandGroup(2);//设置自动展开
	}
	private void setListener() {
		lv1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent,
					View v, int groupPosition, long id) {
				// Returning true consumes the click, so the default expand or collapse never runs.
				return true;//不可点击
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		flag = 0;
		LogUtils.e("data", "ShenHangNoticeFragment.. onPause");
	}

	@Override
	public void onDestroyView() {
		if (companyAdvHttpClient != null) {
			// Cancels pending requests when the view goes away, with interruption of those already
			// running.
			companyAdvHttpClient.cancelAllRequests(true);
		}
		if (dialog != null) {
			// Dismissed here so the dialog does not stay open after the view is destroyed.
			dialog.dismiss();
		}
		super.onDestroyView();
	}
}
