/*
 * Shows one installation work order's details and advances its progress timeline as the order
 * moves on. onCreate wires the back button, then initData checks the network and calls loadDataOk.
 * loadDataOk fetches the order, fills myBean, consumerPhoneNumber, fullName and statusList, and
 * switches on the status to reveal timeline rows and set the bottom button. The inherited hooks
 * below read those fields to reach the consumer or open follow-up screens. Both back paths save
 * the ticket status to shared preferences. Role "2001" gets its own endpoint, employee-level
 * statuses and an acceptance-code dialog.
 */
package com.elrevex.smb.newengineer.MyOrder.OrderFour;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import com.elrevex.smb.newengineer.utils.NetUtils;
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
 * Works with the views, ticketId, popup and helper methods inherited from OrderBaseActivity, and
 * overrides its hooks so each one acts on the order loaded here.
 */
public class AnZhuangActivity extends OrderBaseActivity {
    /**
     * Parsed order detail from the last successful load. It stays null until a response with a
     * success result arrives, so the hooks that read it depend on a finished load.
     */
    private MyOrderDetailBean myBean;
    /**
     * Consumer phone number from the last load, used to build the tel: URI in callPhone. It is
     * null when the response carried no consumer.
     */
    private String consumerPhoneNumber;
    /**
     * Timeline records, read by index: 0 is sign-in, 1 is the next step, and so on up to index 3
     * in the finished state. A load whose body has no list keeps the previous value rather than
     * clearing it.
     */
    private List<StatusRecordsListBean> statusList;
    /**
     * Consumer nick name, passed to the chat screen as its "name" extra. Like consumerPhoneNumber,
     * it is reset on every successful load.
     */
    private String fullName ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs right after setContentView, so the inherited view fields exist before the
        // listener below and before initData touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_four);
        initView();
        // The toolbar back button saves the current ticket status under the same key as
        // onBackPressed, so either way of leaving hands the same value to the previous screen.
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myBean is null if the load has not finished or failed. In that case nothing is
                // stored and the screen just closes.
                if (myBean != null) {
                    ShareUtils.setString(AnZhuangActivity.this, Global.ORDERTHREEISREFRESHfour, myBean.getTicketStatus());
                }
                finish();
            }
        });
        initData();
        // The map setup runs after initData, which only starts an asynchronous request, so the map
        // does not wait for the order detail.
        initGaodeMap();

    }

    @Override
    public void initData() {
        // Checks connectivity before loadDataOk and shows the network toast instead when offline.
        // loadDataOk repeats the check itself because the reload after an acceptance code calls it
        // directly.
        if (NetUtils.isOpenNetwork(this) == true) {
            loadDataOk();
        } else {
            ToastUtils.showToastNet(this);
        }
    }

    @Override
    protected void callPhone() {
        try {
            Intent phoneIntent = new Intent();
            phoneIntent.setAction(Intent.ACTION_CALL);
            // For a stored number such as 13800000000, this builds the URI tel:13800000000 that
            // ACTION_CALL dials.
            Uri data = Uri.parse("tel:" + consumerPhoneNumber);
            phoneIntent.setData(data);
            startActivity(phoneIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void contactEngineerMethod() {
        if (myBean != null && myBean.getConsumer() != null && !StringUtils.isNullOrEmpty(myBean.getConsumer().getPhonenumber()) && !StringUtils.isNullOrEmpty(myBean.getConsumer().getUserId())) {
            // setPopWindow is expected to inflate the layout into popview, because the lookups
            // below read their views from popview right after this call.
            setPopWindow(R.layout.popup_contact_ta);
            TextView phone = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
            TextView hx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
            TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
            LinearLayout ll_dial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
            final MyOrderConsumerBean consumer = myBean.getConsumer();
            // Repeats the consumer null check already made above. It only matters if getConsumer
            // could return a different object on the second call.
            if(consumer!=null) {
                phone.setText(consumer.getPhonenumber());
                ll_dial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the popup before showing the confirmation, so the dialog is not
                        // stacked on top of it.
                        dispopwindow();
                        //弹出对话框
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both dialog buttons share this listener, so only the positive
                                // button goes on to requestPermission. Any other button just
                                // closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE) {//确认
                                    requestPermission();
                                }
                            }
                        };
                        DialogUtils.showConfirm(mContext,"申请权限","是否允许获取打电话权限？",onClickListener,onClickListener);
                    }
                });
                hx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入环信聊天页面
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        // The chat target is the consumer's user id. fullName comes from the same
                        // load, so it can be null if that consumer had no nick name.
                        intent.putExtra("userId", consumer.getUserId());
                        intent.putExtra("chatType", EMMessage.ChatType.Chat);
                        intent.putExtra("name",fullName);
                        startActivity(intent);
                        dispopwindow();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispopwindow();
                    }
                });
            }
        }
    }
    private void loadDataOk() {
        // The loading toast is shown before any check, so each exit path below has to dismiss it
        // itself: the error callback, the response callback, and the missing-token branch.
        ToastUtils.showLoadingToast(this);
        if (NetUtils.isOpenNetwork(this)) {//查询网络
            // 有token才请求工单详情
            String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            // No request is sent without a stored access token. The empty-token branch near the
            // end only hides the loading toast.
            if (!TextUtils.isEmpty(token)) {
                // 等到token之后，才可以请求数据
                String url = null;
                String employeeId = "";
                // Role "2001" switches to the enterprise detail endpoint and sends the stored
                // employee id. Other roles use the v3 endpoint and send employeeId as an empty
                // string, so the parameter is always present.
                String role = ShareUtils.getString(this, Global.ROLE, null);
                if(role!=null&&role.equals("2001")){
                    employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, null);
                    url = "https://service.example/ticket/enterprise/myDetail";
                }else {
                    url = "https://service.example/ticket/v3/myDetail";
                }
                // Sends a GET with the ticket id and employee id as query parameters and the token
                // as a header. Both callbacks run on the main thread, since they update views
                // directly.
                OkHttpUtils
                        .get()
                        .url(url)
                        .addParams(Global.TICKET_ID,ticketId)
                        .addParams(Global.EMPLOYEEID,employeeId)
                        .addHeader(Global.ACCESS_TOKEN, token)
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.dismissLoadingToast();
                                AllApplication.netWorkErrorTips(e.getMessage(),activity);
                                // This load also serves the pull-to-refresh on carryOutSwipe, so
                                // both callbacks stop its spinner once the request ends.
                                if(carryOutSwipe.isRefreshing()){
                                    carryOutSwipe.setRefreshing(false);
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("==AnZhuangActivity", response);
                                ToastUtils.dismissLoadingToast();
                                if(carryOutSwipe.isRefreshing()){
                                    carryOutSwipe.setRefreshing(false);
                                }
                                try {
                                    JSONObject responseJson=new JSONObject(response);
                                    String result=responseJson.optString(Global.RESULT);
                                    // Only a result equal to Global.SUCCESS updates the screen.
                                    // Any other result shows the server's message field as a toast
                                    // and leaves the earlier state as it was.
                                    if(Global.SUCCESS.equals(result)){
                                        Gson mGson=new Gson();
                                        // The body field holds the order as a JSON string that
                                        // Gson maps onto MyOrderDetailBean. Each success replaces
                                        // myBean, which the back button and the hooks below then
                                        // read.
                                        myBean = mGson.fromJson(responseJson.optString(Global.BODY),MyOrderDetailBean.class);
                                        orderNumber.setText(myBean.getTicketNo());//订单编号赋值
                                        orderStatus.setText(myBean.getTicketStatus());//工单状态赋值
                                        orderTitle.setText(myBean.getServiceName());//工单标题赋值
                                        MyOrderConsumerBean myOrderConsumerBean = myBean.getConsumer();//联系客户信息赋值
                                        // Both contact fields are reset from the new consumer, so
                                        // a response without a consumer clears them to null.
                                        consumerPhoneNumber = myOrderConsumerBean != null ? myOrderConsumerBean.getPhonenumber() : null;
                                        fullName = myOrderConsumerBean != null ? myOrderConsumerBean.getNickName() : null;
                                        // 状态记录列表
                                        if (myBean.getStatusRecordsList() != null) {
                                            statusList = myBean.getStatusRecordsList();
                                        }
                                        // 不同状态的做不同的处理
                                        String status = myBean.getTicketStatus();
                                        String role = ShareUtils.getString(AnZhuangActivity.this, Global.ROLE, null);
                                        String buttonStatus =null;
                                        String evaluateStatus = null;
                                        if(role!=null&&role.equals("2001")){
                                            status = myBean.getEmployeeStatus();//工单状态，在此页面中实施工单状态
                                            buttonStatus = myBean.getImplementButtonStatus();//实施按钮状态
                                            isInsideOrder = myBean.getIsInsideOrder();
                                            evaluateStatus = myBean.getEvaluateStatus();
                                        }
                                        // Each case below is a later stage. It shows one more
                                        // timeline row than the case before and fills in one more
                                        // date from statusList. A status matching none of the five
                                        // labels leaves the views as they were.
                                        switch (status) {
                                            case "订单进行中":
                                                signUpContainerRL.setVisibility(View.VISIBLE);
                                                // buttonStatus "0" shows the sign-in control with
                                                // the first button text, and "2" hides both. Any
                                                // other value leaves both unchanged.
                                                if(buttonStatus!=null&&buttonStatus.equals("0")){
                                                    getLocation.setVisibility(View.VISIBLE);
                                                    bottomStyleText.setText(textOne);
                                                }else if(buttonStatus!=null&&buttonStatus.equals("2")){
                                                    getLocation.setVisibility(View.GONE);
                                                    bottomStyleText.setVisibility(View.GONE);
                                                }
                                                break;
                                            case "已签到":
                                                signUpContainerRL.setVisibility(View.VISIBLE);
                                                // In this signed-in state, buttonStatus "1" hides
                                                // the button and shows the hint row instead. "0" and
                                                // "2" keep the hint hidden and differ only in
                                                // whether status1 and the button are shown.
                                                if(role!=null&&role.equals("2001")) {
                                                    if (buttonStatus != null && buttonStatus.equals("0")) {
                                                        relativeContainer1.setVisibility(View.VISIBLE);
                                                        status1.setVisibility(View.VISIBLE);
                                                        bottomStyleText.setText(textOne);
                                                        hintOrderRl.setVisibility(View.GONE);
                                                    } else if (buttonStatus != null && buttonStatus.equals("2")) {
                                                        relativeContainer1.setVisibility(View.VISIBLE);
                                                        status1.setVisibility(View.GONE);
                                                        bottomStyleText.setVisibility(View.GONE);
                                                        hintOrderRl.setVisibility(View.GONE);
                                                    } else if(buttonStatus != null && buttonStatus.equals("1")){
                                                        bottomStyleText.setVisibility(View.GONE);
                                                        hintOrderRl.setVisibility(View.VISIBLE);
                                                    }
                                                    firstItem();
                                                    if (statusList != null) {
                                                        try {
                                                            // substring(0, 16) keeps the date and the hour and
                                                            // minute: a value shaped like yyyy-MM-dd HH:mm:ss
                                                            // (19 characters) becomes yyyy-MM-dd HH:mm. If the
                                                            // value is shorter than 16 characters, the catch
                                                            // shows it in full.
                                                            getLocation.setText(statusList.get(0).getOperationDate().substring(0, 16));
                                                        } catch (Exception e) {
                                                            getLocation.setText(statusList.get(0).getOperationDate());
                                                        }
                                                    }
                                                    // This always replaces the textOne set above, so
                                                    // with buttonStatus "0" the button ends up reading
                                                    // textTwo. With "1" or "2" the text changes but the
                                                    // view stays GONE.
                                                    bottomStyleText.setText(textTwo);
                                                }else{
                                                    firstItem();
                                                    if (statusList != null) {
                                                        try {
                                                            getLocation.setText(statusList.get(0).getOperationDate().substring(0, 16));
                                                        } catch (Exception e) {
                                                            getLocation.setText(statusList.get(0).getOperationDate());
                                                        }
                                                    }
                                                    // For other roles there is no button status, so the
                                                    // sign-in and first timeline rows are always shown
                                                    // with textTwo.
                                                    signUpContainerRL.setVisibility(View.VISIBLE);
                                                    relativeContainer1.setVisibility(View.VISIBLE);
                                                    bottomStyleText.setText(textTwo);
                                                }
                                                break;
                                            case "实施中":
                                                if(role!=null&&role.equals("2001")){
                                                    firstItem();
                                                    secondItem();
                                                    if(statusList!=null) {
                                                        // Both dates sit in one try. If the second record is
                                                        // missing or short, the first date is already set
                                                        // and only status1 keeps its old text.
                                                        try {
                                                            getLocation.setText(statusList.get(0).getOperationDate().substring(0,16));
                                                            status1.setText(statusList.get(1).getOperationDate().substring(0,16));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    signUpContainerRL.setVisibility(View.VISIBLE);
                                                    relativeContainer1.setVisibility(View.VISIBLE);
                                                    relativeContainer2.setVisibility(View.VISIBLE);
                                                    // In progress, "0" shows the second timeline status
                                                    // and textThree, and "2" hides both the status and
                                                    // the button.
                                                    if(buttonStatus!=null&&buttonStatus.equals("0")){
                                                        status2.setVisibility(View.VISIBLE);
                                                        bottomStyleText.setText(textThree);
                                                    }else if(buttonStatus!=null&&buttonStatus.equals("2")){
                                                        status2.setVisibility(View.GONE);
                                                        bottomStyleText.setVisibility(View.GONE);
                                                    }
                                                }else{
                                                    firstItem();
                                                    secondItem();
                                                    if(statusList!=null) {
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
                                                if(role!=null&&role.equals("2001")) {
                                                    firstItem();
                                                    secondItem();
                                                    thirdItem();
                                                    if (statusList != null) {
                                                        // Indexes 0 to 2 assume the list holds at least the
                                                        // sign-in, in-progress and submitted records by the
                                                        // time the order awaits acceptance.
                                                        getLocation.setText(statusList.get(0).getOperationDate().substring(0, 16));
                                                        status1.setText(statusList.get(1).getOperationDate().substring(0, 16));
                                                        status2.setText(statusList.get(2).getOperationDate().substring(0, 16));
                                                    }
                                                    signUpContainerRL.setVisibility(View.VISIBLE);
                                                    relativeContainer1.setVisibility(View.VISIBLE);
                                                    relativeContainer2.setVisibility(View.VISIBLE);
                                                    // An evaluate status of "1" means the acceptance
                                                    // code has to be entered here. The code row is
                                                    // shown, and the third timeline row and the button
                                                    // stay as they were.
                                                    if(evaluateStatus!=null&&evaluateStatus.equals("1")){
                                                        codeStatusRl.setVisibility(View.VISIBLE);
                                                        // The listener is attached again on every load that
                                                        // reaches this branch. The newest one replaces the
                                                        // older, so each tap opens only one dialog.
                                                        codeStatusTv.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // 输入验收服务码
                                                                final AlertDialog builder = new AlertDialog.Builder(AnZhuangActivity.this).create();
                                                                // 设置对话框显示的View对象
                                                                View codestatusView = View.inflate(AnZhuangActivity.this, R.layout.view_codestatus, null);
                                                                // The dialog's own layout supplies the code field
                                                                // and the two text buttons. The buttons close the
                                                                // dialog themselves because it has no standard
                                                                // buttons.
                                                                final EditText codeEt = (EditText) codestatusView.findViewById(R.id.view_codestatus_codeEt);
                                                                TextView cacelTv = (TextView) codestatusView.findViewById(R.id.view_codestatus_cacelTv);
                                                                TextView okTv = (TextView) codestatusView.findViewById(R.id.view_codestatus_okTv);
                                                                cacelTv.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        builder.dismiss();
                                                                    }
                                                                });
                                                                okTv.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // The token is read again at tap time. If it has
                                                                        // been cleared since the load, the tap sends nothing
                                                                        // and the dialog stays open.
                                                                        String token = ShareUtils.getString(AnZhuangActivity.this, Global.ACCESS_TOKEN, null);
                                                                        if (!TextUtils.isEmpty(token)) {
                                                                            // 等到token之后，才可以请求数据
                                                                            Map parmMap = new HashMap();
                                                                            // The body is a JSON object holding smsCode, taken
                                                                            // as typed with no local check for an empty field,
                                                                            // and the ticket id.
                                                                            parmMap.put("smsCode", codeEt.getText().toString());
                                                                            parmMap.put(Global.TICKET_ID, ticketId);
                                                                            JSONObject requestJson = new JSONObject(parmMap);
                                                                            OkHttpUtils.postString()
                                                                                    .url("https://service.example/server/enterprise/codeComfirmTicket")
                                                                                    .content(requestJson.toString())
                                                                                    .addHeader(Global.ACCESS_TOKEN, token)
                                                                                    .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                                                                                    .build()
                                                                                    .execute(new StringCallback() {
                                                                                        @Override
                                                                                        public void onError(Call call, Exception e, int id) {
                                                                                            // A network failure only shows the error tip, so the
                                                                                            // dialog stays open and the user can try again.
                                                                                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                                                                        }

                                                                                        @Override
                                                                                        public void onResponse(String response, int id) {
                                                                                            try {
                                                                                                JSONObject responseJson = new JSONObject(response);
                                                                                                String result = responseJson.optString(Global.RESULT);
                                                                                                String code = responseJson.optString(Global.CODE);
                                                                                                // On success the dialog closes and loadDataOk runs
                                                                                                // again, so the screen picks up the new status,
                                                                                                // usually the finished state.
                                                                                                if (result.equals(Global.SUCCESS)) {
                                                                                                    builder.dismiss();
                                                                                                    loadDataOk();
                                                                                                } else {
                                                                                                    // Code -3 means the code did not match and -4 means
                                                                                                    // the order was already accepted. Any other failure
                                                                                                    // code gives no message, and the dialog stays open.
                                                                                                    if (code.equals("-3")) {
                                                                                                        ToastUtils.setCenter(AnZhuangActivity.this, "验收码不正确,请确认后重新填写");
                                                                                                    }
                                                                                                    if (code.equals("-4")) {
                                                                                                        ToastUtils.setCenter(AnZhuangActivity.this, "该订单已经验收");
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

                                                                builder.setView(codestatusView);
                                                                // setView is called on the created dialog before
                                                                // show, so the custom layout replaces the default
                                                                // content.
                                                                builder.show();
                                                            }
                                                        });

                                                    }else{
                                                        // Without the code requirement, the third row is
                                                        // shown and the button follows the usual rule:
                                                        // textFour for "0", hidden for "2".
                                                        relativeContainer3.setVisibility(View.VISIBLE);
                                                        if(buttonStatus!=null&&buttonStatus.equals("0")){
                                                            bottomStyleText.setText(textFour);
                                                        }else if(buttonStatus!=null&&buttonStatus.equals("2")){
                                                            bottomStyleText.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }else {
                                                    firstItem();
                                                    secondItem();
                                                    thirdItem();
                                                    if (statusList != null) {
                                                        getLocation.setText(statusList.get(0).getOperationDate().substring(0, 16));
                                                        status1.setText(statusList.get(1).getOperationDate().substring(0, 16));
                                                        status2.setText(statusList.get(2).getOperationDate().substring(0, 16));
                                                    }
                                                    signUpContainerRL.setVisibility(View.VISIBLE);
                                                    relativeContainer1.setVisibility(View.VISIBLE);
                                                    relativeContainer2.setVisibility(View.VISIBLE);
                                                    relativeContainer3.setVisibility(View.VISIBLE);
                                                    bottomStyleText.setText(textFour);
                                                }
                                                break;
                                            case "完成":
                                                if(role!=null&&role.equals("2001")){
                                                    firstItem();
                                                    secondItem();
                                                    thirdItem();
                                                    if (statusList != null) {
                                                        getLocation.setText(statusList.get(0).getOperationDate().substring(0, 16));
                                                        status1.setText(statusList.get(1).getOperationDate().substring(0, 16));
                                                        status2.setText(statusList.get(2).getOperationDate().substring(0, 16));
                                                        // Index 3 holds the completion record, and its date
                                                        // fills the fourth timeline row.
                                                        status3.setText(statusList.get(3).getOperationDate().substring(0, 16));
                                                    }
                                                    // Turning the service-end label black marks the last
                                                    // stage as reached.
                                                    serviceEnd.setTextColor(getResources().getColor(R.color.black));
                                                    // Hides the code row in case an earlier load had
                                                    // shown it while the order was awaiting acceptance.
                                                    codeStatusRl.setVisibility(View.GONE);
                                                    signUpContainerRL.setVisibility(View.VISIBLE);
                                                    relativeContainer1.setVisibility(View.VISIBLE);
                                                    relativeContainer2.setVisibility(View.VISIBLE);
                                                    relativeContainer3.setVisibility(View.VISIBLE);
                                                    relativeContainer4.setVisibility(View.VISIBLE);
                                                    if(buttonStatus!=null&&buttonStatus.equals("0")){
                                                        bottomStyleText.setText(textFive);
                                                    }else if(buttonStatus!=null&&buttonStatus.equals("2")){
                                                        bottomStyleText.setVisibility(View.GONE);
                                                    }
                                                }else {
                                                    firstItem();
                                                    secondItem();
                                                    thirdItem();
                                                    if (statusList != null) {
                                                        getLocation.setText(statusList.get(0).getOperationDate().substring(0, 16));
                                                        status1.setText(statusList.get(1).getOperationDate().substring(0, 16));
                                                        status2.setText(statusList.get(2).getOperationDate().substring(0, 16));
                                                        status3.setText(statusList.get(3).getOperationDate().substring(0, 16));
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
                                            default:
                                                break;
                                        }
                                    }else{
                                        // The failure message goes through mContext, while the
                                        // success branches use this activity directly.
                                        ToastUtils.set(mContext,responseJson.optString(Global.MESSAGE));
                                    }
                                } catch (JSONException e) {
                                    // A response that is not valid JSON is only printed. The
                                    // loading toast and spinner are already cleared, so the screen
                                    // keeps what it last showed.
                                    e.printStackTrace();
                                }

                            }
                        })
                ;
            } else {
                // With no token this is the only cleanup: the spinner is left as it is and no
                // request is made.
                ToastUtils.dismissLoadingToast();
            }
        } else {
            // When offline, a dialog toast shows the network error string.
            ToastUtils.showDialogToast(this, R.string.net_error);
        }
    }

    // 回到上页面要更新数据状态信息
    @Override
    public void onBackPressed() {
        // The status is still saved after super.onBackPressed, because the method keeps running
        // after the activity is told to finish.
        super.onBackPressed();
        if (myBean != null) {
            ShareUtils.setString(this, Global.ORDERTHREEISREFRESHfour, myBean.getTicketStatus());
        }
    }

    @Override
    protected void jumpContentRL() {
        Intent intent=new Intent(mContext, OrderFourDetailActivity.class);
        // The whole order bean goes under the key "serviceType", so MyOrderDetailBean must be
        // Serializable or Parcelable for this putExtra call to compile. It is null if the load
        // never succeeded.
        intent.putExtra("serviceType",myBean);
        startActivity(intent);
    }

    @Override
    protected void goInTakePhoto() {
        Intent takePhotoIntent=new Intent(mContext,GoInTakePhotoActivity.class);
        takePhotoIntent.putExtra(Global.TICKET_ID,ticketId);
        // Request code 10 tells the photo screen's result apart from the service-result screen
        // (code 20) when results come back to this activity.
        startActivityForResult(takePhotoIntent,10);
    }

    @Override
    protected void carryIng() {
        Intent resultIntent=new Intent(mContext, ServiceResultActivity.class);
        resultIntent.putExtra(Global.TICKET_ID,ticketId);
        // This reads myBean directly, so it needs a completed load. The service type is passed as
        // a separate extra alongside the ticket id.
        resultIntent.putExtra("serviceType",myBean.getServiceType());
        startActivityForResult(resultIntent,20);
    }
}
