/*
 * Runs the corporate withdrawal screen, where withdrawable items appear under two tabs, 优选 and 自选,
 * each with its own list, select-all box, selected total and count. initData posts the user id,
 * page and filter, and setRunUIThrid reads the bound account and both lists from the reply, merges
 * pages, reapplies remembered ticks and refreshes the adapters. Row ticks come back through
 * setAllMoney and MyZiXuanClass, which keep the id lists and totals in step. Both refresh layouts
 * share pageIndex, and GlobalConstant.TXDUIGONGREFRESHFLAG controls whether a later page is
 * appended. The next button checks the account against the stored company name, then passes the
 * chosen ids and total on.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.DuiGongTiXianAdapter;
import com.obravan.shenhangengineer.adapter.DuiGongZiXuanAdapter;
import com.obravan.shenhangengineer.fragment.DuiGongZiXuanFragment;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.TixianMoneyInterface;
import com.obravan.shenhangengineer.javabeen.DuiGongTiXianJB;
import com.obravan.shenhangengineer.javabeen.EnterpriseBean;
import com.obravan.shenhangengineer.javabeen.MyCompanyBean;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.javabeen.WithdrawApplyItemVoJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MeasureUtil;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对公提现优选、自选
 */
public class DuiGongTixianActivity extends AppCompatActivity implements View.OnClickListener, TixianMoneyInterface, OkHttpInterface {
    private String TAG = "DuiGongTixianActivity";
    private Button btn_duigongtx_next;
    private CheckBox checkbox_duigongtx;
    /**
     * Last parsed server reply. Besides feeding the bank fields and both lists, it is passed whole
     * to the account-info screen when bank details must be completed.
     */
    private DuiGongTiXianJB tiXianJB;
    private TextView tv_duigongtx_yinhangzhmc;
    private TextView tv_duigongtx_kaihuhmc;
    private TextView tv_duigongtx_ketiqxj;
    private TextView tv_duigongtx_tiquje;
    private TextView tv_duigongtx_all;
    private ListView lv_duigongtixian;
    private LinearLayout ll_duigongtixian_select;
    /**
     * Bound account holder name. The next button compares it with the stored company name and
     * blocks submission when they differ.
     */
    private String bankAccountName;
    private String bankAccountNo;
    private String bankTypeName;
    private DuiGongTiXianAdapter adapter;
    /**
     * Sum of the ticked 优选 rows' money. initAdapter rebuilds it from the rows, and setAllMoney
     * overwrites it with the adapter's figure. setNextCommit refuses to continue while it is null
     * or zero.
     */
    private Double myCount = 0.00;
    /**
     * Every 优选 row loaded so far across pages. It is cleared and refilled in place and never
     * reassigned.
     */
    List<WithdrawApplyItemVoJB> withList = new ArrayList<>();
    /**
     * Rows from the latest reply only; setRunUIThrid copies them into withList.
     */
    List<WithdrawApplyItemVoJB> getWithList = new ArrayList<>();
    private ImageView fanhui;
    /**
     * Ids of ticked 优选 rows. The list outlives reloads because setRunUIThrid re-ticks any fresh
     * row whose id is listed, so selections survive a refresh or a page load. setNextCommit joins
     * it with commas.
     */
    List<Integer> idList = new ArrayList<>();
    private TextView tv_duigong_changecard;
    private TextView tv_guigong_youxuan;
    private TextView tv_guigong_zixuan;
    private View view_youxuan_line;
    private View view_zixuan_line;
    /**
     * Inter-bank number of the bound account. When it is empty, the next button sends the user to
     * complete account details instead of submitting.
     */
    private String interBankNo;
    private TextView tv_duigong_txzhanghu;
    /**
     * Filled from getBankTypeId, the same getter that fills bankTypeId. It goes to the submit
     * screen as a string, or as an empty string when null.
     */
    private Integer bankId;
    private Integer bankTypeId;
    private TextView tv_duigong_infor;
    private LinearLayout ll_duigong_kaihubank;
    private RelativeLayout rl_duigong_noorder;
    /**
     * Formatted total of every 优选 row loaded, ticked or not. It is shown in the available-amount
     * label while that tab is active.
     */
    private String allYouXuanMoney;
    private RelativeLayout rl_duigong_no_zhanghu;
    private LinearLayout ll_content;
    private LinearLayout ll_hide;
    private LinearLayout ll_bottom_youxuan;
    private LinearLayout ll_bottom_zixuan;
    private CheckBox checkbox_duigongtx_zixuan;
    private TextView tv_duigongtx_all_zixuan;
    private TextView tv_duigongtx_tiquje_zixuan;
    private ListView zixuan_lv;
    private DuiGongZiXuanFragment fragment;
    private DuiGongZiXuanAdapter ziXuanAdapter;
    /**
     * Sum of the ticked 自选 rows, kept by setMyZiXuanData, setCheckBixZiXuanAll and MyZiXuanClass.
     * initCommit refuses to continue while it is null or zero.
     */
    private Double myCountZiXuan = 0.00;
    List<WithdrawApplyItemVoJB> ziwithList = new ArrayList<>();
    List<WithdrawApplyItemVoJB> getZiwithList = new ArrayList<>();
    /**
     * Ids of ticked 自选 rows. They are reapplied to freshly loaded rows the same way idList is.
     */
    List<Integer> ziXuanIdList = new ArrayList<>();
    /**
     * True while the 优选 tab is shown. The next button uses it to choose setNextCommit over
     * initCommit.
     */
    private boolean xuanFlag = true;
    /**
     * Account state used by the info link. It is 0 at start, becomes 1 when setAllDialog finds no
     * real-name check, and becomes 2 when a reply carries no account name. While it is 2,
     * setAllDialog does not switch the header back to the bound-account layout.
     */
    private int flagZH = 0;
    /**
     * Chooses which tab's figures setRunUIThrid writes to the shared available-amount label and
     * empty state: 0 for 优选, 1 for 自选. The tab clicks set it.
     */
    private int flag = 0;
    private Double allZiXuanMoney;
    /**
     * Filters from the filter popup, sent as workOrderNo and itemNo. They are null until first
     * set, and the popup's clear button resets them to empty strings.
     */
    private String orderNumber;
    private String projectNumber;
    private TextView tv_dressing;
    private ImageView iv_dressing;
    private RelativeLayout rl_dressing;
    private PopupWindow dressingWindow;
    /**
     * Wrapped variants of the change-card and info links. They are used when the account name is
     * too wide to share a line with the link.
     */
    private RelativeLayout rl_duigong_bank_line_feed;
    private RelativeLayout rl_duigong_infor_line_line_feed;
    private TextView tv_duigong_changecard_line_feed;
    private TextView tv_duigong_infor_line_line_feed;
    private SmartRefreshLayout lv_duigongtixian_Refresh;
    private SmartRefreshLayout zixuan_lv_Refresh;
    private TextView tv_order_count_zixuan;
    private TextView tv_order_count_youxuan;
    /**
     * Page requested by initData. Both refresh layouts share it because one request returns both
     * lists. Page 0 makes setRunUIThrid replace the lists; higher pages append.
     */
    private int pageIndex = 0;
    /**
     * Submit progress dialog, shown by setLoadintDialog and dismissed by MyOkHttp on either
     * outcome.
     */
    private LoadingDialog dialog;
    /**
     * Company data filled by the two status callbacks. toUpdateEnterpriseInfor passes
     * rbCompanyInfoId on.
     */
    private boolean checkCompanyInfo;
    private String ciAuthStatus;
    private String ciMilestoneRelease;
    private String rbCompanyInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duigongtixian_first);
        MyApplication.addActivity(this);
        initView();
        // Set true here, but onResume runs right after and sets it false before loading. Since
        // pageIndex is still 0, the first load replaces the lists either way.
        GlobalConstant.TXDUIGONGREFRESHFLAG = true;
        LogUtils.e(TAG, "对公提现、、、、......onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "对公提现、、、、......onResume");
        // Cleared before reloading. When the user returns from another screen while pageIndex is
        // above 0, setRunUIThrid then does not append the same page to the lists a second time.
        // The refresh listeners set the flag true again.
        GlobalConstant.TXDUIGONGREFRESHFLAG = false;
        initData();
        getCompanyInfor();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_duigongtx_yinhangzhmc = (TextView) findViewById(R.id.tv_duigongtx_yinhangzhmc);
        tv_duigongtx_kaihuhmc = (TextView) findViewById(R.id.tv_duigongtx_kaihuhmc);
        tv_duigongtx_ketiqxj = (TextView) findViewById(R.id.tv_duigongtx_ketiqxj);
        tv_duigongtx_tiquje = (TextView) findViewById(R.id.tv_duigongtx_tiquje);
        tv_duigongtx_all = (TextView) findViewById(R.id.tv_duigongtx_all);
        checkbox_duigongtx = (CheckBox) findViewById(R.id.checkbox_duigongtx);
        lv_duigongtixian = (ListView) findViewById(R.id.lv_duigongtixian);
        btn_duigongtx_next = (Button) findViewById(R.id.btn_duigongtx_next);
        zixuan_lv = (ListView) findViewById(R.id.zixuan_lv);
        ll_duigongtixian_select = (LinearLayout) findViewById(R.id.ll_duigongtixian_select);
        tv_duigong_changecard = (TextView) findViewById(R.id.tv_duigong_changecard);
        //优选
        tv_guigong_youxuan = (TextView) findViewById(R.id.tv_guigong_youxuan);
        tv_guigong_zixuan = (TextView) findViewById(R.id.tv_guigong_zixuan);
        view_youxuan_line = findViewById(R.id.view_youxuan_line);
        view_zixuan_line = findViewById(R.id.view_zixuan_line);
        tv_duigong_txzhanghu = (TextView) findViewById(R.id.tv_duigong_txzhanghu);
        tv_duigong_infor = (TextView) findViewById(R.id.tv_duigong_infor);
        ll_duigong_kaihubank = (LinearLayout) findViewById(R.id.ll_duigong_kaihubank);
        rl_duigong_noorder = (RelativeLayout) findViewById(R.id.rl_duigong_noorder);
        rl_duigong_no_zhanghu = (RelativeLayout) findViewById(R.id.rl_duigong_no_zhanghu);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        //底部
        ll_bottom_youxuan = (LinearLayout) findViewById(R.id.ll_bottom_youxuan);
        ll_bottom_zixuan = (LinearLayout) findViewById(R.id.ll_bottom_zixuan);
        //自选
        checkbox_duigongtx_zixuan = (CheckBox) findViewById(R.id.checkbox_duigongtx_zixuan);
        tv_duigongtx_all_zixuan = (TextView) findViewById(R.id.tv_duigongtx_all_zixuan);
        tv_duigongtx_tiquje_zixuan = (TextView) findViewById(R.id.tv_duigongtx_tiquje_zixuan);
        tv_dressing = (TextView) findViewById(R.id.tv_dressing);
        iv_dressing = (ImageView) findViewById(R.id.iv_dressing);
        rl_dressing = (RelativeLayout) findViewById(R.id.rl_dressing);
        rl_duigong_bank_line_feed = (RelativeLayout) findViewById(R.id.rl_duigong_bank_line_feed);
        rl_duigong_infor_line_line_feed = (RelativeLayout) findViewById(R.id.rl_duigong_infor_line_line_feed);
        tv_duigong_changecard_line_feed = (TextView) findViewById(R.id.tv_duigong_changecard_line_feed);
        tv_duigong_infor_line_line_feed = (TextView) findViewById(R.id.tv_duigong_infor_line_line_feed);
        lv_duigongtixian_Refresh = (SmartRefreshLayout) findViewById(R.id.lv_duigongtixian_Refresh);
        zixuan_lv_Refresh = (SmartRefreshLayout) findViewById(R.id.zixuan_lv_Refresh);
        tv_order_count_zixuan = (TextView) findViewById(R.id.tv_order_count_zixuan);
        tv_order_count_youxuan = (TextView) findViewById(R.id.tv_order_count_youxuan);

        //提现
        btn_duigongtx_next.setOnClickListener(this);
        // All clicks go to onClick, which branches on the view id. The wrapped info link only gets
        // this listener later, in setRunUIThrid, when it is shown.
        checkbox_duigongtx.setOnClickListener(this);
        checkbox_duigongtx_zixuan.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        tv_guigong_youxuan.setOnClickListener(this);
        tv_guigong_zixuan.setOnClickListener(this);
        tv_duigong_infor.setOnClickListener(this);
        rl_dressing.setOnClickListener(this);
        //修改
        tv_duigong_changecard.setOnClickListener(this);

        fragment = new DuiGongZiXuanFragment();

        //上下拉刷新
        pullziyingList();
        // Both lists get identical listeners. Each one resets or bumps the shared pageIndex and
        // reloads both lists with one request.
        pullpingtaiList();

    }

    /**
     * 获取我的企业的认证信息
     */
    private void getCompanyInfor() {
        // Shows a loading toast and fetches the company's certification status for the stored user
        // id. StatusCallBack dismisses the toast on either outcome.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.getInstance(this).get("https://portal.example/supplier-api/rbCompanyInfo/companyStatus?id=" + ShareUtils.getUserId(this), new StatusCallBack(), true);
    }
    /**
     * Parses the reply envelope as SupplyBean, then parses its data string as EnterpriseBean and
     * keeps the certification and milestone statuses. Null or empty statuses become empty strings,
     * so after a successful reply neither field is null. A failure only dismisses the toast.
     */
    private class StatusCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String httpResultApp = o.toString();
            LogUtils.e("///企业认证、变更认证、注销申请、认证状态:",httpResultApp);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(httpResultApp, SupplyBean.class);
            String dataUnicode = supplyBean.getData();
            if(supplyBean.isSuccess()){
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(dataUnicode, EnterpriseBean.class);
                ciAuthStatus = enterpriseBean.getCiAuthStatus();
                if(TextUtils.isEmpty(ciAuthStatus)){
                    ciAuthStatus = "";
                }
                ciMilestoneRelease = enterpriseBean.getCiMilestoneRelease();
                if(TextUtils.isEmpty(ciMilestoneRelease)){
                    ciMilestoneRelease = "";
                }

            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 获取我的企业信息
     */
    private class HttpCompanyCallBack implements FSSCallbackListener<Object>{

        /**
         * Uses the same envelope parsing as StatusCallBack, but reads the data as MyCompanyBean to
         * keep the completeness flag and the company id.
         */
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String httpResultApp = o.toString();
            LogUtils.e("///我的企业信息",httpResultApp);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(httpResultApp, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            supplyBean.getMsg();
            String dataUnicode = supplyBean.getData();
            if(success){
                MyCompanyBean myCompanyBean = FastJsonUtils.jsonToClass(dataUnicode, MyCompanyBean.class);
                checkCompanyInfo = myCompanyBean.isCheckCompanyInfo();
                rbCompanyInfoId = myCompanyBean.getRbCompanyInfoId();
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }


//============================================上下拉刷新================================================================
    private void pullziyingList() {
        /**
         * 上下拉刷新,lv_duigongtixian_Refresh
         */
        lv_duigongtixian_Refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts at page 0, which makes setRunUIThrid clear and refill both
                // lists whatever the flag says.
                pageIndex = 0;
                GlobalConstant.TXDUIGONGREFRESHFLAG = true;
                initData();
            }
        });
        lv_duigongtixian_Refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.e(TAG, "//....刷新。。。个人提现");
                // Load-more asks for the next page, and setting the flag lets setRunUIThrid append
                // it. For example, after two load-mores pageIndex is 2 and withList holds pages 0
                // to 2.
                pageIndex++;
                GlobalConstant.TXDUIGONGREFRESHFLAG = true;
                initData();
            }
        });
    }
    /**
     * Mirrors pullziyingList for the 自选 list. Because pageIndex is shared, pulling either list
     * moves the page for both.
     */
    private void pullpingtaiList() {
        zixuan_lv_Refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                GlobalConstant.TXDUIGONGREFRESHFLAG = true;
                initData();
            }
        });
        zixuan_lv_Refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.e(TAG, "//....刷新。。。个人提现");
                pageIndex++;
                GlobalConstant.TXDUIGONGREFRESHFLAG = true;
                initData();
            }
        });
    }


    /**
     * 获取数据
     */
    private void initData() {
        // Requests one page of both lists for category 2. The reply arrives in this activity's
        // setHttpResponse, which stops the refresh indicators and passes the body to
        // setRunUIThrid.
        String user_id = GetUserIdUtil.getUserId(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        //获取需要提交的参数
        Map<String, Object> paramsPingTai = new HashMap<String, Object>();
        paramsPingTai.put("id", user_id);
        paramsPingTai.put("page", pageIndex);
        paramsPingTai.put("withdrawCategory","2");
        // The filters are sent as they stand, which is null before the filter popup has been used.
        paramsPingTai.put("itemNo",projectNumber);
        paramsPingTai.put("workOrderNo",orderNumber);
        ToastUtils.showLoadingToast2(this);
        okHttpUtils.postAsynHttp(this,
                GlobalConstant.urlTiXianDuiGong, paramsPingTai, this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.btn_duigongtx_next:
                // Cleared before any navigation, so the reload in onResume does not append a page
                // a second time.
                GlobalConstant.TXDUIGONGREFRESHFLAG = false;
                // The stored company name is the reference. A different account name picks the
                // name-change message; otherwise the missing-details message is used.
                String name = ShareUtils.getString(this, "company", "");
                String message = "";
                //判断企业信息和银行卡信息是否完整
                if (!TextUtils.equals(bankAccountName, name)) {
                    message = "检测到您的企业认证名称发生了变更，请修改和确认您的提现银行账户信息。";
                }else {
                    message = "平台支付流程优化，请先完善银行卡账户信息，再进行提现。";
                }
                // Submission is blocked when the account name differs from the company name or no
                // inter-bank number is set. For example, a matching name with an empty interBankNo
                // still opens this dialog and returns.
                if(!TextUtils.equals(bankAccountName, name) || TextUtils.isEmpty(interBankNo)){
                    //弹窗提醒去完善信息
                    new AlertDialog.Builder(DuiGongTixianActivity.this).setTitle("请完善银行卡信息").setMessage(message)
                            .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(DuiGongTixianActivity.this, DuiGongZhangHuInforActivity.class);
                                    // The whole reply object, the bank type id and the source
                                    // marker go along to the account screen.
                                    intent.putExtra("chagneData", tiXianJB);
                                    intent.putExtra("bankTypeId", bankTypeId);
                                    intent.putExtra("from","withdrawal");
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                    return;
                }
                // xuanFlag, set by the tab clicks, decides which tab's selection is submitted.
                if (xuanFlag) {
                    setNextCommit();
                } else {
                    initCommit();
                }

                break;

            case R.id.checkbox_duigongtx:
                setClickCheckBixAll();
                break;
            case R.id.checkbox_duigongtx_zixuan:
                setCheckBixZiXuanAll();

                break;
            case R.id.tv_duigong_changecard_line_feed:
            case R.id.tv_duigong_changecard:
                GlobalConstant.TXDUIGONGREFRESHFLAG = false;
                //去绑定
                String card = tv_duigong_changecard.getText().toString().trim();
                // The link's text doubles as state. setAllDialog sets it to the bind text when no
                // bank type is known, and only then does a tap open the account screen. When a
                // card is bound, the tap does nothing here.
                LogUtils.e(TAG, "//......card:" + card);
                if (card.equals("去绑定>>")) {
                    Intent intent = new Intent(DuiGongTixianActivity.this, DuiGongZhangHuInforActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_guigong_youxuan:
                xuanFlag = true;
                // Switching to 优选 unticks the 自选 select-all box and rebuilds, which clears every
                // 自选 tick, ziXuanIdList and myCountZiXuan. Switching tabs therefore drops the
                // other tab's selection.
                checkbox_duigongtx_zixuan.setChecked(false);
                setCheckBixZiXuanAll();
                flag = 0;
                rl_duigong_no_zhanghu.setVisibility(View.GONE);
                if (withList != null){
                    LogUtils.e(TAG,".....withList:" + withList.size());
                    if(withList.size() == 0){
                        rl_duigong_noorder.setVisibility(View.VISIBLE);
                        lv_duigongtixian.setVisibility(View.GONE);
                        lv_duigongtixian_Refresh.setVisibility(View.GONE);
                    }else{
                        ll_hide.setVisibility(View.VISIBLE);
                        rl_duigong_noorder.setVisibility(View.GONE);
                        lv_duigongtixian.setVisibility(View.VISIBLE);
                        lv_duigongtixian_Refresh.setVisibility(View.VISIBLE);
                    }
                }
                tv_guigong_youxuan.setBackground(getResources().getDrawable(R.drawable.shape_tixian_bg_circle));
                tv_guigong_zixuan.setBackground(getResources().getDrawable(R.drawable.shape_tixian_bg_white));
                view_zixuan_line.setVisibility(View.VISIBLE);
                view_youxuan_line.setVisibility(View.GONE);
                // Shows the list again whenever it has rows; a null list counts as non-empty here.
                if (withList == null || withList.size() > 0) {
                    lv_duigongtixian.setVisibility(View.VISIBLE);
                    lv_duigongtixian_Refresh.setVisibility(View.VISIBLE);
                }
                zixuan_lv.setVisibility(View.GONE);
                zixuan_lv_Refresh.setVisibility(View.GONE);
                btn_duigongtx_next.setText("下一步");
                ll_bottom_youxuan.setVisibility(View.VISIBLE);
                ll_bottom_zixuan.setVisibility(View.GONE);
                //优选判断是否为空
                if(TextUtils.isEmpty(allYouXuanMoney)){
                    allYouXuanMoney = "0.00";
                }
                // The label gets the number followed by a closing bracket. An empty total shows as
                // 0.00.
                tv_duigongtx_ketiqxj.setText(allYouXuanMoney+")");

                break;
            case R.id.tv_guigong_zixuan:
                xuanFlag = false;
                btn_duigongtx_next.setText("下一步");
                // Mirror of the 优选 branch: unticking the 优选 box and rebuilding clears every 优选
                // tick, idList and myCount.
                checkbox_duigongtx.setChecked(false);
                setClickCheckBixAll();
                flag = 1;
                rl_duigong_noorder.setVisibility(View.GONE);
                if (ziwithList != null){
                    if(ziwithList.size() == 0){
                        rl_duigong_no_zhanghu.setVisibility(View.VISIBLE);
                        zixuan_lv.setVisibility(View.GONE);
                        zixuan_lv_Refresh.setVisibility(View.GONE);
                    }else{
                        ll_hide.setVisibility(View.VISIBLE);
                        rl_duigong_no_zhanghu.setVisibility(View.GONE);
                        zixuan_lv.setVisibility(View.VISIBLE);
                        zixuan_lv_Refresh.setVisibility(View.VISIBLE);
                    }
                }
                tv_guigong_zixuan.setBackground(getResources().getDrawable(R.drawable.shape_tixian_bg_circle));
                tv_guigong_youxuan.setBackground(getResources().getDrawable(R.drawable.shape_tixian_bg_white));
                view_zixuan_line.setVisibility(View.GONE);
                view_youxuan_line.setVisibility(View.VISIBLE);
                if (ziwithList == null || ziwithList.size() > 0) {
                    zixuan_lv.setVisibility(View.VISIBLE);
                    zixuan_lv_Refresh.setVisibility(View.VISIBLE);
                }
                lv_duigongtixian.setVisibility(View.GONE);
                lv_duigongtixian_Refresh.setVisibility(View.GONE);
                ll_bottom_youxuan.setVisibility(View.GONE);
                ll_bottom_zixuan.setVisibility(View.VISIBLE);
                if(allZiXuanMoney == null){
                    allZiXuanMoney = 0.0;
                }
                // allZiXuanMoney is kept as a Double, so it is formatted here. A null value,
                // before any reply, is first set to 0.0.
                String money = MyUtils.setTextFormat(allZiXuanMoney+"");
                tv_duigongtx_ketiqxj.setText(money+")");


                // Recounts the 自选 ticks and also runs setAllDialog, which may show the bind-card
                // prompt when no bank type is known.
                setMyZiXuanData();
                break;
            case R.id.tv_duigong_infor_line_line_feed:
            case R.id.tv_duigong_infor:
                GlobalConstant.TXDUIGONGREFRESHFLAG = false;
                String str_infor = tv_duigong_infor.getText().toString();
                LogUtils.e(TAG, "//......tv_duigong_infor.getText().toString():" + str_infor);
                // An unbound account opens the account screen. Otherwise flagZH chooses real-name
                // verification (1) or company details (2), and 0 does nothing.
                if (tv_duigong_infor.getText().toString().equals("去绑定>>")) {
                    startActivity(new Intent(this, DuiGongZhangHuInforActivity.class));
                } else {
                    //绑定账户
                    if (flagZH == 1) {
                        startActivity(new Intent(this, RealNameActivity.class));
                    } else if (flagZH == 2) {
                            startActivity(new Intent(this, DuiGongInforActivity.class));
                    }
                }
                break;
            case R.id.rl_dressing:
                showDressingWindow();
                break;
        }
    }



    /**
     * 显示筛选弹窗
     */
    private void showDressingWindow() {
        // Builds the filter popup each time it opens, prefilled with the current project and
        // work-order numbers. Both confirm and clear reload from page 0.
        View contentView = getLayoutInflater().inflate(R.layout.popwin_dressing, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The popup is three quarters of the screen width; for example, a 1080 px screen gives 810
        // px.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //这里设置宽度是手机屏幕的0.75倍
        dressingWindow = new PopupWindow(contentView,(int) (displayMetrics.widthPixels * 0.75),ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popup窗体的背景
        ColorDrawable dw = new ColorDrawable(0);// 透明背景
        // Colour 0 is fully transparent. This background, together with outside-touchable, lets a
        // tap outside close the popup.
        dressingWindow.setBackgroundDrawable(dw);
        // 点击外部可关闭
        dressingWindow.setOutsideTouchable(true);

        EditText et_dressing_project = (EditText) contentView.findViewById(R.id.et_dressing_project);
        EditText et_dressing_order = (EditText) contentView.findViewById(R.id.et_dressing_order);
        if(!TextUtils.isEmpty(projectNumber)){
            et_dressing_project.setText(projectNumber);
        }
        if(!TextUtils.isEmpty(orderNumber)){
            et_dressing_order.setText(orderNumber);
        }
        TextView tv_dressing_close = (TextView) contentView.findViewById(R.id.tv_dressing_close);
        TextView tv_dressing_sure = (TextView) contentView.findViewById(R.id.tv_dressing_sure);
        TextView tv_dressing_cancle = (TextView) contentView.findViewById(R.id.tv_dressing_cancle);
        tv_dressing_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dressingWindow.dismiss();
            }
        });

        tv_dressing_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除数据
                tv_dressing.setText("筛选");
                // Clearing resets both filters to empty strings, restores the plain indicator and
                // reloads page 0 without filters.
                projectNumber = "";
                orderNumber = "";
                tv_dressing.setTextColor(getResources().getColor(R.color.a));
                iv_dressing.setImageDrawable(getResources().getDrawable(R.drawable.iv_dressing));
                pageIndex = 0;
                initData();
                dressingWindow.dismiss();
            }
        });
        tv_dressing_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "...去筛选吧");
                projectNumber = et_dressing_project.getText().toString().trim();
                orderNumber = et_dressing_order.getText().toString().trim();
                // At least one of the two numbers is required. If both are empty, a toast appears
                // and the popup stays open.
                if (TextUtils.isEmpty(projectNumber) && TextUtils.isEmpty(orderNumber)) {
                    ToastUtils.setToastActivity(DuiGongTixianActivity.this, "请输入项目号或者工单号");
                } else {
                    tv_dressing.setText("已筛选");
                    tv_dressing.setTextColor(getResources().getColor(R.color.l));
                    iv_dressing.setImageDrawable(getResources().getDrawable(R.drawable.iv_dressinged));
                    pageIndex = 0;
                    initData();
                    dressingWindow.dismiss();
                }

            }
        });

        // 关闭时恢复背景
        dressingWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity to half opacity while the popup shows. The dismiss listener above
        // restores full opacity however the popup closes.
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        dressingWindow.showAtLocation(tv_dressing, Gravity.CENTER, 0, 0);
    }


    /**
     * Sets the activity window's alpha, where 1 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //设置优选的数据
    private void setMyYouXuanData() {
        // Builds a new 优选 adapter over withList and attaches it. Unlike initAdapter, it does not
        // recount totals or the footer.
        LogUtils.e(TAG, "///////setMyYouXuanData");
        adapter = new DuiGongTiXianAdapter(this, this, withList);
        lv_duigongtixian.setAdapter(adapter);

    }

    //设置自选的数据
    private void setMyZiXuanData() {

        // Refreshes the account header first, which can show the bind-card dialog.
        setAllDialog();
        //订单数量 k
        int k;
        // The adapter is built once, with MyZiXuanClass as its tick listener; later calls only
        // recount and notify. Both branches sum money over ticked rows. For example, ticked rows
        // of 50 and 30 give 80 and k = 2.
        if (ziXuanAdapter == null) {
            LogUtils.e(TAG, "recycleAdapter==null.....");
            MyZiXuanClass mzx = new MyZiXuanClass();
            ziXuanAdapter = new DuiGongZiXuanAdapter(mzx, this, ziwithList);

            myCountZiXuan = 0.0;
            k = 0;
            for (int i = 0; i < ziwithList.size(); i++) {
                if (ziwithList.get(i).isMyCheck()) {
                    WithdrawApplyItemVoJB withdrawApplyItemVoRec = ziwithList.get(i);
                    Double money = withdrawApplyItemVoRec.getMoney();//本次提现
                    myCountZiXuan = myCountZiXuan + money;
                    k++;
                    withdrawApplyItemVoRec.setMyCheck(true);
                }
            }
            ziXuanAdapter.allMoney = myCountZiXuan;
            zixuan_lv.setAdapter(ziXuanAdapter);
        } else {
            LogUtils.e(TAG, "recycleAdapter==notifyDataSetChanged.....");
            myCountZiXuan = 0.0;
            k = 0;
            for (int i = 0; i < ziwithList.size(); i++) {
                if (ziwithList.get(i).isMyCheck()) {
                    WithdrawApplyItemVoJB withdrawApplyItemVoRec = ziwithList.get(i);
                    Double money = withdrawApplyItemVoRec.getMoney();//本次提现
                    myCountZiXuan = myCountZiXuan + money;
                    k++;
                    withdrawApplyItemVoRec.setMyCheck(true);
                }
            }
            ziXuanAdapter.allMoney = myCountZiXuan;
            ziXuanAdapter.notifyDataSetChanged();

        }

        //设置底部价格
        String zimoneyFormat = MyUtils.setTextFormat(myCountZiXuan+"");
        // Shows the recounted 自选 total, and the count k is written to the 自选 footer.
        tv_duigongtx_tiquje_zixuan.setText(zimoneyFormat);
        setOrderNumberZiXuan(k);

    }

    /**
     * 个人提现流程
     */
    private void initLiuCheng() {
        // Requests the withdrawal-process page parameter for category 2. MyLiuCheng receives the
        // reply and opens the first returned value in a notice page.
        LogUtils.e(TAG, "///个人提现流程。。。");
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        //获取需要提交的参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("paramName", "WITHDRAWAL_PROCESS_1_url");
        params.put("groupOrder", "26");
        params.put("withdrawCategory", "2");
        okHttpUtils.postAsynHttp(new MyLiuCheng(), GlobalConstant.urlYaoJiang, params, this);
    }

    /**
     * Ignores null bodies and failures; a non-null body goes to setMyLiuChengUIThead.
     */
    class MyLiuCheng implements OkHttpInterface {
        public void setHttpResponse(String UrlStr, String str) {
            if (str != null) {
                setMyLiuChengUIThead(str);
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException ex) {

        }
    }

    //提交结果回调
    class MyOkHttp implements OkHttpInterface {
        /**
         * Handles the submit result. The progress dialog is dismissed first on both outcomes, and
         * a null body stops there. The flag success opens the success page with the server's
         * description and closes this screen; any other flag shows the description as a toast.
         * Parsing and navigation run on the UI thread.
         */
        public void setHttpResponse(final String UrlStr, final String str) {
            if (dialog != null)
                dialog.dismiss();
            if (str == null) {
                LogUtils.e(TAG, "对公提现....NULL");
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "对公提现....自选。。接口回调str：" + str);
                    MyFastjson.getInstance();
                    ObjectJB withdrawCommitJB = MyFastjson.setObjectJson(str);
                    String flag = withdrawCommitJB.getFlag();
                    String description = withdrawCommitJB.getDescription();
                    if (flag != null && flag.equals("success")) {
                        Intent intent = new Intent(DuiGongTixianActivity.this, TixianSuccessActivity.class);
                        intent.putExtra("description", description);
                        intent.putExtra("title", "对公提现");
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.setToastActivity(DuiGongTixianActivity.this, description);
                    }
                }
            });
        }

        public void setHttpFailure(String url, Request request, IOException ex) {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    //自选回调
    class MyZiXuanClass implements DuiGongZiXuanAdapter.DuiGongZiXuanInterface {

        /**
         * Called by the 自选 adapter after a tick changes, with its id list and total. The list is
         * adopted as ziXuanIdList itself, so later clears of ziXuanIdList act on that same list.
         */
        @Override
        public void setZiXuanAllMoney(List<Integer> mIdList, Double allMoney) {

            if (mIdList == null) {
                return;
            }
            ziXuanIdList = mIdList;
            //全勾上
            if (ziXuanIdList.size() == ziwithList.size()) {
                // When every row is ticked, the select-all box is ticked and setCheckBixZiXuanAll
                // rebuilds the ids and total from all rows.
                checkbox_duigongtx_zixuan.setChecked(true);
                setCheckBixZiXuanAll();
            }
            //某一条取消勾选
            if (checkbox_duigongtx_zixuan.isChecked()) {
                // Any unticked row clears the box. Unlike setAllMoney for 优选, nothing is rebuilt
                // here.
                if (ziXuanIdList.size() < ziwithList.size()) {
                    checkbox_duigongtx_zixuan.setChecked(false);
                }
            }
            //底部
            LogUtils.e(TAG, "mIdList:" + mIdList.size() + "ziXuanIdList:" + ziXuanIdList.size());
            // A null total leaves the footer as it was. Otherwise the total becomes myCountZiXuan
            // and is formatted for the label, and the count is the id list's size.
            if (allMoney != null) {
                String zimoneyStr = Double.toString(allMoney);//提现余额
                myCountZiXuan = allMoney;
                String zimoneyFormat = MyUtils.setTextFormat(zimoneyStr);
                tv_duigongtx_tiquje_zixuan.setText(zimoneyFormat);
                setOrderNumberZiXuan(ziXuanIdList.size());
            }
        }

    }


    /**
     * 优选
     */
    public void initAdapter() {
        // Builds the 优选 adapter once and afterwards only recounts and notifies. Each call sums
        // money over ticked rows into myCount and counts them, then writes both to the 优选 footer.
        // For example, ticked rows of 100.5 and 20 give 120.5 and a count of 2.
        LogUtils.e(TAG, "///////initAdapter");
        //订单数量 k
        int k;
        if (adapter == null) {
            adapter = new DuiGongTiXianAdapter(this, this, withList);
            // The adapter's flag is set to 2 on both paths.
            adapter.setFlag("2");

            myCount = 0.0;
            k = 0;
            for (int i = 0; i < withList.size(); i++) {
                if (withList.get(i).isMyCheck()) {
                    WithdrawApplyItemVoJB withdrawApplyItemVoRec = withList.get(i);
                    Double money = withdrawApplyItemVoRec.getMoney();//本次提现
                    k++;
                    myCount = myCount + money;
                    withdrawApplyItemVoRec.setMyCheck(true);
                }
            }
            adapter.allMoney = myCount;
            lv_duigongtixian.setAdapter(adapter);
        } else {
            adapter.setFlag("2");
            myCount = 0.0;
            k = 0;
            for (int i = 0; i < withList.size(); i++) {
                if (withList.get(i).isMyCheck()) {
                    WithdrawApplyItemVoJB withdrawApplyItemVoRec = withList.get(i);
                    Double money = withdrawApplyItemVoRec.getMoney();//本次提现
                    k++;
                    myCount = myCount + money;
                    withdrawApplyItemVoRec.setMyCheck(true);
                }
            }
            adapter.allMoney = myCount;
            adapter.notifyDataSetChanged();


        }
        String zimoneyFormat = MyUtils.setTextFormat(myCount + "");
        tv_duigongtx_tiquje.setText(zimoneyFormat);
        setOrderNumberYouXuan(k);

    }


    /**
     * Sets up the account header. Without real-name verification the header becomes account info,
     * flagZH becomes 1 and the bank row hides. With verification, unless flagZH is 2, the header
     * shows the bound bank row. A known bank type switches the card link to edit mode. Otherwise a
     * bind-card dialog appears and the link gets the bind text that onClick checks. Because
     * setMyZiXuanData calls this on every reply and every 自选 tab click, the dialog appears each
     * time no bank type is known.
     */
    public void setAllDialog() {
        LogUtils.e(TAG, "////////11111");

        if (!GetUserIdUtil.getRealName(this)) {
            tv_duigong_txzhanghu.setText("账户信息");
            flagZH = 1;
            ll_duigong_kaihubank.setVisibility(View.GONE);
        } else {
            if (flagZH != 2) {
                tv_duigong_txzhanghu.setText("提现账户");
                tv_duigong_infor.setVisibility(View.GONE);
                ll_duigong_kaihubank.setVisibility(View.VISIBLE);
            }
        }

        LogUtils.e(TAG, "////////222222222");
        if (bankTypeName != null && !bankTypeName.equals("")) {
            ll_duigong_kaihubank.setVisibility(View.VISIBLE);
            tv_duigong_changecard.setText("修改>>");
        } else {

            DialogUtils.setAlertDialog(this, "温馨提示", "您还没有绑定银行卡哦，赶紧去吧~", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "绑定银行卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DuiGongTixianActivity.this, DuiGongZhangHuInforActivity.class);
                            startActivity(intent);
                        }
                    });

            tv_duigongtx_kaihuhmc.setText("您还未绑定银行卡");
            tv_duigongtx_kaihuhmc.setTextColor(getResources().getColor(R.color.c));
            ll_duigong_kaihubank.setVisibility(View.GONE);
            tv_duigong_changecard.setText("去绑定>>");
        }
    }

    /**
     * 没有可提现金额，去工单市场
     */
    public void setToMarketDialog() {
        // Non-cancelable dialog for an empty balance. The market button returns to MainActivity
        // with CLEAR_TOP, which removes activities above it in the task, then calls
        // MyApplication.finishActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("很遗憾，您当前没有可提现金额,快去工单市场接单赚钱吧!");
        builder.setCancelable(false);
        builder.setNeutralButton("【去工单市场】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DuiGongTixianActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                MyApplication.finishActivity();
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
     * 去实名认证
     */
    public void setToRealNameDialog() {
        // Non-cancelable prompt whose main button opens RealNameActivity; close only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还没有实名认证哦，赶紧去吧!");
        builder.setCancelable(false);
        builder.setNeutralButton("【实名认证】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DuiGongTixianActivity.this, RealNameActivity.class);
                startActivity(intent);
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
     * 去绑定银行卡
     */
    public void setToBandCardDialog() {
        // Same pattern, but the bind button opens an app-scheme URI with ACTION_VIEW, so whichever
        // activity handles that scheme receives it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还没有绑定银行卡哦，赶紧去吧！");
        builder.setCancelable(false);
        builder.setNeutralButton("【绑定银行卡】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("youxuan://addbank");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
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
     * 提现流程回调，打开流程说明页
     */
    private void setMyLiuChengUIThead(final String str) {
        // Work is posted to the UI thread before the activity starts. Only the first list item's
        // paramValue is used, passed as URL with flag 20. A null or empty list opens nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "个人提现流程的str：" + str);
                List list = MyFastjson.setYaoJiangJson(str);
                if (list != null && list.size() > 0) {
                    LogUtils.e(TAG, "...........获取的游戏回调：" + list.size());
                    String paramValue = ((YaoJiangJB) list.get(0)).getParamValue();
                    Intent intent = new Intent(DuiGongTixianActivity.this, ShowNoticeDetailActivity.class);
                    intent.putExtra("URL", paramValue);
                    intent.putExtra("flag", "20");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Callback for initData. The indicators on both layouts stop on success or failure, and a null
     * body leaves the screen unchanged.
     */
    public void setHttpResponse(String UrlStr, String str) {
        stopRefresh();
        if (str != null) {
            setRunUIThrid(str);
        }
    }

    @Override
    public void setHttpFailure(String url, Request request, IOException ex) {
        stopRefresh();
    }

    /**
     * runUI
     *
     * @param str 接口返回的数据
     */
    public void setRunUIThrid(final String str) {
        // Applies one initData reply on the UI thread in this order: account fields and header,
        // the wrap check, the bank label, then the 优选 list and totals, then the 自选 list and
        // totals. The 自选 part ends in setMyZiXuanData, so setAllDialog runs on every reply.
        LogUtils.e(TAG, ".....对公提示的回调str：" + str);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyFastjson.getInstance();
                tiXianJB = MyFastjson.setDuiGongTiXianJson(str);
                bankAccountName = tiXianJB.getBankAccountName();
                bankAccountNo = tiXianJB.getBankAccountNo();
                bankTypeName = tiXianJB.getBankTypeName();
                bankId = tiXianJB.getBankTypeId();
                interBankNo = tiXianJB.getInterBankNo();
                bankTypeId = tiXianJB.getBankTypeId();
                // With an account name, the next button is enabled. Without one, flagZH becomes 2,
                // the 优选 list hides, the button is disabled, and the amounts and count read zero.
                if (!TextUtils.isEmpty(bankAccountName)) {
                    tv_duigongtx_yinhangzhmc.setText(bankAccountName);
                    tv_duigongtx_yinhangzhmc.setTextColor(getResources().getColor(R.color.a));
                    rl_duigong_no_zhanghu.setVisibility(View.GONE);
                    ll_hide.setVisibility(View.VISIBLE);
                    tv_duigong_infor.setVisibility(View.GONE);
                    rl_duigong_infor_line_line_feed.setVisibility(View.GONE);
                    btn_duigongtx_next.setClickable(true);
                    btn_duigongtx_next.setBackgroundColor(getResources().getColor(R.color.m));
                } else {
                    flagZH = 2;
                    tv_duigongtx_yinhangzhmc.setTextColor(getResources().getColor(R.color.c));
                    tv_duigongtx_yinhangzhmc.setText("您还未绑定提现账户");
                    tv_duigong_infor.setText("去绑定>>");
                    tv_duigong_infor.setVisibility(View.VISIBLE);
                    lv_duigongtixian.setVisibility(View.GONE);
                    lv_duigongtixian_Refresh.setVisibility(View.GONE);
                    ll_duigong_kaihubank.setVisibility(View.GONE);
                    btn_duigongtx_next.setClickable(false);
                    btn_duigongtx_next.setBackgroundColor(getResources().getColor(R.color.o));
                    tv_duigongtx_ketiqxj.setText("0.00）");
                    tv_duigongtx_tiquje.setText("0.00");
                    setOrderNumberYouXuan(0);
                }

                //获取屏幕的宽度
                int[] myWindow = DensityUtil.getMyWindowDisplay(DuiGongTixianActivity.this);
                int windowWidth = myWindow[0];
                LogUtils.e(TAG, "//...屏幕的宽度windowWidth:" + windowWidth);
                //设置控件测量
                int measuredWidth = MeasureUtil.getMeasuredWidth(tv_duigongtx_yinhangzhmc);
                LogUtils.e(TAG, "//...控件的宽度measuredWidth:" + measuredWidth);
                // When the account name fills half the screen or more, the bind link moves to its
                // own row. For example, 600 px of name on a 1080 px screen gives about 0.56, so
                // the wrapped row shows; 400 px gives about 0.37 and the inline link stays.
                double lineProportion = (double) measuredWidth / (double) windowWidth;
                LogUtils.e(TAG, "//...控件的比例：lineProportion:" + lineProportion);
                if (tv_duigong_infor.getVisibility() == View.VISIBLE) {
                    if (lineProportion >= 0.5) {//换行显示
                        rl_duigong_infor_line_line_feed.setVisibility(View.VISIBLE);
                        tv_duigong_infor.setVisibility(View.GONE);
                        tv_duigong_infor_line_line_feed.setOnClickListener(DuiGongTixianActivity.this);
                    } else {//只有一行
                        rl_duigong_infor_line_line_feed.setVisibility(View.GONE);
                        tv_duigong_infor.setVisibility(View.VISIBLE);
                    }
                }

                if (bankTypeName != null) {//开户行名称
                    tv_duigongtx_kaihuhmc.setText(bankTypeName);
                    if (bankAccountNo != null) {//尾号
                        String bankAccountNo1 = "";
                        // Only the last four digits are shown; for example, an account number
                        // ending 7788 shows 7788. Numbers of four characters or fewer are shown
                        // whole.
                        if (bankAccountNo.length() >= 4) {
                            bankAccountNo1 = bankAccountNo.substring(bankAccountNo.length() - 4, bankAccountNo.length());
                        } else {
                            bankAccountNo1 = bankAccountNo;
                        }

                        tv_duigongtx_kaihuhmc.setText(bankTypeName + "(尾号" + bankAccountNo1 + ")");
                        //设置银行卡的颜色
                        tv_duigongtx_kaihuhmc.setTextColor(getResources().getColor(R.color.a));

                        //加个箭头
                        Drawable drawable = getResources().getDrawable(R.drawable.forward_my_card);
                        // setCompoundDrawables draws nothing until the drawable has bounds, so
                        // they are set to its intrinsic size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//一定要设置这个
                        tv_duigongtx_kaihuhmc.setCompoundDrawables(drawable, null, null, null);
                        //测量控件的比例
                        int measuredWidth1 = MeasureUtil.getMeasuredWidth(tv_duigongtx_kaihuhmc);
                        LogUtils.e(TAG, "//...控件的宽度measuredWidth:" + measuredWidth);
                        // This ratio is only logged; nothing below reads it.
                        double kaihuProportion = (double) measuredWidth1 / (double) windowWidth;
                        LogUtils.e(TAG, "//...控件的比例：kaihuProportion:" + kaihuProportion);
                    }

                }

                //获取优选的数据
                getWithList = tiXianJB.getWithdrawApplyItemVo();
                //获取自选的数据
                getZiwithList = tiXianJB.getZiwithdrawApplyItemVo();

                //优选
                if (pageIndex == 0){
                    // Page 0 replaces the accumulated rows. Later pages are appended only while
                    // the refresh flag is true, which the load-more listeners set and onResume
                    // clears.
                    withList.clear();
                    withList.addAll(getWithList);
                    LogUtils.e(TAG,"////PAGE===0 getWithList:" + getWithList.size());
                    LogUtils.e(TAG,"////PAGE===0 withList:" + withList.size());
                }else{
                    if(GlobalConstant.TXDUIGONGREFRESHFLAG){
                        withList.addAll(getWithList);
                    }
                    LogUtils.e(TAG,"////PAGE大于0 getWithList:" + getWithList.size());
                    LogUtils.e(TAG,"////PAGE大于0 withList:" + withList.size());
                }
                Double allMoney = 0.00;
                if (withList != null) {
                    // Rows are fresh objects from the reply, so ticks are reapplied. With
                    // select-all on, every row is ticked and its id is added once; otherwise only
                    // rows whose id is already in idList are ticked. The loop also sums every
                    // row's money, ticked or not, as the available total.
                    for (int i = 0; i < withList.size(); i++) {

                        //判断历史数据
                        Integer withdrawApplyItemID = withList.get(i).
                                getWithdrawApplyItemID();//uid
                        //判断全选是否有数据
                        if (checkbox_duigongtx.isChecked()) {
                            withList.get(i).setMyCheck(true);
                            if(!idList.contains(withdrawApplyItemID)){
                                idList.add(withdrawApplyItemID);
                            }

                        } else {
                            if (idList.contains(withdrawApplyItemID)) {
                                withList.get(i).setMyCheck(true);
                            }
                        }
                        WithdrawApplyItemVoJB withdrawApplyItemVoJB = withList.get(i);
                        String withdrawReason = withdrawApplyItemVoJB.getWithdrawReason();
                        if (withdrawReason != null) {
                            LogUtils.e(TAG, ".//....withdrawReason:" + withdrawReason + "//////i:" + i);
                        }
                        Double money = withdrawApplyItemVoJB.getMoney();
                        allMoney = allMoney + money;

                    }
                }
                //优选的总金额
                LogUtils.e(TAG, "//////可提现金额：" + allMoney);
                allYouXuanMoney = MyUtils.setTextFormat(allMoney.toString());// 优选总金额
                //判断全选
                if (!checkbox_duigongtx.isChecked()) {
                    // Without select-all the footer is zeroed here, but initAdapter below recounts
                    // myCount, the label and the count from the rows just re-ticked.
                    tv_duigongtx_tiquje.setText("0.00");
                    setOrderNumberYouXuan(0);
                    myCount = 0.00;
                }
                //设置优选数据
                if (withList != null) {
                    LogUtils.e(TAG, ".....withList:" + withList.size());
                    // Only the active tab writes the shared available-amount label and the empty
                    // state.
                    if (flag == 0) {
                        tv_duigongtx_ketiqxj.setText(allYouXuanMoney + ")");
                        if (withList.size() == 0) {
                            rl_duigong_noorder.setVisibility(View.VISIBLE);
                            lv_duigongtixian.setVisibility(View.GONE);
                            lv_duigongtixian_Refresh.setVisibility(View.GONE);
                        } else {
                            ll_hide.setVisibility(View.VISIBLE);
                            rl_duigong_noorder.setVisibility(View.GONE);
                            lv_duigongtixian.setVisibility(View.VISIBLE);
                            lv_duigongtixian_Refresh.setVisibility(View.VISIBLE);
                        }
                    }
                    initAdapter();
                    LogUtils.e(TAG, "////////3333333");
                }
                //自选
                if (pageIndex == 0){
                    // 自选 follows the same page rule as 优选: page 0 replaces, and later pages append
                    // only while the flag is true.
                    ziwithList.clear();
                    ziwithList.addAll(getZiwithList);
                    LogUtils.e(TAG,"////PAGE===0 getZiwithList:" + getZiwithList.size());
                    LogUtils.e(TAG,"////PAGE===0 ziwithList:" + ziwithList.size());
                }else{
                    if(GlobalConstant.TXDUIGONGREFRESHFLAG){
                        ziwithList.addAll(getZiwithList);
                    }
                    LogUtils.e(TAG,"////PAGE大于0 getZiwithList:" + getZiwithList.size());
                    LogUtils.e(TAG,"////PAGE大于0 ziwithList:" + ziwithList.size());
                }
                // Reset before summing, so it ends as the total of all loaded 自选 rows; ticks are
                // reapplied from ziXuanIdList or the 自选 select-all box.
                allZiXuanMoney = 0.00;
                if (ziwithList != null) {
                    for (int i = 0; i < ziwithList.size(); i++) {
                        //获取每一个Item
                        WithdrawApplyItemVoJB withdrawApplyItemVoJB = ziwithList.get(i);
                        //判断历史数据
                        Integer withdrawApplyItemID = withdrawApplyItemVoJB.
                                getWithdrawApplyItemID();//uid
                        //判断全选是否有数据
                        if (checkbox_duigongtx_zixuan.isChecked()) {
                            ziwithList.get(i).setMyCheck(true);
                            if(!ziXuanIdList.contains(withdrawApplyItemID)){
                                ziXuanIdList.add(withdrawApplyItemID);
                            }
                        } else {
                            if (ziXuanIdList.contains(withdrawApplyItemID)) {
                                ziwithList.get(i).setMyCheck(true);
                            }
                        }

                        //自选的总金额
                        String withdrawReason = withdrawApplyItemVoJB.getWithdrawReason();
                        if (withdrawReason != null) {
                            LogUtils.e(TAG, ".//....withdrawReason:" + withdrawReason + "//////i:" + i);
                        }
                        Double money = withdrawApplyItemVoJB.getMoney();
                        allZiXuanMoney = allZiXuanMoney + money;

                    }
                    //设置自选数据
                    if (flag == 1) {
                        // While 自选 is active its total goes into the shared label. An empty 自选
                        // list shows the same no-order view that 优选 uses.
                        String allziXuanMoneyStr = MyUtils.setTextFormat(allZiXuanMoney.toString());
                        tv_duigongtx_ketiqxj.setText(allziXuanMoneyStr + ")");
                        if (ziwithList.size() == 0) {
                            rl_duigong_noorder.setVisibility(View.VISIBLE);
                            zixuan_lv.setVisibility(View.GONE);
                            zixuan_lv_Refresh.setVisibility(View.GONE);
                        } else {
                            ll_hide.setVisibility(View.VISIBLE);
                            rl_duigong_noorder.setVisibility(View.GONE);
                            zixuan_lv.setVisibility(View.VISIBLE);
                            zixuan_lv_Refresh.setVisibility(View.VISIBLE);
                        }
                    }

                    setMyZiXuanData();
                }


            }
        });
    }

    /**
     * 点击下一步提交
     */
    public void setNextCommit() {
        // Starts the 优选 submission. A null or zero myCount means nothing is ticked, and only a
        // toast appears. Otherwise the ids are joined with commas and sent, with myCount and the
        // bank fields, to ToDuiGongTiXianActivity.
        LogUtils.e(TAG, "///////myCount:" + myCount);
        if (myCount == null || myCount == 0.0 || myCount.equals(0.0)) {
            ToastUtils.setToastActivity(this, "请选择提现的条目");
        } else {
            if (idList != null) {
                String withdrawApplyItemID = "";
                // For example, idList [12, 15] builds 12,15, and the trailing comma is then cut to
                // give 12,15. An empty list stays an empty string.
                for (int i = 0; i < idList.size(); i++) {
                    withdrawApplyItemID = withdrawApplyItemID + idList.get(i) + ",";
                }
                if (withdrawApplyItemID.contains(",")) {
                    withdrawApplyItemID = withdrawApplyItemID.substring(0, withdrawApplyItemID.length() - 1);
                }
                LogUtils.e(TAG, "点击的条目的withdrawApplyItemID:" + withdrawApplyItemID);

                Intent intent = new Intent(this, ToDuiGongTiXianActivity.class);
                intent.putExtra("money", myCount);
                intent.putExtra("userName", bankAccountName);
                intent.putExtra("accountNo", bankAccountNo);
                // bankId travels as a string, empty when unknown.
                if (bankId != null) {
                    intent.putExtra("bankId", bankId.toString());
                } else {
                    intent.putExtra("bankId", "");
                }
                intent.putExtra("interBankNo", interBankNo);
                intent.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                LogUtils.e(TAG, "开始的数据。。money:" + myCount + "userName:" + bankAccountName + "accountNo:" + bankAccountNo + "bankId:" + bankId);
                startActivity(intent);

            }
        }
    }

    /**
     * 企业提示弹窗，可复制平台地址
     */
    private void lordSignUpDialog(String title, String message) {
        // Custom company-notice dialog with a title and message. The copy button puts the platform
        // address on the clipboard as plain text labelled copy and shows a toast; the other button
        // only dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View dialog_lord_signup = View.inflate(this, R.layout.custom_enterprise_dialog, null);
        //标题
        TextView tv_enterprise_title = (TextView) dialog_lord_signup.findViewById(R.id.tv_enterprise_title);
        //内容
        TextView tv_enterprise_content = (TextView) dialog_lord_signup.findViewById(R.id.tv_enterprise_content);
        tv_enterprise_title.setText(title);
        tv_enterprise_content.setText(message);
        TextView tv_enterprise_copy = (TextView) dialog_lord_signup.findViewById(R.id.tv_enterprise_copy);
        TextView tv_enterprise_know = (TextView) dialog_lord_signup.findViewById(R.id.tv_enterprise_know);
        tv_enterprise_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将数据粘贴到剪切板
                ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", "https://portal.example");
                cmb.setPrimaryClip(clip);
                ToastUtils.showDialogToast(DuiGongTixianActivity.this, "复制成功");
            }
        });
        tv_enterprise_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialog_lord_signup);
        alertDialog.show();

    }

    public void toUpdateEnterpriseInfor() {
        // Asks the user to complete company details. Proceeding opens an app-scheme URI via
        // ACTION_VIEW with rbCompanyInfoId in the extras, which stays null until
        // HttpCompanyCallBack has set it.
        DialogUtils.setAlertDialog(this, "", "请先完善企业资料，再进行提现",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "去完善资料",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("xgscheme://gcs/enterprise_update");//跳转完善企业
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Bundle bundle = new Bundle();
                        bundle.putString("rbCompanyInfoId",rbCompanyInfoId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

    }
//========================================回调=========================================================

    @Override
    public void setAllMoney(List<Integer> mIdList, Double allMoney) {
        // TixianMoneyInterface callback from the 优选 adapter with its current ids and total. A null
        // id list is ignored; otherwise the list itself becomes idList.
        if (mIdList == null) {
            return;
        }
        idList = mIdList;
        //全勾上
        if (idList.size() == withList.size()) {
            // When all rows are ticked, the select-all box is ticked and setClickCheckBixAll
            // rebuilds the ids and total from every row.
            checkbox_duigongtx.setChecked(true);
            setClickCheckBixAll();
        }
        //某一条取消勾选
        if (checkbox_duigongtx.isChecked()) {
            // If the box is still ticked but only some rows are selected, the box is unticked and
            // idList and myCount are rebuilt from the rows' own tick state, each id once. The ids,
            // rows and total are then pushed back into the adapter.
            if (idList.size() < withList.size()) {
                checkbox_duigongtx.setChecked(false);
                idList.clear();
                myCount = 0.0;
                for (int i = 0; i < withList.size(); i++) {
                    if (withList.get(i).isMyCheck()) {
                        WithdrawApplyItemVoJB withdrawApplyItemVoRec = withList.get(i);
                        Double money = withdrawApplyItemVoRec.getMoney();//本次提现
                        Integer withdrawApplyItemID = withdrawApplyItemVoRec.getWithdrawApplyItemID();//uid
                        if(!idList.contains(withdrawApplyItemID)){
                            idList.add(withdrawApplyItemID);
                        }

                        myCount = myCount + money;
                        withdrawApplyItemVoRec.setMyCheck(true);
                        LogUtils.e(TAG, "for//////money:" + money + "myCount:" + myCount);
                    }

                }
                adapter.allMoney = myCount;
                adapter.mIdList = idList;
                adapter.mList = withList;
                LogUtils.e(TAG, "LAST//////adapter.mIdList:" + adapter.mIdList.size());
                MyUtils.setTextFormat(myCount + "");
                adapter.notifyDataSetChanged();

            }
        }

        //底部
        LogUtils.e(TAG, "mIdList:" + mIdList.size() + "idList:" + idList.size());
        // The adapter's total, when present, replaces myCount and fills the footer. The count is
        // idList's size, so three ids show a count of 3.
        if (allMoney != null) {
            String moneyStr = Double.toString(allMoney);//提现余额
            myCount = allMoney;

            String moneyFormat = MyUtils.setTextFormat(moneyStr);
            tv_duigongtx_tiquje.setText(moneyFormat);
            setOrderNumberYouXuan(idList.size());
        }

    }

    /**
     * Masks the middle of a card number with asterisks, keeping indices 0 to 3 and every index
     * above length minus 4. For example, the 16-character 1234567890123456 masks indices 4 to 12
     * and becomes 1234*********456. Strings shorter than 8 characters come back unchanged, and an
     * empty one returns an empty string.
     */
    public String setHideBankCardString(String str) {
        int length = str.length() - 4;
        if (TextUtils.isEmpty(str) || str.length() <= length) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (i >= 4 && i <= length) {
                c = '*';
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * Ends the indicators on both layouts, because either may have started the shared request.
     * finishRefresh runs only while a refresh is active; finishLoadmore always runs.
     */
    private void stopRefresh() {
        //上下拉停止
        if (zixuan_lv_Refresh != null) {
            if(zixuan_lv_Refresh.isRefreshing()){
                zixuan_lv_Refresh.finishRefresh();
            }
            zixuan_lv_Refresh.finishLoadmore();
        }
        if (lv_duigongtixian_Refresh != null) {
            if(lv_duigongtixian_Refresh.isRefreshing()){
                lv_duigongtixian_Refresh.finishRefresh();
            }
            lv_duigongtixian_Refresh.finishLoadmore();
        }
    }

    /**
     * 自选
     * 提交选择的条目
     */
    public void initCommit() {
        // The 自选 counterpart of setNextCommit. It is blocked while myCountZiXuan is null or zero.
        // Otherwise ziXuanIdList is joined with commas, so [3, 8] becomes 3,8, and passed with
        // myCountZiXuan and the bank fields to ToDuiGongTiXianActivity. GetTokenUtils.getTokenPic
        // is called for the user id before navigating.
        if (myCountZiXuan == null || myCountZiXuan == 0.0 || myCountZiXuan.equals(0.0)) {
            ToastUtils.setToastActivity(this, "请选择提现的条目");
        } else {
            if (ziXuanIdList != null) {
                String withdrawApplyItemID = "";
                for (int i = 0; i < ziXuanIdList.size(); i++) {
                    withdrawApplyItemID = withdrawApplyItemID + ziXuanIdList.get(i) + ",";
                }
                if (withdrawApplyItemID.contains(",")) {
                    withdrawApplyItemID = withdrawApplyItemID.substring(0, withdrawApplyItemID.length() - 1);
                }

                //自选提现
                GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this));
                OkHttpUtils.getInstance();

                LogUtils.e(TAG, "myCountZiXuan:" + myCountZiXuan + "bankAccountName:" + bankAccountName
                        + "bankAccountNo:" + bankAccountNo
                        + "bankId:" + bankId
                        + "withdrawApplyItemID:" + withdrawApplyItemID);

                Intent intent = new Intent(this, ToDuiGongTiXianActivity.class);
                intent.putExtra("money", myCountZiXuan);
                intent.putExtra("userName", bankAccountName);
                intent.putExtra("accountNo", bankAccountNo);
                if (bankId != null) {
                    intent.putExtra("bankId", bankId.toString());
                } else {
                    intent.putExtra("bankId", "");
                }
                intent.putExtra("interBankNo", interBankNo);
                intent.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                LogUtils.e(TAG, "开始的数据。。money:" + myCount + "userName:" + bankAccountName + "accountNo:" + bankAccountNo + "bankId:" + bankId);
                startActivity(intent);
            }
        }
    }

    private void setLoadintDialog() {
        // Shows a progress dialog that outside taps cannot close and stores it in dialog for
        // MyOkHttp to dismiss.
        dialog = new LoadingDialog(this, "正在提交");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setShowDialog(String title) {
        // Non-cancelable message whose close button calls MyApplication.finishDuiGongActivity and
        // then finishes this activity as well.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setCancelable(false);
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MyApplication.finishDuiGongActivity();
                DuiGongTixianActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * 设置优选已选择条目
     */
    /**
     * 优选 select-all: every 优选 row follows the box, then the ids, the total and the count are
     * rebuilt from the rows.
     */
    private void setClickCheckBixAll() {
        boolean all = checkbox_duigongtx.isChecked();
        // Ids are rebuilt from scratch, so an unticked box leaves idList empty. The rebuilt list
        // is handed to the adapter when one exists.
        idList.clear();
        for (int i = 0; i < withList.size(); i++) {
            WithdrawApplyItemVoJB withdrawApplyItemVoJB = withList.get(i);
            withdrawApplyItemVoJB.setMyCheck(all);
            if (all) {
                idList.add(withdrawApplyItemVoJB.getWithdrawApplyItemID());
            }
        }
        if (adapter != null) {
            adapter.mIdList = idList;
        }
        // initAdapter then recounts myCount and the footer from the rows; after unticking, both
        // read zero.
        initAdapter();
    }

    /**
     * 自选 select-all: the same for the 自选 rows.
     */
    private void setCheckBixZiXuanAll() {
        boolean all = checkbox_duigongtx_zixuan.isChecked();
        ziXuanIdList.clear();
        // Unlike the 优选 version, the total is summed here directly and the adapter is only
        // notified. For example, rows of 50 and 30 with the box ticked give 80 and two ids.
        myCountZiXuan = 0.0;
        for (int i = 0; i < ziwithList.size(); i++) {
            WithdrawApplyItemVoJB withdrawApplyItemVoJB = ziwithList.get(i);
            withdrawApplyItemVoJB.setMyCheck(all);
            if (all) {
                ziXuanIdList.add(withdrawApplyItemVoJB.getWithdrawApplyItemID());
                myCountZiXuan = myCountZiXuan + withdrawApplyItemVoJB.getMoney();
            }
        }
        if (ziXuanAdapter != null) {
            ziXuanAdapter.mIdList = ziXuanIdList;
            ziXuanAdapter.allMoney = myCountZiXuan;
            ziXuanAdapter.notifyDataSetChanged();
        }
        tv_duigongtx_tiquje_zixuan.setText(MyUtils.setTextFormat(myCountZiXuan + ""));
        setOrderNumberZiXuan(ziXuanIdList.size());
    }

    /**
     * Writes the selected-order count into the 优选 footer; a null count is ignored.
     */
    public void setOrderNumberYouXuan(Integer count) {
        if(count != null){
            tv_order_count_youxuan.setText("(已选择"+count+"单)");
        }
    }
    /**
     * 设置自选已选择条目
     */
    public void setOrderNumberZiXuan(Integer count) {
        if(count != null){
            tv_order_count_zixuan.setText("(已选择"+count+"单)");
        }
    }


}
