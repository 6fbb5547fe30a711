/*
 * Lets a provider enter or edit a price quote for a work ticket: an amount, a service description
 * and a warranty period chosen from a picker. The intent extras set the mode: "demand" starts a
 * blank quote for a ticket id, and "change" prefills the fields from a passed OrdersAllBean. As
 * the amount is typed, labels show the 6% platform fee, the net income and, unless the stored
 * engineer type is "4", a bracketed personal income tax. Picker options are parsed from dates.json
 * on a worker thread and handed to the picker through the Handler. Submitting posts the four
 * fields with OkHttpUtils and, on a success result, sets result code 110 and closes.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DateBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:报价有两种形式type
 * 1.demand:给客户报价
 * 2.change:修改
 */
public class ToCustomOfferActivity extends AbsBaseActivity {
    /**
     * Result code passed to setResult after the server reports a successful save, so the calling
     * screen can tell the quote was stored.
     */
    private static final int Offer_RESULT_CODE = 110;
    private TextView tv_tishi;
    private LinearLayout ll_offer_time;
    private EditText priceEt;
    private EditText contentEt;
    private TextView tv_offer_times;
    private String ticketId;
    private String mToken;
    private TextView text_fact;   //实际收入
    private TextView text_pingtai;  //平台服务费
    private TextView text_invisibe;//隐藏文字
    private TextView text_geren;//个人所得税
    /**
     * Read from the "type" extra. Only "demand" and "change" are handled, and the same value later
     * decides what happens after a successful submit.
     */
    private String type;            //报价类型
    private RelativeLayout rl_price;
    /**
     * Checked only in demand mode: when it is "1" and the stored engineer type is "4", the
     * hidden-text and tax labels are hidden.
     */
    private String isShow;
    /**
     * Set only in change mode. It supplies the prefilled values and the ticket id passed to the
     * detail screen after saving.
     */
    private OrdersAllBean mOrdersAllBean;
    private OptionsPickerView pvOptions;
    /**
     * Second picker column: times2.get(i) holds the date strings of times1.get(i), so both lists
     * must stay index-aligned. It is filled on the worker thread in timeData.
     */
    ArrayList<ArrayList<String>> times2 = new ArrayList<>();
    /**
     * First picker column. timeData replaces it with the parsed list, and each entry's getType()
     * text is appended to the chosen date when shown.
     */
    ArrayList<DateBean> times1 = new ArrayList<>();
    /**
     * Message code the worker thread sends once both picker lists are ready.
     */
    private final int times = 123;
    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and may
     * touch the picker; the worker thread in timeData only sends it a message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case times:
                    // The third column list is null, so only the first two levels are populated.
                    pvOptions.setPicker(times1, times2, null, true);
                    // The columns do not wrap around, and the selection starts at the first entry
                    // of each.
                    pvOptions.setCyclic(false, false, false);
                    pvOptions.setSelectOptions(0, 0, 0);
                    break;
            }
        }
    };


    @Override
    protected int setLayout() {
        return R.layout.activity_tocustom_offer;
    }

    /**
     * Binds the views, starts the picker data load and wires the picker's selection to
     * tv_offer_times.
     */
    @Override
    protected void initView() {
        super.initView();
        // The load starts before pvOptions is assigned further down. This works because the
        // Handler reads pvOptions only while processing the message, which cannot interleave with
        // this method when both run on the main thread.
        timeData();
        setTabBackVisible(true);
        setTabPreviewTxtColor(getResources().getColor(R.color.text_green));
        ll_offer_time = byView(R.id.ll_offer_time);                         //质保期布局
        tv_offer_times = byView(R.id.tv_offer_times);                         //质保期
        tv_tishi = byView(R.id.tv_tishi);
        // Html.fromHtml renders the leading label in bold gray ahead of the plain notice text
        // about warranty and payout timing.
        tv_tishi.setText(Html.fromHtml("<strong><font  color=\"#666666\">提示：</font>" +
                "</strong>质保期是你对客户服务的承诺，一定要维护好自己的信誉哦。你的信誉" +
                "越好，选择你的客户就会越多。同时，质保期结束后服务报酬才会支付到您的个人账户，请知悉。"));
        priceEt = byView(R.id.activity_make_offers_prices_Et);               //报价金额
        contentEt = byView(R.id.et_offer_input_content);
        rl_price = byView(R.id.rl_price);
        text_fact = byView(R.id.text_fact);                                  //实际收入
        text_pingtai = byView(R.id.text_pingtai);                            //平台服务费
        text_invisibe = byView(R.id.text_invisibe);                          //隐藏文字
        text_geren = byView(R.id.text_geren);                                //个人所得税
        ll_offer_time.setOnClickListener(this);
        pvOptions = new OptionsPickerView<>(this, R.layout.pickerview_times);
        // options1 picks the DateBean and option2 the date string inside it; the third index is
        // ignored because there is no third column. The label is that string followed by the
        // bean's type text, e.g. date "3" plus type "T" gives "3T".
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = times1.get(options1).getDate().get(option2) + times1.get(options1).getType();
                tv_offer_times.setText(tx);
            }
        });


    }

    /**
     * Reads the mode from the extras and prefills the fields in change mode, then attaches the
     * price watcher. The watcher must come after the prefill setText.
     */
    @Override
    protected void initDatas() {
        // Read once and captured by the price watcher below, so the fee and tax mode stays fixed
        // for this screen. "4" selects the enterprise calculation, which has no income tax.
        final String engineerType = ShareUtils.getString(this, Global.ENGINEERTYPE, null);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Callers that pass extras must include "type", because it is compared here and
                // again in the submit callback.
                type = extras.getString("type");
                isShow = extras.getString("isShow");
                if (type.equals("demand")) { //type不为空且为给客户报价
                    // In demand mode the ticket id comes straight from the extras, and no fields
                    // are prefilled.
                    ticketId = extras.getString("ticketId");
                    setTabTitleText("给客户报价");
                    // The preview text reads 报价 here and 提交 in change mode; onClick treats taps on
                    // R.id.preview as submit.
                    setTabPreviewTxt("报价",true);
                    //if成立的条件：展示为服务商的报价
                    if (!TextUtils.isEmpty(isShow) && isShow.equals("1")) {
                        if (!TextUtils.isEmpty(ShareUtils.getString(ToCustomOfferActivity.this, Global.ENGINEERTYPE, null))
                                && ShareUtils.getString(this, Global.ENGINEERTYPE, null).equals("4")) {
                            text_invisibe.setVisibility(View.GONE);
                            text_geren.setVisibility(View.GONE);
                        }
                    }
                } else if (type.equals("change")) { //type不为空且为修改
                    // If the bean is missing, nothing is prefilled and ticketId is left unset.
                    mOrdersAllBean = (OrdersAllBean) extras.getSerializable("mOrdersAllBean");
                    setTabTitleText("修改报价");
                    setTabPreviewTxt("提交",true);
                    //if成立的条件：展示为服务商的报价
                    if (!TextUtils.isEmpty(ShareUtils.getString(ToCustomOfferActivity.this, Global.ENGINEERTYPE, null))
                            && ShareUtils.getString(this, Global.ENGINEERTYPE, null).equals("4")) {
                        text_invisibe.setVisibility(View.GONE);
                        text_geren.setVisibility(View.GONE);

                    }
                    if (mOrdersAllBean != null) {
                        ticketId = mOrdersAllBean.getTicketId();
                        String offerPrice = mOrdersAllBean.getOfferPrice();
                        if (!TextUtils.isEmpty(offerPrice)) {
                            // This setText does not trigger the price watcher, which is attached
                            // only at the end of this method. The three labels are therefore
                            // computed by hand below, using the same rules as the watcher.
                            priceEt.setText(offerPrice);
                            if (!TextUtils.isEmpty(priceEt.getText().toString())) {

                                //平台服务费
                                double pingtai = new BigDecimal(priceEt.getText().toString()).multiply(new BigDecimal("0.06"))
                                        .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                                // Passing through the double's string and toPlainString avoids
                                // exponent notation, e.g. 1.0E7 becomes 10000000. Trailing zeros
                                // that the double drops are padded back when displayed.
                                String pingtaiPrice = new BigDecimal(pingtai + "").toPlainString();
                                if (!TextUtils.isEmpty(engineerType) && engineerType.equals("4")) {
                                    // Enterprise users see only the platform fee deducted;
                                    // text_geren is not filled in this branch.
                                    String fact = actualPriceValueEnterPrise(Double.parseDouble(priceEt.getText().toString()));
                                    if (null != fact) {
                                        // Pads the value to two decimals: "900" becomes "900.00",
                                        // "900.0" becomes "900.00" and "11.6" becomes "11.60".
                                        // Values with two or more decimals are shown as they are.
                                        // The fee and tax labels below use the same padding.
                                        if (!fact.contains(".")) {
                                            text_fact.setText("实际收入为：￥" + fact + ".00");
                                        } else {
                                            String substring = fact.substring(fact.indexOf(".") + 1);
                                            if (substring.length() == 1) {
                                                text_fact.setText("实际收入为：￥" + fact + "0");
                                            } else {
                                                text_fact.setText("实际收入为：￥" + fact);
                                            }
                                        }
                                    }

                                    if (null != pingtaiPrice) {
                                        if (!pingtaiPrice.contains(".")) {
                                            text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + ".00");
                                        } else {
                                            String substring = pingtaiPrice.substring(pingtaiPrice.indexOf(".") + 1);
                                            if (substring.length() == 1) {
                                                text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + "0");
                                            } else {
                                                text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice);
                                            }
                                        }
                                    }
                                }else{

                                    //实际收入
                                    String fact = actualPriceValueEngineer(Double.parseDouble(priceEt.getText().toString()));
                                    // For other engineer types, net income subtracts both the fee
                                    // and the bracketed tax, e.g. 1000 gives 1000 - 60 - 40 =
                                    // 900.0, shown as 900.00.
                                    if (null != fact) {
                                        if (!fact.contains(".")) {
                                            text_fact.setText("实际收入为：￥" + fact + ".00");
                                        } else {
                                            String substring = fact.substring(fact.indexOf(".") + 1);
                                            if (substring.length() == 1) {
                                                text_fact.setText("实际收入为：￥" + fact + "0");
                                            } else {
                                                text_fact.setText("实际收入为：￥" + fact);
                                            }
                                        }
                                    }

                                    if (null != pingtaiPrice) {
                                        if (!pingtaiPrice.contains(".")) {
                                            text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + ".00");
                                        } else {
                                            String substring = pingtaiPrice.substring(pingtaiPrice.indexOf(".") + 1);
                                            if (substring.length() == 1) {
                                                text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + "0");
                                            } else {
                                                text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice);
                                            }
                                        }
                                    }
                                    // The tax label shows only the truncated tax, e.g. 5000 gives
                                    // 5000 × 0.8 × 0.2 = 800.00.
                                    String geren = actualPriceValueEngineer2(Double.parseDouble(priceEt.getText().toString()));
                                    if (null != geren) {
                                        if (!geren.contains(".")) {
                                            text_geren.setText("个人所得税：￥" + geren + ".00");
                                        } else {
                                            String substring = geren.substring(geren.indexOf(".") + 1);
                                            if (substring.length() == 1) {
                                                text_geren.setText("个人所得税：￥" + geren + "0");
                                            } else {
                                                text_geren.setText("个人所得税：￥" + geren);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The plan and warranty are prefilled independently of the price. Each is
                        // set only when non-empty and then recolored with R.color.a.
                        String offerPlan = mOrdersAllBean.getOfferPlan();
                        if (!TextUtils.isEmpty(offerPlan)) {
                            contentEt.setText(offerPlan);
                            contentEt.setTextColor(getResources().getColor(R.color.a));
                        }
                        String tv_times = mOrdersAllBean.getGuaranteePoried();
                        if (!TextUtils.isEmpty(tv_times)) {
                            tv_offer_times.setText(tv_times);
                            tv_offer_times.setTextColor(getResources().getColor(R.color.a));
                        }
                    }
                }
            }
        }
        // Attached after the prefill, so it reacts only to later edits. Each edit takes the same
        // enterprise or engineer branch as the prefill code, decided by the captured engineerType.
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit recomputes all labels; an empty field or a lone point resets them to 0.00.
                if (!TextUtils.isEmpty(priceEt.getText().toString()) && !priceEt.getText().toString().equals(".")) {

                    // Enterprise branch: only the fee and net income are updated, and text_geren
                    // keeps whatever it last showed.
                    if (!TextUtils.isEmpty(engineerType) && engineerType.equals("4")) {

                        if (!TextUtils.isEmpty(priceEt.getText().toString())) {

                            //平台服务费
                            double pingtai = new BigDecimal(priceEt.getText().toString()).multiply(new BigDecimal("0.06"))
                                    .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                            String pingtaiPrice = new BigDecimal(pingtai + "").toPlainString();
                            //实际收入
                            String fact = actualPriceValueEnterPrise(Double.parseDouble(priceEt.getText().toString()));

                            if (null != fact) {
                                if (!fact.contains(".")) {
                                    text_fact.setText("实际收入为：￥" + fact + ".00");
                                } else {
                                    String substring = fact.substring(fact.indexOf(".") + 1);
                                    if (substring.length() == 1) {
                                        text_fact.setText("实际收入为：￥" + fact + "0");
                                    } else {
                                        text_fact.setText("实际收入为：￥" + fact);
                                    }
                                }
                            }

                            if (null != pingtaiPrice) {
                                if (!pingtaiPrice.contains(".")) {
                                    text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + ".00");
                                } else {
                                    String substring = pingtaiPrice.substring(pingtaiPrice.indexOf(".") + 1);
                                    if (substring.length() == 1) {
                                        text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + "0");
                                    } else {
                                        text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice);
                                    }
                                }
                            }
                        }


                    } else {
                        // Engineer branch: the same fee and padding as above, plus the personal
                        // income tax label.
                        if (!TextUtils.isEmpty(priceEt.getText().toString())) {

                            //平台服务费
                            double pingtai = new BigDecimal(priceEt.getText().toString()).multiply(new BigDecimal("0.06"))
                                    .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                            String pingtaiPrice = new BigDecimal(pingtai + "").toPlainString();
                            //实际收入
                            String fact = actualPriceValueEngineer(Double.parseDouble(priceEt.getText().toString()));

                            if (null != fact) {
                                if (!fact.contains(".")) {
                                    text_fact.setText("实际收入为：￥" + fact + ".00");
                                } else {
                                    String substring = fact.substring(fact.indexOf(".") + 1);
                                    if (substring.length() == 1) {
                                        text_fact.setText("实际收入为：￥" + fact + "0");
                                    } else {
                                        text_fact.setText("实际收入为：￥" + fact);
                                    }
                                }
                            }

                            if (null != pingtaiPrice) {
                                if (!pingtaiPrice.contains(".")) {
                                    text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + ".00");
                                } else {
                                    String substring = pingtaiPrice.substring(pingtaiPrice.indexOf(".") + 1);
                                    if (substring.length() == 1) {
                                        text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice + "0");
                                    } else {
                                        text_pingtai.setText("其中扣除，平台服务费：￥" + pingtaiPrice);
                                    }
                                }
                            }
                            // The tax is computed separately from net income, which is based on
                            // the unrounded fee and tax. The three labels therefore need not add
                            // up exactly to the amount.
                            String geren = actualPriceValueEngineer2(Double.parseDouble(priceEt.getText().toString()));
                            if (null != geren) {
                                if (!geren.contains(".")) {
                                    text_geren.setText("个人所得税：￥" + geren + ".00");
                                } else {
                                    String substring = geren.substring(geren.indexOf(".") + 1);
                                    if (substring.length() == 1) {
                                        text_geren.setText("个人所得税：￥" + geren + "0");
                                    } else {
                                        text_geren.setText("个人所得税：￥" + geren);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Reached for an empty field or a lone ".". The lone point is excluded because
                    // both new BigDecimal(".") and Double.parseDouble(".") would throw.
                    text_fact.setText("实际收入为：￥0.00");
                    text_pingtai.setText("其中扣除，平台服务费：￥0.00");
                    text_geren.setText("个人所得税：￥0.00");
                }
            }
        });


    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // The base implementation runs first for every click. This switch acts only on the
        // warranty row and R.id.preview.
        super.onClick(v);
        switch (v.getId()) {
            //选择质保期
            case R.id.ll_offer_time:
                // hideInput is called for both inputs before the picker opens, so whichever field
                // had focus loses its keyboard.
                hideInput(this,priceEt);
                hideInput(this,contentEt);
                pvOptions.show();
                break;

            //提交
            case R.id.preview:
                // Checks run in this order: price, content, warranty. The first empty field shows
                // a centered toast and stops the submit.
                if (TextUtils.isEmpty(priceEt.getText().toString())) {
                    ToastUtils.setCenter(this, "请输入报价金额");
                    return;
                }
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.setCenter(this, "请输入服务内容");
                    return;
                }
                if (TextUtils.isEmpty(tv_offer_times.getText().toString())) {
                    ToastUtils.setCenter(this, "请输入质保期");
                    return;
                }
                commitData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // The token is read fresh into mToken on each submit. The request map itself carries only
        // the four quote fields, keyed by Global constants.
        mToken = ShareUtils.getString(ToCustomOfferActivity.this, Global.ACCESS_TOKEN, null);
        Map<String, Object> map = new HashMap<>();
        map.put(Global.GUARANTEE_PORIED, tv_offer_times.getText().toString());    //质保期
        // The amount is sent as the raw text the user typed, not any of the computed figures.
        map.put(Global.OFFER_PRICE, priceEt.getText().toString());                //报价金额
        map.put(Global.OFFER_PLAN, contentEt.getText().toString());               //服务内容
        map.put(Global.TICKET_ID, ticketId);                                      //工单唯一标识
        // The JSONObject is built only for the log lines; the request itself is sent from the map.
        JSONObject objectStr = new JSONObject(map);
        LogUtils.MyAllLogE("///...给客户报价objectStr：" + objectStr.toString());
        LogUtils.MyAllLogE("///...给客户报价urlPrice：" + "https://service.example/server/engineerOfferPlan/saveOfferPlan");
        // postTokenType sends the map to the saveOfferPlan endpoint, and the response is delivered
        // to HttpCommitCallBack.
        OkHttpUtils.getInstance(this).postTokenType("https://service.example/server/engineerOfferPlan/saveOfferPlan", map,
                new HttpCommitCallBack());
    }

    /**
     * Handles the save response. A failure does nothing and leaves the form open. A response whose
     * result field is not Global.SUCCESS is also ignored.
     */
    private class HttpCommitCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onFailure(String string) {
        }

        @Override
        public void onSuccess(Object data) {
            String response = data.toString();
            LogUtils.MyAllLogE("//.....报价 response："+response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.optString(Global.RESULT).equals(Global.SUCCESS)) {
                    // Demand mode just returns result code 110 to the caller and closes.
                    if (type.equals("demand")) {
                        setResult(Offer_RESULT_CODE);
                        finish();
                    } else if (type.equals("change")) {
                        // Change mode also sets 110, then opens DemandDetailActivity for the same
                        // ticket with FLAG_ACTIVITY_CLEAR_TOP. If that screen is already in the
                        // task, the activities above it are closed and it receives the new
                        // ticketId.
                        setResult(Offer_RESULT_CODE);
                        Intent intent = new Intent(ToCustomOfferActivity.this, DemandDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        // Requires mOrdersAllBean to have been supplied in the extras for change
                        // mode.
                        bundle.putString("ticketId", mOrdersAllBean.getTicketId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses the picker data off the main thread, then sends message 123 so the picker is
     * configured on the Handler's thread. Row i of times2 is built by copying times1.get(i)'s date
     * list in order.
     */
    private void timeData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                GetJsonDataUtil jsonUtil = new GetJsonDataUtil();
                String dataa = jsonUtil.getJson(ToCustomOfferActivity.this,"dates.json");
                // A parse failure yields a shorter or empty list rather than an exception, and an
                // empty list still sends the ready message.
                ArrayList<DateBean> dataBeen = parseDataX(dataa);
                times1 = dataBeen;
                for (int i = 0; i < dataBeen.size(); i++) {
                    ArrayList<String> t = new ArrayList<>();
                    for (int j = 0; j < dataBeen.get(i).getDate().size(); j++) {
                        t.add(dataBeen.get(i).getDate().get(j));
                    }
                    times2.add(t);
                }
                // Sent only after both lists are complete, so setPicker sees consistent data.
                handler.sendEmptyMessage(times);
            }
        }).start();


    }

    /**
     * Parses a JSON array and converts each element to a DateBean with Gson. Any exception is
     * caught, such as invalid JSON or a non-object element for which optJSONObject returns null.
     * The beans parsed so far are then returned, so the result is never null.
     */
    private ArrayList<DateBean> parseDataX(String result) {//Gson 解析
        ArrayList<DateBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                DateBean Ta = gson.fromJson(data.optJSONObject(i).toString(), DateBean.class);
                detail.add(Ta);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 工程师报价的实际收入
     */

    public String actualPriceValueEngineer(double totlePrice) {

        //平台服务费
        double platformAmount = totlePrice * 0.06;
        //个人所得税
        double myselfAmount = 0;
        // Bracketed tax on the amount. Below 800 there is none. From 800 to 4000 it is 20% of the
        // part above 800. Above 4000 up to 20000 it is 20% of 80%. Up to 50000 it is 30% of 80%
        // minus 2000, and above that 40% of 80% minus 7000. E.g. 30000 gives 7200 - 2000 = 5200
        // tax and an 1800 fee, so net is 23000.0.
        if (totlePrice > (20000.00) && totlePrice <= (50000.00)) {
            myselfAmount = totlePrice * 0.8 * 0.3 - 2000;
        } else if (totlePrice > (50000.00)) {
            myselfAmount = totlePrice * 0.8 * 0.4 - 7000;
        } else if (totlePrice > (4000.00) && totlePrice <= (20000.00)) {
            myselfAmount = totlePrice * 0.8 * 0.2;
        } else if (totlePrice >= (800.00) && totlePrice <= (4000.00)) {
            myselfAmount = (totlePrice - 800) * 0.2;
        } else {
            myselfAmount = 0;
        }
        //实际收入
        double actualAmount = BigDecimal.valueOf(totlePrice - platformAmount - myselfAmount)
                .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // Fee and tax stay unrounded until the difference is truncated to cents. Net plus the
        // separately truncated labels can therefore miss the amount by a cent: 10.01 shows a fee
        // of 0.60 and net of 9.40.
        String actualPrice = new BigDecimal(actualAmount + "").toPlainString();
        return actualPrice;
    }

    /**
     * Uses the same brackets as actualPriceValueEngineer but returns only the tax, truncated to
     * cents. new BigDecimal(double) takes the exact binary value, so a product just under a whole
     * cent can be cut one cent lower. E.g. 4000 gives (4000 - 800) × 0.2 = 640, while 4000.01
     * falls in the next bracket at 640.0016, shown as 640.00.
     */
    public String actualPriceValueEngineer2(double totlePrice) {

        //个人所得税
        double myselfAmount = 0.00;
        if (totlePrice > (20000.00) && totlePrice <= (50000.00)) {
            myselfAmount = totlePrice * 0.8 * 0.3 - 2000;
        } else if (totlePrice > (50000.00)) {
            myselfAmount = totlePrice * 0.8 * 0.4 - 7000;
        } else if (totlePrice > (4000.00) && totlePrice <= (20000.00)) {
            myselfAmount = totlePrice * 0.8 * 0.2;
        } else if (totlePrice >= (800.00) && totlePrice <= (4000.00)) {
            myselfAmount = (totlePrice - 800) * 0.2;
        } else {
            myselfAmount = 0;
        }
        double taxAmount = new BigDecimal(myselfAmount).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        String actualPrice = new BigDecimal(taxAmount + "").toPlainString();
        return actualPrice;
    }

    /**
     * 中小企业，报价的实际收入
     *
     * @param totlePrice
     * @return
     */
    public String actualPriceValueEnterPrise(double totlePrice) {

        //平台服务费
        double platformAmount = totlePrice * 0.06;

        //实际收入
        double actualAmount = BigDecimal.valueOf(totlePrice - platformAmount)
                .setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        // Enterprise net income is the amount less 6%, truncated to cents with no tax step. E.g.
        // 1000 gives 940.0, and 12.345 gives 11.6043, cut to 11.6, which the label pads to 11.60.
        String actualPrice = new BigDecimal(actualAmount + "").toPlainString();
        return actualPrice;
    }

}
