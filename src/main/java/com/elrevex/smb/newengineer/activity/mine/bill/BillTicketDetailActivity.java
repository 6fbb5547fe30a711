/*
 * Lists the tickets that belong to one invoice. initView reads the invoice id, a type and a from
 * value from the Intent extras, sets up the RecyclerView, builds the adapter with from and type,
 * and reads the access token. initDatas then calls buildDatas, which requests the ticket list and,
 * on success, gives the parsed body list to the adapter and attaches it. initView must run first,
 * because buildDatas uses mToken, adapter and recycler.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.mine.BillTicketDetailBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.billl.BillTicketDetailAdapter;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BillTicketDetailActivity extends AbsBaseActivity {

    private RecyclerView recycler;
    private BillTicketDetailAdapter adapter;
    private String mToken, billperson, billId;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("订单详情");
        setTabBackVisible(true);
        // The Intent must carry extras; getExtras returns null otherwise, and the reads below
        // would fail.
        Bundle bundle = getIntent().getExtras();
        billId = bundle.getString("invoiceId");
        billperson = bundle.getString("type");
        String from = bundle.getString("from");
        recycler = (RecyclerView) byView(R.id.activity_bill_ticket_detail_recycler);
        CommonlyuUtils.setRecyclerVmanage(this, recycler, 1);

        // The adapter is built before any data arrives. It is attached to the recycler only after
        // a successful response.
        adapter = new BillTicketDetailAdapter(this, from, billperson);
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
    }

    @Override
    protected void initDatas() { //调用显示详情页的数据
        buildDatas();
    }

    private void buildDatas() {
        // Without a token no request is sent, and the list stays empty.
        if (!TextUtils.isEmpty(mToken)) {
            OkHttpUtils
                    .get()
                    .url("https://service.example/server/invoice/invoiceTicketList")
                    .addParams("invoiceId", billId)
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("==BillTicketDetail", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                // Only a success result reaches the adapter. Any other result, or
                                // malformed JSON, leaves the list empty.
                                if (result.equals(Global.SUCCESS)) {
                                    Gson gson = new Gson();
                                    // The whole response, not only its body field, is parsed into
                                    // the bean, and its body list is handed to the adapter.
                                    BillTicketDetailBean data = gson.fromJson(response, BillTicketDetailBean.class);

                                    List<BillTicketDetailBean.BodyBean> body = data.getBody();
                                    adapter.setDatas(body);
                                    recycler.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bill_ticket_detail;
    }

    /**
     * Adds no handling beyond the base class.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
