/*
 * Shows one work order's full detail to an engineer and drives the sign-up, favourite, contact and
 * share actions around it. initDatas picks a path from the "from" extra. It either renders a bean
 * passed in, or it fetches the order by ticket id. In the fetch path, setLoadData parses the
 * reply, sets the sign-up button from the order's secondStatus, posts delayed prompts to handler
 * and hands over to initData2, which fills the views. A sign-up tap passes a profile check, a
 * handbook-reading check fed by NoteStatusCallBack and an optional account-opening popup before
 * setBaomingPopWin posts the request, whose reply codes reach the user again through handler
 * messages. mOrdersAllBean is the shared state most actions read, and popups coordinate through
 * Global.popWinShow and backgroundAlpha, which dims the window while one is open.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DevicesBean;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.order.adapter.DemandDetailPictureAdapter;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.WriterException;
import com.obravan.shenhangengineer.NoteBookActivity;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.biz.PersonnalCenterBiz;
import com.obravan.shenhangengineer.guideview.Guide;
import com.obravan.shenhangengineer.guideview.GuideBuilder;
import com.obravan.shenhangengineer.guideview.SimpleComponent;
import com.obravan.shenhangengineer.guideview.SimpleComponent2;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.PersonnalCenterInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImgUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ViewToImageUtils;
import com.loopeer.shadow.ShadowView;
import com.qiniu.android.utils.StringUtils;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二期工单详情
 */
public class DemandSecondDetailActivity extends AbsBaseActivity implements PersonnalCenterInterface {
    /**
     * Edge length in pixels of the square thumbnail that shareAppByWechat scales the app icon to
     * before packing it into the WeChat message.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Parser shared by every instance of this screen because it is static; NoteStatusCallBack uses
     * it to turn the handbook-status reply into a NoteBookStatusJB.
     */
    public static MyFastjson fastjson = new MyFastjson();
    /**
     * Horizontal strip of order photos; initData2 gives it a DemandDetailPictureAdapter only when
     * the order has at least one photo URL.
     */
    private RecyclerView mRecyclerView;
    /**
     * Budget block; when the order has no photos, initData2 replaces its layout params so it sits
     * 104 dp from the top, since no picture strip is shown above it.
     */
    private RelativeLayout mTopInfoRl;
    private LinearLayout serviceLl;
    private Tencent mTencent;
    private IUiListener mIUiListener;
    //========================================================================上面头部
    private TextView mServiceNameTxt;
    private TextView mServiceBudgetTxt;
    /**
     * Container of the sign-up button; initDatas hides it when the page is opened from
     * DemandDetailActivity and shows it for AllDemandFragment, MyCollectedActivity and chat.
     */
    private ShadowView rl_baomingzhong;
    private TextView mLookCountTxt;
    private TextView mServiceTimeTxt;
    private TextView mServiceAddressTxt;
    private LinearLayout mDeviceLLContainer;
    private TextView mServiceRequirementTxt;
    private RelativeLayout mServiceAddressRl;
    private DevicesBean devicesBean;
    private TextView mPublishTimeTxt;
    /**
     * Last collect status sent by addCollectStatus, "1" to add and "0" to remove; CollectCallBack
     * reads it to word its toast, so with two quick taps the toast follows the latest request.
     */
    private String mCollectStatus;
    /**
     * Raw body of the last share-link reply; setShareData stores it here and appends the ysapp
     * parameter to build getShareUrl.
     */
    private String body = "";
    /**
     * Message and result text of a code -6 sign-up reply for roles other than "1001";
     * showPopwindow puts them into its content and title views.
     */
    private String text_content;
    private String text_title;
    private TextView fact_price;
    private RelativeLayout rlfact_price;
    /**
     * Sign-up button. setLoadData and StartSignUpCallBack switch its text, colour, enabled state
     * and click listener to reflect the order status and the sign-up result.
     */
    private Button baomingzhong;

    /**
     * Profile values read by isOrNotTakeTicket from preferences under Global keys; the sign-up
     * checks in onClick and setBaomingPopWin use the separate set loaded in onResume instead.
     */
    private String isRealName;
    private String sexGet;
    private String emailGet;
    private String worklifeGet;
    private String introductionGet;
    private String introduction;
    private String nickname;
    private String nickName;
    private String headUrl;
    private String sex;
    private String isRealname;
    /**
     * Real-name status parsed in setPersonnalCenterInformation; setRenzhenDialog adds a second
     * dialog when it is 3 or 2. It stays 0 until the personal centre reply arrives.
     */
    private int renzhen;
    private EngineerInfo engineerBean;
    /**
     * Ticket id used for sign-up, collecting, the share picture and chat. initDatas sets it per
     * source, and initData then overwrites it from the intent extra under Global.TICKET_ID.
     */
    private String ticketId;
    /**
     * Ticket number from the loaded order, sent as the ticketNo parameter when getMyShareUrl asks
     * for a share link.
     */
    private String ticketNo;
    /**
     * Role read from preferences in isOrNotTakeTicket only, so it stays null on the
     * DemandDetailActivity path. The value "1001" switches dialogs, the sign-up endpoint and the
     * handling of error codes.
     */
    private String mRole;
    /**
     * Popup opened by setNewExplain; setLinkClickable dismisses it when a link inside is tapped.
     * The other explain popups use a local variable of the same name, so link taps do not close
     * them.
     */
    private PopupWindow needPhotopop;
    // 下面都是描述的
    private String SERVICECONTENT = "服务内容:";
    private String SERVICEREQUIRE = "服务要求:";
    private String EQUIPMENT = "设备:";
    private String XUNJIAN = "巡检范围和要求:";
    private String PEIXUNCONTENT = "培训内容:";
    private String PEIXUNREQUIRE = "培训要求:";
    private TextView mDeviceText;
    private TextView mDeviceTextBei;
    private ImageView iv_show_test_circle;
    private String dialogTitle = "温馨提示";
    /**
     * Handler bound to the thread that builds the activity, turning delayed results into dialogs:
     * 1 profile or identity prompt, 2 already-signed prompt, 4 to 7 prompts naming a tab of My
     * Orders, 8 phone prompt, 9 reply popup. setLoadData posts after Global.delaytime,
     * StartSignUpCallBack after 500 ms, and onDestroy clears whatever is still queued.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Role "1001" gets a single-button dialog with the Global.dialogIdentifyGT
                    // text and stops here; other roles fall through to the prompt asking them to
                    // complete their personal information.
                    if (mRole != null && mRole.equals("1001")) {
                        DialogUtils.setAlertDialog(mContext, dialogTitle,
                                Global.dialogIdentifyGT, null, null, "确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }

                    DialogUtils.setAlertDialog(mContext, dialogTitle,
                            "请完善个人信息再进行抢单～\n请到“个人中心”的“个人信息”界面完善个人信息。", "去完善", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens PersonInformationActivity to complete the profile;
                                    // this screen stays open underneath, and onResume reloads the
                                    // profile fields on return.
                                    goTo(DemandSecondDetailActivity.this, PersonInformationActivity.class);
                                }
                            }, "确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                    break;
                case 2:
                    // Pages opened from chat skip the prompt that would send the user to
                    // MainActivity and close this screen.
                    if (!TextUtils.isEmpty(from) && from.equals("chat")) {//判断是否是从IM中跳转过来的
                        return;
                    }

                    setSuccessIntent();
                    break;
                case 4:
                    // Codes 4 to 7 show the same two-button prompt; only the message differs,
                    // naming 我的报名, 中标订单, 实施中 or 已完成 as the place to find the order.
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看?", 2047);

                    break;
                case 5:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“中标订单”里找到此订单，是否前往查看?", 2048);

                    break;
                case 6:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“实施中”里找到此订单，是否前往查看?", 2049);
                    break;
                case 7:
                    showDialog("亲，此订单您已报名，可以在“我的订单”中的“已完成”里找到此订单，是否前往查看?", 2050);
                    break;
                case 8:
                    // Posted for code -2, or for role "1001" when the reply says the order is the
                    // user's own; the text comes from Global.dialogsimplePhone.
                    DialogUtils.setAlertDialog(mContext, dialogTitle,
                            Global.dialogsimplePhone, null, null, "确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    break;
                case 9:
                    // Code -6 for roles other than "1001": shows text_content and text_title,
                    // which StartSignUpCallBack stores right after posting this message.
                    showPopwindow();
                    break;
            }
        }

    };
    /**
     * These three reading statuses are filled by NoteStatusCallBack and must all be "1" for
     * setNoteStateJudge to allow sign-up; they are null until that reply arrives.
     */
    private String twelveStatus;// 该工程师是否阅读12分规则
    private String engineerHandbookStatus;// 工程师手册是否阅读;
    private String secretStatus;// 是否阅读保密协议
    /**
     * Share link built by setShareData; shareQQ and shareAppByWechat send whatever it holds, so
     * they depend on an earlier successful getMyShareUrl reply.
     */
    private String getShareUrl = "";
    private PopupWindow popupWindow;
    private Guide guide;
    /**
     * Order shown on this page, from the launching intent or a detail reply. Rendering, sharing,
     * chat and sign-up all read it, so those steps expect it to be loaded first.
     */
    private OrdersAllBean mOrdersAllBean;
    /**
     * Profile fields loaded in onResume; the sign-up paths require all of them non-empty, and
     * isRealname equal to "1", before anything is sent.
     */
    private String domainNameList;
    private String orderRegion;
    private String workLife;
    private String headPortrait;
    private PopupWindow pop;
    private RecyclerView recycler;
    /**
     * Read in initView; sent to load the personal centre data, embedded in the poster's QR link
     * and passed along with the small-program share.
     */
    private String user_id;
    /**
     * Read in initView; detail loads are requested only when it is non-empty, so without a token
     * the page stays unfilled.
     */
    private String access_token;
    /**
     * True when the order has photos; the WeChat small-program share then uses Global.imageShare
     * as cover instead of a screenshot of this screen.
     */
    private boolean flagImage;
    private PopupWindow popoSmallWindow;
    /**
     * Set to this activity at the end of initView; dialogs and preference reads in later steps use
     * it.
     */
    private Context mContext;
    /**
     * Set from the order's red-packet flag; the menu's share entry opens the small-program popup
     * when true and requests a share link otherwise.
     */
    private boolean flagRed;

    /**
     * Binds the views, makes this activity the click listener for the price tips, service-type and
     * actual-amount views, reads the token and user id, then asks PersonnalCenterBiz for personal
     * centre data.
     */
    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = byView(R.id.demand_second_detail_recyclerview);
        // Photos scroll sideways in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTopInfoRl = byView(R.id.demand_second_detail_rl_budget);
        mServiceNameTxt = byView(R.id.demand_second_detail_service_name);
        mServiceBudgetTxt = byView(R.id.demand_second_detail_tv_budget);
        rl_baomingzhong = (ShadowView) byView(R.id.rl_baomingzhong);
        mLookCountTxt = byView(R.id.demand_second_detail_tv_look_count);
        mServiceTimeTxt = byView(R.id.demand_second_service_time);
        mServiceAddressTxt = byView(R.id.demand_second_detail_service_address);
        mDeviceLLContainer = byView(R.id.demand_second_detail_ll_devices);
        mServiceRequirementTxt = byView(R.id.demand_second_detail_service_requirement);
        mDeviceText = byView(R.id.second_detail_device);
        mDeviceTextBei = byView(R.id.second_detail_device_bei);
        mServiceAddressRl = byView(R.id.demand_second_detail_rl_address);

        fact_price = byView(R.id.fact_price);
        rlfact_price = byView(R.id.rlfact_price);

        ImageView demand_second_detail_iv_price_tips = byView(R.id.demand_second_detail_iv_price_tips);
        ImageView zixuan = byView(R.id.zixuan);
        zixuan.setOnClickListener(this);
        fact_price.setOnClickListener(this);
        demand_second_detail_iv_price_tips.setOnClickListener(this);
        baomingzhong = byView(R.id.baomingzhong);
        mPublishTimeTxt = byView(R.id.demand_second_detail_tv_time);
        tv_h5_test = byView(R.id.tv_h5_test);
        iv_show_test_circle = byView(R.id.iv_show_test_circle);
        setTabBackVisible(true);
        setTabBackGround(getResources().getColor(R.color.bg_color_transparent2));

        // Both values come from preferences with a null default; later requests test or send them
        // exactly as read here.
        access_token = ShareUtils.getString(DemandSecondDetailActivity.this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(DemandSecondDetailActivity.this, Global.USER_ID, null);
        mContext = this;
        // The reply arrives in setPersonnalCenterInformation, which stores the real-name status
        // used by setRenzhenDialog.
        PersonnalCenterBiz.personCenterInformationHttpClient2(this, this, user_id);
    }

    /**
     * Two-button prompt: 取消 closes it, 前往 opens MainActivity with from set to
     * GongDanDetailActivity, writes preference flags and finishes this screen.
     */
    public void showDialog(String message, final int handlerNumber) {
        DialogUtils.setAlertDialog(this, dialogTitle, message,
                "取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "前往", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(DemandSecondDetailActivity.this, MainActivity.class);
                        intent.putExtra("from", "GongDanDetailActivity");
                        // from is never null here: the field starts as an empty string and
                        // initDatas replaces a missing extra with one. The MyCollectedActivity
                        // flag is written only for that source, while fromGongDanDetailActivity is
                        // written on every jump.
                        if (from.equals("MyCollectedActivity")) {
                            ShareUtils.setString(DemandSecondDetailActivity.this, "MyCollectedActivity", "1");
                        }
                        ShareUtils.setString(DemandSecondDetailActivity.this, "fromGongDanDetailActivity", "1");
                        startActivity(intent);
                        dialogInterface.dismiss();
                        // Finishing removes this detail from the back stack, so back from
                        // MainActivity does not return here.
                        finish();
                    }
                });
    }

    /**
     * Reloads the profile fields from preferences on every resume, so edits made in
     * PersonInformationActivity count when the user comes back, and refreshes the handbook reading
     * status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        headPortrait = ShareUtils.getString(this, "headPortrait", null);
        nickName = ShareUtils.getString(this, "nickName", null);
        sex = ShareUtils.getString(this, "sex", null);
        isRealname = ShareUtils.getString(this, "isRealname", null);
        workLife = ShareUtils.getString(this, "workLife", null);
        orderRegion = ShareUtils.getString(this, "orderRegion", null);
        domainNameList = ShareUtils.getString(this, "domainNameList", null);
        introduction = ShareUtils.getString(this, "introduction", null);
        // User id comes from the HasLogin preferences, "0" when missing, and is appended to the
        // status URL.
        SharedPreferences preferences = getSharedPreferences("HasLogin", MODE_PRIVATE);
        String id = preferences.getString("id", "0");

        // NoteStatusCallBack fills the three reading statuses checked by setNoteStateJudge; until
        // it succeeds, a sign-up tap only shows the reading prompt.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlNoteBookstatus + id, new NoteStatusCallBack(), true);
    }

    @Override
    protected void onDestroy() {
        // Delayed prompts still queued would show their dialogs on a closed page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Chooses the loading path from the intent's from extra. From DemandDetailActivity the passed
     * bean renders at once and the sign-up bar is hidden; from AllDemandFragment,
     * MyCollectedActivity or chat the bar is shown and the order is fetched. Any other source
     * loads nothing.
     */
    @Override
    protected void initDatas() {

        setTabRightImageIsVisible(true);
        setTabRight2ImageIsVisible(true);//详情暂定
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                from = bundle.getString("from");

                // Normalising to an empty string lets later from.equals calls run without a null
                // check.
                if (TextUtils.isEmpty(from)) {
                    from = "";
                }

                if (from.equals("DemandDetailActivity")) {
                    // The bean arrives serialised under detail; the collect flag decides whether
                    // the favourite toggle is shown.
                    mOrdersAllBean = (OrdersAllBean) bundle.getSerializable("detail");
                    boolean collect = bundle.getBoolean("collect");
                    if (collect) {
                        mTabRight2Image.setVisibility(View.VISIBLE);
                    } else {
                        mTabRight2Image.setVisibility(View.GONE);
                    }

                    rl_baomingzhong.setVisibility(View.GONE);
                    // On this path ticketId comes from getSchId, while isOrNotTakeTicketTips
                    // requests the detail by the bean's getTicketId.
                    ticketId = mOrdersAllBean.getSchId();
                    // Renders the passed bean first; the reply to the following request only
                    // replaces mOrdersAllBean and does not render again.
                    initData2();

                    isOrNotTakeTicketTips();

                } else if (from.equals("AllDemandFragment")) {
                    rl_baomingzhong.setVisibility(View.VISIBLE);
                    ticketId = bundle.getString("ticketId");

                    // Reads profile and role values, then fetches the order; the fetched status
                    // drives the button state in setLoadData.
                    isOrNotTakeTicket();
                } else if (from.equals("MyCollectedActivity")) {
                    rl_baomingzhong.setVisibility(View.VISIBLE);
                    ticketId = bundle.getString("ticketId");

                    isOrNotTakeTicket();
                } else if (from.equals("chat")) {
                    rl_baomingzhong.setVisibility(View.VISIBLE);
                    ticketId = bundle.getString("ticketId");
                    isOrNotTakeTicket();
                }

            }
        }

    }

    /**
     * Requests the detail of the passed-in order by its ticket id, only when a token is present,
     * and lets TicketTipsCallBack swap in the fresher bean that later clicks read.
     */
    private void isOrNotTakeTicketTips() {

        String ticketId = mOrdersAllBean.getTicketId();
        boolean netIsConnect = NetUtils.isOpenNetwork(this);
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put(Global.TICKET_ID, ticketId);
            okHttpUtils.get("https://api.example/ticket/detail?newFlag=1", params, new TicketTipsCallBack(), true);
        }
    }

    /**
     * Loads the sign-up related profile values and the role from preferences, then calls initData
     * to fetch the order.
     */
    private void isOrNotTakeTicket() {
        isRealName = ShareUtils.getString(mContext, Global.ISREALNAME, "");
        sexGet = ShareUtils.getString(mContext, Global.SEX, "");
        emailGet = ShareUtils.getString(mContext, Global.EMAIL, "");
        worklifeGet = ShareUtils.getString(mContext, Global.WORKLIFE, "");
        introductionGet = ShareUtils.getString(mContext, Global.INTRODUCTION, "");
        nickname = ShareUtils.getString(mContext, Global.NICKNAME, "");
        headUrl = ShareUtils.getString(mContext, Global.HEADPORTRAIT, "");

        // mRole is set only on this path, so pages opened from DemandDetailActivity run with a
        // null role.
        mRole = ShareUtils.getString(this, Global.ROLE, null);

        String headPortratitUrl = ShareUtils.getString(this, Global.HEADPORTRAITURL, "");
        String businessLicenceAuditStatus = ShareUtils.getString(this, Global.BUSINESSLICENCEAUDITSTATUS, "");
        String taxRegistrationAuditStatus = ShareUtils.getString(this, Global.TAXREGISTRATIONAUDITSTATUS, "");
        String taxpayerAuditStatus = ShareUtils.getString(this, Global.TAXPAYERAUDITSTATUS, "");
        initData();
    }

    /**
     * Fetches the order detail with the ticket id from the intent extra under Global.TICKET_ID,
     * replacing the value initDatas read; HttpLoadCallBack passes the reply to setLoadData.
     * Without a token nothing is requested and no loading toast appears.
     */
    private void initData() {
        ticketId = getIntent().getStringExtra(Global.TICKET_ID);
        boolean netIsConnect = NetUtils.isOpenNetwork(this);
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put(Global.TICKET_ID, ticketId);
            okHttpUtils.get("https://api.example/ticket/detail?newFlag=1", params, new HttpLoadCallBack(), true);//二期工单详情
        }
    }

    //获取工单二级页面数据的详情
    public void setLoadData(String string) {
        // Parses a detail reply. On success it maps body into mOrdersAllBean, ticks the favourite
        // toggle when isCollected is "1", sets the sign-up button from secondStatus, queues the
        // matching prompt and calls initData2; a failed result shows the server message. Malformed
        // JSON leaves the page unfilled.
        LogUtils.MyAllLogE("//....订单详情response:" + string);
        ToastUtils.dismissLoadingToast();

        if (!StringUtils.isNullOrEmpty(string)) {
            JSONObject jsonObject;
            String result;
            try {
                jsonObject = new JSONObject(string);
                result = jsonObject.optString(Global.RESULT);
                // Success is accepted either from the result field or from a field keyed by
                // Global.SUCCESS that itself holds that value.
                if (Global.SUCCESS.equals(result) || Global.SUCCESS.equals(jsonObject.optString(Global.SUCCESS))) {
                    try {
                        Gson gson = new Gson();
                        mOrdersAllBean = gson.fromJson(jsonObject.optString(Global.BODY), OrdersAllBean.class);
                        String secondStatus = mOrdersAllBean.getSecondStatus();
                        String isCollected = mOrdersAllBean.getIsCollected();
                        if (isCollected != null && mOrdersAllBean.getIsCollected().equals("1")) {
                            mTabRight2Image.setChecked(true);
                        }

                        String isSignedForMe = mOrdersAllBean.getIsSignedForMe();

                        // Statuses not listed below leave the button as laid out; each listed
                        // status sets the button and queues a handler message after
                        // Global.delaytime.
                        if (!StringUtils.isNullOrEmpty(secondStatus)) {
                            switch (secondStatus) {
                                case "STATUS_REGISTRATION":
                                    //1== isSignedForMe：1：我已报名
                                    if ("1".equals(isSignedForMe)) {
                                        // Already signed up: the button stays visible but disabled
                                        // with the text 已报名, and message 2 later offers the jump
                                        // to My Orders.
                                        rl_baomingzhong.setVisibility(View.VISIBLE);
                                        baomingzhong.setOnClickListener(this);
                                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                                        baomingzhong.setEnabled(false);
                                        baomingzhong.setText("已报名");
                                        handler.sendEmptyMessageDelayed(2, Global.delaytime);
                                    } else {
                                        // Only an explicit "0" attaches the click listener here;
                                        // any other value sets none.
                                        if ("0".equals(isSignedForMe)) {
                                            baomingzhong.setOnClickListener(this);
                                        }
                                    }
                                    break;
                                case "已选择":
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));

                                    handler.sendEmptyMessageDelayed(3, Global.delaytime);
                                    break;
                                case "STATUS_SELECTED":
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));

                                    handler.sendEmptyMessageDelayed(2, Global.delaytime);
                                    break;
                                case "STATUS_LOST"://被抢
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setText("已被抢");
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));

                                    handler.sendEmptyMessageDelayed(3, Global.delaytime);
                                    break;
                                // Escrow and agreement stages post message 5, naming 中标订单; the
                                // in-progress stages below post 6 (实施中), and completion posts 7
                                // (已完成).
                                case "等待托管服务费":
                                case "客户生成协议中":
                                case "工程师生成协议中":
                                case "客户确认协议中":
                                case "工程师确认协议中":
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));

                                    handler.sendEmptyMessageDelayed(5, Global.delaytime);
                                    break;

                                case "订单进行中":
                                case "已签到":
                                case "实施中":
                                case "等待验收":
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));

                                    handler.sendEmptyMessageDelayed(6, Global.delaytime);
                                    break;
                                case "完成":
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));

                                    handler.sendEmptyMessageDelayed(7, Global.delaytime);
                                    break;
                                case "STATUS_CANCEL_SIGNUP"://用户撤单的操作 【如果是废除选择状态和用户撤单的状态，需要更新button 像抢单按钮】
                                    //1=== isSignedForMe：1：我已报名
                                    if ("1".equals(isSignedForMe)) {
                                        rl_baomingzhong.setVisibility(View.VISIBLE);
                                        baomingzhong.setOnClickListener(this);
                                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                                        baomingzhong.setEnabled(false);
                                        baomingzhong.setText("已报名");
                                        handler.sendEmptyMessageDelayed(2, Global.delaytime);
                                    } else {
                                        if ("0".equals(isSignedForMe)) {
                                            baomingzhong.setOnClickListener(this);
                                        }
                                    }
                                    break;

                                case "STATUS_ABOLISH_SELECT"://废除选择
                                    baomingzhong.setOnClickListener(null);
                                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                                    handler.sendEmptyMessageDelayed(2, Global.delaytime);
                                    break;
                            }
                        }

                        // Runs for every successful parse, including statuses matched by no case
                        // above.
                        initData2();
                    } catch (JsonSyntaxException e) {
                    }
                } else {
                    // A failed result only shows the server message; the views keep their layout
                    // defaults.
                    ToastUtils.set(mContext, jsonObject.optString(Global.MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the detail views from mOrdersAllBean: red-packet flag and amount, publish age, photos
     * and title-bar icons, name, budget, view count, service time, address, the device or
     * supplement section, the guide overlays and the fee link text.
     */
    private void initData2() {
        if (mOrdersAllBean != null) {

            String redPacketFlag = mOrdersAllBean.getRedPacketFlag();

            if (!TextUtils.isEmpty(redPacketFlag) && redPacketFlag.equals("1")) {
                flagRed = true;
                // setSmallVisible comes from the base class; flagRed also selects the share path
                // in initPopupWindow.
                setSmallVisible(true);
            } else {
                flagRed = false;
                setSmallVisible(false);
            }

            Double redPacketPrice = mOrdersAllBean.getRedPacketPrice();
            if (redPacketPrice != null) {

                // The amount is truncated, not rounded: 12.8 becomes 12元.
                Double redPrice = new Double(redPacketPrice);
                int redMonty = redPrice.intValue();
                setShareMoney(redMonty + "元");
            }


            ticketNo = mOrdersAllBean.getTicketNo();
            // Publish age: under an hour gives minutes, under a day hours, under two days 昨天 plus
            // the time part, otherwise a formatted day. For example, 150000 ms ago gives 2分钟前, and
            // 30 s ago gives 0 minutes, raised to 1. A date in the future (l not above 0) leaves
            // the text untouched.
            if (!TextUtils.isEmpty(mOrdersAllBean.getArrivedMarketDate())) {
                Date date = DateUtils.stringToDateS(mOrdersAllBean.getArrivedMarketDate());
                long time = date.getTime();
                long l = System.currentTimeMillis() - time;

                if (l > 0) {
                    String arrivedMarketDate = mOrdersAllBean.getArrivedMarketDate();
                    if (!TextUtils.isEmpty(arrivedMarketDate)) {
                        if (l < 3600000) {//1小时 60 * 60 * 1000
                            long min = l / 1000 / 60;
                            if (min == 0) {
                                min = 1;
                            }
                            mPublishTimeTxt.setText(min + "分钟前");
                        } else if (l < 86400000) {//24小时 24  * 60 * 60 * 1000
                            long hour = l / 1000 / 60 / 60;
                            if (hour == 0) {
                                hour = 1;
                            }
                            mPublishTimeTxt.setText(hour + "小时前");
                        } else if (l < 172800000) {//48小时内 2 * 24 * 60 * 60 * 1000
                            // Expects a date and a time separated by a space; only the part after
                            // the space is shown.
                            mPublishTimeTxt.setText("昨天" + arrivedMarketDate.split(" ")[1]);
                        } else {
                            String day = DateUtils.formateDateToDay(arrivedMarketDate);
                            mPublishTimeTxt.setText(day);
                        }
                    } else {
                        mPublishTimeTxt.setText("紧急");
                    }
                }
            }

            // No photos: dark title-bar icons and the budget block moved down. With photos: light
            // icons drawn over the picture strip.
            String orderPhoto = mOrdersAllBean.getOrderPhoto();
            if (orderPhoto == null || orderPhoto.equals("")) {
                flagImage = false;
                LogUtils.MyAllLogE("//...orderPhoto3333：");
                mIvBack.setImageResource(R.mipmap.return_back);
                setTabRightImageResource(R.mipmap.order_details_menu);
                mTabRight2Image.setBackgroundResource(R.drawable.checkbox_choose_shoucang);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dip2px(this, 104);
                mTopInfoRl.setLayoutParams(layoutParams);
            } else {
                flagImage = true;
                LogUtils.MyAllLogE("//...orderPhoto111：" + orderPhoto);

                List<String> urls = new ArrayList<>();
                // Photo URLs arrive comma separated, so "a.jpg,b.jpg" gives two pages in the
                // strip.
                if (orderPhoto.contains(",")) {
                    String[] split = orderPhoto.split(",");
                    for (int i = 0; i < split.length; i++) {
                        urls.add(split[i]);
                    }
                } else {
                    urls.add(orderPhoto);
                }
                DemandDetailPictureAdapter demandDetailPictureAdapter = new DemandDetailPictureAdapter(this, urls);
                mRecyclerView.setAdapter(demandDetailPictureAdapter);

                LogUtils.MyAllLogE("//...orderPhoto222：");
                mIvBack.setImageResource(R.mipmap.returnback_bg);
                mTabRight2Image.setBackgroundResource(R.drawable.checkbox_choose_shoucang2);
                setTabRightImageResource(R.mipmap.order_details_menu_bg);

            }
            String serviceName = mOrdersAllBean.getServiceName();
            // Kept for the actual-amount popups, which format them as prices.
            engineerDemanePrice = mOrdersAllBean.getEngineerDemandPrice();
            enterpriseDemandPrice = mOrdersAllBean.getEnterpriseDemandPrice();
            // The shown name replaces 故障维修 with 故障处理; the poster and the WeChat title apply the
            // same substitution.
            if (serviceName != null && serviceName.contains("故障维修")) {
                String replaceService = serviceName.replace("故障维修", "故障处理");
                LogUtils.MyAllLogE("//.......replaceService：" + replaceService);
                mServiceNameTxt.setText(replaceService);
            } else {
                LogUtils.MyAllLogE("//else....serviceName：" + serviceName);
                mServiceNameTxt.setText(serviceName);
            }
            // Budget is padded to two decimals: "300" shows 300.00 and "300.5" shows 300.50, while
            // two or more decimals are kept as given.
            if (!mOrdersAllBean.getTotalprice().toString().contains(".")) {
                mServiceBudgetTxt.setText(mOrdersAllBean.getTotalprice() + ".00");
            } else {
                String substring = mOrdersAllBean.getTotalprice().toString().substring(mOrdersAllBean.getTotalprice().toString().indexOf(".") + 1);
                if (substring.length() == 1) {
                    mServiceBudgetTxt.setText(mOrdersAllBean.getTotalprice() + "0");
                } else {
                    mServiceBudgetTxt.setText(mOrdersAllBean.getTotalprice().toString());

                }
            }
            if (!TextUtils.isEmpty(mOrdersAllBean.getTicketLookNum())) {
                mLookCountTxt.setText("浏览" + mOrdersAllBean.getTicketLookNum());
            } else {
                mLookCountTxt.setText("浏览0");
            }
            // Urgent orders show 紧急 instead of a date; if formatting the service date throws, the
            // raw string is shown.
            if (!TextUtils.isEmpty(mOrdersAllBean.getIsEmergent()) && mOrdersAllBean.getIsEmergent().equals("1")) {
                mServiceTimeTxt.setText("紧急");
            } else {
                try {
                    String day = DateUtils.formateDateToDay(mOrdersAllBean.getServiceDate());
                    mServiceTimeTxt.setText(day);
                } catch (Exception e) {
                    mServiceTimeTxt.setText(mOrdersAllBean.getServiceDate());
                }
            }
            //最终的服务地址
            if (!TextUtils.isEmpty(mOrdersAllBean.getServiceLocation()) && !TextUtils.isEmpty(mOrdersAllBean.getFullAddress())) {
                // Location and full address are joined and every space removed, so "A省 B市" plus
                // "C路 1号" gives "A省B市C路1号"; with no location the address row is hidden.
                mServiceAddressTxt.setText((mOrdersAllBean.getServiceLocation() + mOrdersAllBean.getFullAddress()).replace(" ", ""));
            } else if (!TextUtils.isEmpty(mOrdersAllBean.getServiceLocation())) {
                mServiceAddressTxt.setText(mOrdersAllBean.getServiceLocation().trim().replace(" ", ""));
            } else {
                mServiceAddressRl.setVisibility(View.GONE);
            }
            mServiceRequirementTxt.setText(mOrdersAllBean.getServiceContent());

            // supplementJson picks the second section: devices becomes device cards, else
            // terminalDevice one text line, else supplement training or inspection text, else the
            // section is hidden. Missing keys read as empty strings through optString.
            if (!TextUtils.isEmpty(mOrdersAllBean.getSupplementJson())) {
                try {
                    JSONObject jsonObject = new JSONObject(mOrdersAllBean.getSupplementJson());
                    String device1 = jsonObject.optString("terminalDevice");
                    String device = jsonObject.optString("devices");
                    String supplement = jsonObject.optString("supplement");
                    if (!TextUtils.isEmpty(device)) {//设备//显示设备
                        initDevice(mDeviceLLContainer, device);

                    } else if (!TextUtils.isEmpty(device1)) {//服务要求
                        mDeviceLLContainer.removeAllViews();

                        TextView text = new TextView(this);

                        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        text.setTextColor(ContextCompat.getColor(this, R.color.a));
                        text.setTextSize(14);
                        text.setText(device1);
                        mDeviceLLContainer.addView(text);

                    } else if (!TextUtils.isEmpty(supplement)) {//培训和巡检信息

                        // A supplement with any service type other than 19, 10 or 11 changes
                        // nothing here, leaving the section as laid out.
                        Integer serviceTypeCode = mOrdersAllBean.getServiceTypeCode();

                        // Code 19 relabels the section as 培训内容 and hides the note view beside the
                        // label.
                        if (serviceTypeCode != null && serviceTypeCode == 19) {//培训

                            mDeviceText.setText("培训内容:");
                            mDeviceLLContainer.removeAllViews();

                            TextView text = new TextView(this);
                            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            text.setTextColor(ContextCompat.getColor(this, R.color.a));
                            text.setTextSize(14);
                            text.setText(supplement);
                            mDeviceTextBei.setVisibility(View.GONE);
                            mDeviceLLContainer.addView(text);

                        } else if (mOrdersAllBean.getServiceTypeCode() != null && (mOrdersAllBean.getServiceTypeCode() == 10 || mOrdersAllBean.getServiceTypeCode() == 11)) {//巡检

                            // For codes 10 and 11, a supplement that merely repeats
                            // serviceContent, already shown as the requirement text, hides the
                            // whole section.
                            if (!TextUtils.isEmpty(mOrdersAllBean.getServiceContent()) && supplement.equals(mOrdersAllBean.getServiceContent())) {
                                mDeviceText.setVisibility(View.GONE);
                                mDeviceTextBei.setVisibility(View.GONE);
                                mDeviceLLContainer.setVisibility(View.GONE);
                            } else {
                                mDeviceText.setText("服务内容:");
                                mDeviceLLContainer.removeAllViews();
                                TextView text = new TextView(this);

                                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                text.setTextColor(ContextCompat.getColor(this, R.color.a));
                                text.setTextSize(14);
                                text.setText(supplement);
                                mDeviceLLContainer.addView(text);
                            }
                        }
                    } else {
                        mDeviceText.setVisibility(View.GONE);
                        mDeviceTextBei.setVisibility(View.GONE);
                        mDeviceLLContainer.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {//不显示设备图标
                mDeviceText.setVisibility(View.GONE);
                mDeviceTextBei.setVisibility(View.GONE);
                mDeviceLLContainer.setVisibility(View.GONE);
            }
        }

        // QQ share objects are created again on every render.
        initShareQQ();

        String isHint = mOrdersAllBean.getIsHint();//0不让提示，1让提示
        if (!TextUtils.isEmpty(isHint)) {
            // The guide runs when isHint is "0". Posting defers it until the work currently
            // running on the main thread has finished.
            if (isHint.equals("0")) {
                mTabRight2Image.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView2();
                    }
                });
            }
        }

        String haveTax = mOrdersAllBean.getHaveTax();
        if (!TextUtils.isEmpty(haveTax) && haveTax.equals("1")) {//1有税改为相关费用说明否则还显示查看实收金额
            fact_price.setText("相关费用说明");
        } else {
            fact_price.setText("查看实收金额");
        }
    }

    /**
     * Creates the QQ callback and Tencent instance that shareQQ uses, so shareQQ needs this to
     * have run first.
     */
    private void initShareQQ() {
        mIUiListener = new MyIUiListener();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * Requests a share link for ticketNo when the network is up; HttpShareCallBack passes the
     * reply to setShareData. With no network nothing happens and no message is shown.
     */
    public void getMyShareUrl() {

        String url = "https://api.example/server/shareTicket/generateOrderTemplet";
        boolean netIsConnect = NetUtils.isOpenNetwork(this);
        if (netIsConnect) {
            String token = ShareUtils.getString(AllApplication.context, Global.ACCESS_TOKEN, null);

            ToastUtils.showLoadingToast(this);
            LogUtils.MyAllLogE("///工单详情二getMyShareUrl...url:" + url);

            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put("ticketNo", ticketNo);
            params.put("ysapp", "engineer");
            okHttpUtils.get(url, params, new HttpShareCallBack(), true);
        }
    }

    /**
     * On a success result builds getShareUrl from body plus ?ysapp=engineer and hands the service
     * name and link to MyShareBiz; other results show the server message as a dialog toast.
     */
    public void setShareData(String string) {
        ToastUtils.dismissLoadingToast();
        LogUtils.MyAllLogE("///response。。。。。。。response:" + string);

        try {
            JSONObject jsonObject = new JSONObject(string);
            String result = jsonObject.optString(Global.RESULT);
            String message = jsonObject.optString(Global.MESSAGE);
            body = jsonObject.optString(Global.BODY);
            LogUtils.MyAllLogE("///详情的：" + "result：" + result + "message:" + message);

            if (result.equals("success")) {
                getShareUrl = body + "?ysapp=engineer";
                String monty = "";
                // For a price such as "300.00" the integer part "300" is cut out here.
                String totalprice = mOrdersAllBean.getTotalprice().toString();
                if (totalprice != null && totalprice.contains(".")) {
                    monty = mOrdersAllBean.getTotalprice().toString().substring(0, mOrdersAllBean.getTotalprice().toString().indexOf("."));
                }

                GetTokenUtils.getTokenShare(mOrdersAllBean.getTicketId());

                MyShareBiz.setShareContentZiXuan(this, mOrdersAllBean.getServiceName(), getShareUrl);
            } else {
                ToastUtils.showDialogToast(this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_demand_second_detail;
    }

    /**
     * Dispatches clicks from this screen and from views inside its popups that register the
     * activity as listener, such as rl_weixin, rl_circle and the share sheet ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.alltitle_backTo:
                finish();
                break;

            case R.id.demand_second_detail_iv_price_tips:
                showDialogPriceTips();
                break;
            case R.id.baomingzhong:
                //个人信息完善后才能报名
                if (TextUtils.isEmpty(headPortrait) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(isRealname) || !isRealname.equals("1") ||
                        TextUtils.isEmpty(workLife) || TextUtils.isEmpty(orderRegion) || TextUtils.isEmpty(domainNameList) || TextUtils.isEmpty(introduction)) {
                    // setRenzhenDialog explains what is missing; with real-name status 3 or 2 it
                    // adds a more specific dialog.
                    setRenzhenDialog();
                    return;
                }

                // Sign-up gate order: profile complete, handbook statuses read, then either
                // straight to the fee popup or, for isRegister "0" with jumpType "4", the
                // account-opening popup first. After HttpCloud succeeds, registerHttpSuccess skips
                // that popup for the rest of this screen's life.
                String jumpType = mOrdersAllBean.getJumpType();
                String isRegister = mOrdersAllBean.getIsRegister();
                boolean b = setNoteStateJudge();
                if (!b) {
                    return;
                }
                if (registerHttpSuccess) {
                    setToBaoMing();
                } else {
                    if (!TextUtils.isEmpty(isRegister) && isRegister.equals("0")) {
                        if (!TextUtils.isEmpty(jumpType) && jumpType.equals("4")) {
                            setWithDrawalPopWin();
                        } else {
                            setToBaoMing();
                        }
                    } else {
                        setToBaoMing();
                    }
                }

                break;
            case R.id.zixuan:
                DialogUtils.setAlertDialog1(mContext, "<h5>服务类型说明</h5>", "<font  color=\"#111111\"><big>神行<b>自选</b>服务</big></font><br /><br /><font color='#333333'>1、平台客户订单,工程师与客户直接对接<br />2、服务完成后七个工作日支付报酬<br />3、所得报酬=订单金额-个人所得税-平台管理费</font><br /><br /><font color='#111111'><big>神行<b>优选</b>服务</big></font><br /><br />1、示例科技自营订单,工程师与示例科技对接<br />2、服务完成后七个工作日支付报酬<br />3、示例科技已预扣除个人所得税和平台管理费，订单金额即所得报酬", null, null, "朕知道了", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.fact_price:
                String text = fact_price.getText().toString();
                // The label chosen in initData2 selects the popup: 查看实收金额 opens the fee
                // explanation, in its newer form when revenueFlag is "1", and the other label
                // opens setNewExplain.
                if (text.trim().equals("查看实收金额")) {
                    String revenueFlag = mOrdersAllBean.getRevenueFlag();
                    if (!TextUtils.isEmpty(revenueFlag) && revenueFlag.equals("1")) {
                        setNewServiceTypeExplain();
                    } else {
                        setServiceTypeExplain();
                    }
                } else {
                    setNewExplain();
                }
                break;

            case R.id.menu_flow:

                initPopupWindow();
                break;

            case R.id.menu_shoucang:
                // isChecked reports the state after the tap, so checked sends "1" to add and
                // unchecked sends "0" to remove.
                boolean checkedCollect = mTabRight2Image.isChecked();
                if (checkedCollect) {
                    addCollectStatus("1");
                } else {
                    addCollectStatus("0");
                }
                break;
            case R.id.rl_circle:
                setShareHttpPicture();
                break;
            case R.id.rl_small_bg:
                LogUtils.MyAllLogE("//....点击了分享小程序");
                setPopSmallProgram();
                break;
            case R.id.rl_weixin:
                // Builds the small-program title as name, newline, ¥ and the formatted price, with
                // the same 故障维修 substitution as the page.
                String serviceNameCircle = mOrdersAllBean.getServiceName();
                String totalpriceCircle = mOrdersAllBean.getTotalprice();
                if (serviceNameCircle != null && serviceNameCircle.contains("故障维修")) {
                    String replaceService = serviceNameCircle.replace("故障维修", "故障处理");
                    LogUtils.MyAllLogE("//.......strTitle：" + replaceService);
                    serviceNameCircle = replaceService;
                }
                String strTitle = serviceNameCircle + "\n¥" + DecimalUtils.setTextFormat(totalpriceCircle);
                LogUtils.MyALLLogE("获取的strTitle：" + strTitle);
                // Orders with photos share Global.imageShare; otherwise a screenshot of this
                // screen becomes the cover image.
                if (flagImage) {
                    MyShareBiz.setSmallProgram(this,
                            strTitle,
                            "",
                            "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo",
                            Global.imageShare,
                            user_id,
                            "2",
                            mOrdersAllBean.getTicketId());
                } else {
                    Bitmap takeScreenShot = ImgUtils.takeScreenShot(this);
                    MyShareBiz.setSmallProgram(this,
                            strTitle,
                            "",
                            "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo",
                            takeScreenShot,
                            user_id,
                            "2",
                            mOrdersAllBean.getTicketId());
                }
                break;
            case R.id.shareapp_cancel:
                dispopwindow();
                break;
            // Scene 0 sends to a WeChat chat and scene 1 to moments; both also close the share
            // sheet.
            case R.id.shareapp_ll_friend:
                shareAppByWechat(0);
                dispopwindow();
                break;
            case R.id.shareapp_ll_moments:
                shareAppByWechat(1);
                dispopwindow();
                break;
            default:
        }

    }

    /**
     * Builds the share poster locally when the server returns none: inflates view_small_circle off
     * screen, fills it like initData2, adds a QR code, lays it out at screen size, renders it to a
     * bitmap and hands it to MyShareBiz.setImageCircleShare.
     */
    private void setShareCircle() {
        ViewToImageUtils takeViewToImageUtils = new ViewToImageUtils();
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        View bigView = LayoutInflater.from(this).inflate(R.layout.view_small_circle, null, false);

        TextView tv_circle_service_name = (TextView) bigView.findViewById(R.id.tv_circle_service_name);
        TextView tv_circle_service_money = (TextView) bigView.findViewById(R.id.tv_circle_service_money);
        TextView tv_circle_time = (TextView) bigView.findViewById(R.id.tv_circle_time);
        TextView tv_circle_place = (TextView) bigView.findViewById(R.id.tv_circle_place);
        TextView tv_circle_service_require = (TextView) bigView.findViewById(R.id.tv_circle_service_require);
        LinearLayout ll_circle_equipment = (LinearLayout) bigView.findViewById(R.id.ll_circle_equipment);
        LinearLayout ll_circle_detail_devices = (LinearLayout) bigView.findViewById(R.id.ll_circle_detail_devices);

        TextView tv_circle_shebei = (TextView) bigView.findViewById(R.id.tv_circle_shebei);
        TextView tv_circle_shebei_space = (TextView) bigView.findViewById(R.id.tv_circle_shebei_space);
        View line_circle_shebei = bigView.findViewById(R.id.line_circle_shebei);
        final ImageView iv_code_circle = (ImageView) bigView.findViewById(R.id.iv_circle_code);
        Bitmap defaultImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.iv_qrcode)).getBitmap();
        Matrix matrix = new Matrix();
        // Scales the default QR drawable to 60 by 60 pixels; a 120-pixel image, for example, uses
        // factor 0.5 on each axis.
        matrix.setScale(60.0f / defaultImage.getWidth(), 60.0f / defaultImage.getHeight());
        final Bitmap map = Bitmap.createBitmap(defaultImage, 0, 0,
                defaultImage.getWidth(), defaultImage.getHeight(),
                matrix, false);
        try {

            // The QR content joins the user id, the constant 2 and the ticket id into one link; a
            // WriterException is only printed, and the code image is then not set.
            iv_code_circle.setImageBitmap(ImgUtils.cretaeBitmap(this, "https://api.example/" + user_id + "/" + 2 + "/" + mOrdersAllBean.getTicketId() + "/1", map));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        String serviceNameCircle = mOrdersAllBean.getServiceName();
        if (serviceNameCircle != null && serviceNameCircle.contains("故障维修")) {
            String replaceService = serviceNameCircle.replace("故障维修", "故障处理");
            LogUtils.MyAllLogE("//.......replaceService：" + replaceService);
            tv_circle_service_name.setText(replaceService);
        } else {
            LogUtils.MyAllLogE("//else....serviceNameCircle：" + serviceNameCircle);
            tv_circle_service_name.setText(serviceNameCircle);
        }
        // Same two-decimal padding as the budget on the page.
        if (!mOrdersAllBean.getTotalprice().toString().contains(".")) {
            tv_circle_service_money.setText(mOrdersAllBean.getTotalprice() + ".00");
        } else {
            String substring = mOrdersAllBean.getTotalprice().toString().substring(mOrdersAllBean.getTotalprice().toString().indexOf(".") + 1);
            if (substring.length() == 1) {
                tv_circle_service_money.setText(mOrdersAllBean.getTotalprice() + "0");
            } else {
                tv_circle_service_money.setText(mOrdersAllBean.getTotalprice().toString());

            }
        }
        if (!TextUtils.isEmpty(mOrdersAllBean.getIsEmergent()) && mOrdersAllBean.getIsEmergent().equals("1")) {
            tv_circle_time.setText("紧急");
        } else {
            try {
                String day = DateUtils.formateDateToDay(mOrdersAllBean.getServiceDate());
                tv_circle_time.setText(day);
            } catch (Exception e) {
                tv_circle_time.setText(mOrdersAllBean.getServiceDate());
            }
        }
        //最终的服务地址
        if (!TextUtils.isEmpty(mOrdersAllBean.getServiceLocation()) && !TextUtils.isEmpty(mOrdersAllBean.getFullAddress())) {
            tv_circle_place.setText((mOrdersAllBean.getServiceLocation() + mOrdersAllBean.getFullAddress()).replace(" ", ""));
        } else if (!TextUtils.isEmpty(mOrdersAllBean.getServiceLocation())) {
            tv_circle_place.setText(mOrdersAllBean.getServiceLocation().trim().replace(" ", ""));
        }
        //服务要求
        if (!TextUtils.isEmpty(mOrdersAllBean.getSupplementJson())) {
            try {
                JSONObject jsonObject = new JSONObject(mOrdersAllBean.getSupplementJson());
                String device1 = jsonObject.optString("terminalDevice");
                String device = jsonObject.optString("devices");
                String supplement = jsonObject.optString("supplement");
                if (!TextUtils.isEmpty(device)) {//设备//显示设备
                    initDeviceCircle(ll_circle_detail_devices, device);

                } else if (!TextUtils.isEmpty(device1)) {//服务要求
                    ll_circle_detail_devices.removeAllViews();

                    TextView text = new TextView(this);

                    text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    text.setTextColor(ContextCompat.getColor(this, R.color.a));
                    text.setTextSize(14);
                    text.setText(device1);
                    ll_circle_detail_devices.addView(text);

                } else if (!TextUtils.isEmpty(supplement)) {//培训和巡检信息

                    Integer serviceTypeCode = mOrdersAllBean.getServiceTypeCode();

                    if (serviceTypeCode != null && serviceTypeCode == 19) {//培训

                        tv_circle_shebei.setText("培训内容:");
                        ll_circle_detail_devices.removeAllViews();

                        TextView text = new TextView(this);
                        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        text.setTextColor(ContextCompat.getColor(this, R.color.a));
                        text.setTextSize(14);
                        text.setText(supplement);
                        tv_circle_shebei_space.setVisibility(View.GONE);
                        ll_circle_detail_devices.addView(text);

                    } else if (mOrdersAllBean.getServiceTypeCode() != null && (mOrdersAllBean.getServiceTypeCode() == 10 || mOrdersAllBean.getServiceTypeCode() == 11)) {//巡检

                        if (!TextUtils.isEmpty(mOrdersAllBean.getServiceContent()) && supplement.equals(mOrdersAllBean.getServiceContent())) {
                            ll_circle_equipment.setVisibility(View.GONE);
                            line_circle_shebei.setVisibility(View.GONE);
                            tv_circle_shebei.setVisibility(View.GONE);
                            tv_circle_shebei_space.setVisibility(View.GONE);
                            ll_circle_detail_devices.setVisibility(View.GONE);
                        } else {
                            tv_circle_shebei.setText("服务内容:");
                            ll_circle_detail_devices.removeAllViews();
                            TextView text = new TextView(this);

                            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            text.setTextColor(ContextCompat.getColor(this, R.color.a));
                            text.setTextSize(14);
                            text.setText(supplement);
                            ll_circle_detail_devices.addView(text);
                        }
                    }
                } else {
                    ll_circle_equipment.setVisibility(View.GONE);
                    line_circle_shebei.setVisibility(View.GONE);
                    tv_circle_shebei.setVisibility(View.GONE);
                    tv_circle_shebei_space.setVisibility(View.GONE);
                    ll_circle_detail_devices.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {//不显示设备图标
            ll_circle_equipment.setVisibility(View.GONE);
            line_circle_shebei.setVisibility(View.GONE);
            tv_circle_shebei.setVisibility(View.GONE);
            tv_circle_shebei_space.setVisibility(View.GONE);
            ll_circle_detail_devices.setVisibility(View.GONE);
        }

        tv_circle_service_require.setText(mOrdersAllBean.getServiceContent());

        // The poster view was only inflated, never attached, so it is laid out at the screen size
        // before being drawn into a bitmap.
        takeViewToImageUtils.layoutView(bigView, width, height);
        Bitmap bitmapFromView = takeViewToImageUtils.loadBitmapFromView(bigView);

        MyShareBiz.setImageCircleShare(DemandSecondDetailActivity.this, bitmapFromView, mOrdersAllBean.getTicketId());
    }

    /**
     * Asks the server for a ready-made share picture for ticketId; SharePicCallBack shares it, or
     * falls back to setShareCircle when the body is empty.
     */
    private void setShareHttpPicture() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("platFormSourceFlag", "2");
        params.put("ticketId", ticketId);
        okHttpUtils.get("https://api.example/v3/applet/picture/share", params, new SharePicCallBack(), true);
    }

    //分享
    public void setPopSmallProgram() {
        // Share chooser popup. Its width is the screen minus 44 dp on each side, so if 44 dp
        // converts to 132 px a 1080 px screen gives 816 px. While it is open Global.popWinShow is
        // true and the window is dimmed to 0.5.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwin_small_program, null);
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int dip44 = DensityUtil.dip2px(this, 44);
        int w = width - dip44 * 2;
        // Created focusable, so it takes touches and key presses while shown.
        popoSmallWindow = new PopupWindow(contentView, w, WindowManager.LayoutParams.WRAP_CONTENT, true);

        ImageView iv_share_delete = (ImageView) contentView.findViewById(R.id.iv_share_delete);
        TextView tv_share_content = (TextView) contentView.findViewById(R.id.tv_share_content);


        RelativeLayout rl_weixin = (RelativeLayout) contentView.findViewById(R.id.rl_weixin);
        RelativeLayout rl_circle = (RelativeLayout) contentView.findViewById(R.id.rl_circle);
        String dialogHintToShare = mOrdersAllBean.getShareHint();
        if (!TextUtils.isEmpty(dialogHintToShare)) {
            // shareHint arrives as HTML and replaces the layout's hint text only when present.
            tv_share_content.setText(Html.fromHtml(dialogHintToShare));
        }

        rl_weixin.setOnClickListener(this);
        rl_circle.setOnClickListener(this);

        Integer shareWay = mOrdersAllBean.getShareWay();
        // shareWay 1 hides the moments option and leaves only the small-program entry.
        if (shareWay != null && shareWay == 1) {
            rl_circle.setVisibility(View.GONE);
        } else {
            rl_circle.setVisibility(View.VISIBLE);
        }

        iv_share_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popoSmallWindow.dismiss();
                Global.popWinShow = false;
                backgroundAlpha(1f);
            }
        });

        // A background drawable is set so that outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popoSmallWindow.setBackgroundDrawable(dw);
        popoSmallWindow.setOutsideTouchable(true);
        popoSmallWindow.setTouchable(true);
        backgroundAlpha(0.5f);
        popoSmallWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popoSmallWindow.dismiss();
                Global.popWinShow = false;
                backgroundAlpha(1f);
            }
        });
        // Shown centred, shifted 10 dp sideways.
        int margin = com.loopeer.shadow.DensityUtil.dip2px(this, 10);
        popoSmallWindow.showAtLocation(contentView, Gravity.CENTER, margin, 0);
        Global.popWinShow = true;

    }

    /**
     * Always shows the finish-your-profile dialog, whose second button opens
     * PersonInformationActivity. Status 3 then adds a failed-verification dialog and status 2 an
     * under-review dialog; their detail buttons open custom URIs through ACTION_VIEW.
     */
    private void setRenzhenDialog() {
        DialogUtils.setAlertDialog(this, "温馨提示",
                "请完善个人信息再进行抢单～\n请到“个人中心”的“个人信息”界面完善个人信息。", "取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                }, "去完善信息", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri uri1 = Uri.parse("zixuan://renzheng");
                        Intent intent1 = new Intent(DemandSecondDetailActivity.this, PersonInformationActivity.class);
                        startActivity(intent1);
                        dialogInterface.dismiss();

                    }
                });

        if (renzhen == 3) {//实名失败
            DialogUtils.setAlertDialog(this, "",
                    "您的实名认证失败，不能报名!", "关闭", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    }, "查看详情", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Uri uri = Uri.parse("zixuan://renzhengshibai");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            dialogInterface.dismiss();

                        }
                    });


        }
        if (renzhen == 2) {//审核中
            DialogUtils.setAlertDialog(this, "",
                    "您的实名认证正在审核中，不能报名!", "关闭", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    }, "查看详情", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Uri uri = Uri.parse("zixuan://shenhezhong");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            dialogInterface.dismiss();

                        }
                    });

        }

    }

    //点击添加去除
    private void addCollectStatus(final String collectStatus) {
        // Saves the status before the request so CollectCallBack can word its toast; the ticket is
        // sent as ticketIds with platformSourceFlag 1.
        mCollectStatus = collectStatus;
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("ticketIds", ticketId);
        params.put("collectStatus", collectStatus);
        params.put("platformSourceFlag", "1");
        okHttpUtils.get("https://api.example/engineer/demandCollect/save", params, new CollectCallBack(), true);
    }

    /**
     * 点击抢单
     *
     * @param url
     */
    private void startSignUp(String url) {
        // The value from getIsRefused is sent as referrerId, and only when non-empty. The
        // parameters are posted with postTokenType, and StartSignUpCallBack handles the reply.
        String referrerId = mOrdersAllBean.getIsRefused();

        LogUtils.MyALLLogE("报名。获取的referrerId：" + referrerId);
        Map<String, Object> params = new HashMap<>();
        params.put(Global.TICKET_ID, ticketId);
        if (!TextUtils.isEmpty(referrerId)) {
            params.put("referrerId", referrerId);
        }
        new JSONObject(params);
        OkHttpUtils.getInstance(this).postTokenType(url, params, new StartSignUpCallBack());
    }

    /**
     * Reports QQ share outcomes as dialog toasts; warnings are ignored.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "分享成功");
        }
        @Override
        public void onError(UiError uiError) {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "分享取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * Shares getShareUrl to QQ with a fixed title and summary, req_type 1 passed as given. The
     * call runs on the UI thread and needs mTencent from initShareQQ.
     */
    private void shareQQ() {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "神行工程师，中国专业IT技术共享平台");//要分享的标题
        params.putString("summary", "点击进入下载APP");//要分享的摘要
        params.putString("targetUrl", getShareUrl);//要分享的内容跳转链接
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(DemandSecondDetailActivity.this, params, mIUiListener);
            }
        });
    }

    /**
     * Makes a request id by appending the current time in milliseconds to the type, or uses the
     * time alone for a null type.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends getShareUrl as a web page with a fixed title and summary, flag becoming the scene. The
     * icon is scaled to THUMB_SIZE and the unscaled bitmap is recycled once the copy exists; the
     * request goes through the API object held statically by MainActivity.
     */
    private void shareAppByWechat(final int flag) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getShareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "神行工程师，中国专业IT技术共享平台";//要分享的标题
        msg.description = "点击进入下载APP";//要分享的摘要
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.shenzhoubbicon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag;

        MainActivity.api.sendReq(req);

    }

    /**
     * Single-button tips dialog whose title and text come from string resources.
     */
    private void showDialogPriceTips() {
        DialogUtils.showDialog(this, R.string.wram_tips_no_colon, R.string.wram_tips_content, "",
                "我知道了", null, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * 每三行（品牌、型号、数量）组成一条设备
     */
    protected void initDevice(LinearLayout container, String plan) {
        // For example, 7 lines give 7 / 3 = 2 cards and the seventh line is dropped. index % 3
        // picks brand, model or quantity; a line carrying its label shows everything after the
        // first colon, so "品牌：ABC" shows ABC, with the ASCII colon looked up before the full-width
        // one. The divider is hidden on the last card.
        if (plan != null) {
            String[] lines = plan.split("\n");
            container.removeAllViews();
            int next;
            for (int row = 0; row < lines.length / 3; row = next) {
                View itemView = View.inflate(this, R.layout.equipment_item, null);
                TextView brandTV = (TextView) itemView.findViewById(R.id.equipment_brandTV);
                TextView versionTV = (TextView) itemView.findViewById(R.id.equipment_versionTV);
                TextView numberTV = (TextView) itemView.findViewById(R.id.equipment_numberTV);
                View stopView = itemView.findViewById(R.id.equipment_item_stop);
                int index = row * 3;
                // The inner loop covers indexes row*3 to row*3+2; next is set inside it and
                // becomes the outer loop's step.
                while (true) {
                    next = row + 1;
                    if (index >= next * 3) {
                        break;
                    }
                    int column = index % 3;
                    if (column == 0) {
                        if (!lines[index].contains("品牌:") && !lines[index].contains("品牌：")) {
                            brandTV.setText(lines[index]);
                        } else {
                            int colon = lines[index].contains(":") ? lines[index].indexOf(":")
                                    : lines[index].contains("：") ? lines[index].indexOf("：") : 0;
                            brandTV.setText(lines[index].substring(colon + 1, lines[index].length()));
                        }
                    } else if (column == 1) {
                        if (!lines[index].contains("型号:") && !lines[index].contains("型号：")) {
                            versionTV.setText(lines[index]);
                        } else {
                            int colon = lines[index].contains(":") ? lines[index].indexOf(":")
                                    : lines[index].contains("：") ? lines[index].indexOf("：") : 0;
                            versionTV.setText(lines[index].substring(colon + 1, lines[index].length()));
                        }
                    } else if (column == 2) {
                        if (!lines[index].contains("数量:") && !lines[index].contains("数量：")) {
                            numberTV.setText(lines[index]);
                        } else {
                            int colon = lines[index].contains(":") ? lines[index].indexOf(":")
                                    : lines[index].contains("：") ? lines[index].indexOf("：") : 0;
                            numberTV.setText(lines[index].substring(colon + 1, lines[index].length()));
                        }
                    }
                    index++;
                }
                if (row == lines.length / 3 - 1) {
                    stopView.setVisibility(View.GONE);
                } else {
                    stopView.setVisibility(View.VISIBLE);
                }
                container.addView(itemView);
            }
        }
    }

    /**
     * Same parsing as initDevice, but inflates the poster's card layout and paints each card with
     * the circle_bg colour.
     */
    protected void initDeviceCircle(LinearLayout container, String plan) {
        if (plan != null) {
            String[] lines = plan.split("\n");
            container.removeAllViews();
            int next;
            for (int row = 0; row < lines.length / 3; row = next) {
                View itemView = View.inflate(this, R.layout.equipment_item_circle, null);
                itemView.setBackgroundColor(getResources().getColor(R.color.circle_bg));
                TextView brandTV = (TextView) itemView.findViewById(R.id.equipment_brandTV);
                TextView versionTV = (TextView) itemView.findViewById(R.id.equipment_versionTV);
                TextView numberTV = (TextView) itemView.findViewById(R.id.equipment_numberTV);
                View stopView = itemView.findViewById(R.id.equipment_item_stop);
                int index = row * 3;
                while (true) {
                    next = row + 1;
                    if (index >= next * 3) {
                        break;
                    }
                    int column = index % 3;
                    if (column == 0) {
                        if (!lines[index].contains("品牌:") && !lines[index].contains("品牌：")) {
                            brandTV.setText(lines[index]);
                        } else {
                            int colon = lines[index].contains(":") ? lines[index].indexOf(":")
                                    : lines[index].contains("：") ? lines[index].indexOf("：") : 0;
                            brandTV.setText(lines[index].substring(colon + 1, lines[index].length()));
                        }
                    } else if (column == 1) {
                        if (!lines[index].contains("型号:") && !lines[index].contains("型号：")) {
                            versionTV.setText(lines[index]);
                        } else {
                            int colon = lines[index].contains(":") ? lines[index].indexOf(":")
                                    : lines[index].contains("：") ? lines[index].indexOf("：") : 0;
                            versionTV.setText(lines[index].substring(colon + 1, lines[index].length()));
                        }
                    } else if (column == 2) {
                        if (!lines[index].contains("数量:") && !lines[index].contains("数量：")) {
                            numberTV.setText(lines[index]);
                        } else {
                            int colon = lines[index].contains(":") ? lines[index].indexOf(":")
                                    : lines[index].contains("：") ? lines[index].indexOf("：") : 0;
                            numberTV.setText(lines[index].substring(colon + 1, lines[index].length()));
                        }
                    }
                    index++;
                }
                if (row == lines.length / 3 - 1) {
                    stopView.setVisibility(View.GONE);
                } else {
                    stopView.setVisibility(View.VISIBLE);
                }
                container.addView(itemView);
            }
        }
    }

    @Override
    public void setPersonnalCenterInformation(EngineerInfo engineerInfo) {
        // Stores the personal centre data and parses its real-name flag into renzhen; the flag is
        // expected to be a numeric string for Integer.parseInt.
        if (engineerInfo != null) {
            engineerBean = engineerInfo;
            String isRealname = engineerInfo.getIsRealname();
            if (isRealname != null && !TextUtils.isEmpty(isRealname)) {
                renzhen = Integer.parseInt(isRealname);
            }
        }
    }

    /**
     * Fee explanation popup: fixed HTML notes, the engineer and enterprise prices from initData2,
     * width 75% of the screen (1080 px gives 810 px) and a dimmed window. The popup is a local
     * variable, so setLinkClickable cannot close it.
     */
    public void setServiceTypeExplain() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_zixuan_factprice, null);
        final PopupWindow needPhotopop = new PopupWindow();
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView personal_price = (TextView) contentView.findViewById(R.id.personal_price);
        TextView company_price = (TextView) contentView.findViewById(R.id.company_price);
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        tv1.setText(Html.fromHtml("2、平台仅收取<font color='#FF0000'>6%</font>的管理费，用于平台维护和升级，为您提供更好的服务。"));
        tv2.setText(Html.fromHtml("3、根据国家相关的税法规定，个人偶然所得<font color='#FF0000'>超过800元</font>部分需要交纳<font color='#FF0000'>20%</font>的税，" +
                "并要求平台强制代收代缴。做为守法的公民和企业，需要遵守国家的法律法规。"));
        tv3.setText(Html.fromHtml("2、服务商(企业)无需缴纳个人所得税，但需要开具<font color='#FF0000'>服务类增值税票</font>给平台。"));
        // Prices are padded like the budget: "99" shows ￥99.00 and "99.5" shows ￥99.50; an empty
        // price leaves the view as laid out.
        if (!TextUtils.isEmpty(engineerDemanePrice)) {
            if (!engineerDemanePrice.contains(".")) {
                personal_price.setText("￥" + engineerDemanePrice + ".00");
            } else {
                String substring = engineerDemanePrice.substring(engineerDemanePrice.indexOf(".") + 1);
                if (substring.length() == 1) {//0.1
                    personal_price.setText("￥" + engineerDemanePrice + "0");

                } else {
                    personal_price.setText("￥" + engineerDemanePrice);
                }
            }
        }
        if (!TextUtils.isEmpty(enterpriseDemandPrice)) {
            if (!enterpriseDemandPrice.contains(".")) {
                company_price.setText("￥" + enterpriseDemandPrice + ".00");
            } else {
                String substring = enterpriseDemandPrice.substring(enterpriseDemandPrice.indexOf(".") + 1);
                if (substring.length() == 1) {//0.1
                    company_price.setText("￥" + enterpriseDemandPrice + "0");

                } else {
                    company_price.setText("￥" + enterpriseDemandPrice);
                }
            }
        }


        // 取得屏幕的高宽
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        int side = (int) (width * 0.75);
        needPhotopop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(side);
        TextView tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.popWinShow = false;
                needPhotopop.dismiss();
            }
        });
        needPhotopop.setContentView(contentView);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        needPhotopop.setBackgroundDrawable(dw);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        Global.popWinShow = true;
        // The listener restores full alpha and clears Global.popWinShow on any dismissal,
        // including outside touches.
        needPhotopop.setOnDismissListener(new DemandSecondDetailActivity.popupDismissListener());

    }

    /**
     * Same popup as setServiceTypeExplain, but the tax note is built as spans so its (查看) part
     * opens ShenmaClauseContentActivity.
     */
    public void setNewServiceTypeExplain() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_zixuan_factprice, null);
        final PopupWindow needPhotopop = new PopupWindow();
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView personal_price = (TextView) contentView.findViewById(R.id.personal_price);
        TextView company_price = (TextView) contentView.findViewById(R.id.company_price);
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        tv1.setText(Html.fromHtml("2、平台仅收取<font color='#FF0000'>6%</font>的管理费，用于平台维护和升级，为您提供更好的服务。"));
        // Span offsets index into this exact text: 18 to 24 is 超过800元, 28 to 35 is 16%-25%, and 37
        // to 41 is (查看). Editing the sentence means recomputing them.
        String string = "3、国家相关的税法规定，个人偶然所得超过800元需要交纳16%-25%的税(查看)，同时强制要求平台代收代缴。";
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder();
        clickableHtmlBuilder.append(string);
        ClickableSpan clickableSpan = new ClickableSpanNoUnderline() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DemandSecondDetailActivity.this, ShenmaClauseContentActivity.class);
                intent.putExtra("webview_Tag", "watch");
                startActivity(intent);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv2.setText(clickableHtmlBuilder);
        clickableHtmlBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.l)), 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableHtmlBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h_main_color)), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableHtmlBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h_main_color)), 28, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText comes after the colour spans and the movement method are in place and
        // is what the view ends up showing; LinkMovementMethod is what lets the span receive taps.
        tv2.setText(clickableHtmlBuilder);

        tv3.setText(Html.fromHtml("2、服务商(企业)无需缴纳个人所得税，但需要开具<font color='#FF0000'>服务类增值税票</font>给平台。"));
        if (!TextUtils.isEmpty(engineerDemanePrice)) {
            if (!engineerDemanePrice.contains(".")) {
                personal_price.setText("￥" + engineerDemanePrice + ".00");
            } else {
                String substring = engineerDemanePrice.substring(engineerDemanePrice.indexOf(".") + 1);
                if (substring.length() == 1) {//0.1
                    personal_price.setText("￥" + engineerDemanePrice + "0");

                } else {
                    personal_price.setText("￥" + engineerDemanePrice);
                }
            }
        }
        if (!TextUtils.isEmpty(enterpriseDemandPrice)) {
            if (!enterpriseDemandPrice.contains(".")) {
                company_price.setText("￥" + enterpriseDemandPrice + ".00");
            } else {
                String substring = enterpriseDemandPrice.substring(enterpriseDemandPrice.indexOf(".") + 1);
                if (substring.length() == 1) {//0.1
                    company_price.setText("￥" + enterpriseDemandPrice + "0");

                } else {
                    company_price.setText("￥" + enterpriseDemandPrice);
                }
            }
        }


        // 取得屏幕的高宽
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        int side = (int) (width * 0.75);
        needPhotopop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(side);
        TextView tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.popWinShow = false;
                needPhotopop.dismiss();
            }
        });
        needPhotopop.setContentView(contentView);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        needPhotopop.setBackgroundDrawable(dw);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        Global.popWinShow = true;
        needPhotopop.setOnDismissListener(new DemandSecondDetailActivity.popupDismissListener());

    }

    /**
     * Fee notice shown before sign-up. msg and the server's optional title and button texts go
     * through getClickableHtml, so custom tags and links work. Confirm rechecks the profile, then
     * posts to the enterprise endpoint for role "1001" or the normal one otherwise.
     */
    public void setBaomingPopWin(String msg) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_zixuan_baoming, null);
        final PopupWindow needPhotopop = new PopupWindow();
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);

        tv1.setText(getClickableHtml(msg, tv1));
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        TextView tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
        TextView tv_cencel = (TextView) contentView.findViewById(R.id.tv_cencel);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        String signUpCancel = mOrdersAllBean.getSignUpCancel();
        if (!TextUtils.isEmpty(signUpCancel)) {
            tv_cencel.setText(getClickableHtml(signUpCancel, tv_cencel));

        }
        String signUpConfirm = mOrdersAllBean.getSignUpConfirm();
        if (!TextUtils.isEmpty(signUpConfirm)) {
            tv_youxuan_know.setText(getClickableHtml(signUpConfirm, tv_youxuan_know));
        }
        String signUpTitle = mOrdersAllBean.getSignUpTitle();
        if (!TextUtils.isEmpty(signUpTitle)) {
            title.setText(getClickableHtml(signUpTitle, title));
        }

        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(headPortrait) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(isRealname) || !isRealname.equals("1") ||
                        TextUtils.isEmpty(workLife) || TextUtils.isEmpty(orderRegion) || TextUtils.isEmpty(domainNameList) || TextUtils.isEmpty(introduction)) {
                    setRenzhenDialog();
                } else {
                    if (mRole != null && mRole.equals("1001")) {
                        startSignUp("https://api.example/ticket/enterprise/signUp");
                    } else {
                        startSignUp("https://api.example/ticket/signUp");//二期抢单
                    }
                }
                // Dismissing triggers popupDismissListener, which undims the window and clears
                // Global.popWinShow.
                needPhotopop.dismiss();
            }
        });

        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.popWinShow = false;
                needPhotopop.dismiss();
            }
        });

        // 取得屏幕的高宽
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        int side = (int) (width * 0.75);
        needPhotopop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(side);
        needPhotopop.setContentView(contentView);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        needPhotopop.setBackgroundDrawable(dw);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        Global.popWinShow = true;
        needPhotopop.setOnDismissListener(new DemandSecondDetailActivity.popupDismissListener());
    }

    /**
     * Account-opening agreement popup. The confirm text only gets a listener while the checkbox is
     * ticked, so agreeing comes before MyOnClickListener can call setHttpCloudAccount. It is kept
     * in a field so MyOnClickListener can dismiss it.
     */
    public void setWithDrawalPopWin() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_withdrawal, null);
        withDrawalPopWin = new PopupWindow();
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        TextView tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
        TextView tv_cencel = (TextView) contentView.findViewById(R.id.tv_cencel);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView tv_m_cloud_agreement = (TextView) contentView.findViewById(R.id.tv_m_cloud_agreement);
        TextView tv_m_cloud_agreement2 = (TextView) contentView.findViewById(R.id.tv_m_cloud_agreement2);
        String protocolHint = mOrdersAllBean.getProtocolHint();
        String protocolHintTitle = mOrdersAllBean.getProtocolHintTitle();
        if (!TextUtils.isEmpty(protocolHintTitle)) {
            title.setText(Html.fromHtml(protocolHintTitle));
        }
        // The protocol hint fills two views: one as plain HTML, the other with links that open
        // through setLinkClickable2 in the withdrawal web view.
        if (!TextUtils.isEmpty(protocolHint)) {
            tv_m_cloud_agreement2.setText(Html.fromHtml(protocolHint));
            tv_m_cloud_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            tv_m_cloud_agreement.setText(getClickableHtml2(protocolHint, tv_m_cloud_agreement));
        }

        CheckBox checkbox_common = (CheckBox) contentView.findViewById(R.id.checkbox_common);
        checkbox_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticked gives colour l and MyOnClickListener; unticked gives colour c and no
                // listener.
                if (checkbox_common.isChecked()) {
                    tv_youxuan_know.setOnClickListener(new MyOnClickListener());
                    tv_youxuan_know.setTextColor(getResources().getColor(R.color.l));
                } else {
                    tv_youxuan_know.setOnClickListener(null);
                    tv_youxuan_know.setTextColor(getResources().getColor(R.color.c));
                }
            }
        });
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.popWinShow = false;
                withDrawalPopWin.dismiss();
            }
        });
        // 取得屏幕的高宽
        int height = metric.heightPixels;   // 屏幕高度（像素）
        withDrawalPopWin.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        withDrawalPopWin.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        withDrawalPopWin.setContentView(contentView);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        withDrawalPopWin.setBackgroundDrawable(dw);
        withDrawalPopWin.setOutsideTouchable(true);
        withDrawalPopWin.setTouchable(true);
        backgroundAlpha(0.5f);
        withDrawalPopWin.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        Global.popWinShow = true;
        withDrawalPopWin.setOnDismissListener(new DemandSecondDetailActivity.popupDismissListener());
    }

    /**
     * Posts the token stored under Global.ACCESS_TOKEN_ONLY, or an empty string, to open the
     * account; HttpCloud handles the reply.
     */
    private void setHttpCloudAccount() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> params = new HashMap<>();

        String access_token = com.elrevex.smb.newengineer.utils.ShareUtils.getString(this, Global.ACCESS_TOKEN_ONLY, null);
        params.put("access_token", TextUtils.isEmpty(access_token) ? "" : access_token);
        okHttpUtils.postAsynHttp(new HttpCloud(), GlobalConstant.UPDATECLOUDACCOUNT, params);


    }

    /**
     * Opens the fee popup unless the role is "1001", in which case nothing happens. Engineer type
     * "4" uses the server's enterprise dialog text and others the normal text; a null text falls
     * back to the built-in HTML.
     */
    public void setToBaoMing() {
        String engineertype = ShareUtils.getString(this, Global.ENGINEERTYPE, null);
        if (mRole != null && mRole.equals("1001")) {
            return;
        }
        if (!TextUtils.isEmpty(engineertype) && engineertype.equals("4")) {
            if (mOrdersAllBean.getSignUpDialogEnterprise() != null) {
                setBaomingPopWin(mOrdersAllBean.getSignUpDialogEnterprise());
            } else {
                setBaomingPopWin("<size value='13'>每张订单平台仅收取<font color='#FF404C'><strong>6%</strong></font>的信息服务费，用于平台运营和维护，敬请理解和支持。</size>");
            }
        } else {
            if (mOrdersAllBean.getSignUpdialog() != null) {
                setBaomingPopWin(mOrdersAllBean.getSignUpdialog());//<!-- 报名对话框样式 -->
            } else {
                setBaomingPopWin("<size value='14'>•  每张订单平台只收取<font color='#FF404C'><strong> 6% </strong></font>的平台管理费，用于平台的<strong>运营</strong>和<strong>迭代升级，以为您提供更好的服务</strong>。<br/><br/>•  同时，根据<strong>国家税法规定</strong>，你通过服务获取的收入中，<font color='#FF404C'><strong>超过800元</strong></font>部分需要缴纳<strong><font color='#FF404C'> 16%-25% </font>的个人偶然所得税</strong>，国家税法<strong>强制要求</strong>由企业<strong>代收代缴</strong>。<br/><br/>•  个人偶然所得税内容可参阅《中华人民共和国个人所得税法》相关规定。也可以在“个人中心”-“帮助”中查看相关缴纳情况。<br/><br/>•  作为守法公民和企业，都需要遵守国家相关法律。<br/><br/>   谢谢您的理解和支持！</size>");
            }
        }
    }


    /**
     * 设置获取手册的权限
     *
     * @return
     */
    public boolean setNoteStateJudge() {

        // All three reading statuses must equal "1"; any other combination, including no reply
        // yet, shows the same reading prompt and blocks sign-up.
        if (engineerHandbookStatus != null && engineerHandbookStatus.equals("1")) {
            if (twelveStatus != null && twelveStatus.equals("1")) {
                if (secretStatus != null && secretStatus.equals("1")) {
                    return true;
                } else {
                    setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");

                    return false;
                }
            } else {
                setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");
                return false;
            }
        } else {
            setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");
            return false;
        }
    }


    /**
     * Non-cancelable prompt offering NoteBookActivity. It is skipped entirely while
     * Global.popWinShow marks a popup as open, and the sign-up tap then just returns.
     */
    private void setShouCeDialog(String str) {
        if (com.obravan.shenhangengineer.util.Global.popWinShow) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setNeutralButton("前去阅读", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DemandSecondDetailActivity.this, NoteBookActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Non-cancelable jump prompt for handler message 2: confirming opens MainActivity with the
     * same extra and preference flags as showDialog, then finishes this screen.
     */
    public void setSuccessIntent() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("亲，此订单您已报名，可以在“我的工单”里找到此订单，是否前往查看？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DemandSecondDetailActivity.this, MainActivity.class);
                intent.putExtra("from", "GongDanDetailActivity");
                if (from.equals("MyCollectedActivity")) {
                    ShareUtils.setString(DemandSecondDetailActivity.this, "MyCollectedActivity", "1");
                }

                ShareUtils.setString(DemandSecondDetailActivity.this, "fromGongDanDetailActivity", "1");
                startActivity(intent);
                dialog.dismiss();
                finish();

            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens chat with the order's customer. The city is the second space-separated token of
     * serviceLocation, so "A省 B市 C区" gives "B市", and a location without spaces is used whole; it
     * is joined with the shown service time. From chat the intent is returned with result code 100
     * and this screen closes.
     */
    public void setConnect() {
        String cityAndTime;
        String serviceLocation = mOrdersAllBean.getServiceLocation();
        if (!TextUtils.isEmpty(serviceLocation)) {
            if (serviceLocation.contains(" ")) {
                String[] split = serviceLocation.split(" ");
                if (split.length > 1) {
                    cityAndTime = split[1];
                } else {
                    cityAndTime = serviceLocation;
                }
            } else {
                cityAndTime = serviceLocation;
            }
        } else {
            cityAndTime = serviceLocation;
        }

        Intent intent = new Intent(DemandSecondDetailActivity.this, ChatActivity.class);
        // An empty hxId stops with a toast before anything is stored or started.
        if (TextUtils.isEmpty(mOrdersAllBean.getHxId())) {
            ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "环信账号为空");
            return;
        }

        intent.putExtra("userId", mOrdersAllBean.getHxId());
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("serviceName", mOrdersAllBean.getServiceName());
        intent.putExtra("cityAndTime", cityAndTime + ": " + mServiceTimeTxt.getText().toString());
        intent.putExtra("revenue", mOrdersAllBean.getTotalprice());
        intent.putExtra("serviceContent", mOrdersAllBean.getServiceContent());
        intent.putExtra("demand", "1");//工单
        intent.putExtra("order", "1");
        intent.putExtra("ticketNo", mOrdersAllBean.getTicketNo());

        if (mOrdersAllBean.getConsumer() != null) {
            intent.putExtra("name", mOrdersAllBean.getConsumer().getNickName());
        }

        // Records the current chat partner and clears the stored picture URL key for that id
        // before chat opens.
        com.elrevex.smb.newengineer.utils.ShareUtils.setString(this, "currentContactUserId", mOrdersAllBean.getHxId());//记录当前聊天对象
        ShareUtils.setString(DemandSecondDetailActivity.this, mOrdersAllBean.getHxId() + "picUrl", null);
        if (!TextUtils.isEmpty(from) && from.equals("chat")) {
            setResult(100, intent);
            finish();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Title-bar menu with contact and share entries, sized to 75% of screen width with 65% of that
     * as height, so 1080 px gives 810 by 526. Contact repeats setConnect's steps inline; share
     * opens the small-program popup for red-packet orders and requests a share link otherwise.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_demandsecond, null);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）

        int pixels1 = (int) (width * 0.75);
        int pixels = (int) (pixels1 * 0.65);
        // Created focusable and shown below the right title-bar image.
        popupWindow = new PopupWindow(contentView, pixels1, pixels, true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(mTabRightImage);

        //初始化popupWindow中的控件
        LinearLayout wodeshendou = (LinearLayout) contentView.findViewById(R.id.wodeshendou);
        LinearLayout zhongjiangjilu = (LinearLayout) contentView.findViewById(R.id.zhongjiangjilu);
        String serviceLocation = mOrdersAllBean.getServiceLocation();
        String cityAndTime;
        if (!TextUtils.isEmpty(serviceLocation)) {
            if (serviceLocation.contains(" ")) {
                String[] split = serviceLocation.split(" ");
                if (split.length > 1) {
                    cityAndTime = split[1];
                } else {
                    cityAndTime = serviceLocation;
                }
            } else {
                cityAndTime = serviceLocation;
            }
        } else {
            cityAndTime = serviceLocation;
        }
        wodeshendou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//联系客户

                Intent intent = new Intent(DemandSecondDetailActivity.this, ChatActivity.class);
                if (TextUtils.isEmpty(mOrdersAllBean.getHxId())) {
                    ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "环信账号为空");
                    return;
                }

                intent.putExtra("userId", mOrdersAllBean.getHxId());
                intent.putExtra("ticketId", ticketId);
                intent.putExtra("serviceName", mOrdersAllBean.getServiceName());
                intent.putExtra("cityAndTime", cityAndTime + ": " + mServiceTimeTxt.getText().toString());
                intent.putExtra("revenue", mOrdersAllBean.getTotalprice());
                intent.putExtra("serviceContent", mOrdersAllBean.getServiceContent());
                intent.putExtra("demand", "1");//工单
                intent.putExtra("order", "1");
                intent.putExtra("ticketNo", mOrdersAllBean.getTicketNo());

                if (mOrdersAllBean.getConsumer() != null) {
                    intent.putExtra("name", mOrdersAllBean.getConsumer().getNickName());
                }

                com.elrevex.smb.newengineer.utils.ShareUtils.setString(DemandSecondDetailActivity.this, "currentContactUserId", mOrdersAllBean.getHxId());//记录当前聊天对象
                ShareUtils.setString(DemandSecondDetailActivity.this, mOrdersAllBean.getHxId() + "picUrl", null);
                if (!TextUtils.isEmpty(from) && from.equals("chat")) {
                    setResult(100, intent);
                    finish();
                } else {
                    startActivity(intent);
                }

                popupWindow.dismiss();
            }
        });
        zhongjiangjilu.setOnClickListener(new View.OnClickListener() {//分享

            @Override
            public void onClick(View v) {
                if (flagRed) {
                    setPopSmallProgram();
                } else {
                    getMyShareUrl();
                }
                popupWindow.dismiss();
            }
        });

        // The dismiss listener writes the window attributes back unchanged, as this popup does not
        // alter alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Highlights rl_shoucang with rounded corners on a dimmed overlay of alpha 150; it appears
     * after the fee guide from showGuideView2 is dismissed.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rl_shoucang)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new SimpleComponent());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * First guide: highlights the fee link row rlfact_price and starts showGuideView on dismissal,
     * so the two tips appear one after another.
     */
    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rlfact_price)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {//接着显示收藏的引导
                showGuideView();
            }
        });
        builder.addComponent(new SimpleComponent2());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * 270 dp wide popup showing the text_title and text_content saved from a code -6 sign-up
     * reply. It dims the window itself and restores full alpha on dismiss, without touching
     * Global.popWinShow.
     */
    private void showPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_currency, null);
        pop = new PopupWindow(view, DensityUtil.dip2px(this, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        content.setText(text_content);
        title.setText(text_title);
        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Fee explanation popup using the server's markedWords and markedWordsTitle, with built-in
     * HTML and title as fallbacks. It is kept in the needPhotopop field so that a link tap,
     * handled by setLinkClickable, closes it while opening the page.
     */
    public void setNewExplain() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_zixuan_newfactprice, null);
        needPhotopop = new PopupWindow();
        TextView title = (TextView) contentView.findViewById(R.id.title);
        content = (TextView) contentView.findViewById(R.id.content);
        String markedWords = mOrdersAllBean.getMarkedWords();
        String markedWordsTitle = mOrdersAllBean.getMarkedWordsTitle();
        // The movement method lets the ClickableSpans from getClickableHtml receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(markedWords)) {
            content.setText(getClickableHtml(markedWords, content));
        } else {
            content.setText(getClickableHtml("<font color='#111111'><strong><size value='14'>工程师个人:</size></strong><br/><size value='13'>①、实收金额=工单金额*(1-6%)-个人所得税<br/>②、平台按月合并缴税，工程师提现时平台会根据当月提现总金额计算个税。国家相关的税法规定，个人偶然所得</font><font color='#FF0000'><strong>超过800元</strong></font><font color='#111111'>需要交纳</font><font color='#FF0000'><strong>16%-25%</strong></font><font color='#111111'>的税</font></size><font color='#0076FF'><a href=\"/tax/taxIntroduce.html\"><strong><size value='13'>(查看</size><size value='10'>>></size><size value='13'>)</size></strong></a></font>，<size value='13'><font color='#111111'>同时强制要求平台代收代缴。个人偶然所得未超过800元，则无需纳税。<br/>③、平台仅收取6%的管理费，用于平台维护和升级，为您提供更好的服务。</font></size><br/><br/><strong><size value='14'><font color='#111111'>服务商 (企业):</font></size></strong><br/><size value='13'><font color='#111111'>①、服务商实收金额=工单金额*(1-6%)，其中6%为平台管理费。<br/>②、服务商(企业)无需缴纳个人所得税，但需要开具</font><font color='#FF0000'><strong>服务类增值税票</strong></font><font color='#111111'>给平台。</font></size>", content));
        }
        if (!TextUtils.isEmpty(markedWordsTitle)) {
            title.setText(markedWordsTitle);
        } else {
            title.setText("相关费用说明");
        }


        // 取得屏幕的高宽
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        needPhotopop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth((int) (width * 0.75));
        TextView tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needPhotopop.dismiss();
                Global.popWinShow = false;
            }
        });
        needPhotopop.setContentView(contentView);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        needPhotopop.setBackgroundDrawable(dw);

        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);

        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        Global.popWinShow = true;
        needPhotopop.setOnDismissListener(new DemandSecondDetailActivity.popupDismissListener());
    }

    /**
     * Lays a ClickableSpan over the same range and flags as the given URLSpan. A tap opens
     * ShenmaClauseContentActivity with the URL under Global.BODY and webview_Tag watch, then
     * dismisses the needPhotopop field if set; drawing drops the underline.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Intent intent = new Intent(DemandSecondDetailActivity.this, ShenmaClauseContentActivity.class);
                intent.putExtra(Global.BODY, url);
                intent.putExtra("webview_Tag", "watch");
                startActivity(intent);
                if (needPhotopop != null) {
                    needPhotopop.dismiss();
                }
            }

            public void updateDrawState(TextPaint ds) {// 重写父类方法，去掉下划线
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses HTML, passing tags Html does not know, such as size, to CustomTagHandler together
     * with the view's text colours, then wraps each URLSpan found through setLinkClickable.
     */
    private CharSequence getClickableHtml(String html, TextView tv) {
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(this, tv.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Same as getClickableHtml, but links go through setLinkClickable2 for the account agreement
     * text.
     */
    private CharSequence getClickableHtml2(String html, TextView tv) {
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(this, tv.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable2(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Like setLinkClickable, but opens the page with webview_Tag withdrawal and leaves any popup
     * open.
     */
    private void setLinkClickable2(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {

            public void onClick(View view) {
                String url = urlSpan.getURL();
                Intent intent = new Intent(DemandSecondDetailActivity.this, ShenmaClauseContentActivity.class);
                intent.putExtra("webview_Tag", "withdrawal");
                intent.putExtra(Global.BODY, url);
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {// 重写父类方法，去掉下划线
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    private TextView tv_h5_test;
    /**
     * Engineer and enterprise prices as strings, empty until initData2 runs; the explain popups
     * skip an empty price.
     */
    private String engineerDemanePrice = "";
    private String enterpriseDemandPrice = "";
    /**
     * Source screen from the intent, kept non-null so from.equals needs no check; chat changes
     * what handler message 2, setConnect and the menu's contact entry do.
     */
    private String from = "";
    private PopupWindow withDrawalPopWin;
    private TextView content;
    /**
     * Set once HttpCloud reports success; later sign-up taps then go straight to setToBaoMing.
     */
    private boolean registerHttpSuccess = false;

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window; popups pass 0.5 when shown, and popupDismissListener
        // returns it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Shared dismiss handling for the fee, sign-up and agreement popups: undims the window and
     * clears Global.popWinShow, which setShouCeDialog checks.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
            Global.popWinShow = false;

        }
    }

    /**
     * ClickableSpan base that keeps the default link colouring but drops the underline; onClick is
     * empty, so callers override it.
     */
    private class ClickableSpanNoUnderline extends ClickableSpan {
        public ClickableSpanNoUnderline() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Confirm handler attached only while the agreement checkbox is ticked; it closes the
     * agreement popup and starts the account request.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_youxuan_know:
                    withDrawalPopWin.dismiss();
                    setHttpCloudAccount();
                    break;
            }
        }
    }

    @Override
    public void setFail() {

    }

    @Override
    public void setPersonnalCenterInformation(PersonnalCenterJB personnalCenterJB) {

    }

    /**
     * 手册
     */
    private class NoteStatusCallBack implements FSSCallbackListener<Object> {

        /**
         * Copies the handbook reply into the three reading statuses; a failed request leaves them
         * as they were, so sign-up stays blocked if they were never set.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "NoteBookBiz 获取手册状态  string:" + string);
            NoteBookStatusJB jsonNoteBookStatusJB = fastjson.setJsonNoteBookStatusJB(string);

            engineerHandbookStatus = jsonNoteBookStatusJB.getEngineerStatus();
            twelveStatus = jsonNoteBookStatusJB.getTwelve();
            secretStatus = jsonNoteBookStatusJB.getSecret();
        }

        @Override
        public void onFailure(String string) {

        }
    }

    /**
     * 收藏
     */
    private class CollectCallBack implements FSSCallbackListener<Object> {

        /**
         * Toasts according to mCollectStatus only on a success result; any other result just hides
         * the loading toast.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();

            ToastUtils.dismissLoadingToast();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(string);

                String result = jsonObject.optString(Global.RESULT);

                if (result.equals(Global.SUCCESS)) {
                    if (mCollectStatus.equals("0")) {
                        ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "取消收藏成功!");
                    } else if (mCollectStatus.equals("1")) {
                        ToastUtils.showDialogToast(DemandSecondDetailActivity.this, "收藏成功!");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 开通云账户
     */
    private class HttpCloud implements OkHttpInterface {
        /**
         * The handling is posted with runOnUiThread because it touches views. Success sets
         * registerHttpSuccess and moves on to setToBaoMing; otherwise a non-empty server message
         * is shown. A null reply or a request failure does nothing.
         */
        @Override
        public void setHttpResponse(String url, final String str) {
            LogUtils.MyAllLogE("//....提交的接口str：" + str);
            if (str != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                        String result = baseBean.getResult();
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            registerHttpSuccess = true;
                            setToBaoMing();
                        } else {
                            String message = baseBean.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                com.obravan.shenhangengineer.util.ToastUtils.showDialogToast(DemandSecondDetailActivity.this, message);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }

    /**
     * 加载程序
     */
    private class HttpLoadCallBack implements FSSCallbackListener<Object> {

        /**
         * Passes the detail reply to setLoadData; on failure only the loading toast is hidden.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            setLoadData(string);
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 工单提示
     */
    private class TicketTipsCallBack implements FSSCallbackListener<Object> {

        /**
         * Parses the detail like setLoadData but only swaps in mOrdersAllBean: no view, button
         * state or prompt changes. Parse errors are ignored and the previous bean stays.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            LogUtils.MyAllLogE("//....订单详情response:" + string);

            ToastUtils.dismissLoadingToast();
            JSONObject jsonObject;
            String result;
            if (!StringUtils.isNullOrEmpty(string)) {
                try {
                    jsonObject = new JSONObject(string);
                    result = jsonObject.optString(Global.RESULT);
                    if (Global.SUCCESS.equals(result) || Global.SUCCESS.equals(jsonObject.optString(Global.SUCCESS))) {
                        try {
                            Gson gson = new Gson();
                            mOrdersAllBean = gson.fromJson(jsonObject.optString(Global.BODY), OrdersAllBean.class);
                        } catch (JsonSyntaxException e) {
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 分享链接
     */
    private class HttpShareCallBack implements FSSCallbackListener<Object> {

        /**
         * Passes the share-link reply to setShareData; on failure only the loading toast is
         * hidden.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            setShareData(string);
        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 分享图片
     */
    private class SharePicCallBack implements FSSCallbackListener<Object> {

        /**
         * Success with a body shares that picture; success with an empty body builds the poster
         * locally with setShareCircle; other results show the server message.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            LogUtils.MyAllLogE("//......分享的图片获取:" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                if (!TextUtils.isEmpty(body)) {
                    MyShareBiz.setImageCircleShare(DemandSecondDetailActivity.this, body, mOrdersAllBean.getTicketId());
                } else {
                    setShareCircle();
                }
            } else {
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(DemandSecondDetailActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String string) {

        }
    }

    /**
     * 点击抢单
     */
    private class StartSignUpCallBack implements FSSCallbackListener<Object> {

        /**
         * Handles the sign-up reply. Success, or result status, marks the button signed and offers
         * the jump to My Orders, preceded by an info dialog when body is "0". Other replies are
         * sorted by code and role into handler messages posted 500 ms later.
         */
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            JSONObject jsonObject;
            String result;
            try {
                jsonObject = new JSONObject(string);
                result = jsonObject.optString(Global.RESULT);


                if (result.equals(Global.SUCCESS) || result.equals("status")) {
                    baomingzhong.setEnabled(false);
                    baomingzhong.setText("已报名");
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                    String body = jsonObject.optString("body");
                    if (body.equals("0")) {
                        DialogUtils.setAlertDialog(DemandSecondDetailActivity.this, dialogTitle,
                                "•您已经报名这个服务项目。\n•客户正在选择工程师中...\n•您可以联系客户，沟通越畅，您获得项目的机会就越大。", null, null, "确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        showDialog("亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看？", 2051);
                                        dialogInterface.dismiss();
                                    }
                                });
                    } else {
                        showDialog("亲，此订单您已报名，可以在“我的订单”中的“我的报名”里找到此订单，是否前往查看？", 2051);
                    }

                } else if (jsonObject.optString(Global.CODE) != null) {
                    // optString returns an empty string for a missing code, so every non-success
                    // reply reaches this branch; codes not listed below post nothing.
                    String code = jsonObject.optString(Global.CODE);
                    String message = jsonObject.optString(Global.MESSAGE);
                    // Role "1001": -5 with the own-order message gives message 8, -5 with the
                    // company-verification message or -6 gives 1. Other roles: -3 and -4 give 1,
                    // -2 gives 8, -6 gives the popup 9.
                    if (mRole != null && mRole.equals("1001")) {
                        if (code.equals("-5")) {
                            if (message != null && message.equals("您不能报名自己提交的订单")) {
                                handler.sendEmptyMessageDelayed(8, 500);
                            } else if (message.equals("您的公司尚未通过身份认证审核,请审核后再报名")) {
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                        }
                        if (code.equals("-6")) {
                            handler.sendEmptyMessageDelayed(1, 500);
                        }
                    } else {
                        if (code.equals("-3")) {
                            handler.sendEmptyMessageDelayed(1, 500);
                        } else if (code.equals("-2")) {
                            handler.sendEmptyMessageDelayed(8, 500);
                        } else if (code.equals("-4")) {
                            handler.sendEmptyMessageDelayed(1, 500);
                        } else if (code.equals("-6")) {
                            handler.sendEmptyMessageDelayed(9, 500);
                            // Stored right after posting; message 9 reads them 500 ms later when
                            // showPopwindow builds the popup.
                            text_content = jsonObject.optString(Global.MESSAGE);
                            text_title = jsonObject.optString(Global.RESULT);
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(String string) {

        }
    }
}
