/*
 * Builds a bid on a gongdan: the leader, a total amount, and optional team members with an amount
 * each. Intent extras supply the gongdan id, total, size requirement and leader id. btn1 opens
 * AddTeamerActivity, which pushes its picks back through the static setResult. For that reason the
 * adapter, views, lists and context are static: setView resets them and onDestroy clears them. On
 * submit, onClick chooses a leader-only request (setTeamApply03) or a team request through
 * setInitBaoming (setTeamApply02). setCheckCodeJsonResult finishes the screen on "success".
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.TeamBaomingAdapter;
import com.obravan.shenhangengineer.biz.TeamApplyBiz;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.TeamBaoMDeleteInterface;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.SilderListView;
import com.melvezo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 投标界面    PS:需要的参数在Intent中传递！
 */
public class BaoMingActivity extends Activity implements TeamBaoMDeleteInterface,View.OnClickListener,CheckCodeInerface{
	private static TeamBaomingAdapter adapter;
	private static TextView ed_baoming_money;
	private static TextView text2;
	/**
	 * The "money" extra truncated to int, so "150.8" gives 150. Because the field is static, a
	 * failed parse keeps the earlier value.
	 */
	private static int money_count;//总金额
	private static String money;
	private static List<MyTeamJB> mList;
	private ImageView back;
	private Button btn1;
	/**
	 * Indices chosen in AddTeamerActivity. They are sent back to it as "posi" so those rows start
	 * checked.
	 */
	private static List<Integer> mAddIntegerList= new ArrayList<Integer>();//选中的人员列表
	
	static TeamBaoMDeleteInterface myInter;
	private static SilderListView lv_baoming;
	
	private static String mHeaderId;
	private String gongdanId;
	private String getHeaderId;
	private Button tijiaobaoming;

	/**
	 * Member ids in list order. numId.get(i) pairs with monId.get(i) when the bid is sent.
	 */
	static List<String> numId = new ArrayList<String>();
	private String presonNum;
	private  List<String> moneyList = new ArrayList<String>();
	/**
	 * Per-member amounts as strings, cleared in onClick and rebuilt in setInitBaoming on each
	 * submit.
	 */
	static List<String> monId = new ArrayList<String>();
	/**
	 * The active instance, used by setResult to build the adapter and by onDestroy to check
	 * ownership.
	 */
	private static Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoming);
		context = this;
		setView();
		setListener();		
	}
	
	 
	private void setView(){
		myInter = this;
		btn1 = (Button) findViewById(R.id.btn1);
		back = (ImageView) findViewById(R.id.fanhui);
		tijiaobaoming = (Button) findViewById(R.id.tijiaobaoming);//提交按钮
		ed_baoming_money = (TextView) findViewById(R.id.ed_baoming_money);//输入金额
		text2 = (TextView) findViewById(R.id.text2);//负责人
		Intent intent = getIntent();
		gongdanId = intent.getStringExtra("gongdan");//工单id
		money = intent.getStringExtra("money");
		presonNum = intent.getStringExtra("presonNum");
		getHeaderId = intent.getStringExtra("headerId");
		try{
			money_count = (int) Double.parseDouble(money);
		}catch(NumberFormatException e){
			Log.i("data", "转换异常");	
		}
		String realname = intent.getStringExtra("realname");
		if(realname!=null){
			text2.setText(realname+"(团队长)");
		}
		ed_baoming_money.setText(""+money_count);//初始化总金额
		lv_baoming = (SilderListView) findViewById(R.id.lv_baoming);
		// Static state left by an earlier instance is reset, so a new screen starts with no
		// members. mList null means a leader-only bid.
		mAddIntegerList.clear();
		mList = null;
		numId.clear();
	}
	
	/**
	 * 接收选取团队人员页面的返回结果
	 */
	public static void setResult(List<MyTeamJB> mmList,String headerId,List<Integer> addIntegerList){
		// Replaces the selection wholesale and rebuilds numId from the beans' ids in the same
		// order.
		mAddIntegerList = addIntegerList;
		mList = mmList;
		mHeaderId = headerId;
		numId.clear();
		for(int i = 0;i<mList.size();i++){	
			MyTeamJB bean = mList.get(i);
			String id = bean.getId();
			numId.add(id);//把报名团队人员Id赋值
		}
		// With no active screen only the data is stored, and views are left alone.
		if(lv_baoming==null){
			return;
		}
			ed_baoming_money.setText(""+money_count);//初始化总金额
			// A new adapter gets the full total and the label is reset, so earlier deductions
			// shown in the label are dropped.
			adapter = new TeamBaomingAdapter(mList,context,money_count);
			adapter.setTeamBaoMDeleteInterface(myInter);
			lv_baoming.setAdapter(adapter); 
	}
			
		
	
	
	private void setListener() {
		btn1.setOnClickListener(this);
		back.setOnClickListener(this);
		tijiaobaoming.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1) {//添加团队人员
			Intent intent = new Intent(BaoMingActivity.this, AddTeamerActivity.class);
			intent.putExtra("posi", (Serializable)mAddIntegerList);
			startActivity(intent);
		} else if (id == R.id.fanhui) {
			finish();
		} else if (id == R.id.tijiaobaoming) {//提交报名了
			
			traversalView(lv_baoming);//遍历lv_baoming这个view中的数据
			monId.clear();
			LogUtils.e("TAG", "报名的提交...presonNum:"+presonNum);
			// With no size requirement, the bid is leader-only when no members were added;
			// otherwise it is validated and sent as a team.
			if(null==presonNum||presonNum.equals("")){//无团队规模要求
				if(mList==null){
					TeamApplyBiz.setTeamApply03(this,this, gongdanId, getHeaderId, money);
				}else{
					setInitBaoming();
				}
				return;
			}
			if(null!=presonNum&&!presonNum.equals("")){//报名页面的工单或维保年报是否有团队规模要求
				//不包含-的情况
				if(!presonNum.contains("-")){
					// A single number with no members sends a leader-only bid only when it is
					// exactly "1". Any other number does nothing.
					if(mList==null){//mList是否为空,为空则由负责人报名只绑定
						if(presonNum.equals("1")){
							TeamApplyBiz.setTeamApply03(this,this, gongdanId, getHeaderId, money);
							LogUtils.e("TAG", "gongdanId:"+gongdanId+"  getHeaderId:"+getHeaderId+"  money:"+money);
						}
					}else{//非空
						setInitBaoming();
					}
				}else{//包含-的情况
					// A range always goes through setInitBaoming, where the member count is
					// checked against it.
					setInitBaoming();
				}	
			}
		}
	}

	public void setInitBaoming() {
		//提交前把录入的报名金额添加到monId集合中
		for(int i=0; i<numId.size(); i++){
			// Each member's amount is the one the adapter keeps for its row, also for rows off
			// screen; a row not shown yet or left empty ("0.0") counts as empty.
			List<String> rowMoney = TeamBaomingAdapter.getMoney();
			// For example, stored amounts ["200","0.0"] for two members give monId ["200",""], and
			// the blank entry stops the submit.
			String b = i<rowMoney.size()&&!rowMoney.get(i).equals("0.0") ? rowMoney.get(i) : "";
					monId.add(i, b);
			}
			//判断是否为空金额
			for(int i=0; i<monId.size(); i++){
				String s = monId.get(i);
				if(s.equals("")||s==null){//空提示
					Toast.makeText(this, "请分配金额!", Toast.LENGTH_SHORT).show();
					LogUtils.e("TAG", ".........4444");
					return;
				}
			}
			// The leader counts as one, so two added members give num 3.
			int num = numId.size()+1;//选中了的人数
			if(null!=presonNum&&presonNum!=""&&!presonNum.equals("")){
				presonNum = presonNum.trim();
				//询问是否包含-
				if(presonNum.contains("-")){
					// For example, "2-5" splits into "2" and "5". num 3 passes both checks, and
					// num 6 fails the upper bound. A bound that is not all digits is not checked.
					int index = presonNum.indexOf("-");//找出-的位置
					String substring = presonNum.substring(0, index);//截取第一个字串
					String substring2 = presonNum.substring(index+1);//截取第二个字串
					if(setIsDigit(substring)){//确定是int类型的数字
						if(Integer.parseInt(substring)>num){//最少人数检查
							Toast.makeText(this, "团队人数不在"+presonNum+"人之间，不能报名", Toast.LENGTH_SHORT).show();
							LogUtils.e("TAG", ".........5555");
							return;
						}
					}
					if(setIsDigit(substring2)){//确定是int类型的数字
						if(Integer.parseInt(substring2)<num){
							Toast.makeText(this, "团队人数不在"+presonNum+"人之间，不能报名", Toast.LENGTH_SHORT).show();
							LogUtils.e("TAG", ".........6666");
							return;
						}
					}
				}
			}
			// Sends the label's current text, which includes any deductions made by
			// setTeamLeaderMoney.
			String m_mon = ed_baoming_money.getText().toString().trim();
			LogUtils.e("TAG", ".....DD....去报名");
			TeamApplyBiz.setTeamApply02(this,this, gongdanId, getHeaderId, m_mon,numId,monId);
		}
	
	/**
	 * 表格设置页面的计算金额
	 */
	public static void setTeamLeaderMoney(int leader_money) {
		// Subtracts from the shown total, not from money_count. For example, label 500 and
		// leader_money 120 show 380. A non-integer label is left unchanged.
		String m_mon = ed_baoming_money.getText().toString().trim();
		int team_mon;
		try {
			team_mon = Integer.parseInt(m_mon);
			LogUtils.e("TAG", "team_mon:"+team_mon+" money:"+leader_money);
			ed_baoming_money.setText(""+(team_mon-leader_money));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void setTeamBaoMDelete(int listPosition) {
		// The same position is removed from mList, numId and mAddIntegerList so the three stay
		// aligned, and the total label is reset.
		mList.remove(listPosition);//移除列表中数据
		numId.remove(listPosition);//移除列表中数据
		ed_baoming_money.setText(""+money_count);//初始化总金额
		mAddIntegerList.remove(listPosition);//移除列表中数据
		lv_baoming.setBack();
	}
	
	/**
	 * 循环遍历LitView
	 * @param group
	 */
	public void traversalView(ViewGroup group){
		// Recurses depth-first into nested ViewGroups and reads only the EditTexts currently
		// attached as children.
		int childCount = group.getChildCount();
		for(int i = 0; i < childCount; i++){
			View childAt = group.getChildAt(i);
			if(childAt instanceof ViewGroup){
				traversalView((ViewGroup)childAt);
			}else if(childAt instanceof EditText){
				EditText editText = (EditText)childAt;
				String trim = editText.getText().toString().trim();
				moneyList.add(trim);
			}
		}
	}

	/*标准的正则表达式：
   检查num内是否全部为数字*/
	public boolean setIsDigit(String num){
		boolean isDigit;
		// Must match the whole string with one or more ASCII digits, so "" and "-3" give false.
		Pattern reg2 = Pattern.compile("[0-9]{1,}");
		isDigit = reg2.matcher(num).matches();
		return isDigit;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static fields only if this instance still owns them, since a newer
		// BaoMingActivity may have replaced context.
		if(context==this){
			adapter = null;
			ed_baoming_money = null;
			text2 = null;
			lv_baoming = null;
			myInter = null;
			context = null;
		}
	}
	@Override
	public void setFail() {
		
		
	}
	@Override
	public void setCheckCodeJsonResult(String result) {
		// Any other result string leaves the screen open.
		if(result.equals("success")){//报名成功  结束界面
			finish();
		}
		
	}
}
