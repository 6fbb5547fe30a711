/*
 * Shows and edits the engineer's profile: name, ID card, phone, email, gender, work years,
 * order-taking region, good-at fields and certificates. getPersonInformation starts background
 * requests, and their results arrive through the listener methods this activity implements, which
 * fill the views and the fields kept here. Editing opens a child screen with a request code.
 * onActivityResult writes a result back only when its request and result codes match as a pair,
 * such as 100/101 or 500/501. Saving validates, may ask about certificates, then reads the views
 * and uploads them. Leaving first runs getTextInfor, whose GlobalConstant.backFlag decides between
 * a save prompt and finishing.
 */
package com.obravan.shenhangengineer;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.UploadCertificateActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.obravan.shenhangengineer.adapter.CertificateAdapter;
import com.obravan.shenhangengineer.adapter.PersonifTimeBottomAdapter;
import com.obravan.shenhangengineer.biz.GongdanmarketBiz;
import com.obravan.shenhangengineer.biz.PersonnalInformationBiz;
import com.obravan.shenhangengineer.biz.UploadPersonInformationBiz;
import com.obravan.shenhangengineer.interfacelistener.GoodFieldInterface;
import com.obravan.shenhangengineer.interfacelistener.MarketStringInterface;
import com.obravan.shenhangengineer.interfacelistener.NianXianClickInterface;
import com.obravan.shenhangengineer.interfacelistener.PersonIFNianXianInterface;
import com.obravan.shenhangengineer.interfacelistener.PersonnalInformationInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldJB;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.obravan.shenhangengineer.javabeen.PersonnalInformationJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ReplaceNullUtil;
import com.obravan.shenhangengineer.widgt.MultipleTextViewGroup;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 */
public class PersonalInformationActivity extends Activity implements
		PersonnalInformationInterface, View.OnClickListener,RadioGroup.OnCheckedChangeListener, SignInResultInterface,
		PersonIFNianXianInterface,MarketStringInterface,GoodFieldInterface{
	private ImageView back;
	private TextView textView,text16,shouji,youxiang,text_nan,text_nv,
			queding,quxiao;
	private Button baocun;
	private RadioButton radioButton1, radioButton2;
	private PopupWindow popupWindow;
	private TextView nianxian;
	/**
	 * Text of the row last tapped in the work-years popup; it reaches nianxian only when the
	 * confirm button is pressed.
	 */
	private String worktime = "";
	private LinearLayout ll1;
	private TextView xingming, shenfenzheng, quyu;
	private RadioGroup group;
	private GridView gridview;
	/**
	 * Gender code sent on save: 1 for the "nan" button and 0 for the "nv" button, as set in
	 * onCheckedChanged; it starts at 1.
	 */
	private int xingbie = 1;
	/**
	 * Index of the highlighted row in the work-years popup, or -1 for none; it persists between
	 * popup openings.
	 */
	private int lastPosi=-1;
	private String content;
	private int flag;
	/**
	 * City names of the order-taking region, kept at the same index as their ids in idAreaList; it
	 * is passed to ChooseCityActivity so the picker can preselect them.
	 */
	private ArrayList<String> chooseList = new ArrayList<String>();
	List<String> cert = new ArrayList<String>();
	List<String> cert2 = new ArrayList<String>();
	private String realname;
	private String idcard,idcard1;
	private String mobiletel,mobiletel1;
	private String orderRegion;
	private PersonnalInformationJB personnalInformationJB;
	
	/**
	 * City ids, parallel to chooseList; saveLastInfor joins them with commas.
	 */
	List<Integer> idAreaList = new ArrayList<Integer>();//区域的id
	/**
	 * Work-years ids; index i matches the name at index i in mNianList, and both come from
	 * setPersonIFNianXianInter.
	 */
	private List<Integer> listNianId=new ArrayList<Integer>();
	private List<String> mNianList=new ArrayList<String>();
	
	private int provinceId;
	private int nianSureId;//选择行业年限后的的ID
	private int nianXCelId;//选择行业年限的时候的id
	/**
	 * Saved work-years text, used to find the preselected popup row; tapping a row clears it, so
	 * later openings rely on lastPosi instead.
	 */
	private String workExperience;
	
	private MultipleTextViewGroup main_rl;
	/**
	 * Request code for the ID-card upload screen; a result code of 10012 from it marks the card as
	 * uploaded.
	 */
	private int upshenfenResult=10011;
	private int upload;//是否上传身份证信息：0：未上传；1：上传
	/**
	 * Display names of the good-at fields; names of two characters or fewer are stored padded with
	 * a space on each side.
	 */
	private List<String> area = new ArrayList<String>();
	/**
	 * Ids of the good-at fields, parallel to area, passed to GoodFieldActivity.
	 */
	private List<Integer> orderDomainId=new ArrayList<Integer>();
	private RelativeLayout rl_personinfor_hint,rl0,zizhizhengshu,shanchanglingyu,jiedanquyu,gongzuonianxian,layout_2;
	private TextView tv_shenfen_show;
	/**
	 * Verification state read in onCreate; the value 1 blocks edits to name, ID card and gender.
	 */
	private int shenfen;
	
	/**
	 * Certificate status from the server; it stays -1 until data arrives, and 0 makes saving go
	 * through setZhenshuDialog.
	 */
	private int certstatus=-1;
	private boolean flagZZAfter=false;
	
	/**
	 * Set by setGoodField; true lets the save and back checks pass even when area is null.
	 */
	private boolean isGoodCanSave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		getPersonInformation();
		setView();
		setListener();
		SharedPreferences sharedPreferences=getSharedPreferences("ChangeInformation", Context.MODE_PRIVATE);
		// A missing key gives -1, which the checks below treat as not verified.
		shenfen=sharedPreferences.getInt("shenfen", -1);
		//当身份未认证的时候  
		if(shenfen!=1){
			radioButton1.setClickable(true);
			radioButton2.setClickable(true);
		}else{
			radioButton1.setClickable(false);
			radioButton2.setClickable(false);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// isUploadCert is set in setData from certstatus; it is checked again on every resume, so
		// coming back from the certificate screen updates the "not uploaded" label.
		if(GlobalConstant.isUploadCert){
			textView.setVisibility(View.GONE);
		}else{
			textView.setVisibility(View.VISIBLE);
		}
		GlobalConstant.personCenterTopersonInfor=false;
		// Only logs the stored user id.
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		String id = sharedPreferences.getString("id", "0");// id
		LogUtils.e("TAG", "SSSSSSSSSS::id:"+id);
	}
	
	/**
	 * 请求个人信息以及工单市场的状态
	 */
	public void getPersonInformation() {
		// "0" is used when no login id is stored; both requests below are sent with this id, and
		// their results come back through setPersonnalInformation and setMarketString.
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		String id = sharedPreferences.getString("id", "0");// id
		LogUtils.e("TAG", "SSSSSSSSSS::id:"+id);
		PersonnalInformationBiz.personCenterInformationHttpClient(this, id);	
		GongdanmarketBiz.setGongdanmarketBiz(this, id);
	}
	
	/**
	 * 查询是否是长期团队的团队长，团队长不能修改接单区域
	 */
	public void setisTeamMeth() {
		// Asks for the first page of the user's teams and decides from it whether the user leads a
		// long-term team; the answer is stored in GlobalConstant.isTeamLead and changes what
		// tapping the region row does.
		final MyFastjson fastjson = new MyFastjson();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"HasLogin", 0);
		final String id = sharedPreferences.getString("id", "0");// id
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		String token = GetTokenUtils.getToken(id);
		// Only page 1 is requested, so only the teams on that page are checked.
		String url = GlobalConstant.urlMyTeam + "?token=" + token
				+ "&page=1";
		LogUtils.e("TAG","工单详情中的团队：url：" + GlobalConstant.urlMyTeam);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				String json = new String(data);
				LogUtils.e("TAG", "MyTeamBiz:" + json);
				List<MyTeamJB> list=fastjson.setJsonMyTeamJB(json);
				
				// With no team list, the user is not a lead, and the region row opens the city
				// picker again.
				if(null==list||list.equals("")){
					GlobalConstant.isTeamLead=false;
					jiedanquyu.setOnClickListener(PersonalInformationActivity.this);
				}else{
					// Any team that is not a led long-term team resets the flag to false, and the
					// first team with longTeam 1 and requestPerson 1 sets it to true and stops the
					// loop. For example, [longTeam 1 / requestPerson 0, longTeam 1 / requestPerson
					// 1] ends as true.
					for(int i=0;i<list.size();i++){
						Integer longTeam=list.get(i).getLongTeam();
						if(longTeam!=null&&longTeam==1){
								if(list.get(i).getRequestPerson()!=null&&list.get(i).getRequestPerson()==1){
									//长期且长队的id
									GlobalConstant.isTeamLead=true;
									break;
								}
								else{
									//长期团队，非长队
									GlobalConstant.isTeamLead=false;
									
								}
						}else{
							//非长期团队
							GlobalConstant.isTeamLead=false;
						}
					}
					
					LogUtils.e("TAG", "是否是团队长接口访问完毕。。。。。GlobalConstant.isTeamLead:" +GlobalConstant.isTeamLead);
					// A lead gets a toast instead of the picker, so the region cannot be changed.
					if(GlobalConstant.isTeamLead){
						jiedanquyu.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Toast.makeText(PersonalInformationActivity.this, "亲，成为企业后不可再更改接单区域哦！", Toast.LENGTH_SHORT).show();
							}
						});
						
					}else{
						jiedanquyu.setOnClickListener(PersonalInformationActivity.this);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
				// If the request fails, the region row's click listener is removed, so tapping the
				// row does nothing.
				jiedanquyu.setOnClickListener(null);
			}
		});
	}
	
	/**
	 * 刷新精通领域的获取
	 */
	public void setRefreshGoodField(){
		// Fetches the whole personal-information record again but takes only the good-at field
		// names and ids from it; called after GoodFieldActivity returns 601.
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		final String id = sharedPreferences.getString("id", "0");// id
		AsyncHttpClient client = new AsyncHttpClient();
		client.setConnectTimeout(60000);
		String token = GetTokenUtils.getToken(id);
		String url = GlobalConstant.urlPersonnalInformation + "?token=" + token;
		LogUtils.e("TAG", "personCenterInformationHttpClient URL:" + GlobalConstant.urlPersonnalInformation);
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				String json = new String(data);
				LogUtils.e("TAG", "PersonnalInformationBiz......json" + json);
				MyFastjson myFastjson=new MyFastjson();
				PersonnalInformationJB jb = myFastjson.getPersonnalInformation02(json);
				// An unparsable reply leaves area and orderDomainId as they were.
				if(jb==null){
					return;
				}
				area = jb.getOrderDomain();
				if (area != null && area.size() > 0) {
					for (int i = 0; i < area.size(); i++) {
						String s = area.get(i);
						// Short names are replaced at the same index by a padded copy, so "AB"
						// becomes " AB ", matching what setData does.
						if (s.length() <= 2) {
							area.remove(s);
							String x = " " + s + " ";
							area.add(i, x);
						}
					}
					// Redraws the field tags only when there are names; orderDomainId below is
					// replaced even when the list is empty.
					setFalseData(area);
				}
				
				orderDomainId = jb.getOrderDomainId();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] data,Throwable error) {
				Toast.makeText(PersonalInformationActivity.this, "擅长领域刷新失败,请检查网络连接", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	private void setView() {
		back = (ImageView) findViewById(R.id.fanhui);
		ll1 = (LinearLayout)findViewById(R.id.ll1);
		layout_2 = (RelativeLayout) findViewById(R.id.rl5);
		jiedanquyu = (RelativeLayout) findViewById(R.id.jiedanquyu);
		gongzuonianxian = (RelativeLayout) findViewById(R.id.rl2);
		rl0 = (RelativeLayout) findViewById(R.id.rl0);
		shanchanglingyu = (RelativeLayout) findViewById(R.id.shanchanglingyu);
		zizhizhengshu = (RelativeLayout) findViewById(R.id.zizhizhengshu);
		nianxian = (TextView) findViewById(R.id.nianxian);
		xingming = (TextView) findViewById(R.id.xingming);
		shenfenzheng = (TextView) findViewById(R.id.shenfenzheng);
		shouji = (TextView) findViewById(R.id.shouji);
		youxiang = (TextView) findViewById(R.id.youxiang);
		quyu = (TextView) findViewById(R.id.quyu);
		group = (RadioGroup) findViewById(R.id.xingbie);
		baocun = (Button) findViewById(R.id.baocun);
		main_rl = (MultipleTextViewGroup) findViewById(R.id.main_rl);
		gridview = (GridView) findViewById(R.id.gridview);
		// A transparent selector so taps on certificate cells show no highlight.
		gridview.setSelector(new ColorDrawable(0));
		text_nan = (TextView) findViewById(R.id.text_nan);
		radioButton1 = (RadioButton) findViewById(R.id.nan);
		text_nv = (TextView) findViewById(R.id.text_nv);
		radioButton2 = (RadioButton) findViewById(R.id.nv);
		text16 = (TextView)findViewById(R.id.text16); 
		textView = (TextView) findViewById(R.id.tv_weishangchuan);
		rl_personinfor_hint=(RelativeLayout) findViewById(R.id.rl_personinfor_hint);
		tv_shenfen_show=(TextView) findViewById(R.id.tv_shenfen_show);
	}

	/**
	 * 此方法主要是解决动态的精通点的数据填坑设置方法
	 * @param area
	 */
	private void setFalseData(List<String> area) {
		for (int i = 0; i < area.size(); i++) {
			String s = area.get(i);
		}
		// Clears the existing tag views first, so setTextViews draws only the current list and not
		// the previous tags as well.
		main_rl.removeViewInLayout(main_rl);
		main_rl.removeAllViewsInLayout();
		main_rl.removeView(main_rl);
		main_rl.setTextViews(area, null);
		
	}

	/**
	 * The confirm and cancel buttons of the popup get this listener in setBottomMenu, and
	 * setisTeamMeth may later replace the region row's listener.
	 */
	private void setListener() {
		back.setOnClickListener(this);
		layout_2.setOnClickListener(this);
		ll1.setOnClickListener(this);
		jiedanquyu.setOnClickListener(this);
		gongzuonianxian.setOnClickListener(this);
		shanchanglingyu.setOnClickListener(this);
		zizhizhengshu.setOnClickListener(this);
		xingming.setOnClickListener(this);
		shenfenzheng.setOnClickListener(this);
		youxiang.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		baocun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl5:
			if(shenfen!=1){
				//未实名认证跳转到上传身份证页面，等待上传结果
				Intent intent=new Intent(this,UploadIdCardActivity.class);
				intent.putExtra("upload", upload);
				LogUtils.e("TAG",".......111.."+"upload:"+upload);
				startActivityForResult(intent, upshenfenResult);
			}else{
				//已实名认证，只打开页面，不等待结果
				Intent intent=new Intent(this,UploadIdCardActivity.class);
				intent.putExtra("upload", upload);
				LogUtils.e("TAG",".......222.."+"upload:"+upload);
				startActivity(intent);
			}
			break;
		case R.id.jiedanquyu:
			// 接单区域
			Intent intent = new Intent(this, ChooseCityActivity.class);
			// The picker answers request code 500 with result code 501, carrying "content"
			// (names), "provinceId" and "celectedCityId".
			intent.putExtra("key", 500);
			intent.putStringArrayListExtra("city", chooseList);
			intent.putExtra("provinceId", provinceId);
			LogUtils.e("TAG","33333 "+"provinceId:"+provinceId + "  chooseList:" + chooseList.size());
			startActivityForResult(intent, 500);
			break;
		case R.id.shanchanglingyu:
			Intent good=new Intent(PersonalInformationActivity.this,GoodFieldActivity.class);
			// The current names and ids go along so the chooser can preselect them; a 601 result
			// then triggers setRefreshGoodField.
			good.putStringArrayListExtra("area", (ArrayList<String>)area);
			good.putIntegerArrayListExtra("areaId", (ArrayList<Integer>)orderDomainId);
			startActivityForResult(good, 600);
			break;
		case R.id.zizhizhengshu:
			Intent certificate = new Intent(PersonalInformationActivity.this, UploadCertificateActivity.class);// 资质证书
			certificate.putExtra("type", "personInfo");
			startActivity(certificate);
			break;
		case R.id.rl2:
			// 工作年限选择
			if(mNianList!=null&&mNianList.size()>0){
				setBottomMenu(mNianList);
			}
			break;
		// Confirm commits the last tapped row: its text goes to the view and to workExperience,
		// and its id becomes the id sent on save.
		case R.id.queding:
			goneBottomMenu();
			if (worktime != null) {
				nianxian.setText(worktime);
				workExperience=worktime;
				nianSureId=nianXCelId;
				LogUtils.e("TAG", "workExperience:"+workExperience+"nianSureId:"+nianSureId);
			}
			break;
		// Cancel closes the popup without changing the saved value.
		case R.id.quxiao:
			goneBottomMenu();
			break;
		// Same check as the hardware back key in onKeyDown.
		case R.id.fanhui:
			LogUtils.e("TAG", "fanhui  backFlag:" + GlobalConstant.backFlag);
			//保存的提示
			getTextInfor();
			//所有信息都输入了，返回就直接返回。
			//假如有信息没有填写，那么就需要提示。
			if(GlobalConstant.backFlag){
				//提示dialog
				setbackDialog();
			}else{
				finish();
			}
			break;
			
		// Leaves directly without the unsaved-data check.
		case R.id.ll1:
			finish();
			break;
		case R.id.xingming:
			// 真实信息
			if(shenfen!=1){
				// Request 100 expects result 101 with the new name in "content".
				Intent i = new Intent(this, InPutNameActivity.class);
				i.putExtra("key", 100);
				i.putExtra("xingming", xingming.getText().toString());
				startActivityForResult(i, 100);
			}else{
				Toast.makeText(this, "身份已经认证,不能修改", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shenfenzheng:
			if(shenfen!=1){
				// Request 200 expects result 201, after which the ID hint is hidden.
				Intent j = new Intent(this, InputActivity.class);
				j.putExtra("key", 200);
				j.putExtra("shenfenzheng", shenfenzheng.getText().toString());
				startActivityForResult(j, 200);
			}else{
				Toast.makeText(this, "身份已经认证,不能修改", Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.youxiang:
			// Request 400 expects result 401 with the email in "content".
			Intent l = new Intent(this, InputActivity.class);
			l.putExtra("key", 400);
			l.putExtra("youxiang", youxiang.getText().toString());
			startActivityForResult(l, 400);
			break;
		case R.id.baocun:
			saveInfor();
			break;
		}
	}
	
	/**
	 * 对于个人信息的真实数据的获得，以及对于是否完全填写的判断
	 */
	private void getTextInfor() {
		// Sets GlobalConstant.backFlag, which tells the back handlers whether to offer the save
		// dialog.
		LogUtils.e("TAG", ".....isGoodCanSave:"+isGoodCanSave);
		// Everything empty, with no fields and no server good-field list, means there is nothing
		// to save, so leaving needs no prompt.
		if ((xingming.getText().equals("")||xingming.getText()==null)&& (nianxian.getText().equals("")||nianxian.getText()==null)
				&& (quyu.getText()==null||quyu.getText().toString().trim().equals(""))  &&(area==null)&& !isGoodCanSave) {
			LogUtils.e("TAG", "MYgetTextInfor111111111");
			GlobalConstant.backFlag = false;
		} else {
			// The flag becomes true if any of name, years or region is empty; because && binds
			// tighter than ||, isGoodCanSave only excuses a missing or empty area here.
			if((xingming.getText().equals("")||xingming.getText()==null)||(nianxian.getText().equals("")||nianxian.getText()==null)
					||(quyu.getText()==null||quyu.getText().toString().trim().equals("")) ||(area==null||area.size()<=0)&& !isGoodCanSave){
				GlobalConstant.backFlag = true;
				LogUtils.e("TAG", "MYgetTextInfor33333333333");
			}else{
				// When every value is filled, the prompt still appears if the server record had no
				// real name. For example, a name typed in this session with realname "" gives
				// true.
				if (realname!=null&&!realname.equals("")) {
					GlobalConstant.backFlag = false;
				} else {
					GlobalConstant.backFlag = true;
				}
				LogUtils.e("TAG", "MYgetTextInfor22222222222"); 
			}
		}
	}
	
	/**
	 * 检查工作年限、接单区域和擅长领域后保存个人信息，
	 * 资质证书状态为0时先提示上传证书。
	 */
	public void saveInfor() {
		// Checks run in order, and the first failing one shows its toast and stops the save.
		if (nianxian.getText()==null||nianxian.getText().toString().equals("")) {
			Toast.makeText(this, "请选择工作年限", Toast.LENGTH_SHORT).show();
		} else if (quyu.getText()==null||quyu.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择接单区域", Toast.LENGTH_SHORT).show();
		}else{
			// Only a null area blocks saving; an empty list passes.
			if(area==null&&!isGoodCanSave){
				Toast.makeText(this, "请选择擅长领域", Toast.LENGTH_SHORT).show();
			}else{
				if(certstatus==0){
					setZhenshuDialog();
				}else{
				saveLastInfor();
				}
			}
		}
	}
	private void setbackDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否保存您填写的内容");
		builder.setCancelable(true);
		// The positive button is labelled "取消" and leaves without saving. The negative button "确定"
		// runs saveInfor, so if validation fails the user stays on the page with a toast.
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PersonalInformationActivity.this.finish();
					}
				});

		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveInfor();
					}
				});
		builder.show();
	}
	
	/**
	 * Opens cls with no extras.
	 */
	private void startActivity(Context activity,Class<?> cls){
		Intent intent=new Intent(activity,cls);
		startActivity(intent);
	}

	/**
	 * 显示工作年限选择弹框
	 * 
	 * @param nianNameList 工作年限列表
	 */
	private void setBottomMenu(final List<String> nianNameList) {
		// A new popup view and adapter are built on every opening.
		View mChoosePicView = this.getLayoutInflater().inflate(
				R.layout.personnalif_timebottom, null);
		TextView quxiao, queding;
		quxiao = (TextView) mChoosePicView.findViewById(R.id.quxiao);
		queding = (TextView) mChoosePicView.findViewById(R.id.queding);
		// Taps on these buttons reach onClick under the queding and quxiao cases.
		quxiao.setOnClickListener(this);
		queding.setOnClickListener(this);
		 final ListView lv_persontime = (ListView)mChoosePicView.findViewById(R.id.lv_persontime);
		LogUtils.e("TAG", "343434workExperience:"+workExperience);
		final PersonifTimeBottomAdapter adapter = new PersonifTimeBottomAdapter(nianNameList, this,workExperience);
		// Preselects the row whose text equals the saved value; if none matches, lastPosi keeps
		// its earlier value.
		if(workExperience!=null&&!workExperience.equals("")){
			for(int i=0;i<nianNameList.size();i++){
				if(workExperience.equals(nianNameList.get(i))){
					lastPosi=i;
					break;
				}
			}
			
		}
		LogUtils.e("TAG", "lastPosi:"+lastPosi);
		lv_persontime.setAdapter(adapter);
		adapter.setNianXianClickInterface(new NianXianClickInterface() {
			
			@Override
			public void setNianXianClickInterface(int position) {
				LogUtils.e("TAG", "setBottomMenu  position:"+position);
				// The tap is kept only in worktime and nianXCelId until confirm; the id comes from
				// the parallel listNianId at the same index.
				worktime = nianNameList.get(position);
				nianXCelId=listNianId.get(position);
				workExperience="";
				// getChildAt counts only rows on screen, so the first visible position is
				// subtracted. For example, position 7 with first visible 3 gives child 3.
				LinearLayout timelayout=(LinearLayout)lv_persontime.getChildAt(position-lv_persontime.getFirstVisiblePosition());
				TextView text=(TextView)timelayout.findViewById(R.id.tv_item_time);
				text.setBackgroundResource(R.drawable.yuanjiaojuxing_baise_1x);
				text.setTextColor(PersonalInformationActivity.this.getResources().getColor(R.color.blue_word));
				// The previous row is set back to grey only if it differs from the tapped one and
				// is still on screen; off-screen rows return null and are skipped.
				if(position!=lastPosi){
					if(lastPosi!=-1){
						LinearLayout timelaLast=(LinearLayout)lv_persontime.getChildAt(lastPosi-lv_persontime.getFirstVisiblePosition());
						if(timelaLast!=null){
							TextView text2=(TextView)timelaLast.findViewById(R.id.tv_item_time);
							text2.setBackgroundResource(R.drawable.gongdanxiangqing_btn_huise_1x);
							text2.setTextColor(PersonalInformationActivity.this.getResources().getColor(R.color.back_word));
						}
					}
				}
				lastPosi=position;
			}
		});
	
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup is as wide as the screen.
		int width = dm.widthPixels;

		popupWindow = new PopupWindow(mChoosePicView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(colorDrawable);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setOutsideTouchable(true);
		// Shown at the bottom of the window that holds rl0.
		popupWindow.showAtLocation(rl0, Gravity.BOTTOM, 0,
				0);

		popupWindow
				.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						goneBottomMenu();
					}
				});

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The activity window is dimmed to half opacity while the popup is open.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	private void goneBottomMenu() {
		// goneBottomMenu can run from onDismiss after the popup has already closed, so dismiss is
		// called only while it is showing.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A branch runs only when both its request and result codes match, so any other result
		// code for that request (a cancel, for instance) changes nothing.
		if (requestCode == 100 && resultCode == 101) {
			content = data.getStringExtra("content");
			xingming.setText(content);

		}else if(requestCode==200&&resultCode==201){
			content=data.getStringExtra("content");
			shenfenzheng.setText(content);
			tv_shenfen_show.setVisibility(View.GONE);
		}else if(requestCode==300&&resultCode==301){
			content = data.getStringExtra("content");
			shouji.setText(content);
		}else if (requestCode == 400 && resultCode == 401) {
			content = data.getStringExtra("content");
			youxiang.setText(content);
		} else if (requestCode == 500 && resultCode == 501) {
			
			// The picker result replaces the region names and ids outright; provinceId falls back
			// to -1 if it is missing.
			chooseList =data.getStringArrayListExtra("content");
			Log.i("data", chooseList.size()+"获取的长度");
			provinceId=data.getIntExtra("provinceId", -1);
			LogUtils.e("TAG","111111111 "+"provinceId:"+provinceId);
			idAreaList = data.getIntegerArrayListExtra("celectedCityId");
			if (chooseList.size() >= 0) {
				
				// Rebuilds the text with each name followed by a space, so ["A","B"] becomes "A B
				// ".
				quyu.setText("");
				for (int i = 0; i < chooseList.size(); i++) {
					quyu.append(chooseList.get(i) + " ");
				}
			}
		}else if(requestCode==600&&resultCode==601){
			// The new fields are fetched from the server instead of being read from the result
			// intent.
			setRefreshGoodField();
		}else if(requestCode==upshenfenResult&&resultCode==10012){//身份证上传得到返回值
			// The card is marked as uploaded locally, and upload=1 is passed the next time the
			// upload screen opens.
			text16.setText("已上传");
			text16.setTextColor(getResources().getColor(R.color.yishangchuan));
			text16.setVisibility(View.VISIBLE);
			upload=1;
			LogUtils.e("TAG", "CCCCCupload:"+upload);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.nan) {
			xingbie = 1;
		} else if (checkedId == R.id.nv) {
			xingbie = 0;
		}
	}

	@Override
	public void setPersonnalInformation(
			PersonnalInformationJB personnalInformationJB) {
		// A null record is ignored, and the views keep what they show.
		if (personnalInformationJB != null) {
			this.personnalInformationJB = personnalInformationJB;
			LogUtils.e("TAG", "setPersonnalInformation");
			setData();
		}
	}

	private void setData() {
		try {
			// ReplaceNullstr turns missing values into "", so the checks below see text rather
			// than null.
			realname = ReplaceNullUtil.ReplaceNullstr(personnalInformationJB.getRealname(), "");// 姓名
			idcard = ReplaceNullUtil.ReplaceNullstr(personnalInformationJB.getIdcard(), "");// 身份证
			mobiletel = ReplaceNullUtil.ReplaceNullstr(personnalInformationJB.getMobiletel(), "");// 手机号
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (realname != null && !realname.equals("")) {
			realname=realname;
		}
		// The ID card and phone arrive encrypted and are decrypted with DESCoderUtil; if
		// decryption fails, idcard1 stays null and the ID hint is shown.
		if (idcard != null) {
			LogUtils.e("TAG", "idcard:"+idcard);
			try {
				idcard1 =DESCoderUtil.decrypt(idcard, "DES_KEY_PLACEHOLDER");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mobiletel != null) {
			try {
				mobiletel1 = DESCoderUtil.decrypt(mobiletel,"DES_KEY_PLACEHOLDER");
				LogUtils.e("TAG", "mobiletel1:"+mobiletel1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (realname != null) {
			xingming.setText(realname);
		}
		if (idcard1 != null&&!idcard1.equals("")) {
			shenfenzheng.setText(idcard1);
			LogUtils.e("TAG", "idcard1："+idcard1);
			tv_shenfen_show.setVisibility(View.GONE);
		}else{
			tv_shenfen_show.setVisibility(View.VISIBLE);
		}

		if (mobiletel1 != null) {
			shouji.setText(mobiletel1);
		}
		// The email is shown as received, without decryption.
		youxiang.setText(ReplaceNullUtil.ReplaceNullstr(personnalInformationJB.getEmail(), ""));

		
		if (personnalInformationJB.getWorkExperience() != null) {
			workExperience = personnalInformationJB.getWorkExperience();
			nianxian.setText(workExperience);
		}
		// Requested after workExperience is set, so setPersonIFNianXianInter can match the saved
		// text to its id.
		PersonnalInformationBiz.PersonnalIF_nianxian(this);
		
		int sex = personnalInformationJB.getSex();
		LogUtils.e("TAG", "sex..." + sex);
		// 0 checks the "nv" button and any other value checks "nan"; setChecked fires
		// onCheckedChanged, which updates xingbie to match.
		if (sex == 0) {
			radioButton2.setChecked(true);
			radioButton1.setChecked(false);
		} else {
			radioButton2.setChecked(false);
			radioButton1.setChecked(true);
		}
		if (personnalInformationJB.getOrderRegion() != null && !personnalInformationJB.getOrderRegion().equals("")) {
			orderRegion = personnalInformationJB.getOrderRegion();
			// orderRegion is a JSON array of objects with id and name; each name and id is
			// appended to the parallel region lists.
			List<PersonnalInformationJB> listPersonnalInfor = JSONArray.parseArray(orderRegion, PersonnalInformationJB.class);
			for (int i = 0; i < listPersonnalInfor.size(); i++) {
				PersonnalInformationJB city = listPersonnalInfor.get(i);
				int id = city.getId();
				String name = city.getName();
				chooseList.add(name);
				idAreaList.add(id);
			}
			if (chooseList != null && chooseList.size() > 0) {
				quyu.setText("");
				for (int i = 0; i < chooseList.size(); i++) {
					quyu.append(chooseList.get(i) + " ");
				}
			}
		}
		
		// Short field names are padded the same way as in setRefreshGoodField, then drawn as tags.
		area = personnalInformationJB.getOrderDomain();
		if (area != null && area.size() > 0) {
			for (int i = 0; i < area.size(); i++) {
				String s = area.get(i);
				if (s.length() <= 2) {
					area.remove(s);
					String x = " " + s + " ";
					area.add(i, x);
				}
			}
			setFalseData(area);
		}
		
		orderDomainId = personnalInformationJB.getOrderDomainId();
		
		// 0 shows "not uploaded" in red, 1 shows "uploaded", and any other value hides the label
		// and sets the global to -2.
		upload = personnalInformationJB.getUpload();
		LogUtils.e("TAG","PersonalInformationActivity upload:"+ upload);
		if (upload == 0) {
			GlobalConstant.UPLOAD_IDCARDFINISH = 0;
			text16.setText("未上传");
			text16.setTextColor(getResources().getColor(R.color.tomato));
			text16.setVisibility(View.VISIBLE);
		} else if (upload == 1) {
			GlobalConstant.UPLOAD_IDCARDFINISH = 1;
			text16.setText("已上传");
			text16.setTextColor(getResources().getColor(R.color.yishangchuan));
			text16.setVisibility(View.VISIBLE);
		}else{
			GlobalConstant.UPLOAD_IDCARDFINISH = -2;
			text16.setVisibility(View.GONE);
		}
		
		
		certstatus=personnalInformationJB.getCertStatus();
		Log.i("data", "certstatus == "+certstatus);
		// Status 0 shows the certificate hint and marks certificates as not uploaded for onResume;
		// any other status hides the hint.
		if(certstatus==0){
			textView.setVisibility(View.VISIBLE);
			GlobalConstant.isUploadCert=false;
		}else{
			textView.setVisibility(View.GONE);
			GlobalConstant.isUploadCert=true;
		}
		
		
		provinceId=personnalInformationJB.getProvinceId();
		LogUtils.e("TAG","22222 "+"provinceId:"+provinceId);
		// The adapter gets this local copy of the server's certificates, while the field is
		// pointed at the server list itself.
		List<String> cert = new ArrayList<String>();
		if (personnalInformationJB.getCert() != null
				&& personnalInformationJB.getCert().size() > 0) {
			cert.removeAll(this.cert);
			cert.addAll(personnalInformationJB.getCert());
			this.cert = personnalInformationJB.getCert();
			LogUtils.e("TAG", "cert:" + this.cert);
			CertificateAdapter adapter = new CertificateAdapter(this, cert,
					gridview);
			for (int i = 0; i < cert.size(); i++) {
				LogUtils.e("TAG", "PersonalInformationActivity 证书:"+ cert.get(i));
			}
			gridview.setAdapter(adapter);
		}
		LogUtils.e("TAG", "DATA  backFlag:"+GlobalConstant.backFlag);
	}

	@Override
	public void setJsonResult(SignInJB jb) {
		// Reports a successful save; the flag is cleared so nothing prompts, and the page closes.
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		GlobalConstant.backFlag = false;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void setDeleteFail() {
		// On save failure the page stays open with the user's edits.
		Toast.makeText(this, "保存失败,请检查网络连接", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void setPersonIFNianXianInter(List<String> mNianList,final List<Integer> listNianId) {
		
		// Stores the parallel name and id lists; the id matching the saved years text becomes
		// nianSureId, so saving without opening the popup still sends the right id. With no match
		// it keeps its previous value, 0 at first.
		this.mNianList=mNianList;
		this.listNianId=listNianId;
		for(int i=0;i<this.mNianList.size();i++){
			if(this.mNianList.get(i)!=null&&!this.mNianList.get(i).equals("")){
				if(this.mNianList.get(i).equals(workExperience)){
					nianSureId=this.listNianId.get(i);//默认选中当前保存的工作年限
					break;
				}
			}
		}
	}

	@Override
	public void setMarketString(String result) {
		// "success" hides the hint banner, and any other string shows it.
		if(result.equals("success")){
			rl_personinfor_hint.setVisibility(View.GONE);
		}else{
			rl_personinfor_hint.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same unsaved-data check as the on-screen arrow; the method returns
		// false for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//保存的提示
			getTextInfor();
			//所有信息都输入了，返回就直接返回。
			//假如有信息没有填写，那么就需要提示。
			if(GlobalConstant.backFlag){
				//提示dialog
				setbackDialog();
			}else{
				finish();
			}
		}
		return false;
	}
	
	
	public static void setGoodFieldSelect(List<String> goodFieldInSelected,
			List<Integer> goodFieldCodeList, List<Integer> parentCodeList,
			List<Integer> listUuId) {
		
	}

	

	@Override
	public void setGoodFieldSuccess(String msg) {
		
	}

	@Override
	public void setGoodField(GoodFieldAllJB goodFieldAllJB,
			List<GoodFieldJB> goodFieldJBList) {
		// A null or empty list gives false and a non-empty list gives true, which lets the save
		// and back checks pass while area is null.
		if(goodFieldJBList==null){
			isGoodCanSave=false;
		}else if(goodFieldJBList!=null&&goodFieldJBList.size()>0){
			isGoodCanSave=true;
			LogUtils.e("TAG", "PERSON isGoodCanSave111:"+isGoodCanSave);
		}else if(goodFieldJBList!=null&&goodFieldJBList.size()<=0){
			isGoodCanSave=false;
			LogUtils.e("TAG", "PERSON isGoodCanSave222:"+isGoodCanSave);
		}
		LogUtils.e("TAG", "PERSON isGoodCanSave3333:"+isGoodCanSave);
	}
	
	/**
	 * 资质证书状态为0时，提示选择直接保存还是去上传证书
	 */
	private void setZhenshuDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("上传资质证书才能通过认证");
		builder.setCancelable(true);
		// "保存" saves without certificates; "上传证书" opens the upload screen without saving, and
		// onResume updates the hint on return.
		builder.setPositiveButton("保存",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveLastInfor();
					}
				});
		builder.setNegativeButton("上传证书",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent=new Intent(PersonalInformationActivity.this,UploadCertificateActivity.class);
						intent.putExtra("type", "personInfo");
						startActivity(intent);
					}
				});
		builder.show();
	}
	public void saveLastInfor(){
		LogUtils.e("TAG", "KKKK可以保存了、。。。。。。。");
		SharedPreferences sharedPreferences = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
		// Every value is read back from the views rather than from the fields, so what is shown is
		// what gets sent.
		String id = sharedPreferences.getString("id", "0");// id
		String nikeName = sharedPreferences.getString("nickname", "");// 昵称
		String realName = xingming.getText().toString();
		String idCard = shenfenzheng.getText().toString().trim();
		String mobile = shouji.getText().toString().trim();
		String email = youxiang.getText().toString().trim();
		String workExperience = nianxian.getText().toString().trim();// 年限
		// For example, "A B " is trimmed to "A B" and becomes "A,B".
		String orderRegion = quyu.getText().toString().trim().replace(" ", ",");// 接单区域
		String cityIdString = "";
		String oldStr = "";
		LogUtils.e("TAG", "idAreaList.size():" + idAreaList.size());
		// Joins the region ids with commas: [12] gives "12", and [1,2,3] builds "1,2," and then
		// appends "3".
		if (idAreaList.size() == 1) {
			cityIdString = oldStr + String.valueOf(idAreaList.get(0));
		} else {
			for (int i = 0; i < idAreaList.size() - 1; i++) {
				oldStr = oldStr + String.valueOf(idAreaList.get(i)) + ",";
			}
			cityIdString = oldStr + idAreaList.get(idAreaList.size() - 1);
		}
		LogUtils.e("TAG", "cityIdString:" + cityIdString + "  provinceId:"+ provinceId + "  nianSureId:" + nianSureId);
		// Sends the work-years id rather than its text, together with the province id and the
		// joined city ids; the activity is passed as the callback target.
		UploadPersonInformationBiz.UploadPersonInformationHttp(id,
				nikeName, realName, xingbie, idCard, mobile, email,
				nianSureId, provinceId, cityIdString, this);
		
		LogUtils.e("TAG", "xingbie:"+xingbie);
	}
}
