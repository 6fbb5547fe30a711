/*
 * Loads and shows the income breakdown for one ticket. initView binds the views and reads the
 * intent extras "gongdan", "from" and "duigong", which decide which rows start visible and which
 * platformSourceFlag the request carries. It then sends the request. HttpDataCallBack fills the
 * amounts and labels on success. It also saves the two hint texts that the click handler later
 * shows in a centered popup. On failure it swaps the content for an empty view whose reload button
 * sends the same request again. The fields from and platformSourceFlag are set once in initView
 * and read again when the response arrives.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.PayDetailJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopeer.shadow.DensityUtil;
import com.loopeer.shadow.ShadowView;
import com.loopj.android.http.AsyncHttpClient;
import com.melvezo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailActivity extends Activity implements View.OnClickListener{

	private TextView allTitleName;
	private ImageView backTo;
	private LinearLayout ll_pay_ticketId;
	private TextView pay_pingtai_text;
	private TextView pay_pingtai,pay_allamount;
	private TextView pay_geren_text;
	private TextView pay_geren;
	private TextView pay_ticketNo,tips;
	private TextView pay_ticketId;
	private TextView pay_time;
	private TextView pay_location,pay_price;
	/**
	 * Ticket id from the "gongdan" extra; it is sent as the ticketId query parameter.
	 */
	private String gongdanId;
	private String from;
	/**
	 * Set in initView before the first request: "1" when from is "MyYouXuanGdDetails", otherwise
	 * "2", including when from is missing.
	 */
	private String platformSourceFlag;
	private ImageView pay_geren_img;
	private ImageView pay_pingtai_img;
	private LinearLayout ll_pay;
	/**
	 * Defaults to false when the extra is absent; true hides the order price row and its divider
	 * line.
	 */
	private boolean duigong;
	private RelativeLayout rl_order_price;
	private View line;
	private ShadowView reload;
	private RelativeLayout rl_empty,ll_pay_pingtai,rl_geren;
	/**
	 * text_content and text_content2 hold the service and tax hint texts from the response. They
	 * stay null until a response carries non-empty hints, so a tap before then opens the popup
	 * with null content.
	 */
	private String text_content,text_content2,text_title;
	/**
	 * Replaced on every showPopwindow call; the dismiss button listener reads this field, so it
	 * always closes the newest popup.
	 */
	private PopupWindow pop;
	/**
	 * Static, so a single parser instance is shared by every instance of this activity.
	 */
	private static MyFastjson fastjson=new MyFastjson();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paydetails);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initView(){
		pay_geren_img= (ImageView)findViewById(R.id.pay_geren_img);
		rl_order_price= (RelativeLayout) findViewById(R.id.rl_order_price);
		line=findViewById(R.id.line);
		pay_pingtai_img= (ImageView)findViewById(R.id.pay_pingtai_img);
		backTo = (ImageView)findViewById(R.id.backTo);
		allTitleName = (TextView)findViewById(R.id.allTitleName);
		pay_allamount= (TextView)findViewById(R.id.pay_allamount);
		pay_price= (TextView)findViewById(R.id.pay_price);
		pay_pingtai_text= (TextView)findViewById(R.id.pay_pingtai_text);
		pay_pingtai= (TextView)findViewById(R.id.pay_pingtai);
		pay_geren_text= (TextView)findViewById(R.id.pay_geren_text);
		pay_geren= (TextView)findViewById(R.id.pay_geren);
		pay_ticketNo= (TextView)findViewById(R.id.pay_ticketNo);
		pay_ticketId= (TextView)findViewById(R.id.pay_ticketId);
		pay_time= (TextView)findViewById(R.id.pay_time);
		pay_location= (TextView)findViewById(R.id.pay_location);
		tips= (TextView)findViewById(R.id.tips);
		ll_pay_pingtai=(RelativeLayout)findViewById(R.id.ll_pay_pingtai);
		rl_empty= (RelativeLayout)findViewById(R.id.rl_empty);
		rl_geren=(RelativeLayout)findViewById(R.id.rl_geren);
		ll_pay_ticketId= (LinearLayout)findViewById(R.id.ll_pay_ticketId);
		ll_pay= (LinearLayout)findViewById(R.id.ll_pay);
		reload= (ShadowView)findViewById(R.id.reload);
		reload.setOnClickListener(this);
		pay_pingtai_text.setOnClickListener(this);
		pay_geren_text.setOnClickListener(this);
		pay_pingtai_img.setOnClickListener(this);
		pay_geren_img.setOnClickListener(this);
		backTo.setOnClickListener(this);
		backTo.setVisibility(View.VISIBLE);
		allTitleName.setText("入账明细");
		Drawable left = getResources().getDrawable(R.drawable.return_back);
		backTo.setImageDrawable(left);
		Intent intent=getIntent();
		gongdanId=intent.getStringExtra("gongdan");
		from=intent.getStringExtra("from");
		duigong=intent.getBooleanExtra("duigong",false);
		if(!duigong){
			rl_order_price.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}else{
			rl_order_price.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// This runs after the duigong branch, so for "MyYouXuanGdDetails" the order price row and
		// line are hidden even when duigong is false.
		if(!TextUtils.isEmpty(from)){
			if(from.equals("MyYouXuanGdDetails")) {
				ll_pay_ticketId.setVisibility(View.VISIBLE);
				rl_order_price.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				platformSourceFlag = "1";
			}else{
				ll_pay_pingtai.setVisibility(View.VISIBLE);
				platformSourceFlag="2";
			}
		}else{
			ll_pay_pingtai.setVisibility(View.VISIBLE);
			platformSourceFlag="2";
		}
		// Must come last, because the URL uses gongdanId and platformSourceFlag set above.
		setGongDeHttpClients();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The text and its icon open the same popup: the platform row shows text_content and the
		// personal row shows text_content2.
		if (id == R.id.pay_pingtai_text) {
			showPopwindow(text_content);
		} else if (id == R.id.pay_pingtai_img) {
			showPopwindow(text_content);
		} else if (id == R.id.pay_geren_img) {
			showPopwindow(text_content2);
		} else if (id == R.id.pay_geren_text) {
			showPopwindow(text_content2);
		} else if (id == R.id.backTo) {
			finish();
		} else if (id == R.id.reload) {
			// Reload repeats the request with the same ticket id and flag; the loading toast is
			// shown again.
			setGongDeHttpClients();
		}
	}


	/**
	 * Builds a fresh popup on every call, 270dp wide converted to pixels and as tall as its
	 * content, centered on the decor view. It dims the whole activity window to alpha 0.5 while
	 * open and restores alpha 1 in the dismiss listener. The title view is hidden, so only the
	 * content text and the dismiss button appear.
	 */
	private void showPopwindow(String content) {
		//1.加载布局文件
		View view = LayoutInflater.from(this).inflate(R.layout.popwin_currency,
				null);
		//2.创建popwin对象
		pop = new PopupWindow(view, DensityUtil.dip2px(this,270), ViewGroup.LayoutParams.WRAP_CONTENT);
		//3.设置触摸外部时消失
		pop.setOutsideTouchable(true);
		// A background drawable is set so that the outside-touch dismissal takes effect on
		// platforms where PopupWindow needs a background for it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		TextView cntent = (TextView) view.findViewById(R.id.content);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setVisibility(View.GONE);
		TextView btnKnow = (TextView) view.findViewById(R.id.tv_youxuan_know);
		cntent.setText(content);
		//点击关闭弹窗
		btnKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		//4.显示
		pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// 5.设置背景颜色变暗
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Dimming is applied after showing; if the dismiss listener never runs, the window stays
		// at half opacity.
		layoutParams.alpha = 0.5f;
		getWindow().setAttributes(layoutParams);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.alpha = 1f;
				getWindow().setAttributes(layoutParams);
			}
		});
	}

	/**
	 * 获取入账明细
	 */
	public void setGongDeHttpClients() {
		// The loading toast is dismissed in both callback paths. A JSON parse error also passes
		// through onSuccess, which dismisses it first.
		ToastUtils.showLoadingToast(PayDetailActivity.this);
		AsyncHttpClient MAhc = new AsyncHttpClient();
		int MTimeout = 60 * 1000;
		MAhc.setConnectTimeout(MTimeout);
		String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN_ONLY, null);
		// Query order is ticketId, platformSourceFlag, access_token; if no token is stored,
		// concatenation puts the text "null" in the query.
		String url = GlobalConstant.MYBOOKED_DETAIL + "?ticketId=" + gongdanId + "&platformSourceFlag=" + platformSourceFlag + "&access_token=" + accessToken;
		OkHttpUtils.getInstance(this).get(url, new HttpDataCallBack());
	}
	/**
	 * Handles the response on the callback OkHttpUtils invokes. It writes views and the hint
	 * fields of the enclosing activity directly.
	 */
	private class HttpDataCallBack implements FSSCallbackListener<Object> {

		@Override
		public void onSuccess(Object object) {
			ToastUtils.dismissLoadingToast();
			String data = object.toString();
			try {
				JSONObject json = new JSONObject(data);
				String resultInfo = json.optString("result");
				String messageInfo = json.optString("message");
				// Only the literal result "success" reveals the content; any other result toasts
				// the server message and leaves visibility as it was.
				if (resultInfo.equals("success")) {
					ll_pay.setVisibility(View.VISIBLE);
					rl_empty.setVisibility(View.GONE);
					String bodyInfo = json.optString("body");
					PayDetailJB mYouXuanDetailJB=fastjson.setJsonPayChangDetailsJB(bodyInfo);
					if(mYouXuanDetailJB!=null){
						// An isHint of "0" hides the order price row, the platform fee row and the
						// line, overriding what initView chose; any other value changes nothing.
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getIsHint())){
							if(mYouXuanDetailJB.getIsHint().equals("0")){
								rl_order_price.setVisibility(View.GONE);
								ll_pay_pingtai.setVisibility(View.GONE);
								line.setVisibility(View.GONE);
							}
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getRealityMoney())){
							String realityMoney=mYouXuanDetailJB.getRealityMoney();
							if(realityMoney!=null){
								// Amounts are padded to two decimals by text only: "12" becomes
								// "￥12.00", "12.5" becomes "￥12.50", and "12.50" or "12.555" are
								// shown unchanged. The same rule is repeated below for the order,
								// service and tax amounts.
								if(!realityMoney.contains(".")){
									pay_allamount.setText("￥"+realityMoney+".00");
								}else{
									String substring = realityMoney.substring(realityMoney.indexOf(".")+1);
									if(substring.length()==1){
										pay_allamount.setText("￥"+realityMoney+"0");
									}else{
										pay_allamount.setText("￥"+realityMoney);
									}
								}
							}
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getOrderMoney())){
							String orderMoney=mYouXuanDetailJB.getOrderMoney();
							if(orderMoney!=null){
								if(!orderMoney.contains(".")){
									pay_price.setText("￥"+orderMoney+".00");
								}else{
									String substring = orderMoney.substring(orderMoney.indexOf(".")+1);
									if(substring.length()==1){
										pay_price.setText("￥"+orderMoney+"0");
									}else{
										pay_price.setText("￥"+orderMoney);
									}
								}
							}
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getServiceMoney())){
							String ServiceMoney=mYouXuanDetailJB.getServiceMoney();
							if(ServiceMoney!=null){
								if(!ServiceMoney.contains(".")){
									// Service and tax amounts get a leading "—" before "￥", so
									// they read as deductions.
									pay_pingtai.setText("—￥"+ServiceMoney+".00");
								}else{
									String substring = ServiceMoney.substring(ServiceMoney.indexOf(".")+1);
									if(substring.length()==1){
										pay_pingtai.setText("—￥"+ServiceMoney+"0");
									}else{
										pay_pingtai.setText("—￥"+ServiceMoney);
									}
								}
							}
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getTaxMoney())){
							String geren=mYouXuanDetailJB.getTaxMoney();
							if(geren!=null){
								if(!geren.contains(".")){
									pay_geren.setText("—￥"+geren+".00");
								}else{
									String substring = geren.substring(geren.indexOf(".")+1);
									if(substring.length()==1){
										pay_geren.setText("—￥"+geren+"0");
									}else{
										pay_geren.setText("—￥"+geren);
									}
								}
							}
							// A zero tax (exactly "0", "0.0" or "0.00") hides the personal tax
							// row, but only when the screen was opened from "MyYouXuanGdDetails".
							if(mYouXuanDetailJB.getTaxMoney().equals("0")||mYouXuanDetailJB.getTaxMoney().equals("0.00")||mYouXuanDetailJB.getTaxMoney().equals("0.0")){
								if(!TextUtils.isEmpty(from)) {
									if (from.equals("MyYouXuanGdDetails")) {
										rl_geren.setVisibility(View.GONE);
									}
								}
							}
						}
						// Empty fields leave whatever text the layout already shows.
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getOrderNo())){
							pay_ticketNo.setText(mYouXuanDetailJB.getOrderNo());
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getApplyNo())){
							pay_ticketId.setText(mYouXuanDetailJB.getApplyNo());
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getRecorded())){
							pay_time.setText(mYouXuanDetailJB.getRecorded());
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getNetLocation())){
							pay_location.setText(mYouXuanDetailJB.getNetLocation());
						}
						// These hints are only stored here and are displayed later by
						// showPopwindow when a row or its icon is tapped.
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getServiceMoneyHint())){
							text_content=mYouXuanDetailJB.getServiceMoneyHint();
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getTaxMoneyHint())){
							text_content2=mYouXuanDetailJB.getTaxMoneyHint();
						}
						if(!TextUtils.isEmpty(mYouXuanDetailJB.getAccountHint())){
							tips.setText(mYouXuanDetailJB.getAccountHint());
						}
					}

				} else {
					ToastUtils.setToastActivity(PayDetailActivity.this, messageInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(String data) {
			ToastUtils.dismissLoadingToast();
			// Failure hides the details and shows the empty view holding the reload button.
			ll_pay.setVisibility(View.GONE);
			rl_empty.setVisibility(View.VISIBLE);
		}
	}
}
