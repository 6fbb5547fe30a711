/*
 * A full-width popup offering WeChat friend, WeChat Moments, Sina Weibo, and QQ as share targets,
 * plus a cancel button, inflated from custom_board2. Each tap is mapped by view id to a
 * SHARE_MEDIA constant and passed to performShare, and cancel dismisses the popup. The second
 * constructor can hide the QQ entry.
 */
package com.obravan.shenhangengineer.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvezo.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	/**
	 * The Activity passed to the constructor, kept for the share step.
	 */
	private Activity mActivity;

	public CustomShareBoard(Activity context) {
		super(context);
		mActivity = context;
		// The one-argument constructor always shows the QQ entry.
		initView(context, true);
	}

	public CustomShareBoard(Activity context,boolean isShowQQ) {
		super(context);
		mActivity = context;
		initView(context,isShowQQ);
	}

	private void initView(Context context,boolean isShowQQ) {

		View rootView = LayoutInflater.from(context).inflate(R.layout.custom_board2, null);

		rootView.findViewById(R.id.shareapp_ll_friend).setOnClickListener(this);
		rootView.findViewById(R.id.shareapp_ll_sina).setOnClickListener(this);
		LinearLayout qqLinear = (LinearLayout) rootView.findViewById(R.id.shareapp_ll_qq);
		qqLinear.setOnClickListener(this);
		rootView.findViewById(R.id.shareapp_ll_moments).setOnClickListener(this);

		rootView.findViewById(R.id.shareapp_cancel).setOnClickListener(this);
		if(!isShowQQ){
			// GONE removes the QQ entry from the layout, so the remaining entries close the gap
			// instead of leaving a blank slot.
			qqLinear.setVisibility(View.GONE);
		}
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take key input, so the back key dismisses it.
		setFocusable(true);

		// A non-null background drawable is what lets a PopupWindow dismiss on an outside touch or
		// the back key on older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		// The view id chooses the branch. Ids other than the five registered in initView fall
		// through without any action.
		int i = v.getId();
		if (i == R.id.shareapp_ll_moments) {

			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (i == R.id.shareapp_ll_friend) {

			performShare(SHARE_MEDIA.WEIXIN);
		} else if (i == R.id.shareapp_ll_sina) {

			performShare(SHARE_MEDIA.SINA);
		} else if (i == R.id.shareapp_ll_qq) {

			performShare(SHARE_MEDIA.QQ);
		} else if (i == R.id.shareapp_cancel) {
			dismiss();
		}

	}

	private void performShare(SHARE_MEDIA platform) {

	}

}
