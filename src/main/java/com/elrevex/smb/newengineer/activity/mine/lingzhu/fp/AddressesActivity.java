/*
 * Displays the team's saved invoice consignee addresses, fetched from the server, in a
 * RecyclerView and lets the user delete rows through an edit mode. initDatas creates
 * mCardHistories and hands that same list to AddressInvoiceAdapter before getNetData runs, so the
 * response callback only fills the list and notifies the adapter. The title bar's preview text
 * toggles every row's delete flag. The adapter calls back deleteHistoryRecord with a row and its
 * index, and the row leaves the local list only after the server confirms.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.CardHistories;
import com.elrevex.smb.newengineer.Bean.fp.CardHistory;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.fp.AddressInvoiceAdapter;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's delete listener so that row delete taps come back here, where the
 * server request is made.
 */
public class AddressesActivity extends AbsBaseActivity implements AddressInvoiceAdapter.IDeleteRecordListener
{

	private RecyclerView mRecyclerView;
	/**
	 * This is the one list the adapter reads. Rows are appended and removed in place and then the
	 * adapter is notified, so replacing this reference would leave the adapter showing the old
	 * list.
	 */
	private List<CardHistory> mCardHistories;
	private AddressInvoiceAdapter mAddressInvoiceAdapter;
	/**
	 * Empty-state container, shown when the server returns no rows or the last row is deleted.
	 */
	private RelativeLayout mLlEmpty;

	@Override
	protected void initView() {
		super.initView();
		// initDatas attaches the adapter to this view, so this lookup has to happen first.
		mRecyclerView = ((RecyclerView) byView(R.id.activity_card_organizer_recyclerview));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		TextView text = (TextView) byView(R.id.empty_text);
		text.setText("您还没有历史记录哦~");
		mLlEmpty = (RelativeLayout) byView(R.id.activity_card_organizer_empty);
	}

	@Override
	protected void initDatas() {
		setTabTitleText("地址簿");
		setTabBackVisible(true);
		setTabPreviewTxt("编辑");
		setTabPreviewTxtVisible(true);
		// The list must exist before the adapter is built around it and before getNetData can
		// append to it.
		mCardHistories = new ArrayList<>();
		mAddressInvoiceAdapter = new AddressInvoiceAdapter(this, mCardHistories);
		mRecyclerView.setAdapter(mAddressInvoiceAdapter);
		getNetData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.preview:
				// The mode is read from the label text itself. "编辑" switches every row's delete
				// control on and the label to "完成", and any other text switches them off. With an
				// empty list the loop body never runs, so nothing changes.
				if (mTxtPreview.getText().toString().equals("编辑")){
					for (int i = 0; i < mCardHistories.size(); i++) {
						mCardHistories.get(i).setDeleteVisible(true);
						mTxtPreview.setText("完成");
						mAddressInvoiceAdapter.notifyDataSetChanged();
					}
				}else {
					for (int i = 0; i < mCardHistories.size(); i++) {
						mCardHistories.get(i).setDeleteVisible(false);
						mTxtPreview.setText("编辑");
						mAddressInvoiceAdapter.notifyDataSetChanged();
					}
				}
				break;
		}
	}

	private void getNetData() {
		String mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
		// With no network or no stored access token, an error dialog is shown and no request is
		// sent.
		if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(mToken)){
			ToastUtils.showDialogToast(this, R.string.net_error);
			return;
		}
		// Both onError and onResponse dismiss this loading toast.
		ToastUtils.showLoadingToast(this);
		OkHttpUtils.get().url("https://api.invoice-service.example/v3/invoice/team/invoiceConsignee/list")
				.addHeader(Global.ACCESS_TOKEN, mToken)
				.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtils.dismissLoadingToast();
						AllApplication.netWorkErrorTips(e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						ToastUtils.dismissLoadingToast();
						try {
							JSONObject jsonObject = new JSONObject(response);
							String resultCode = jsonObject.optString(Global.RESULT);
							String resultMessage = jsonObject.optString(Global.MESSAGE);
							// optString returns "" for a missing key, so a response without a
							// result code takes the else branch and shows the server message,
							// which may also be empty.
							if (resultCode.equals(Global.SUCCESS)) {
								Gson gson = new Gson();
								// The same response is parsed a second time with Gson to get the
								// typed body list.
								CardHistories cardHistories = gson.fromJson(response, CardHistories.class);
								// A null or empty body shows the empty view and hides the edit
								// label, so edit mode cannot be entered with nothing to delete.
								if (cardHistories == null || cardHistories.getBody() == null || cardHistories.getBody().size() <= 0) {
									mLlEmpty.setVisibility(View.VISIBLE);
									mTxtPreview.setVisibility(View.GONE);
								} else {
									mLlEmpty.setVisibility(View.GONE);
									mTxtPreview.setVisibility(View.VISIBLE);
									// Rows are appended to whatever the list already holds, not
									// swapped in.
									mCardHistories.addAll(cardHistories.getBody());
									mAddressInvoiceAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils.showDialogToast(AddressesActivity.this, resultMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showDialogToast(AddressesActivity.this, R.string.net_error);
						}
					}
				});
	}

	@Override
	public void deleteHistoryRecord(CardHistory mCardHistory, final int position) {
		String mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
		if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(mToken)){
			ToastUtils.showDialogToast(this, R.string.net_error);
			return;
		}
		ToastUtils.showLoadingToast(this);
		OkHttpUtils.get().url("https://api.invoice-service.example/v3/invoice/team/invoiceConsignee/remove")
				.addParams("invoiceConsigneeIds", mCardHistory.getInvoiceConsigneeId())
				.addHeader(Global.ACCESS_TOKEN, mToken)
				.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtils.dismissLoadingToast();
						AllApplication.netWorkErrorTips(e.getMessage());
					}

					@Override
					public void onResponse(String response, int id) {
						ToastUtils.dismissLoadingToast();
						try {
							JSONObject jsonObject = new JSONObject(response);
							String resultCode = jsonObject.optString(Global.RESULT);
							String resultMessage = jsonObject.optString(Global.MESSAGE);
							if (resultCode.equals(Global.SUCCESS)) {
								ToastUtils.showDialogToast(AddressesActivity.this, "删除成功");
								// Removal waits for server success. Deleting the last row, for
								// example going from 1 row to 0, shows the empty view and hides
								// the edit label.
								mCardHistories.remove(position);
								mAddressInvoiceAdapter.notifyDataSetChanged();
								if (mCardHistories.size() == 0){
									mLlEmpty.setVisibility(View.VISIBLE);
									mTxtPreview.setVisibility(View.GONE);
								}
							} else {
								ToastUtils.dismissLoadingToast();
								ToastUtils.showDialogToast(AddressesActivity.this, resultMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected int setLayout() {return R.layout.activity_card_organizer2;}
}
