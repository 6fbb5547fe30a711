/*
 * Shows the current user's business recommendation list in a pull-to-refresh, paged view, and can
 * pop up a QR code for a registration link that carries the encoded user id. onCreate looks up
 * views, wires listeners, then requests page 1 through BusinessRecommendBiz. Results come back
 * through the BusinessRecommendInterface callbacks: setOneBusinessRecommend replaces allList and
 * setMoreBusinessRecommend appends to it. The page counter and the static
 * MyRefreshListView.isNeedLoad flag are shared by the scroll handlers and these callbacks, and
 * initbussinessCode must scale mBitmap before cretaeBitmap reads it.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obravan.shenhangengineer.adapter.BusinessRecommendAdapter;
import com.obravan.shenhangengineer.biz.BusinessRecommendBiz;
import com.obravan.shenhangengineer.interfacelistener.BusinessRecommendInterface;
import com.obravan.shenhangengineer.javabeen.BusinessRecommendJB;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.MyRefreshListView;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecommendActivity extends Activity implements View.OnClickListener,MyRefreshListView.OnRefeshListener,MyRefreshListView.MyPullUpListViewCallBack,BusinessRecommendInterface{
	private MyRefreshListView lv_business_recommend;
	private ImageView fanhui,iv_bussinessCode;//返回,生成二维码
	private LinearLayout ll_notice_noShow;
	/**
	 * Page number sent with each request: reset to 1 on pull-down, raised on bottom scroll,
	 * lowered again on failure.
	 */
	private int page=1;
	private String userId;
	private BusinessRecommendAdapter recommendAdapter;
	/**
	 * Handed to the adapter once and then changed in place, so notifyDataSetChanged can redraw it
	 * without a new adapter.
	 */
	private List<BusinessRecommendJB> allList=new ArrayList<BusinessRecommendJB>();
	/**
	 * Set only by onRefesh and never cleared, so after the first pull-down every later first-page
	 * result also closes the header.
	 */
	private boolean isRefesh;
	/**
	 * Half side of the centre square replaced by the logo; strict comparisons give a 49x49 window
	 * that fits inside the 50x50 scaled logo.
	 */
	private static final int IMAGE_HALFWIDTH = 25;
	private String levelName;
	/**
	 * Logo scaled to 50x50 in initbussinessCode; cretaeBitmap reads its pixels, so it must be set
	 * first.
	 */
	private  Bitmap mBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessrecommend);
		// initListener needs the views found by initView, and initData sends the first request
		// only after both are ready.
		initView();
		initListener();
		initData();
	}
	private void initView(){
		fanhui=(ImageView) findViewById(R.id.fanhui);
		iv_bussinessCode=(ImageView) findViewById(R.id.iv_bussinessCode);
		lv_business_recommend=(MyRefreshListView) findViewById(R.id.lv_business_recommend);
		ll_notice_noShow=(LinearLayout) findViewById(R.id.ll_notice_noShow);
		userId=GetUserIdUtil.getUserId(this);
		levelName=getIntent().getStringExtra("levelName");
	}
	private void initListener(){
		fanhui.setOnClickListener(this);
		iv_bussinessCode.setOnClickListener(this);
		lv_business_recommend.setMyPullUpListViewCallBack(this);
		lv_business_recommend.setOnRefeshListener(this);
	}
	private void initData(){
		BusinessRecommendBiz.setBusinessRecommend(this, userId, page);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui://返回
			finish();
			break;
		case R.id.iv_bussinessCode://二维码
			initbussinessCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefesh() {
		// With no network the header is closed at once, so the list does not stay stuck in the
		// refreshing state.
		if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			lv_business_recommend.onRefreshComplete();
		}else{
			isRefesh=true;
			page=1;
			initData();
		}
	}

	@Override
	public void scrollBottomState() {
		if (!IsNetworkAvailableUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
			lv_business_recommend.bottomRefreshComplete();
		} else {
			// The static flag is cleared before the request; every result callback and
			// setFailBusinessRecommend set it back to true.
			MyRefreshListView.isNeedLoad = false;
			page++;
			initData();
		}
	}

	@Override
	public void setOneBusinessRecommend(List<BusinessRecommendJB> list) {
		if (list!=null) {
			if (list.size()>0) {
				ll_notice_noShow.setVisibility(View.GONE);
				// Clearing first means a refresh replaces the entries instead of duplicating them.
				allList.clear();
				allList.addAll(list);
				// The adapter is created on the first non-empty result; after that the same list
				// is changed and notified.
				if (recommendAdapter==null) {
					recommendAdapter=new BusinessRecommendAdapter(this,allList);
					lv_business_recommend.setAdapter(recommendAdapter);
				}else{
					recommendAdapter.notifyDataSetChanged();
				}
			} else {
				ll_notice_noShow.setVisibility(View.VISIBLE);
			}
		}else{
			ll_notice_noShow.setVisibility(View.VISIBLE);
		}
		// The header is closed only after a pull-down, but the footer is closed and loading
		// re-enabled for every result.
		if (isRefesh) {
			lv_business_recommend.onRefreshComplete();
		}
		lv_business_recommend.bottomRefreshComplete();
		MyRefreshListView.isNeedLoad = true;
	}
	/**
	 * 生成二维码
	 */
	public void initbussinessCode() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The popup takes 70% of the width and 60% of the height, so a 1080x1920 screen gives
		// 756x1152.
		double srceenWidth = metrics.widthPixels;
		double scrennHight = metrics.heightPixels;
		View popView = LayoutInflater.from(BusinessRecommendActivity.this).inflate(R.layout.popwindow_business_code, null);
		PopupWindow popupWindow = new PopupWindow(popView, (int) (srceenWidth * 0.7), (int) (scrennHight * 0.6), true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		ImageView iv_popCode = (ImageView) popView.findViewById(R.id.iv_popwinbusiness_code);
		ImageView iv_popHead = (ImageView) popView.findViewById(
				R.id.iv_popbusiness_head);
		if (GlobalConstant.mHeadBitmap!=null) {
			iv_popHead.setImageBitmap(GlobalConstant.mHeadBitmap);
		}
		popupWindow
		  .setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
			});
		String codeUrl = "http://register.example/customer_reg.html?uid="+Base64.encrypt(userId);
		LogUtils.e("TAG", "codeUrl:"+codeUrl);
		try {
		    mBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.iv_popwin_innercode)).getBitmap();
		    Matrix matrix = new Matrix();

		    // Each side is scaled separately to 50 pixels; a 100x80 drawable gives factors of 0.5
		    // and 0.625.
		    float scaleWidth = 50.0f / mBitmap.getWidth();
		    float scaleHeight = 50.0f / mBitmap.getHeight();
		    matrix.setScale(scaleWidth, scaleHeight);
		    mBitmap=Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
		    		mBitmap.getHeight(), matrix, false);

		    // If encoding throws WriterException, the popup is never shown and the window stays
		    // undimmed.
		    Bitmap bitmap = cretaeBitmap(codeUrl);
		    LogUtils.e("TAG", "codeUrl:"+codeUrl);
		    iv_popCode.setImageBitmap(bitmap);
			popupWindow.setAnimationStyle(R.style.popwincode);
			popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 生成二维码（中间带图片）
	 */
	public Bitmap cretaeBitmap(String str) throws WriterException {
		Bitmap bitmap = null;
	    // A 300x300 size is requested, but the loops use the width and height read back from the
	    // matrix.
	    BitMatrix matrix = new MultiFormatWriter().encode(str,BarcodeFormat.QR_CODE, 300, 300);

	    int width = matrix.getWidth();
	    int height = matrix.getHeight();

	    // 二维矩阵转为一维像素数组,也就是一直横着排了
	    int halfW = width / 2;
	    // With 300x300, the centre is at 150, so the logo covers x and y from 126 to 174 and reads
	    // logo pixels 1 to 49.
	    int halfH = height / 2;

	    int[] pixels = new int[width * height];
	    for (int y = 0; y < height; y++) {
	        for (int x = 0; x < width; x++) {

	            if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
	                    && y > halfH - IMAGE_HALFWIDTH
	                    && y < halfH + IMAGE_HALFWIDTH) {
	                pixels[y * width + x] = mBitmap.getPixel(x - halfW
	                        + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
	            } else {
	                // Pixels that are not set keep the int default 0, which is fully transparent
	                // in ARGB_8888, so light modules show what lies behind.
	                if (matrix.get(x, y)) {
	                    pixels[y * width + x] = 0xff000000;
	                }
	            }

	        }
	    }

	    bitmap = Bitmap.createBitmap(width, height,
	            Bitmap.Config.ARGB_8888);

	    // The array is row-major with a stride equal to the width, which matches the y * width + x
	    // indexing above.
	    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	    return bitmap;
	}
	@Override
	public void setMoreBusinessRecommend(List<BusinessRecommendJB> list) {
		if (list!=null) {
			if (list.size()>0) {
				ll_notice_noShow.setVisibility(View.GONE);
				// Later pages are appended to what was already loaded, not swapped in.
				allList.addAll(list);
				if (recommendAdapter==null) {
					recommendAdapter=new BusinessRecommendAdapter(this,allList);
					lv_business_recommend.setAdapter(recommendAdapter);
				}else{
					recommendAdapter.notifyDataSetChanged();
				}
			} else {
				// An empty later page marks the end in the footer and also shows the no-data
				// notice.
				lv_business_recommend.setBottomText("没有更多的数据");
				ll_notice_noShow.setVisibility(View.VISIBLE);
			}
		}else{
			ll_notice_noShow.setVisibility(View.VISIBLE);
			MyRefreshListView.isNeedLoad = true;
			lv_business_recommend.setBottomText("没有更多的数据");
		}
		// Loading is re-enabled whatever the result, so a further scroll can ask again.
		MyRefreshListView.isNeedLoad = true;
		lv_business_recommend.bottomRefreshComplete();
	}
	@Override
	public void setFailBusinessRecommend() {
		Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
		lv_business_recommend.bottomRefreshComplete();
		lv_business_recommend.onRefreshComplete();
		// Rolls back the page raised in scrollBottomState so the next scroll retries the same
		// page; it never goes below 1.
		if (page > 1) {
			page--;
		}
		MyRefreshListView.isNeedLoad = true;
	}
}
