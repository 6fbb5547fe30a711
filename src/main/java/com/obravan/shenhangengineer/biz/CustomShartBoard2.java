/*
 * Shows a full-width share popup whose buttons send a UMWeb link through Umeng's ShareAction to
 * WeChat moments, WeChat friends, Sina Weibo or QQ. The constructor inflates the layout and routes
 * every button to onClick. setShareUM must be called before a share button is tapped, because
 * performShare passes whatever mUMWeb holds at that moment. The QQ button first goes through
 * requestPermission for external-storage write: if the permission is already granted,
 * permissionSuccess shares to QQ at once; otherwise the system prompt appears and nothing is
 * shared until permissionSuccess is called. Share outcomes are only logged by shareListener.
 */
package com.obravan.shenhangengineer.biz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分享弹窗
 */


public class CustomShartBoard2 extends PopupWindow implements View.OnClickListener {

	private  String TAG="CustomShartBoard2";
	/** 分享监听 */
	private UMShareListener shareListener = new UMShareListener() {
		// Start is ignored, and result, error and cancel are only logged, so the popup stays open
		// and the caller gets no signal in any of these cases.
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			LogUtils.e(TAG,"分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			LogUtils.e(TAG,"分享失败");

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			LogUtils.e(TAG,"分享取消了");

		}
	};
	/**
	 * Serves as the ShareAction host and for the permission checks and requests; the result of
	 * ActivityCompat.requestPermissions is delivered to this Activity, not to the popup.
	 */
	private Activity mActivity;
	/**
	 * Stays null until setShareUM is called, and performShare hands it to withMedia as it is.
	 */
	private UMWeb mUMWeb;
	/**
	 * Starts at the global request code and is overwritten by every requestPermission call.
	 */
	private int REQUEST_CODE_PERMISSION = GlobalConstant.REQUEST_CODE_PERMISSION;

	public CustomShartBoard2(Activity context) {
		super(context);
		this.mActivity = context;
		// The one-argument form passes true, so the QQ entry stays visible.
		initView(mActivity, true);

	}

	public CustomShartBoard2(Activity context, boolean isWxSupport) {
		super(context);
		this.mActivity = context;
		initView(mActivity, isWxSupport);
	}


	private void initView(Context context, boolean isWxSupport) {

		View rootView = LayoutInflater.from(context).inflate(R.layout.custom_board2, null);

		rootView.findViewById(R.id.shareapp_ll_moments).setOnClickListener(this);
	//***调用微信分享功能
		rootView.findViewById(R.id.shareapp_ll_friend).setOnClickListener(this);
		rootView.findViewById(R.id.shareapp_ll_sina).setOnClickListener(this);
		LinearLayout ll_qq = ((LinearLayout) rootView.findViewById(R.id.shareapp_ll_qq));
		ll_qq.setOnClickListener(this);
		rootView.findViewById(R.id.shareapp_cancel).setOnClickListener(this);

		// Only the QQ entry is hidden when the flag is false; the WeChat moments, WeChat friend
		// and Sina entries stay visible either way.
		if (!isWxSupport) {
			ll_qq.setVisibility(View.GONE);
		}

		this.setContentView(rootView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		// On older Android releases, PopupWindow only dismisses on an outside touch or the back
		// key when a background drawable is set.
		this.setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);

	}

	/**
	 * Stores the link to share; a later call replaces it.
	 */
	public void setShareUM(UMWeb umWeb){

		this.mUMWeb = umWeb;
	};

	@Override
	public void onClick(View v) {

		// Chooses the action by view id. The QQ branch does not share here but goes through the
		// storage-permission check, which ends in permissionSuccess sharing to QQ.
		int id = v.getId();
		if(id == R.id.shareapp_ll_moments) {//朋友圈
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		}else if(id==R.id.shareapp_ll_friend){//微信好友
			performShare(SHARE_MEDIA.WEIXIN);
		}else if(id==R.id.shareapp_ll_sina){//新浪微博
			performShare(SHARE_MEDIA.SINA);
		}else if(id==R.id.shareapp_ll_qq){//QQ 还要申请权限
			requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GlobalConstant.REQUEST_CODE_PERMISSION);
		}else if(id==R.id.shareapp_cancel){//取消
			dismiss();
		}

	}


	/**
	 * Shares the stored mUMWeb to the given platform with shareListener as the callback; the popup
	 * is not dismissed afterwards.
	 */
	public void performShare(SHARE_MEDIA platform) {

		LogUtils.e(TAG,"//...分享了 platform"+platform);
		LogUtils.e(TAG,"//...分享了 mUMWeb"+mUMWeb);
		LogUtils.e(TAG,"//...分享了 mUMWeb"+mUMWeb);
		new ShareAction(mActivity)
				.withMedia(mUMWeb)
				.setPlatform(platform)
				.setCallback(shareListener)
				.share();
	}

		/**
		 * Same share chain as the public overload, but takes a UMMin payload instead of the stored
		 * mUMWeb.
		 */
		private void performShare(SHARE_MEDIA platform, UMMin shareInFo) {

			new ShareAction(mActivity)
					.withMedia(shareInFo)
					.setPlatform(platform)
					.setCallback(shareListener)
					.share();


		}

	/**
	 * 请求权限
	 */
	public void requestPermission(String[] permissons, int requestCode) {
		// Stored so that both permissionSuccess and the system request carry the caller's code.
		this.REQUEST_CODE_PERMISSION = requestCode;

		// If every permission is already granted, the QQ share runs synchronously inside this
		// call.
		if (checkPermissions(permissons)) {
			Log.e(TAG,".请求的权限.................................requestPermission"+ permissons.toString());
			permissionSuccess(REQUEST_CODE_PERMISSION);
		} else {
			Log.e(TAG,".请求的权限...............................ELSEELSEELSE");
			// Only the permissions that still need asking are passed to the system dialog.
			List<String> needPermissions = getDeniedPermissions(permissons);
			//调用系统的弹窗申请权限
			ActivityCompat.requestPermissions(mActivity, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
		}
	}

	/**
	 * 检测是否所有的权限都已经授权
	 */
	private boolean checkPermissions(String[] permissions) {
		// An empty array falls through to true, which leads straight to permissionSuccess.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取权限集中需要申请权限的列表
	 */
	private List<String> getDeniedPermissions(String[] permissions) {
		List<String> needRequestPermissonList = new ArrayList<>();
		for (String permission : permissions) {
			// A permission is also added when the platform says a rationale should be shown for
			// it.
			if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED ||
					ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
				needRequestPermissonList.add(permission);
			}
		}
		return needRequestPermissonList;
	}

	/**
	 * 执行获取权限成功的回调
	 */
	public void permissionSuccess(int requestCode) {
		Log.e(TAG,"获取权限成功=" + requestCode);

		// Shares to QQ whatever requestCode is, so any success routed here triggers a QQ share.
		performShare(SHARE_MEDIA.QQ);

	}

	/**
	 * 执行获取权限失败的回调
	 */
	public void permissionFail(int requestCode) {
		// Only logs; no share happens and the popup stays open.
		Log.e(TAG,"获取权限失败=" + requestCode);
	}
}
