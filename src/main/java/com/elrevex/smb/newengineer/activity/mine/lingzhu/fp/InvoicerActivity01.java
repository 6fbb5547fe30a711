/*
 * Lists the orders belonging to one invoice, using InvoicerAdapter01 to draw each row. initDatas
 * builds an empty list, hands it to the adapter and, when an invoice id arrives in the extras,
 * requests the orders for that id and apply type. The asynchronous callback checks the reply's
 * result field, lets Gson turn the reply into InvoiceLists, and appends its body to the list the
 * adapter already holds before notifying it. A missing network or missing token stops the request
 * with an error dialog.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceLists;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.fp.InvoicerAdapter01;
import com.elrevex.smb.newengineer.utils.LogUtils;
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

public class InvoicerActivity01 extends AbsBaseActivity{
    private RecyclerView mRecyclerView;
    private InvoicerAdapter01 mInvoicerAdapter;
    /**
     * Same instance the adapter receives; adding to it and notifying the adapter is how rows reach
     * the screen.
     */
    private List<InvoiceBean> mInvoiceList;

    @Override
    protected int setLayout() {
        return R.layout.activity_invoicer;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) byView(R.id.activity_invoicer_rev);
    }

    @Override
    protected void initDatas() {
        setTabTitleText("订单列表");
        setTabBackVisible(true);

        // Created before the adapter so the adapter and the response callback work on one shared
        // list.
        mInvoiceList = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mInvoicerAdapter = new InvoicerAdapter01(this,mInvoiceList);
        mRecyclerView.setAdapter(mInvoicerAdapter);
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                String invoiceId = bundle.getString("invoiceId");
                String applyType = bundle.getString("applyType");
                // An absent or empty invoice id skips the request, leaving an empty list;
                // applyType is forwarded even if null.
                if (!TextUtils.isEmpty(invoiceId)){
                    //请求订单列表
                    getNetData(invoiceId,applyType);
                }
            }

        }
    }

    private void getNetData(String invoiceId, String applyType) {
        // The null default makes the empty check below treat a missing token like no network.
        String token = ShareUtils.getString(InvoicerActivity01.this, Global.ACCESS_TOKEN,null);
        // Either condition shows net_error and returns without sending anything.
        if (!NetUtils.isOpenNetwork(InvoicerActivity01.this) || TextUtils.isEmpty(token)){
            ToastUtils.showDialogToast(InvoicerActivity01.this, R.string.net_error);
            return;
        }
        // The token goes in a header and both ids as query parameters; the reply is handled only
        // in the callback below.
        OkHttpUtils.get()
                .url("https://api.example/v3/invoice/order/list")
                .addParams("invoiceId",invoiceId)
                .addParams("applyType",applyType)
                .addHeader(Global.ACCESS_TOKEN,token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 AllApplication.netWorkErrorTips(e.getMessage());
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 LogUtils.MyAllLogE("//订单列表。。。response："+response);
                                 try {
                                     // The first parse only reads result and message; Gson
                                     // reparses the full text below for the items.
                                     JSONObject jsonObject = new JSONObject(response);
                                     String result = jsonObject.optString(Global.RESULT);
                                     String message = jsonObject.optString(Global.MESSAGE);
                                     //判断数据是否成功获取到了
                                     if (result.equals(Global.SUCCESS)) {
                                         // Runs only when result equals Global.SUCCESS; a missing
                                         // result field reads as an empty string and so falls to
                                         // the message branch.
                                         Gson mGson = new Gson();
                                         InvoiceLists invoiceLists = mGson.fromJson(response, InvoiceLists.class);
                                         if (invoiceLists != null) {
                                             List<InvoiceBean> body = invoiceLists.getBody();
                                             // Nothing changes when the body is null or has no
                                             // items; otherwise the items are added after existing
                                             // ones and the whole list is redrawn.
                                             if (body != null && body.size()>0){
                                                 mInvoiceList.addAll(body);
                                                 mInvoicerAdapter.notifyDataSetChanged();
                                             }
                                         }
                                     } else {
                                         // The server's message is shown as given, possibly empty
                                         // when the field is absent.
                                         ToastUtils.showDialogToast(InvoicerActivity01.this, message);
                                     }
                                 } catch (JSONException e) {
                                     // Malformed JSON is only printed; the screen keeps its
                                     // current list with no message.
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    /**
     * Only delegates to the base class; this screen adds no click handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
