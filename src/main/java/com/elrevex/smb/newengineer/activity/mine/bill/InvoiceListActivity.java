/*
 * Lets the user pick orders that are waiting for an invoice, then passes the picked total and
 * ticket ids to InvoicingActivity. initView sets up the list, the select-all box and the commit
 * button, and reads the access token. initDatas fetches the pending orders and binds them to the
 * adapter only when the request succeeds. Each BodyBean holds its selection in addPrice, where '1'
 * means picked; the select-all box writes this flag, while the commit handler and
 * loadInvoiceListInterface read it. bean and datas refer to the same body list from the last
 * successful response.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.MynoBillBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.billl.InvoiceListAdapter;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is handed to the adapter as its context, and through InvoiceListInterface it
 * exposes the commit-label refresh in loadInvoiceListInterface.
 */
public class InvoiceListActivity extends AbsBaseActivity implements InvoiceListInterface {


    private RecyclerView recycler;
    private InvoiceListAdapter adapter;
    private String from;
    private TextView commitTv;
    /**
     * Last successful response. It stays null until initDatas succeeds, and the select-all and
     * commit handlers treat null as having nothing to act on.
     */
    private MynoBillBean bean;
    private List<MynoBillBean.BodyBean> datas;
    private CheckBox allCheck;
    private String mToken;

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("选择订单");
        // The launching intent must carry extras. The from value is passed unchanged to the
        // adapter.
        from = getIntent().getExtras().getString("from");
        recycler = byView(R.id.activity_invoice_list_recycler);
        commitTv = byView(R.id.activity_invoice_list_commitTv);
        allCheck = byView(R.id.activity_invoice_list_allcheck);


        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new InvoiceListAdapter(this,from);

        // Read here and reused as the request header in initDatas; a missing token yields null.
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        commitTv.setOnClickListener(this);

        allCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Before the list has loaded there is nothing to mark, so toggling the box does
                // nothing.
                if (bean == null) return;
                // Checking the box sets every row's addPrice flag to '1', and unchecking sets
                // every one to '0'. The adapter is then refreshed so the row checkboxes follow.
                if (allCheck.isChecked()){
                    for (int i = 0; i < bean.getBody().size(); i++) {
                        bean.getBody().get(i).setAddPrice("1");
                        adapter.notifyDataSetChanged();
                    }
                }else if (!allCheck.isChecked()){
                    for (int i = 0; i < bean.getBody().size(); i++) {
                        bean.getBody().get(i).setAddPrice("0");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        ActivityCollector.addShortActivity(this);
    }

    @Override
    protected void initDatas() {

        // Fetches the pending orders with page index, page size and statusType all sent as '0',
        // authorised by the token read in initView.
        OkHttpUtils.get().url("https://billing.example/server/invoice/allEnterpriseWaitDrawBill")
                .addParams(Global.PAGE_INDEX, "0")
                .addParams(Global.PAGE_SIZE, "0")
                .addParams("statusType", "0")
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("==MynoBillFragment", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a success result is parsed. Any other result leaves the list
                            // without an adapter, so nothing shows, and a body that is not JSON is
                            // only logged.
                            if (object.optString(Global.RESULT).equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                bean= gson.fromJson(response, MynoBillBean.class);
                                datas = bean.getBody();
                                adapter.setDatas(datas);
                                // The adapter is attached only here, after its data is set, so the
                                // list stays empty until the first successful load.
                                recycler.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId()==R.id.activity_invoice_list_commitTv){
            List<Double> prices = new ArrayList<>();
            List<String> ticketIds = new ArrayList<>();
            double p = 0;
            StringBuffer sb = new StringBuffer();

            // A row counts as picked only when addPrice is exactly '1'. Its invoiceAmount is
            // parsed with Double.valueOf, so it must be a numeric string.
            for (int i = 0; bean != null && i < bean.getBody().size(); i++) {
                String addPrice = bean.getBody().get(i).getAddPrice();
                if (addPrice != null && addPrice.equals("1")){
                    prices.add(Double.valueOf(bean.getBody().get(i).getInvoiceAmount()));
                    ticketIds.add(bean.getBody().get(i).getTicketId());
                }
            }
            for (int i = 0; i < prices.size(); i++) {
                p += prices.get(i);
            }

            for (int i = 0; i < ticketIds.size(); i++) {
                sb.append(ticketIds.get(i)+",");
            }
            // Example: picked rows with amounts '120.5' and '80' and ids 'a' and 'b' give p =
            // 200.5. The loop leaves 'a,b,', and the delete below trims the trailing comma to give
            // 'a,b'. With nothing picked, a toast asks for at least one order instead.
            if (prices.size()==0){
                ToastUtils.setCenter(InvoiceListActivity.this,"请至少选择一个你要开发票的订单");
            }else {
                sb.delete(sb.length()-1,sb.length());
                commitDatas(p,sb);
            }

        }
    }

    /**
     * Formats the total with pattern ###.00, so 200.5 becomes '200.50' and 0.5 becomes '.50'. The
     * total goes out with the joined ticket ids and from 'enginner', the value InvoicingActivity
     * checks before showing the special-invoice option and reformatting the price.
     */
    private void commitDatas(double p, StringBuffer sb) {

        DecimalFormat format = new DecimalFormat("###.00");
        Bundle bundle = new Bundle();
        bundle.putString("price", format.format(p));
        bundle.putString("from","enginner");
        bundle.putString("ticketId",sb.toString());
        goTo(InvoiceListActivity.this, InvoicingActivity.class,bundle);
    }

    /**
     * Counts rows whose addPrice is '1' and labels the commit button with that count: 3 picked
     * gives '开发票(共3单)', and none gives plain '开发票'. It reads datas, so it needs a loaded list.
     */
    @Override
    public void loadInvoiceListInterface() {
        int count =0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getAddPrice()!=null&&datas.get(i).getAddPrice().equals("1")){
                count++;
            }
        }
        if (count==0){
            commitTv.setText("开发票");
        }else {
            commitTv.setText("开发票(共"+count+"单)");
        }
    }
}
