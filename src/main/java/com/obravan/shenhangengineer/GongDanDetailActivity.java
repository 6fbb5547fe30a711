/*
 * Shows one work order's details to an engineer or enterprise account and runs its sign-up,
 * collect and share actions. Loading is chained: onResume fetches the profile, whose callback runs
 * initSpecialData and then initData, which requests the details. setGongDanShiChangDetailsInter
 * then fills the views, sets shared fields such as orderIdentify, price and orderTypeId, and
 * starts the lord confirmation and brand permission requests. Company status from getStatusInfor
 * and handbook status from onResume are kept in fields that the sign-up click checks in a fixed
 * order before any request is sent. Global.popWinShow, set while the share popup is open, silences
 * several prompts.
 */
package com.obravan.shenhangengineer;

import com.obravan.shenhangengineer.util.HttpConstant;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.obravan.shenhangengineer.biz.GongDanDetailsBiz;
import com.obravan.shenhangengineer.biz.KuaiXunTokenBiz;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.biz.PersonApplyBiz;
import com.obravan.shenhangengineer.guideview.Guide;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.GongDanShiChangDetailsInterface;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyTeamInterface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.PersonnalCenterInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.javabeen.EnterpriseBean;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangDetailsJB;
import com.obravan.shenhangengineer.javabeen.MyTeamJB;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.ImgUtils;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.util.ViewToImageUtils;
import com.loopeer.shadow.ShadowView;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//工单详情
public class GongDanDetailActivity extends MPermissionsActivity implements View.OnClickListener,
        GongDanShiChangDetailsInterface, MyTeamInterface, NoteBookInterface, CheckCodeInerface,
        AboutInterface, KuaiXunTokenInterface, PersonnalCenterInterface, SignInResultInterface {
    private ImageView imageView;//返回按钮
    private TextView tv_shouru;//收入
    private TextView tv_gdsc_content;//服务内容
    private TextView tv_gdsc_skill;//技能要求
    private TextView tv_gdsc_needPerson;//需求人数
    private TextView tv_gdsc_jiaohubiaozhun;//交互标准
    private TextView tv_gdsc_serverName;//服务名称	
    private TextView tv_gdsc_serverTime;//服务时间
    private TextView tv_gdsc_serverData;//服务日期
    private TextView tv_gdsc_validityTime;//实习岗有效期
    private TextView tv_gdsc_position;//服务地点
    /**
     * Model and spare-part rows; setGongDanShiChangDetailsInter hides each row together with its
     * text view when the details carry no text for it.
     */
    private RelativeLayout demand_second_detail_rl_xinghao;
    private RelativeLayout demand_second_detail_rl_beijian;
    private TextView tv_gdsc_equipmentModel;//设备型号
    private TextView tv_gdsc_beijianxingxi;//备件信息
    private TextView tv_gdsc_type;//工单类型
    private CheckBox mTabRight2Image;
    private TextView money_fh;
    /**
     * One parser instance held in a static field and so shared by every instance of this activity.
     * GongDeHttpCallBack, NoteStatusCallBack and NoteBookCallBack use it, while BrandHttpCallBack
     * creates its own.
     */
    public static MyFastjson fastjson = new MyFastjson();
    private ImageView tvshare;//分享
    private LinearLayout ll_gongdan_sihxi_jiezhitime;
    private TextView tv_details_study;
    private TextView demand_second_detail_tv_time;
    private TextView demand_second_detail_tv_look_count;
    private Button baomingzhong;
    private RelativeLayout rl_shoucang;
    private TextView tv_gdsc_youxuan_flag;
    private TextView tv_gdsc_lingzhu_flag, tv_gdsc_brandname_flag;
    private TextView tv_gdsc_shixi_flag;
    /**
     * Latest order details, null until setGongDanShiChangDetailsInter runs. The share, explanation
     * and agreement popups read it directly, so they may only be opened after the details have
     * arrived.
     */
    private GongDanShiChangDetailsJB scjb;
    private LinearLayout ll_sxgcs_naem;
    private TextView fact_price;
    private RelativeLayout fact_priceRl, fact_priceRl2;
    private RelativeLayout customor_detail;
    private TextView tv_customer_name, tv_name;//客户信息
    private TextView tv_customer_tel, tv_tel;
    Guide guide;

    /**
     * Order schedule id from the intent extra "id". It is used in the detail, collect, share and
     * sign-up requests and is sent as the "gongdan" extra to the sign-up screen.
     */
    private String getId;
    /**
     * Intent extra read in initSpecialData, which can replace the initial "" with null. Only the
     * value "1" keeps the collect checkbox visible when from is "myyouxuan".
     */
    private String collect = "";
    private String customorname, customortel;
    /**
     * Handbook read flags filled by NoteStatusCallBack or MyNoteState. setNoteStateJudge passes
     * only when all three are "1". They stay null until that response arrives, and null counts as
     * unread.
     */
    private String twelveStatus, secretStatus, engineerHandbookStatus;
    /**
     * HTML body for the lord confirmation popup, filled by LinZhuDialogCallBack. It stays "" when
     * that request fails or returns no body, and the popup then has an empty body.
     */
    private String dialogContent = "";
    /**
     * Price text for the plain share, rebuilt from price on each tap of the share icon.
     */
    private String myPrice = "";
    private String brand_id;
    private String haveTaxDetail;
    private String haveTax;
    /**
     * Headcount text from the details. It is forwarded to the sign-up screen and to the share
     * content.
     */
    private String presonNum;
    /**
     * Actual amount, formatted to two decimals when it is numeric. It is sent as "money" in place
     * of price when haveTax is "1".
     */
    private String factPrice;
    private String increaseTaxInvoiceFlag;//是否开具增值税发票  开具增值税发票 1：是， 0：否
    /**
     * Starts as the intent extra and is replaced by the supply price unless from is "myyouxuan".
     * After formatting it holds two decimals when it is numeric, so "1200" becomes "1200.00".
     */
    private String price;
    /**
     * Address text passed to the map screen and the shares. For "myyouxuan" it comes from the
     * intent; otherwise the details' locale replaces it.
     */
    private String locale;
    private String scheduleName;
    /**
     * The details' selectFlag. setIsIdentiflag treats "-2" and the signed-up text specially, and
     * initData reads it as "taken/total" for internships.
     */
    private String orderStatus;
    private String isInternShip;
    private String engineerType;
    /**
     * From the details: "1" marks a lord order and "0" an ordinary one. The sign-up click calls
     * equals on it, so that path expects the details to be loaded.
     */
    private String orderIdentify;
    private String realname;
    private String headerId;
    /**
     * Title and description of a "-6" brand reply, stored by setJsonResult and shown by
     * showPopwindow.
     */
    private String text_content;
    private String text_title;
    private String orderRegion, domainNameList;//擅长区域，擅长行业
    private String headPortrait;//头像
    private String nickName;//昵称
    private String sex;
    private String isRealname;//实名认证状态
    private String introduction;//自我介绍
    private String workLife;//从业经验

    /**
     * Coordinates from the intent. -0.01 is the default used when an extra is absent, and it means
     * the order has no location.
     */
    private Double destinationLatitude;
    private Double destinationLongtidue;
    /**
     * Real-name status parsed from the profile. 1 counts as verified, and 0, 2 and 3 each have
     * their own dialog in setRenzhenDialog. The default 0 holds until the profile arrives.
     */
    private int renzhen;
    /**
     * Service type code from the details. 12 turns sign-up into a red-packet grab and 15 routes it
     * to the password dialog.
     */
    private int orderTypeId;
    /**
     * Intent extra with a default of -1. A value above -1 shows the contact block in the
     * "myyouxuan" view.
     */
    private int status;
    private int teamSize;
    // 是否弹出领主报名确认框

    private String showDialog;
    /**
     * 默认获取用户id
     */
    private String mEngineerId;
    /**
     * 快训的token
     */
    private String mToken;
    /**
     * 快训的TimeStamp
     */
    private String mTimeStamp;
    /**
     * 快训的url
     */
    private String urlMyKuaiXun;
    private boolean renZhengboolean = false;
    private String TAG = "GongDanDetailActivity";
    /**
     * Caller tag from the intent. initSpecialData turns a missing value into "" because many
     * branches call from.equals. "myyouxuan" and "MyCollectedActivity" change the behaviour.
     */
    private String from = "";
    /**
     * Cleared by setJsonResult when the brand check returns neither "success" nor "-6". While it
     * is false, the sign-up click shows the no-permission dialog.
     */
    private boolean teshugongdan = true;
    /**
     * Cleared by a "-6" brand reply and never set back within this activity. While it is false,
     * the sign-up click shows showPopwindow with that reply's title and text.
     */
    private boolean jiedanquanxian = true;
    /**
     * Set when the lord sign-up screen returns result 1002. The next setSuccessIntent call
     * consumes it and shows nothing.
     */
    private boolean lingzhubaoming = false;
    /**
     * Share-options popup. It is held in a field so that its own close button and dismiss listener
     * can reach it.
     */
    private PopupWindow popoSmallWindow;
    private int identiflag;
    private int REQUEST_CODE_PERMISSION = GlobalConstant.REQUEST_CODE_PERMISSION;
    private boolean intenth5 = false;
    /**
     * Lord confirmation popup. It is held so that the tv_cencel and tv_youxuan_know cases in
     * onClick can dismiss it.
     */
    private PopupWindow popwinLinZhu;
    /**
     * Set once the cloud account update succeeds. After that, setDialog skips the agreement popup
     * for the rest of the activity's life.
     */
    private boolean registerHttpSuccess = false;
    private PopupWindow pop;
    /**
     * 是否实习岗
     */
    private boolean getShixi;
    /**
     * pmo工单标志
     */
    private boolean pmoFlagGD;

    /**
     * The collect status last sent, "1" or "0". CollectCallBack uses it to pick its toast.
     */
    private String mCollectStr;
    /**
     * 领主URL
     */
    private String leaderUrl;
    /**
     * Sign-up bar, hidden when the intent's from extra is "myyouxuan".
     */
    private ShadowView rl_baoming;
    /**
     * 辅导是否是未认证
     */
    private boolean isNotIdentify;
    private ImageView demand_second_detail_iv_price_tips;
    private TextView text_price;
    /**
     * Agreement popup. It is a field because the cancel listener and MyOnClickListener both
     * dismiss it.
     */
    private PopupWindow withDrawalPopWin;
    private RelativeLayout rl_small_bg;
    private TextView tv_small_share_money, tv_title_small_share;
    private ImageView iv_screen_myy;
    /**
     * Body view of the fee popup. getClickableHtml reads its text colours, so setNewExplain
     * assigns it before that call.
     */
    private TextView content;
    /**
     * Fee popup opened by setNewExplain. setLinkClickable dismisses it after a link tap, while the
     * other explanation methods use their own local popups.
     */
    private PopupWindow needPhotopop;
    /**
     * Profile from PersonDataCallBack. The sign-up click reads its receive address, so that path
     * expects the profile to have loaded.
     */
    private EngineerInfo engineerBean;
    private String rbCompanyInfoId;//企业id
    private String flag;

    /**
     * True when the details carry red packet flag "1". The share icon then opens the mini-program
     * popup instead of the plain share.
     */
    private boolean redFlag = false;

    private TextView text2;

    /**
     * Company statuses from StatusCallBack. The first three are replaced by "" when empty, while
     * ciLogoutApprovalStatus can keep a null, so it is null-checked where it is read.
     */
    private String ciAuthStatus;//企业认证状态
    private String ciMilestoneRelease;
    private String ciUpdateApprovalStatus;//变更认证状态
    private String ciLogoutApprovalStatus;

    /**
     * Inflates the layout. With an access token present it binds the views and click listeners;
     * without one it opens the login deep link and finishes. The company status request is sent in
     * both cases, after the branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongdan_detail_1);
        if (isLogined()) {
            setView();
            setListener();
        } else {
            // finish() inside onCreate makes the system skip onStart and onResume. The profile and
            // detail loading in onResume, which writes to views that were never bound here,
            // therefore does not run.
            Uri uri1 = Uri.parse("code://login");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
            startActivity(intent1);
            finish();
        }
        LogUtils.e(TAG, ".......工单详情。。onCreate。。。。。");

        // Runs even after finish() in the logged-out branch. Its reply only writes fields.
        getStatusInfor();
    }

    /**
     * Requests the company admission data. ApplyInforCallBack unwraps msg, data and success from
     * the SupplyBean into locals and logs the raw reply.
     */
    private void getApplyInfor() {
        //获取企业审核准提的数据
        OkHttpUtils okHttpUtilsApply;
        String applyInforUrl = "https://supplier-portal.example/supplier/ruUnregisteredCompanyInfo/applyInfo";
        okHttpUtilsApply = OkHttpUtils.getInstance(GongDanDetailActivity.this);
        okHttpUtilsApply.get(applyInforUrl, new ApplyInforCallBack(), true);

    }

    /**
     * Callback for getApplyInfor. It logs the reply and the failure message; SupplyBean is parsed
     * with FastJsonUtils.
     */
    private class ApplyInforCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            //入驻审核信息
            String objApply = obj.toString();
            LogUtils.e(TAG, "获取企业审核准提的数据" + objApply);
            SupplyBean supply = FastJsonUtils.jsonToClass(objApply, SupplyBean.class);
            String message = supply.getMsg();
            String data = supply.getData();
            boolean success = supply.isSuccess();
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.e(TAG, "获取企业审核准提的数据。。。报错" + msg);
        }
    }

    /**
     * True when the stored access token is non-empty. Null and "" both count as logged out.
     */
    private boolean isLogined() {
        String access_token = ShareUtils.getString(GongDanDetailActivity.this, Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(access_token)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on each return to the screen, so the profile, handbook status and handbook URL are
     * fetched again and the cached profile fields are reread. This is how edits made in the
     * profile or handbook screens reach the sign-up checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, ".......工单详情。。onResume");
        SharedPreferences sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        // mEngineerId has to be read before the handbook status URL below is built from it.
        mEngineerId = GetUserIdUtil.getUserId(GongDanDetailActivity.this);

        //获取个人信息
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(GongDanDetailActivity.this);
        ShareUtils.getString(GongDanDetailActivity.this, Global.ACCESS_TOKEN, null);
        String url3 = GlobalConstant.PERSONAL_CENTOR + "?userId=" + GetUserIdUtil.getUserId(GongDanDetailActivity.this);
        // The profile reply drives the rest of loading. PersonDataCallBack calls
        // setPersonnalCenterInformation, which runs initSpecialData and then initData, so the
        // order details are requested again on every resume.
        okHttpUtils.get(url3, new PersonDataCallBack(), true);

        //获取领主作战手册状态
        String urlNoteBookstatus = GlobalConstant.urlNoteBookstatus + mEngineerId;
        okHttpUtils.get(urlNoteBookstatus, new NoteStatusCallBack(), true);
        //获取领主作战手册url
        String urlNoteBook = GlobalConstant.urlNoteBook;
        okHttpUtils.get(urlNoteBook, new NoteBookCallBack(), true);

        // Cached profile fields. The sign-up click checks them for completeness, and any one of
        // them empty blocks sign-up for non-enterprise accounts.
        headPortrait = ShareUtils.getString(this, "headPortrait", null);//头像
        nickName = ShareUtils.getString(this, "nickName", null);//昵称
        sex = ShareUtils.getString(this, "sex", null);
        isRealname = ShareUtils.getString(this, "isRealname", null);
        workLife = ShareUtils.getString(this, "workLife", null);//从业经验
        orderRegion = ShareUtils.getString(this, "orderRegion", null);
        domainNameList = ShareUtils.getString(this, "domainNameList", null);
        introduction = ShareUtils.getString(this, "introduction", null);

    }

    /**
     * Reads the launch extras, hides rows by engineer type, marks internships and checks the
     * coordinates, then loads the details through initData. engineerType here is the intent extra,
     * which replaces the profile value stored just before by setPersonnalCenterInformation.
     */
    public void initSpecialData() {
        Intent intent1 = getIntent();
        getId = intent1.getStringExtra("id");
        isInternShip = intent1.getStringExtra("isInternShip");

        engineerType = intent1.getStringExtra("engineerType");
        price = intent1.getStringExtra("price");
        locale = intent1.getStringExtra("locale");
        from = intent1.getStringExtra("from");
        collect = intent1.getStringExtra("collect");
        haveTaxDetail = intent1.getStringExtra("haveTax");
        customorname = intent1.getStringExtra("customorname");
        customortel = intent1.getStringExtra("customortel");
        status = intent1.getIntExtra("status", -1);
        if (TextUtils.isEmpty(from)) {
            from = "";
        }

        // Type "4" hides every price and the time and view-count rows. Type "2" always hides the
        // time and view-count rows and hides the prices only when the intent's haveTax is "1".
        if (engineerType != null && engineerType.equals("4")) {
            fact_priceRl.setVisibility(View.GONE);
            tv_shouru.setVisibility(View.GONE);
            money_fh.setVisibility(View.GONE);
            demand_second_detail_tv_time.setVisibility(View.GONE);
            demand_second_detail_tv_look_count.setVisibility(View.GONE);
        }

        if (engineerType != null && engineerType.equals("2")) {
            if (!TextUtils.isEmpty(haveTaxDetail)) {
                if (haveTaxDetail.equals("1")) {
                    tv_shouru.setVisibility(View.GONE);
                    money_fh.setVisibility(View.GONE);
                    fact_priceRl.setVisibility(View.GONE);
                }
            }

            demand_second_detail_tv_time.setVisibility(View.GONE);
            demand_second_detail_tv_look_count.setVisibility(View.GONE);
        }

        //是否是实习工单
        if (isInternShip != null && isInternShip.equals("1")) {
            getShixi = true;
            tv_gdsc_shixi_flag.setVisibility(View.VISIBLE);
        } else {
            getShixi = false;
        }

        // Reads "from" again from the intent rather than the normalised field. A missing extra
        // fails the check and the bar stays visible.
        String flag = intent1.getStringExtra("from");
        if (!TextUtils.isEmpty(flag) && flag.equals("myyouxuan")) {
            rl_baoming.setVisibility(View.GONE);
        } else {
            rl_baoming.setVisibility(View.VISIBLE);
        }

        // -0.01 is the default when an extra is missing. If either coordinate equals it, the
        // address is greyed and loses the click listener that setListener gave it.
        destinationLatitude = intent1.getDoubleExtra("destinationLatitude", -0.01);
        destinationLongtidue = intent1.getDoubleExtra("destinationLongtidue", -0.01);

        if (destinationLatitude == -0.01 || destinationLongtidue == -0.01) {
            tv_gdsc_position.setTextColor(getResources().getColor(R.color.a));
            tv_gdsc_position.setOnClickListener(null);
        } else {
            tv_gdsc_position.setTextColor(getResources().getColor(R.color.l));
        }
        LogUtils.e(GlobalConstant.TAG, "//destinationLatitude:" + destinationLatitude + "  destinationLongtidue:" + destinationLongtidue +
                "getId:" + getId);


        initData();

    }

    /**
     * Internship orders are loaded through GongDanDetailsBiz and get their button set up here.
     * Other orders fetch their details over HTTP, and GongDeHttpCallBack hands the result to
     * setGongDanShiChangDetailsInter. BrandHttpCallBack's failure path and setDeleteFail call this
     * method again.
     */
    private void initData() {
        LogUtils.e("TAG", "GongDanDetailActivity orderStatus:" + orderStatus);
        SharedPreferences sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        mEngineerId = GetUserIdUtil.getUserId(GongDanDetailActivity.this);
        //实习工单
        if (getShixi) {
            ll_gongdan_sihxi_jiezhitime.setVisibility(View.VISIBLE);
            GongDanDetailsBiz.setGongDanShiXiHttpClients(GongDanDetailActivity.this, getId, mEngineerId);
            // orderStatus is null on the first call, before any details have arrived. With a "/"
            // present, the parts around the first slash are compared as text: "5/5" marks the
            // order full and returns before any listener is set, while "3/5" falls through.
            if (orderStatus != null) {
                if (orderStatus.contains("/")) {
                    int index = orderStatus.indexOf("/");
                    String startStr = orderStatus.substring(0, index);
                    LogUtils.e("TAG", "startStr:" + startStr);
                    String endStr = orderStatus.substring(index + 1, orderStatus.length());
                    LogUtils.e("TAG", "endStr:" + endStr);
                    if (startStr.equals(endStr)) {
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                        baomingzhong.setText("已报满");
                        return;
                    }
                }
            }
            // Only a verified user (renzhen 1) gets a listener here; that listener repeats the
            // handbook check before the confirmation dialog. Enterprise accounts get a solid
            // colour laid over the selector background.
            if (renzhen == 1) {//真实姓名认证.
                baomingzhong.setBackgroundResource(R.drawable.forget_pwd_btn_selector);
                if (ShareUtils.getCurrentUserType(GongDanDetailActivity.this).equals("ENTERPRISE")) {
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.l));
                }
                renZhengboolean = true;
                baomingzhong.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean noteJudge = setNoteStateJudge();
                        if (!noteJudge) {
                            return;
                        }
                        setShowDifferentDialog();

                    }
                });
            } else {
                renZhengboolean = false;
            }

        } else {
            ll_gongdan_sihxi_jiezhitime.setVisibility(View.GONE);
            // eid and Upgrade=1 are sent with every detail request. The loading toast is dismissed
            // in the callback on both success and failure.
            String url = GlobalConstant.urlGongdanDetails + "?orderScheduleId=" + getId + "&eid=" + mEngineerId + "&Upgrade=1";
            OkHttpUtils.getInstance(GongDanDetailActivity.this).get(url, new GongDeHttpCallBack(), true);
            LogUtils.e(TAG, "///详情的url:" + url);
        }
    }


    /**
     * Fetches the company's certification, change and cancellation statuses for the user id, and
     * StatusCallBack stores them for the sign-up checks. onActivityResult calls it again after the
     * enterprise update screen returns RESULT_OK.
     */
    private void getStatusInfor() {
        //企业是否认证
        OkHttpUtils okHttpUtilsStatus;
        String userId = ShareUtils.getUserId(GongDanDetailActivity.this);
        String monitorUrl = "https://supplier-portal.example/supplier/rbCompanyInfo/companyStatus?id=" + userId;
        okHttpUtilsStatus = OkHttpUtils.getInstance(GongDanDetailActivity.this);
        okHttpUtilsStatus.get(monitorUrl, new StatusCallBack(), true);

    }

    /**
     * Unwraps SupplyBean, then parses its data string into EnterpriseBean. A failed wrapper or a
     * network failure leaves the previous statuses untouched; these are null before the first
     * reply, so none of the status checks in onClick match.
     */
    private class StatusCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String objStatus = obj.toString();
            LogUtils.e("///企业认证、变更认证、注销申请、认证状态:", objStatus);
            SupplyBean supplyStatus = FastJsonUtils.jsonToClass(objStatus, SupplyBean.class);
            String data = supplyStatus.getData();
            boolean success = supplyStatus.isSuccess();
            if (success) {
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(data, EnterpriseBean.class);
                // rbCompanyInfoId is forwarded to the enterprise update screen by
                // toUpdateEnterpriseInfor.
                rbCompanyInfoId = enterpriseBean.getRbCompanyInfoId();
                ciAuthStatus = enterpriseBean.getCiAuthStatus();

                if (TextUtils.isEmpty(ciAuthStatus)) {
                    //企业认证未提交
                    ciAuthStatus = "";
                }

                // ciMilestoneRelease is set in the same reply as ciAuthStatus and never left null.
                // That is why onClick can call equals on it once ciAuthStatus is "11" or "21".
                ciMilestoneRelease = enterpriseBean.getCiMilestoneRelease();
                if (TextUtils.isEmpty(ciMilestoneRelease)) {
                    ciMilestoneRelease = "";
                }

                ciUpdateApprovalStatus = enterpriseBean.getCiUpdateApprovalStatus();
                if (TextUtils.isEmpty(ciUpdateApprovalStatus)) {
                    ciUpdateApprovalStatus = "";
                }

                ciLogoutApprovalStatus = enterpriseBean.getCiLogoutApprovalStatus();


            }
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.e("///企业认证、变更认证、注销申请、认证状态..onFailure:", msg);
        }
    }



    /**
     * Routes these views to onClick. The sign-up button gets its listener later from
     * setIsIdentiflag or initData, and initSpecialData may remove the address listener again.
     */
    private void setListener() {
        imageView.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        tv_details_study.setOnClickListener(this);
        tv_gdsc_youxuan_flag.setOnClickListener(this);
        mTabRight2Image.setOnClickListener(this);
        tv_gdsc_position.setOnClickListener(this);
    }

    /**
     * Binds every view that later code writes to. It has to run before any response arrives, since
     * the callbacks set text and visibility on these fields directly. Only the price tip icon and
     * the price text are wired here.
     */
    private void setView() {
        imageView = (ImageView) findViewById(R.id.fanhui);
        demand_second_detail_iv_price_tips = (ImageView) findViewById(R.id.demand_second_detail_iv_price_tips);
        baomingzhong = (Button) findViewById(R.id.baomingzhong);
        rl_baoming = (ShadowView) findViewById(R.id.rl_baoming);
        text2 = (TextView) findViewById(R.id.text2);
        tv_gdsc_shixi_flag = (TextView) findViewById(R.id.tv_gdsc_shixi_flag);

        tv_shouru = (TextView) findViewById(R.id.tv_shouru);
        fact_price = (TextView) findViewById(R.id.fact_price);

        text_price = (TextView) findViewById(R.id.text_price);
        tv_gdsc_type = (TextView) findViewById(R.id.tv_gdsc_type);

        money_fh = (TextView) findViewById(R.id.money_fh);
        tv_gdsc_serverName = (TextView) findViewById(R.id.tv_gdsc_serverName);
        tv_gdsc_serverTime = (TextView) findViewById(R.id.tv_gdsc_serverTime);
        tv_gdsc_serverData = (TextView) findViewById(R.id.tv_gdsc_serverData);
        tv_gdsc_position = (TextView) findViewById(R.id.tv_gdsc_position);
        tv_gdsc_content = (TextView) findViewById(R.id.tv_gdsc_content);
        tv_gdsc_skill = (TextView) findViewById(R.id.tv_gdsc_skill);
        tv_gdsc_needPerson = (TextView) findViewById(R.id.tv_gdsc_needPerson);
        tv_gdsc_jiaohubiaozhun = (TextView) findViewById(R.id.tv_gdsc_jiaohubiaozhun);

        demand_second_detail_rl_xinghao = (RelativeLayout) findViewById(R.id.demand_second_detail_rl_xinghao);
        demand_second_detail_rl_beijian = (RelativeLayout) findViewById(R.id.demand_second_detail_rl_beijian);


        tv_gdsc_equipmentModel = (TextView) findViewById(R.id.tv_gdsc_equipmentModel);
        tv_gdsc_beijianxingxi = (TextView) findViewById(R.id.tv_gdsc_beijianxingxi);
        tvshare = (ImageView) findViewById(R.id.tvshare);
        tv_gdsc_validityTime = (TextView) findViewById(R.id.tv_gdsc_validityTime);
        ll_gongdan_sihxi_jiezhitime = (LinearLayout) findViewById(R.id.ll_gongdan_sihxi_jiezhitime);
        tv_details_study = (TextView) findViewById(R.id.tv_details_study);
        tv_gdsc_lingzhu_flag = (TextView) findViewById(R.id.tv_gdsc_lingzhu_flag);
        tv_gdsc_brandname_flag = (TextView) findViewById(R.id.tv_gdsc_brandname_flag);
        demand_second_detail_tv_time = (TextView) findViewById(R.id.demand_second_detail_tv_time);
        demand_second_detail_tv_look_count = (TextView) findViewById(R.id.demand_second_detail_tv_look_count);

        tv_gdsc_youxuan_flag = (TextView) findViewById(R.id.tv_gdsc_youxuan_flag);
        mTabRight2Image = (CheckBox) findViewById(R.id.menu_shoucang);
        ll_sxgcs_naem = (LinearLayout) findViewById(R.id.ll_sxgcs_naem);
        fact_priceRl = (RelativeLayout) findViewById(R.id.fact_priceRl);
        fact_priceRl2 = (RelativeLayout) findViewById(R.id.fact_priceRl2);
        rl_shoucang = (RelativeLayout) findViewById(R.id.rl_shoucang);
        demand_second_detail_iv_price_tips.setOnClickListener(this);
        text_price.setOnClickListener(this);

        // 客户详情
        customor_detail = (RelativeLayout) findViewById(R.id.customor_detail);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_customer_tel = (TextView) findViewById(R.id.tv_customer_tel);

        tv_title_small_share = (TextView) findViewById(R.id.tv_title_small_share);
        tv_small_share_money = (TextView) findViewById(R.id.tv_small_share_money);
        rl_small_bg = (RelativeLayout) findViewById(R.id.rl_small_bg);

        iv_screen_myy = (ImageView) findViewById(R.id.iv_screen_myy);


    }

    /**
     * Expects {"result":"success","body":{...}} and maps the body to EngineerInfo with Gson. Any
     * other result, or text that is not JSON, leaves the screen without order details, because
     * initSpecialData is reached only through this path.
     */
    private class PersonDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            String json = obj.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.e("TAG", "个人中心：PersonnalCenterBiz ffff json:" + json);
            try {
                JSONObject jobj = new JSONObject(json);

                if ("success".equals(jobj.optString("result"))) {
                    if (null != jobj.optString("body")) {

                        // Gson returns null for an empty body, and the null check then skips the
                        // profile update.
                        EngineerInfo infor = new Gson().fromJson(jobj.optString("body"), EngineerInfo.class);
                        if (null != infor) {
                            setPersonnalCenterInformation(infor);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Called only for lord orders. It re-reads the id extra and asks for the confirmation text,
     * sending the order id as schId.
     */
    private void initDialogData() {
        getId = getIntent().getStringExtra("id");
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(GongDanDetailActivity.this);
        Map<String, Object> params2 = new HashMap<>();
        params2.put("schId", getId);
        okHttpUtils.get(GlobalConstant.SIGNUPDIALOG_URL, params2, new LinZhuDialogCallBack(), true);
    }

    /**
     * Stores the body as dialogContent only when the result is "success" and the body is
     * non-empty. Any other reply keeps the previous text.
     */
    private class LinZhuDialogCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String objStr = obj.toString();
            LogUtils.e("TAG", objStr);
            BaseBean baseBean = FastJsonUtils.jsonToClass(objStr, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                if (!TextUtils.isEmpty(body)) {
                    dialogContent = body;
                }
            }
        }

        @Override
        public void onFailure(String msg) {

        }
    }

    /**
     * Handles every view wired to this activity, including views inside popups such as the share
     * options and the lord confirmation buttons. The sign-up case runs a chain of gates and stops
     * at the first that fails: company change status, account-type mismatch, company
     * certification, enterprise on an ordinary order, profile, receive address, special-order
     * permission, accept permission, company cancellation and handbook. It then routes lord
     * orders, checks the network, and finally checks real-name status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.fanhui:
                finish();
                break;

            // 报名
            case R.id.baomingzhong:
                //判断用户是否为企业类型，若点击报名按钮时,若为企业类型，弹框提示

                engineerType = ShareUtils.getString(this, "engineerType", null);

                //领主工单
                if (orderIdentify.equals("1")) {
                    // Lord orders (orderIdentify "1") go through the company gate first, and an
                    // update-approval status of "12" stops everything with the real-name change
                    // dialog. Status fields that getStatusInfor has not filled match no value
                    // here.
                    if ("12".equals(ciUpdateApprovalStatus)) {
                        setChangeRealName();
                        return;
                    }

                    // engineerType is reread from preferences on each tap;
                    // setPersonnalCenterInformation stores the profile value there. A login type
                    // of ENTERPRISE with a current setting of PERSONAL shows the enterprise
                    // dialog. A non-enterprise login with a type other than "2" or "4" goes to
                    // setTeamDialog.
                    if (!TextUtils.isEmpty(engineerType)) {
                        String userTypeSetting = ShareUtils.getString(GongDanDetailActivity.this, Global.CURRENTUSERTYPE, "");
                        String userTypeLogin = ShareUtils.getString(GongDanDetailActivity.this, Global.SUPPLY_USERTYPE, "");
                        if (!TextUtils.isEmpty(userTypeLogin) && userTypeLogin.equals("ENTERPRISE")) {
                            if (!TextUtils.isEmpty(userTypeSetting) && userTypeSetting.equals("PERSONAL")) {
                                customEnterpriseDialog();
                                return;
                            }
                        } else {
                            if (!engineerType.equals("4") && !engineerType.equals("2")) {//如果当前登录的是个人身份，则不能报名
                                setTeamDialog();
                                return;
                            }
                        }
                    }

                    // Certification status "11" or "21" blocks sign-up. ciMilestoneRelease "11"
                    // picks the wording that asks the user to complete the certification first;
                    // any other value picks the regular incomplete-certification text.
                    if("11".equals(ciAuthStatus)||"21".equals(ciAuthStatus)) {//企业认证未通过
                        if(ciMilestoneRelease.equals("11")) {
                            lordSignUpDialog("请先完善企业认证，再报名工单", "您好，平台运营调整，您需先完善您的企业认证，才可报名工单。如您已提交认证，请关注审批状态。如您未提交认证，请前往示例科技供应商系统，完善并提交您的企业认证，认证通过后再进行报名。");
                        } else {//常规企业未通过操作
                            lordSignUpDialog("您的企业认证未完成，不可报名", "如您已提交认证，请关注审批状态。\n如您未提交认证，请前往示例科技供应商系统。提交您的企业认证，认证通过后再进行报名。");
                        }
                        return;
                    }


                }

                //企业身份不能报名个人工单
                if (orderIdentify.equals("0") && !TextUtils.isEmpty(engineerType)) {
                    // Types "2" and "4" are treated as enterprise types throughout this class. On
                    // an ordinary order ("0") they get the role-change dialog and stop here.
                    if (engineerType.equals("4") || engineerType.equals("2")) {
                        setChangeRolePerson();
                        return;
                    }
                }

                String currentUserType = ShareUtils.getCurrentUserType(GongDanDetailActivity.this);

                // Any empty profile field blocks a non-enterprise user and offers the profile
                // screen. currentUserType must be non-null, since equals is called on it.
                if ((TextUtils.isEmpty(headPortrait) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(isRealname)
                        || TextUtils.isEmpty(workLife) || TextUtils.isEmpty(orderRegion) || TextUtils.isEmpty(domainNameList)
                        || TextUtils.isEmpty(introduction)) && !currentUserType.equals("ENTERPRISE")) {
                    //提示用户完善工程师信息
                    DialogUtils.setAlertDialog(this, "温馨提示", "请完善个人信息再进行抢单～\n请到“个人中心”的“个人信息”界面完善个人信息。",
                            "去完善信息", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri
                                            .parse("zixuan://personinformation");
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                }
                            }, "取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }
                // For non-enterprise users an empty or null receiveAllName stops sign-up and
                // offers the address screen, which receives the full name as an extra.
                String receiveAll = engineerBean.getReceiveAllName();//收货地址
                if (!currentUserType.equals("ENTERPRISE")) {
                    if (TextUtils.isEmpty(receiveAll)) {
                        DialogUtils.setAlertDialog(GongDanDetailActivity.this, "请完善收货地址信息", "为保障服务流程顺利进行，请完善收货地址信息，再进行报名。", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        }, "去完善", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri
                                        .parse("youxuan://receive_address");
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW, uri);
                                intent.putExtra("fullName", engineerBean.getFullName());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                }
                // 是特殊工单但是没有查看权限
                if (!teshugongdan) {
                    // teshugongdan is false only after a brand reply other than "success" or "-6".
                    DialogUtils.setAlertDialog(this, "提示", "您没有权限查看工单，请认证后查看!",
                            "知道了", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, null, null);
                    return;
                }
                // jiedanquanxian is false after a "-6" brand reply. The popup shows that reply's
                // title and text.
                if (!jiedanquanxian) {
                    showPopwindow();
                    return;
                }

                //展示注销弹窗
                if (ciLogoutApprovalStatus != null && ciLogoutApprovalStatus.equals("12")) {
                    // Cancellation status "12" blocks sign-up. The field can be null when the
                    // company reply lacked it, hence the null check.
                    showLogOffDialog();
                    return;
                }

                // setNoteStateJudge shows its own prompt when it fails, unless the share popup is
                // up.
                if (!setNoteStateJudge()) {
                    return;
                }

                // 领主工单报名
                if (engineerType != null && (engineerType.equals("2") || engineerType.equals("4")) && orderIdentify.equals("1")) {
                    // Enterprise types on a lord order skip the real-name checks below. With
                    // showDialog "1" a confirmation popup comes first; its confirm button
                    // re-enters onClick as tv_youxuan_know and starts the same screen.
                    if (!TextUtils.isEmpty(showDialog) && showDialog.equals("1")) {
                        setShowLinZhuPopWin();
                        return;
                    }

                    Uri uri = Uri.parse("youxuan://gddetail");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra("gongdan", getId);
                    // With haveTax "1" the actual amount is sent, otherwise the supply price. For
                    // example, haveTax "1", factPrice "950.00" and price "1000.00" send "950.00".
                    if (!TextUtils.isEmpty(haveTax) && haveTax.equals("1")) {
                        intent.putExtra("money", factPrice);
                    } else {
                        intent.putExtra("money", price);
                    }
                    intent.putExtra("presonNum", presonNum);
                    intent.putExtra("realname", realname);
                    intent.putExtra("headerId", headerId);
                    intent.putExtra("haveTax", haveTax);
                    intent.putExtra("from", "GongDanDetailActivity");
                    // Stores "-2" under "status" in preferences before leaving. Request code 1001
                    // with result 1002 is handled in onActivityResult as a successful lord
                    // sign-up.
                    ShareUtils.setString(GongDanDetailActivity.this, "status", "-2");
                    startActivityForResult(intent, 1001);
                    return;
                }

                // Only ordinary orders check connectivity at this point.
                if (orderIdentify != null && orderIdentify.equals("0") && !IsNetworkAvailableUtil.isNetworkAvailable(GongDanDetailActivity.this)) {
                    Toast.makeText(GongDanDetailActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Any value other than 1 goes to setRenzhenDialog, which has dialogs only for 0, 2
                // and 3. A verified user continues to setDialog, which runs the handbook check
                // again.
                if (renzhen != 1) {// 未认证
                    setRenzhenDialog();
                } else {
                    setDialog();
                }
                break;

            case R.id.demand_second_detail_iv_price_tips:
                // Ordinary orders always get the service-type explanation. Lord orders get the
                // actual-price explanation for invoice flag "1", the service-type one for other
                // flags, and nothing when the flag is empty or orderIdentify is null.
                if (orderIdentify != null && orderIdentify.equals("0")) {
                    setNewServiceTypeExplain();
                } else if (orderIdentify != null && orderIdentify.equals("1") && !TextUtils.isEmpty(increaseTaxInvoiceFlag)) {
                    if (increaseTaxInvoiceFlag.equals("1")) {
                        setfactpriceExplain();
                    } else {
                        setNewServiceTypeExplain();
                    }
                }
                break;
            case R.id.text_price:
                // The price text opens the fee explanation, which reads scjb and needs the details
                // loaded.
                setNewExplain();
                break;
            case R.id.tv_gdsc_position:
                // The intent is built first but started only when both coordinates are present and
                // differ from the -0.01 default. Otherwise a no-coordinates toast is shown.
                Intent intent = new Intent(GongDanDetailActivity.this, MyLocationActivity.class);
                intent.putExtra("destinationLatitude", destinationLatitude);
                intent.putExtra("destinationLongtidue", destinationLongtidue);
                intent.putExtra("locale", locale);
                if (destinationLatitude == null || destinationLongtidue == null) {
                    ToastUtils.setToastActivity(GongDanDetailActivity.this, "当前工单没有坐标信息", Toast.LENGTH_SHORT);
                } else {
                    if (destinationLatitude.equals("") || destinationLongtidue.equals("")) {
                        ToastUtils.setToastActivity(GongDanDetailActivity.this, "当前工单没有坐标信息", Toast.LENGTH_SHORT);
                    } else {
                        if (destinationLatitude == -0.01 || destinationLongtidue == -0.01) {
                            ToastUtils.setToastActivity(GongDanDetailActivity.this, "当前工单没有坐标信息", Toast.LENGTH_SHORT);
                        } else {
                            startActivity(intent);
                        }
                    }
                }
                break;
            // 分享到朋友圈
            case R.id.tvshare:
                if (redFlag) {
                    setPopSmallProgram();
                } else {
                    // The share price drops everything from the first dot, so "1280.50" becomes
                    // "1280". A price without a dot is used as it is, null included.
                    if (price != null && price.contains(".")) {
                        myPrice = price.substring(0, price.indexOf("."));
                    } else {
                        myPrice = price;
                    }

                    LogUtils.e("TAG", "tvshare getId:" + getId);
                    // The token for the share link comes from GetTokenUtils, computed from the
                    // order id. GlobalConstant.FLAG picks between a fixed share host and the
                    // configured host on port 8083.
                    String token = GetTokenUtils.getTokenShare(getId);

                    String shareUrl = "";
                    if (GlobalConstant.FLAG) {
                        // 分享到微信朋友圈的链接
                        shareUrl = "http://orders.example/orderSchedule/share/pass.do?orderId=" + token;
                    } else {
                        shareUrl = "http://" + HttpConstant.FIXED_HOST + ":8083/orderSchedule/share/pass.do?orderId=" + token;
                    }

                    //价格面议时不显示价格
                    String hideMoneyFlag = scjb.getHideMoneyFlag();
                    // hideMoneyFlag "1" replaces the price with the negotiable-price text. This
                    // reads scjb, so the details must be loaded before the icon is tapped.
                    if (!TextUtils.isEmpty(hideMoneyFlag)) {
                        if (hideMoneyFlag.equals("1")) {
                            myPrice = "价格面议";
                        }
                    }
                    MyShareBiz.setShareContent(GongDanDetailActivity.this, myPrice, scheduleName, locale,
                            presonNum, shareUrl);
                }
                break;
            // 学习场所
            case R.id.tv_details_study:
                // The token arrives through setKuaiXunToken, which this activity implements and
                // which continues to setToStudy.
                KuaiXunTokenBiz.setKuaiXunToken(GongDanDetailActivity.this, mEngineerId, this);
                break;
            case R.id.tv_gdsc_youxuan_flag:
                break;
            // 收藏
            case R.id.menu_shoucang:
                // The checkbox has already toggled when the click arrives, so checked means the
                // user has just collected the order.
                if (mTabRight2Image.isChecked()) {
                    addCollectStatus("1");//收藏
                } else {
                    addCollectStatus("0");//取消收藏
                }
                break;
            case R.id.rl_small_bg:
                setPopSmallProgram();
                break;
            case R.id.rl_weixin:
                // A screenshot of the activity becomes the mini-program image.
                Bitmap bitmap = ImgUtils.takeScreenShot(GongDanDetailActivity.this);
                String strTitle = "";
                if (scjb != null) {
                    // The price text follows the detail view's rules. Ordinary and internship
                    // orders show the price. Other lord orders show it when
                    // GetUserIdUtil.getEngineerType returns true or when from is "myyouxuan", and
                    // show the enterprise-only text otherwise.
                    String showPrice;
                    if (orderIdentify != null && orderIdentify.equals("0")) {
                        if (price.equals(".00")) {
                            showPrice = "0.00";
                        } else {
                            showPrice = "" + price;
                        }
                    } else {
                        tv_gdsc_lingzhu_flag.setVisibility(View.VISIBLE);
                        if (getShixi) {
                            if (price.equals(".00")) {
                                showPrice = "0.00";
                            } else {
                                showPrice = "" + price;
                            }
                        } else {
                            LogUtils.e("TAG", ".......是否是团队长...GlobalConstant.isTeamLead:" + GlobalConstant.isTeamLead);

                            if (!from.equals("myyouxuan")) {
                                if (GetUserIdUtil.getEngineerType(GongDanDetailActivity.this)) {
                                    if (price.equals(".00")) {
                                        showPrice = "0.00";
                                    } else {
                                        showPrice = "" + price;
                                    }
                                } else {
                                    showPrice = "企业可见";
                                }
                            } else {
                                if (price.equals(".00")) {
                                    showPrice = "0.00";
                                } else {
                                    showPrice = "" + price;
                                }
                            }
                        }
                    }

                    // For example, schedule "A", type "B" and price "300.00" give "A-B\n¥300.00".
                    // When scjb is null the title stays "".
                    strTitle = scjb.getScheduleName() + "-" + scjb.getTypeName() + "\n" + "¥" + showPrice;
                    LogUtils.e(TAG, "strTitle" + strTitle);
                }
                // Sends the user id, a source of "1" and the order id along with a fixed app
                // download page address.
                MyShareBiz.setSmallProgram(this, strTitle, "", "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo", bitmap, ShareUtils.getString(this, Global.USER_ID, null), "1", scjb.getId());

                break;
            case R.id.rl_circle:
                // Asks the server for a prepared share image. SharePicCallBack falls back to a
                // locally rendered card.
                setShareHttpPicture();
                break;
            case R.id.tv_cencel://取消
                // Comes from the lord confirmation popup, whose buttons use this activity as their
                // listener.
                if (popwinLinZhu != null) {
                    popwinLinZhu.dismiss();
                }
                break;
            case R.id.tv_youxuan_know:
                // Confirm button of the lord popup. It repeats the start of the sign-up screen
                // from the sign-up case, including the stored "status", and then closes the popup.
                Uri uri = Uri.parse("youxuan://gddetail");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                intent1.putExtra("gongdan", getId);
                if (!TextUtils.isEmpty(haveTax) && haveTax.equals("1")) {
                    intent1.putExtra("money", factPrice);
                } else {
                    intent1.putExtra("money", price);
                }
                intent1.putExtra("presonNum", presonNum);
                intent1.putExtra("realname", realname);
                intent1.putExtra("headerId", headerId);
                intent1.putExtra("haveTax", haveTax);
                intent1.putExtra("from", "GongDanDetailActivity");
                ShareUtils.setString(GongDanDetailActivity.this, "status", "-2");
                startActivityForResult(intent1, 1001);

                if (popwinLinZhu != null) {
                    popwinLinZhu.dismiss();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the company certification notice with the given title and body on the enterprise
     * dialog layout. The copy button puts a fixed supplier portal address on the clipboard, and
     * the other button closes the dialog.
     */
    private void lordSignUpDialog(String title, String content) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        View view1 = View.inflate(this, R.layout.custom_enterprise_dialog, null);
        //控制dialog的显示内容
        TextView tv_title = (TextView) view1.findViewById(R.id.tv_enterprise_title);
        TextView tv_content = (TextView) view1.findViewById(R.id.tv_enterprise_content);
        tv_title.setText(title);
        tv_content.setText(content);


        TextView tv_copy = (TextView) view1.findViewById(R.id.tv_enterprise_copy);
        TextView tv_know = (TextView) view1.findViewById(R.id.tv_enterprise_know);

        tv_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)
                        getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("copy", "https://supplier-portal.example"));
                ToastUtils.showDialogToast(GongDanDetailActivity.this, "复制成功");
            }
        });

        tv_know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setView(view1);
        builder.show();
    }

    private void showLogOffDialog() {
        // Dialog for a pending company cancellation; the first button has no label, and both
        // buttons only dismiss.
        DialogUtils.setAlertDialog(this, "您的企业已提交注销申请，不可接单", "如需接单请先撤销您的企业注销申请。", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    //设置领主弹框
    private void setShowLinZhuPopWin() {
        int[] arry = DensityUtil.getMyWindowDisplay(GongDanDetailActivity.this);
        int width = arry[0];
        int height = arry[1];
        View view = View.inflate(this, R.layout.popwin_ordinary, null);
        // 270dp wide and focusable, so key events such as Back go to the popup rather than the
        // activity.
        popwinLinZhu = new PopupWindow(view, com.loopeer.shadow.DensityUtil.dip2px(this, 270), LayoutParams.WRAP_CONTENT, true);
        TextView title = (TextView) view.findViewById(R.id.popwin_title);
        TextView popwin_content = (TextView) view.findViewById(R.id.popwin_content);
        //控制dialog的显示内容
        title.setText("请确认报名信息");
        // dialogContent is the HTML from LinZhuDialogCallBack. If that reply has not arrived yet,
        // the body stays empty.
        popwin_content.setText(Html.fromHtml(dialogContent));
        //  取消
        TextView tv_cencel = (TextView) view.findViewById(R.id.tv_cencel);
        // 确认报名
        TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        // Dims the activity window. popupDismissListener restores full opacity when the popup
        // closes.
        backgroundAlpha(0.5f);
        // 4.设置PopWindow的显示位置，相对于某个控件
        popwinLinZhu.showAtLocation(tv_gdsc_position, Gravity.CENTER, 0, 0);

        // 设置PopupWindow消失监听器，设置 setOnDismissListener()监听
        // popWindow消失时的处理
        popwinLinZhu.setOnDismissListener(new popupDismissListener());
        // 7.设置PopWindow点击时间监听器
        tv_cencel.setOnClickListener(this);
        // Both buttons route to onClick, to the tv_cencel and tv_youxuan_know cases.
        tv_youxuan_know.setOnClickListener(this);
    }

    /**
     * ticketId is "" when the details are absent. platFormSourceFlag "1" is sent with it.
     */
    private void setShareHttpPicture() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(GongDanDetailActivity.this);
        String ticketId = "";
        if (scjb != null) {
            ticketId = scjb.getId();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("platFormSourceFlag", "1");
        params.put("ticketId", ticketId);
        okHttpUtils.get(GlobalConstant.APPLETPICTURESHARE, params, new SharePicCallBack(), true);

    }

    /**
     * Handles the prepared share image reply. A network failure does nothing.
     */
    private class SharePicCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String json = obj.toString();
            LogUtils.e(TAG, "//......分享的图片获取:" + json);
            BaseBean baseBean = FastJsonUtils.jsonToClass(json, BaseBean.class);
            String result = baseBean.getResult();
            // A non-empty body is handed to MyShareBiz as the image, and an empty one triggers the
            // local card. A failed result toasts the server message when there is one.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                if (!TextUtils.isEmpty(body)) {
                    MyShareBiz.setImageCircleShare(GongDanDetailActivity.this, body, scjb.getId());
                } else {
                    setShareCircle();
                }
            } else {
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(GongDanDetailActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String msg) {

        }
    }

    /**
     * Renders an off-screen card with the order fields and a QR code, lays it out at screen size
     * and shares its bitmap. It mirrors the detail view's rules for price, time, period and place,
     * and reads scjb throughout, so the details must be loaded.
     */
    public void setShareCircle() {
        ViewToImageUtils utils = new ViewToImageUtils();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;// 获取屏幕分辨率宽度
        int height = metrics.heightPixels;
        View view1 = LayoutInflater.from(GongDanDetailActivity.this).inflate(R.layout.view_small_circle_youxuan, null, false);
        TextView tv_circle_service_name = view1.findViewById(R.id.tv_circle_service_name);
        TextView tv_circle_service_money = view1.findViewById(R.id.tv_circle_service_money);
        TextView tv_circle_time = view1.findViewById(R.id.tv_circle_time);
        TextView tv_circle_period = view1.findViewById(R.id.tv_circle_period);
        TextView tv_circle_place = view1.findViewById(R.id.tv_circle_place);
        TextView tv_circle_person = view1.findViewById(R.id.tv_circle_person);
        TextView tv_circle_service_require = view1.findViewById(R.id.tv_circle_service_require);
        TextView tv_circle_skill_require = view1.findViewById(R.id.tv_circle_skill_require);
        TextView tv_circle_standard = view1.findViewById(R.id.tv_circle_standard);
        TextView tv_circle_equipment_infor = view1.findViewById(R.id.tv_circle_equipment_infor);
        ImageView iv_circle_code = view1.findViewById(R.id.iv_circle_code);

        //压缩图片大小
        Drawable drawable = getResources().getDrawable(R.drawable.iv_qrcode);
        // The logo drawable must be a BitmapDrawable for this cast. The matrix scales it to 60 by
        // 60 pixels; a 180 by 180 source, for example, gets 60/180 = 0.333 on both axes.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap b = bd.getBitmap();
        int result = 60;
        Matrix matrix = new Matrix();
        matrix.setScale((float) result / b.getWidth(), (float) result / b.getHeight());//缩放为60x60
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);

        Bitmap qrBmp;
        try {
            String userId = ShareUtils.getString(this, Global.USER_ID, null);
            // The QR encodes a link built from the user id and the order id, with the scaled logo
            // embedded. On WriterException the image view stays empty.
            qrBmp = ImgUtils.cretaeBitmap(GongDanDetailActivity.this, "https://portal.example/" + userId + "/1/" + scjb.getId() + "/1", bitmap);
            iv_circle_code.setImageBitmap(qrBmp);
        } catch (WriterException e) {
            e.printStackTrace();
        }


        if (scjb.getTypeName() != null && scjb.getScheduleName() != null) {
            scheduleName = scjb.getScheduleName();
            tv_circle_service_name.setText(scjb.getScheduleName() + "-" + scjb.getTypeName());
        }


        if (orderIdentify != null && orderIdentify.equals("0")) {
            if (price.equals(".00")) {
                tv_circle_service_money.setText("0.00");
            } else {
                tv_circle_service_money.setText("" + price);
            }
        } else {
            tv_gdsc_lingzhu_flag.setVisibility(View.VISIBLE);
            if (getShixi) {
                if (price.equals(".00")) {
                    tv_circle_service_money.setText("0.00");
                } else {
                    tv_circle_service_money.setText("" + price);
                }
            } else {
                LogUtils.e("TAG", ".......是否是团队长...GlobalConstant.isTeamLead:" + GlobalConstant.isTeamLead);

                if (!from.equals("myyouxuan")) {
                    if (GetUserIdUtil.getEngineerType(GongDanDetailActivity.this)) {
                        if (price.equals(".00")) {
                            tv_circle_service_money.setText("0.00");
                        } else {
                            tv_circle_service_money.setText("" + price);
                        }
                    } else {
                        tv_circle_service_money.setText("企业可见");
                    }
                } else {
                    if (price.equals(".00")) {
                        tv_circle_service_money.setText("0.00");
                    } else {
                        tv_circle_service_money.setText("" + price);
                    }
                }
            }
        }


        // Arrival time in the pattern yyyy年MM月dd日HH时mm分 is shown as yyyy-MM-dd HH:mm. Text that
        // does not parse leaves the view as inflated.
        if (scjb.getArriveTime() != null) {

            String time = scjb.getArriveTime();
            if (!TextUtils.isEmpty(time)) {
                Date date = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                try {
                    date = simpleDateFormat.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date != null) {
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String sDetailsTime = simpleDateFormat2.format(date);
                    tv_circle_time.setText(sDetailsTime);
                }

            }
        } else {
            tv_circle_time.setText("");
        }

        // Three period forms are handled. Year-bearing text with "~" is split and each half is
        // formatted by DateUtils. Year-bearing text without "~" is tried against a full range
        // pattern. Month-day text is formatted as MM-dd至MM-dd, falling back to the raw text.
        if (scjb.getWokePeriod() != null) {
            String work = scjb.getWokePeriod();
            String formDetails;
            if (work.contains("年")) {
                if (work.contains("~")) {
                    String[] split = work.split("~");
                    String start = split[0];
                    String end = split[1];
                    String startTime = DateUtils.formateDateDetails(start);
                    String endTime = DateUtils.formateDateDetails(end);
                    formDetails = startTime + "至" + endTime;
                } else {
                    Date dateDetails = null;
                    SimpleDateFormat simpleDateFormatDetails = new SimpleDateFormat("yyyy年MM月dd日~yyyy年MM月dd日");
                    try {
                        dateDetails = simpleDateFormatDetails.parse(work);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd至yyyy-MM-dd");
                    formDetails = dateDetails != null ? simpleDateFormat2.format(dateDetails) : work;
                }
            } else {
                // Without a "~", split[1] throws ArrayIndexOutOfBoundsException, which the catch
                // turns into showing the raw text.
                String[] split = work.split("~");
                SimpleDateFormat simpleDateFormatDetails = new SimpleDateFormat("MM月dd日");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
                try {
                    formDetails = simpleDateFormat2.format(simpleDateFormatDetails.parse(split[0]))
                            + "至" + simpleDateFormat2.format(simpleDateFormatDetails.parse(split[1]));
                } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    formDetails = work;
                }
            }
            tv_circle_period.setText(formDetails);
        }


        // For "myyouxuan" the place comes from the intent, matching the detail view.
        if (!TextUtils.isEmpty(from) && from.equals("myyouxuan")) {
            tv_circle_place.setText(locale);
        } else {
            if (scjb.getLocale() != null) {
                tv_circle_place.setText(scjb.getLocale());
            }
        }

        if (scjb.getPresonNum() != null) {
            tv_circle_person.setText(scjb.getPresonNum() + "人");
        }

        if (scjb.getServiceContent() != null) {
            tv_circle_service_require.setText(scjb.getServiceContent());
        }

        if (scjb.getSkillRequired() != null) {
            tv_circle_skill_require.setText(scjb.getSkillRequired());
        }

        if (scjb.getPayStandard() != null) {
            tv_circle_standard.setText(scjb.getPayStandard());
        }

        if (scjb.getProductDetail() != null) {
            tv_circle_equipment_infor.setText(scjb.getProductDetail());
        }
        // layoutView runs before loadBitmapFromView because the inflated card is not attached to
        // any window and has no size until it is laid out.
        utils.layoutView(view1, width, height);

        MyShareBiz.setImageCircleShare(GongDanDetailActivity.this, utils.loadBitmapFromView(view1), scjb.getId());

    }

    /**
     * Opens the share-options popup. Global.popWinShow is set while it is visible and cleared on
     * dismissal; that flag silences setShouCeDialog, setSuccessIntent, setSuccessDialog,
     * setTeamDialog and the lord success dialog, and it stops setGongDanShiChangDetailsInter from
     * refreshing the button.
     */
    public void setPopSmallProgram() {
        View view = LayoutInflater.from(GongDanDetailActivity.this).inflate(R.layout.item_popwin_small_program, null);
        //展示popwindow的屏幕尺寸信息
        DisplayMetrics metrics = new DisplayMetrics();
        //获取屏幕的宽和高
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is the screen width minus 44dp on each side. At 1080 px and density 3 that is
        // 1080 - 2 × 132 = 816 px.
        int width = metrics.widthPixels - com.loopeer.shadow.DensityUtil.dip2px(GongDanDetailActivity.this, 44) * 2;// 获取屏幕分辨率宽度
        popoSmallWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT, true);

        ImageView iv_share_delete = (ImageView) view.findViewById(R.id.iv_share_delete);
        TextView tv_share_content = (TextView) view.findViewById(R.id.tv_share_content);
        RelativeLayout rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
        RelativeLayout rl_circle = (RelativeLayout) view.findViewById(R.id.rl_circle);

        String shareContent = scjb.getShareHint();
        if (!TextUtils.isEmpty(shareContent)) {
            tv_share_content.setText(Html.fromHtml(shareContent));
        }
        rl_weixin.setOnClickListener(this);
        rl_circle.setOnClickListener(this);
        // shareWay 1 hides the circle option; null or any other value shows it.
        Integer shareWay = scjb.getShareWay();
        if (shareWay != null && shareWay == 1) {
            //圈子隐藏
            rl_circle.setVisibility(View.GONE);
        } else {
            rl_circle.setVisibility(View.VISIBLE);
        }

        iv_share_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popoSmallWindow.dismiss();
                Global.popWinShow = false;
                backgroundAlpha(1f);
            }
        });
        // 设置允许在外点击消失
        ColorDrawable cd = new ColorDrawable(0x0000);
        // A background drawable is set so that touches outside the popup dismiss it.
        popoSmallWindow.setBackgroundDrawable(cd);
        popoSmallWindow.setOutsideTouchable(true);
        popoSmallWindow.setTouchable(true);
        // 背景变暗
        backgroundAlpha(0.5f);
        popoSmallWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popoSmallWindow.dismiss();
                Global.popWinShow = false;
                backgroundAlpha(1f);
            }
        });
        // The popup is shown 10dp to the right of the screen centre.
        int left = com.loopeer.shadow.DensityUtil.dip2px(GongDanDetailActivity.this, 10);
        LogUtils.e(TAG, "//....left:" + left);
        popoSmallWindow.showAtLocation(view, Gravity.CENTER, left, 0);
        Global.popWinShow = true;

    }

    /**
     * Accept-permission popup with the title and text from the "-6" brand reply. It dims the
     * window itself and restores alpha 1 on dismissal. It is not focusable, so outside touches
     * close it through the background drawable.
     */
    private void showPopwindow() {
        View popwin = LayoutInflater.from(GongDanDetailActivity.this).inflate(R.layout.popwin_currency, null);
        pop = new PopupWindow(popwin, com.loopeer.shadow.DensityUtil.dip2px(GongDanDetailActivity.this, 270), LayoutParams.WRAP_CONTENT);
        // 设置允许在外点击消失
        pop.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        TextView content = (TextView) popwin.findViewById(R.id.content);
        TextView title = (TextView) popwin.findViewById(R.id.title);
        TextView tv_youxuan_know = (TextView) popwin.findViewById(R.id.tv_youxuan_know);
        content.setText(text_content);
        title.setText(text_title);
        tv_youxuan_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // 显示窗口
        pop.showAtLocation(GongDanDetailActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams params = GongDanDetailActivity.this.getWindow().getAttributes();
        params.alpha = 0.5f;
        GongDanDetailActivity.this.getWindow().setAttributes(params);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = GongDanDetailActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                GongDanDetailActivity.this.getWindow().setAttributes(params);
            }
        });
    }

    public void setNewServiceTypeExplain() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_youxuan_factprice, null);
        final PopupWindow needPhotopop = new PopupWindow();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.append("2、国家相关的税法规定，个人偶然所得超过800元需要交纳16%-25%的税(查看)，同时强制要求平台代收代缴。");
        final ClickableSpan clickableSpanNoUnderline = new ClickableSpanNoUnderline() {
            public void onClick(View widget) {
                Intent intent = new Intent(GongDanDetailActivity.this, ShowNoticeDetailActivity.class);
                String url = "https://portal.example//tax/taxIntroduce.html";
                intent.putExtra("URL", url);
                intent.putExtra("flag", "29");
                GongDanDetailActivity.this.startActivityForResult(intent, 101);
            }
        };
        // Span ends are exclusive. In the appended text, 37 to 41 covers the four characters
        // "(查看)", 18 to 24 covers "超过800元" and 28 to 35 covers "16%-25%". Editing that text shifts
        // every range.
        builder.setSpan(clickableSpanNoUnderline, 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//TextView使用

        tv1.setText(builder);
        //为了看着明显可以设置字体的颜色
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.l)), 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h_main_color)), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h_main_color)), 28, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps. The text is set again after all
        // spans are added so the view gets the colour spans too.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());//必须要加否则没有点击效果
        tv1.setText(builder);

        tv2.setText(Html.fromHtml("4、服务商(企业)无需缴纳个人所得税，但需要开具<font color='#FF0000'>服务类增值税票</font>给平台。"));
        double width1 = 0.75;
        int width2 = (int) (width1 * metrics.widthPixels);
        int height = metrics.heightPixels;
        needPhotopop.setHeight(LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(width2);

        TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
        // 1.设置contentView
        needPhotopop.setContentView(view);
        ColorDrawable cd = new ColorDrawable(0x0000);
        needPhotopop.setBackgroundDrawable(cd);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        // 4.设置PopWindow的显示位置，相对于某个控件
        needPhotopop.showAtLocation(view, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());

    }

    /**
     * Same layout with only the third line shown, used for lord orders that issue a VAT invoice.
     * It dims the window until dismissed.
     */
    public void setfactpriceExplain() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_youxuan_factprice, null);
        final PopupWindow needPhotopop = new PopupWindow();
        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        tv.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);

        tv2.setText(Html.fromHtml("服务商(企业)无需缴纳个人所得税，实收金额即等于工单发布金额，但需要开具<font color='#FF0000'>服务类增值税票</font>给平台。"));
        double width1 = 0.75;
        int width2 = (int) (width1 * metrics.widthPixels);
        int height = metrics.heightPixels;
        needPhotopop.setHeight(LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(width2);

        TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
        // 1.设置contentView
        needPhotopop.setContentView(view);
        ColorDrawable cd = new ColorDrawable(0x0000);
        needPhotopop.setBackgroundDrawable(cd);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        // 4.设置PopWindow的显示位置，相对于某个控件
        needPhotopop.showAtLocation(view, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Sends the collect ("1") or uncollect ("0") status for this order, with platformSourceFlag 2
     * and the access token in the query. mCollectStr is stored first so the callback can choose
     * its toast.
     */
    public void addCollectStatus(final String aStr) {

        mCollectStr = aStr;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String url = GlobalConstant.ORDER_SHOUCANG + "?ticketIds=" + getId + "&collectStatus=" + aStr
                + "&platformSourceFlag=2&access_token=" + ShareUtils.getToken(this) + "&Content-type=" + "application/json";
        LogUtils.e("TAG", "addCollectStatus..ticketIds:" + getId + " collectStatus:" + aStr);
        OkHttpUtils.getInstance(this).get(url, new CollectCallBack(), false);

    }

    /**
     * Needs both the token and the timestamp to be non-empty. It appends token, uid and timestamp
     * to the study URL built from the details and opens it; if no app handles that URL, the
     * fallback address from GlobalConstant is opened instead.
     */
    private void setToStudy() {
        if (mToken != null && !mToken.equals("")) {
            if (mTimeStamp != null && !mTimeStamp.equals("")) {
                urlMyKuaiXun = urlMyKuaiXun + "&token=" + mToken + "&uid=" + mEngineerId + "&timestamp=" + mTimeStamp;
                Intent intent = new Intent();
                intent.setData(Uri.parse(urlMyKuaiXun));
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    LogUtils.e(TAG, "..........安装了此app");
                    startActivity(intent);
                } else {
                    LogUtils.e(TAG, "....没安装的情况");
                    Intent viewIntent = new
                            Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse(GlobalConstant.kuaixunURL));
                    startActivity(viewIntent);
                }

            }
        }
    }

    /**
     * Reached for verified users after the onClick gates. It repeats the handbook check, then
     * picks the next step. After a successful cloud account update, or for any order other than
     * isRegister "0" with jumpType "4", type 15 gets the password dialog and every other type gets
     * the confirmation.
     */
    private void setDialog() {
        boolean noteJudge = setNoteStateJudge();
        if (!noteJudge) {
            return;
        }

        String isRegister = scjb.getIsRegister();
        String jumpType = scjb.getJumpType();
        if (registerHttpSuccess) {
            if (orderTypeId == 15) {
                setShiCaoGongdanDialog();
            } else {
                setShowDifferentDialog();
            }
        } else {
            // isRegister "0" with jumpType "4" is the only case that needs the agreement popup.
            // HttpCloud later continues to the same two dialogs.
            if (!TextUtils.isEmpty(isRegister) && isRegister.equals("0") && !TextUtils.isEmpty(jumpType) && jumpType.equals("4")) {
                setWithDrawalPopWin();
            } else {
                if (orderTypeId == 15) {
                    setShiCaoGongdanDialog();
                } else {
                    setShowDifferentDialog();
                }
            }
        }

    }

    /**
     * Password dialog for type 15 orders. Cancel only dismisses it.
     */
    private void setShiCaoGongdanDialog() {
        LogUtils.e("TAG", "...实操工单的显示。。。。。。。。。。");

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content view is replaced, because AlertDialog installs
        // its own content when it is shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.shicao_baoming_dialog);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);


        TextView tv_shicao_cancel = window.findViewById(R.id.tv_shicao_cancel);
        TextView tv_shicao_sure = window.findViewById(R.id.tv_shicao_sure);

        final EditText et_shicao_mima = window.findViewById(R.id.et_shicao_mima);

        tv_shicao_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_shicao_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input is rejected with a toast and the dialog stays
                // open.
                String mima1 = et_shicao_mima.getText().toString().trim();
                if (mima1 == null || mima1.equals("")) {
                    Toast.makeText(GongDanDetailActivity.this, "请先输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    String userId = GetUserIdUtil.getUserId(GongDanDetailActivity.this);
                    String mima2 = "";
                    // URLEncoder.encode(String) uses the platform default charset. The encoded
                    // password goes to PersonApplyBiz with this activity passed in both activity
                    // arguments.
                    mima2 = URLEncoder.encode(mima1);

                    PersonApplyBiz.setPersonShiCaoClient(GongDanDetailActivity.this, GongDanDetailActivity.this, userId,
                            getId, mima2);
                    dialog.dismiss();
                }


            }
        });

    }

    /**
     * Final confirmation. The "取消" label sits on the positive button and does nothing, while the
     * confirm label on the negative button sends the request. Type 12 asks about grabbing the red
     * packet instead of signing up.
     */
    public void setShowDifferentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (orderTypeId == 12) {
            builder.setMessage("是否确定抢红包");
        } else {
            builder.setMessage("是否确定报名");
        }
        builder.setCancelable(true);
        // 添加选择按钮并注册监听
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 确定
                SharedPreferences sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
                // The id stored under "HasLogin" is sent as the token parameter, "0" when it is
                // missing. Internships use the internship endpoint, whose callback finishes the
                // screen on success; other orders go to PersonApplyCallBack.
                String id = sp.getString("id", "0");
                if (getShixi) {
                    String baoMingUrl = GlobalConstant.urlShiXiBaoMing + "?token=" + id + "&orderScheduleId=" + getId;
                    OkHttpUtils.getInstance(GongDanDetailActivity.this).get(baoMingUrl, new PersonShiXiApplyCallBack(), true);
                } else {
                    // recivePassword is sent as a bare key with no value.
                    String url = GlobalConstant.urlPersonApply + "?token=" + id + "&orderScheduleId="
                            + getId + "&recivePassword";
                    OkHttpUtils.getInstance(GongDanDetailActivity.this).get(url, new PersonApplyCallBack(), true);
                }
            }
        });
        builder.show();
    }

    /**
     * Central update for new details. It stores scjb, derives the flags the click handlers use,
     * starts the lord text and brand permission requests, refreshes the button through
     * setIsIdentiflag unless a popup is up, and fills every detail row. It runs for each details
     * reply, so every field is overwritten each time.
     */
    @Override
    public void setGongDanShiChangDetailsInter(final GongDanShiChangDetailsJB scjb) {
        this.scjb = scjb;

        //红包标志
        String redPacketFlag = scjb.getRedPacketFlag();
        // Flag "1" shows the floating red-packet ball and makes the share icon open the
        // mini-program popup. The share icon is shown in both cases.
        if (!TextUtils.isEmpty(redPacketFlag) && redPacketFlag.equals("1")) {
            //显示滚动小球
            tvshare.setVisibility(View.VISIBLE);
            rl_small_bg.setVisibility(View.VISIBLE);
            rl_small_bg.setOnClickListener(this);
            redFlag = true;
        } else {
            tvshare.setVisibility(View.VISIBLE);
            rl_small_bg.setVisibility(View.GONE);
            redFlag = false;
        }
        //是否弹框展示
        showDialog = scjb.getShowDialog();
        //滚动小球金额
        Double redPacketPrice = scjb.getRedPacketPrice();
        if (redPacketPrice != null) {
            // The amount is truncated, so 8.9 becomes "8元".
            String money = new Double(redPacketPrice).intValue() + "元";
            tv_small_share_money.setText(money);
        }

        // Only "1" checks the box. Other values leave the box as it was.
        if (scjb.getIsCollected() != null && scjb.getIsCollected().equals("1")) {
            mTabRight2Image.setChecked(true);
        }

        if (scjb.getServiceTypeCode() != null) {
            orderTypeId = scjb.getServiceTypeCode();
        }

        // pmoflag 1 makes setIsIdentiflag grey the button and return before any listener change.
        Integer pmoflag = scjb.getPmoflag();
        if (pmoflag != null && pmoflag == 1) {
            pmoFlagGD = true;
        } else {
            pmoFlagGD = false;
        }


        //关于工单状态
        orderStatus = scjb.getSelectFlag();

        //orderIdentify = 1 是领主工单 =0 是普通工单
        orderIdentify = scjb.getOrderIdentify();

        // 是否开具增值票字段
        increaseTaxInvoiceFlag = scjb.getIncreaseTaxInvoiceFlag();

        //品牌id
        brand_id = scjb.getBrandId();
        // Only lord orders fetch the confirmation text that setShowLinZhuPopWin shows.
        if (!TextUtils.isEmpty(orderIdentify) && orderIdentify.equals("1")) {
            initDialogData();
        }

        // The brand request is made only when brand_id is a decimal integer string; otherwise it
        // is skipped and the fields below are still filled.
        try {
            int brandId = Integer.parseInt(brand_id);

            String urlDomainId = GlobalConstant.urlDomainId + "?id=" + mEngineerId + "&brandId=" + brandId;
            OkHttpUtils.getInstance(GongDanDetailActivity.this).get(urlDomainId, new BrandHttpCallBack(), true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Skipped while the share popup has Global.popWinShow set, in which case the button keeps
        // its previous state.
        if (!Global.popWinShow) {
            setIsIdentiflag();
        }
        if (scjb != null) {

            String id = scjb.getId();
            if (id != null) {
                text2.setText(id);
            }
            int lookNum = scjb.getLookNum();
            if (lookNum + "" != null) {
                demand_second_detail_tv_look_count.setText("浏览" + scjb.getLookNum());
            }

            // The age since creation is shown in minutes under an hour, in hours under a day, as
            // "昨天" plus the time part under two days, and as a date beyond that; a future creation
            // time shows nothing. For example, 150,000 ms gives 150000/1000/60 = 2 minutes, and
            // 30,000 ms gives 0, which is raised to 1.
            String createDate = scjb.getCreateDateStr();
            if (!TextUtils.isEmpty(createDate)) {
                long createTime = DateUtils.strToDateLong(createDate).getTime();
                long longTime = System.currentTimeMillis() - createTime;
                if (longTime > 0) {
                    String dateStr = scjb.getCreateDateStr();
                    if (longTime < 60 * 60 * 1000) {
                        //如果时间小于1小时时
                        long min = longTime / 1000 / 60;
                        if (min == 0) {
                            min = 1;
                        }
                        demand_second_detail_tv_time.setText(min + "分钟前");
                    } else if (longTime < 60 * 60 * 24 * 1000) {
                        //如果时间大于1小时同时小于1天的时候:
                        long hour = longTime / 1000 / 60 / 60;
                        if (hour == 0) {
                            hour = 1;
                        }
                        demand_second_detail_tv_time.setText(hour + "小时前");
                    } else if (longTime < 2 * 60 * 60 * 24 * 1000) {
                        //如果时间大于1天时同时小于2天,一天算60*60*24*1000毫秒
                        String[] split = dateStr.split("日");
                        // Takes the text after the first "日", which is the "HH时mm分" part of the
                        // creation text.
                        demand_second_detail_tv_time.setText("昨天" + split[1]);

                    } else {
                        //如果时间大于2天时,:显示具体日期:
                        Date date = null;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                        try {
                            date = simpleDateFormat.parse(createDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                        String sDetailsTime = simpleDateFormat2.format(date);
                        demand_second_detail_tv_time.setText(sDetailsTime);
                    }

                }
            }


            //厂商认证限制
            if (scjb.getBrandName() != null) {
                // The value "不存在厂商" means no brand restriction. Any other name shows the
                // restriction label.
                if (!scjb.getBrandName().equals("不存在厂商")) {
                    tv_gdsc_brandname_flag.setText("限" + scjb.getBrandName() + "认证");
                    tv_gdsc_brandname_flag.setVisibility(View.VISIBLE);
                }
            }
            //价格
            if (scjb.getSupplyPrice() != null) {
                // For "myyouxuan" the intent price is kept and the collect box is shown only for
                // collect "1". Otherwise the supply price replaces price.
                if (!TextUtils.isEmpty(from) && from.equals("myyouxuan")) {
                    if (!TextUtils.isEmpty(collect) && collect.equals("1")) {//收藏
                        mTabRight2Image.setVisibility(View.VISIBLE);
                    } else {
                        mTabRight2Image.setVisibility(View.GONE);
                    }
                } else {
                    price = scjb.getSupplyPrice();
                }
                if (!TextUtils.isEmpty(scjb.getActualPrice())) {
                    factPrice = scjb.getActualPrice();
                }


                LogUtils.e("TAG", "price....:" + price);
                // Both amounts are normalised to two decimals, so "99.5" becomes "99.50". A
                // non-numeric price throws NumberFormatException, which is swallowed and leaves
                // the text as received.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                try {
                    price = decimalFormat.format(Double.parseDouble(price));
                    if (!TextUtils.isEmpty(factPrice)) {
                        factPrice = decimalFormat.format(Double.parseDouble(factPrice));
                    }
                } catch (NumberFormatException e) {
                }


                // Ordinary and internship orders show both amounts. Other lord orders show them
                // when GetUserIdUtil.getEngineerType returns true or when from is "myyouxuan";
                // otherwise they show the enterprise-only label and hide the actual-price row.
                if (orderIdentify != null && orderIdentify.equals("0")) {
                    tv_gdsc_lingzhu_flag.setVisibility(View.GONE);
                    if (price.equals(".00")) {
                        tv_shouru.setText("0.00");
                    } else {
                        tv_shouru.setText("" + price);
                    }
                    if (!TextUtils.isEmpty(factPrice)) {
                        if (factPrice.equals(".00")) {
                            fact_price.setText("0.00");
                        } else {
                            fact_price.setText("" + factPrice);
                        }
                    }
                } else {
                    tv_gdsc_lingzhu_flag.setVisibility(View.VISIBLE);
                    if (getShixi) {
                        if (price.equals(".00")) {
                            tv_shouru.setText("0.00");
                        } else {
                            tv_shouru.setText("" + price);
                        }
                        if (!TextUtils.isEmpty(factPrice)) {
                            if (factPrice.equals(".00")) {
                                fact_price.setText("0.00");
                            } else {
                                fact_price.setText("" + factPrice);
                            }
                        }
                    } else {
                        LogUtils.e("TAG", ".......是否是团队长...GlobalConstant.isTeamLead:" + GlobalConstant.isTeamLead);
                        if (!from.equals("myyouxuan")) {
                            if (GetUserIdUtil.getEngineerType(GongDanDetailActivity.this)) {
                                if (price.equals(".00")) {
                                    tv_shouru.setText("0.00");
                                } else {
                                    tv_shouru.setText("" + price);
                                }
                                if (!TextUtils.isEmpty(factPrice)) {
                                    if (factPrice.equals(".00")) {
                                        fact_price.setText("0.00");
                                    } else {
                                        fact_price.setText("" + factPrice);
                                    }
                                }
                            } else {
                                tv_shouru.setText("企业可见");
                                fact_priceRl.setVisibility(View.GONE);
                            }
                        } else {
                            if (price.equals(".00")) {
                                tv_shouru.setText("0.00");
                            } else {
                                tv_shouru.setText("" + price);
                            }
                            if (!TextUtils.isEmpty(factPrice)) {
                                if (factPrice.equals(".00")) {
                                    fact_price.setText("0.00");
                                } else {
                                    fact_price.setText("" + factPrice);
                                }
                            }
                        }

                    }
                }

            }
            if (scjb.getTypeName() != null && scjb.getScheduleName() != null) {
                scheduleName = scjb.getScheduleName();
                tv_gdsc_serverName.setText(scjb.getScheduleName() + "-" + scjb.getTypeName());
            }
            scjb.getScheduleName();
            // 服务时间
            if (scjb.getArriveTime() != null) {

                // Text that does not parse leaves whatever the view showed before.
                String time = scjb.getArriveTime();
                if (!TextUtils.isEmpty(time)) {
                    Date date = null;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                    try {
                        date = simpleDateFormat.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (date != null) {
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String sDetailsTime = simpleDateFormat2.format(date);
                        tv_gdsc_serverTime.setText(sDetailsTime);

                    }
                }
            } else {
                tv_gdsc_serverTime.setText("");
            }
            // 服务日期
            if (scjb.getWokePeriod() != null) {
                // Same period rules as setShareCircle: text which does not parse is shown as
                // received.
                String work = scjb.getWokePeriod();
                String formDetails;
                if (work.contains("年")) {
                    if (work.contains("~")) {
                        String[] split = work.split("~");
                        String start = split[0];
                        String end = split[1];
                        String startTime = DateUtils.formateDateDetails(start);
                        String endTime = DateUtils.formateDateDetails(end);
                        formDetails = startTime + "至" + endTime;
                    } else {
                        Date dateDetails = null;
                        SimpleDateFormat simpleDateFormatDetails = new SimpleDateFormat("yyyy年MM月dd日~yyyy年MM月dd日");
                        try {
                            dateDetails = simpleDateFormatDetails.parse(work);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd至yyyy-MM-dd");
                        formDetails = dateDetails != null ? simpleDateFormat2.format(dateDetails) : work;
                    }
                } else {
                    String[] split = work.split("~");
                    SimpleDateFormat simpleDateFormatDetails = new SimpleDateFormat("MM月dd日");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
                    try {
                        formDetails = simpleDateFormat2.format(simpleDateFormatDetails.parse(split[0]))
                                + "至" + simpleDateFormat2.format(simpleDateFormatDetails.parse(split[1]));
                    } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        formDetails = work;
                    }
                }

                tv_gdsc_serverData.setText(formDetails);

            }

            // 服务地点
            if (!TextUtils.isEmpty(from) && from.equals("myyouxuan")) {
                // For "myyouxuan" the intent's address and contact are shown when status is above
                // -1. Internships label the contact as the engineer, and other orders label it as
                // the customer.
                tv_gdsc_position.setText(locale);
                if (isInternShip != null && isInternShip.equals("1")) {
                    if (status > -1) {

                        customor_detail.setVisibility(View.VISIBLE);
                        tv_name.setText("工程师姓名： ");
                        tv_tel.setText("工程师电话： ");

                        tv_customer_name.setText(customorname);
                        tv_customer_tel.setText(customortel);
                    } else {
                        customor_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (status > -1) {
                        customor_detail.setVisibility(View.VISIBLE);
                        tv_name.setText("客户姓名： ");
                        tv_tel.setText("客户电话： ");

                        tv_customer_name.setText(customorname);
                        tv_customer_tel.setText(customortel);
                    } else {
                        customor_detail.setVisibility(View.GONE);
                    }
                }

            } else {
                customor_detail.setVisibility(View.GONE);
                if (scjb.getLocale() != null) {
                    tv_gdsc_position.setText(scjb.getLocale());
                    // locale is refreshed here so the map screen and the shares use the details'
                    // address.
                    locale = scjb.getLocale();
                }
            }
            // 服务内容
            if (scjb.getServiceContent() != null) {
                tv_gdsc_content.setText(scjb.getServiceContent());
            }
            // 技能要求
            if (scjb.getSkillRequired() != null) {
                tv_gdsc_skill.setText(scjb.getSkillRequired());
            }
            // 需求人数
            if (scjb.getPresonNum() != null) {
                presonNum = scjb.getPresonNum();
                tv_gdsc_needPerson.setText(scjb.getPresonNum() + "人");
            }
            // 交互标准
            if (scjb.getPayStandard() != null) {
                tv_gdsc_jiaohubiaozhun.setText(scjb.getPayStandard());
            }
            // The actual-price row stays only when haveTax is present and not "0". A null or empty
            // value also hides it.
            if (scjb.getHaveTax() != null) {
                haveTax = scjb.getHaveTax();
                if (TextUtils.isEmpty(haveTax)) {
                    fact_priceRl.setVisibility(View.GONE);
                } else {
                    if (haveTax.equals("0")) {
                        fact_priceRl.setVisibility(View.GONE);
                    }
                }
            } else {
                fact_priceRl.setVisibility(View.GONE);
            }

            //设备型号是否存在
            String productDetail = scjb.getProductDetail();
            if (!TextUtils.isEmpty(productDetail)) {
                tv_gdsc_equipmentModel.setText(productDetail);
                demand_second_detail_rl_xinghao.setVisibility(View.VISIBLE);
                tv_gdsc_equipmentModel.setVisibility(View.VISIBLE);
            } else {
                demand_second_detail_rl_xinghao.setVisibility(View.GONE);
                tv_gdsc_equipmentModel.setVisibility(View.GONE);
            }
            //备件是否存在
            String beijian = scjb.getSparePartDetail();

            if (!TextUtils.isEmpty(beijian)) {
                tv_gdsc_beijianxingxi.setText(beijian);
                tv_gdsc_beijianxingxi.setVisibility(View.VISIBLE);
                demand_second_detail_rl_beijian.setVisibility(View.VISIBLE);
            } else {
                tv_gdsc_beijianxingxi.setVisibility(View.GONE);
                demand_second_detail_rl_beijian.setVisibility(View.GONE);
            }


            // For an internship, enrollment 1 marks the order signed up. For other orders any
            // value other than 0 does, and also removes the button listener. Outside "myyouxuan"
            // the my-orders prompt follows.
            int enrollment = scjb.getEnrollment();//是否报名1为是，0为否
            String validityTime = scjb.getValidityPeriod();//实习有效期

            if (getShixi) {
                if (validityTime != null) {
                    tv_gdsc_validityTime.setText(validityTime);
                }
                if (enrollment == 1) {
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                    baomingzhong.setText("已报名");
                    if (!from.equals("myyouxuan")) {
                        setSuccessIntent();
                    }
                }
            } else {
                if (enrollment == 0) {
                    if (orderIdentify == null || !orderIdentify.equals("0")) {
                        SharedPreferences sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
                        String id2 = sp.getString("id", "0");
                    }
                } else {
                    if (!getShixi) {
                        baomingzhong.setOnClickListener(null);
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                        baomingzhong.setText("已报名");
                        if (!from.equals("myyouxuan")) {
                            setSuccessIntent();
                        }
                    }
                }
            }


            //关于工单类型的，快训
            String kuaixunID = "";
            // The study entry is shown only when type, relation id and subject id are all
            // non-empty. Type "1", "2" and "3" choose the exam, course and live paths; any other
            // type leaves that path segment empty. The URL is rebuilt on each details reply.
            String kuaixunType = "";
            String stringIntentType = "";
            //表示是否有数据。
            int isIntentHttp = 0;
            if (scjb.getKxType() != null && !scjb.getKxType().equals("")) {
                kuaixunType = scjb.getKxType();
                if (kuaixunType.equals("1")) {
                    stringIntentType = "openExam";
                } else if (kuaixunType.equals("2")) {
                    stringIntentType = "openCourse";
                } else if (kuaixunType.equals("3")) {
                    stringIntentType = "openLive";
                }
                isIntentHttp++;
            }


            if (scjb.getKxRelationId() != null && !scjb.getKxRelationId().equals("")) {
                kuaixunID = scjb.getKxRelationId();
                isIntentHttp++;
            }


            String kuaixunSubject = "";
            if (scjb.getKxSubjectId() != null && !scjb.getKxSubjectId().equals("")) {
                kuaixunSubject = scjb.getKxSubjectId();
                kuaixunSubject = kuaixunSubject.trim();
                isIntentHttp++;
            }

            if (isIntentHttp == 3) {
                tv_details_study.setVisibility(View.VISIBLE);
            } else {
                tv_details_study.setVisibility(View.GONE);
            }
            urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy + stringIntentType
                    + "?relationId="
                    + kuaixunID
                    + "&subjectId=" + kuaixunSubject;

            // Posted so it runs after layout. The name's maximum width is the screen width minus
            // 60dp minus the measured header row; for example, 1080 - 180 - 300 = 600 px at
            // density 3 with a 300 px row.
            tv_gdsc_serverName.post(new Runnable() {

                @Override
                public void run() {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    ll_sxgcs_naem.measure(widthSpec, heightSpec);
                    int measuredWidthLinear = ll_sxgcs_naem.getMeasuredWidth();

                    int money_parentid_measuredWidth = com.loopeer.shadow.DensityUtil.dip2px(
                            GongDanDetailActivity.this, 60);

                    // 屏幕的宽，字符串的最大宽度=屏幕的宽-linear宽度-某一个控件的id的宽度
                    int windowWidth = com.loopeer.shadow.DensityUtil.getMyWindowDisplay(GongDanDetailActivity.this)[0];
                    int maxWidth = windowWidth - money_parentid_measuredWidth - measuredWidthLinear;
                    tv_gdsc_serverName.setMaxWidth(maxWidth);
                }
            });
        }

        //是否开具增值税发票  开具增值税发票 1：是， 0：否
        if (!TextUtils.isEmpty(haveTax)) {
            // Runs whether or not scjb is null. haveTax "1" with invoice flag "1" shows the second
            // price row. haveTax "1" with any other or empty flag shows the price explanation
            // link. haveTax other than "1", or empty, shows the second row.
            if (haveTax.equals("1")) {
                if (!TextUtils.isEmpty(increaseTaxInvoiceFlag)) {
                    if (increaseTaxInvoiceFlag.equals("1")) {
                        text_price.setVisibility(View.GONE);
                        fact_priceRl2.setVisibility(View.VISIBLE);
                    } else {
                        text_price.setVisibility(View.VISIBLE);
                        fact_priceRl2.setVisibility(View.GONE);
                    }
                } else {
                    text_price.setVisibility(View.VISIBLE);
                    fact_priceRl2.setVisibility(View.GONE);
                }
            } else {
                text_price.setVisibility(View.GONE);
                fact_priceRl2.setVisibility(View.VISIBLE);
            }
        } else {
            text_price.setVisibility(View.GONE);
            fact_priceRl2.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Records the team size. A null list leaves the previous count.
     */
    @Override
    public void setListMyTeam(List<MyTeamJB> list) {
        if (list != null) {
            teamSize = list.size();
        }
    }

    /**
     * Shows the enterprise dialog unless the share popup has Global.popWinShow set.
     */
    private void setTeamDialog() {
        //有其他弹窗显示时不弹出
        if (Global.popWinShow) {
            return;
        }
        customEnterpriseDialog();
    }

    /**
     * Enterprise-account dialog with its layout's own text. The copy button puts a fixed supplier
     * portal address on the clipboard, and the other button closes the dialog.
     */
    private void customEnterpriseDialog() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.custom_enterprise_dialog, null);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_enterprise_copy);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_enterprise_know);

        tv_copy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("copy", "https://supplier-portal.example"));
                ToastUtils.showDialogToast(GongDanDetailActivity.this, "复制成功");
            }
        });

        tv_know.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setView(view);
        builder.show();
    }

    /**
     * Offers the enterprise update screen, passing the company id. Request code 1006 with
     * RESULT_OK makes onActivityResult fetch the company status again.
     */
    public void toUpdateEnterpriseInfor() {
        DialogUtils.setAlertDialog(this, "", "请先完善企业资料，再报名工单", "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "去完善资料", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                Uri uri = Uri.parse("xgscheme://gcs/enterprise_update");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Bundle bundle = new Bundle();
                bundle.putString("rbCompanyInfoId", rbCompanyInfoId);//企业入驻id
                intent.putExtras(bundle);
                startActivityForResult(intent, 1006);
            }
        });
    }

    /**
     * Tells an enterprise account it cannot sign up for an ordinary order. The first button has an
     * empty label, and both buttons only dismiss.
     */
    public void setChangeRolePerson() {
        DialogUtils.setAlertDialog(this, "企业不可以报名个人单哦",
                "你现在是企业身份，不能报名个人工单，请注册个人账号后再进行报名。如您已有个人账号，请登录您的个人账号进行报名。",
                "", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

    }

    /**
     * The switch button sets the current user type to ENTERPRISE, sets the toast and
     * function-change flags, opens the main screen and finishes this one.
     */
    private void showChangeRoleDialog() {
        DialogUtils.setAlertDialog(this, "个人账号不能报名企业工单", "请切换企业身份后，再进行报名。", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "直接切换企业身份", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.e(TAG, "直接切换企业身份。。。。");
                        ShareUtils.setString(GongDanDetailActivity.this, Global.CURRENTUSERTYPE, "ENTERPRISE");
                        Global.CHANGEBGSHOWTOASTFLAG = true;
                        Uri uri = Uri.parse("xgscheme://gcs/main");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ShareUtils.setString(GongDanDetailActivity.this, Global.FUNCTIONCHANGE, "toChangeIdentity");
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Shown by onClick when the company update approval status is "12". It uses a custom layout
     * with a single dismissing button.
     */
    public void setChangeRealName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_change_realname, null);
        builder.setView(view);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        //设置对话框显示
        AlertDialog dialog = builder.create();
        dialog.show();

        return;

    }

    /**
     * Sets the sign-up button's look, text and listener from the order and user state, and returns
     * whether it ended enabled. PMO orders stay grey with their listener unchanged. "-2" and the
     * signed-up text end disabled or signed up. Unverified users keep a listener so a tap can
     * explain why they cannot sign up.
     */
    public boolean setIsIdentiflag() {
        SharedPreferences preferences = getSharedPreferences("ChangeInformation", MODE_PRIVATE);
        Log.e("TAG", "setIsIdentiflag:" + identiflag);

        if (pmoFlagGD) {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
            return false;
        }

        String string = ShareUtils.getCurrentUserType(this);
        // The selector is set first and then covered by a solid colour for enterprise accounts.
        // The same pattern repeats in the branches below.
        baomingzhong.setBackgroundResource(R.drawable.forget_pwd_btn_selector);
        if (string.equals("ENTERPRISE")) {//如果是当前是企业状态下
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.l)); // 设置背景色
        }
        isNotIdentify = true;
        // Taken orders lose their listener. Signed-up orders keep whatever listener they had and
        // may raise the my-orders prompt.
        if (orderStatus != null && orderStatus.equals("-2")) {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.o)); // 灰色颜色
            baomingzhong.setOnClickListener(null);
            baomingzhong.setText("已被抢");

        } else if (orderStatus != null && orderStatus.equals("已报名")) {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.o)); // 灰色颜色
            baomingzhong.setText("已报名");
            if (!from.equals("myyouxuan")) {
                setSuccessIntent();
            }
        } else {
            // Unverified users still get this activity as listener, so a tap reaches onClick and
            // ends at setRenzhenDialog.
            if (renzhen != 1) {
                baomingzhong.setOnClickListener(this);
                renZhengboolean = false;
                return false;
            } else {
                baomingzhong.setBackgroundResource(R.drawable.forget_pwd_btn_selector);
                if (string.equals("ENTERPRISE")) {//如果是当前是企业状态下
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.l)); // 设置背景色
                }
                baomingzhong.setText("报 名");
                baomingzhong.setOnClickListener(this);
                renZhengboolean = true;
            }
        }
        // Type 12 runs after the status branches. For a verified user it replaces their label,
        // background and listener with the red-packet ones.
        if (orderTypeId == 12) {
            if (renzhen != 1) {
                renZhengboolean = false;
                return false;
            } else {
                baomingzhong.setBackgroundResource(R.drawable.gongdandetails_qianghongbao);
                if (string.equals("ENTERPRISE")) {//如果是当前是企业状态下
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.l)); // 设置背景色
                }
                baomingzhong.setText("抢红包");
                baomingzhong.setOnClickListener(this);
                renZhengboolean = true;
            }
        }

        renZhengboolean = true;
        return true;
    }


    /**
     * Resets the button to the selector. Only the status text "已被抢" greys it and removes the
     * listener.
     */
    public void setButtonState() {
        baomingzhong.setBackgroundResource(R.drawable.forget_pwd_btn_selector);
        if (orderStatus != null && orderStatus.equals("已被抢")) {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.o)); // 灰色颜色
            baomingzhong.setOnClickListener(null);
            baomingzhong.setText("已被抢");

        } else {
            baomingzhong.setBackgroundResource(R.drawable.forget_pwd_btn_selector);
            baomingzhong.setText("报 名");

        }
    }


    // 工程师实名认证未通过提示框
    private void setIdentiflagDialog() {
        // Non-cancelable dialog. Its neutral button opens ShowNoticeDetailActivity with a fixed
        // article address and flag "4".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("个人信息未通过认证，不能报名！");
        builder.setCancelable(false);
        builder.setNeutralButton("【查看认证流程】", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(GongDanDetailActivity.this, ShowNoticeDetailActivity.class);
                intent.putExtra(
                        "URL",
                        "http://mp.weixin.qq.com/s?__biz=MzI2MDA3MTg4MQ==&mid=400659444&idx=1&sn=b315ea6b84d8b06cf71a8fb6e31cf2d7&scene=1&srcid=1118JdU7KEiRJUrNtFI23S85&key=YOUR_WEIXIN_KEY&ascene=1&uin=YOUR_WEIXIN_UIN&devicetype=webwx&version=70000001&pass_ticket=YOUR_PASS_TICKET");
                intent.putExtra("flag", "4");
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

    //不接单的
    private void setIdentiflagDialog2() {
        // Accept-orders-off dialog. The settings deep link gets engineerBean as the serializable
        // extra "engineerBean2", so EngineerInfo must be Serializable.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("接单已关闭，如要接单请打开个人中心-设置-是否接单按钮！");
        builder.setCancelable(false);
        builder.setNeutralButton("【去设置】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri
                        .parse("youxuan://setting");
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, uri);
                Bundle bundle = new Bundle();
                bundle.putSerializable("engineerBean2", engineerBean);
                intent.putExtras(bundle);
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
     * Maps the real-name status to a dialog. 0 offers verification, 3 offers the failure details
     * and 2 the review details, each through its own deep link. Any other value shows nothing.
     */
    private void setRenzhenDialog() {
        if (renzhen == 0) {
            DialogUtils.setAlertDialog(this, "", "您还没有实名认证，不能报名!", "关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "实名认证", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Uri uri = Uri.parse("zixuan://renzheng");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        }
        if (renzhen == 3) {
            DialogUtils.setAlertDialog(this, "", "您的实名认证失败，不能报名!", "关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "查看详情", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("zixuan://renzhengshibai");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        }
        if (renzhen == 2) {
            DialogUtils.setAlertDialog(this, "", "您的实名认证正在审核中，不能报名!", "关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "查看详情", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("zixuan://shenhezhong");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        }
    }

    //判断是否是数字
    public boolean setIsDigit(String s) {
        // True only for one or more ASCII digits: "123" passes, while "" and "-1" fail. A null
        // argument throws from Pattern.matcher.
        String regEx = "[0-9]{1,}";
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(s);
        return m.matches();
    }

    /**
     * Stores the leader URL. A null result leaves the old value.
     */
    @Override
    public void setResultNoteBook(NoteBookJB noteBookJB) {
        if (noteBookJB != null) {
            leaderUrl = noteBookJB.getLeader();
            LogUtils.e("TAG", "GETleaderUrl:" + leaderUrl);
        }
    }

    @Override
    public void setResultNoteStatusBook(NoteBookStatusJB jb) {

    }

    @Override
    public void setPersonnalCenterInformation(PersonnalCenterJB JB) {

    }

    /**
     * Handles the profile reply. It stores the bean, parses the receive and real-name statuses as
     * integers, saves the engineer type to preferences, then starts order loading through
     * initSpecialData. Both parseInt calls need decimal text such as "1"; other text throws
     * NumberFormatException out of the callback.
     */
    @Override
    public void setPersonnalCenterInformation(EngineerInfo engineerBean) {
        if (engineerBean != null) {
            this.engineerBean = engineerBean;
            if (engineerBean.getUserReceiveStatus() != null && !TextUtils.isEmpty(engineerBean.getUserReceiveStatus())) {
                identiflag = Integer.parseInt(engineerBean.getUserReceiveStatus());
            } else {
                identiflag = 0;
            }

            if (engineerBean.getEngineerType() != null) {
                // flag records whether the profile carried an engineer type, "1" or "0".
                flag = "1";
                engineerType = engineerBean.getEngineerType();
                LogUtils.e(TAG, "//setPersonnalCenterInformation....engineerType:" + engineerType);
                ShareUtils.setString(GongDanDetailActivity.this, "engineerType", engineerBean.getEngineerType());

                // Enterprise types get the solid colour straight away, before the details decide
                // the button state.
                if (engineerType.equals("4") || engineerType.equals("2")) {
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.l)); // 设置背景色
                }
            } else {
                flag = "0";
            }

            String isRealname = engineerBean.getIsRealname();
            if (isRealname != null && !TextUtils.isEmpty(isRealname)) {
                // A missing or empty isRealname keeps the previous renzhen, which is 0 at start.
                renzhen = Integer.parseInt(isRealname);
            }
            initSpecialData();
        }
    }

    @Override
    public void setFail() {
        Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only "success" has an effect. A red-packet order (type 12) toasts and finishes; other orders
     * show the two-step success dialog.
     */
    @Override
    public void setCheckCodeJsonResult(String str) {

        if (str.equals("success")) {// 返回操作成功
            if (orderTypeId == 12) {
                Toast.makeText(GongDanDetailActivity.this, "抢红包成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                LogUtils.e(TAG, "........弹出dialog.");
                setSuccessDialog();
            }
        }
    }

    /**
     * Keeps the study token and timestamp, then opens the study link through setToStudy.
     */
    @Override
    public void setKuaiXunToken(String token, String timestamp) {
        this.mToken = token;
        this.mTimeStamp = timestamp;
        setToStudy();
    }

    /**
     * 1001 with 1002 is the lord sign-up screen reporting success; lingzhubaoming is set before
     * the popup check, then a non-cancelable success dialog is shown. Its button calls
     * setSuccessIntent, which consumes the flag and returns, so only the success text appears.
     * 1006 with RESULT_OK fetches the company status again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == 1002) {
            lingzhubaoming = true;
            if (Global.popWinShow) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(GongDanDetailActivity.this);
            builder.setTitle("报名成功！");
            builder.setMessage("报名成功。后台会根据工程师技能等综合情况进行筛选 并充分与匹配的工程师沟通后最终派单，请耐心等待。如果派单完毕，工单市场会显示“已被抢”；如果您被派单，会收到更多工单相关信息及电话。请耐心等待并保持电话畅通。");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setSuccessIntent();
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.show();
        } else if (requestCode == 1006 && resultCode == RESULT_OK) {
            LogUtils.e(TAG, "完善了资料");
            getStatusInfor();
        }
    }

    /**
     * Offers to go to the main screen's my-orders view, and records in preferences that the user
     * came from here and, for "MyCollectedActivity", from the collection list. It does nothing
     * while the share popup is up, and once after a lord sign-up has returned.
     */
    public void setSuccessIntent() {
        if (Global.popWinShow) {
            return;
        }

        if (lingzhubaoming) {
            lingzhubaoming = false;
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(GongDanDetailActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("亲，此订单您已报名，可以在“我的工单”里找到此订单，是否前往查看？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("xgscheme://gcs/main");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("from", "GongDanDetailActivity");
                if (from.equals("MyCollectedActivity")) {
                    ShareUtils.setString(GongDanDetailActivity.this, "MyCollectedActivity", "1");
                }
                ShareUtils.setString(GongDanDetailActivity.this, "fromGongDanDetailActivity", "1");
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

    @Override
    public void setAboutUrl(String result) {
        // The about result only closes this screen.
        finish();
    }

    //判断是否是数字
    public boolean isDigit(String s) {
        // Same check as setIsDigit: one or more ASCII digits, with a null argument throwing.
        String regEx = "[0-9]{1,}";
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(s);
        return m.matches();
    }

    //报名成功提示，确认后询问是否前往我的工单
    public void setSuccessDialog() {
        // Two steps: the success text first, then, on its button, the my-orders prompt with the
        // same navigation as setSuccessIntent. Only Global.popWinShow is checked here, not the
        // lord flag.
        if (Global.popWinShow) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("报名成功。后台会根据工程师技能等综合情况进行筛选 并充分与匹配的工程师沟通后最终派单，请耐心等待。如果派单完毕，工单市场会显示“已被抢”；如果您被派单，会收到更多工单相关信息及电话。请耐心等待并保持电话畅通。");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AlertDialog.Builder successBuilder = new AlertDialog.Builder(GongDanDetailActivity.this);
                successBuilder.setTitle("温馨提示");
                successBuilder.setMessage("亲，此订单您已报名，可以在“我的工单”里找到此订单，是否前往查看？");
                successBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface successDialog, int successWhich) {
                        Uri uri = Uri.parse("xgscheme://gcs/main");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra("from", "GongDanDetailActivity");
                        if (from.equals("MyCollectedActivity")) {
                            ShareUtils.setString(GongDanDetailActivity.this, "MyCollectedActivity", "1");
                        }
                        ShareUtils.setString(GongDanDetailActivity.this, "fromGongDanDetailActivity", "1");
                        startActivity(intent);
                        successDialog.dismiss();
                        finish();
                    }
                });
                successBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface successDialog, int successWhich) {
                        successDialog.dismiss();
                    }
                });
                successBuilder.setCancelable(false);
                successBuilder.show();
            }
        });
        builder.setNeutralButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Brand permission result. "success" allows the order, "-6" closes accepting and keeps the
     * reply's title and text for showPopwindow, and anything else marks the special order as not
     * viewable. jb and its flag must be non-null for the equals calls.
     */
    @Override
    public void setJsonResult(SignInJB jb) {
        String jbFlag = jb.getFlag();
        if (jbFlag.equals("success")) {
            teshugongdan = true;
        } else if (jbFlag.equals("-6")) {
            jiedanquanxian = false;
            text_title = jb.getTitle();
            text_content = jb.getDescription();
        } else {
            teshugongdan = false;
        }
    }

    /**
     * Greys the button, removes its listener and reloads through initData, the same recovery as a
     * brand request failure.
     */
    @Override
    public void setDeleteFail() {
        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
        baomingzhong.setOnClickListener(null);
        initData();
    }

    /**
     * Non-cancelable no-permission dialog. Its close button also finishes the screen.
     */
    private void setTeshuGongdanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您没有权限查看此工单,请认证后查看");
        builder.setCancelable(false);
        builder.setNeutralButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * Null-safe digit check: null gives false. String.matches needs the whole string to match, so
     * "12a" gives false.
     */
    public boolean canParseInt(String s) {
        if (s == null)
            return false;
        return s.matches("\\d+");
    }

    /**
     * Passes only when engineer status, twelve and secret are all "1"; every other case shows the
     * same reading prompt and returns false. Until NoteStatusCallBack has answered, all three are
     * null and the check fails.
     */
    public boolean setNoteStateJudge() {
        if (engineerHandbookStatus != null) {
            if (engineerHandbookStatus.equals("1")) {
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
        } else {
            setShouCeDialog("您还没有阅读【工程师章程】内的工程师手册，我的12分规则，工程师协议！");
            return false;
        }
    }

    /**
     * Suppressed while the share popup has Global.popWinShow set; setNoteStateJudge then still
     * returns false, with no prompt. The neutral button opens NoteBookActivity.
     */
    private void setShouCeDialog(String btnSueess) {
        //有其他弹窗显示时不弹出
        if (Global.popWinShow) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(btnSueess);
        builder.setCancelable(false);
        builder.setNeutralButton("前去阅读", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(GongDanDetailActivity.this, NoteBookActivity.class);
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
     * Service-type popup at 75% of the screen width (0.75 × 1080 = 810 px). It dims the window
     * until dismissed.
     */
    public void setServiceTypeExplain() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_youxuan_servicetype2, null);
        final PopupWindow needPhotopop = new PopupWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double width1 = 0.75;
        int width2 = (int) (width1 * metrics.widthPixels);
        int height = metrics.heightPixels;
        needPhotopop.setHeight(LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(width2);

        TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
        // 1.设置contentView
        needPhotopop.setContentView(view);
        ColorDrawable cd = new ColorDrawable(0x0000);
        needPhotopop.setBackgroundDrawable(cd);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        // 4.设置PopWindow的显示位置，相对于某个控件
        needPhotopop.showAtLocation(view, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Alternate NoteBookInterface listener. It copies the handbook statuses into the same fields
     * that NoteStatusCallBack writes.
     */
    class MyNoteState implements NoteBookInterface {

        @Override
        public void setResultNoteBook(NoteBookJB jb) {
        }

        @Override
        public void setResultNoteStatusBook(NoteBookStatusJB jb) {
            engineerHandbookStatus = jb.getEngineerStatus();
            twelveStatus = jb.getTwelve();
            secretStatus = jb.getSecret();
        }
    }

    /**
     * On "success" it toasts according to mCollectStr. Otherwise it toasts the server message,
     * which optString turns into "" when absent.
     */
    private class CollectCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            String json = obj.toString();

            LogUtils.e("TAG", "addCollectStatus:" + json);
            try {
                JSONObject jobj = new JSONObject(json);
                String result = jobj.optString("result");
                if (result.equals("success")) {
                    if (mCollectStr.equals("0")) {//取消收藏
                        ToastUtils.setToastActivity(GongDanDetailActivity.this, "取消收藏成功!");
                    } else if (mCollectStr.equals("1")) {
                        ToastUtils.setToastActivity(GongDanDetailActivity.this, "收藏成功!");
                    }
                } else {
                    String message = jobj.optString("message");

                    ToastUtils.setToastActivity(GongDanDetailActivity.this, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
        }
    }

    /**
     * getString throws JSONException when "flag" is missing, or "description" on a failure reply.
     * The catch only prints the error, so such replies show nothing.
     */
    private class PersonApplyCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            String json = obj.toString();
            try {
                JSONObject jobj = new JSONObject(json);
                String string = jobj.getString("flag");
                if (string != null) {
                    if (string.equals("success")) {
                        setCheckCodeJsonResult("success");
                    } else {
                        String description = jobj.getString("description");
                        if (description != null) {
                            Toast.makeText(GongDanDetailActivity.this, description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String msg) {
        }
    }

    /**
     * Shows any description first, then finishes the screen on "success". A reply without "flag"
     * throws before the description is read.
     */
    private class PersonShiXiApplyCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String json = obj.toString();
            try {
                JSONObject jobj = new JSONObject(json);
                String string = jobj.getString("flag");
                // description is optional; a reply without it shows no toast.
                String description = jobj.optString("description");
                if (description != null && !description.equals("")) {
                    Toast.makeText(GongDanDetailActivity.this, description, Toast.LENGTH_SHORT).show();
                }
                if (string != null) {
                    if (string.equals("success")) {
                        finish();
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {

        }
    }

    /**
     * Parses the reply twice, with MyFastjson for the details and with the fastjson library into
     * BaseBean for the flag. "fail" toasts the description; otherwise non-null details go to
     * setGongDanShiChangDetailsInter.
     */
    private class GongDeHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            String str = obj.toString();
            ToastUtils.dismissLoadingToast();
            LogUtils.e("TAG", "GongDanDetailsBiz:" + str);

            GongDanShiChangDetailsJB scjb = fastjson.setJsonGongDanShiChangDetailsJB(str);
            //先解析flag，判断接口是否返回失败
            BaseBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(str, BaseBean.class);
            String flag = baseBean.getFlag();
            String description = baseBean.getDescription();
            if (!TextUtils.isEmpty(flag) && flag.equals("fail")) {
                ToastUtils.showDialogToast(GongDanDetailActivity.this, description);
            } else {
                if (scjb != null) {
                    setGongDanShiChangDetailsInter(scjb);
                }
            }

        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * On success the reply is mapped to SignInJB and passed to setJsonResult. On failure the
     * button is greyed and unwired, and initData runs again; for ordinary orders that requests the
     * details, whose handler may rewire the button through setIsIdentiflag.
     */
    private class BrandHttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String str = obj.toString();

            MyFastjson fastjson = new MyFastjson();
            SignInJB jb = new SignInJB();
            jb = fastjson.setJsonSignIn(str);
            setJsonResult(jb);
        }

        @Override
        public void onFailure(String msg) {
            baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
            baomingzhong.setOnClickListener(null);//灰色按钮不能点击
            initData();
        }
    }

    /**
     * Stores the three handbook statuses that setNoteStateJudge reads. Failures leave them as they
     * were.
     */
    private class NoteStatusCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            String string = obj.toString();
            LogUtils.e("TAG", "NoteBookBiz 获取手册状态  string:" + string);
            NoteBookStatusJB jb = fastjson.setJsonNoteBookStatusJB(string);
            engineerHandbookStatus = jb.getEngineerStatus();
            twelveStatus = jb.getTwelve();
            secretStatus = jb.getSecret();
        }

        @Override
        public void onFailure(String msg) {
        }
    }

    /**
     * Passes the parsed handbook URLs to setResultNoteBook, which keeps the leader URL.
     */
    private class NoteBookCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            String string = obj.toString();
            LogUtils.e("TAG", "NoteBookBiz 获取各种需要的url string:" + string);
            NoteBookJB jb = fastjson.setJsonNoteBookJB(string);
            setResultNoteBook(jb);
        }

        @Override
        public void onFailure(String msg) {
        }
    }
    /**
     * Restores full window opacity when a popup closes; it pairs with backgroundAlpha(0.5f) at
     * show time.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, so every view dims together. Callers pair
        // 0.5f on show with 1f on dismissal.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Fee explanation popup. It uses the server's marked words and title when present, and
     * otherwise a built-in HTML text and a default title. CustomTagHandler handles the custom size
     * tags, and links open inside the app through setLinkClickable.
     */
    public void setNewExplain() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_youxuan_newfactprice, null);
        needPhotopop = new PopupWindow();
        TextView title = (TextView) view.findViewById(R.id.title);
        // content has to be assigned before getClickableHtml, which reads its text colours.
        content = (TextView) view.findViewById(R.id.content);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(scjb.getMarkedWords())) {
            CharSequence aa = getClickableHtml(scjb.getMarkedWords());
            content.setText(aa);
        }else {
            String text = "<size value='13'><font color='#111111'>"
                    + "①、实收金额=工单金额-个人所得税<br/>"
                    + "②、平台按月合并缴税，工程师提现时平台会根据当月提现总金额计算个税。"
                    + "国家相关的税法规定，个人偶然所得</font></size>"
                    + "<size value='13'><font color='#FF0000'><strong>超过800元</strong></font>"
                    + "<font color='#111111'>需要交纳</font>"
                    + "<font color='#FF0000'>" + "<strong>16%-25%</strong>" + "</font>" +
                    "<font color='#111111'>的税</font></size> " +
                    "<font color='#0076FF'>"
                    + "<a href=\"/tax/taxIntroduce.html\"><strong><size value='13'>(查看</size>"
                    + "<size value='10'>>></size><size value='13'>)</size></strong></a>"
                    + "</font>，"  + "<size value='13'><font color='#111111'>同时强制要求平台代收代缴。个人偶然所得未超过800元，则无需纳税。<br/>③、服务商(企业)无需缴纳个人所得税，但需要开具</font>"
                    + "<font color='#FF0000'>" + "<strong>服务类增值税票</strong>" + "</font>"
                    + "<font color='#111111'>给平台。</font></size>";
            CharSequence text2 = getClickableHtml(text);
            content.setText(text2);
        }
        if (!TextUtils.isEmpty(scjb.getMarkedWordsTitle())){
            title.setText(scjb.getMarkedWordsTitle());
        }else {
            title.setText("相关费用说明");
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double width1 = 0.75;
        int width2 = (int) (width1 * metrics.widthPixels);
        int height = metrics.heightPixels;
        needPhotopop.setHeight(LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth(width2);

        TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        tv_youxuan_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
        // 1.设置contentView
        needPhotopop.setContentView(view);
        ColorDrawable cd = new ColorDrawable(0x0000);
        needPhotopop.setBackgroundDrawable(cd);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        backgroundAlpha(0.5f);
        // 4.设置PopWindow的显示位置，相对于某个控件
        needPhotopop.showAtLocation(view, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }

    /**
     * ClickableSpan that keeps the base colour handling but drops the underline. Its onClick does
     * nothing, so callers override it, as setNewServiceTypeExplain does.
     */
    private class ClickableSpanNoUnderline extends ClickableSpan {

        public ClickableSpanNoUnderline() {
            super();
        }

        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);

        }


        @Override public void onClick(View widget) {

        }
    }

    /**
     * Adds a ClickableSpan over the same range, with the same flags, as the given URLSpan. A tap
     * opens the splash deep link with the raw href as Global.BODY and "watch" as the webview tag,
     * then closes needPhotopop.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Uri uri = Uri.parse("xgscheme://gcs/splash");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Global.BODY, url);
                intent.putExtra("webview_Tag", "watch");
                startActivity(intent);
                if (needPhotopop != null) {
                    needPhotopop.dismiss();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                ds.setUnderlineText(false);
            }
        };

        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses the HTML with CustomTagHandler using content's colours, then makes each link open
     * inside the app through setLinkClickable. The built-in fee text has one link, so it gains one
     * extra span.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html, null, new CustomTagHandler(this, content.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Agreement popup shown before sign-up when the order needs a cloud account. The confirm
     * button starts with no listener and is enabled only while the checkbox is checked. Confirming
     * closes the popup and calls setHttpCloudAccount.
     */
    public void setWithDrawalPopWin() {

        View view = LayoutInflater.from(this).inflate(R.layout.popwin_withdrawal, null);
        withDrawalPopWin = new PopupWindow();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final TextView tv_youxuan_know = (TextView) view.findViewById(R.id.tv_youxuan_know);
        TextView tv_cencel = (TextView) view.findViewById(R.id.tv_cencel);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_m_cloud_agreement = (TextView) view.findViewById(R.id.tv_m_cloud_agreement);
        TextView tv_m_cloud_agreement2 = (TextView) view.findViewById(R.id.tv_m_cloud_agreement2);
        String protocolHint = scjb.getProtocolHint();
        String protocolHintTitle = scjb.getProtocolHintTitle();
        if (!TextUtils.isEmpty(protocolHintTitle)) {
            tv_title.setText(Html.fromHtml(protocolHintTitle));
        }
        if (!TextUtils.isEmpty(protocolHint)) {
            // The hint is shown as plain HTML in one view and with in-app links in the other.
            tv_m_cloud_agreement2.setText(Html.fromHtml(protocolHint));
            tv_m_cloud_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence aa = getClickableHtml2(protocolHint, tv_m_cloud_agreement);
            tv_m_cloud_agreement.setText(aa);
        }
        final CheckBox checkbox_common = (CheckBox) view.findViewById(R.id.checkbox_common);
        checkbox_common.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking removes the listener again and greys the text, so the confirm button
                // only works while the box is checked.
                if (checkbox_common.isChecked()) {
                    tv_youxuan_know.setOnClickListener(new MyOnClickListener());
                    tv_youxuan_know.setTextColor(getResources().getColor(R.color.l));
                } else {
                    tv_youxuan_know.setOnClickListener(null);
                    tv_youxuan_know.setTextColor(getResources().getColor(R.color.c));
                }
            }
        });
        tv_cencel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawalPopWin.dismiss();
            }
        });
        int height = metrics.heightPixels;
        withDrawalPopWin.setHeight(LayoutParams.WRAP_CONTENT);
        withDrawalPopWin.setWidth(LayoutParams.WRAP_CONTENT);
        // 1.设置contentView
        withDrawalPopWin.setContentView(view);
        ColorDrawable cd = new ColorDrawable(0x0000);
        withDrawalPopWin.setBackgroundDrawable(cd);
        withDrawalPopWin.setOutsideTouchable(true);
        withDrawalPopWin.setTouchable(true);
        backgroundAlpha(0.5f);
        // 4.设置PopWindow的显示位置，相对于某个控件
        withDrawalPopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
        withDrawalPopWin.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Confirm listener for the agreement popup. It acts only for tv_youxuan_know, closing the
     * popup before the account update request.
     */
    class MyOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_youxuan_know) {
                withDrawalPopWin.dismiss();

                //更新云账户
                setHttpCloudAccount();
            }
        }
    }

    /**
     * Response handler for the cloud account update. The reply handling is posted with
     * runOnUiThread because it creates dialogs and toasts. On success it sets registerHttpSuccess
     * so later taps skip the agreement, then continues to the password or confirmation dialog.
     */
    private class HttpCloud implements OkHttpInterface {

        @Override
        public void setHttpResponse(String tag, final String str) {
            LogUtils.e(TAG, "//....提交的接口str：" + str);
            if (str != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                        String result = baseBean.getResult();
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            registerHttpSuccess = true;
                            if (orderTypeId == 15) {
                                setShiCaoGongdanDialog();
                            } else {
                                setShowDifferentDialog();
                            }
                        } else {

                            String message = baseBean.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showDialogToast(GongDanDetailActivity.this, message);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void setHttpFailure(String tag, Request request, IOException exception) {

        }
    }

    /**
     * Posts the token stored under ACCESS_TOKEN_ONLY, or "" when it is missing, as access_token.
     * HttpCloud's failure handler is empty.
     */
    private void setHttpCloudAccount() {
        String updateCloudAccountUrl = GlobalConstant.UPDATECLOUDACCOUNT;
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> params = new HashMap<>();

        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN_ONLY, null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        // 设置Token
        params.put("access_token", access_token);
        okHttpUtils.postAsynHttp(new HttpCloud(), updateCloudAccountUrl, params);
    }

    /**
     * Variant of getClickableHtml that takes its colours from the given view and wires links
     * through setLinkClickable2.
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
     * Like setLinkClickable but tags the webview "withdrawal" and leaves the agreement popup open.
     */
    private void setLinkClickable2(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                final String url = urlSpan.getURL();
                Uri uri = Uri.parse("xgscheme://gcs/splash");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("webview_Tag", "withdrawal");
                intent.putExtra(Global.BODY, url);
                startActivity(intent);
                PopupWindow window = withDrawalPopWin;
            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                ds.setUnderlineText(false);
            }
        };

        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Lets MPermissionsActivity handle the result, then logs it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e(TAG, "受到了。。。。。onRequestPermissionsResult。。。");
    }
}
