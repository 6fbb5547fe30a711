/*
 * Shows the detail screen for one ticket that has already been paid, loads it from the server, and
 * reveals progress steps and bottom text according to its status. onCreate sets the layout,
 * attaches the back handler and calls initData, whose GET response is parsed into myBean and
 * mapped to a step index from 0 to 4 that picks which containers to show. Accounts whose stored
 * role is "2001" use the enterprise endpoint and the employee status, plus button and evaluate
 * flags that change the display. On the waiting-for-acceptance step those accounts can submit an
 * acceptance code, and a successful submit reloads through initData. The inherited ticketId
 * identifies the ticket in every request. myBean and consumerPhoneNumber are shared with the back
 * handlers, the contact popup, phone calls and navigation to the sub screens.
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
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.myorder.GoInTakePhotoActivity;
import com.elrevex.smb.newengineer.activity.myorder.ServiceResultActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.qiniu.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已收钱的订单详情
 */
public class ShouQianActivity extends OrderBaseActivity{

    /**
     * Set on each successful detail load from the consumer object, or null when the response has
     * no consumer; callPhone builds its tel: URI from it.
     */
    private String consumerPhoneNumber;//用户电话

    /**
     * Null until the first successful detail response and replaced on every reload, including the
     * reload after a confirmed acceptance code; the back handlers and contactEngineerMethod check
     * it for null.
     */
    private MyOrderDetailBean myBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView and before backTo gets its listener.
        setContentView(R.layout.activity_order_four);
        initView();
        // The toolbar back button stores the current ticket status in shared preferences under
        // Global.ORDERTHREEISREFRESHfour, where other code can read it, then finishes; nothing is
        // stored if the detail never loaded.
        backTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myBean != null) {
                    ShareUtils.setString(ShouQianActivity.this,Global.ORDERTHREEISREFRESHfour,myBean.getTicketStatus());
                }
                finish();
            }
        });
        // Called last, after the listeners are attached, so the first network load starts once the
        // screen is ready.
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed only schedules finishing, so the status write below still runs; it
        // uses the same key as the toolbar back button, so both exits leave the same value.
        super.onBackPressed();
        if (myBean != null) {
            ShareUtils.setString(ShouQianActivity.this,Global.ORDERTHREEISREFRESHfour,myBean.getTicketStatus());
        }
    }

    /**
     * 请求网络数据，获取订单详情
     */
    @Override
    protected void initData() {
        // Without a stored access token nothing is requested: no loading toast appears and the
        // screen keeps whatever it already shows.
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(accessToken)) {
            String url = "";// 接口
            String employeeId = "";
            String role = ShareUtils.getString(this, Global.ROLE, null);
            // Role "2001" uses the enterprise endpoint and sends the stored employee id; any other
            // role uses the v3 endpoint and sends an empty employee id parameter.
            if (role != null && role.equals("2001")) {
                employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, "");
                url = "https://service.example/ticket/enterprise/myDetail";
            }else{
                url = "https://service.example/ticket/v3/myDetail";
            }
            // The loading toast is dismissed in both onError and onResponse, so every request that
            // starts here closes it again.
            ToastUtils.showLoadingToast(this);
            OkHttpUtils
                    .get().url(url)
                    .addParams(Global.TICKET_ID, ticketId)
                    .addParams(Global.EMPLOYEEID, employeeId)
                    .addHeader(Global.ACCESS_TOKEN, accessToken)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure the error tip is shown, the toast is closed and
                            // a running pull-to-refresh spinner is stopped; myBean and the views
                            // keep their previous state.
                            AllApplication.netWorkErrorTips(e.getMessage(),activity);
                            ToastUtils.dismissLoadingToast();
                            if (carryOutSwipe.isRefreshing()) {
                                carryOutSwipe.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            // The spinner is only stopped when it is running, which covers loads
                            // started by pull-to-refresh as well as the first load from onCreate.
                            if (carryOutSwipe.isRefreshing()) {
                                carryOutSwipe.setRefreshing(false);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                // Any result other than Global.SUCCESS is ignored without a
                                // message, leaving the previous display and myBean unchanged;
                                // malformed JSON only prints a stack trace.
                                if (Global.SUCCESS.equals(result)) {
                                    Gson gson = new Gson();
                                    // The body field is read back as a JSON string with optString
                                    // and then deserialized by Gson into the detail bean.
                                    myBean = gson.fromJson(jsonObject.optString(Global.BODY), MyOrderDetailBean.class);
                                    orderNumber.setText(myBean.getTicketNo());//订单号
                                    orderStatus.setText(myBean.getTicketStatus());//订单状态
                                    orderTitle.setText(myBean.getServiceName());//订单标题

                                    MyOrderConsumerBean consumer = myBean.getConsumer();//用户
                                    // A missing consumer yields a null number instead of an
                                    // exception here; contactEngineerMethod repeats the consumer
                                    // checks before building its popup.
                                    consumerPhoneNumber = consumer != null ? consumer.getPhonenumber() : null;//用户电话

                                    // By default the status is the ticket status, and the two
                                    // flags stay null so every flag check below is false.
                                    String status = myBean.getTicketStatus();//订单状态
                                    String implementButtonStatus = null;// 控制按钮状态的字段
                                    String evaluateStatus = null;// 控制验收码状态的字段
                                    String role = ShareUtils.getString(ShouQianActivity.this, Global.ROLE, null);
                                    // For role "2001" the employee's own status replaces the
                                    // ticket status, and the button and evaluate flags are read so
                                    // later branches can hide or change parts of the screen.
                                    if (role != null && role.equals("2001")) {
                                        status = myBean.getEmployeeStatus();
                                        implementButtonStatus = myBean.getImplementButtonStatus();
                                        evaluateStatus = myBean.getEvaluateStatus();
                                    }
                                    // The status text becomes a step index: in progress 0, signed
                                    // in 1, implementing 2, awaiting acceptance 3, completed 4.
                                    // Any other text leaves -1, which matches no case below, so
                                    // the containers stay unchanged. For example, "等待验收" gives 3
                                    // and goes to the acceptance branch.
                                    int num = -1;
                                    switch (status) {
                                        case "订单进行中":
                                            num = 0;
                                            break;
                                        case "已签到":
                                            num = 1;
                                            break;
                                        case "实施中":
                                            num = 2;
                                            break;
                                        case "等待验收":
                                            num = 3;
                                            break;
                                        case "完成":
                                            num = 4;
                                            break;
                                    }
                                    switch (num) {
                                        // Steps 0 to 2 all show the first two items, container 2
                                        // and the title "完成服务". For role "2001", button flag "0"
                                        // shows status2 and textThree, flag "2" hides status2 and
                                        // the bottom text, and any other value leaves both as they
                                        // were.
                                        case 0:
                                        case 1:
                                        case 2:
                                            if (role != null && role.equals("2001")) {
                                                firstItem();
                                                secondItem();
                                                relativeContainer2.setVisibility(View.VISIBLE);
                                                title2.setText("完成服务");
                                                if (implementButtonStatus != null && implementButtonStatus.equals("0")) {
                                                    status2.setVisibility(View.VISIBLE);
                                                    bottomStyleText.setText(textThree);
                                                } else if (implementButtonStatus != null && implementButtonStatus.equals("2")) {
                                                    status2.setVisibility(View.GONE);
                                                    bottomStyleText.setVisibility(View.GONE);
                                                }
                                            } else {
                                                firstItem();
                                                secondItem();
                                                relativeContainer2.setVisibility(View.VISIBLE);
                                                title2.setText("完成服务");
                                                bottomStyleText.setText(textThree);
                                            }
                                            break;
                                        // In the role "2001" branch of step 3, the first three
                                        // items are shown and status2's text and background are
                                        // cleared. If evaluateStatus is "1", the acceptance code
                                        // row is shown and wired, and the branch returns before
                                        // container 3 is shown. Otherwise container 3 is shown and
                                        // the bottom text follows the button flag. Each return
                                        // ends onResponse; nothing follows the switch, so it acts
                                        // like a break.
                                        case 3://等待验收
                                            if (role != null && role.equals("2001")) {
                                                firstItem();
                                                secondItem();
                                                thirdItem();
                                                relativeContainer2.setVisibility(View.VISIBLE);
                                                status2.setText(null);
                                                status2.setBackground(null);
                                                title2.setText("完成服务");
                                                if (evaluateStatus != null && evaluateStatus.equals("1")) {
                                                    codeStatusRl.setVisibility(View.VISIBLE);
                                                    // Each tap builds a new dialog from view_codestatus,
                                                    // so the code field starts empty every time; cancel
                                                    // only dismisses it.
                                                    codeStatusTv.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            final AlertDialog builder = new AlertDialog.Builder(ShouQianActivity.this).create();
                                                            View view = View.inflate(ShouQianActivity.this, R.layout.view_codestatus, null);
                                                            final EditText codeEt = (EditText) view.findViewById(R.id.view_codestatus_codeEt);//输入的验收码
                                                            TextView cancelTv = (TextView) view.findViewById(R.id.view_codestatus_cacelTv);//取消按钮
                                                            TextView okTv = (TextView) view.findViewById(R.id.view_codestatus_okTv);//确认按钮
                                                            cancelTv.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    builder.dismiss();
                                                                }
                                                            });
                                                            okTv.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // The token is read again at tap time; if it is
                                                                    // empty nothing is sent and the dialog stays open.
                                                                    String accessToken = ShareUtils.getString(ShouQianActivity.this, Global.ACCESS_TOKEN, null);
                                                                    if (!TextUtils.isEmpty(accessToken)) {
                                                                        String url = "https://service.example/server/enterprise/codeComfirmTicket";// 接口
                                                                        // The POST body holds the typed code under smsCode
                                                                        // and the ticket id. The text is sent as typed, even
                                                                        // when it is empty.
                                                                        Map<String, Object> objectMap = new HashMap<>();
                                                                        objectMap.put("smsCode",codeEt.getText().toString());
                                                                        objectMap.put(Global.TICKET_ID,ticketId);
                                                                        JSONObject jsonObject = new JSONObject(objectMap);
                                                                        OkHttpUtils
                                                                                .postString()
                                                                                .url(url)
                                                                                .content(jsonObject.toString())
                                                                                .addHeader(Global.ACCESS_TOKEN, accessToken)
                                                                                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                                                                                .build()
                                                                                .execute(new StringCallback() {
                                                                                    @Override
                                                                                    public void onError(Call call, Exception e, int id) {
                                                                                        // A network failure shows the error tip and leaves
                                                                                        // the dialog open, so the code can be submitted
                                                                                        // again.
                                                                                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                                                                                    }

                                                                                    @Override
                                                                                    public void onResponse(String response, int id) {
                                                                                        try {
                                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                                            String result = jsonObject.optString(Global.RESULT);
                                                                                            String code = jsonObject.optString(Global.CODE);
                                                                                            // On success the dialog closes and initData reloads
                                                                                            // the ticket, which runs the step mapping again and
                                                                                            // moves the screen forward, for example to step 4.
                                                                                            // Code "-3" reports a wrong acceptance code, code
                                                                                            // "-4" reports that the ticket was already accepted,
                                                                                            // and any other code shows nothing.
                                                                                            if (result.equals(Global.SUCCESS)) {
                                                                                                builder.dismiss();
                                                                                                initData();
                                                                                            } else {
                                                                                                if (code.equals("-3")) {
                                                                                                    ToastUtils.setCenter(ShouQianActivity.this,"验收码不正确,请确认后重新填写");
                                                                                                }
                                                                                                if (code.equals("-4")) {
                                                                                                    ToastUtils.setCenter(ShouQianActivity.this,"该订单已经验收");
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
                                                            // The custom view is attached before show so the
                                                            // dialog opens with the code field and buttons.
                                                            builder.setView(view);
                                                            builder.show();
                                                        }
                                                    });
                                                    // Returning here skips container 3 and the
                                                    // button-flag handling, so only the acceptance code
                                                    // row is added on top of the three items.
                                                    return;
                                                }
                                                relativeContainer3.setVisibility(View.VISIBLE);
                                                // Flag "0" shows textFour, flag "2" hides the bottom
                                                // text, and any other value keeps the current text;
                                                // all three paths end the response handling.
                                                if (implementButtonStatus != null && implementButtonStatus.equals("0")) {
                                                    bottomStyleText.setText(textFour);
                                                    return;
                                                } else if (implementButtonStatus != null && implementButtonStatus.equals("2")) {
                                                    bottomStyleText.setVisibility(View.GONE);
                                                }
                                                return;
                                            }
                                            // Other roles on step 3 always see the first three
                                            // items, containers 2 and 3, a cleared status2 and
                                            // textFour, with no acceptance code entry.
                                            firstItem();
                                            secondItem();
                                            thirdItem();
                                            relativeContainer2.setVisibility(View.VISIBLE);
                                            relativeContainer3.setVisibility(View.VISIBLE);
                                            status2.setText(null);
                                            status2.setBackground(null);
                                            title2.setText("完成服务");
                                            bottomStyleText.setText(textFour);
                                            break;
                                        case 4://已完成
                                            if (role != null && role.equals("2001")) {
                                                // Hiding the code row matters when this screen
                                                // reached step 4 through a reload after confirming
                                                // the code on step 3, where the row had been made
                                                // visible.
                                                codeStatusRl.setVisibility(View.GONE);
                                                relativeContainer2.setVisibility(View.VISIBLE);
                                                relativeContainer3.setVisibility(View.VISIBLE);
                                                relativeContainer4.setVisibility(View.VISIBLE);
                                                title2.setText("完成服务");
                                                // The service-end label turns black on the completed
                                                // step; containers 2 to 4 are shown without calling
                                                // the item methods used by earlier steps.
                                                serviceEnd.setTextColor(getResources().getColor(R.color.black));
                                                // As in earlier steps, flag "0" shows textFive, flag
                                                // "2" hides the bottom text, and other values leave
                                                // it as it was.
                                                if (implementButtonStatus != null && implementButtonStatus.equals("0")) {
                                                    bottomStyleText.setText(textFive);
                                                } else if (implementButtonStatus != null && implementButtonStatus.equals("2")) {
                                                    bottomStyleText.setVisibility(View.GONE);
                                                }
                                            } else {
                                                relativeContainer2.setVisibility(View.VISIBLE);
                                                relativeContainer3.setVisibility(View.VISIBLE);
                                                relativeContainer4.setVisibility(View.VISIBLE);
                                                title2.setText("完成服务");
                                                serviceEnd.setTextColor(getResources().getColor(R.color.black));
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
    }

    /**
     * 给用户打电话
     */
    @Override
    protected void callPhone() {
        // ACTION_CALL dials directly and needs the call permission; without it startActivity
        // throws SecurityException, which is only printed, so no call starts and no message
        // appears.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + consumerPhoneNumber));
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 联系用户
     */
    @Override
    protected void contactEngineerMethod() {
        // The contact popup opens only after a detail has loaded with a consumer whose phone
        // number and user id are both non-empty; otherwise the tap does nothing.
        if (myBean == null || myBean.getConsumer() == null || StringUtils.isNullOrEmpty(myBean.getConsumer().getPhonenumber())) {
            return;
        }
        if (StringUtils.isNullOrEmpty(myBean.getConsumer().getUserId())) {
            return;
        }
        // The views below are looked up in popview after setPopWindow has been given the contact
        // popup layout.
        setPopWindow(R.layout.popup_contact_ta);
        TextView phoneNumberTv = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView hxTv = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancelTv = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout llDial = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        final MyOrderConsumerBean consumer = myBean.getConsumer();
        if (consumer == null) {
            return;
        }
        phoneNumberTv.setText(consumer.getPhonenumber());
        // Dialing closes the popup and asks whether the call permission may be requested. The same
        // listener handles both dialog buttons, and only the positive button goes on to
        // requestPermission.
        llDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            requestPermission();
                        }
                    }
                };
                DialogUtils.showConfirm(mContext,
                        "申请权限", "是否允许获取打电话权限？", okListener,
                        okListener);
            }
        });
        // 环信
        hxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a one-to-one chat with the consumer's user id, which was checked as
                // non-empty above, and the consumer's nickname as the name. The popup is closed
                // after the chat screen is started.
                Intent en_intent = new Intent(mContext, ChatActivity.class);
                en_intent.putExtra("userId", consumer.getUserId());
                en_intent.putExtra("chatType", EMMessage.ChatType.Chat);
                if (myBean.getConsumer() != null) {
                    en_intent.putExtra("name", myBean.getConsumer().getNickName());
                }
                startActivity(en_intent);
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



    /**
     * 订单详情的整个界面的点击事件
     */
    @Override
    protected void jumpContentRL() {
        // The whole detail bean is passed to the detail screen under the extra key "serviceType",
        // so this click relies on myBean having been loaded.
        Intent intent = new Intent(mContext, OrderFourDetailActivity.class);
        intent.putExtra("serviceType", myBean);
        startActivity(intent);
    }

    /**
     * 点击进行中
     */
    @Override
    protected void goInTakePhoto() {
        Intent mIntent = new Intent(mContext, GoInTakePhotoActivity.class);
        mIntent.putExtra(Global.TICKET_ID, ticketId);
        // Request code 10 marks results from the photo screen, apart from code 20 used by
        // carryIng.
        startActivityForResult(mIntent, 10);
    }

    /**
     * 点击已完成
     */
    @Override
    protected void carryIng() {
        Intent mIntent = new Intent(mContext, ServiceResultActivity.class);
        mIntent.putExtra(Global.TICKET_ID, ticketId);
        // The service type from the loaded bean is passed along with the ticket id, and the screen
        // is started for a result with request code 20.
        mIntent.putExtra("serviceType", myBean.getServiceType());
        startActivityForResult(mIntent, 20);
    }

}
