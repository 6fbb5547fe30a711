/*
 * Shows the breakdown of one withdrawal application (total amount, personal tax or deduction,
 * expected net amount, and two order lists) and, when opened in submit mode, lets the user confirm
 * the withdrawal. initView reads the Intent extras and uses withdrawCategory and the protocol
 * flags to choose the title, the visible rows and whether the submit button is clickable. It then
 * builds the submit parameter map and calls setIncomeDetailsHttp. That request replaces the shared
 * PersonageWithdrawJB, fills the paged order list, and adds the tax and net-pay values to the map,
 * so the map only carries them after a detail response has been parsed. Submission posts the map
 * through OkHttpUtils, and PersonOkHttpCommit hands the reply to setTixianRunUIThrid on the UI
 * thread. The unbind link sends an unbind request; on success it reopens ChooseCashActivity with
 * category "1". Every popup dims the window through backgroundAlpha, and popupDismissListener
 * restores full opacity when the popup closes.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.PersonageWithdrawAdapter;
import com.obravan.shenhangengineer.adapter.PersonageWithdrawAdapter2;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.obravan.shenhangengineer.javabeen.PersonageWithdrawJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.CustomTagHandler;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.loopeer.shadow.ShadowView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every view registered in initView by switching on view id. The submit button
 * is the exception: its listener is attached or cleared elsewhere, depending on withdrawCategory
 * and the agreement checkboxes, so a cleared listener makes the button ignore taps.
 */
public class TixianDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView fanhui;
    private TextView all_price;
    private TextView geren_price;
    private TextView fact_pricetv;
    private TextView tv_dingdan;
    private TextView tiian_title;
    private TextView tv_notax,tv_notax2,reduce_geren,tv_detaitls_cloud_agreement;
    private RecyclerView old_order_recycler;
    private RecyclerView new_order_recycler;
    private TextView all_pricetv;
    private Button baomingzhong;
    private ShadowView rl_baomingzhong;
    private TextView geren_deduction_price;
    private CheckBox checkbox_common,checkbox_lanhai_common;
    private RelativeLayout rl_geren_price, rl_reduce_geren,rl_tixian_space;
    private RelativeLayout rl_geren_deduction_price;
    /**
     * Read from the extras; together with withdrawMoney it gates every detail request, and an
     * empty value in either skips the load entirely.
     */
    private String withdrawApplyItemID;
    /**
     * Sent as a query parameter to the detail endpoint and as "money" in the submit map; the
     * unbind callbacks also parse it with Double.parseDouble, so it must be numeric by then.
     */
    private String withdrawMoney;
    /**
     * Starts as an empty bean so the click handlers can call its getters before the first detail
     * response arrives; each successful response replaces it with the parsed body.
     */
    private PersonageWithdrawJB inoutcomeJBs = new PersonageWithdrawJB();
    /**
     * Submit parameters, built only in "tixian" mode; in "IncomeOutcome" mode it stays null, and
     * the detail success handler checks for that before adding the tax fields.
     */
    private HashMap<String, Object> map;
    /**
     * Chooses the screen mode: "IncomeOutcome" is read-only with the submit area hidden, "tixian"
     * enables submission, and any other value leaves the submit area as the layout defines it.
     */
    private String from;
    private String bankname;
    private String bankId;
    private String idCard;
    private String mobileNo;
    private String accountNo;
    private String userName;
    private RefreshLayout mPtrLayout;

    /**
     * Static and shared by all instances; it parses the detail body into a PersonageWithdrawJB.
     */
    private static MyFastjson fastjson = new MyFastjson();
    /**
     * Server-supplied title and message for the submit confirmation; when either is empty, the
     * dialog and setPopWindow fall back to built-in Chinese text.
     */
    private String titleText;
    private String tipText;
    /**
     * Accumulates the taxed-order pages. adapter1 is built on this same list instance, so the
     * success handler clears and appends in place and then only notifies the adapter.
     */
    List<PersonageWithdrawJB.QoOrderInfo> allOrderlist = new ArrayList<>();
    /**
     * Page requested from the detail endpoint: reset to 0 on refresh, incremented before a
     * load-more, and decremented again when that request fails.
     */
    private Integer pageIndex = 0;
    private ImageView geren_price_img;
    private ImageView reduce_geren_img;
    private PersonageWithdrawAdapter2 adapter2;
    private PersonageWithdrawAdapter adapter1;
    /**
     * Category codes tested in this class are "1", "3", "5" and "6"; any other value is treated
     * like the generic cloud-account case for titles and rows.
     */
    private String withdrawCategory;
    private String type;
    private String isRegister;
    /**
     * Log tag passed to LogUtils throughout.
     */
    private static String TAG = "TixianDetailActivity";
    private TextView tv_cloud_untying;     //解绑云账户
    private String access_token;
    /**
     * Copied from each detail response and concatenated into the deduction-detail page URL; until
     * a response arrives they are null, and string concatenation writes them as "null".
     */
    private String amountMoney;             //提现金额
    private String taxEquation;             //个税算式
    private LoadingDialog dialog;
    private String lanhaiJump;
    private String jumpType;
    /**
     * Only the exact value "untying" makes the unbind link visible, and only once the detail
     * response includes an isUnbind value.
     */
    private String untying;//是否需要解绑云账户
    private String interBankNo;//人行联行号
    private TextView tv_detaitls_lanhai_agreement;
    /**
     * Only "0" makes the category-5 agreement checkbox appear and gate the submit button; any
     * other value, including null, enables submission directly.
     */
    private String isLanHaiProtocol; //是否同意过蓝海的协议   0否  1是
    private ShadowView shadow_check_sure,shadow_check_lanhai_sure;
    private CheckBox checkbox_shenbianyun_common;
    private String isShenbianCloudProtocol;  //是否同意过身边云的协议   0否  1是
    private TextView tv_detaitls_shenbianyun_agreement;
    private ShadowView shadow_check_shenbianyun_sure;
    private String shenbianCloudJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_detail);
        // Registers with MyApplication before initView runs; initView needs the content view
        // already set because it looks up every view by id.
        MyApplication.addActivity(this);
        initView();
    }

    /**
     * Runs in a fixed order: look up views, install the pull listeners and checkbox listeners,
     * read the extras, configure title, rows and button for the category, build the submit map,
     * and finally start the first detail load.
     */
    private void initView() {

        access_token = ShareUtils.getString(this, "Authorization", null);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        reduce_geren_img = (ImageView) findViewById(R.id.reduce_geren_img);
        geren_price_img = findViewById(R.id.geren_price_img);
        rl_baomingzhong = findViewById(R.id.rl_baomingzhong);
        shadow_check_sure = findViewById(R.id.shadow_check_sure);
        checkbox_common = findViewById(R.id.checkbox_common);
        tv_detaitls_cloud_agreement = findViewById(R.id.tv_detaitls_cloud_agreement);
        shadow_check_lanhai_sure = findViewById(R.id.shadow_check_lanhai_sure);
        checkbox_lanhai_common = findViewById(R.id.checkbox_lanhai_common);

        all_price = (TextView) findViewById(R.id.all_price);
        reduce_geren = (TextView) findViewById(R.id.reduce_geren);
        geren_price = (TextView) findViewById(R.id.geren_price);
        fact_pricetv = (TextView) findViewById(R.id.fact_pricetv);
        tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
        tiian_title = (TextView) findViewById(R.id.tiian_title);
        tv_notax = (TextView) findViewById(R.id.tv_notax);
        tv_notax2 = (TextView) findViewById(R.id.tv_notax2);
        baomingzhong = (Button) findViewById(R.id.baomingzhong);
        rl_reduce_geren = (RelativeLayout) findViewById(R.id.rl_reduce_geren);
        new_order_recycler = (RecyclerView) findViewById(R.id.new_order_recycler);
        old_order_recycler = (RecyclerView) findViewById(R.id.old_order_recycler);
        tv_detaitls_lanhai_agreement = findViewById(R.id.tv_detaitls_lanhai_agreement);
        shadow_check_shenbianyun_sure = findViewById(R.id.shadow_check_shenbianyun_sure);
        checkbox_shenbianyun_common = findViewById(R.id.checkbox_shenbianyun_common);
        tv_detaitls_shenbianyun_agreement = findViewById(R.id.tv_detaitls_shenbianyun_agreement);

        mPtrLayout = (RefreshLayout) findViewById(R.id.order_fragment_all_ptr);
        all_pricetv = (TextView) findViewById(R.id.all_pricetv);
        rl_geren_price = (RelativeLayout) findViewById(R.id.rl_geren_price);
        rl_tixian_space = (RelativeLayout) findViewById(R.id.rl_tixian_space);
        tv_cloud_untying = findViewById(R.id.tv_cloud_untying);
        rl_geren_deduction_price = (RelativeLayout) findViewById(R.id.rl_geren_deduction_price);
        geren_deduction_price = (TextView) findViewById(R.id.geren_deduction_price);

        // The refresh and load-more listeners read withdrawApplyItemID and withdrawMoney only when
        // a gesture happens, which is after the extras below have been read.
        pullList();

        // Either branch colors the submit button and attaches this activity as its listener, so
        // toggling this box never disables submission for any category.
        checkbox_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("3")){
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }else {
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }
            }
        });

        // For category "5" the button follows the box: checked attaches the listener, unchecked
        // clears it. For every other category a toggle enables the button.
        checkbox_lanhai_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("5")){
                    if(isChecked){
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                        baomingzhong.setOnClickListener(TixianDetailActivity.this);
                    }else {
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                        baomingzhong.setOnClickListener(null);
                    }
                }else {
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }
            }
        });

        // Same gating as the box above, but applied when withdrawCategory is "6".
        checkbox_shenbianyun_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("6")){
                    if(isChecked){
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                        baomingzhong.setOnClickListener(TixianDetailActivity.this);
                    }else {
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                        baomingzhong.setOnClickListener(null);
                    }
                }else {
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }
            }
        });

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager instance
        // cannot be attached to two RecyclerViews.
        LinearLayoutManager new_order_manager = new LinearLayoutManager(this);
        new_order_recycler.setLayoutManager(new_order_manager);
        LinearLayoutManager old_order_manager = new LinearLayoutManager(this);
        old_order_recycler.setLayoutManager(old_order_manager);

        // The submit button is not registered here; its listener is set per category below and by
        // the checkbox listeners.
        fanhui.setOnClickListener(this);
        geren_price.setOnClickListener(this);
        geren_price_img.setOnClickListener(this);
        reduce_geren_img.setOnClickListener(this);
        geren_deduction_price.setOnClickListener(this);
        tv_detaitls_cloud_agreement.setOnClickListener(this);
        tv_cloud_untying.setOnClickListener(this);
        tv_detaitls_lanhai_agreement.setOnClickListener(this);
        tv_detaitls_shenbianyun_agreement.setOnClickListener(this);

        // getExtras() is used without a null check, so the launching Intent must carry extras.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        withdrawApplyItemID = extras.getString("withdrawApplyItemID");
        withdrawMoney = extras.getString("withdrawMoney");
        from = extras.getString("from");
        // Read-only history mode: the submit area is hidden and the title is the passed date
        // followed by a fixed suffix. map is never built in this mode.
        if (!TextUtils.isEmpty(from) && from.equals("IncomeOutcome")) {
            rl_baomingzhong.setVisibility(View.GONE);
            String date = extras.getString("date");
            tiian_title.setText(date + "提现明细");

        } else if (!TextUtils.isEmpty(from) && from.equals("tixian")) {
            rl_baomingzhong.setVisibility(View.VISIBLE);
            userName = extras.getString("userName");
            accountNo = extras.getString("accountNo");
            bankname = intent.getStringExtra("bankname");
            mobileNo = extras.getString("mobileNo");
            bankId = extras.getString("bankId");
            idCard = extras.getString("idCard");
            withdrawCategory = extras.getString("withdrawCategory");
            type = extras.getString("type");
            isRegister = extras.getString("isRegister");
            jumpType = extras.getString("jumpType");
            untying = extras.getString("untying");
            lanhaiJump = extras.getString("lanhaiJump");
            shenbianCloudJump = extras.getString("shenbianCloudJump");
            isLanHaiProtocol = extras.getString("isLanHaiProtocol");
            interBankNo = extras.getString("interBankNo");
            isShenbianCloudProtocol = extras.getString("isShenbianCloudProtocol");
            LogUtils.e(TAG,"//人行联行号提现页面interBankNo："+interBankNo);

            // Category "1" shows the personal-tax row and hides the deduction row. Categories "5",
            // "6" and every other non-empty code do the reverse, differing only in title. An empty
            // category leaves the layout defaults.
            if (!TextUtils.isEmpty(withdrawCategory)) {
                if (withdrawCategory.equals("1")) {
                    // Within category "1", the type extra picks between two titles; a null or
                    // non-"common" type gets the second title.
                    if (!TextUtils.isEmpty(type) && type.equals("common")) {
                        tiian_title.setText("个人提现");
                    } else {
                        tiian_title.setText("个人普通提现");
                    }
                    rl_geren_deduction_price.setVisibility(View.GONE);
                    geren_deduction_price.setVisibility(View.GONE);
                    rl_geren_price.setVisibility(View.VISIBLE);
                    geren_price.setVisibility(View.VISIBLE);
                } else if(withdrawCategory.equals("5")){    //如果是蓝海，标题改为蓝海
                    tiian_title.setText("蓝海在线提现");
                    rl_geren_deduction_price.setVisibility(View.VISIBLE);
                    geren_deduction_price.setVisibility(View.VISIBLE);
                    rl_geren_price.setVisibility(View.GONE);
                    geren_price.setVisibility(View.GONE);
                }else if(withdrawCategory.equals("6")){    //如果是身边云，标题改为身边云
                    tiian_title.setText("身边云提现");
                    rl_geren_deduction_price.setVisibility(View.VISIBLE);
                    geren_deduction_price.setVisibility(View.VISIBLE);
                    rl_geren_price.setVisibility(View.GONE);
                    geren_price.setVisibility(View.GONE);
                }else {
                    tiian_title.setText("云账户提现");
                    rl_geren_deduction_price.setVisibility(View.VISIBLE);
                    geren_deduction_price.setVisibility(View.VISIBLE);
                    rl_geren_price.setVisibility(View.GONE);
                    geren_price.setVisibility(View.GONE);
                }
            }

            //提现种类判断提示注册信息
            if(!TextUtils.isEmpty(withdrawCategory) && withdrawCategory.equals("3")){
                // Category "3": isRegister "1" hides the agreement checkbox row and the spacer
                // row, while any other value shows the spacer. The button is enabled in both
                // cases.
                if(!TextUtils.isEmpty(isRegister) && isRegister.equals("1")){
                    shadow_check_sure.setVisibility(View.GONE);
                    rl_tixian_space.setVisibility(View.GONE);
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }else{
                    rl_tixian_space.setVisibility(View.VISIBLE);
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }
            }else if(withdrawCategory.equals("5")){
                LogUtils.e("是否是蓝海isLanHaiProtocol:",isLanHaiProtocol);
                if(!TextUtils.isEmpty(isLanHaiProtocol)&&isLanHaiProtocol.equals("0")){  //0 否  1 是同意过该协议  0时显示出同意协议的选框

                    shadow_check_lanhai_sure.setVisibility(View.VISIBLE);
                    rl_tixian_space.setVisibility(View.VISIBLE);
                    // The button's initial state mirrors the checkbox's current state; afterwards
                    // the checkbox listener keeps the two in sync.
                    if(checkbox_lanhai_common.isChecked()){
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                        baomingzhong.setOnClickListener(TixianDetailActivity.this);
                    }else {
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                        baomingzhong.setOnClickListener(null);
                    }
                }else {
                    shadow_check_lanhai_sure.setVisibility(View.GONE);
                    rl_tixian_space.setVisibility(View.VISIBLE);
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }
            }else if(withdrawCategory.equals("6")){
                // The category-6 checkbox row is shown first and hidden again in the else branch.
                // For example, a flag of "1" gives a hidden row and an enabled button, while "0"
                // with the box unchecked gives a visible row and a button with no listener.
                shadow_check_shenbianyun_sure.setVisibility(View.VISIBLE);
                rl_tixian_space.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(isShenbianCloudProtocol)&&isShenbianCloudProtocol.equals("0")){  //0 否  1 是同意过该协议  0时显示出同意协议的选框

                    if(checkbox_shenbianyun_common.isChecked()){
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                        baomingzhong.setOnClickListener(TixianDetailActivity.this);
                    }else {
                        baomingzhong.setBackgroundColor(getResources().getColor(R.color.o));
                        baomingzhong.setOnClickListener(null);
                    }
                }else {
                    shadow_check_shenbianyun_sure.setVisibility(View.GONE);
                    rl_tixian_space.setVisibility(View.VISIBLE);
                    baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                    baomingzhong.setOnClickListener(TixianDetailActivity.this);
                }
            }else {
                baomingzhong.setBackgroundColor(getResources().getColor(R.color.m));
                baomingzhong.setOnClickListener(TixianDetailActivity.this);
            }

            // The installed version name is sent with the submit request as appVersion.
            String versionName = PackageUtils.getVersionName(this);
            LogUtils.e(TAG,"//....版本检测：versionName："+versionName);

            // bankId is sent under both "bankId" and "bankTypeId". Extras that were absent go in
            // as null values, which HashMap accepts. netPayrollMoney and tax are added later by
            // the detail success handler.
            map = new HashMap<>();
            map.put("money", withdrawMoney);
            map.put("userName", userName);
            map.put("accountNo", accountNo);
            map.put("mobileNo", mobileNo);
            map.put("bankId", bankId);
            map.put("bankTypeId", bankId);
            map.put("withdrawApplyItemID", withdrawApplyItemID);
            map.put("withdrawCategory", withdrawCategory);
            map.put("platform", "android");
            map.put("appVersion", versionName);
            map.put("appType", "1");
            map.put("interBankNo", interBankNo);

        }

        // The first page is requested with pageIndex 0. If either key is missing, no request is
        // made and the amounts and lists stay empty.
        if (!TextUtils.isEmpty(withdrawApplyItemID) && !TextUtils.isEmpty(withdrawMoney)) {
            setIncomeDetailsHttp(withdrawApplyItemID, withdrawMoney);
        }
    }

    /**
     * Attaches the gesture listeners to the SmartRefreshLayout; both reuse setIncomeDetailsHttp
     * and differ only in how they set pageIndex first.
     */
    private void pullList() {

        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the success handler clear allOrderlist instead of appending
                // to it.
                pageIndex = 0;
                if (!TextUtils.isEmpty(withdrawApplyItemID) && !TextUtils.isEmpty(withdrawMoney)) {
                    setIncomeDetailsHttp(withdrawApplyItemID, withdrawMoney);
                }
            }
        });

        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent, so the URL carries the next page;
                // onFailure undoes the increment so the same page is requested again.
                pageIndex++;
                if (!TextUtils.isEmpty(withdrawApplyItemID) && !TextUtils.isEmpty(withdrawMoney)) {
                    setIncomeDetailsHttp(withdrawApplyItemID, withdrawMoney);
                }
            }
        });
    }

    //停止刷新
    private void stopRefresh() {
        // Called from both the success and failure paths. finishRefresh runs only while a refresh
        // is active, while finishLoadmore is always called so a pending load-more spinner is
        // stopped either way.
        if (mPtrLayout != null) {
            if (mPtrLayout.isRefreshing()) {
                mPtrLayout.finishRefresh();
            }
            mPtrLayout.finishLoadmore();
        }
    }

    //单击事件
    @Override
    public void onClick(View v) {

        // Cases are matched by view id; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.fanhui:
                // Clears the global GlobalConstant.TXREFRESHFLAG before closing, the same as
                // onKeyDown does for the hardware back key.
                GlobalConstant.TXREFRESHFLAG = false;
                finish();
                break;

            case R.id.reduce_geren_img:

                // A server hint is preferred; the built-in fallback uses a custom size tag that
                // getClickableHtml passes to CustomTagHandler.
                if(!TextUtils.isEmpty(inoutcomeJBs.getDeductTaxMoneyHint())){
                    setNewExplain(inoutcomeJBs.getDeductTaxMoneyHint(), "需扣除个税的金额");
                }else {
                    setNewExplain("<size value='12'>提现订单中需要缴纳个人所得税的订单金额。示例自营订单自2019年2月1日后开始收取个人所得税，2月1日之前的订单工程师不需要缴税，平台已代缴。</size>", "需扣除个税的金额");
                }

                break;

            case R.id.geren_price_img:

                // Same choice as above: the server's tax hint first, otherwise built-in HTML with
                // colored spans.
                if(!TextUtils.isEmpty(inoutcomeJBs.getTaxHint())){
                    setNewExplain(inoutcomeJBs.getTaxHint(), "个人所得税");
                }else {
                    setNewExplain("<size value='12'>1、国家相关的税法规定，个人偶然所得<font color='#FF404C'>超过800元</font>需要交纳<font color='#FF404C'>16%-25%</font>的税，同时强制要求平台代收代缴。<br/>2、个人偶然所得未超过800元，则无需纳税。</size>",
                            "个人所得税");
                }

                break;

            case R.id.geren_price:

                String tax = inoutcomeJBs.getTax();
                // A non-empty tax that parses to zero or less stops here, so there is no tax page
                // for a zero tax; for example "0.00" returns, while "12.5" or an empty tax opens
                // the page.
                if(!TextUtils.isEmpty(tax)&&MyUtils.setStrToDouble(tax)<=0){
                    return;
                }
                Intent taxticket_intent = new Intent(this, ShowNoticeDetailActivity.class);
                // Taxable income and the tax equation from the latest response are concatenated
                // into the query string as-is.
                taxticket_intent.putExtra("URL", "https://app.example//tax/taxTicket.html"+"?taxableIncome="+inoutcomeJBs.getDeductTaxMoney()+"&personalTax="+inoutcomeJBs.getTaxEquation());
                taxticket_intent.putExtra("flag", "30");
                startActivity(taxticket_intent);
                break;

            case R.id.geren_deduction_price:

                String taxDptst = inoutcomeJBs.getTax();
                // The same zero-tax guard as the personal-tax row applies before opening the
                // deduction page.
                if(!TextUtils.isEmpty(taxDptst)&&MyUtils.setStrToDouble(taxDptst)<=0){
                    return;
                }

                // Opened through a VIEW intent on the app's own URI scheme, with the page address
                // passed in the Global.BODY extra.
                Uri uri1 = Uri.parse("xgscheme://gcs/splash");
                Intent intenttaxDptst = new Intent("android.intent.action.VIEW", uri1);
                intenttaxDptst.putExtra("flag", "32");
                String registerTime = inoutcomeJBs.getRegisterTime();
                String name = inoutcomeJBs.getEngineerName();
                String url;
                // Categories "5" and "6" each get their own page. Every other category uses the
                // shared page plus isRegister, and adds name and registerTime only when isRegister
                // is "1". For example, category "3" with isRegister "0" ends with "&isRegister=0".
                if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("5")){  //如果是蓝海要特殊的网页，其他使用的相同的
                    url = "https://app.example/cloudAccount/lanHaiSubAmount.html"+"?cashWithdrawal="+amountMoney+"&subtractAmount="+taxEquation;
                }else if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("6")){  //如果是身边云要特殊的网页，其他使用的相同的
                    url = "https://app.example/cloudAccount/shenbianyunSubAmount.html"+"?cashWithdrawal="+amountMoney+"&subtractAmount="+taxEquation;
                }else{
                    url = "https://app.example/cloudAccount/subtractAmount.html"+"?cashWithdrawal="+amountMoney+"&subtractAmount="+taxEquation;
                    if(!TextUtils.isEmpty(isRegister)&&isRegister.equals("1")){
                        url = url+"&isRegister="+isRegister+"&name="+name+"&registerTime="+registerTime;
                    }else {
                        url = url+"&isRegister="+isRegister;
                    }
                }

                intenttaxDptst.putExtra("webview_Tag", "amount_deducted");
                intenttaxDptst.putExtra(Global.BODY, url);
                startActivity(intenttaxDptst);
                break;

            // The engineer name is always included; registerTime is appended only when isRegister
            // is "1", and otherwise isRegister alone (possibly "null") is appended.
            case R.id.tv_detaitls_cloud_agreement:

                Uri uri = Uri.parse("xgscheme://gcs/splash");
                Intent intentAgreement = new Intent("android.intent.action.VIEW", uri);
                intentAgreement.putExtra("webview_Tag", "withdrawal");
                String registerTime2 = inoutcomeJBs.getRegisterTime();
                String name2 = inoutcomeJBs.getEngineerName();
                String url2 = "https://app.example/cloudAccount/protocol.html"+"?name="+name2;
                if(!TextUtils.isEmpty(isRegister)&&isRegister.equals("1")){
                    url2=url2+"&isRegister="+isRegister+"&registerTime="+registerTime2;

                }else {
                    url2=url2+"&isRegister="+isRegister;
                }
                intentAgreement.putExtra(Global.BODY,url2);
                startActivity(intentAgreement);
                break;

            // Fixed agreement page with no query parameters, opened the same way as the other web
            // pages.
            case R.id.tv_detaitls_lanhai_agreement:

                Uri uriLanhai = Uri.parse("xgscheme://gcs/splash");
                Intent intentLanhai = new Intent("android.intent.action.VIEW", uriLanhai);
                intentLanhai.putExtra("webview_Tag", "BlueAgreement");
                intentLanhai.putExtra(Global.BODY, "https://app.example/cloudAccount/agreementLH.html");
                startActivity(intentLanhai);
                break;

            // Fixed agreement page for category "6", using the same webview_Tag value as the page
            // above.
            case R.id.tv_detaitls_shenbianyun_agreement:

                Uri uriShenbian = Uri.parse("xgscheme://gcs/splash");
                Intent intentShenbian = new Intent("android.intent.action.VIEW", uriShenbian);
                intentShenbian.putExtra("webview_Tag", "BlueAgreement");
                intentShenbian.putExtra(Global.BODY, "https://app.example/cloudAccount/shenbianAgreement.html");
                startActivity(intentShenbian);
                break;

            case  R.id.baomingzhong:

                // Builds the confirmation dialog from the server's title and message, falling back
                // to built-in text.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                if(!TextUtils.isEmpty(titleText)){
                    View inflate = getLayoutInflater().inflate(R.layout.item_custom_textview, null);
                    TextView item_title = inflate.findViewById(R.id.item_title);
                    item_title.setText(titleText);
                    builder.setCustomTitle(inflate);
                }else {
                    View inflate = getLayoutInflater().inflate(R.layout.item_custom_textview, null);
                    TextView item_title = inflate.findViewById(R.id.item_textview);
                    item_title.setText("确认现在提现吗？\n(每个月工程师最多只能提现一次)");
                    builder.setCustomTitle(inflate);
                }

                if(!TextUtils.isEmpty(tipText)){
                    builder.setMessage(tipText);
                }else {
                    builder.setMessage("由于国家个人所得税相关政策调整，当月的提现，平台统一在次月15号为工程师进行转账，如遇国家法定节假日可能顺延，给您带来的不便，敬请谅解。");
                }

                // Non-cancelable, so back and outside touches do not close it; the user must
                // choose one of the two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("继续提现", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLoadintDialog();
                        // The LoadingDialog shown just before this call is dismissed by
                        // PersonOkHttpCommit on either response or failure.
                        OkHttpUtils.getInstance().postAsynHttp(new PersonOkHttpCommit(), GlobalConstant.urlSaveTiXianDuiGong, map, TixianDetailActivity.this);
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

                break;

            case R.id.tv_cloud_untying:

                // Does nothing until a detail response has provided isUnbind. A value of 0 opens
                // the one-button refusal popup; any other value opens the confirm popup, whose
                // confirm button sends the unbind request.
                Integer isUnbind = inoutcomeJBs.getIsUnbind();
                if (isUnbind != null) {
                    String unbindHintTitle = inoutcomeJBs.getUnbindHintTitle();
                    String unbindHint = inoutcomeJBs.getUnbindHint();
                    if (TextUtils.isEmpty(unbindHintTitle)) {
                        unbindHintTitle = "您不能解绑云账户";
                    }
                    if (isUnbind == 0) {
                        tv_cloud_untying.setTextColor(getResources().getColor(R.color.b));
                        setCanNotUntyingPopWin(unbindHintTitle, TextUtils.isEmpty(unbindHint) ? "选择云账户提现后，3个月内不能进行解绑操作，如需解绑请于3个月后再进行解绑操作。感谢配合!" : unbindHint);
                    } else {
                        tv_cloud_untying.setTextColor(getResources().getColor(R.color.l));
                        setUntyingPopWin(unbindHintTitle, TextUtils.isEmpty(unbindHint) ? "解绑后您可自由选择提现方式，包括个人普通提现方式和云账户提现方式。" : unbindHint);
                    }
                }

                break;
        }

    }

    /**
     * One-button notice popup that is 75% of the screen width; for example, a 1080-pixel-wide
     * screen gives an 810-pixel popup. The content goes through Html.fromHtml, so markup in the
     * server hint is rendered.
     */
    public void setCanNotUntyingPopWin(String title, String content) {
        final View view = LayoutInflater.from(this).inflate(R.layout.popwin_onebutton_bg, null);
        final PopupWindow pw = new PopupWindow();
        TextView tv_title = view.findViewById(R.id.tv_pop_title);
        TextView tv_content = view.findViewById(R.id.tv_pop_content);
        tv_title.setText(title);
        tv_content.setText(Html.fromHtml(content));
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        //设置popupwindow的button点击事件
        TextView tv_pop_know = view.findViewById(R.id.tv_pop_know);
        tv_pop_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        double width = metric.widthPixels; //屏幕宽）
        int height = metric.heightPixels;  //屏幕高（px）
        //设置pw的宽高
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth((int) (width * 0.75));
        pw.setContentView(view);

        //设置背景色
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置pw的点击外部消失
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        // The window is dimmed before the popup is shown; popupDismissListener undoes this on
        // every dismiss, including outside touches and the button.
        backgroundAlpha(0.5f);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Two-button confirm popup; only the confirm button starts an unbind request, and both buttons
     * close the popup first.
     */
    public void setUntyingPopWin(String title, String content) {
        final View view = LayoutInflater.from(this).inflate(R.layout.popwin_untying, null);

        final PopupWindow pw = new PopupWindow();
        TextView tv = view.findViewById(R.id.tv1);
        tv.setText(Html.fromHtml(content));
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        //设置popupwindow的button点击事件
        TextView tv_pop_know = view.findViewById(R.id.tv_youxuan_know);
        TextView CancelButton = view.findViewById(R.id.tv_cencel);
        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(title);
        tv_pop_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                // Categories "5" and "6" share setUntyingLanHaiHttp, which chooses its URL by
                // category; every other category goes through setUntyingHttp.
                if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("5")){
                    setUntyingLanHaiHttp();
                }else if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("6")){
                    setUntyingLanHaiHttp();
                }else {
                    setUntyingHttp();
                }
            }
        });
        CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        double width = metric.widthPixels; //屏幕宽（像素）
        int height = metric.heightPixels;  //屏幕高（像素）
        //设置pw的宽高
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth((int) (width * 0.75));
        pw.setContentView(view);

        //设置背景色
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置pw的点击外部消失
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        backgroundAlpha(0.5f);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new popupDismissListener());
    }

    //解绑蓝海或身边云账户
    private void setUntyingLanHaiHttp() {
        // The loading toast shown here is dismissed in both UntyingLanHaiCallBack paths.
        ToastUtils.showLoadingToast(this);
        String url;
        // Any category other than "5" uses the category-6 URL; the method is only reached for "5"
        // or "6".
        if(!TextUtils.isEmpty(withdrawCategory)&&withdrawCategory.equals("5")){
            url=GlobalConstant.UNBINDLANHAIACCOUNTURL;
        }else {
           url = GlobalConstant.UNBINDSHENBIANCLOUD_URL;
        }

        OkHttpUtils.getInstance(this).get(url, new UntyingLanHaiCallBack(), true);
    }

    /**
     * Posts the access token stored under Global.ACCESS_TOKEN_ONLY, sending an empty string when
     * none is stored; UnyingCallBack handles the reply.
     */
    private void setUntyingHttp() {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN_ONLY, null);
        params.put("access_token", TextUtils.isEmpty(access_token) ? "" : access_token);
        instance.post(GlobalConstant.UNBINDCLOUDACCOUNT, params, new UnyingCallBack(), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the global refresh flag and finishes; the event is still passed to
        // super, whose return value is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GlobalConstant.TXREFRESHFLAG = false;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //提现明细网络请求
    public void setIncomeDetailsHttp(String withDrawItemId, String withdrawMoney) {

        ToastUtils.showLoadingToast(this);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60 * 1000);
        String access_token = ShareUtils.getToken(this);
        String url = GlobalConstant.PERSONAGEWITHDRAW_INFO + "?withdrawMoney=" + withdrawMoney + "&withdrawApplyItemID=" + withDrawItemId + "&withdrawCategory=" + withdrawCategory + "&jumpType=" + jumpType + "&access_token=" + access_token + "&page=" + pageIndex;
        LogUtils.e(TAG, "//url:" + GlobalConstant.PERSONAGEWITHDRAW_INFO);
        LogUtils.e(TAG, "//pageIndex:" + pageIndex);
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Converts the raw bytes using the platform default charset.
                String json = new String(bytes);
                // Stops the pull spinners before parsing, so they stop even when the JSON is
                // malformed.
                stopRefresh();
                LogUtils.e(TAG, "提现明细onSuccess：" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    final String body = object.optString("body");
                    String result = object.optString("result");
                    // Any result other than "success" shows the server message, if present, and
                    // leaves the current data on screen.
                    if (result.equals("success")) {
                        inoutcomeJBs = fastjson.setJsonPersonageWithdraw(body);

                        if (inoutcomeJBs != null) {

                            //查询工程师是否可以解绑云账户
                            Integer isUnbind = inoutcomeJBs.getIsUnbind();
                            if (isUnbind != null) {
                                // The unbind link is shown or hidden only when isUnbind is
                                // present. Its color then follows isUnbind, matching the
                                // recoloring in onClick.
                                if(!TextUtils.isEmpty(untying)&&untying.equals("untying")){
                                    tv_cloud_untying.setVisibility(View.VISIBLE);
                                }else {
                                    tv_cloud_untying.setVisibility(View.GONE);
                                }
                                if (isUnbind == 0) {
                                    tv_cloud_untying.setTextColor(getResources().getColor(R.color.b));
                                } else {
                                    tv_cloud_untying.setTextColor(getResources().getColor(R.color.l));
                                }
                            }
                            //提交提现时使用个人所得税相关参数
                            if (map != null) {
                                map.put("netPayrollMoney", inoutcomeJBs.getReceiptsMoney());
                                map.put("tax", inoutcomeJBs.getTax());
                            }

                            //改变个人所得税颜色
                            String tax = inoutcomeJBs.getTax();
                            // An empty tax leaves both amount colors as they were; otherwise zero
                            // or less and positive values get different colors.
                            if(!TextUtils.isEmpty(tax)){
                                double setStrToDouble = MyUtils.setStrToDouble(tax);
                                if(setStrToDouble<=0){
                                    geren_price.setTextColor(getResources().getColor(R.color.a));
                                    geren_deduction_price.setTextColor(getResources().getColor(R.color.a));
                                }else {
                                    geren_price.setTextColor(getResources().getColor(R.color.l));
                                    geren_deduction_price.setTextColor(getResources().getColor(R.color.l));
                                }
                            }

                            // Stored for the confirmation dialog and setPopWindow, which read them
                            // when the user taps submit.
                            titleText = inoutcomeJBs.getApplyTitle();
                            tipText = inoutcomeJBs.getApplyContent();
                            amountMoney=inoutcomeJBs.getAmountMoney();
                            if (!TextUtils.isEmpty(inoutcomeJBs.getAmountMoney())) {
                                all_price.setText(inoutcomeJBs.getAmountMoney());
                            }
                            all_pricetv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(inoutcomeJBs.getTax())) {
                                geren_price.setText(inoutcomeJBs.getTax());
                                geren_deduction_price.setText(inoutcomeJBs.getTax());
                            }
                            taxEquation=inoutcomeJBs.getTaxEquation();
                            // The expected-arrival label is updated only when the response
                            // includes an equation; otherwise the previous text stays.
                            if (!TextUtils.isEmpty(inoutcomeJBs.getReceiptsMoneyEquation())) {
                                fact_pricetv.setText("预计到账金额￥="+inoutcomeJBs.getReceiptsMoneyEquation());
                            }

                            List<PersonageWithdrawJB.QoOrderInfo> qoOrderlists = inoutcomeJBs.getQoOrderList();
                            if (qoOrderlists != null) {

                                // Page 0 replaces the list and later pages append to it; for
                                // example, 10 orders on page 0 and then 10 on page 1 leave 20
                                // rows.
                                if (pageIndex == 0) {
                                    allOrderlist.clear();
                                    allOrderlist.addAll(qoOrderlists);
                                    LogUtils.e(TAG,"////PAGE===0 qoOrderList:"+qoOrderlists.size());
                                    LogUtils.e(TAG,"////PAGE===0 allOrderlist:"+allOrderlist.size());
                                } else {
                                    allOrderlist.addAll(qoOrderlists);
                                    LogUtils.e(TAG,"////PAGE大于0 qoOrderList:"+qoOrderlists.size());
                                    LogUtils.e(TAG,"////PAGE大于0 allOrderlist:"+allOrderlist.size());
                                }

                                // The adapter is created once around allOrderlist; reduce_geren is
                                // filled only at that moment, and later responses only notify the
                                // adapter.
                                if (adapter1 == null) {

                                    adapter1 = new PersonageWithdrawAdapter(TixianDetailActivity.this, allOrderlist);
                                    new_order_recycler.setAdapter(adapter1);
                                    if(!TextUtils.isEmpty(inoutcomeJBs.getDeductTaxMoney())){
                                        reduce_geren.setText(inoutcomeJBs.getDeductTaxMoney());
                                    }
                                    tv_dingdan.setVisibility(View.VISIBLE);
                                } else {
                                    adapter1.notifyDataSetChanged();
                                    // After the adapter exists, the order heading is hidden only
                                    // when a page-0 response leaves the list empty.
                                    if(pageIndex==0&&allOrderlist.size()==0){
                                        tv_dingdan.setVisibility(View.GONE);
                                    } else {
                                        tv_dingdan.setVisibility(View.VISIBLE);
                                    }
                                }

                            }else {
                                // A missing taxed-order list hides the heading but leaves
                                // allOrderlist and the adapter unchanged.
                                tv_dingdan.setVisibility(View.GONE);
                            }
                            // The untaxed list is not paged: each non-empty response builds a new
                            // adapter with just that response's entries. A null or empty list
                            // hides both notes and the deduction rows.
                            if (inoutcomeJBs.getNoQoOrderList() != null && inoutcomeJBs.getNoQoOrderList().size() > 0) {
                                List<PersonageWithdrawJB.QoOrderInfo> noQoOrderlists = inoutcomeJBs.getNoQoOrderList();
                                adapter2 = new PersonageWithdrawAdapter2(TixianDetailActivity.this, noQoOrderlists);
                                old_order_recycler.setAdapter(adapter2);
                                tv_notax.setVisibility(View.VISIBLE);
                                tv_notax2.setVisibility(View.VISIBLE);
                                rl_reduce_geren.setVisibility(View.VISIBLE);
                            } else {
                                tv_notax.setVisibility(View.GONE);
                                tv_notax2.setVisibility(View.GONE);
                                rl_reduce_geren.setVisibility(View.GONE);
                                reduce_geren.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // An empty message shows nothing, so the failure is silent.
                        String Message = object.optString("message");
                        if (!TextUtils.isEmpty(Message)) {
                            ToastUtils.showDialogToast(TixianDetailActivity.this, Message);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; the loading toast below is still dismissed.
                    e.printStackTrace();
                }
                ToastUtils.dismissLoadingToast();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.e(TAG, "提现明细onFailure：");
                // Rolls back the load-more increment; for example, if page 2 fails, pageIndex
                // returns to 1 and the next load-more asks for page 2 again.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                stopRefresh();
                ToastUtils.dismissLoadingToast();
            }

        });
    }


    /**
     * Explanation popup that is 75% of the screen width, with clickable HTML content; an empty
     * html or title leaves the layout's default text.
     */
    public void setNewExplain(String html,String title) {

        final View view = LayoutInflater.from(this).inflate(R.layout.popwin_youxuan_newfactprice, null);
        final PopupWindow pw = new PopupWindow();
        TextView tv_title = view.findViewById(R.id.title);
        // Assigned to the field before getClickableHtml runs, because that method reads this
        // view's text colors for CustomTagHandler.
        content = view.findViewById(R.id.content);
        // LinkMovementMethod makes link spans in the content respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        if(!TextUtils.isEmpty(html)){
            content.setText(getClickableHtml(html));
        }

        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        double width = metric.widthPixels; //屏幕宽（像素）
        int height = metric.heightPixels;  //屏幕高（像素）
        //设置pw的宽高
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth((int) (width * 0.75));
        //设置popupwindow的button点击事件
        TextView tv_pop_know = view.findViewById(R.id.tv_youxuan_know);
        tv_pop_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        pw.setContentView(view);

        //设置背景色
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置pw的点击外部消失
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        backgroundAlpha(0.5f);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);

        pw.setOnDismissListener(new popupDismissListener());
    }

    //设置背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it while a popup is open, and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private CharSequence getClickableHtml(String html) {
        // Parses the HTML with no image getter and a CustomTagHandler that receives the content
        // view's colors, which is how tags such as size are rendered.
        Spanned spannedHtml = Html.fromHtml(html, null,
                new CustomTagHandler(TixianDetailActivity.this, content.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);

        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),
                URLSpan.class);
        return clickableHtmlBuilder;
    }
    /**
     * Shared between setNewExplain and getClickableHtml; it always points at the content view of
     * the most recently opened explanation popup.
     */
    private TextView content;

    //popwindow消失监听
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity for every popup that registered this listener, whatever closed
            // it.
            backgroundAlpha(1f);
        }
    }

    /**
     * 提示加载OkhttpDialog
     **/
    private void setLoadintDialog() {
        // A new dialog replaces the field on each submit; PersonOkHttpCommit dismisses whichever
        // one the field holds at response time.
        dialog = new LoadingDialog(this, "正在提交");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Submit-response callback: both paths close the loading dialog, and only a non-null response
     * body goes on to setTixianRunUIThrid.
     */
    class PersonOkHttpCommit implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String message) {

            //调接口关闭加载dialog
            if (dialog != null) {
                dialog.dismiss();
            }
            if (message != null) {
                setTixianRunUIThrid(message);
            }
        }

        @Override
        public void setHttpFailure(String errorUrl, Request request, IOException e) {
            // A network failure only closes the loading dialog; no message is shown and the screen
            // stays open.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    //主线程执行
    public void setTixianRunUIThrid(final String json) {

        // Posts to the UI thread so the dialogs, toasts and activity changes below run on the main
        // thread whatever thread delivered the response.
        TixianDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectJB objectJB = MyFastjson.getInstance().setObjectJson(json);
                String flag = objectJB.getFlag();
                String description = objectJB.getDescription();
                LogUtils.e(TAG, "//提现。。。description:" + description);
                String type = objectJB.getType();
                // Flag "success" opens the success screen with request code 101, reports result
                // code 100 to the caller and closes this one. Type "1" shows a notice dialog, with
                // built-in text when description is empty. Anything else shows the description
                // as a toast dialog.
                if (flag != null && flag.equals("success")) {

                    String account = withdrawMoney;
                    Intent intent = new Intent(TixianDetailActivity.this, TixianSuccessActivity.class);
                    intent.putExtra("description", description);
                    intent.putExtra("title", "个人提现");
                    TixianDetailActivity.this.startActivityForResult(intent, 101);
                    TixianDetailActivity.this.setResult(100);
                    TixianDetailActivity.this.finish();

                } else if (!TextUtils.isEmpty(type) && type.equals("1")) {      //type为1时弹窗提示联系客服

                    if (TextUtils.isEmpty(description)) {
                        description = "身边云提现暂不支持每月个人累计超过98000元以及单笔低于10元的提现，有疑问请联系客服~";
                    }

                    // Both listeners passed in only dismiss the dialog, so either button just
                    // closes it.
                    DialogUtils.setAlertDialog(
                            TixianDetailActivity.this, "温馨提示", description, "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                            , "确定"
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );

                } else {
                    ToastUtils.showDialogToast(TixianDetailActivity.this, description);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Whenever request 101 returns, whatever its result code, this screen reports result 100
        // to its own caller and closes.
        if (requestCode == 101) {
            setResult(100);
            finish();
        }
    }

    /**
     * Alternative popup-based confirmation at 85% of the screen width; for example, 1080 pixels
     * gives 918. It is focusable and ignores outside touches, so only its buttons act on it.
     */
    public void setPopWindow(View view) {
        View inflate = getLayoutInflater().inflate(R.layout.item_custom_textview, null);

        int width = getWindowManager().getDefaultDisplay()
                .getWidth();// 屏幕宽度
        PopupWindow popupWindow = new PopupWindow(inflate);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setWidth((int) (width * 0.85));// 设置窗口的宽高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_title = inflate.findViewById(R.id.item_title);
        TextView tv_message = inflate.findViewById(R.id.item_message);
        TextView tv_cancel = inflate.findViewById(R.id.tv_item_cancel);
        TextView tv_sure = inflate.findViewById(R.id.tv_item_sure);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_sure.setVisibility(View.VISIBLE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //使背景变暗
        backgroundAlpha(0.5f);

        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        } else {
            tv_title.setText("确认现在提现吗？\n(每个月工程师最多只能提现一次)");
        }

        if (!TextUtils.isEmpty(tipText)) {
            tv_message.setText(tipText);
        } else {
            tv_message.setText("由于国家个人所得税相关政策调整，当月的提现，平台统一在次月15号为工程师进行转账，如遇国家法定节假日可能顺延，给您带来的不便，敬请谅解。");
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The confirm button starts the same submission as the dialog's positive button but does
        // not dismiss the popup.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setLoadintDialog();
                OkHttpUtils.getInstance().postAsynHttp(new PersonOkHttpCommit(), GlobalConstant.urlSaveTiXianDuiGong, map, TixianDetailActivity.this);
            }
        });
        popupWindow.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Unbind reply for categories "5" and "6". On "success" it sets the global CLOUD_UNTYING flag
     * and reopens ChooseCashActivity as category "1" with isCloudAccount "0", carrying the account
     * and protocol extras, and then finishes.
     */
    private class UntyingLanHaiCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String str = o.toString();
            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                GlobalConstant.CLOUD_UNTYING = true;
                Intent intent = new Intent(TixianDetailActivity.this, ChooseCashActivity.class);
                // Double.parseDouble throws NumberFormatException for a null or non-numeric
                // withdrawMoney, so this step needs a numeric amount.
                Double money = Double.parseDouble(withdrawMoney);
                intent.putExtra("money", money);
                intent.putExtra("userName", userName);
                intent.putExtra("accountNo", accountNo);
                intent.putExtra("bankname", bankname);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("bankId", "" + bankId);
                intent.putExtra("bankTypeId", "" + bankId);
                intent.putExtra("idCard", "" + idCard);
                intent.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                intent.putExtra("withdrawCategory", "1");
                intent.putExtra("isCloudAccount", "0");
                intent.putExtra("jumpType", ""+jumpType);
                intent.putExtra("lanhaiJump",lanhaiJump);
                intent.putExtra("interBankNo",interBankNo);
                intent.putExtra("shenbianCloudJump",shenbianCloudJump);
                intent.putExtra("isLanHaiProtocol", "" + isLanHaiProtocol);
                intent.putExtra("isShenbianCloudProtocol",""+isShenbianCloudProtocol);
                startActivity(intent);
                finish();
            }
            // The server message is shown whether or not the unbind succeeded, so a success can
            // also produce a toast.
            String message = baseBean.getMessage();
            if(!TextUtils.isEmpty(message)){
                ToastUtils.showDialogToast(TixianDetailActivity.this,message);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Unbind reply for the generic cloud account. It logs the raw reply, then follows the same
     * success route and message display as UntyingLanHaiCallBack.
     */
    private class UnyingCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {

            String str = o.toString();
            LogUtils.e(TAG,"//.....解绑 str："+str);
            ToastUtils.dismissLoadingToast();
            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String result = baseBean.getResult();

            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                GlobalConstant.CLOUD_UNTYING = true;
                Intent intent = new Intent(TixianDetailActivity.this, ChooseCashActivity.class);
                Double money = Double.parseDouble(withdrawMoney);
                intent.putExtra("money", money);
                intent.putExtra("userName", userName);
                intent.putExtra("accountNo", accountNo);
                intent.putExtra("bankname", bankname);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("bankId", "" + bankId);
                intent.putExtra("idCard", "" + idCard);
                intent.putExtra("bankTypeId", "" + bankId);
                intent.putExtra("withdrawApplyItemID", withdrawApplyItemID);
                intent.putExtra("withdrawCategory", "1");
                intent.putExtra("isCloudAccount", "0");
                intent.putExtra("jumpType", ""+jumpType);
                intent.putExtra("lanhaiJump",lanhaiJump);
                intent.putExtra("shenbianCloudJump",shenbianCloudJump);
                intent.putExtra("interBankNo",interBankNo);
                intent.putExtra("isLanHaiProtocol", "" + isLanHaiProtocol);
                intent.putExtra("isShenbianCloudProtocol",""+isShenbianCloudProtocol);
                startActivity(intent);
                finish();

            }
            String message = baseBean.getMessage();
            if(!TextUtils.isEmpty(message)){
                ToastUtils.showDialogToast(TixianDetailActivity.this,message);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
