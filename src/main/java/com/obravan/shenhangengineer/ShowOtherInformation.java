/*
 * Shows another engineer's profile, fetched by the engineer id passed in the intent. onCreate
 * registers this activity as the MyTeamPersonBiz listener and binds the views, and onResume then
 * asks the biz for the profile. The bean comes back through setMyTeamPerson. initData fills the
 * views from it: it decrypts the name, ID card and phone with DESCoderUtil, parses the region
 * JSON, pads short skill tags, sets the certificate grid and the verification marks, and sets the
 * rating. A non-empty logo URL starts a picture download, and the resulting avatar arrives through
 * setBitmap.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.obravan.shenhangengineer.adapter.CertificateAdapter;
import com.obravan.shenhangengineer.biz.DownloadPictureFromUrlBiz;
import com.obravan.shenhangengineer.biz.MyTeamPersonBiz;
import com.obravan.shenhangengineer.interfacelistener.DownLoadPictureInterface;
import com.obravan.shenhangengineer.interfacelistener.MyTeamPersonInterface;
import com.obravan.shenhangengineer.javabeen.MyTeamPersonJB;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.widgt.MultipleTextViewGroup;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 另外一个用户点击该用户的头像，可以进入另外一个用户的个人信息展示界面，这个界面也是点击工程师团队中的工程师达到的界面；
 * 功能：加载另外一个用户的个人信息，供用户参考；
 * 联网的接口需要用到工程师的id，intent进行传值
 */

public class ShowOtherInformation extends Activity implements DownLoadPictureInterface,MyTeamPersonInterface,
OnClickListener{

	/**
	 * Keeps the last avatar passed to setBitmap; the rest of the shown code only assigns it.
	 */
	private Bitmap bitmap;
	private ImageView fanhui;
	//从服务器返回的数据
	private String idcard,realname,mobiletel;
	//返回的真实姓名，身份证，还有手机解过密之后的的数据；
	private String idcard1,realname1,mobiletel1;
	private GridView gridview;
	//资格证书、身份证验证的标签；
	private TextView zigerenzhengText,shenfenrenzhengText;
	//标签后面的图片；
	private ImageView zigerenzhengImg,shenfenrenzhengImg;
	/**
	 * initData replaces this list with the bean's certificate list, so the initial empty list is
	 * only a placeholder until data arrives.
	 */
	private List<String> listcert = new ArrayList<String>(); //资格证书；
	
	private ArrayList<String> chooseList = new ArrayList<String>();
	private RatingBar ratingBar;

	//绑定这里面的组件
	private ImageView touxiang;
	private TextView nickname,level;//昵称，级别；			
	private TextView xingming;//姓名的
	private TextView shenfenzheng;//身份证号
	private TextView shouji;//手机号
	private TextView youxiang;//邮箱
	private RadioButton nan,nv;//性别
	private TextView nianxian;//年限
	private TextView quyu;//工作区域

	//下面的是动态标签展示的组件
	private MultipleTextViewGroup vg_showinfor;//动态展示擅长的多标签栏目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information_show);
		//给业务设置回调监听器；
		MyTeamPersonBiz.setMyTeamPersonListener(this, this);
		//初始化控件；
		initView();
		// The back image is the only view given this listener, and onClick finishes the activity
		// for it.
		fanhui.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 用intent传来的工程师id重新联网，获取该工程师的个人信息；
		Intent intent = getIntent();
		// Runs on every onResume, not only the first, so coming back to the screen fetches the
		// profile again and initData repaints the views.
		String id = intent.getStringExtra("id");
		// The listener was registered in onCreate, before this call, so the result reaches
		// setMyTeamPerson.
		MyTeamPersonBiz.setMyTeamPersonBizclient(id);
	}
	
	
	
	//初始化控件；
	private void initView() {
		//返回键
		fanhui = (ImageView) findViewById(R.id.fanhui);
		//头像
		touxiang = (ImageView)findViewById(R.id.touxiang2);
		//用户呢称，级别
		nickname = (TextView)findViewById(R.id.text1);
		level = (TextView)findViewById(R.id.text2);
		//是从网络上获取到的用户的相关的信息；
		xingming = (TextView) findViewById(R.id.xingming);
		shenfenzheng = (TextView) findViewById(R.id.shenfenzheng);
		shouji = (TextView) findViewById(R.id.shouji);
		youxiang = (TextView) findViewById(R.id.youxiang);
		nan = (RadioButton) findViewById(R.id.nan);
		nv = (RadioButton) findViewById(R.id.nv);
		//年限，区域，特长
		nianxian = (TextView) findViewById(R.id.nianxian);
		quyu = (TextView) findViewById(R.id.quyu);
		vg_showinfor = (MultipleTextViewGroup) findViewById(R.id.vg_showinfor);
		//资格证书
		zigerenzhengText = (TextView) findViewById(R.id.text3);
		//身份认证，
		shenfenrenzhengText = (TextView) findViewById(R.id.text4);
		//标记勾选后面的那个；
		zigerenzhengImg = (ImageView) findViewById(R.id.img7);
		//身份证认证的；
		shenfenrenzhengImg = (ImageView) findViewById(R.id.img8);
		//证书图片网格
		gridview = (GridView) findViewById(R.id.gridview);
		// A transparent selector stops the grid from drawing a highlight when a certificate cell
		// is pressed.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		//星级评分
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		
		//性别只做展示，不可修改
		nan.setClickable(false);
		// Making the radio buttons unclickable keeps gender read-only; initData still sets them in
		// code with setChecked.
		nv.setClickable(false);
	}

	//联网获取到工程师个人信息后的回调，展示这些信息；
	@Override
	public void setMyTeamPerson(MyTeamPersonJB myTeamPersonJB) {
		//如果取到了数据；
		if(myTeamPersonJB != null ){
			//如果数据不为空的情况下加载数据；
			initData(myTeamPersonJB);
			// A null bean is ignored, so the views keep whatever they showed before.
			Log.e("TAG","获取到了数据："+myTeamPersonJB.toString());
		}
	}
	//初始化控件的内容；
	private void initData(MyTeamPersonJB myTeamPersonJB) {
		//昵称、级别
		if(myTeamPersonJB.getNickname() != null ){
			nickname.setText(myTeamPersonJB.getNickname());
		}
		if(myTeamPersonJB.getLevelName() != null){
			level.setText(myTeamPersonJB.getLevelName());
		}

		// The server sends these three values encrypted, and each is decrypted on its own below.
		// If one decryption throws, the stack trace is printed and that decrypted field keeps its
		// earlier value, which is null on the first load.
		realname = myTeamPersonJB.getRealname();
		idcard = myTeamPersonJB.getIdcard();
		mobiletel = myTeamPersonJB.getMobiletel();
		//realname ，idcard，mobiletel、解密；
		if(realname != null){
			try {
				realname1 = DESCoderUtil.decrypt(realname, "CHANGEME");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if(idcard != null){
			try {
				idcard1 = DESCoderUtil.decrypt(idcard, "CHANGEME");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if(mobiletel != null){
			try {
				mobiletel1 = DESCoderUtil.decrypt(mobiletel, "CHANGEME");
			} catch (Exception e1) {
				e1.printStackTrace();
			}	
		}

		// A view is written only when its decrypted value exists, so a failed decryption leaves
		// the old text in place.
		if(realname1 != null){
			xingming.setText(realname1);//真实姓名
		}
		if(idcard1 != null ){
			shenfenzheng.setText(idcard1);//身份证
		}
		if(mobiletel1 != null ){
			shouji.setText(mobiletel1);//手机号
		}
		//性别
		if(myTeamPersonJB.getSex() == 0){
			nan.setChecked(true);
			nv.setChecked(false);
		}else{
			nv.setChecked(true);
			nan.setChecked(false);
		}
		youxiang.setText(myTeamPersonJB.getEmail());//邮箱
		nianxian.setText(myTeamPersonJB.getWorkExperience());//工作年限
		//工作区域json需要解析
		String orderRegion = myTeamPersonJB.getOrderRegion();
		// orderRegion is a JSON array of objects that carry a name. They are parsed as
		// MyTeamPersonJB only to read getName, and the names are joined with spaces. For example,
		// two regions A and B give "A B ".
		if(orderRegion != null  && ! orderRegion.equals("")){
			List<MyTeamPersonJB> myTeamPersonJBlist = JSONArray.parseArray(orderRegion,MyTeamPersonJB.class);
			//每次刷新前清空原来的区域，避免重复追加
			quyu.setText("");
			for(int j=0;j<myTeamPersonJBlist.size();j++){
				MyTeamPersonJB area = myTeamPersonJBlist.get(j);
				String areaName = area.getName();
				if(areaName != null ){
					quyu.append(areaName+" ");
				}
			}
		}
		// 动态展示多标签的部分 
		List<String> orderDomain = myTeamPersonJB.getOrderDomain();
		if(orderDomain != null && ! orderDomain.equals("")){
			// Tags of two characters or fewer are padded with a space on each side, so "电工"
			// becomes " 电工 ". Removing one element and inserting one at m keeps the list size the
			// same, so the loop index stays valid.
			for(int m=0;m<orderDomain.size();m++){
				String highlights = orderDomain.get(m);
				if(highlights != null ){
					//如果字符串的字符个数小于等于2；
					if(highlights.length() <=2){
						//移除　原来的标签；
						orderDomain.remove(highlights);
						//在该位置增加一个标签
						orderDomain.add(m," "+highlights+" ");
					}
				}
			}
			//移除所有的多标签的展示
			vg_showinfor.removeViewInLayout(vg_showinfor);
			// Existing tag views are cleared before setTextViews, so a refresh in onResume does
			// not append a second copy of the tags.
			vg_showinfor.removeAllViewsInLayout();
			vg_showinfor.removeView(vg_showinfor);
			vg_showinfor.setTextViews(orderDomain, null);
		}

		//资格证书的多媒体动态展示；		
		listcert = myTeamPersonJB.getCert();//资格证书；
		// The adapter is set only when there are certificates; an empty list leaves the grid with
		// whatever adapter it already had.
		if (listcert.size() > 0) {
			CertificateAdapter adapter = new CertificateAdapter(this, listcert,
					gridview);
			gridview.setAdapter(adapter);
		}
		//资格认证、身份认证通过后动态显示标签和对号
		Integer indentiflag = myTeamPersonJB.getIndentifyFlag();
		Integer pic1_flag = myTeamPersonJB.getPic1Flag();
		Log.e("TAG", "identiflag:"+indentiflag+"pic1_flag:"+pic1_flag);
		// The null check comes first, because comparing a null Integer with 2 would unbox it and
		// throw. An identify flag of 2 shows the qualification mark; any other value hides it with
		// GONE.
		if (indentiflag != null  && indentiflag == 2 ) {//资格认证
			zigerenzhengText.setText("资格认证");
			//显示对号
			zigerenzhengImg.setImageResource(R.drawable.duihao_1x);
			zigerenzhengText.setVisibility(View.VISIBLE);
			zigerenzhengImg.setVisibility(View.VISIBLE);
			Log.e("TAG", "identiflag..if......");
		}else{
			//隐藏标签
			zigerenzhengText.setText("");
			zigerenzhengText.setVisibility(View.GONE);
			zigerenzhengImg.setVisibility(View.GONE);
			Log.e("TAG", "identiflag..else......");
		}

		// Identity verification uses a different rule: only a pic1 flag of 1 shows the mark.
		if (pic1_flag != null  && pic1_flag == 1) {//身份证认证
			shenfenrenzhengText.setText("身份认证");
			//显示对号
			shenfenrenzhengImg.setImageResource(R.drawable.duihao_1x);
			shenfenrenzhengImg.setVisibility(View.VISIBLE);
			shenfenrenzhengText.setVisibility(View.VISIBLE);
			Log.e("TAG", "pic1_flag..if......");
		}else{
			//隐藏标签
			shenfenrenzhengText.setText("");
			shenfenrenzhengText.setVisibility(View.GONE);
			shenfenrenzhengImg.setVisibility(View.GONE);	
			Log.e("TAG", "pic1_flag..else......");
		}
		//从业务那里拿到服务器给返回来的url进行联网请求，后台返回来的url拿到之后，http联网；
		String url = myTeamPersonJB.getLogo();
		Log.e("TAG", "url"+url);
		// The download runs only for a non-empty URL, and its bitmap comes back through setBitmap.
		if(url != null && ! url.equals("")){
			//只有在图片不为空的情况下联网下载图片；
			DownloadPictureFromUrlBiz.downloadpicturefromUrl(this,url,this);
		}
		//评分
		String rateAvg = myTeamPersonJB.getRateAvg();
		// The average is sent as a string and parsed to a float. For example, "4.5" sets 4.5,
		// which the RatingBar then displays within its own star count and step.
		if(rateAvg != null  && ! rateAvg.equals("")){
			//将string-->float类型
			Float f = Float.parseFloat(rateAvg);
			//设置进去
			ratingBar.setRating(f);
		}

	}	



	//点击事件的处理
	@Override
	public void onClick(View v) {
		// Ids other than the back button fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.fanhui:
			//销毁掉该界面；
			finish();
			break;
		default:
			break;
		}
	}

	//给个人信息显示那个界面得到联网头像的图片；
	@Override
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// A null bitmap leaves the current avatar image unchanged.
		if(bitmap != null ){
			touxiang.setImageBitmap(bitmap);
		}
	}

}
