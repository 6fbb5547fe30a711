/*
 * Shows the service agreement attached to an order and lets the engineer confirm or reject it. The
 * base activity calls initView first, which binds the widgets and click listeners. It then calls
 * initDatas, which reads the order bean and a "flag" string from the launching intent and fills in
 * the budget, the tip panel, the requirement, warranty, time, device and address fields. It also
 * decides whether the confirm/reject bar is shown. In onClick, confirm and reject each open a
 * dialog, then post the ticket id with "1" or "0" and close the screen when the server answers
 * "success".
 */
package com.elrevex.smb.newengineer.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.Bean.order.Plan;
import com.elrevex.smb.newengineer.Global.Config;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProtocolDetailActivity extends AbsBaseActivity{

    private TextView mServiceAddressText;
    private LinearLayout mDeviceListView;
    private TextView mDeviceText;
    //质保期
    private TextView mServiceKeepDaysTxt;
    //预计服务时间
    private TextView mServiceTimeTxt;
    //服务地点
    private TextView mServiceAddressTxt;
    // 订单对象
    private OrdersAllBean mAllBean;
    //预算收入
    private TextView mServiceBudgetTxt;
    //要求信息
    private TextView mRequirementContentTxt;
    //查看协议
    private TextView lookWebDetailTxt;
    private String mToken;
    private BottomView mBottomView;
    private TextView mBotParentRightTxt;
    private TextView mBotRightTxt;
    private View mBotView;
    /**
     * Checked in onActivityResult. Together with result code 103, it makes this screen pass the
     * same code back to its own caller and then close.
     */
    private static final int PRODUCT_PROTOCOL_REQUEST_CODE = 101;
    private RelativeLayout tishi;
    private TextView text;
    private RelativeLayout rl_service_budget_text;
    private ImageView prompt;
    /**
     * Read from the "flag" extra. The value "0" hides the budget row, the tip panel and the
     * view-agreement link.
     */
    private String flag="";

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        mServiceTimeTxt = (TextView) byView(R.id.procotol_detail_service_time);
        mServiceBudgetTxt = (TextView) byView(R.id.protocol_detail_service_budget);
        mServiceAddressTxt = (TextView) byView(R.id.protocol_detail_service_address);
        mServiceKeepDaysTxt = (TextView) byView(R.id.protocol_detail_keep_days);
        mDeviceListView = (LinearLayout) byView(R.id.protocol_detail_ll_device_container);
        mRequirementContentTxt = (TextView) byView(R.id.protocol_detail_tv_requirement_content);
        //预算收入差值的内容
        tishi= (RelativeLayout) byView(R.id.tishi);
        //查看协议
        lookWebDetailTxt = (TextView) byView(R.id.protocol_detail_to_web);
        //预算收入
        rl_service_budget_text= (RelativeLayout) byView(R.id.rl_service_budget_text);
        //设备需求
        mDeviceText = (TextView) byView(R.id.service_device_text);
        //底部布局上面的线
        mBotView = byView(R.id.bot_view);
        //预算收入差值内容
        text = (TextView) byView(R.id.text);
        //底部布局
        mBottomView = (BottomView) byView(R.id.protocol_detail_bottom_view);
        // Only the two right-hand actions of the bottom bar are used on this screen, so the left
        // one stays hidden.
        mBottomView.setLeftOneVisible(false);
        mServiceAddressText = (TextView) byView(R.id.service_address_text);
        prompt= (ImageView) byView(R.id.prompt);
        prompt.setOnClickListener(this);

        lookWebDetailTxt.setOnClickListener(this);
        // The bar's text views are kept so onClick can compare their labels before acting on a
        // tap.
        mBotParentRightTxt = mBottomView.mParentRightTxt;
        mBotRightTxt = mBottomView.mRightTxt;
        mBotParentRightTxt.setOnClickListener(this);
        mBotRightTxt.setOnClickListener(this);
    }



    @Override
    protected void initDatas() {
        setTabTitleText("");
        setTabBackVisible(true);
        initProtocolData();
        // The token is used only by the confirm and reject requests, which need a tap. So it being
        // read after the fields are filled does not matter.
        mToken = ShareUtils.getString(ServiceProtocolDetailActivity.this, Global.ACCESS_TOKEN, null);
    }

    //初始化数据
    private void initProtocolData() {
        // 获取传递的参数
        Intent intent = getIntent();
        // Returning here leaves every field, and the bottom bar, in the state the layout gives
        // them.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null)
            return;
        // The "detail" extra carries the serialized order, and every later step reads from it.
        mAllBean = (OrdersAllBean) extras.getSerializable("detail");
        flag = extras.getString("flag");
        // This check comes before the null check on the order, so the budget row and link are
        // hidden for flag "0" even when no order was passed.
        if(flag.equals("0")){
            //收入
            rl_service_budget_text.setVisibility(View.GONE);
            //查看协议
            lookWebDetailTxt.setVisibility(View.GONE);
        }
        // Without an order, nothing below runs, including the bottom bar setup.
        if (mAllBean == null) {
            return;
        }
        //底部按钮
        botBtnVisible();
        // 预算收入
        try {
            // If formatting throws NumberFormatException, the raw revenue text is shown unchanged
            // instead.
            mServiceBudgetTxt.setText(DecimalUtils.format2Decimal(mAllBean.getRevenue()));
        } catch (NumberFormatException e) {
            mServiceBudgetTxt.setText(mAllBean.getRevenue());
        }
        //表格标记
        String actualPriceTipString = mAllBean.getActualPriceTipString();
        // 1、首先判断是否为空
        if (actualPriceTipString!=null&&!TextUtils.isEmpty(actualPriceTipString)) {
            // 2、判断条件
            if (actualPriceTipString.contains("其中")) {
                // The tip panel is shown only when the text contains the marker "其中". The text is
                // rebuilt as HTML because Html.fromHtml treats raw newlines as spaces. Each "\n"
                // therefore becomes "<br>", and key terms are wrapped in <strong>.
                tishi.setVisibility(View.VISIBLE);

                // Only the first two pieces are rejoined, around a single marker. For example,
                // "A\n其中B订单总金额" becomes "A<br>其中B<strong>订单总金额</strong>".
                String[] split = actualPriceTipString.split("其中");

                if (split[0].contains("实际收入=订单总金额-平台服务费-个人所得税")){
                    split[0]=split[0].replace("\n","<br>");
                    // The containment test uses the formula without brackets, but the replacement
                    // looks for it with brackets. So bold is added only when the bracketed form is
                    // present.
                    split[0]=split[0].replace("[实际收入=订单总金额-平台服务费-个人所得税]","<strong>[实际收入=订单总金额-平台服务费-个人所得税]</strong>");
                }
                split[1]=split[1].replace("\n","<br>");
                split[1]=split[1].replace("订单总金额","<strong>订单总金额</strong>");
                split[1]=split[1].replace("平台服务费","<strong>平台服务费</strong>");
                split[1]=split[1].replace("个人所得税","<strong>个人所得税</strong>");
                split[1]=split[1].replace("最后实际收入","<strong>最后实际收入</strong>");

                String format=split[0]+"其中"+split[1];

                text.setText(Html.fromHtml(format));
            }
        }
        // These hiding checks come after the tip block because that block may have just made the
        // panel visible. Flag "0" or haveTax "1" overrides it.
        if(flag.equals("0")){
            tishi.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mAllBean.getHaveTax())&&mAllBean.getHaveTax().equals("1")){
            //含税时不显示差值的文案
            tishi.setVisibility(View.GONE);
        }
        // The plan is a JSON string. If it is empty, the requirement, warranty, time, device and
        // address views keep their layout defaults.
        String plan = mAllBean.getPlan();
        if (TextUtils.isEmpty(plan)) {
            return;
        }
        Gson gson = new Gson();
        // Gson returns null for input such as the JSON literal null, which the next check catches.
        Plan gsonPlan = gson.fromJson(plan, Plan.class);
        if (gsonPlan == null) {
            return;
        }
        //要求信息
        mRequirementContentTxt.setText(gsonPlan.getRequirement());
        // 质保期
        mServiceKeepDaysTxt.setText(gsonPlan.getGuaranteePoried());
        // 预计服务时间
        mServiceTimeTxt.setText(gsonPlan.getServiceTime());
        //设备需求
        if (!TextUtils.isEmpty(gsonPlan.getDevices())) {
            // The device section uses the first non-empty source, in this order: the device list
            // (parsed into rows by initDevice), the terminal device text, and the supplement
            // (depending on service type). If all are empty, the section is hidden.
            mDeviceText.setVisibility(View.VISIBLE);
            mDeviceListView.setVisibility(View.VISIBLE);
            initDevice(mDeviceListView,gsonPlan.getDevices());
        }
        else if (!TextUtils.isEmpty(gsonPlan.getTerminalDevice())){
            mDeviceText.setVisibility(View.VISIBLE);
            mDeviceListView.setVisibility(View.VISIBLE);
            // The container is cleared so it holds only this single text entry. The 10-pixel
            // bottom margin separates it from what follows.
            mDeviceListView.removeAllViews();
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(0, 0, 0, 10);
            textView.setLayoutParams(p);
            textView.setTextColor(ContextCompat.getColor(this, R.color.a));
            textView.setTextSize(14);
            textView.setIncludeFontPadding(false);
            textView.setText(gsonPlan.getTerminalDevice());
            mDeviceListView.addView(textView);
        }
        else if(!TextUtils.isEmpty(gsonPlan.getSupplement())){
            //培训
            if(mAllBean.getServiceTypeCode()!=null&&mAllBean.getServiceTypeCode()==19){
                // For service type code 19, marked in the code's comment as training, the heading
                // is relabelled and the supplement is shown as its content.
                mDeviceText.setText("培训内容:");
                mDeviceListView.removeAllViews();
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(p);
                textView.setTextColor(ContextCompat.getColor(this, R.color.a));
                textView.setTextSize(14);
                textView.setText(gsonPlan.getSupplement());
                mDeviceListView.addView(textView);
            }else if(mAllBean.getServiceTypeCode()!=null&&mAllBean.getServiceTypeCode()==11){
                // For code 11, the supplement is shown as service content only when it and the
                // requirement are both non-empty and differ. This avoids repeating the requirement
                // text shown above.
                if(TextUtils.isEmpty(gsonPlan.getSupplement())||TextUtils.isEmpty(gsonPlan.getRequirement())||gsonPlan.getSupplement().equals(gsonPlan.getRequirement())){
                    mDeviceText.setVisibility(View.GONE);
                    mDeviceListView.setVisibility(View.GONE);
                }else{
                    mDeviceText.setText("服务内容:");
                    mDeviceListView.removeAllViews();
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(p);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.a));
                    textView.setTextSize(14);
                    textView.setText(gsonPlan.getSupplement());
                    mDeviceListView.addView(textView);
                }
            }else{
                // Other service types, including a null code, hide the device section even though
                // a supplement exists.
                mDeviceText.setVisibility(View.GONE);
                mDeviceListView.setVisibility(View.GONE);
            }



        }
        else {
            mDeviceText.setVisibility(View.GONE);
            mDeviceListView.setVisibility(View.GONE);
        }
        // 服务地点
        if(!TextUtils.isEmpty(gsonPlan.getRegion())&&!TextUtils.isEmpty(gsonPlan.getDetailAddress())){
            // Region and detail address are joined, and every space is removed. For example,
            // "North Area " + "Road 5" gives "NorthAreaRoad5". If either part is empty, both the
            // label and the value are hidden.
            mServiceAddressTxt.setText((gsonPlan.getRegion()
                    + gsonPlan.getDetailAddress()).replace(" ", ""));
        }else{
            mServiceAddressText.setVisibility(View.GONE);
            mServiceAddressTxt.setVisibility(View.GONE);
        }

    }

    //底部按钮是否隐藏
    private void  botBtnVisible(){
        // The bar appears only while the order's second status equals
        // Config.STATUS_PLEASE_CONFIRM_ORDER. The button labels set here are compared exactly in
        // onClick, so a label must be changed in both places.
        if(!TextUtils.isEmpty(mAllBean.getSecondStatus())&&mAllBean.getSecondStatus()
                .equals(Config.STATUS_PLEASE_CONFIRM_ORDER))//签约协议
        {
            mBottomView.setVisibility(View.VISIBLE);
            mBotView.setVisibility(View.VISIBLE);
            mBottomView.setRightParentText("确认协议");
            mBottomView.setRightParentVisible(true);
            mBottomView.setRightText("拒绝协议");
            mBottomView.setRightVisible(true);
        }else{
            mBottomView.setVisibility(View.GONE);
            mBotView.setVisibility(View.GONE);
        }
    }

    /**
     * 确认或拒绝服务协议
     */
    public void getCreateOrNot(String ticketId,String token,String confCode) {
        // Sends the ticket id and isConfirmOrder as a JSON body, with the access token in a
        // header. onClick passes confCode "1" to confirm and "0" to reject.
        String url = "https://service.example/server/ticket/confirmOrder";
        Map<String,String> postParams = new HashMap<String, String>();
        postParams.put(Global.TICKET_ID, ticketId);
        postParams.put("isConfirmOrder", confCode);
        JSONObject jsonObject = new JSONObject(postParams);
        OkHttpUtils.postString().url(url).content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, token).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only shows a tip, and the screen stays open so the
                        // user can tap again.
                        AllApplication.netWorkErrorTips( e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.MyAllLogE("确认协议getNetData。。。。。response："+s);
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            // optString returns an empty string for a missing key. So a reply
                            // without "result" falls to the toast, and a reply without a message
                            // toasts empty text.
                            String result = jsonObject1.optString("result");
                            String msg = jsonObject1.optString(Global.MESSAGE);

                            // Only the exact result "success" closes the screen. Any other result
                            // shows the server's message.
                            if (result.equals("success")){
                                finish();
                            }else{
                                ToastUtils.set(ServiceProtocolDetailActivity.this,msg);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only prints a stack trace, and the
                            // screen stays open.
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.include_bot_demand_parent_right:
                //确认协议
                if (mBotParentRightTxt.getText().toString().equals("确认协议")){
                    DialogUtils.setAlertDialog(ServiceProtocolDetailActivity.this, "温馨提示", "同意客户生成的服务协议，确认此服务协议？", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The request is asynchronous, so the dialog is dismissed at once.
                            // Closing the screen happens later, in the response callback.
                            getCreateOrNot(mAllBean.getTicketId(),mToken,"1");
                            dialogInterface.dismiss();

                        }
                    });
                }
                break;
            case R.id.include_bot_demand_right:
                //拒绝协议
                if (mBotRightTxt.getText().toString().equals("拒绝协议")){
                    DialogUtils.setAlertDialog(ServiceProtocolDetailActivity.this, "温馨提示", "不同意客户生成的服务协议，拒绝此服务协议？", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getCreateOrNot(mAllBean.getTicketId(),mToken,"0");
                            dialogInterface.dismiss();
                        }
                    });
                }
                break;
            // The prompt icon next to the warranty field opens the warranty explanation dialog.
            case R.id.prompt:
                //质保期
                promptDialog();
                break;
            case R.id.protocol_detail_to_web:
                //查看详情
                Bundle bundle=  new Bundle();
                // The detail screen gets only the ticket id, so it must load the agreement itself.
                bundle.putString("ticketId",mAllBean.getTicketId());
                goTo(ServiceProtocolDetailActivity.this,ServiceProtocolActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reacts only when a child started with PRODUCT_PROTOCOL_REQUEST_CODE returns result
        // code 103. It then reports that request code to this screen's own caller and closes, so
        // both screens leave together.
        if (requestCode == PRODUCT_PROTOCOL_REQUEST_CODE && resultCode == 103) {
            setResult(PRODUCT_PROTOCOL_REQUEST_CODE);
            //销毁
            finish();
        }
    }

    /**
     * Splits the text on newlines and reads it in groups of three lines: brand, model and
     * quantity. Each group becomes one inflated row. Integer division drops trailing lines, so 7
     * lines give 2 rows, and fewer than 3 lines leave the container empty.
     */
    protected void initDevice(LinearLayout mDeviceListView, String string) {
        if (null == string) {
            return;
        }
        String[] strings = string.split("\n");
        mDeviceListView.removeAllViews();
        // The container is cleared before the loop, so calling this again replaces the rows
        // instead of adding to them.
        for (int i = 0; i < strings.length/3; i++) {
            final View view = View.inflate(this, R.layout.equipment_item, null);
            TextView brandTV = (TextView) view.findViewById(R.id.equipment_brandTV);
            TextView versionTV = (TextView) view.findViewById(R.id.equipment_versionTV);
            TextView numberTV = (TextView) view.findViewById(R.id.equipment_numberTV);

            View item_stop = view.findViewById(R.id.equipment_item_stop);
            for (int j = i*3; j < (i+1)*3; j++) {
                // j % 3 picks which field a line fills: 0 is brand, 1 is model, 2 is quantity.
                switch (j%3){
                    case 0:
                        if(strings[j].contains("品牌:")||strings[j].contains("品牌：")){
                            int index = 0;
                            // The ASCII colon is looked for before the full-width one, and the
                            // text after the first match is kept. For example, "品牌:X1" gives index
                            // 2, and the field shows "X1".
                            if(strings[j].contains(":")){
                                index = strings[j].indexOf(":");
                            }else if(strings[j].contains("：")){
                                index = strings[j].indexOf("：");
                            }
                            // When the line has a label without either colon, index stays 0 and
                            // substring(1) drops only the first character.
                            brandTV.setText(strings[j].substring(index+1, strings[j].length()));
                        }else{
                            brandTV.setText(strings[j]);
                        }
                        break;
                    case 1:
                        if(strings[j].contains("型号:")||strings[j].contains("型号：")){
                            int index = 0;
                            if(strings[j].contains(":")){
                                index = strings[j].indexOf(":");
                            }else if(strings[j].contains("：")){
                                index = strings[j].indexOf("：");
                            }
                            versionTV.setText(strings[j].substring(index+1, strings[j].length()));
                        }else{
                            versionTV.setText(strings[j]);
                        }
                        break;
                    case 2:
                        if(strings[j].contains("数量:")||strings[j].contains("数量：")){
                            int index = 0;
                            if(strings[j].contains(":")){
                                index = strings[j].indexOf(":");
                            }else if(strings[j].contains("：")){
                                index = strings[j].indexOf("：");
                            }
                            numberTV.setText(strings[j].substring(index+1, strings[j].length()));
                        }else{
                            numberTV.setText(strings[j]);
                        }

                        break;
                    default:
                        break;
                }
            }
            // The divider under a row is hidden only on the last row, so no line trails the list.
            if(i==strings.length/3-1){
                item_stop.setVisibility(View.GONE);
            }else{
                item_stop.setVisibility(View.VISIBLE);
            }
            mDeviceListView.addView(view);
        }
    }


    @Override
    protected int setLayout() {
        // Supplies the layout that the base class inflates before calling initView.
        return R.layout.activity_service_protocol_detail;
    }
    /** 质保期弹出框 **/
    private void promptDialog() {
        // A plain dialog with a single button that only closes it, shown when the prompt icon is
        // tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("质保期提示");
        builder.setMessage("质保期是你对客户服务的承诺，一定要维护好自己的信誉哦。你的信誉越好。选择你的客户就会越多。\n同时，质保期结束后服务报酬才会支付到您的个人账户，请知悉。");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
