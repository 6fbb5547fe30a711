/*
 * Shows the user's consignee addresses fetched from the server and hands the tapped entry back to
 * the calling screen. initDatas creates an empty list, gives that same list to the adapter, then
 * calls getNetData, which appends the parsed response body to it and refreshes the adapter. The
 * title bar's right text switches between 编辑 and 完成, turning each entry's delete flag on or off.
 * Tapping a row returns that entry under "card" with result code 1 and closes the screen.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class AddressesActivity extends AbsBaseActivity {
    /**
     * One list instance is shared with the adapter and changed in place, so replacing it with a
     * new list would leave the adapter showing stale data.
     */
    private List<CardHistory> mCardHistories;
    private CardOrganizerAdapter mCardOrganizerAdapter;
    private ListView mLitsView;
    private String flag = "address";

    @Override
    protected void initView() {
        super.initView();

        mLitsView = (ListView) byView(R.id.activity_card_organizer_listview);

        // ListView条目的点击事件
        mLitsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The Bundle needs a Serializable, so the cast throws ClassCastException at
                // runtime if CardHistory does not implement Serializable.
                bundle.putSerializable("card", (Serializable) mCardHistories.get(position));
                intent.putExtras(bundle);
                // The result code is 1, not RESULT_OK (-1), so the caller has to test for 1 to
                // read the "card" extra.
                setResult(1, intent);
                finish();
            }
        });

    }

    @Override
    protected void initDatas() {
        setTabTitleText("地址簿");
        setTabBackVisible(true);

        // onClick picks the mode by comparing against this exact text, so the label and that
        // comparison must stay identical.
        mTabRightText.setText("编辑");
        mTabRightText.setOnClickListener(this);

        mCardHistories = new ArrayList<>();


        // The adapter is built over the still-empty list; getNetData fills it later and calls
        // notifyDataSetChanged.
        mCardOrganizerAdapter = new CardOrganizerAdapter(this,
                mCardHistories,
                R.layout.item_card_organizer,
                flag);
        mLitsView.setAdapter(mCardOrganizerAdapter);

        getNetData();

    }

    @Override
    protected int setLayout() {

        return R.layout.activity_card_organizer;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flowTv:
                // When the label reads 编辑, every entry's delete flag is set and the label becomes
                // 完成; otherwise the flags are cleared. The label change sits inside the loop, so
                // with an empty list the label never changes.
                if (mTabRightText.getText().toString().equals("编辑")){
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
        // A token that was never stored comes back as null, which the TextUtils.isEmpty check
        // below treats the same as "".
        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // 判断网络是否打开，以及access_token是否为空
        boolean isOpenNet = NetUtils.isOpenNetwork(this)
                && !TextUtils.isEmpty(access_token);
        // A request is sent only when the network is on and a token exists; otherwise the else
        // branch shows the net_error dialog.
        if (isOpenNet) {
            // 显示loading
            ToastUtils.showLoadingToast(this);
            // 进行网络交互


            OkHttpUtils.get().url("https://api.example/server/invoice/userInvoiceConsigneeList")
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    // 隐藏loading
                    ToastUtils.dismissLoadingToast();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns "" for a missing key, so a reply without a result
                        // field fails the equals check and goes to the failure dialog.
                        String result = jsonObject.optString(Global.RESULT);
                        String message = jsonObject.optString(Global.MESSAGE);
                        if (result.equals(Global.SUCCESS)) {
                            // 成功
                            // 处理数据

                            CardHistories value = new Gson().fromJson(response, CardHistories.class);
                            if (value != null) {
                                if (value.getBody() != null && value.getBody().size() > 0) {
                                    // New entries are appended to what is already in the list, so
                                    // a second fetch would add the same items again.
                                    mCardHistories.addAll(value.getBody());
                                    mCardOrganizerAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // 失败
                            ToastUtils.showDialogToast(AddressesActivity.this, message);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and an error dialog is shown.
                        e.printStackTrace();
                        ToastUtils.showDialogToast(AddressesActivity.this, R.string.net_error);
                    }
                }
            });

        } else {
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }
}
