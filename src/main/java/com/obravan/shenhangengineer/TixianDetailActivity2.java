/*
 * Shows the details of one withdrawal record and lets the engineer confirm a pending withdrawal.
 * initView reads the record id and options from the intent extras and starts a paged GET request.
 * Its callback stores the parsed PersonageWithdrawJB in inoutcomeJBs, fills the totals and two
 * order lists, and shows the personal or corporate account section based on withdrawCategory.
 * Pull-to-refresh resets pageIndex to 0 and load-more advances it, and a failed load steps it
 * back. The stored inoutcomeJBs decides which tax page the tax amount opens and supplies the
 * confirm dialog's texts. A successful submission opens TixianSuccessActivity for request 101,
 * after which this screen returns result 100 and closes.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.adapter.PersonageWithdrawAdapter;
import com.obravan.shenhangengineer.adapter.PersonageWithdrawAdapter2;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.obravan.shenhangengineer.javabeen.PersonageWithdrawJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.CustomTagHandler;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TixianDetailActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * One parser shared by all instances; it turns the response "body" string into a
     * PersonageWithdrawJB.
     */
    private static MyFastjson fastjson = new MyFastjson();
    private ImageView fanhui;
    private TextView title;
    private TextView all_price;
    private TextView geren_price;
    private TextView fact_pricetv;
    private TextView tv_dingdan;
    private TextView tv_notax;
    private TextView tv_notax2;
    private Button baomingzhong;
    private RecyclerView new_order_recycler;
    private RecyclerView old_order_recycler;
    private PersonageWithdrawAdapter adapter1;
    private PersonageWithdrawAdapter2 adapter2;
    /**
     * Zero-based page sent as the "page" query parameter. At 0 a successful response replaces
     * allOrderlist, and above 0 it appends. onFailure steps it back so the failed page is asked
     * for again.
     */
    private Integer pageIndex = 0;
    private String epWastebookId;
    private HashMap<String, Object> map;
    private LoadingDialog dialog;
    private String withdrawMoney;
    private TextView content;
    /**
     * Filled from getApplyTitle and getApplyContent on each successful load. The confirm dialog
     * falls back to built-in texts when tipText is empty.
     */
    private String titleText;
    private String tipText;
    /**
     * Grows across pages and is the same list object handed to adapter1. It is changed in place
     * with clear and addAll and never reassigned, so notifyDataSetChanged sees the new rows.
     */
    private List<PersonageWithdrawJB.QoOrderInfo> allOrderlist = new ArrayList<>();
    private ShadowView rl_baomingzhong;
    private static String TAG="TixianDetailActivity";
    private String from;
    /**
     * This is static, so all instances share it. It is cleared when the owning instance is destroyed.
     */
    public static RefreshLayout mPtrLayout;
    /**
     * Latest parsed response. It stays null until a load succeeds, and it is replaced by each
     * later successful load, including with null if parsing yields nothing.
     */
    private PersonageWithdrawJB inoutcomeJBs;
    private TextView tv_with_tax_type;
    private RelativeLayout rl_accpunt_geren;
    private RelativeLayout rl_accpunt_duigong;
    private TextView tv_withDetails_account_geren;
    private TextView tv_withDetails_expressCompany_duigong;
    private TextView tv_withDetails_bankName_duigong;
    private TextView tv_withDetails_time;
    private TextView tv_withDetails_style;
    private TextView tv_withDetails_finish_time;
    private TextView tv_withDetails_invoice;
    private TextView tv_withDetails_express;
    private TextView tv_withDetails_company;
    private RelativeLayout rl_withDetails_invoice;
    private RelativeLayout rl_withDetails_express;
    private RelativeLayout rl_withDetails_company;
    private ImageView iv_withDetails_invoice;
    private ImageView iv_withDetails_express;
    /**
     * Set to true for categories 3, 5 and 6 and to false for 1. Category 2 and other values leave
     * it unchanged.
     */
    private boolean flagCloud=false;//////用来判断是不是云账户流程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_tixian_detail2);
        initView();
    }
        private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        rl_baomingzhong = (ShadowView) findViewById(R.id.rl_baomingzhong);
        all_price = (TextView) findViewById(R.id.all_price);
        geren_price = (TextView)findViewById(R.id.geren_price);
        fact_pricetv = (TextView) findViewById(R.id.fact_pricetv);
        tv_dingdan = (TextView) findViewById(R.id.tv_dingdan);
        title = (TextView) findViewById(R.id.tiian_title);
        tv_notax = (TextView) findViewById(R.id.tv_notax);
        tv_notax2 = (TextView) findViewById(R.id.tv_notax2);
        baomingzhong = (Button) findViewById(R.id.baomingzhong);
        new_order_recycler = (RecyclerView) findViewById(R.id.new_order_recycler);
        old_order_recycler = (RecyclerView) findViewById(R.id.old_order_recycler);
        new_order_recycler.setLayoutManager(new LinearLayoutManager(this));
        old_order_recycler.setLayoutManager(new LinearLayoutManager(this));
        fanhui.setOnClickListener(this);
        geren_price.setOnClickListener(this);
        baomingzhong.setOnClickListener(this);
        // The record id, amount and caller tag all come from the intent extras.
        Bundle bundle = getIntent().getExtras();
        epWastebookId = bundle.getString("epWastebookId");
        withdrawMoney = bundle.getString("withdrawMoney");
        from = bundle.getString("from");
        // The null and empty check comes before equals, so a missing "from" extra does not throw.
        // When the caller is the income/outcome list, the submit button's container is hidden and
        // the title shows the passed date followed by a fixed suffix.
        if(!TextUtils.isEmpty(from)&&from.equals("IncomeOutcome")){
            rl_baomingzhong.setVisibility(View.GONE);
            String date = bundle.getString("date");
            title.setText(date+"提现明细");
        }

            // The request starts before the remaining views are looked up. Its callbacks run later
            // on the main thread, after initView has returned, so the fields assigned below are
            // set by the time the response is handled.
            if (!TextUtils.isEmpty(epWastebookId)) {
                setIncomeDetailsHttp(epWastebookId);
            }

            ////////对公账户

            tv_with_tax_type = (TextView) findViewById(R.id.tv_with_tax_type);
            rl_accpunt_geren = (RelativeLayout) findViewById(R.id.rl_accpunt_geren);
            rl_accpunt_duigong = (RelativeLayout) findViewById(R.id.rl_accpunt_duigong);
            tv_withDetails_account_geren = (TextView) findViewById(R.id.tv_withDetails_account_geren);
            tv_withDetails_expressCompany_duigong = (TextView) findViewById(R.id.tv_withDetails_expressCompany_duigong);
            tv_withDetails_bankName_duigong = (TextView) findViewById(R.id.tv_withDetails_bankName_duigong);
            tv_withDetails_time = (TextView) findViewById(R.id.tv_withDetails_time);
            tv_withDetails_style = (TextView) findViewById(R.id.tv_withDetails_style);
            tv_withDetails_finish_time = (TextView) findViewById(R.id.tv_withDetails_finish_time);
            tv_withDetails_invoice = (TextView) findViewById(R.id.tv_withDetails_invoice);
            iv_withDetails_invoice = (ImageView) findViewById(R.id.iv_withDetails_invoice);
            tv_withDetails_express = (TextView) findViewById(R.id.tv_withDetails_express);
            iv_withDetails_express = (ImageView) findViewById(R.id.iv_withDetails_express);
            tv_withDetails_company = (TextView) findViewById(R.id.tv_withDetails_company);

            rl_withDetails_invoice = (RelativeLayout) findViewById(R.id.rl_withDetails_invoice);
            rl_withDetails_express = (RelativeLayout) findViewById(R.id.rl_withDetails_express);
            rl_withDetails_company = (RelativeLayout) findViewById(R.id.rl_withDetails_company);
            iv_withDetails_invoice.setOnClickListener(this);
            iv_withDetails_express.setOnClickListener(this);

    // Stored in the static field and then used by pullList, so this assignment must come before
    // pullList registers its listeners.
    mPtrLayout=(RefreshLayout) findViewById(R.id.smart_refresh_all_ptr);

    pullList();
    }

    /**
     * 下拉刷新
     */
    private void pullList() {
        // A refresh resets pageIndex to 0, so the next successful response clears allOrderlist
        // before refilling it.
        mPtrLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                if (!TextUtils.isEmpty(epWastebookId)) {
                    setIncomeDetailsHttp(epWastebookId);
                }
            }
        });
        mPtrLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.e(TAG,"//....刷新。。。个人提现");
                // The page is raised before the request is made. onFailure lowers it again when
                // the load fails.
                pageIndex++;
                if (!TextUtils.isEmpty(epWastebookId)) {
                    setIncomeDetailsHttp(epWastebookId);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.reduce_geren_img:
                // The server-provided hint is used when present. Otherwise a built-in explanation
                // is shown, written in markup with a custom size tag that CustomTagHandler
                // interprets.
                if (!TextUtils.isEmpty(inoutcomeJBs.getDeductTaxMoneyHint())) {
                    setNewExplain(inoutcomeJBs.getDeductTaxMoneyHint(), "需扣除个税的金额");
                }else{
                    setNewExplain("<size value='12'>提现订单中需要缴纳个人所得税的订单金额。示例自营订单自2019年2月1日后开始收取个人所得税，2月1日之前的订单工程师不需要缴税，平台已代缴。</size>", "需扣除个税的金额");

                }
                break;
            // Same pattern as above: the server tax hint first, then a built-in explanation as the
            // fallback.
            case R.id.geren_price_img://个人所得税问号
                    if (!TextUtils.isEmpty(inoutcomeJBs.getTaxHint())) {
                    setNewExplain(inoutcomeJBs.getTaxHint(), "个人所得税");
                }else{
                        setNewExplain("<size value='12'>1、国家相关的税法规定，个人偶然所得<font color='#FF404C'>超过800元</font>需要交纳<font color='#FF404C'>16%-25%</font>的税，同时强制要求平台代收代缴。<br/>2、个人偶然所得未超过800元，则无需纳税。</size>", "个人所得税");

                }
                break;
            case R.id.geren_price:
                // Ignores the tap until a load has succeeded, because the link below is built
                // entirely from inoutcomeJBs.
                if (inoutcomeJBs == null) {
                    break;
                }
                String tax = inoutcomeJBs.getTax();
                // A tax that parses to zero or less opens nothing. For example "0.00" gives 0 and
                // returns here, while "12.5" goes on. An empty tax string also goes on.
                if (!TextUtils.isEmpty(tax)&&MyUtils.setStrToDouble(tax) <=0) {
                    return;
                }
                Intent intent = new Intent(this, ShowNoticeDetailActivity.class);
                // The category picks the detail page and the "flag" extra. Category 1 opens the
                // tax-ticket page with flag "30". Categories 3, 5 and 6 open cloud-account pages
                // with flag "32", and category 3 also adds registration data and the app version.
                // Any other value gives flag "" and an empty URL. A null category adds no flag
                // extra and passes an empty URL.
                Integer withdrawCategory = inoutcomeJBs.getWithdrawCategory();
                String str="";
                if (withdrawCategory!=null){
                    if (withdrawCategory==1){
                        str ="https://app.example//tax/taxTicket.html?taxableIncome="+inoutcomeJBs.getDeductTaxMoney() + "&personalTax=" + inoutcomeJBs.getTaxEquation();
                        intent.putExtra("flag", "30");
                    }else if(withdrawCategory==3){
                        // The installed version name is sent as currentVersion, only for category
                        // 3.
                        String versionName = PackageUtils.getVersionName(TixianDetailActivity2.this);
                        LogUtils.e(TAG,"//....版本检测：versionName："+versionName);
                        str ="https://app.example//cloudAccount/subtractAmount.html?cashWithdrawal="+inoutcomeJBs.getAmountMoney()+"&subtractAmount="+inoutcomeJBs.getTaxEquation()
                                +"&isRegister="+inoutcomeJBs.getIsRegister()+"&name="+inoutcomeJBs.getEngineerName()+"&registerTime="+inoutcomeJBs.getRegisterTime()+"&currentVersion="+versionName;
                        intent.putExtra("flag", "32");
                    }else if(withdrawCategory==5){
                        str ="https://app.example/cloudAccount/lanHaiSubAmount.html?cashWithdrawal="+inoutcomeJBs.getAmountMoney()+"&subtractAmount="+inoutcomeJBs.getTaxEquation();
                        intent.putExtra("flag", "32");
                    }else if(withdrawCategory==6){
                        str ="https://app.example/cloudAccount/shenbianyunSubAmount.html?cashWithdrawal="+inoutcomeJBs.getAmountMoney()+"&subtractAmount="+inoutcomeJBs.getTaxEquation();
                        intent.putExtra("flag", "32");
                    }
                    else{
                        intent.putExtra("flag", "");
                    }
                }
                LogUtils.e(TAG,"//....版本检测：str链接："+str);
                // The URL extra is always set, even as an empty string when no category matched.
                intent.putExtra("URL",str);
                startActivity(intent);
                break;
            case R.id.baomingzhong:
                // Confirmation shown before the withdrawal is submitted.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Both the title and the message depend on whether tipText is empty. When it has
                // text, titleText is used as the title.
                if (!TextUtils.isEmpty(tipText)) {
                    builder.setTitle(titleText);
                } else {
                    builder.setTitle("确认现在提现吗？\n(每个月工程师最多只能提现一次)");
                }
                if (!TextUtils.isEmpty(tipText)) {
                    builder.setMessage(tipText);
                } else {
                    builder.setMessage("由于国家个人所得税相关政策调整，当月的提现，平台统一在次月15号为工程师进行转账，如遇国家法定节假日可能顺延，给您带来的不便，敬请谅解。");
                }
                // Not cancelable, so the user has to press one of the two buttons to close it.
                builder.setCancelable(false);
                builder.setPositiveButton("继续提现", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is shown before the post. PersonOkHttpCommit
                        // dismisses it on both success and failure.
                        setLoadintDialog();
                        // Posts the map field to the submit endpoint, with PersonOkHttpCommit
                        // receiving the result.
                        OkHttpUtils.getInstance().postAsynHttp(new PersonOkHttpCommit(), GlobalConstant.urlSaveTiXianDuiGong, map,TixianDetailActivity2.this);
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
            case R.id.iv_withDetails_invoice:
                // Copies the invoice number, trimmed of surrounding spaces, to the clipboard and
                // confirms with a toast.
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb1.setText(tv_withDetails_invoice.getText().toString().trim());
                ToastUtils.showDialogToast(this, "复制成功");
                break;
            case R.id.iv_withDetails_express:
                // Same copy step for the express text row.
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setText(tv_withDetails_express.getText().toString().trim());
                ToastUtils.showDialogToast(this, "复制成功");
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads one page of the record's details and updates every section of the screen from the
     * result. It is called at startup, on refresh and on load-more, each time with the current
     * pageIndex.
     */
    public void setIncomeDetailsHttp(String epWastebookId) {
        // The loading toast is dismissed at the end of both onSuccess and onFailure.
        ToastUtils.showLoadingToast(TixianDetailActivity2.this);
        AsyncHttpClient client = new AsyncHttpClient();
        // Allows up to 60 seconds (60 * 1000 ms) to connect.
        client.setConnectTimeout(60 * 1000);
        String url = GlobalConstant.historyDetails_info + "?epWastebookId=" + epWastebookId+"&page="+pageIndex;
        // The URL is logged before the access token is appended, so the logged line has no token.
        LogUtils.e(TAG, "//....收支明细url;" + url);
        url = url + "&access_token="+ShareUtils.getToken(this);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Stops the refresh and load-more indicators first, so they end even if parsing
                // below throws.
                stopRefresh();
                String result = null;
                try {
                    // Decodes the bytes with the platform default charset.
                    result = new String(bytes);
                    LogUtils.e(TAG, "提现明细 onSuccess：" + result);
                    JSONObject object = new JSONObject(result);
                    String body = object.optString("body");
                    String flag = object.optString("result");
                        // Only a "success" result changes the screen. Any other result leaves it
                        // as it was and just dismisses the loading toast.
                        if (flag.equals("success")) {


                             inoutcomeJBs = fastjson.setJsonPersonageWithdraw(body);
                            if(inoutcomeJBs!=null){

                                titleText=inoutcomeJBs.getApplyTitle();
                                tipText=inoutcomeJBs.getApplyContent();

                                // Each text field is written only when its value is non-empty, so
                                // an empty value keeps the view's previous text.
                                String amountMoney=inoutcomeJBs.getAmountMoney();
                                if(!TextUtils.isEmpty(amountMoney)){
                                    all_price.setText(amountMoney);
                                }
                                String tax=inoutcomeJBs.getTax();
                                if(!TextUtils.isEmpty(tax)){
                                    geren_price.setText(tax);
                                }
                                String taxStr = inoutcomeJBs.getTax();
                                if (!TextUtils.isEmpty(taxStr)) {
                                    // A tax of zero or less is drawn in color a and anything above
                                    // in color l. This matches the rule in onClick that a tax of
                                    // zero or less opens no detail page.
                                    if (MyUtils.setStrToDouble(taxStr) <= 0) {
                                        geren_price.setTextColor(getResources().getColor(R.color.a));
                                    } else {
                                        geren_price.setTextColor(getResources().getColor(R.color.l));
                                    }
                                }
                                String taxEquation=inoutcomeJBs.getTaxEquation();
                                if(!TextUtils.isEmpty(inoutcomeJBs.getReceiptsMoneyEquation())){
                                    fact_pricetv.setText(inoutcomeJBs.getReceiptsMoneyEquation());
                                }
                                if(inoutcomeJBs.getQoOrderList()!=null&&inoutcomeJBs.getQoOrderList().size()>0){
                                    List<PersonageWithdrawJB.QoOrderInfo> newlist=inoutcomeJBs.getQoOrderList();
                                        // Page 0 replaces the rows and later pages append them.
                                        // For example, 10 rows on page 0 followed by 5 on page 1
                                        // gives 15 rows.
                                        if(pageIndex==0){
                                            allOrderlist.clear();
                                            allOrderlist.addAll(newlist);
                                        }else{
                                            allOrderlist.addAll(newlist);
                                        }
                                    // The adapter is created once around allOrderlist. Later pages
                                    // only notify it, because it already holds the same list.
                                    if(adapter1==null){
                                        adapter1=new PersonageWithdrawAdapter(TixianDetailActivity2.this,allOrderlist);
                                        new_order_recycler.setAdapter(adapter1);
                                    }else{
                                        adapter1.notifyDataSetChanged();
                                    }
                                    tv_dingdan.setVisibility(View.VISIBLE);
                                }else{
                                    tv_dingdan.setVisibility(View.GONE);
                                }
                                // This list is not paged. Each response with rows builds a new
                                // adapter over that response's list alone.
                                if(inoutcomeJBs.getNoQoOrderList()!=null&&inoutcomeJBs.getNoQoOrderList().size()>0){
                                List<PersonageWithdrawJB.QoOrderInfo> oldlist=inoutcomeJBs.getNoQoOrderList();
                                    adapter2=new PersonageWithdrawAdapter2(TixianDetailActivity2.this,oldlist);
                                    old_order_recycler.setAdapter(adapter2);
                                    tv_notax.setVisibility(View.VISIBLE);
                                    tv_notax2.setVisibility(View.VISIBLE);
                                }else{
                                    tv_notax.setVisibility(View.GONE);
                                    tv_notax2.setVisibility(View.GONE);
                                }
                                ////////对公账户
                                Integer withdrawCategory = inoutcomeJBs.getWithdrawCategory();
                                // Category 1 shows the personal account row labelled as tax
                                // amount. Category 2 shows the corporate block with the invoice,
                                // express and company rows. Categories 3, 5 and 6 show the
                                // personal row labelled as deducted amount. A null or other value
                                // leaves both sections as the layout defined them.
                                if (withdrawCategory!=null){
                                    if (withdrawCategory == 1) {/////个人提现
                                        tv_with_tax_type.setText("个税金额￥：");
                                        flagCloud=false;
                                        rl_accpunt_geren.setVisibility(View.VISIBLE);
                                        rl_accpunt_duigong.setVisibility(View.GONE);
                                        String bankName = inoutcomeJBs.getBankName();
                                        if (!TextUtils.isEmpty(bankName)) {
                                            tv_withDetails_account_geren.setText(bankName);
                                        }
                                    } else if (withdrawCategory == 2) {/////对公提现
                                        rl_accpunt_geren.setVisibility(View.GONE);
                                        rl_accpunt_duigong.setVisibility(View.VISIBLE);
                                        rl_withDetails_invoice.setVisibility(View.VISIBLE);
                                        rl_withDetails_express.setVisibility(View.VISIBLE);
                                        rl_withDetails_company.setVisibility(View.VISIBLE);
                                        String bankName = inoutcomeJBs.getBankName();
                                        if (!TextUtils.isEmpty(bankName)) {
                                            tv_withDetails_bankName_duigong.setText(bankName);
                                        }
                                        String userName = inoutcomeJBs.getUserName();
                                        if (!TextUtils.isEmpty(userName)) {
                                            tv_withDetails_expressCompany_duigong.setText(userName);
                                        }
                                        String invoiceNo = inoutcomeJBs.getInvoiceNo();
                                        if (!TextUtils.isEmpty(invoiceNo)) {
                                            tv_withDetails_invoice.setText(invoiceNo);
                                        }
                                        String expressCompany = inoutcomeJBs.getExpressCompany();
                                        if (!TextUtils.isEmpty(expressCompany)) {
                                            tv_withDetails_express.setText(expressCompany);
                                        }
                                        String expressCompanyName = inoutcomeJBs.getExpressCompanyName();
                                        if (!TextUtils.isEmpty(expressCompanyName)) {
                                            tv_withDetails_company.setText(expressCompanyName);
                                        }
                                    }else if(withdrawCategory == 3){///////云账户提现
                                        tv_with_tax_type.setText("扣除金额￥：");
                                        flagCloud=true;
                                        rl_accpunt_geren.setVisibility(View.VISIBLE);
                                        rl_accpunt_duigong.setVisibility(View.GONE);
                                        String bankName = inoutcomeJBs.getBankName();
                                        if (!TextUtils.isEmpty(bankName)) {
                                            tv_withDetails_account_geren.setText(bankName);
                                        }
                                    }else if(withdrawCategory == 5){///////云账户提现
                                        tv_with_tax_type.setText("扣除金额￥：");
                                        flagCloud=true;
                                        rl_accpunt_geren.setVisibility(View.VISIBLE);
                                        rl_accpunt_duigong.setVisibility(View.GONE);
                                        String bankName = inoutcomeJBs.getBankName();
                                        if (!TextUtils.isEmpty(bankName)) {
                                            tv_withDetails_account_geren.setText(bankName);
                                        }
                                    }else if(withdrawCategory == 6){///////云账户提现
                                        tv_with_tax_type.setText("扣除金额￥：");
                                        flagCloud=true;
                                        rl_accpunt_geren.setVisibility(View.VISIBLE);
                                        rl_accpunt_duigong.setVisibility(View.GONE);
                                        String bankName = inoutcomeJBs.getBankName();
                                        if (!TextUtils.isEmpty(bankName)) {
                                            tv_withDetails_account_geren.setText(bankName);
                                        }
                                    }
                                }


                                // The time, type and finish time are filled for every category.
                                String withdrawalTime = inoutcomeJBs.getWithdrawalTime();
                                if (!TextUtils.isEmpty(withdrawalTime)) {
                                    tv_withDetails_time.setText(withdrawalTime);
                                }
                                String withdrawalType = inoutcomeJBs.getWithdrawalType();
                                if (!TextUtils.isEmpty(withdrawalType)) {
                                    tv_withDetails_style.setText(withdrawalType);
                                }
                                String payTime = inoutcomeJBs.getPayTime();
                                if (!TextUtils.isEmpty(payTime)) {
                                    tv_withDetails_finish_time.setText(payTime);
                                }

                            }

                        }
                } catch (JSONException e) {
                    // A malformed response only prints the stack trace. The code then still
                    // reaches the dismissal of the loading toast.
                    e.printStackTrace();
                }
                ToastUtils.dismissLoadingToast();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.e(TAG, "提现明细onFailure：");
                // Undoes the increment made by load-more. For example, if page 2 fails the index
                // goes back to 1, so the next load-more asks for page 2 again. At 0 it stays 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                stopRefresh();
                ToastUtils.dismissLoadingToast();
            }
        });
    }
    /**
     * Looks up the layout by id instead of using the static mPtrLayout, so it works on this
     * activity's own view whatever the static field holds.
     */
    private void stopRefresh() {
        RefreshLayout layout = (RefreshLayout) findViewById(R.id.smart_refresh_all_ptr);
        if (layout != null) {
            // finishRefresh is called only while a refresh is running. finishLoadmore is called
            // every time.
            if (layout.isRefreshing()) {
                layout.finishRefresh();
            }
            layout.finishLoadmore();
        }
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only when it still points at this activity's layout, so a
        // reference set by another instance is kept.
        if (mPtrLayout == findViewById(R.id.smart_refresh_all_ptr)) {
            mPtrLayout = null;
        }
        super.onDestroy();
    }

    // 说明提示框
    public void setNewExplain(String mContentStr, String textBox) {
        View contentView = LayoutInflater.from(TixianDetailActivity2.this).inflate(R.layout.popwin_youxuan_newfactprice, null);
        final PopupWindow needPhotopop = new PopupWindow();
        TextView title = (TextView) contentView.findViewById(R.id.title);
        // The content field must be assigned before getClickableHtml, which reads this.content's
        // text colors.
        content = (TextView) contentView.findViewById(R.id.content);
        // LinkMovementMethod makes any link spans in the text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(mContentStr)) {
            content.setText(getClickableHtml(mContentStr));
        }
        if (!TextUtils.isEmpty(textBox)) {
            title.setText(textBox);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Despite its name, this holds the screen width in pixels. The popup takes 75% of it, so
        // 1080 px gives 810 px.
        double density = dm.widthPixels;
        int height = dm.heightPixels;
        needPhotopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth((int) (density * 0.75));
        TextView know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);

        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });
        needPhotopop.setContentView(contentView);

        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        needPhotopop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        // The window is dimmed to half opacity before showing. popupDismissListener restores full
        // opacity however the popup is closed.
        backgroundAlpha(0.5f);
        needPhotopop.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }


    /**
     * Sets the whole activity window's alpha, where 1 means fully opaque. It is used to dim behind
     * the popup and to undo that dimming.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private CharSequence getClickableHtml(String content) {
        // Parses the markup with CustomTagHandler, which receives the content view's colors, and
        // returns the result as a span-keeping builder.
        Spanned spannedHtml = Html.fromHtml(content, null, new CustomTagHandler(this, this.content.getTextColors()));
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        return clickableHtmlBuilder;
    }

    /////////////////////////正在提现提交
    private void setLoadintDialog() {
        // A new dialog is created on each submit and kept in the field, so the HTTP callback can
        // dismiss it.
        dialog = new LoadingDialog(this, "正在提交");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Receives the submit result. It dismisses the loading dialog in both cases and passes only a
     * non-null response on for handling.
     */
    class PersonOkHttpCommit implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String resultJson) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (resultJson != null) {
                setTixianRunUIThrid(resultJson);
            }
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Handles the submit response on the UI thread. A "success" flag opens the success screen with
     * the server description, and any other flag shows that description as a toast.
     */
    public void setTixianRunUIThrid(final String resultJson) {
        TixianDetailActivity2.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObjectJB workMainJB = MyFastjson.getInstance().setObjectJson(resultJson);
                String resultFlag = workMainJB.getFlag();
                String description = workMainJB.getDescription();
                LogUtils.e(TAG, "//提现。。。description:" + description);

                if (resultFlag != null && resultFlag.equals("success")) {
                    Intent intent4 = new Intent(TixianDetailActivity2.this, TixianSuccessActivity.class);
                    intent4.putExtra("description",description);
                    intent4.putExtra("title",  "个人提现");
                    // Request code 101 links this screen to onActivityResult, which closes this
                    // screen once the success screen returns.
                    startActivityForResult(intent4,101);
                } else {
                    ToastUtils.setToastActivity(TixianDetailActivity2.this, description);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from the success screen, whatever its result code, sets result 100 for
            // this screen's caller and then finishes.
            case 101://提现跳转成功页面的，需要finish()
                setResult(100);
                finish();
                break;
        }
    }
}
