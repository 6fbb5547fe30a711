/*
 * Shows the detail screen for one training ticket. It fetches the ticket from a detail endpoint,
 * then uses the returned status to reveal a growing chain of progress rows and to choose the
 * bottom action text. The base activity supplies the views, the ticket id and the hooks this class
 * overrides for calling, contacting, check-in and ending service. The response handler fills
 * myBean, statusList and consumerPhoneNumber, and the later button handlers read them, so most
 * buttons depend on a successful load first. Role 2001 gets a different endpoint, a per-employee
 * status, a button flag and an acceptance-code dialog that reloads the ticket once the code is
 * accepted.
 */
package com.elrevex.smb.newengineer.MyOrder.OrderFour;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderConsumerBean;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.StatusRecordsListBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.myorder.GoInTakePhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ServiceResultActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.qiniu.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the OrderBaseActivity template with training labels and a status-driven layout; the view
 * fields used here, such as backTo, carryOutSwipe and the status rows, are declared in the base
 * class.
 */
public class PeiXunActivity extends OrderBaseActivity {

    /**
     * Null until the first successful detail response and replaced on every later one; the back
     * handlers, the contact popup, the detail button and the end-service button all read it.
     */
    private MyOrderDetailBean myBean;
    /**
     * Replaced only when a response carries a non-null list, so a refresh without records keeps
     * the previous list; entries are read by position, from index 0 for check-in up to index 3 for
     * completion.
     */
    private List<StatusRecordsListBean> statusList;
    /**
     * Starts empty, so callPhone shows its no-number toast until a loaded ticket supplies a
     * consumer.
     */
    private String consumerPhoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_four);

        // initView is inherited and runs right after setContentView; backTo is used on the next
        // line, so it must be assigned by then.
        initView();
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before leaving, the last loaded ticket status is written to shared preferences
                // under Global.ORDERTHREEISREFRESHfour, the same step onBackPressed takes; nothing
                // is written if no detail has loaded.
                if (myBean != null){
                    ShareUtils.setString(PeiXunActivity.this,
                            Global.ORDERTHREEISREFRESHfour,myBean.getTicketStatus());
                }
                finish();
            }
        });
        // Labels are set before initData, so the response handler can later overwrite status2 with
        // a date in the later states.
        initSelfView();
        initData();
        // initGaodeMap is inherited and runs after the detail request is queued; the request
        // finishes asynchronously, so the map setup does not wait for it.
        initGaodeMap();
    }

    /**
     * 初始化控件
     */
    private void initSelfView() {
        // status2 keeps this prompt only until the ticket reaches 等待验收; from then on its text
        // becomes the third record's date.
        locationTitle.setText("培训老师签到");
        title1.setText("培训老师进场");
        title2.setText("培训结束");
        status2.setText("请点击结束培训");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing the activity, but this method still runs to the
        // end, so the preference write below still happens.
        super.onBackPressed();
        if (myBean != null){
            ShareUtils.setString(this,
                    Global.ORDERTHREEISREFRESHfour,myBean.getTicketStatus());
        }
    }

    @Override
    protected void initData() {
        // The loading toast is shown before the token check, so every exit path below dismisses
        // it, including the missing-token return and both request callbacks.
        ToastUtils.showLoadingToast(this);
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // Without a stored access token no request is sent and the screen stays as initSelfView
        // left it.
        if (TextUtils.isEmpty(accessToken)) {
            ToastUtils.dismissLoadingToast();
            return;
        }
        String url = "";
        String employeeId = "";

        String role = ShareUtils.getString(this, Global.ROLE, null);
        // Role 2001 switches to the enterprise detail endpoint and sends the stored employee id;
        // other roles still send the EMPLOYEEID parameter, but with an empty value.
        if(role != null && role.equals("2001")){
            url = "https://api.service.example/ticket/enterprise/myDetail";
            employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, "");
        }else{
            url = "https://api.service.example/ticket/v3/myDetail";
        }

        OkHttpUtils
                .get()
                .url(url)
                .addParams(Global.TICKET_ID, ticketId)
                .addParams(Global.EMPLOYEEID, employeeId)
                .addHeader(Global.ACCESS_TOKEN, accessToken)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        // Failures also clear the refreshing state of carryOutSwipe, so its
                        // indicator stops whether or not the load worked.
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                        if (carryOutSwipe.isRefreshing()){
                            carryOutSwipe.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        if (carryOutSwipe.isRefreshing()){
                            carryOutSwipe.setRefreshing(false);
                        }
                        LogUtils.MyLogE("=============我的订单详情===:" + response);
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            // Only a result equal to Global.SUCCESS updates the screen; any other
                            // result leaves the views as they were and shows no message.
                            if (Global.SUCCESS.equals(json.optString(Global.RESULT))) {
                                DialogUtils.dismissProgressDialog();
                                Gson gson = new Gson();
                                // The body field is read as JSON text and parsed again by Gson
                                // into the detail bean.
                                myBean = gson.fromJson(json.optString(Global.BODY),
                                        MyOrderDetailBean.class);

                                // The header fields take the ticket number, the ticket-wide status
                                // and the service name even for role 2001, whose layout follows
                                // the employee status instead.
                                orderNumber.setText(myBean.getTicketNo());
                                orderStatus.setText(myBean.getTicketStatus());
                                orderTitle.setText(myBean.getServiceName());
                                MyOrderConsumerBean consumer = myBean.getConsumer();
                                if (consumer != null){
                                    // consumerPhoneNumber keeps its previous value when the
                                    // response has no consumer.
                                    consumerPhoneNumber = consumer.getPhonenumber();
                                }
                                if (myBean.getStatusRecordsList() != null){
                                    statusList = myBean.getStatusRecordsList();
                                }
                                String status = myBean.getTicketStatus();

                                String roleType = ShareUtils.getString(PeiXunActivity.this,Global.ROLE,null);
                                // btn and evaluateStatus stay null for roles other than 2001, so
                                // every btn and evaluateStatus comparison below is false for them.
                                String btn = null;
                                String evaluateStatus = null;
                                if (roleType != null && roleType.equals("2001")){
                                    //企业角色使用个人状态和按钮状态
                                    status = myBean.getEmployeeStatus();
                                    btn = myBean.getImplementButtonStatus();
                                    // isInsideOrder is an inherited field; it is set only for role
                                    // 2001 and keeps its earlier value for other roles.
                                    isInsideOrder = myBean.getIsInsideOrder();
                                    evaluateStatus = myBean.getEvaluateStatus();
                                }

                                // status must be non-null here, because a switch on a null String
                                // throws NullPointerException; a value that matches none of the
                                // five cases changes nothing on screen.
                                switch (status) {
                                    // Each later case reveals one more progress row: 订单进行中 shows
                                    // only the check-in container, 已签到 adds row 1, 实施中 row 2, 等待验收
                                    // row 3 and 完成 row 4, each with its record dates.
                                    case "订单进行中":
                                        if (roleType != null && roleType.equals("2001")){
                                            //签到按钮显示
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            // For role 2001, btn "0" shows the location control
                                            // with textOne, "2" hides both, and any other value
                                            // leaves them as earlier refreshes set them.
                                            if (btn != null && btn.equals("0")){
                                                getLocation.setVisibility(View.VISIBLE);
                                                //底部按钮
                                                bottomStyleText.setText(textOne);
                                            }else if (btn != null && btn.equals("2")){
                                                getLocation.setVisibility(View.GONE);
                                                bottomStyleText.setVisibility(View.GONE);
                                            }
                                        }else {
                                            // Other roles have no button flag and always get the
                                            // check-in container and textOne in this state.
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            //底部按钮
                                            bottomStyleText.setText(textOne);
                                        }
                                        break;
                                    case "已签到":
                                        if (roleType != null && roleType.equals("2001")){
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            if (btn != null && btn.equals("0")){
                                                relativeContainer1.setVisibility(View.VISIBLE);
                                                status1.setVisibility(View.VISIBLE);
                                                //底部按钮
                                                bottomStyleText.setText(textOne);
                                                hintOrderRl.setVisibility(View.GONE);
                                            }else if (btn != null && btn.equals("2")){
                                                relativeContainer1.setVisibility(View.VISIBLE);
                                                status1.setVisibility(View.GONE);
                                                bottomStyleText.setVisibility(View.GONE);
                                                hintOrderRl.setVisibility(View.GONE);
                                            }else if (btn != null && btn.equals("1")){
                                                bottomStyleText.setVisibility(View.GONE);
                                                hintOrderRl.setVisibility(View.VISIBLE);
                                            }
                                            // firstItem is inherited; it is called once the
                                            // check-in step is reached, and later states add
                                            // secondItem and thirdItem in the same order.
                                            firstItem();
                                            if (statusList != null) {
                                                // Dates come from statusList by position and are cut
                                                // to their first 16 characters, so a 19-character
                                                // value keeps only its first 16; the list needs at
                                                // least one record here, and each date needs at
                                                // least 16 characters.
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                            }
                                            // This assignment runs after the btn branches, so for
                                            // role 2001 the bottom text ends as textTwo even when
                                            // the "0" branch set textOne.
                                            bottomStyleText.setText(textTwo);
                                        }else {
                                            firstItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                            }
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            //底部按钮
                                            bottomStyleText.setText(textTwo);
                                        }
                                        break;
                                    case "实施中":
                                        if (roleType != null && roleType.equals("2001")){
                                            firstItem();
                                            secondItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                // Index 1 is read here, so 实施中 needs at least two
                                                // records in statusList.
                                                status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                            }
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            // For role 2001, status2 and the bottom text are shown
                                            // only when btn is "0"; "2" hides them both.
                                            if (btn != null && btn.equals("0")){
                                                status2.setVisibility(View.VISIBLE);
                                                bottomStyleText.setText(textThree);
                                            }else if (btn != null && btn.equals("2")){
                                                status2.setVisibility(View.GONE);
                                                bottomStyleText.setVisibility(View.GONE);
                                            }
                                        }else {
                                            firstItem();
                                            secondItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                            }
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            bottomStyleText.setText(textThree);
                                        }
                                        break;
                                    case "等待验收":
                                        if (roleType != null && roleType.equals("2001")){
                                            firstItem();
                                            secondItem();
                                            thirdItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                                // Three records are needed here; status2 loses its
                                                // prompt from initSelfView and shows the third
                                                // record's date instead.
                                                status2.setText(statusList.get(2).getOperationDate().substring(0,16));
                                            }
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            relativeContainer3.setVisibility(View.VISIBLE);
                                            // An evaluation status of "1" takes priority over btn:
                                            // the acceptance-code button is shown and the bottom
                                            // text is left untouched.
                                            if (evaluateStatus != null && evaluateStatus.equals("1")){
                                                //验收码按钮
                                                codeStatusRl.setVisibility(View.VISIBLE);
                                                // The listener is set again on each refresh that
                                                // reaches this state, replacing the previous one,
                                                // and each tap builds a new dialog.
                                                codeStatusTv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // create() returns the dialog without showing it, so
                                                        // the custom view can be attached with setView
                                                        // before show is called.
                                                        final AlertDialog builder = new AlertDialog.Builder(PeiXunActivity.this).create();
                                                        View v = View.inflate(PeiXunActivity.this,R.layout.view_codestatus,null);
                                                        final EditText codeEt = (EditText) v.findViewById(R.id.view_codestatus_codeEt);
                                                        TextView cancelTv = (TextView) v.findViewById(R.id.view_codestatus_cacelTv);
                                                        TextView okTv = (TextView) v.findViewById(R.id.view_codestatus_okTv);
                                                        cancelTv.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                builder.dismiss();
                                                            }
                                                        });
                                                        okTv.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // The token is read at tap time; if it is missing,
                                                                // the confirm tap does nothing and the dialog stays
                                                                // open.
                                                                String acc = ShareUtils.getString(PeiXunActivity.this,Global.ACCESS_TOKEN,null);
                                                                if (!TextUtils.isEmpty(acc)){
                                                                    Map<String, String> map = new HashMap<String, String>();
                                                                    // The typed code is not checked locally; an empty
                                                                    // field is sent as an empty string.
                                                                    map.put("smsCode", codeEt.getText().toString());
                                                                    map.put(Global.TICKET_ID, ticketId);
                                                                    // The two map entries become a flat JSON object with
                                                                    // string values, posted as the raw body under the
                                                                    // JSON media type.
                                                                    JSONObject jsonObject = new JSONObject(map);
                                                                    OkHttpUtils.postString().url("https://api.service.example/server/enterprise/codeComfirmTicket")
                                                                            .content(jsonObject.toString())
                                                                            .addHeader(Global.ACCESS_TOKEN,acc)
                                                                            .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                                                                            .build().execute(new StringCallback() {
                                                                        @Override
                                                                        public void onError(Call call, Exception e, int i) {
                                                                            // Network errors leave the dialog open, so the code
                                                                            // can be entered again.
                                                                            AllApplication.netWorkErrorTips(e.getMessage(),activity);
                                                                        }

                                                                        @Override
                                                                        public void onResponse(String s, int i) {
                                                                            try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                String result = jsonObject.optString(Global.RESULT);
                                                                                String code = jsonObject.optString(Global.CODE);
                                                                                // On success the dialog closes and initData reloads
                                                                                // the ticket, so the layout moves past 等待验收 if the
                                                                                // reloaded status has changed.
                                                                                if (result.equals(Global.SUCCESS)){
                                                                                    builder.dismiss();
                                                                                    initData();
                                                                                }else {
                                                                                    // Codes -3 and -4 each show a centered message; any
                                                                                    // other failure code shows nothing and leaves the
                                                                                    // dialog open.
                                                                                    if (code.equals("-3")){
                                                                                        ToastUtils.setCenter(PeiXunActivity.this,
                                                                                        "验收码不正确,请确认后重新填写");
                                                                                    }
                                                                                    if (code.equals("-4")){
                                                                                        ToastUtils.setCenter(PeiXunActivity.this,
                                                                                        "该订单已经验收");
                                                                                    }
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                                        builder.setView(v);
                                                        builder.show();
                                                    }
                                                });
                                            }else if (btn != null && btn.equals("0")){
                                                //底部按钮
                                                bottomStyleText.setText(textFour);
                                            }else if (btn != null && btn.equals("2")){
                                                // btn "2" hides the bottom text; other btn values
                                                // leave it as earlier refreshes set it.
                                                bottomStyleText.setVisibility(View.GONE);
                                            }
                                        }else {
                                            firstItem();
                                            secondItem();
                                            thirdItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                                status2.setText(statusList.get(2).getOperationDate().substring(0,16));
                                            }
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            relativeContainer3.setVisibility(View.VISIBLE);
                                            // Roles other than 2001 always get textFour here, and
                                            // the acceptance-code button is shown only in the role
                                            // 2001 branch.
                                            bottomStyleText.setText(textFour);
                                        }
                                        break;
                                    case "完成":
                                        if (roleType != null && roleType.equals("2001")){
                                            firstItem();
                                            secondItem();
                                            thirdItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                                status2.setText(statusList.get(2).getOperationDate().substring(0,16));
                                                // 完成 reads four records, so the list must hold at
                                                // least four entries.
                                                status3.setText(statusList.get(3).getOperationDate().substring(0,16));
                                            }
                                            // serviceEnd turns black only in the 完成 state, for
                                            // both role branches.
                                            serviceEnd.setTextColor(getResources().getColor(R.color.black));
                                            //验收码按钮
                                            codeStatusRl.setVisibility(View.GONE);
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            relativeContainer3.setVisibility(View.VISIBLE);
                                            relativeContainer4.setVisibility(View.VISIBLE);
                                            if (btn != null && btn.equals("0")){
                                                //底部按钮
                                                bottomStyleText.setText(textFive);
                                            }else if (btn != null && btn.equals("2")){
                                                bottomStyleText.setVisibility(View.GONE);
                                            }
                                        }else {
                                            firstItem();
                                            secondItem();
                                            thirdItem();
                                            if (statusList != null) {
                                                getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                                status2.setText(statusList.get(2).getOperationDate().substring(0,16));
                                                status3.setText(statusList.get(3).getOperationDate().substring(0,16));
                                            }
                                            serviceEnd.setTextColor(getResources().getColor(R.color.black));
                                            signUpContainerRL.setVisibility(View.VISIBLE);
                                            relativeContainer1.setVisibility(View.VISIBLE);
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            relativeContainer3.setVisibility(View.VISIBLE);
                                            relativeContainer4.setVisibility(View.VISIBLE);
                                            bottomStyleText.setText(textFive);
                                        }
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 底部打电话按钮
     */
    @Override
    protected void callPhone() {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it startActivity
        // throws SecurityException, which is caught and printed, so the tap then has no visible
        // effect.
        if (!TextUtils.isEmpty(consumerPhoneNumber)){
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + consumerPhoneNumber));
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }else {
            ToastUtils.showDialogToast(this,"暂无手机号");
        }
    }

    /**
     * 底部联系客户按钮
     */
    @Override
    protected void contactEngineerMethod() {
        // If the ticket, its consumer, the phone number or the user id is missing, the empty
        // branch runs and no popup appears.
        if (myBean == null || myBean.getConsumer() == null || StringUtils.isNullOrEmpty(myBean.getConsumer().getPhonenumber())
                || StringUtils.isNullOrEmpty(myBean.getConsumer().getUserId())){
        }else {
            // setPopWindow is inherited and runs before popview is read, because the views below
            // are looked up inside that popup.
            setPopWindow(R.layout.popup_contact_ta);
            TextView phoneTv = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
            TextView hxTv = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
            TextView cancelTv = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
            LinearLayout dialLayout = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
            final MyOrderConsumerBean consumer = myBean.getConsumer();
            // consumer cannot be null here, since the first condition already checked it.
            if (consumer != null) {
                phoneTv.setText(consumer.getPhonenumber());
                dialLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the confirm dialog opens.
                        dispopwindow();
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // One listener serves both dialog buttons; only the positive
                                // choice calls the inherited requestPermission, so declining just
                                // closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    requestPermission();
                                }
                            }
                        };
                        DialogUtils.showConfirm(mContext, "申请权限", "是否允许获取打电话权限？", listener, listener);
                    }
                });
                hxTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat screen gets the consumer's user id, the one-to-one chat type
                        // and, when a consumer is present, the nickname under the key name.
                        Intent intent1 = new Intent(mContext, ChatActivity.class);
                        intent1.putExtra("userId", consumer.getUserId());
                        intent1.putExtra("chatType", EMMessage.ChatType.Chat);
                        if (myBean.getConsumer() != null) {
                            intent1.putExtra("name", myBean.getConsumer().getNickName());
                        }
                        startActivity(intent1);
                        dispopwindow();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispopwindow();
                    }
                });
            }
        }
    }

    /**
     * 底部详情按钮
     */
    @Override
    protected void jumpContentRL() {
        Intent intent = new Intent(mContext, OrderFourDetailActivity.class);
        // The whole bean travels under the key serviceType, so MyOrderDetailBean must be
        // Serializable or Parcelable for this putExtra overload; before the first load the extra
        // is null.
        intent.putExtra("serviceType", myBean);
        startActivity(intent);
    }

    /**
     * 签到进场
     */
    @Override
    protected void goInTakePhoto() {
        Intent intent = new Intent(mContext, GoInTakePhotoActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        // Request code 10 marks the check-in result, while carryIng uses 20, so the two results
        // stay distinct.
        startActivityForResult(intent, 10);
    }

    /**
     * 底部结束服务按钮
     */
    @Override
    protected void carryIng() {
        Intent intent = new Intent(mContext, ServiceResultActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        // Unlike jumpContentRL, this calls a method on myBean, so the detail must have loaded
        // before the end-service button is used.
        intent.putExtra("serviceType",myBean.getServiceType());
        startActivityForResult(intent, 20);
    }
}
