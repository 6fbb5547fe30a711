/*
 * Shows one service order to an engineer and lets them sign up for it or share it to WeChat.
 * onCreate takes a ticket id from the braces in a launching link, reads the token and cached
 * profile, and binds the views; initData then fetches the order detail, and its status switch
 * calls LoadDatas to fill the views, sets the sign-up button and posts a delayed handler message
 * that offers to open the matching order list. Signing up takes two steps: LoadNetData checks the
 * engineer profile and real-name status and shows a fee notice, and its confirm button calls
 * startSignUp, whose error codes feed the same handler. The ticketId field is shared by the detail
 * and sign-up requests, and marketDetail must already be parsed before LoadDatas or any set*
 * helper runs.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DevicesBean;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.Bean.MarketDetail;
import com.elrevex.smb.newengineer.Bean.SupplementBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.adapter.order.OrderDetailNewImgAdapter;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单详情
 */

public class OrderDetailNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order fields bound in initView and written by LoadDatas and the set* helpers once a detail
     * response has been parsed.
     */
    private TextView orderNum, orderSignIn, orderServiceType, orderServiceDate, publishServiceTime, orderServicePlace, orderBudget, serviceRequire;
    /**
     * The "分享" (share) action in the title bar; the status switch shows it for "报名中" and hides it
     * for every later status.
     */
    private TextView mRightText;
    private Context mContext;
    /**
     * Profile values cached from shared preferences by isOrNotTakeTicket; of these, mRole is what
     * later selects the enterprise or engineer branch in the handler, LoadNetData and startSignUp.
     */
    private String sexGet, emailGet, worklifeGet, introductionGet,
            nickname, headUrl, mRole, isRealName;
    /**
     * Section labels that the service-type branches in LoadDatas write into trainContentTV and
     * serviceTitleTV; for example a training order gets PEIXUNCONTENT and PEIXUNREQUIRE.
     */
    private String SERVICECONTENT = "服务内容:";
    private String SERVICEREQUIRE = "服务要求:";
    private String EQUIPMENT = "设备:";
    private String XUNJIAN = "巡检范围和要求:";
    private String PEIXUNCONTENT = "培训内容:";
    private String PEIXUNREQUIRE = "培训要求:";
    /**
     * Device list parsed by setDevices from the order's supplement JSON; it holds the last parsed
     * value.
     */
    private DevicesBean devicesBean;
    private String dialogTitle = "温馨提示";
    /**
     * Parsed order detail, null until the first successful detail response; LoadDatas and the set*
     * helpers read it without a null check, so they are only called from that response.
     */
    private MarketDetail marketDetail;
    private TextView trainContentTV, serviceTitleTV, equipmentAll;
    private LinearLayout trainContentLL, contentImageLL;
    private String access_token;
    /**
     * Block that the "其它/其他" branch hides when the supplement JSON already contains the service
     * content.
     */
    private LinearLayout serviceLl;
    private int imageKeyLeng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);

        Intent intent = getIntent();
        String dataString = intent.getDataString();
        if (dataString!=null){
            LogUtils.MyAllLogE("//..工单详情data："+dataString);
            //获取工单MARKETID（ticketId）的值
            if (dataString.contains("{") && dataString.contains("}")){
                // Uses the first "{" and the first "}" in the string, so for ".../{T123}" the
                // substring from start + 1 to end is "T123".
                int start = dataString.indexOf("{");
                int end = dataString.indexOf("}");
                LogUtils.MyAllLogE("//获取的start："+start+"end:"+end);
                String substring = dataString.substring(start + 1, end);
                LogUtils.MyAllLogE("//substring:"+substring);
                // Empty braces "{}" give an empty substring, which leaves ticketId unchanged, so
                // initData can still take it from the TICKET_ID extra.
                if (substring!=null && !substring.equals("")){
                    ticketId = substring;
                }
                LogUtils.MyAllLogE("//ticketId:"+ticketId);
            }
        }
        // Read once here; every request below sends it as a header, and initData and LoadNetData
        // do nothing at all when it is empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        mContext = this;
        // initView has to run before isOrNotTakeTicket, because that call starts the detail
        // request whose response writes into the views bound here.
        initView();
        isOrNotTakeTicket();
        mRightText = ((TextView) findViewById(R.id.menu_flowTv));
        mRightText.setText("分享");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderNum stays blank until LoadDatas fills it from the detail response, so
                // tapping share before the order has loaded does nothing.
                if (orderNum.getText().toString() != null && !orderNum.getText().toString().equals("") ) {
                    String s = orderNum.getText().toString();//ticketNo工单编号
                    // Asks the server for a share link for this ticket number; on success the BODY
                    // string is the page URL passed to shareAppByWechat, and on any other result
                    // no popup appears.
                    OkHttpUtils.get().url("https://api.example/server/shareTicket/generateOrderTemplet")
                            .addParams(Global.TICKETNO,s)//工单编号
                            .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                            .addHeader(Global.ACCESS_TOKEN, access_token)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String result = jsonObject.optString(Global.RESULT);
                                        if (result.equals(Global.SUCCESS)) {
                                            final String data = jsonObject.optString(Global.BODY);
                                            // The popup is built by the inherited setPopWindow and
                                            // popview is its inflated layout; each of the three
                                            // options closes it through dispopwindow after acting.
                                            setPopWindow(R.layout.popup_window_share_app);
                                            LinearLayout ll_friend = (LinearLayout) popview.findViewById(R.id.shareapp_ll_friend);
                                            LinearLayout ll_moments = (LinearLayout) popview.findViewById(R.id.shareapp_ll_moments);
                                            TextView cancel = (TextView) popview.findViewById(R.id.shareapp_cancel);
                                            ll_friend.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // WXSceneSession sends the link into a chat, while
                                                    // WXSceneTimeline below posts it to Moments; both
                                                    // share the same URL taken from the response.
                                                    shareAppByWechat(SendMessageToWX.Req.WXSceneSession,data);
                                                    dispopwindow();
                                                }
                                            });
                                            ll_moments.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    shareAppByWechat(SendMessageToWX.Req.WXSceneTimeline,data);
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

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
    }


    private IWXAPI api;
    /**
     * Creates and registers a WeChat API object on each call, wraps the URL in a webpage message
     * with a fixed title, description and the launcher icon as thumbnail, and sends it to the
     * chosen scene.
     */
    private void shareAppByWechat(int scene,String data) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = data;
        WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
        mediaMessage.title = "神行工程师，中国专业IT技术共享平台";
        mediaMessage.description = "点击进入下载APP";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        mediaMessage.thumbData = Util.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string labels this request so a reply can be matched to it; the
        // millisecond clock gives each tap its own value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene = scene;

        api.sendReq(req);
    }

    /**
     * Loads the cached profile values from shared preferences into fields, then starts the detail
     * request through initData as its last step.
     */
    private void isOrNotTakeTicket() {
        isRealName = ShareUtils.getString(mContext, Global.ISREALNAME, "");//(1,2,3) 2审核中 3失败 1通过
        sexGet = ShareUtils.getString(mContext, Global.SEX, "");
        emailGet = ShareUtils.getString(mContext, Global.EMAIL, "");
        worklifeGet = ShareUtils.getString(mContext, Global.WORKLIFE, "");
        introductionGet = ShareUtils.getString(mContext, Global.INTRODUCTION, "");
        nickname = ShareUtils.getString(mContext, Global.NICKNAME, "");
        headUrl = ShareUtils.getString(mContext, Global.HEADPORTRAIT, "");
        // Defaults to null rather than "", which is why every later mRole.equals call is preceded
        // by a null check.
        mRole = ShareUtils.getString(this, Global.ROLE, null);
        String businessLicenseUrl = ShareUtils.getString(mContext, Global.HEADPORTRAITURL, "");
        String businessLicenseAuditStatus = ShareUtils.getString(mContext, Global.BUSINESSLICENCEAUDITSTATUS, "");
        String taxRegistrationAuditStatus = ShareUtils.getString(mContext, Global.TAXREGISTRATIONAUDITSTATUS, "");
        String taxpayerAuditStatus = ShareUtils.getString(mContext, Global.TAXPAYERAUDITSTATUS, "");
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        // ticketId is taken from the TICKET_ID extra here when present, otherwise the id from the
        // link data is kept; this is the value the detail and sign-up requests send.
        if (intent.getStringExtra(Global.TICKET_ID) != null) {
            ticketId = intent.getStringExtra(Global.TICKET_ID);
        }
        // Without a network the user only sees a toast, and without a token nothing is requested,
        // so the page then keeps its empty layout.
        if (!NetUtils.isOpenNetwork(OrderDetailNewActivity.this)) {
            ToastUtils.showToastNet(OrderDetailNewActivity.this);
        } else {
            if (!TextUtils.isEmpty(access_token)) {
                // The loading toast is dismissed in onResponse or onError.
                ToastUtils.showLoadingToast(OrderDetailNewActivity.this);
                OkHttpUtils.get()
                        .url("https://api.example/ticket/detail?newFlag=1")//网络请求工单数据
                        .addParams(Global.TICKET_ID, ticketId)
                        .addHeader(Global.ACCESS_TOKEN, access_token)
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.dismissLoadingToast();
                                AllApplication.netWorkErrorTips(e.getMessage(), activity);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.MyAllLogE("//....订单详情response:" + response);
                                ToastUtils.dismissLoadingToast();
                                if (!StringUtils.isNullOrEmpty(response)) {
                                    try {
                                        final JSONObject jsonObject = new JSONObject(response);
                                        String result = jsonObject.optString(Global.RESULT);
                                        String success = jsonObject.optString(Global.SUCCESS);
                                        // A response counts as successful when either the RESULT
                                        // field or a field named by Global.SUCCESS holds
                                        // Global.SUCCESS; otherwise the server's MESSAGE text is
                                        // toasted.
                                        if (Global.SUCCESS.equals(result) || Global.SUCCESS.equals(success)) {
                                            try {
                                                Gson gson = new Gson();
                                                String content = jsonObject.optString(Global.BODY);
                                                // A malformed body raises JsonSyntaxException, which
                                                // is caught below and shown as a parse-failure
                                                // toast.
                                                marketDetail = gson.fromJson(content, MarketDetail.class);
                                                String ticketStatus = marketDetail.getTicketStatus();//订单进度：报名中，已选择，被选中……
                                                if (!StringUtils.isNullOrEmpty(ticketStatus)) {
                                                    // Every case calls LoadDatas, sets the button text
                                                    // and, apart from "报名中" with "0", posts a delayed
                                                    // handler message numbered 2 to 7 by status; an
                                                    // unknown status matches no case, so the views stay
                                                    // empty.
                                                    switch (ticketStatus) {
                                                        case "报名中":
                                                            orderSignIn.setTextColor(getResources().getColor(R.color.greendrepbg));
                                                            mRightText.setVisibility(View.VISIBLE);
                                                            String isSignedForMe = marketDetail.getIsSignedForMe();//1是报名 0是没有
                                                            // "1" means this user has already signed up: the
                                                            // button is disabled and message 2 later offers to
                                                            // open the sign-up list; "0" leaves the button
                                                            // usable; any other value skips LoadDatas, so
                                                            // nothing is shown.
                                                            if("1".equals(isSignedForMe)){
                                                                signUp.setEnabled(false);
                                                                signUp.setText("您已报名");
                                                                LoadDatas();
                                                                handler.sendEmptyMessageDelayed(2, Global.delaytime);
                                                            }else if("0".equals(isSignedForMe)){
                                                                signUp.setClickable(true);
                                                                LoadDatas();
                                                            }

                                                            break;
                                                        // The order was taken by someone else ("已被抢");
                                                        // message 3 has no action in the handler, so no
                                                        // follow-up dialog appears.
                                                        case "已选择":
                                                            signUp.setEnabled(false);
                                                            signUp.setText("已被抢");
                                                            LoadDatas();
                                                            mRightText.setVisibility(View.GONE);
                                                            handler.sendEmptyMessageDelayed(3, Global.delaytime);
                                                            break;
                                                        case "被选中":
                                                            signUp.setEnabled(false);
                                                            signUp.setText("您已被选中");
                                                            LoadDatas();
                                                            mRightText.setVisibility(View.GONE);
                                                            handler.sendEmptyMessageDelayed(4, Global.delaytime);
                                                            break;
                                                        // These five agreement and escrow states all show
                                                        // "您已中标" and post message 5, which offers the
                                                        // won-orders list.
                                                        case "客户生成协议中":
                                                        case "工程师确认协议中":
                                                        case "客户确认协议中":
                                                        case "工程师生成协议中":
                                                        case "等待托管服务费":
                                                            signUp.setEnabled(false);
                                                            signUp.setText("您已中标");
                                                            LoadDatas();
                                                            mRightText.setVisibility(View.GONE);
                                                            handler.sendEmptyMessageDelayed(5, Global.delaytime);
                                                            break;
                                                        // These four in-progress states share one label and
                                                        // post message 6, which offers the in-progress list.
                                                        case "订单进行中":
                                                        case "等待验收":
                                                        case "实施中":
                                                        case "已签到":
                                                            signUp.setEnabled(false);
                                                            signUp.setText("正在实施中");
                                                            LoadDatas();
                                                            mRightText.setVisibility(View.GONE);
                                                            handler.sendEmptyMessageDelayed(6, Global.delaytime);
                                                            break;
                                                        case"完成":
                                                            signUp.setEnabled(false);
                                                            signUp.setText("已完成");
                                                            LoadDatas();
                                                            mRightText.setVisibility(View.GONE);
                                                            handler.sendEmptyMessageDelayed(7, Global.delaytime);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            } catch (JsonSyntaxException excetion) {
                                                ToastUtils.set(mContext, "订单数据解析失败");

                                            }

                                        } else {
                                            ToastUtils.set(mContext, jsonObject.optString(Global.MESSAGE));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.set(mContext, "订单数据解析失败");
                                    }
                                }
                            }
                        });
            }
        }

    }

    //对应的请求数据进行显示
    private void LoadDatas() {
        // Relies on marketDetail having been set by the detail response just before this call.
        orderNum.setText(marketDetail.getTicketNo());
        orderSignIn.setText(marketDetail.getTicketStatus());
        orderServiceType.setText(marketDetail.getServiceName());
        orderServiceDate.setText(com.elrevex.smb.newengineer.utils.StringUtils.substring16(marketDetail.getCreatDate()));
        // Pads the price to two decimals: "120" becomes "120.00", "99.5" becomes "99.50", and
        // "99.55" is kept as it is.
        String price = "" + marketDetail.getTotalprice();
        if (!price.contains(".")) {
            orderBudget.setText(price + ".00");
        } else {
            // Counts the digits after the first dot; only a single digit gets a trailing "0".
            String substring = price.substring(price.indexOf(".")+1);
           if (substring.length()==1){
               orderBudget.setText(price + "0");
           }else {
               orderBudget.setText(price);
           }
        }
        // The branches test the service name in this order and the first match wins, so a name
        // containing both "安装" and "故障" takes the install branch. Each branch picks the time
        // helper (date or urgent flag), the place, the labels and whether devices or supplement
        // text fill equipmentAll.
        String serviceName = marketDetail.getServiceName();
        if (serviceName.contains("安装")) {
            setServiceData(marketDetail);
            setServiceLocation(marketDetail);
            setDevices(marketDetail);
            setServiceContent(marketDetail);
            setRequireTitleName(marketDetail);
        } else if (serviceName.contains("故障")) {
            setServiceTimeIsEmergent(marketDetail);
            setServiceLocation(marketDetail);
            setDevices(marketDetail);
            setServiceContent(marketDetail);
            setRequireTitleName(marketDetail);
        } else if (serviceName.contains("巡检")) {
            setServiceData(marketDetail);
            setServiceLocation(marketDetail);
            setRequireTitleNameXunJian(marketDetail);
            setServiceContent(marketDetail);
            setDevices(marketDetail);
        } else if (serviceName.contains("售前")) {
            setServiceData(marketDetail);
            // Presales and remote orders have no location field, so fixed text replaces the
            // address and the device block is hidden.
            orderServicePlace.setText("售前");
            trainContentLL.setVisibility(View.GONE);
            serviceTitleTV.setText("服务内容:");
            setServiceContent(marketDetail);
        } else if (serviceName.contains("远程")) {
            setServiceTimeIsEmergent(marketDetail);
            orderServicePlace.setText("远程");
            trainContentLL.setVisibility(View.GONE);
            serviceTitleTV.setText("服务内容:");
            setServiceContent(marketDetail);
        } else if (serviceName.contains("培训")) {
            setServiceData(marketDetail);
            setServiceLocation(marketDetail);
            setRequireTitleNamePeiXun();
            setServiceContent(marketDetail);
            setSupplement(marketDetail);
        }else if (serviceName.contains("其它") || serviceName.contains("其他") ){
            // When the supplement JSON text contains the service content string, serviceLl is
            // hidden; the labels are then swapped so trainContentTV reads "服务内容:" and
            // serviceTitleTV reads "服务要求:".
            if (marketDetail.getSupplementJson()!=null){
                if (marketDetail.getSupplementJson().contains(marketDetail.getServiceContent())){
                    serviceLl.setVisibility(View.GONE);
                }
            }
            setServiceData(marketDetail);
            setServiceLocation(marketDetail);
            setServiceContent(marketDetail);
            trainContentTV.setText(SERVICECONTENT);
            serviceTitleTV.setText(SERVICEREQUIRE);
            setSupplement(marketDetail);
        }
        // A comma-separated list of image URLs; "a.jpg,b.jpg" becomes two items in the horizontal
        // list, and an empty or null value hides the image block.
        String orderPhoto = marketDetail.getOrderPhoto();//是否有图片地址
        if (!StringUtils.isNullOrEmpty(orderPhoto)) {
            String[] split = orderPhoto.split(",");
            List<String > mUrls = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                mUrls.add(split[i]);
            }
            // A new adapter is set on every call, replacing any earlier one on the same
            // RecyclerView.
            OrderDetailNewImgAdapter orderDetailNewImgAdapter = new OrderDetailNewImgAdapter(this);
            orderDetailNewImgAdapter.setDatas(mUrls);
            recycler.setAdapter(orderDetailNewImgAdapter);
            contentImageLL.setVisibility(View.VISIBLE);
        } else {
            contentImageLL.setVisibility(View.GONE);
        }
    }


    private void loadImage(String orderPhotoString, String s) {

    }

    /**
     * Dispatches the delayed messages posted by the status switch and startSignUp. Message 1 shows
     * Global.dialogIdentifyGT for role "1001" and a complete-your-profile notice for other roles;
     * messages 2 and 4 to 7 open showDialog; message 8 shows Global.dialogsimplePhone; 0 and 3 do
     * nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1://不是企业和工程师
                    if (mRole!=null && mRole.equals("1001")){
                        DialogUtils.setAlertDialog(mContext, dialogTitle, Global.dialogIdentifyGT, null, null, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }else {
                        DialogUtils.setAlertDialog(mContext, dialogTitle, "请完善个人信息再进行抢单～\n请到“个人中心”的“个人信息”界面完善个人信息。", null, null, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }

                    break;
                case 2:
                    // Messages 2 and 4 both pass 2047 with the same "我的报名" text; messages 5, 6 and
                    // 7 pass 2048, 2049 and 2050 for the won, in-progress and completed lists.
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看?",2047 );
                    break;
                case 3:
                    break;
                case 4:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看?",2047);
                    break;
                case 5:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“中标订单”里找到此订单，是否前往查看?",2048);
                    break;
                case 6:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“实施中”里找到此订单，是否前往查看?",2049);
                    break;
                case 7:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“已完成”里找到此订单，是否前往查看?",2050);
                    break;
                case 8:
                    DialogUtils.setAlertDialog(mContext, dialogTitle, Global.dialogsimplePhone, null, null, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    break;
            }
        }
    };

    /**
     * "取消" only closes the dialog; "前往" closes it, sets handlerNumber as this activity's result
     * code and finishes, so a caller that started this page for a result receives that number in
     * onActivityResult.
     */
    public void showDialog(String dialogContent, final int handlerNumber) {
        DialogUtils.setAlertDialog(this, dialogTitle, dialogContent, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, "前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                setResult(handlerNumber);
                finish();
            }
        });
    }

    /**
     * Shows the service date cut by the shared substring10 helper.
     */
    public void setServiceData(MarketDetail marketDetail) {
        publishServiceTime.setText(com.elrevex.smb.newengineer.utils.StringUtils.substring10(marketDetail.getServiceDate()));
    }

    /**
     * An isEmergent of "1" shows "紧急" in place of the service date; null, empty or any other value
     * falls back to setServiceData.
     */
    public void setServiceTimeIsEmergent(MarketDetail marketDetail) {
        if (StringUtils.isNullOrEmpty(marketDetail.getIsEmergent())) {
            setServiceData(marketDetail);
        } else {
            if (marketDetail.getIsEmergent().equals("1")) {
                publishServiceTime.setText("紧急");
            } else {
                setServiceData(marketDetail);
            }
        }
    }

    /**
     * Writes the service address text from the detail as it is.
     */
    public void setServiceLocation(MarketDetail marketDetail) {
        orderServicePlace.setText(marketDetail.getServiceLocation());
    }

    /**
     * serviceRequire holds the content text; the label shown above it is chosen by the title
     * helpers.
     */
    public void setServiceContent(MarketDetail marketDetail) {
        serviceRequire.setText(marketDetail.getServiceContent());
    }

    private LinearLayout imagesContainer;

    //企业订单，设备清单切换
    public void setDevices(MarketDetail marketDetail) {
        // No supplement JSON hides the whole device block; otherwise the block is shown and filled
        // from the parsed DevicesBean.
        if (StringUtils.isNullOrEmpty(marketDetail.getSupplementJson())) {
            trainContentLL.setVisibility(View.GONE);
        } else {
            trainContentLL.setVisibility(View.VISIBLE);
            // Collapses each doubled backslash to a single one and removes literal "(null)" text
            // before Gson parses the string.
            String data = marketDetail.getSupplementJson().replaceAll("\\\"", "\"").replace("\\\\", "\\").replace("(null)", "");
            LogUtils.MyLogE("===有设备清单的数据==" + data);
            if (!StringUtils.isNullOrEmpty(data)) {
                devicesBean = gson.fromJson(data, DevicesBean.class);
                String devices = devicesBean.getDevices();
                // Prefers the devices field and falls back to terminalDevice; if both are empty,
                // equipmentAll keeps whatever text it already had.
                if (!TextUtils.isEmpty(devices)){
                    equipmentAll.setText(devices);
                }else {
                    String terminalDevice = devicesBean.getTerminalDevice();
                    if (!TextUtils.isEmpty(terminalDevice)){
                        equipmentAll.setText(terminalDevice);
                    }
                }

            }
        }
    }

    /**
     * Without supplement JSON only the content label changes to "服务内容:"; with it, the device label
     * is set and the content label becomes "服务要求:", matching the device block that setDevices
     * shows.
     */
    public void setRequireTitleName(MarketDetail marketDetail) {
        if (StringUtils.isNullOrEmpty(marketDetail.getSupplementJson())) {
            serviceTitleTV.setText(SERVICECONTENT);
        } else {

            trainContentTV.setText(EQUIPMENT);
            serviceTitleTV.setText(SERVICEREQUIRE);
        }
    }


    /**
     * Inspection orders always label the content as "巡检范围和要求:", and also label the device block
     * only when supplement JSON exists.
     */
    private void setRequireTitleNameXunJian(MarketDetail marketDetail) {
        if (StringUtils.isNullOrEmpty(marketDetail.getSupplementJson())) {
            serviceTitleTV.setText(XUNJIAN);
        } else {

            trainContentTV.setText(EQUIPMENT);
            serviceTitleTV.setText(XUNJIAN);
        }
    }


    /**
     * Training orders reuse the device block for the training content and the content field for
     * the training requirements.
     */
    private void setRequireTitleNamePeiXun() {
        trainContentTV.setText(PEIXUNCONTENT);
        serviceTitleTV.setText(PEIXUNREQUIRE);
    }

    /**
     * Puts the supplement text into equipmentAll; used by the training and "其它" branches, where
     * that block holds extra text rather than a device list.
     */
    private void setSupplement(MarketDetail marketDetail) {
        if (!StringUtils.isNullOrEmpty(marketDetail.getSupplementJson())) {
            // Unlike setDevices, literal "(null)" text is not removed here before parsing.
            String data = marketDetail.getSupplementJson().replaceAll("\\\"", "\"").replace("\\\\", "\\");
            if (!StringUtils.isNullOrEmpty(data)) {
                SupplementBean supplementBean = gson.fromJson(data, SupplementBean.class);
                equipmentAll.setText(supplementBean.getSupplement());
            }
        }
    }

    private RecyclerView recycler;

    /**
     * Binds every view and listener used later; it must run before any detail response arrives,
     * because LoadDatas writes into these fields.
     */
    private void initView() {
        ((ImageView) findViewById(R.id.backTo)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.backTo)).setOnClickListener(this);
        ((TextView) findViewById(R.id.allTitleName)).setText("订单详情");
        orderNum = ((TextView) findViewById(R.id.orderNum));//订单编号
        orderSignIn = ((TextView) findViewById(R.id.orderSignIn));//订单进度（报名中。。。）
        orderServiceType = ((TextView) findViewById(R.id.orderServiceType));//订单类型
        orderServiceDate = ((TextView) findViewById(R.id.orderServiceDate));//订单发布时间
        publishServiceTime = ((TextView) findViewById(R.id.publishServiceTime));//订单服务时间
        orderServicePlace = ((TextView) findViewById(R.id.orderServicePlace));//订单服务地点
        orderBudget = ((TextView) findViewById(R.id.orderBudget));//订单预算
        trainContentTV = ((TextView) findViewById(R.id.trainContentTV));
        serviceTitleTV = ((TextView) findViewById(R.id.serviceTitleTV));
        equipmentAll = ((TextView) findViewById(R.id.equipmentAll));//订单所对应的设备清单
        serviceRequire = ((TextView) findViewById(R.id.serviceRequire));//订单服务要求/要求
        trainContentLL = ((LinearLayout) findViewById(R.id.trainContentLL));//设备清单
        contentImageLL = ((LinearLayout) findViewById(R.id.ContentImageLL));
        imagesContainer = ((LinearLayout) findViewById(R.id.imagesContainer));
        // The sign-up button is later disabled and relabelled by the status switch for every
        // status after "报名中".
        signUp = ((Button) findViewById(R.id.signUp));
        signUp.setClickable(false);
        signUp.setOnClickListener(this);
        recycler = ((RecyclerView) findViewById(R.id.activity_order_detail_new_recycler));
        // Horizontal list that LoadDatas fills with the order's photo URLs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recycler.setLayoutManager(layoutManager);
        // Looked up through the inherited activity field rather than directly on this class.
        serviceLl = ((LinearLayout) activity.findViewById(R.id.activity_order_detail_new_Ll));
    }


    private Button signUp;

    @Override
    public void onClick(View v) {
        // The back arrow closes the page; the sign-up button first runs the profile check in
        // LoadNetData, not the sign-up request itself.
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.signUp:
                LoadNetData();
                break;
            default:
                break;
        }
    }

    /**
     * Ticket id from the link braces or the TICKET_ID extra; it is sent as a parameter by both the
     * detail request and startSignUp.
     */
    private String ticketId;



    //报名，根据接口返回改变按钮
    private void startSignUp(String url) {
        // Sends a JSON body with one entry, the ticket id under the Global.TICKET_ID key; url is
        // the enterprise or engineer endpoint chosen in LoadNetData.
        Map<String, String> params = new HashMap<String, String>();
        params.put(Global.TICKET_ID, ticketId);
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils.postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        ToastUtils.set(OrderDetailNewActivity.this, "报名失败,请重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("==OrderDetailNew", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A RESULT of Global.SUCCESS or the literal "status" counts as a
                            // completed sign-up; the button is locked with "您已报名" so it cannot be
                            // sent twice.
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS) || jsonObject.optString(Global.RESULT).equals("status")) {

                                signUp.setEnabled(false);
                                signUp.setText("您已报名");
                                DialogUtils.setAlertDialog(OrderDetailNewActivity.this, dialogTitle, "•您已经报名这个服务项目。\n•客户正在选择工程师中...\n•您可以联系客户，沟通越畅，您获得项目的机会就越大。", null, null, "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // Dismissing the confirmation chains a second dialog
                                                // whose "前往" returns result code 2051 to the caller.
                                                showDialog("亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看？",2051);
                                            }
                                        }
                                );
                            } else {
                                // optString returns an empty string when CODE is missing, so such
                                // a response matches none of the branches below and no dialog
                                // appears.
                                if (jsonObject.optString(Global.CODE) != null) {
                                    String msgcode = jsonObject.optString(Global.CODE);
                                    String message = jsonObject.optString(Global.MESSAGE);
                                    // Role "1001" maps code -5 to message 8 or 1 depending on the
                                    // exact message text, and -6 to message 1; any other code
                                    // shows nothing.
                                    if (mRole!=null && mRole.equals("1001")){
                                        if (msgcode.equals("-5")){
                                            if (message!=null && message.equals("您不能报名自己提交的订单")){
                                                handler.sendEmptyMessageDelayed(8,500);
                                            }else if(message.equals("您的公司尚未通过身份认证审核,请审核后再报名")){
                                                handler.sendEmptyMessageDelayed(1,500);
                                            }
                                        }
                                        if (msgcode.equals("-6")){
                                            handler.sendEmptyMessageDelayed(1,500);
                                        }
                                    }else {
                                        // Other roles map -3 and -4 to the profile dialog (message
                                        // 1) and -2 to message 8, each after a 500 ms delay.
                                        if (msgcode.equals("-3")) {
                                            handler.sendEmptyMessageDelayed(1, 500);
                                        } else if (msgcode.equals("-2")) {
                                            handler.sendEmptyMessageDelayed(8,500);
                                        } else if (msgcode.equals("-4")) {
                                            handler.sendEmptyMessageDelayed(1, 500);
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the current engineer profile by the inherited user_Id and decides what to show
     * before any sign-up is sent: a profile prompt, a real-name status dialog or the fee notice
     * whose confirm button calls startSignUp.
     */
    private void LoadNetData() {
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils.get()
                    .url("https://api.example/v3/engineer/view/info")
                    .addParams(Global.USER_ID, user_Id)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(final String response, int id) {
                            Log.d("==PersonInformation", response);
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);//总的jsonobject
                                String result = jsonObject.optString(Global.RESULT);//状态结果码
                                String body = jsonObject.optString(Global.BODY);//值
                                if (Global.SUCCESS.equals(result)) {
                                    Gson gson = new Gson();
                                    EngineerInfo engineerInfo = gson.fromJson(body, EngineerInfo.class);
                                    String realName = engineerInfo.getFullName();
                                    String workLife = engineerInfo.getWorkLife();
                                    String nickName = engineerInfo.getNickName();
                                    String introduction = engineerInfo.getIntroduction();
                                    String headPortrait = engineerInfo.getHeadPortrait();
                                    String sex = engineerInfo.getSex();
                                    String isRealname = engineerInfo.getIsRealname();
                                    // All six profile fields must be present; an empty string
                                    // passes this check, only a null field leads to the
                                    // complete-your-profile dialog.
                                    if (realName != null && workLife != null && nickName != null && introduction != null && headPortrait != null && sex != null) {
                                        // "2" (under review) and "3" (rejected) both offer a
                                        // button that opens PersonInformationActivity and closes
                                        // this page; any other value, including "1", goes on to
                                        // the fee notice.
                                        if (isRealname.equals("2")) {
                                            DialogUtils.setAlertDialog(mContext, dialogTitle, "您的实名认证正在审核中，请耐心等待审核通过再进行抢单～\n如需加急请联系我们在线客服或拨打客服电话400-000-0000。", "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }, "查看进度", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                            startActivity(new Intent(OrderDetailNewActivity.this, PersonInformationActivity.class));
                                                            finish();
                                                        }
                                                    });
                                        } else if (isRealname.equals("3")) {
                                            DialogUtils.setAlertDialog(mContext, dialogTitle, "您的实名认证审核失败，请重新进行实名认证，认证成功才能抢单哦~\n如有疑问请联系我们在线客服或拨打客服电话400-000-0000。", "取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }, "查看认证", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                            startActivity(new Intent(OrderDetailNewActivity.this, PersonInformationActivity.class));
                                                            finish();
                                                        }
                                                    });
                                        } else {
                                            // Role "1001" sees the 14% service-fee text; every
                                            // other role sees the 6% management-fee and income-tax
                                            // notice instead.
                                            String content = "每张订单平台会收取14%信息服务费，用于平台开发优化以及运行维护的用途。请理解和支持。";
                                            if (!(mRole!=null && mRole.equals("1001"))) {
                                                content = "每张订单平台会收取6%的平台管理费，用于平台运营和迭代升级，以为您提供更好的服务。" + "\n"
                                                        + "同时，根据国家税法规定，你通过服务获取的收入中，超过800元部分需要缴纳20%的个人偶然所得税，国家税法强制要求由企业代收代缴。" + "\n"
                                                        + "个人偶然所得税内容可参阅《中华人民共和国个人所得税法》相关规定。也可以在“个人中心”-“帮助”中查看相关缴纳情况。" + "\n"
                                                        + "作为守法公民和企业，都需要遵守国家相关法律。" + "\n"
                                                        + "谢谢您的理解和支持！";
                                            }
                                            DialogUtils.setAlertDialog(mContext, dialogTitle, content, "太黑了，不报了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "确认报名", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Sends to the enterprise sign-up endpoint for role
                                                    // "1001" and to the engineer endpoint otherwise;
                                                    // both send the same ticketId body.
                                                    if ((mRole!=null && mRole.equals("1001")) ){
                                                        startSignUp("https://api.example/ticket/enterprise/signUp");//传ticketId,解析成json传参
                                                    } else {
                                                        startSignUp("https://api.example/ticket/signUp");//传ticketId,解析成json传参
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // Reached when any profile field is null; "去完善信息" opens
                                        // PersonInformationActivity and closes this page.
                                        DialogUtils.setAlertDialog(mContext, dialogTitle, "请完善个人信息再进行抢单～\n请到“个人中心”的“个人信息”界面完善个人信息。", "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "去完善信息", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                startActivity(new Intent(OrderDetailNewActivity.this, PersonInformationActivity.class));
                                                finish();
                                            }
                                        });

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


}
