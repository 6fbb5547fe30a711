/*
 * Shows the team's saved invoice information records in a RecyclerView, loaded once from the
 * server, with an edit mode that exposes per-row delete controls. initDatas builds mCardHistories
 * and passes it to CardNewOrganizerAdapter before getNetData, so the response handler appends into
 * the list the adapter already shows. Tapping the preview label flips every row's delete flag, and
 * the adapter reports deletes through deleteHistoryRecord. A row is dropped locally only when the
 * server reports success, and the empty view returns once no rows remain.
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
import com.elrevex.smb.newengineer.adapter.fp.CardNewOrganizerAdapter;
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
 * Acts as the adapter's delete listener, so each row's delete tap turns into a server request
 * here.
 */
public class CardOrganizerActivity extends AbsBaseActivity implements CardNewOrganizerAdapter.IDeleteRecordListener
{

	private RecyclerView mRecyclerView;
	/**
	 * Shared with the adapter by reference. It is mutated in place and followed by
	 * notifyDataSetChanged, never reassigned.
	 */
	private List<CardHistory> mCardHistories;
	private CardNewOrganizerAdapter mCardOrganizerAdapter;
	/**
	 * Empty-state container, made visible when there are no records to show.
	 */
	private RelativeLayout mRlEmpty;

	@Override
	protected void initView() {
		super.initView();
		TextView empty_text = (TextView) byView(R.id.empty_text);
		empty_text.setText("您还没有历史记录哦~");
		// The recycler must be found here because initDatas sets its adapter.
		mRecyclerView = (RecyclerView) byView(R.id.activity_card_organizer_recyclerview);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRlEmpty = (RelativeLayout) byView(R.id.activity_card_organizer_empty);
	}

	@Override
	protected void initDatas() {
		setTabTitleText("名片夹");
		setTabBackVisible(true);
		setTabPreviewTxt("编辑");
		setTabPreviewTxtVisible(true);
		// Created before the adapter and before getNetData, which appends into it.
		mCardHistories = new ArrayList<>();
		mCardOrganizerAdapter = new CardNewOrganizerAdapter(this, mCardHistories);
		mRecyclerView.setAdapter(mCardOrganizerAdapter);
		getNetData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.preview:
				// The current label decides the direction: "编辑" turns all delete controls on and
				// sets "完成", and anything else turns them off and restores "编辑". An empty list
				// leaves the label as it is.
				if (mTxtPreview.getText().toString().equals("编辑")){
					for (int i = 0; i < mCardHistories.size(); i++) {
						mCardHistories.get(i).setDeleteVisible(true);
						mTxtPreview.setText("完成");
						mCardOrganizerAdapter.notifyDataSetChanged();
					}
				}else {
					for (int i = 0; i < mCardHistories.size(); i++) {
						mCardHistories.get(i).setDeleteVisible(false);
						mTxtPreview.setText("编辑");
						mCardOrganizerAdapter.notifyDataSetChanged();
					}
				}
				break;
		}
	}

	private void getNetData() {
		String mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
		// The request is skipped with an error dialog when the network is down or no access token
		// is stored.
		if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(mToken)){
			ToastUtils.showDialogToast(this, R.string.net_error);
			return;
		}
		// The loading toast is dismissed in both the error and the response callbacks.
		ToastUtils.showLoadingToast(this);
		OkHttpUtils.get().url("https://api.invoice-service.example/v3/invoice/team/invoiceInfo/list")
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
							// A missing result key reads as "" and fails this check, so the server
							// message is shown instead.
							if (resultCode.equals(Global.SUCCESS)) {
								Gson gson = new Gson();
								// Gson re-parses the full response into CardHistories to obtain
								// the body list.
								CardHistories cardHistories = gson.fromJson(response, CardHistories.class);
								// A null or empty body shows the empty view and hides the edit
								// label.
								if (cardHistories == null || cardHistories.getBody() == null || cardHistories.getBody().size() <= 0) {
									mRlEmpty.setVisibility(View.VISIBLE);
									mTxtPreview.setVisibility(View.GONE);
								} else {
									mRlEmpty.setVisibility(View.GONE);
									mTxtPreview.setVisibility(View.VISIBLE);
									// Fetched rows are added after any already present.
									mCardHistories.addAll(cardHistories.getBody());
									mCardOrganizerAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils.showDialogToast(CardOrganizerActivity.this, resultMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showDialogToast(CardOrganizerActivity.this, R.string.net_error);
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
		OkHttpUtils.get().url("https://api.invoice-service.example/v3/invoice/team/invoiceInfo/remove")
				.addParams("invoiceInfoIds", mCardHistory.getId())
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
								ToastUtils.showDialogToast(CardOrganizerActivity.this, "删除成功");
								// The list shrinks only on success. When it reaches 0 the empty
								// view appears and the edit label is hidden.
								mCardHistories.remove(position);
								mCardOrganizerAdapter.notifyDataSetChanged();
								if (mCardHistories.size() == 0){
									mRlEmpty.setVisibility(View.VISIBLE);
									mTxtPreview.setVisibility(View.GONE);
								}
							} else {
								ToastUtils.dismissLoadingToast();
								ToastUtils.showDialogToast(CardOrganizerActivity.this, resultMessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected int setLayout() {
		// This layout is shared with AddressesActivity, so both use the same recycler and
		// empty-view ids.
		return R.layout.activity_card_organizer2;
	}
}
