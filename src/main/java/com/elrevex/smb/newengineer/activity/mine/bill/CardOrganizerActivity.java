/*
 * Lists the user's saved invoice cards from the invoice-info endpoint and returns the tapped card
 * to the calling screen. initDatas sets up the title bar, builds the adapter over the empty
 * mCardHistories list and loads the data once. The response is appended to that same list, so the
 * adapter shows it after notifyDataSetChanged. The right title-bar text switches between 编辑 and 完成
 * and sets each card's delete flag to match.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrevex.smb.newengineer.Bean.mine.CardHistories;
import com.elrevex.smb.newengineer.Bean.mine.CardHistory;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.billl.CardOrganizerAdapter;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CardOrganizerActivity extends AbsBaseActivity {

    /**
     * Shared with the adapter. Only getNetData fills it, and the item click listener reads from
     * it.
     */
    private List<CardHistory> mCardHistories;
    private CardOrganizerAdapter mCardOrganizerAdapter;
    private ListView mLitsView;
    /**
     * Mode string passed to CardOrganizerAdapter.
     */
    private String flag = "card";

    @Override
    protected int setLayout() {
        return R.layout.activity_card_organizer;
    }

    @Override
    protected void initView() {
        super.initView();

        mLitsView = byView(R.id.activity_card_organizer_listview);

        mLitsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The card must be Serializable for this cast. It is returned under the key card
                // with result code 0, and then the screen closes.
                bundle.putSerializable("card", (Serializable) mCardHistories.get(position));
                intent.putExtras(bundle);
                setResult(0,intent);
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabTitleText("名片夹");
        setTabBackVisible(true);
        mTabRightText.setText("编辑");
        mTabRightText.setOnClickListener(this);
        mCardHistories = new ArrayList<>();
        mCardOrganizerAdapter = new CardOrganizerAdapter(this, mCardHistories, R.layout.item_card_organizer,flag);
        mLitsView.setAdapter(mCardOrganizerAdapter);

        getNetData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flowTv:
                // The current label chooses the mode. 编辑 turns the delete markers on and relabels
                // to 完成; any other label turns them off and relabels to 编辑. The relabel and redraw
                // run inside the loop, so with no cards the label does not change.
                if (mTabRightText.getText().toString().equals("编辑")) {
                    for (int i = 0; i < mCardHistories.size(); i++) {
                        mCardHistories.get(i).setDeleteVisible(true);
                        mTabRightText.setText("完成");
                        mCardOrganizerAdapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < mCardHistories.size(); i++) {
                        mCardHistories.get(i).setDeleteVisible(false);
                        mTabRightText.setText("编辑");
                        mCardOrganizerAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void getNetData() {
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // A request is sent only when a network is open and a token is stored. Otherwise the
        // net_error dialog is shown.
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get().url("https://api.example/server/invoice/userInvoiceInfoList")
                    .addHeader(Global.ACCESS_TOKEN, token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("==CardOrganizerActivity", response);

                    // The loading toast is dismissed as soon as any response arrives, before the
                    // body is parsed.
                    ToastUtils.dismissLoadingToast();

                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        String message = object.optString(Global.MESSAGE);

                        if (result.equals(Global.SUCCESS)) {
                            CardHistories cardHistories = new Gson().fromJson(response, CardHistories.class);

                            // An empty or missing body leaves the list unchanged. A non-empty body
                            // is appended, and the list is never cleared here.
                            if (cardHistories != null && cardHistories.getBody() != null && cardHistories.getBody().size() > 0) {
                                mCardHistories.addAll(cardHistories.getBody());
                                mCardOrganizerAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // Non-success results show the server's message field in a dialog.
                            ToastUtils.showDialogToast(CardOrganizerActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showDialogToast(CardOrganizerActivity.this, R.string.net_error);
                    }
                }
            });

        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }
}
