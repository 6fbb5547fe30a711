/*
 * Shows one service order passed in through the launching Intent and lets the engineer reach the
 * order's consumer by phone or chat. onCreate binds the views and creates the Gson instance, then
 * reads the MyOrderDetailBean extra. The service name picks the field labels and one of three ways
 * to parse the order's plan JSON into a SummaryBean and fill the text views. setViewData fills the
 * shared header fields and stores the consumer's number in phoneNumber. Calling goes through a
 * confirmation dialog and the CALL_PHONE runtime permission, with request code 1 linking
 * requestPermission to onRequestPermissionsResult.
 */
package com.elrevex.smb.newengineer.MyOrder.OrderFour;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderConsumerBean;
import com.elrevex.smb.newengineer.Bean.MyOrderDetailBean;
import com.elrevex.smb.newengineer.Bean.SummaryBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.StringUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;

public class OrderFourDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout contactEngineerLL,trainContentLl;
    private TextView orderNum, orderSignIn, orderServiceType, orderServiceDate, publishServiceTime,
            orderServicePlace, orderBudget, equipmentAll, serviceRequire;
    /**
     * Order received under the "serviceType" extra; every later fill, click and call reads the
     * consumer and plan from it.
     */
    private MyOrderDetailBean myBeanIntent;
    private Gson gson;
    private TextView trainContentTV, servicedRequireTV;//设备和服务要求
    private LinearLayout serviceRequireLL;
    /**
     * Consumer phone number, set only when setViewData runs, so it stays null for service names
     * that match no branch.
     */
    private String phoneNumber;

    /**
     * Raw plan JSON string taken from the order, which each branch parses into a SummaryBean.
     */
    private String plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_four_detail);
        // initView must run first, because initIntentData writes into the bound views and parses
        // with the gson field created there.
        initView();
        initIntentData();
    }

    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        TextView navName = (TextView) findViewById(R.id.allTitleName);
        navName.setText("订单详情");

        orderNum = (TextView) findViewById(R.id.orderNum);
        orderSignIn = (TextView) findViewById(R.id.orderSignIn);
        orderServiceType = (TextView) findViewById(R.id.orderServiceType);
        orderServiceDate = (TextView) findViewById(R.id.orderServiceDate);
        publishServiceTime = (TextView) findViewById(R.id.publishServiceTime);
        orderServicePlace = (TextView) findViewById(R.id.orderServicePlace);
        orderBudget = (TextView) findViewById(R.id.orderBudget);

        trainContentTV = (TextView)findViewById(R.id.trainContentTV);
        servicedRequireTV = (TextView) findViewById(R.id.servicedRequireTV);

        equipmentAll = (TextView) findViewById(R.id.equipmentAll);
        serviceRequire = (TextView) findViewById(R.id.serviceRequire);

        serviceRequireLL = (LinearLayout) findViewById(R.id.serviceRequireLL);
        contactEngineerLL = (LinearLayout) findViewById(R.id.contactEngineerLL);
        trainContentLl = (LinearLayout)findViewById(R.id.trainContentLL);
        contactEngineerLL.setOnClickListener(this);

        // Shared by every parse in this class; it is null until initView has run.
        gson = new Gson();
    }

    /**
     * 订单传递过来的数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves myBeanIntent null, and then nothing below is filled and the
        // layout's default text stays.
        myBeanIntent = (MyOrderDetailBean) intent.getSerializableExtra("serviceType");
        SummaryBean summaryBean=null;
        if (myBeanIntent != null) {
            String serviceName=myBeanIntent.getServiceName();
            // The contains checks run in order and the first match wins, so a name holding both
            // the install and training words takes the install branch. A name matching none leaves
            // the labels as laid out and skips setViewData, so the header fields stay empty too.
            if (serviceName!=null) {
                // Install, fault and inspection orders share SetDataToView and differ only in the
                // label text; inspection relabels the requirement row as inspection scope and
                // requirements.
                if (serviceName.contains("安装")) {//安装
                    trainContentTV.setText("设备" + ":");
                    servicedRequireTV.setText("服务要求" + ":");
                    plan=setViewData();
                    SetDataToView(plan);
                } else if (serviceName.contains("故障")) {//故障
                    trainContentTV.setText("设备" + ":");
                    servicedRequireTV.setText("服务要求" + ":");
                    plan=setViewData();
                    SetDataToView(plan);
                } else if (serviceName.contains("巡检")) {//巡检
                    trainContentTV.setText("设备" + ":");
                    servicedRequireTV.setText("巡检范围和要求" + ":");
                    plan=setViewData();
                    SetDataToView(plan);
                } else if (serviceName.contains("售前")) {//售前
                    trainContentTV.setText("服务要求" + ":");
                    serviceRequireLL.setVisibility(View.GONE);
                    plan=setViewData();
                    orderServicePlace.setText("售前");
                    if (plan!=null){
                        try {
                            String s1 = StringUtils.replaceAllDataSecond(plan);
                            summaryBean = gson.fromJson(s1, SummaryBean.class);
                            if (summaryBean.getServiceTime() != null) {
                                publishServiceTime.setText(summaryBean.getServiceTime());
                            }
                            if (summaryBean.getRequirement() != null) {
                                equipmentAll.setText(summaryBean.getRequirement());
                            }
                        } catch (JsonSyntaxException e1) {
                        }
                    }
                } else if (serviceName.contains("远程")) {
                    trainContentTV.setText("服务要求" + ":");
                    serviceRequireLL.setVisibility(View.GONE);
                    plan=setViewData();
                    orderServicePlace.setText("远程");
                    if (plan != null) try {
                        String s1 = StringUtils.replaceAllDataSecond(plan);
                        summaryBean = gson.fromJson(s1, SummaryBean.class);
                        if (summaryBean.getServiceTime() != null) {
                            publishServiceTime.setText(summaryBean.getServiceTime());
                        }
                        if (summaryBean.getRequirement() != null) {
                            equipmentAll.setText(summaryBean.getRequirement());
                        }
                    } catch (JsonSyntaxException e1) {
                    }
                } else if (serviceName.contains("培训")) {
                    trainContentTV.setText("培训内容" + ":");
                    servicedRequireTV.setText("培训要求" + ":");
                    plan=setViewData();
                    sestDataToViewSupplement(plan);
                }else if (serviceName.contains("其它")||serviceName.contains("其他")) {
                    trainContentTV.setText("服务内容" + ":");
                    servicedRequireTV.setText("服务要求" + ":");
                    plan=setViewData();
                    sestDataToViewSupplement(plan);
                }
            }
        }
    }

    /**
     * Used for training and other orders. The supplement fills the content row and the requirement
     * fills the requirement row. The content row is hidden when the supplement is empty or equal
     * to the requirement, so the same text is never shown twice. For example, a supplement of "A"
     * and a requirement of "A" hide the content row and show "A" only under requirements.
     */
    private void sestDataToViewSupplement(String plan){
        if (plan == null) return;
        try {
            // The plan is passed through StringUtils.replaceAllDataSecond before Gson sees it; the
            // same step is used before every parse in this class.
            String s1 = StringUtils.replaceAllDataSecond(plan);
            SummaryBean summaryBean = gson.fromJson(s1, SummaryBean.class);
            if (summaryBean.getServiceTime() != null) {
                publishServiceTime.setText(summaryBean.getServiceTime());
            }
            if (summaryBean.getRegion() != null) {
                // The place combines the plan's region with the order's full address, separated by
                // a space.
                orderServicePlace.setText(summaryBean.getRegion() + " " + myBeanIntent.getFullAddress());
            }
            //服务内容
            if (!TextUtils.isEmpty(summaryBean.getSupplement())) {
                if (summaryBean.getSupplement().equals(summaryBean.getRequirement())) {
                    trainContentLl.setVisibility(View.GONE);
                } else {
                    equipmentAll.setText(summaryBean.getSupplement());
                }
            } else {
                trainContentLl.setVisibility(View.GONE);
            }
            //服务要求
            if (summaryBean.getRequirement() != null) {
                serviceRequire.setText(summaryBean.getRequirement());
            }
        } catch (JsonSyntaxException e1) {
        }
    }

    /**
     * Used for install, fault and inspection orders. Each SummaryBean field overwrites its view
     * only when non-null, so absent JSON keys leave the layout text in place. A parse error is
     * swallowed after the earlier fields may already be set.
     */
    private void SetDataToView(String plan) {
        LogUtils.MyLogE("====设置的数据==="+plan);
        if (plan!=null){
            String s1 = StringUtils.replaceAllDataSecond(plan);
            try {
                //服务时间
                SummaryBean  summaryBean = gson.fromJson(s1, SummaryBean.class);
                if (summaryBean.getServiceTime() != null) {
                    publishServiceTime.setText(summaryBean.getServiceTime());
                }
                //服务地点
                if (summaryBean.getRegion() != null) {
                    orderServicePlace.setText(summaryBean.getRegion() + " " + myBeanIntent.getFullAddress());
                }
                //设备或者终端设备
                if(summaryBean.getDevices()!=null) {
                    equipmentAll.setText(summaryBean.getDevices());
                }else if (summaryBean.getTerminalDevice() != null) {
                    equipmentAll.setText(summaryBean.getTerminalDevice());
                }
                //服务要求或者巡检范围和要求
                if (summaryBean.getRequirement() != null) {
                    serviceRequire.setText(summaryBean.getRequirement());
                }
            } catch (JsonSyntaxException e1) {
            }
        }
    }

    /**
     * Fills the header fields every branch shares, caches the consumer's phone number for the call
     * flow, and returns the plan JSON for the caller to parse.
     */
    private String setViewData() {
        orderNum.setText(myBeanIntent.getTicketNo());
        orderSignIn.setText(myBeanIntent.getTicketStatus());
        orderServiceType.setText(myBeanIntent.getServiceName());
        // The creation date is shortened through StringUtils.substring16 before display.
        orderServiceDate.setText(StringUtils.substring16(myBeanIntent.getCreatDate()));
        // Revenue is padded to two decimals when it is set. "120" becomes "120.00", "12.5" becomes
        // "12.50", and "12.55" stays as is. Any value with two or more decimals is left unchanged.
        // When revenue is empty, the total price is shown as given.
        if (!TextUtils.isEmpty(myBeanIntent.getRevenue())) {
            if (!myBeanIntent.getRevenue().contains(".")) {
                orderBudget.setText(myBeanIntent.getRevenue() + ".00");
            } else {
                // Counts the characters after the first dot; "12.5" yields 1, which takes the
                // single-zero padding.
                int length = myBeanIntent.getRevenue().substring(myBeanIntent.getRevenue().indexOf(".") + 1).length();
                if (length == 1) {
                    orderBudget.setText(myBeanIntent.getRevenue() + "0");
                } else {
                    orderBudget.setText(myBeanIntent.getRevenue());
                }
            }
        }else{
            orderBudget.setText(myBeanIntent.getTotalprice());
        }
        //初始化联系工程师的号码
        phoneNumber = myBeanIntent.getConsumer().getPhonenumber();
        return myBeanIntent.getPlan();
    }

    @Override
    public void onClick(View v) {
        // Only backTo and contactEngineerLL get this listener in initView; the other cases run
        // only if those views are wired to it elsewhere.
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.contactEngineerLL:
                contact();
                break;
            case R.id.takePhoto:
                // Opens a chat with the consumer. The full name is passed under Global.FULLNAME
                // only when present, whereas the popup chat passes the nick name under "name".
                Intent intent1 = new Intent(OrderFourDetailActivity.this, ChatActivity.class);
                intent1.putExtra("userId", myBeanIntent.getConsumer().getUserId());
                intent1.putExtra("chatType", EMMessage.ChatType.Chat);
                if (myBeanIntent.getConsumer().getFullName() != null) {
                    intent1.putExtra(Global.FULLNAME, myBeanIntent.getConsumer().getFullName());
                }
                startActivity(intent1);
                break;
            case R.id.goToAlbum:
                DialogInterface.OnClickListener positiveLister=new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which== DialogInterface.BUTTON_POSITIVE){
                            requestPermission(phoneNumber);
                        }
                    }
                };
                DialogUtils.showConfirm(this,"申请权限",
                        "是否允许获取打电话权限？",positiveLister,positiveLister);
                break;
        }
    }
    /**
     * Does nothing unless the consumer has both a phone number and a user id, since the popup
     * offers a call and a chat. setPopWindow must run before the lookups, because the views are
     * found inside popview.
     */
    private void contact() {
        if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBeanIntent.getConsumer().getPhonenumber()) ||
                com.qiniu.android.utils.StringUtils.isNullOrEmpty(myBeanIntent.getConsumer().getUserId())){
            return;
        }
        setPopWindow(R.layout.popup_contact_ta);
        // This local TextView shadows the phoneNumber field inside this method.
        TextView phoneNumber = (TextView) popview.findViewById(R.id.popup_contact_ta_phone_number);
        TextView frontHx = (TextView) popview.findViewById(R.id.popup_contact_ta_hx);
        TextView cancel = (TextView) popview.findViewById(R.id.popup_contact_ta_cancel);
        LinearLayout phoneCall = (LinearLayout) popview.findViewById(R.id.popup_contact_ta_ll_dial);
        final MyOrderConsumerBean consumer = myBeanIntent.getConsumer();
        if (consumer != null) {
            phoneNumber.setText(consumer.getPhonenumber());
            phoneCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the confirmation dialog opens, so the two
                    // never show at the same time.
                    dispopwindow();
                    DialogInterface.OnClickListener positiveLister=new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which== DialogInterface.BUTTON_POSITIVE){
                                requestPermission();
                            }
                        }
                    };
                    DialogUtils.showConfirm(OrderFourDetailActivity.this,"申请权限",
                            "是否允许获取打电话权限？",positiveLister,positiveLister);
                }
            });
                frontHx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a one-to-one chat with the consumer's user id, then closes the
                        // popup.
                        Intent intent = new Intent(OrderFourDetailActivity.this, ChatActivity.class);
                        intent.putExtra("userId", consumer.getUserId());
                        intent.putExtra("chatType", EMMessage.ChatType.Chat);
                        if (myBeanIntent.getConsumer() != null) {
                            intent.putExtra("name", myBeanIntent.getConsumer().getNickName());
                        }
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

    /**
     * On Android 6.0 and above, a missing CALL_PHONE grant starts the system request, and the call
     * is placed later from onRequestPermissionsResult. Below that, the permission is granted at
     * install time, so the call is placed at once.
     */
    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * Uses ACTION_CALL, which dials the consumer's number directly without the dialer screen. A
     * SecurityException, thrown when the permission is absent, is only logged.
     */
    protected void callPhone() {
        try {
            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.CALL");
            intent1.setData(Uri.parse("tel:" + myBeanIntent.getConsumer().getPhonenumber()));
            startActivity(intent1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array means the request was interrupted and is treated as a
            // denial, which shows the denial toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                ToastUtils.set(this, Global.youDenidCall);
            }
        }
    }
}
