/*
 * Shows Toast messages and blocking dialogs. Every dialog method shares the static mDialog: a show
 * method builds a new Dialog from a layout, which a touch outside cannot close, and
 * dismissLoadingToast closes whichever dialog is current. The two showDialogToast overloads share
 * one static Toast and give it a freshly inflated view on each call.
 */
package com.obravan.shenhangengineer.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvezo.R;

public class ToastUtils
{
	/**
	 * Shared by the loading and bank-success dialogs, so only the most recently created one is
	 * tracked.
	 */
	public static Dialog mDialog;
	private static View view;
	public static void showLoadingToast (Context context)
	{
		// Acts as a toggle: if a dialog is already showing, this call closes it and returns
		// without opening a new one, so two calls in a row leave nothing on screen.
		if (null != mDialog && mDialog.isShowing ())
		{
			mDialog.dismiss ();
			return;
		}
		mDialog = new Dialog (context, R.style.Them_dialog);
		view = LayoutInflater.from (context).inflate (R.layout.toast_loading, null);
		mDialog.setContentView (view);
		// Only outside touches are blocked; setCancelable is left unchanged, so the back key can
		// still cancel the dialog.
		mDialog.setCanceledOnTouchOutside (false);
		mDialog.show ();
	}
	public static void showLoadingToast2 (Context context)
	{
		// Always creates a new dialog and replaces mDialog, closing the one already showing first.
		if (null != mDialog && mDialog.isShowing ())
		{
			mDialog.dismiss ();
		}
		mDialog = new Dialog (context, R.style.Them_dialog);
		view = LayoutInflater.from (context).inflate (R.layout.toast_loading, null);
		mDialog.setContentView (view);
		mDialog.setCanceledOnTouchOutside (false);
		mDialog.show ();
	}
	/**
	 * 显示短toast
	 */
	public static void setToastActivity(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	public static void setToastActivity(Context context, String text,int duration) {
		Toast.makeText(context, text, duration).show();
	}
	/**
	 * 显示长toast
	 */
	public static void setToastLongActivity(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	/**
	 * 关闭
	 */
	public static  void dismissLoadingToast(){
		// Does nothing when no dialog exists or the current one is hidden; mDialog keeps its
		// reference in every case.
		if (null != mDialog&& mDialog.isShowing ()){
			mDialog.dismiss ();
		}
	}
	/**
	 * Follows the same replace-and-show steps as showLoadingToast2 with the bank-success layout,
	 * and dismissLoadingToast closes it the same way.
	 */
	public static void showBankSuccess(Context context){
		if (null != mDialog && mDialog.isShowing ())
		{
			mDialog.dismiss ();
		}
		mDialog = new Dialog (context, R.style.Them_dialog);
		view = LayoutInflater.from (context).inflate (R.layout.toast_bank_success, null);
		mDialog.setContentView (view);
		mDialog.setCanceledOnTouchOutside (false);
		mDialog.show ();
	}
	/**
	 * Created lazily by the first showDialogToast call and reused after that, so it keeps the
	 * Context from that first call.
	 */
	static Toast toast;

	// 显示提示框
	public static void showDialogToast(Context context, int divTextR) {
		View divView = LayoutInflater.from(context).inflate(
				R.layout.control_waiting_indicator, null, false);
		TextView div = (TextView) divView
				.findViewById(R.id.waitingindicator_txt);
		div.setText(divTextR);
		// Reusing one Toast makes a new call show that same instance with the new view instead of
		// queuing a second toast.
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setView(divView);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	// 显示提示框
	public static void showDialogToast(Context context, String divText) {
		View divView = LayoutInflater.from(context).inflate(
				R.layout.control_waiting_indicator, null, false);
		TextView div = (TextView) divView
				.findViewById(R.id.waitingindicator_txt);
		div.setText(divText);
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setView(divView);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
