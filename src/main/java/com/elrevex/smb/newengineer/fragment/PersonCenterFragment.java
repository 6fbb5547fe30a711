/*
 * Drives the signed-in user's personal centre screen: it fills a profile header and a menu from
 * cached preferences, refreshes them from the server, and opens the matching screen for each menu
 * entry. When the fragment becomes visible, getHttpData rebinds the views in initView, then starts
 * the profile, handbook-URL and about-URL requests, whose callbacks fill the header and the URL
 * fields. Switching between personal and enterprise identity runs from a confirm dialog to an
 * optional admin-setup request, then an identity update, and ends in changeCompanyColor and the
 * host's onDataChanged, or in a rollback. Much state is shared through SharedPreferences keys and
 * static flags in Global, mainly IDENTITYFLAG and CHANGEBGSHOWTOASTFLAG.
 */
package com.elrevex.smb.newengineer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.Bean.MyCompanyBean;
import com.elrevex.smb.newengineer.Bean.SupLoginBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.mine.GodBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.ListItem1;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.MyAchievementActivity;
import com.elrevex.smb.newengineer.activity.MyCollectedActivity;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.mine.AIExamActivity;
import com.elrevex.smb.newengineer.activity.mine.AccountManageActivity;
import com.elrevex.smb.newengineer.activity.mine.BankCard2Activity;
import com.elrevex.smb.newengineer.activity.mine.BankCardActivity;
import com.elrevex.smb.newengineer.activity.mine.ComplainAdviseActivity;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.activity.mine.bill.AllbillListActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.ServiceManageActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.TaccountManageActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.AddLordMemberActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.BecomeLordActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnterpriseInforNewActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnterpriseManageActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.CodeBean;
import com.elrevex.smb.newengineer.utils.CompareUtils;
import com.elrevex.smb.newengineer.utils.ContactKfUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils2;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.elrevex.smb.newengineer.utils.VersionSaveUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.obravan.shenhangengineer.MyAccountActivity;
import com.obravan.shenhangengineer.MyRecommendActivity;
import com.obravan.shenhangengineer.NoteBookActivity;
import com.obravan.shenhangengineer.ProjectRecommend;
import com.obravan.shenhangengineer.ShenXingXueYuanActivity;
import com.obravan.shenhangengineer.ShowForumActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.XiezuoToolsActivity;
import com.obravan.shenhangengineer.biz.AboutBiz;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.biz.PersonnalCenterBiz;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.StringBackInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, the fragment is itself the callback target for four request helpers:
 * the handbook-URL response, an OkHttp post response that opens an award page, the sign-in result
 * and the about-page URL.
 */
public class PersonCenterFragment extends Fragment implements View.OnClickListener, NoteBookInterface, OkHttpInterface, StringBackInterface, AboutInterface {
    private View view;
    private String engineerType;
    /**
     * Shared parser that setNoteBook uses to turn the handbook response body into a NoteBookJB.
     */
    public static MyFastjson fastjson = new MyFastjson();
    private String TAG = "PersonCenterFragment";
    /**
     * Forum page URL taken from the handbook response; it is static, so it outlives any one
     * instance, and the forum entry opens nothing while it is null or empty.
     */
    private static String forum;
    /**
     * Web address passed to the classroom page by setMyToken; it stays null until
     * setResultNoteBook has received a handbook response.
     */
    private String roomWebAddress;
    /**
     * 到账金额
     */
    private TextView money;
    private TextView fansNumber;
    private TextView ordersNumber;
    /**
     * 用户头像
     */
    private ImageView userImage;
    /**
     * 用户名字
     */
    private TextView fragment_name;
    private TextView fragment_mine_use;

    private TextView moneyEarned;
    private TextView day_text;

    private String userId;
    /**
     * Last profile parsed by getPersonRoleInfor; the account-settings entry passes it on as a
     * Serializable extra, so it is null there until the first successful profile response.
     */
    EngineerInfo engineerBean;

    /**
     * Read in onCreate and read again in getPersonRoleInfor; LoadNetData and GodBeanHttp use
     * whatever value was read last.
     */
    private String access_token;

    private String user_Id;
    /**
     * Host activity, set in onCreateView; preference helpers, intents and the window-dimming code
     * all use it, so it is null before the view is created.
     */
    private Activity mContext;
    /**
     * False until the first onResume finishes, so only later resumes may trigger a refresh.
     */
    private boolean mHidden;

    private TextView xuanyao;

    private TextView xuanyao2;

    private TextView fragment_name_tag;
    private TextView shendou;
    /**
     * About-page URL from setAboutUrl, sent to the forum page together with forum.
     */
    private String URLContent;
    TextView sign;
    private TextView tv_setting_number;
    /**
     * Badge view owned by the host and handed over through newInstance(TextView); it is static, so
     * the last call wins for every instance, and initView hides it when the user has already dealt
     * with the latest version.
     */
    private static TextView personTvNumber;
    private RelativeLayout rlRorjectRecom;
    private RelativeLayout share;
    private ListItem1 ll_enterprise_manage;
    private ListItem1 li_my_enterprise;

    private ImageView iv_person_infor;
    private TextView tv_person_infor;
    private TextView tv_change_conpany;
    private PopupWindow popupWindow;
    private TextView tv_popqiandao_days;
    private TextView tv_popqiandao_jifen;

    /**
     * Builds the fragment with an empty arguments bundle; nothing is read back from the arguments
     * in this class.
     */
    public static PersonCenterFragment newInstance() {
        Bundle args = new Bundle();
        PersonCenterFragment fragment = new PersonCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the no-argument factory, but also stores the host's badge view in the static
     * personTvNumber.
     */
    public static PersonCenterFragment newInstance(TextView tv) {
        Bundle args = new Bundle();
        PersonCenterFragment fragment = new PersonCenterFragment();
        fragment.setArguments(args);
        personTvNumber = tv;
        return fragment;
    }




    /**
     * The host must implement OnDataChangedListener; any other host fails at once with a
     * RuntimeException, because a successful identity switch reports back through this listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnDataChangedListener)) {
            throw new RuntimeException(context.toString() + " must implement OnDataChangedListener");
        }
        changedListener = (OnDataChangedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a switch response arriving after detach skips the host notification.
        changedListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        user_Id = ShareUtils.getString(getActivity(), Global.USER_ID, null);

    }

    /**
     * Only inflates the layout; the views are bound later in initView, so every view field stays
     * null until getHttpData or setBackString has run at least once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_new_person_center_new2, container, false);
        mContext = getActivity();
        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.MyAllLogE("/////PersonCenterFragment..onHiddenChanged:" + hidden);
        // Refreshes only when the fragment becomes visible; hiding does nothing.
        if (hidden) {
        } else {
            // getHttpData runs first because it binds tv_change_conpany through initView, and
            // HasSupplyCallBack may hide that view later.
            getHttpData();
            getHasSupply();
        }
    }

    /**
     * Asks the supplier service whether a user who is currently PERSONAL on the supplier side
     * already has a company record; any other or empty type sends no request and shows no loading
     * indicator.
     */
    private void getHasSupply() {
        String currentUserType = ShareUtils.getString(mContext, Global.SUPPLY_USERTYPE, "");
        if (!TextUtils.isEmpty(currentUserType) && currentUserType.equals("PERSONAL")) {
            ToastUtils.showLoading(getActivity());
            //判断是否有供应商信息
            OkHttpUtils.getInstance(getActivity()).get("https://supplier.example/supplier/rbEngineerInfo/myCompany", new HasSupplyCallBack(), true);
        }

    }

    /**
     * When the returned record carries a company id, the supplier user type is promoted to
     * ENTERPRISE and the first-switch flag is set, which later makes initChangeView run
     * personToEnterpriseGetInfor before switching. Without a company id the switch button is
     * hidden.
     */
    private class HasSupplyCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String result= object.toString();
            LogUtils.MyAllLogE("///个人中心。。。我的企业信息" + result);
            // The wrapper's data field holds a nested JSON string, so it is parsed a second time
            // into MyCompanyBean inside the success branch.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if(success){
                MyCompanyBean myCompanyBean = FastJsonUtils.jsonToClass(data, MyCompanyBean.class);
                boolean realName = myCompanyBean.isRealName();
                boolean applyCompany = myCompanyBean.isApplyCompany();
                String rbCompanyInfoId = myCompanyBean.getRbCompanyInfoId();
                // For example, a data string with a non-empty rbCompanyInfoId marks the user as
                // ENTERPRISE; a missing or empty id takes the else branch.
                if (!TextUtils.isEmpty(rbCompanyInfoId)) {
                    ShareUtils.setString(getActivity(), Global.SUPPLY_USERTYPE, "ENTERPRISE");//代表商家
                    LogUtils.MyAllLogE("///个人中心。。。我的企业信息...重置字段");
                    //说明个人有供应商
                    ShareUtils.setBoolean(getActivity(), true,Global.SUPPLY_PERSON_TO_ENTERISE_FIRST);
                }else{
                    tv_change_conpany.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("/////PersonCenterFragment..onResume:" + mHidden);
        // Refreshes only on a resume after the first one, and only while Global.MAINORDER equals
        // 5.
        if (mHidden && Global.MAINORDER == 5) {
            getHttpData();
        }

        // Set after the check, so the very first onResume never fetches.
        mHidden = true;
    }

    /**
     * Rebinds the views, sets the switch button's visibility and header colours from preferences,
     * then starts three independent requests whose callbacks may complete in any order.
     */
    private void getHttpData() {
        LogUtils.MyAllLogE("/////PersonCenterFragment..接口获取数据。。。getHttpData:");
        String currentUserType = ShareUtils.getCurrentUserType(getActivity());
        // A value of 1 marks a return from the collection screen: the flag is reset to 0 and
        // initView is skipped that one time; any other value, or none, rebinds the views.
        String collectedFlag = ShareUtils.getString(mContext, "MyCollectedActivity", null);
        if(!TextUtils.isEmpty(collectedFlag)){
            if(collectedFlag.equals("1")){
              //收藏界面过来的
                ShareUtils.setString(mContext, "MyCollectedActivity", "0");
            }else{
                initView();
            }
        }else{
            initView();
        }

        String currentUserType2 = ShareUtils.getString(getActivity(), Global.SUPPLY_USERTYPE, "");
        // The switch button is hidden unless the supplier user type is exactly ENTERPRISE.
        if( TextUtils.isEmpty(currentUserType2) || !currentUserType2.equals("ENTERPRISE")){
            tv_change_conpany.setVisibility(View.GONE);
        }
        // CHANGEBGSHOWTOASTFLAG is cleared before recolouring so that restoring the enterprise
        // look on refresh shows no switch confirmation toast.
        if(currentUserType.equals("ENTERPRISE")){
            //改变切换身份的颜色
            com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG = false;
            changeCompanyColor(true);

        }

        // These requests do not wait on one another; the handbook and about URLs fill fields that
        // the forum and classroom clicks read later.
        getPersonRoleInfor();
        setNoteBook(this, mContext);
        AboutBiz.aboutHttpClient(this);
    }

    /**
     * Binds every header and menu view, attaches this fragment as click listener, shows the name
     * from cached preferences, decides the upgrade badge, hides entries by stored role and sets
     * the default avatar.
     */
    private void initView() {
        //标题
        TextView allTitleName = (TextView) view.findViewById(R.id.allTitleName);
        String text = getString(R.string.personCenter);
        if (text == null) {
            text = "个人中心";
        }
        if (allTitleName != null) {
            allTitleName.setText(text);
        }

        // Customer-service button in the title bar; it is configured only when the layout contains
        // it.
        ImageView menu_flow = (ImageView) view.findViewById(R.id.menu_flow);//联系客服
        if (menu_flow != null) {
            menu_flow.setImageResource(R.drawable.erji);
            menu_flow.setVisibility(View.VISIBLE);
            menu_flow.setOnClickListener(this);
        }
        //个人中心
        money = (TextView) view.findViewById(R.id.moneyEarned);//到账金额
        fansNumber = (TextView) view.findViewById(R.id.fansNumber);
        ordersNumber = (TextView) view.findViewById(R.id.ordersNumber);
        userImage = (ImageView) view.findViewById(R.id.photo);
        fragment_name  = (TextView) view.findViewById(R.id.fragment_name);
        fragment_mine_use = (TextView) view.findViewById(R.id.fragment_mine_use);
        moneyEarned = (TextView) view.findViewById(R.id.moneyEarned);
        day_text = (TextView) view.findViewById(R.id.day_text);

        xuanyao = (TextView) view.findViewById(R.id.xuanyao);
        xuanyao2 = (TextView) view.findViewById(R.id.xuanyao2);
        shendou = (TextView) view.findViewById(R.id.shendou);

        iv_person_infor = (ImageView) view.findViewById(R.id.iv_person_infor);
        tv_person_infor = (TextView) view.findViewById(R.id.tv_person_infor);
        tv_change_conpany = (TextView) view.findViewById(R.id.tv_change_conpany);
        LinearLayout ll_persion_shendou = (LinearLayout) view.findViewById(R.id.ll_persion_shendou);
        top_bg = (TextView) view.findViewById(R.id.top_bg);
        xuanyao2.setOnClickListener(this);
        tv_change_conpany.setOnClickListener(this);



        fragment_name_tag = (TextView) view.findViewById(R.id.fragment_name_tag);
        sign  = (TextView) view.findViewById(R.id.sign);


        tv_setting_number = (TextView) view.findViewById(R.id.tv_setting_number);
        // With no known latest version, the badge is always hidden.
        if(!TextUtils.isEmpty(Global.LASTVERSION)) {
            String versionName = PackageUtils.getVersionName(getContext());
            int i = CompareUtils.compareStr(versionName, Global.LASTVERSION);
            String toupversionme = VersionSaveUtils.getString(getActivity(), Global.TOUPVERSION, "");
            // Example: installed 1.2.0 and latest 1.3.0 give i = -1; a stored TOUPVERSION of 1.3.0
            // gives j other than -1, so both badges are hidden, while a stored 1.2.5 gives j = -1
            // and the badge is shown.
            if (i == -1) {
                //需要升级 -1表示后者更新
                if (TextUtils.isEmpty(toupversionme)) {
                    tv_setting_number.setVisibility(View.VISIBLE);
                }else{
                   int  j = CompareUtils.compareStr(toupversionme, Global.LASTVERSION);
                    if(j==-1){
                        tv_setting_number.setVisibility(View.VISIBLE);
                    }else{
                        tv_setting_number.setVisibility(View.GONE);
                        personTvNumber.setVisibility(View.GONE);
                    }
                }
            }
            else{
                tv_setting_number.setVisibility(View.GONE);
            }
        }else{
            tv_setting_number.setVisibility(View.GONE);
        }

        // li_lord gets no listener here; its click handler is installed only inside the profile
        // response.
        li_lord = (ListItem1) view.findViewById(R.id.li_lord);
        ll_enterprise_manage = (ListItem1) view.findViewById(R.id.ll_enterprise_manage);
        li_my_enterprise = (ListItem1) view.findViewById(R.id.li_my_enterprise);

        ll_enterprise_manage.setOnClickListener(this);
        rlRorjectRecom = (RelativeLayout) view.findViewById(R.id.rl_person_project_recommend);
        rlRorjectRecom.setOnClickListener(this);
        fragment_name.setOnClickListener(this);
        xuanyao.setOnClickListener(this);
        xuanyao2.setOnClickListener(this);
        // This local copy hides the access_token field and is used only for the log lines below.
        String access_token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
        userId = ShareUtils.getString(mContext, Global.USER_ID, null);
        String headPortrait = ShareUtils.getString(mContext, Global.HEADPORTRAIT, null);
        String sex = ShareUtils.getString(mContext, Global.SEX, null);
        String nickname = ShareUtils.getString(mContext, Global.NICKNAME, null);
        String isRealname = ShareUtils.getString(mContext, Global.ISREALNAME, null);
        String worklife = ShareUtils.getString(mContext, Global.WORKLIFE, null);
        String introduce = ShareUtils.getString(mContext, Global.INTRODUCTION, null);
        String orderRegion = ShareUtils.getString(mContext, "orderRegion", null);//地区,
        String domainnameliststr = ShareUtils.getString(mContext, "domainNameList", null);//域名
        // Incomplete-profile path: when any cached field is empty or the user is not real-name
        // verified, the name comes from showNickName, which can fall back to a masked phone
        // number.
        if (TextUtils.isEmpty(headPortrait)    //头像为空 性别为空  nickname为空
                || TextUtils.isEmpty(sex)
                || TextUtils.isEmpty(nickname)
                || TextUtils.isEmpty(isRealname)
                || TextUtils.isEmpty(isRealname)
                || TextUtils.isEmpty(worklife)
                || TextUtils.isEmpty(orderRegion)
                || TextUtils.isEmpty(domainnameliststr)
                || TextUtils.isEmpty(introduce)
                || isRealname.equals("0")) {

            if (GetUserIdUtil.getEngineerType(getActivity())) {
                fragment_name_tag.setVisibility(View.VISIBLE);
            } else {
                fragment_name_tag.setVisibility(View.GONE);
            }
            LogUtils.MyAllLogE("这个在神行赚钱。。。");
            showNickName();
            fragment_mine_use.setText("在神行赚了");
            moneyEarned.setVisibility(View.VISIBLE);
            day_text.setVisibility(View.VISIBLE);

        } else {
            // In the complete-profile path the cached nickname is shown only for PERSONAL users;
            // for enterprises the company name is filled in later by the profile response.
            String currentUserType = ShareUtils.getString(getActivity(), Global.CURRENTUSERTYPE, "");
            if(!TextUtils.isEmpty(currentUserType)&& currentUserType.equals("PERSONAL")){
                LogUtils.MyAllLogE("...个人设置名称。。。currentUserType" + currentUserType);
                fragment_name.setText(nickname);
            }

            fragment_mine_use.setText("在神行赚了");
            moneyEarned.setVisibility(View.VISIBLE);
            day_text.setVisibility(View.VISIBLE);
            if (GetUserIdUtil.getEngineerType(getActivity())) {
                fragment_name_tag.setVisibility(View.VISIBLE);
            } else {
                fragment_name_tag.setVisibility(View.GONE);
            }
        }


        LogUtils.MyAllLogE("//...个人中心222access_token:" + (TextUtils.isEmpty(access_token) ? "empty" : "***"));
        LogUtils.MyAllLogE("//...个人中心userId:" + userId);
        if (!TextUtils.isEmpty(access_token)) {
            LogUtils.MyAllLogE("去重新访问个人信息4444");
        }
        RelativeLayout personInformation = (RelativeLayout) view.findViewById(R.id.personInformation);//个人信息
        RelativeLayout toShenxing = (RelativeLayout) view.findViewById(R.id.toShenxing);//神行社区
        RelativeLayout setting = (RelativeLayout) view.findViewById(R.id.setting);//账号设置
        RelativeLayout shixun = (RelativeLayout) view.findViewById(R.id.shixun);//神行讲堂

        RelativeLayout tuijian = (RelativeLayout) view.findViewById(R.id.tuijian);

        RelativeLayout jiamengzc = (RelativeLayout) view.findViewById(R.id.rl_person_jiamengzc);
        RelativeLayout wenba = (RelativeLayout) view.findViewById(R.id.wenba);//神行龙潭
        RelativeLayout zhibo = (RelativeLayout) view.findViewById(R.id.zhibo);//云端课堂
        RelativeLayout xiezuo = (RelativeLayout) view.findViewById(R.id.xiezuo);//协作工具
        RelativeLayout shoucang = (RelativeLayout) view.findViewById(R.id.shoucang);//我收藏的
        share = (RelativeLayout) view.findViewById(R.id.share);
        ListItem1 MyBankCard = (ListItem1) view.findViewById(R.id.MyBankCard);//我的银行卡
        RelativeLayout customMadeMyRequire = (RelativeLayout) view.findViewById(R.id.customMadeMyRequire);//我的定制需求
        ListItem1 complainAdvise = (ListItem1) view.findViewById(R.id.complainAdvise);//投诉建议
        RelativeLayout help = (RelativeLayout) view.findViewById(R.id.help);//帮助
        ListItem1 aboutUs = (ListItem1) view.findViewById(R.id.aboutUs);//关于我们
        ListItem1 li_o = (ListItem1) view.findViewById(R.id.fragment_person_center_service_it_manage);//服务商管理
        ListItem1 li_TAccount_manage = (ListItem1) view.findViewById(R.id.fragment_person_center_taccount_manage);//T系统账号管理
        ListItem1 li_bill = (ListItem1) view.findViewById(R.id.fragment_person_ceter_billLi);//账单

        ListItem1 li_collection = (ListItem1) view.findViewById(R.id.li_collection);
        ListItem1 li_Achievement = (ListItem1) view.findViewById(R.id.li_Achievement);
        ListItem1 li_customRequire = (ListItem1) view.findViewById(R.id.li_customRequire);
        ListItem1 li_project_recommend = (ListItem1) view.findViewById(R.id.li_project_recommend);
        ListItem1 li_help  = (ListItem1) view.findViewById(R.id.li_help);
        RelativeLayout li_setting  = (RelativeLayout) view.findViewById(R.id.li_setting);
        ListItem1 li_share  = (ListItem1) view.findViewById(R.id.li_share);
        RelativeLayout rl_person_fadan = (RelativeLayout) view.findViewById(R.id.rl_person_fadan);

        li_collection.setOnClickListener(this);
        li_Achievement.setOnClickListener(this);
        li_customRequire.setOnClickListener(this);
        li_my_enterprise.setOnClickListener(this);
        li_project_recommend.setOnClickListener(this);
        li_help.setOnClickListener(this);
        li_setting.setOnClickListener(this);
        li_share.setOnClickListener(this);
        rl_person_fadan.setOnClickListener(this);


        personInformation.setOnClickListener(this);
        toShenxing.setOnClickListener(this);
        setting.setOnClickListener(this);
        MyBankCard.setOnClickListener(this);
        customMadeMyRequire.setOnClickListener(this);
        complainAdvise.setOnClickListener(this);
        help.setOnClickListener(this);
        shixun.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        tuijian.setOnClickListener(this);
        jiamengzc.setOnClickListener(this);
        wenba.setOnClickListener(this);
        zhibo.setOnClickListener(this);
        xiezuo.setOnClickListener(this);
        ll_persion_shendou.setOnClickListener(this);
        share.setOnClickListener(this);
        sign.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        li_bill.setOnClickListener(this);
        //判断角色
        if (ShareUtils.getString(getContext(), Global.ROLE, null) != null) {
            Log.d("RPLE", ShareUtils.getString(getContext(), Global.ROLE, null));
            String role = ShareUtils.getString(getContext(), Global.ROLE, null);
            if (role != null) {

                if (role.equals("1001")) {
                    personInformation.setVisibility(View.GONE);
                }
            }

            if (role != null) {
                if (role.equals("2001")) {
                    personInformation.setVisibility(View.GONE);
                    li_o.setVisibility(View.GONE);
                    li_Achievement.setVisibility(View.GONE);
                    MyBankCard.setVisibility(View.GONE);
                    customMadeMyRequire.setVisibility(View.GONE);
                    li_TAccount_manage.setVisibility(View.GONE);
                    li_bill.setVisibility(View.GONE);
                }
            }
        } else {
            li_o.setVisibility(View.GONE);
            li_TAccount_manage.setVisibility(View.GONE);
            li_bill.setVisibility(View.GONE);
        }
        // Listeners are attached even when the entry is hidden, so revealing the entry later needs
        // no rebinding.
        li_o.setOnClickListener(this);
        li_TAccount_manage.setOnClickListener(this);
        //公司图标展示
        showUserImage();
    }

    /**
     * Sets the avatar's background according to the current user type; Glide loads later go into
     * the same ImageView as its image, on top of this background.
     */
    private void showUserImage() {
        String currentUserType = ShareUtils.getString(getActivity(), Global.CURRENTUSERTYPE, "");
        if(!TextUtils.isEmpty(currentUserType)&& currentUserType.equals("ENTERPRISE")){
            userImage.setBackground(getResources().getDrawable(R.mipmap.iv_enterprise_logo));
        }else{
            userImage.setBackground(getResources().getDrawable(R.mipmap.account));
        }
    }

    /**
     * Shows the cached nickname, or else the phone number with a suffix added.
     */
    private void showNickName(){
        String mNickName = ShareUtils.getString(mContext, com.obravan.shenhangengineer.util.Global.NICKNAME, null);
        LogUtils.MyAllLogE("showNickName.....:"+mNickName);
        if (!TextUtils.isEmpty(mNickName)) {
            fragment_name.setText(mNickName);
        } else {
            String phoneNumber = ShareUtils.getString(mContext, com.obravan.shenhangengineer.util.Global.PHONENUMBER, null);
            mNickName = phoneNumber;
            // Numbers of 11 or more digits keep the first three digits and everything from index 7
            // on, so 13812345678 becomes 138****5678; shorter numbers are shown unmasked.
            if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length()>=11){
                String beforePhone = phoneNumber.substring(0, 3);
                String afterPhone = phoneNumber.substring(7, phoneNumber.length());
                mNickName = beforePhone+"****"+afterPhone;
            }
            fragment_name.setText(mNickName+"用户");
        }
    }



    /**
     * Reads the token and user id from preferences again on every call, because an identity switch
     * can replace them, and returns without a request if either is empty.
     */
    private void getPersonRoleInfor() {
        access_token = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN, null);
        user_Id = ShareUtils.getString(getActivity(), Global.USER_ID, null);
        LogUtils.MyAllLogE("getPersonRoleInfor....access_token:" + (TextUtils.isEmpty(access_token) ? "empty" : "***"));
        LogUtils.MyAllLogE("getPersonRoleInfor....user_Id:" + user_Id);
        if (TextUtils.isEmpty(access_token)) {
            return;
        }
        if (TextUtils.isEmpty(user_Id)) {
            return;
        }
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url("https://engineer.example/v3/engineer/info/engineerPersonalCenter")
                .addParams(Global.USER_ID, user_Id)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build().execute(
                new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        LogUtils.MyAllLogE("//...个人中心onError");
                        AllApplication.netWorkErrorTips(e.getMessage(), mContext);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        ToastUtils.dismissLoadingToast();
                        JSONObject jsonObject;
                        LogUtils.MyAllLogE("//...个人中心去访问：" + s);
                        try {
                            jsonObject = new JSONObject(s);
                            String result = jsonObject.optString(Global.RESULT);
                            if (Global.SUCCESS.equals(result)) {
                                String body = jsonObject.optString(Global.BODY);
                                if (body != null) {
                                    Gson gson = new Gson();
                                    // The body is parsed twice: into EngineerInfo for the typed
                                    // fields, and into a raw JsonElement so that totalIncome and
                                    // coin can be read even though the bean does not expose them.
                                    engineerBean = gson.fromJson(jsonObject.optString(Global.BODY), EngineerInfo.class);
                                    JsonElement jsonElement = gson.fromJson(jsonObject.optString(Global.BODY), JsonElement.class);
                                    String asString = jsonElement.getAsJsonObject().get("totalIncome").getAsString();//到账金额
                                    String isRealname = engineerBean.getIsRealname();

                                    money.setText(asString);


                                    String isSignIn = engineerBean.getIsSignIn();//1 已经签到，0可以签到

                                    String receiveAllName = engineerBean.getReceiveAllName();//收货地址

                                    // The delivery address and full name are cached for other
                                    // screens to read.
                                    ShareUtils.setString(getActivity(), Global.RECEIVEALLNAME, receiveAllName);

                                    String fullName = engineerBean.getFullName();//nickname
                                    ShareUtils.setString(mContext, "fullName", fullName);

                                    String company = engineerBean.getCompany();
                                    String currentUserType = ShareUtils.getString(getActivity(), Global.CURRENTUSERTYPE, "");
                                    LogUtils.MyAllLogE("十个人吧。。。currentUserType："+currentUserType);
                                    if(!TextUtils.isEmpty(currentUserType)&& currentUserType.equals("ENTERPRISE")){
                                        xuanyao.setText("对公账户>>");
                                        xuanyao2.setText("对公账户>>");
                                        if(!TextUtils.isEmpty(company)){
                                            LogUtils.MyAllLogE("企业名称。。。company："+company);
                                            fragment_name.setText(company);
                                            // Caps the company name at the screen width minus
                                            // 160dp; for example, a 1080px-wide screen at density
                                            // 3 leaves 1080 - 480 = 600px.
                                            int myWindowDisplayWidth = DensityUtil.getMyWindowDisplayWidth(getActivity());
                                            int i = DensityUtil.dip2px(getActivity(), 160);
                                            LogUtils.MyAllLogE("myWindowDisplayWidth:"+myWindowDisplayWidth);
                                            LogUtils.MyAllLogE("i:"+i);
                                            int j = myWindowDisplayWidth-i;
                                            LogUtils.MyAllLogE("setMaxWidth:"+j);
                                            fragment_name.setMaxWidth(j);
                                        }
                                    }else{
                                        xuanyao.setText("个人账户>>");
                                        xuanyao2.setText("个人账户>>");
                                        LogUtils.MyAllLogE("设置个人。。。");
                                        showNickName();
                                    }

                                    if (!TextUtils.isEmpty(isSignIn) && isSignIn.equals("1")) {
                                        sign.setText("已签到");
                                    } else {
                                        sign.setText("签到");
                                    }

                                    // The amount text is set just above, so the layout pass that
                                    // TvOverFlowed waits for measures the new value.
                                    TvOverFlowed(xuanyao, xuanyao2);

                                    moneyEarned.setVisibility(View.VISIBLE);
                                    day_text.setVisibility(View.VISIBLE);
                                    fragment_mine_use.setText("在神行赚了");
                                    engineerType = engineerBean.getEngineerType();
                                    ShareUtils.setString(getActivity(), Global.ENGINEERTYPE, engineerType);
                                    LogUtils.MyAllLogE("//...........,,engineerType" +engineerType);
                                    LogUtils.MyAllLogE("//...........,,isRealname" +isRealname);


                                    // An empty or missing flag counts as not verified; the first
                                    // two calls cast the host to MainActivity.
                                    if (!TextUtils.isEmpty(isRealname)) {
                                        if (isRealname.equals("1")) {
                                            GetUserIdUtil.setRealName((MainActivity) getActivity(), true);
                                        } else {
                                            GetUserIdUtil.setRealName((MainActivity) getActivity(), false);
                                        }
                                    } else {
                                        GetUserIdUtil.setRealName(getActivity(), false);
                                    }


                                    // The stored engineer-type flag is what initView reads to show
                                    // or hide the name tag on later rebinds.
                                    if ("2".equals(engineerType) || "4".equals(engineerType)) {//2、4是领主
                                        GetUserIdUtil.setEngineerType(getActivity(), true);
                                        fragment_name_tag.setVisibility(View.VISIBLE);
                                    } else {
                                        GetUserIdUtil.setEngineerType(getActivity(), false);
                                        fragment_name_tag.setVisibility(View.GONE);
                                    }

                                    // The listener is replaced on every response but reads the
                                    // engineerType field at click time, so it always follows the
                                    // latest profile.
                                    li_lord.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (engineerType != null) {
                                                if (!engineerType.equals("2") && !engineerType.equals("4")) {
                                                    startActivity(new Intent(mContext, BecomeLordActivity.class));
                                                } else {
                                                    Intent intent2 = new Intent(getActivity(), AddLordMemberActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("engineerType", engineerType);
                                                    intent2.putExtras(bundle);
                                                    startActivity(intent2, bundle);
                                                }
                                            } else {
                                                startActivity(new Intent(mContext, BecomeLordActivity.class));
                                            }
                                        }
                                    });

                                    // The coin element is appended in its JSON form, so a numeric
                                    // 120 shows as 120 after a tab.
                                    if (jsonElement.getAsJsonObject().get("coin") != null && !"".equals(jsonElement.getAsJsonObject().get("coin"))) {
                                        shendou.setText("神豆\t" + jsonElement.getAsJsonObject().get("coin"));
                                    }
                                    String headPortrait = engineerBean.getHeadPortrait();
                                    if (!TextUtils.isEmpty(headPortrait) && getActivity()!=null) {
                                        Glide.with(getActivity()).load(headPortrait).error(R.mipmap.account).into(userImage);
                                    }
                                    // For enterprises the company logo from getCompanyHead
                                    // replaces the personal portrait loaded above.
                                    if(currentUserType.equals("ENTERPRISE")){
                                        getCompanyHead();
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void setResultNoteBook(NoteBookJB notebook) {
        // A null result leaves the previously stored URLs untouched; the leader-rule URL goes into
        // a process-wide constant for other screens.
        if (notebook != null) {

            forum = notebook.getForum();
            roomWebAddress = notebook.getRoomWebAddress();//云端课堂地址
            GlobalConstant.leaderRuleURL = notebook.getLeaderRule();


        }
    }

    /**
     * Handles the response to initYaoJiang: every path opens the notice page with flag 17, and
     * only a first entry with a non-empty paramValue supplies a URL.
     */
    @Override
    public void setHttpResponse(String flag, String str) {
        if (str != null) {
            List<YaoJiangJB> yaoJiangJBs = MyFastjson.setYaoJiangJson(str);
            if(yaoJiangJBs!=null&&yaoJiangJBs.size()>0) {
                String paramValue = yaoJiangJBs.get(0).getParamValue();
                if (paramValue != null && !paramValue.equals("")) {
                    // For example, a paramValue of P becomes P?token= followed by the token that
                    // GetTokenUtils builds from the user id.
                    String path = paramValue + "?token=" + GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(getActivity()));
                    Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    intent.putExtra("URL", path);
                    intent.putExtra("flag", "17");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                    intent.putExtra("URL", "");
                    intent.putExtra("flag", "17");
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                intent.putExtra("URL", "");
                intent.putExtra("flag", "17");
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
            intent.putExtra("URL", "");
            intent.putExtra("flag", "17");
            startActivity(intent);
        }
    }

    @Override
    public void setHttpFailure(String flag, Request request, IOException e) {
    }

    /**
     * 签到需要使用
     */
    private void initPopWinQiandao(String signCounter, String score) {
        //1.动态加载进布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.popwin_qiandao, null);

        //2.创建popwindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for the outside-touch setting to dismiss the popup; a
        // fully transparent one keeps the layout's own look.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        //开启一个半透明的效果！
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);


        TextView tv_popqiandao_sure = (TextView) contentView.findViewById(R.id.tv_popqiandao_sure);
        tv_popqiandao_days = (TextView) contentView.findViewById(R.id.signdays);
        tv_popqiandao_jifen = (TextView) contentView.findViewById(R.id.tv_popqiandao_jifen);
        tv_popqiandao_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 背景变回透明效果
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void setBackString(String signCounter, String score) {
        sign.setText("已签到");
        initPopWinQiandao(signCounter, score);
        // Offset 5 is the length of the four-character prefix plus its space, so the span covers
        // only the score: a score of 10 is coloured over characters 5 to 7.
        int start = 5;
        SpannableStringBuilder builder = new SpannableStringBuilder("恭喜获得 " + score + " 神豆");
        //高亮获得的神豆数
        int end = start + String.valueOf(score).length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.person_qiandao_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_popqiandao_days.setText("您已连续签到" + signCounter + "天，继续加油奥");
        tv_popqiandao_jifen.setText(builder);

        // Rebinding the views refreshes the header after sign-in; it also resets every click
        // listener.
        initView();//改变图标
    }

    private ListItem1 li_lord;
    /**
     * Confirm dialog of the current switch, kept so the success callback can close it.
     */
    private DialogInterface changeDialog;
    /**
     * User type captured when a switch is confirmed; non-null means a switch is pending and can be
     * undone by restorePersonalIdentity.
     */
    private String identityBeforeChange;
    /**
     * Engineer-type flag saved before a personal-to-enterprise switch forces it to true.
     */
    private boolean lordBeforeChange;

    /**
     * Undoes a failed switch. From PERSONAL, the preferences written before the request are
     * reverted; from ENTERPRISE, nothing was written early, so only IDENTITYFLAG goes back. The
     * pending marker is then cleared, and with no pending switch nothing changes.
     */
    private void restorePersonalIdentity() {
        if ("PERSONAL".equals(identityBeforeChange)) {
            Global.IDENTITYFLAG = false;
            GetUserIdUtil.setEngineerType(mContext, lordBeforeChange);
            ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "PERSONAL");
        } else if ("ENTERPRISE".equals(identityBeforeChange)) {
            Global.IDENTITYFLAG = true;
        }
        identityBeforeChange = null;
    }

    @Override
    public void setAboutUrl(String str) {
        URLContent = str;
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "........GETURL" + URLContent
        );
    }

    /**
     * Dispatches every menu click by view id; entries not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.elrevex.smb.newengineer.R.id.menu_flow:
                // Customer service opens only when a network is available; otherwise an error
                // dialog toast is shown.
                boolean b= NetUtils.isOpenNetwork(getContext());
                if(b){
                    ContactKfUtils.openkefu(getContext());
                }else {
                    ToastUtils.showDialogToast(getContext(), R.string.net_error);
                }
                //需要联系客服
                break;
            case com.elrevex.smb.newengineer.R.id.li_project_recommend:
               //项目推荐
                startActivity(new Intent(getActivity(), ProjectRecommend.class));
                break;
            /*服务商管理*/
            case com.elrevex.smb.newengineer.R.id.fragment_person_center_service_it_manage:
                //服务商管理
                startActivity(new Intent(mContext, ServiceManageActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.fragment_person_center_taccount_manage://T系统账号管理
                startActivity(new Intent(mContext, TaccountManageActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.fragment_person_ceter_billLi://所有账单
                startActivity(new Intent(mContext, AllbillListActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.li_collection:
                //我的收藏
                startActivity(new Intent(mContext, MyCollectedActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.li_Achievement:
                //我的成就
                startActivity(new Intent(mContext, MyAchievementActivity.class));
                break;

            case com.elrevex.smb.newengineer.R.id.li_customRequire:
                //我的定制需求
                startActivity(new Intent(mContext, CustomMadeMyRequireActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.li_my_enterprise:
                //加入企业
                Intent intent3 = new Intent(mContext, ShenmaClauseContentActivity.class);
                intent3.putExtra("webview_Tag", "join_enterprise_web");
                startActivity(intent3);
                break;
            case com.elrevex.smb.newengineer.R.id.li_help:
                //帮助
                Intent intent2 = new Intent(mContext, ShenmaClauseContentActivity.class);
                intent2.putExtra("webview_Tag", "help");
                startActivity(intent2);
                break;
            case com.elrevex.smb.newengineer.R.id.li_setting:
                //账号设置
                Intent intent4 = new Intent(mContext, AccountManageActivity.class);
                Bundle bundle = new Bundle();
                // The profile bean may still be null if no profile response has arrived yet.
                bundle.putSerializable("engineerBean", engineerBean);
                intent4.putExtras(bundle);
                startActivity(intent4);
                break;
            case com.elrevex.smb.newengineer.R.id.li_share:
                //分享
                String url1 = "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvezo";//分享链接
                String text = new String("面向企业级IT设备工程师的专业化服务众包平台");
                MyShareBiz.setShareContent(getActivity(), text, url1);
             break;

            case com.elrevex.smb.newengineer.R.id.personInformation:
                toPersonInforActivity();
                break;
            // Tapping the name does the same as the personal-info entry.
            case com.elrevex.smb.newengineer.R.id.fragment_name:
                toPersonInforActivity();
                break;
            case com.elrevex.smb.newengineer.R.id.ll_enterprise_manage:
                //企业管理
                Intent intent5 = new Intent(getActivity(),EnterpriseManageActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("engineerType", engineerType);
                intent5.putExtras(bundle3);
                // The bundle is passed both as extras and as the activity-options argument.
                startActivity(intent5, bundle3);

                break;
            case com.elrevex.smb.newengineer.R.id.toShenxing://神行社区
                //判断是否安装
                Utils.checkPackInfo(getActivity(),"com.aladdin.dangdang");
                String installStatus = "com.aladdin.dangdang";
                boolean ap=Utils.isAppInstalled(getActivity(),installStatus);
                LogUtils.MyAllLogE("b2:"+ap);
                toShenXing();
                break;
            case com.elrevex.smb.newengineer.R.id.MyBankCard://我的银行卡
                // The bank-card target depends on verification status, so the profile is fetched
                // first and LoadNetData picks the screen.
                LoadNetData();//获取工程师信息，再确定跳转条件

                break;
            case com.elrevex.smb.newengineer.R.id.complainAdvise://投诉建议
                startActivity(new Intent(mContext, ComplainAdviseActivity.class));

                break;
            case com.elrevex.smb.newengineer.R.id.shixun://神行讲堂
                startActivity(new Intent(mContext, ShenXingXueYuanActivity.class));

                break;
            case com.elrevex.smb.newengineer.R.id.aboutUs://关于我们
                Intent intent6 = new Intent(mContext, ShenmaClauseContentActivity.class);
                intent6.putExtra("webview_Tag", "about_us");
                startActivity(intent6);

                break;
            case com.elrevex.smb.newengineer.R.id.tuijian://邀请好友
                startActivity(new Intent(mContext, MyRecommendActivity.class));

                break;
            case com.elrevex.smb.newengineer.R.id.rl_person_jiamengzc:
                startActivity(new Intent(mContext, NoteBookActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.xiezuo:
                startActivity(new Intent(mContext, XiezuoToolsActivity.class));

                break;

            case com.elrevex.smb.newengineer.R.id.wenba:
                //神行龙潭
                Intent intentForum = new Intent(getActivity(), ShowForumActivity.class);
                // Nothing opens until the handbook response has supplied a forum URL.
                if (forum != null && !forum.equals("")) {
                    intentForum.putExtra("URLContent", URLContent);
                    intentForum.putExtra("URL", forum);
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "tv_person_shenxinglongtan  " + "URLContent:"
                            + URLContent);
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "tv_person_shenxinglongtan  " + "forum:"
                            + forum);
                    startActivity(intentForum);
                }
                break;

            case com.elrevex.smb.newengineer.R.id.zhibo:
                //云端课堂
                setMyToken();
                break;

            case com.elrevex.smb.newengineer.R.id.xuanyao:
                //钱包
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.xuanyao2:
                //钱包
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case com.elrevex.smb.newengineer.R.id.ll_persion_shendou:
                setMyGodBean();
                break;
            case com.elrevex.smb.newengineer.R.id.sign://签到
                // The sign-in result comes back through setBackString.
                PersonnalCenterBiz.setPersonQianDaoClient(getActivity(), this, ShareUtils.getString(getActivity(), Global.USER_ID, null));
                break;

            case com.elrevex.smb.newengineer.R.id.rl_person_fadan:
                startActivity(new Intent(mContext, AIExamActivity.class));
                break;

            case R.id.li_lord:

                // A null or non-lord engineer type leads to the become-lord screen; types 2 and 4
                // open member management with the type attached.
                if (engineerType != null) {
                    if (engineerType.equals("2") || engineerType.equals("4")) {//2、4是领主
                        Intent intent7 = new Intent(getActivity(), AddLordMemberActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("engineerType", engineerType);
                        intent7.putExtras(bundle4);
                        startActivity(intent7, bundle4);
                    } else {
                        startActivity(new Intent(mContext, BecomeLordActivity.class));
                    }
                } else {
                    startActivity(new Intent(mContext, BecomeLordActivity.class));
                }
                break;
            case R.id.tv_change_conpany:
                // The type read here is captured by the dialog callbacks, so a change made while
                // the dialog is open does not affect them.
                String currentUserType = ShareUtils.getCurrentUserType(getActivity());
                initChangeView(currentUserType);
                break;
        }
    }

    /**
     * IDENTITYFLAG, not the stored user type, decides between enterprise and personal info; a
     * missing company id is passed as an empty string.
     */
    private void toPersonInforActivity() {
        String rbCompanyInfoId = ShareUtils.getString(getActivity(), Global.RBCOMPANYINFOID,"");
        if (Global.IDENTITYFLAG) {
            Intent intent = new Intent(mContext, EnterpriseInforNewActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("rbCompanyInfoId", rbCompanyInfoId);
            intent.putExtras(bundle3);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, PersonInformationActivity.class));
        }
    }
    /**
     * Asks for confirmation before switching. On confirm, IDENTITYFLAG is flipped at once; a
     * personal-to-enterprise switch also writes the new type to preferences before any request,
     * and the first such switch first runs admin setup. Every failure path ends in
     * restorePersonalIdentity.
     */
    private void initChangeView(final String currentUserType) {
        String msg =  "确定切换企业身份？";
        if(currentUserType.equals("ENTERPRISE")){
            msg = "确定切换个人身份？";
        }
        DialogUtils.setAlertDialog(getActivity(), msg, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeDialog= dialog;
                        identityBeforeChange = currentUserType;
                        if(currentUserType.equals("ENTERPRISE")){
                            //切换成个人
                            Global.IDENTITYFLAG = false;
                        }else{
                            //切换成企业
                            Global.IDENTITYFLAG = true;
                        }
                        // Lets the next changeCompanyColor call show exactly one confirmation
                        // toast.
                        com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG = true;
                        if(currentUserType.equals("PERSONAL")){
                            //个人切换成企业-》判断是否是第一次切换
                            lordBeforeChange = GetUserIdUtil.getEngineerType(mContext);
                            GetUserIdUtil.setEngineerType(mContext,true);
                            ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "ENTERPRISE");
                            boolean supplyPersonToEnterpriseFirst = ShareUtils.getBoolean(getActivity(), Global.SUPPLY_PERSON_TO_ENTERISE_FIRST, false);
                            if(supplyPersonToEnterpriseFirst){
                                LogUtils.MyAllLogE("第一次切换注入企业信息");
                                personToEnterpriseGetInfor();
                            }else{
                                LogUtils.MyAllLogE("去重新访问个人信息3333");
                                toChangeIdentity();
                            }

                        }else{
                            //企业切换成个人
                            toChangeIdentity();
                        }

                    }
                });
    }

    /**
     * Tries a deep link into the community app; if it throws, for example because no app handles
     * the scheme, the store page for that app opens instead.
     */
    private void toShenXing() {
        try {
            Uri uri = Uri.parse("dangdangsocialcontact://circle/detail?circleId=18880");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("market://details?id=com.aladdin.dangdang");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        }
    }

    private PopupWindow popChangeCompany;
    /**
     * Host callback set in onAttach and cleared in onDetach.
     */
    private OnDataChangedListener changedListener;
    private TextView top_bg;
    /**
     * Builds a popup for picking an identity: each radio button sets IDENTITYFLAG at once and
     * unchecks the other, and the change button sends that choice through toChangeIdentity.
     */
    private void showChangeWindow() {
        //1.动态加载进布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.popwin_change_company, null);

        //2.创建popwindow
        popChangeCompany = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popChangeCompany.setBackgroundDrawable(dw);
        popChangeCompany.setOutsideTouchable(true);
        popChangeCompany.setTouchable(true);



        final RadioButton tv_item_company = (RadioButton) contentView.findViewById(R.id.tv_item_company);
        final RadioButton tv_item_engineer = (RadioButton) contentView.findViewById(R.id.tv_item_engineer);
        TextView tv_item_change = (TextView) contentView.findViewById(R.id.tv_item_change);

        // The company button shows the cached company name when there is one; otherwise it keeps
        // its layout text.
        String mCiname= ShareUtils.getString(mContext, Global.CINAME,"");
        if(!TextUtils.isEmpty(mCiname)){
            tv_item_company.setText(mCiname);
        }

        tv_item_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.IDENTITYFLAG = true;
                boolean checked = tv_item_company.isChecked();
                if(checked){
                    tv_item_engineer.setChecked(false);
                }

            }
        });

        tv_item_engineer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.IDENTITYFLAG = false;
                boolean checked = tv_item_engineer.isChecked();
                if(checked){
                    tv_item_company.setChecked(false);
                }

            }
        });

        tv_item_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChangeIdentity();
            }
        });


        popChangeCompany.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        //设置宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup takes three quarters of the screen width, for example 810px on a 1080px
        // screen.
        double d = dm.widthPixels*0.75;
        popChangeCompany.setWidth((int) d);
        popChangeCompany.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //开启一个半透明的效果！
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);

        popChangeCompany.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 背景变回透明效果
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                mContext.getWindow().setAttributes(params);
            }
        });
    }


    /**
     * Tells the supplier service which login type to use, based on IDENTITYFLAG, sending the bare
     * access token and refresh token; the answer goes to ChangeIdentityCallBack.
     */
    private void toChangeIdentity() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(getActivity());
        String accessTokenOnly = ShareUtils.getString(getActivity(), Global.ACCESS_TOKEN_ONLY,"");
        String refreshToken = ShareUtils.getString(getActivity(), Global.REFRESH_TOKEN,"");
        Map<String, Object> map = new HashMap<>();
        if(Global.IDENTITYFLAG){
            map.put("userType", "ENTERPRISE");
        }else{
            map.put("userType", "PERSONAL");
        }

        map.put("accessToken", accessTokenOnly);
        map.put("refreshToken", refreshToken);
        // The map is serialised as one JSON object such as
        // {"userType":"PERSONAL","accessToken":...,"refreshToken":...}.
        String json = JSONArray.toJSONString(map);
        ToastUtils.showLoadingToast(getActivity());
        okHttpUtils.postTokenType("https://supplier.example/supplier/userBase/updateLoginType", json, new ChangeIdentityCallBack());
        }


    /**
     * On success this closes both switch UIs and persists the identity chosen in IDENTITYFLAG. It
     * then reloads the profile, recolours the header and tells the host activity through
     * onDataChanged. On failure the loading indicator is hidden and a switch confirmed in the
     * dialog is rolled back to the identity it started from.
     */
    private class ChangeIdentityCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            SupplyBean supplyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(object.toString(), SupplyBean.class);
            if(supplyBean.isSuccess()){
                // Cleared first so the switch counts as committed and cannot be rolled back
                // afterwards.
                identityBeforeChange = null;
                if(popChangeCompany!=null) {
                    popChangeCompany.dismiss();
                }
                if(changeDialog!=null){
                    changeDialog.dismiss();
                }
                if(Global.IDENTITYFLAG){
                    //企业
                    GetUserIdUtil.setEngineerType(mContext,true);
                    ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "ENTERPRISE");
                }else{
                    GetUserIdUtil.setEngineerType(mContext,false);
                    ShareUtils.setString(mContext, Global.CURRENTUSERTYPE, "PERSONAL");
                }
                LogUtils.MyAllLogE("去重新访问个人信息2222");
                // The token and id are read from preferences when this is called, that is before
                // the two setNewUserId calls below run.
                getPersonRoleInfor();
                ShareUtils.setNewUserId(mContext);
                ShareUtils2.setNewUserId(mContext);

                // CHANGEBGSHOWTOASTFLAG was set in the dialog, so this call shows the confirmation
                // toast and then clears the flag.
                changeCompanyColor(Global.IDENTITYFLAG);
                if (changedListener != null) {
                    changedListener.onDataChanged();
                }
            } else {
                restorePersonalIdentity();
            }
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
            restorePersonalIdentity();
        }
    }

    /**
     * Applies the enterprise or personal look: header colour, info icon and label, account labels,
     * switch-button text, enterprise-management versus join-enterprise entry, and the
     * engineer-type flag. It needs the views bound by initView, shows a toast only when
     * CHANGEBGSHOWTOASTFLAG is set, and always clears that flag.
     */
    private void changeCompanyColor(boolean identityflag) {
        Global.IDENTITYFLAG = identityflag;
        if(identityflag){
            //改变公司
            top_bg.setBackgroundColor(getResources().getColor(R.color.bg_color_company));
            iv_person_infor.setImageDrawable(getResources().getDrawable(R.mipmap.person_enterprise));
            tv_person_infor.setText("企业信息");
            xuanyao.setText("对公账户>>");
            xuanyao2.setText("对公账户>>");
            tv_change_conpany.setText("切换个人身份");
            ll_enterprise_manage.setVisibility(View.VISIBLE);
            li_my_enterprise.setVisibility(View.GONE);
            GetUserIdUtil.setEngineerType(mContext,true);

            if(com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG) {
                ToastUtils.showDialogToast(getActivity(), "已切换到企业身份");
            }
        }else{
            //改变个人
            top_bg.setBackgroundColor(getResources().getColor(R.color.m));
            iv_person_infor.setImageDrawable(getResources().getDrawable(R.drawable.new_personmessage));
            tv_person_infor.setText("个人信息");
            xuanyao.setText("个人账户>>");
            xuanyao2.setText("个人账户>>");
            tv_change_conpany.setText("切换企业身份");
            ll_enterprise_manage.setVisibility(View.GONE);
            li_my_enterprise.setVisibility(View.VISIBLE);
            GetUserIdUtil.setEngineerType(mContext,false);
            if(com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG) {
                ToastUtils.showDialogToast(getActivity(), "已切换到个人身份");
            }
        }
        com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG = false;
    }



    /**
     * Loads the point-bean page settings; GodBeanHttp decides which page to open.
     */
    private void setMyGodBean() {
        OkHttpUtils.getInstance(getActivity()).get("https://engineer.example/v3/score/iosHeAndroid/show", new GodBeanHttp(), true);

    }

    /**
     * Requests the award page parameter; the result arrives in setHttpResponse.
     */
    private void initYaoJiang() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("paramName", "WEBSITE_AWARD_url");
        map.put("groupOrder", "24");
        okHttpUtils.postAsynHttp(this, GlobalConstant.urlYaoJiang, map, getActivity());
    }

    /**
     * Fetches the handbook of service URLs with a 60-second connect timeout and hands the parsed
     * result to inter.
     */
    public void setNoteBook(final NoteBookInterface inter, Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        String authorization = ShareUtils.getString(context, "Authorization", null);
        // Both headers are added only when an Authorization value is stored; otherwise the request
        // goes out without them.
        if (!TextUtils.isEmpty(authorization)) {
            client.addHeader("Authorization", authorization);
            client.addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON);
        }
        client.get(GlobalConstant.urlNoteBook, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "NoteBookBiz 获取各种需要的url string:" + result);
                NoteBookJB noteBookJB = fastjson.setJsonNoteBookJB(result);
                inter.setResultNoteBook(noteBookJB);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.MyAllLogE("url: /v3/HandBookSController/handbook...接口报错提示");
            }
        });
    }

    /**
     * Opens the classroom page with flag 16; the URL is null if no handbook response has arrived
     * yet.
     */
    private void setMyToken() {
        Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
        intent.putExtra("URL", roomWebAddress);
        intent.putExtra("flag", "16");
        startActivity(intent);
    }


    /**
     * Handles the point-bean response in one of two ways. A link containing the lottery path gets
     * a token and opens the notice page. Any other link opens the web page with the user id and
     * token, plus right-button options that default to 0 and empty.
     */
    private class GodBeanHttp implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String result = object.toString();
            LogUtils.MyAllLogE("..神豆接口：" + result);
            BaseBean baseBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(result, BaseBean.class);
            String body = baseBean.getBody();
            // The body field is itself a JSON string, so it is parsed a second time into GodBean.
            GodBean godBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(body, GodBean.class);
            String link = godBean.getLink();
            String showRightBtn = "0";
            String rightBtnLink = "";
            if(!TextUtils.isEmpty(link)&&link.contains("lotto/lottoJump/pass.do")){
                String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(getActivity()));
                String 域名审核添加的Url = link + "?token=" + token;

                Intent intent = new Intent(getActivity(), ShowNoticeDetailActivity.class);
                intent.putExtra("URL",域名审核添加的Url);
                intent.putExtra("flag", "17");
                startActivity(intent);
            }else{

                if (!TextUtils.isEmpty(godBean.getShowRightBtn())) {
                    showRightBtn = godBean.getShowRightBtn();
                }

                if (!TextUtils.isEmpty(godBean.getRightBtnLink())) {
                    rightBtnLink = godBean.getRightBtnLink();
                }
                String urlWeb = "";
                if (!TextUtils.isEmpty(godBean.getLink())) {
                    urlWeb = godBean.getLink();
                }

                // For example, link L becomes L?engineerId=<id>&access_token=<token>, using the
                // values read by the latest onCreate or getPersonRoleInfor.
                String html = urlWeb + "?engineerId=" + user_Id + "&access_token=" + access_token;

                LogUtils.MyAllLogE("神豆link:" + urlWeb + "?engineerId=" + user_Id);
                Intent intent = new Intent(getActivity(), ShenmaClauseContentActivity.class);
                intent.putExtra(Global.BODY, html);
                intent.putExtra("showRightBtn", showRightBtn);
                intent.putExtra("rightBtnLink", rightBtnLink);
                intent.putExtra("webview_Tag", "godbean");//神豆
                startActivity(intent);
            }


        }

        @Override
        public void onFailure(String result) {
            LogUtils.MyAllLogE("..神豆接口onFailure：" + result);
        }
    }



    /**
     * Implemented by the host activity; onDataChanged runs after each successful identity switch.
     */
    public interface OnDataChangedListener{
        void onDataChanged();
    }



    /**
     * Static pager over three bundled images; position must lie between 0 and 2, as getCount
     * reports.
     */
    private class RollViewAdapter extends StaticPagerAdapter {
        private int[] imgs = {
                R.drawable.cycleimage1,
                R.drawable.cycleimage2,
                R.drawable.cycleimage3,
        };

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageResource(imgs[position]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }

    @Override
    public void setResultNoteStatusBook(NoteBookStatusJB notebooks) {

    }

    /**
     * Fetches the profile to choose the bank-card screen; without a token it does nothing.
     */
    private void LoadNetData() {//请求到个人信息

        if (!TextUtils.isEmpty(access_token)) {
            com.zhy.http.okhttp.OkHttpUtils.get().url("https://engineer.example/v3/engineer/view/info")
                    .addParams(com.obravan.shenhangengineer.util.Global.USER_ID, user_Id)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), getActivity());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("==PersonInformation", response);
                            ToastUtils.dismissLoadingToast();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String body = jsonObject.optString(Global.BODY);
                                if (Global.SUCCESS.equals(result)) {
                                    Gson gson = new Gson();
                                    EngineerInfo mengineerInfor = gson.fromJson(body, EngineerInfo.class);
                                    // Also updates engineerType, which the lord and
                                    // enterprise-management clicks read.
                                    engineerType = mengineerInfor.getEngineerType();
                                    String isRealname = mengineerInfor.getIsRealname();
                                    // A null flag is mapped to an empty string so the switch falls
                                    // into default and opens nothing. A value of 1 caches the full
                                    // name and opens the verified card screen; 0, 2 and 3 open the
                                    // other card screen.
                                    switch (isRealname == null ? "" : isRealname) {
                                        case "0":
                                            startActivity(new Intent(mContext, BankCard2Activity.class));
                                            break;
                                        case "1":
                                            String fullName = mengineerInfor.getFullName();
                                            ShareUtils.setString(mContext, "nickname", fullName);

                                            startActivity(new Intent(mContext, BankCardActivity.class));
                                            break;
                                        case "2":
                                            startActivity(new Intent(mContext, BankCard2Activity.class));

                                            break;
                                        case "3":
                                            startActivity(new Intent(mContext, BankCard2Activity.class));

                                            break;
                                        default:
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
     * 金额过宽时隐藏 textView，改为显示 viewline
     *
     * @param textView
     */

    private void TvOverFlowed(final TextView textView, final View viewline) {

        // Waits for the next layout pass so the measured widths reflect the new text.
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each call reacts to just one layout pass.
                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = textView.getHeight();

                double w0 = textView.getWidth();
                double w1 = textView.getPaint().measureText(textView.getText().toString());

                LogUtils.logAllLog(TAG, "w0:" + w0);
                LogUtils.logAllLog(TAG, "w1:" + w1);

                int i = DensityUtil.dip2px(getContext(), 100);
                int myWindowDisplayWidth = DensityUtil.getMyWindowDisplayWidth(getActivity());

                int measuredWidth = textView.getMeasuredWidth();
                int measuredWidthMoney = money.getMeasuredWidth();

                LogUtils.logAllLog(TAG, "i:" + i);
                LogUtils.logAllLog(TAG, "myWindowDisplayWidth:" + myWindowDisplayWidth);

                LogUtils.logAllLog(TAG, "measuredWidth:" + measuredWidth);
                LogUtils.logAllLog(TAG, "measuredWidthMoney:" + measuredWidthMoney);

                // Only the amount's measured width decides; the other measurements are only
                // logged. For example, a 240px amount hides the first label and shows the second.
                if (measuredWidthMoney > 200) {
                    viewline.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the point-bean web page for a given URL, without the right-button extras that
     * GodBeanHttp adds.
     */
    public void setToShowWebview(String urlWeb) {
        Intent intent = new Intent(getActivity(), ShenmaClauseContentActivity.class);
        intent.putExtra(Global.BODY, urlWeb);
        intent.putExtra("webview_Tag", "godbean");//神豆
        startActivity(intent);
    }


    /**
     * Shows a loading indicator and requests the user's company record so its logo can replace the
     * avatar.
     */
    private void getCompanyHead() {
        ToastUtils.showLoading(getActivity());
        //发送服务商请求
        OkHttpUtils.getInstance(getActivity()).get("https://supplier.example/supplier/rbEngineerInfo/myCompany", new HttpDataCallBack(), true);
    }

    /**
     * Loads the company logo into the avatar, and loads the default enterprise logo when the
     * request fails or no logo attachment exists; an attachment with an empty URL leaves the
     * current image in place. It also stores checkCompanyInfo.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String result= object.toString();
            LogUtils.MyAllLogE("///我的企业信息" + result);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            Integer companyDefault =
                    R.mipmap.iv_enterprise_logo;
            if(success){
                MyCompanyBean myCompanyBean = FastJsonUtils.jsonToClass(data, MyCompanyBean.class);
                CodeBean companyLogoAttachment = myCompanyBean.getCompanyLogoAttachment();
                checkCompanyInfo = myCompanyBean.isCheckCompanyInfo();
                if(companyLogoAttachment!=null){
                    String caFileUrl = companyLogoAttachment.getCaFileUrl();
                    if(!TextUtils.isEmpty(caFileUrl)){
                        Glide.with(getActivity()).load(caFileUrl).error(companyDefault).into(userImage);
                    }
                }else{
                    Glide.with(getActivity()).load(companyDefault).into(userImage);
                }

            }else{
                Glide.with(getActivity()).load(companyDefault).into(userImage);
            }
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
        }
    }



    /**
     * Starts as true and is overwritten by each successful company-record response.
     */
    private boolean checkCompanyInfo = true;

    /**
     * Run on the first personal-to-enterprise switch: it posts the bare access token to the
     * supplier service to set the user up as company admin, then continues in
     * GetEnterpriseInforCallback.
     */
    public void personToEnterpriseGetInfor() {
        ToastUtils.showLoadingToast(getActivity());
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(mContext);
        Map<String, Object> map = new HashMap<>();
        String engineerLeaderName = ShareUtils.getAccessTokenOnly(getActivity());
        map.put("accessToken", engineerLeaderName);
        String url = "https://supplier.example/supplier/userBase/setAdmainByToken";
        okHttpUtils.postTokenType(url, map, new GetEnterpriseInforCallback(), true);
    }

    /**
     * On success it clears the first-switch flag, caches the supplier login data in both stores
     * and sets the supplier type from whether an administrator record came back, then continues
     * with toChangeIdentity. On failure the pending switch is rolled back.
     */
    private class GetEnterpriseInforCallback implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String result = object.toString();
            LogUtils.MyAllLogE("AbsBaseActivity。。。" + "GetEnterpriseInforCallback..获取供应商数据"+ result);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(result, SupplyBean.class);
            String msg = supplyBean.getMsg();
            String body = supplyBean.getData();
            boolean success = supplyBean.isSuccess();
            if (success) {
                // Cleared before continuing, so later switches skip admin setup even if
                // toChangeIdentity then fails.
                ShareUtils.setBoolean(getActivity(), false,Global.SUPPLY_PERSON_TO_ENTERISE_FIRST);
                SupLoginBean supLoginBean = FastJsonUtils.jsonToClass(body, SupLoginBean.class);
                if(supLoginBean!=null) {
                    ShareUtils.setSupplyData(mContext, supLoginBean);
                    ShareUtils2.setSupplyData(mContext, supLoginBean);
                }
                if(supLoginBean!=null && supLoginBean.getAdministratorOfB3()!=null){
                    ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "ENTERPRISE");
                }else{
                    ShareUtils.setString(mContext, Global.SUPPLY_USERTYPE, "PERSONAL");
                }
                //切换到企业身份
                toChangeIdentity();
            } else {
                restorePersonalIdentity();
            }
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
            restorePersonalIdentity();
            LogUtils.MyAllLogE("AbsBaseActivity。。onFailure。" + "GetEnterpriseInforCallback..获取供应商数据"+ result);
        }

    }


}
