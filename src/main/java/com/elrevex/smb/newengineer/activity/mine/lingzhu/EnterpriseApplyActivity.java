/*
 * Drives a company application form: it loads the applicant's saved company record, shows a
 * one-line summary per section, and submits the whole record once the required parts are filled.
 * initDatas fires two requests at once, one for the record (HttpDataCallBack) and one for the
 * agreement text (AgreeDataCallBack), which fill enterpriseBean and the pmi fields. Most rows open
 * a sub-screen for result, passing the current bean values plus enterpriseId and
 * uciApprovalStatus. onActivityResult then either refetches the whole record (status empty or
 * "11") or patches enterpriseBean from the returned extras. The title-bar submit posts the bean
 * only when preservationEnable passes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.AgreeBean;
import com.elrevex.smb.newengineer.Bean.CodeBean;
import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SkillTagsBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AgreeActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.GroupCodeAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.DuiGongZhangHuInforActivity;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.javabeen.BankBean;
import com.obravan.shenhangengineer.javabeen.RegionBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:企业申请(修改)
 */
public class EnterpriseApplyActivity extends AbsBaseActivity {
    /**
     * Its change listener copies the checked state into agreeFlag, which preservationEnable reads
     * as its first gate.
     */
    private CheckBox checkbox_agree;
    private TextView tv_enterprise_agreement;

    private LinearLayout ll_enterprise_identification;
    private LinearLayout ll_enterprise_number;
    private LinearLayout ll_enterprise_skill;
    private LinearLayout ll_enterprise_area;
    private LinearLayout ll_enterprise_address;
    private LinearLayout ll_enterprise_ticket;
    private LinearLayout ll_enterprise_bank;
    private LinearLayout ll_enterprise_certificate;
    private LinearLayout ll_enterprise_document;
    private LinearLayout ll_enterprise_logo;

    /**
     * Request codes for startActivityForResult; each one is matched by exactly one branch in
     * onActivityResult. They are boxed Integers, but comparing them with the int requestCode
     * unboxes them, so the test is by value.
     */
    private Integer code_identification = 100;// 企业信息
    private Integer code_skillTags = 102;  //    技能领域
    private Integer code_area = 103;  //    服务区域
    private Integer code_address = 104; //工作地址
    private Integer code_invoice = 105;    //    开票信息
    private Integer code_bank = 106;   //  对公账户
    private Integer code_certificate = 107;  //    证件信息
    private Integer code_document = 108;    //文件
    private Integer code_logo = 109;    // 企业logo

    private TextView tv_enterprise_identification;
    private TextView tv_enterprise_number;
    private TextView tv_enterprise_skill;
    private TextView tv_enterprise_area;
    private TextView tv_enterprise_address;
    private TextView tv_enterprise_ticket;
    private TextView tv_enterprise_bank;
    private TextView tv_enterprise_certificate;
    private TextView tv_enterprise_document;
    private TextView tv_enterprise_logo;
    private ImageView iv_enterprise_logo;
    /**
     * Null until the detail request succeeds, then set to the record id or "" when that id is
     * empty; every sub-screen and oneInforHttp receive it.
     */
    private String enterpriseId;// 企业信息的id
    /**
     * Set with enterpriseId and also normalized to "". The value "11" makes the number popup
     * submit at once. It also makes the final submit close all collected screens. An empty or "11"
     * status makes returning sub-screens trigger a full refetch.
     */
    private String uciApprovalStatus;//审核状态
    /**
     * Stays null until HttpDataCallBack parses a successful response. onClick drops row taps while
     * it is null, and preservationEnable reports false.
     */
    private EnterpriseBean enterpriseBean;

    /**
     * Filled by AgreeDataCallBack; only pmiContent and pmiTitle are read later, when the agreement
     * link is tapped.
     */
    private String pmiShowType;
    private String pmiContent;
    private String pmiTitle;

    /**
     * Starts false, so submit is reported invalid until the checkbox is ticked.
     */
    private boolean agreeFlag; // 协议同意标识

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_apply;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registering here lets MyActivityCollector.finishAll in CommitHttpBack close this screen
        // along with the others.
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业申请");
        setTabBackVisible(true);
        // The title bar's right-hand text acts as the submit button; its view id is R.id.preview,
        // handled in onClick. Color o is the state preservationEnable paints on any failing check,
        // so the button starts out looking unavailable.
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));

        checkbox_agree = (CheckBox) findViewById(R.id.checkbox_agree);
        tv_enterprise_agreement = (TextView) findViewById(R.id.tv_enterprise_agreement);
        tv_enterprise_identification = (TextView) findViewById(R.id.tv_enterprise_identification);
        tv_enterprise_number = (TextView) findViewById(R.id.tv_enterprise_number);
        tv_enterprise_skill = (TextView) findViewById(R.id.tv_enterprise_skill);
        tv_enterprise_area = (TextView) findViewById(R.id.tv_enterprise_area);
        tv_enterprise_address = (TextView) findViewById(R.id.tv_enterprise_address);
        tv_enterprise_ticket = (TextView) findViewById(R.id.tv_enterprise_ticket);
        tv_enterprise_bank = (TextView) findViewById(R.id.tv_enterprise_bank);
        tv_enterprise_certificate = (TextView) findViewById(R.id.tv_enterprise_certificate);
        tv_enterprise_document = (TextView) findViewById(R.id.tv_enterprise_document);
        tv_enterprise_logo = (TextView) findViewById(R.id.tv_enterprise_logo);
        iv_enterprise_logo = (ImageView) findViewById(R.id.iv_enterprise_logo);

        ll_enterprise_identification = (LinearLayout) findViewById(R.id.ll_enterprise_identification);
        ll_enterprise_number = (LinearLayout) findViewById(R.id.ll_enterprise_number);
        ll_enterprise_skill = (LinearLayout) findViewById(R.id.ll_enterprise_skill);
        ll_enterprise_area = (LinearLayout) findViewById(R.id.ll_enterprise_area);
        ll_enterprise_address = (LinearLayout) findViewById(R.id.ll_enterprise_address);
        ll_enterprise_ticket = (LinearLayout) findViewById(R.id.ll_enterprise_ticket);
        ll_enterprise_bank = (LinearLayout) findViewById(R.id.ll_enterprise_bank);
        ll_enterprise_certificate = (LinearLayout) findViewById(R.id.ll_enterprise_certificate);
        ll_enterprise_document = (LinearLayout) findViewById(R.id.ll_enterprise_document);
        ll_enterprise_logo = (LinearLayout) findViewById(R.id.ll_enterprise_logo);

        // Both branches re-run preservationEnable, so the submit color follows the checkbox
        // immediately.
        checkbox_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.MyAllLogE("选中了");
                    agreeFlag = true;
                    preservationEnable();
                } else {
                    LogUtils.MyAllLogE("未选中");
                    agreeFlag = false;
                    preservationEnable();
                }
            }
        });

        //企业信息点击事件
        ll_enterprise_identification.setOnClickListener(this);
        // Every registered row is routed to this activity's onClick, where the switch on view id
        // picks the action.
        ll_enterprise_number.setOnClickListener(this);
        ll_enterprise_skill.setOnClickListener(this);
        ll_enterprise_area.setOnClickListener(this);
        ll_enterprise_address.setOnClickListener(this);
        ll_enterprise_ticket.setOnClickListener(this);
        ll_enterprise_bank.setOnClickListener(this);
        ll_enterprise_certificate.setOnClickListener(this);
        ll_enterprise_document.setOnClickListener(this);
        ll_enterprise_logo.setOnClickListener(this);

        // The agreement link is one of the two ids onClick lets through before the record has
        // loaded.
        tv_enterprise_agreement.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The two requests run independently and may answer in either order; nothing here waits
        // for one before the other.
        getHttpData();
        getAgreeData();
    }

    private void getHttpData() {
        OkHttpUtils okHttpUtil = OkHttpUtils.getInstance(this);
        // The record is looked up by the user id stored under Global.USER_ID; the request carries
        // no other parameter.
        String userid = ShareUtils.getString(EnterpriseApplyActivity.this, Global.USER_ID, null);
        String url = "https://portal.example/supplier/ruUnregisteredCompanyInfo/detail?rbEngineerInfoId="+userid;
        // The loading indicator is dismissed by HttpDataCallBack on both success and failure. This
        // method is also re-entered from onActivityResult for refetches.
        ToastUtils.showLoading(this);
        okHttpUtil.get(url, new HttpDataCallBack(),true);
    }

    //获取协议数据
    private void getAgreeData() {
        OkHttpUtils okHttpUtil = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        // The same code is written into the bean as agreementCode just before the full submit, so
        // the shown agreement and the submitted one match.
        params.put("code", "COMPANY_SERVICE");
        String url = "https://portal.example/supplier/rgProtocolMissiveInfo/findByCode";
        okHttpUtil.get(url, params, new AgreeDataCallBack(),true);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class handles its own title-bar views first; this switch then handles the rows,
        // the agreement link and submit.
        super.onClick(v);
        // Before the detail has loaded, only the agreement link and submit get through. Submit is
        // then still refused, because preservationEnable fails on the null bean.
        if (enterpriseBean == null && v.getId() != R.id.tv_enterprise_agreement && v.getId() != R.id.preview) {
            return;
        }
        Bundle bundle;
        switch (v.getId()) {
            //企业信息的点击事件
            case R.id.ll_enterprise_identification:
                //企业名称
                String uciName = enterpriseBean.getUciName();
                //是否法人
                String uciLegalPersonFlag = enterpriseBean.getUciLegalPersonFlag();
                // The identification screen is opened in "add" mode with the current name,
                // legal-person flag and attachments; the result comes back under
                // code_identification.
                List<FileBean> attachmentList = enterpriseBean.getAttachmentList();

                bundle = new Bundle();
                bundle.putString("type", "add");
                bundle.putString("uciName", uciName);
                bundle.putString("uciApprovalStatus", uciApprovalStatus);
                bundle.putString("uciLegalPersonFlag", uciLegalPersonFlag);
                bundle.putSerializable("attachmentList", (Serializable) attachmentList);
                bundle.putString("enterpriseId", enterpriseId);
                goToForResult(this, EnterpriseRealActivity.class, code_identification, bundle);
                break;
            //技术人员数量
            case R.id.ll_enterprise_number:
                // The head-count options are fetched from the server on every tap; the popup opens
                // only when CodeDataCallBack gets a list.
                getCardData();
                break;
            //企业技能领域
            case R.id.ll_enterprise_skill:
                Intent skillIntent = new Intent(this, SkillTagsActivity.class);
                // The skill list is attached only when present, so the skill screen must handle a
                // missing extra.
                List<SkillTagsBean> list = enterpriseBean.getSkillInfoList();
                if (list != null) {
                    skillIntent.putExtra("skillInfoList", (Serializable) list);
                }
                skillIntent.putExtra("enterpriseId", enterpriseId);
                skillIntent.putExtra("uciApprovalStatus", uciApprovalStatus);
                startActivityForResult(skillIntent, code_skillTags);
                break;
            //企业区域
            case R.id.ll_enterprise_area:
                // The region list is passed even when null; putSerializable accepts a null value.
                List<RegionBean> serviceZoneList = enterpriseBean.getServiceZoneList();
                bundle = new Bundle();
                bundle.putString("enterpriseId", enterpriseId);
                bundle.putString("uciApprovalStatus", uciApprovalStatus);
                bundle.putSerializable("serviceZoneList", (Serializable) serviceZoneList);
                goToForResult(this, RegionOnlySelectActivity.class, code_area, bundle);
                break;
            //工作地点
            case R.id.ll_enterprise_address:
                //定位地址
                String uciOfficeAddressLocation = enterpriseBean.getUciOfficeAddressLocation();
                //详细地址
                String uciOfficeAddress = enterpriseBean.getUciOfficeAddress();

                bundle = new Bundle();
                bundle.putString("enterpriseId", enterpriseId);
                bundle.putString("uciOfficeAddressLocation", uciOfficeAddressLocation);
                bundle.putString("uciOfficeAddress", uciOfficeAddress);
                bundle.putString("uciApprovalStatus", uciApprovalStatus);
                goToForResult(this, WorkAddressActivity.class, code_address, bundle);
                break;
            //开票信息
            case R.id.ll_enterprise_ticket:
                Intent ticInfoIntent = new Intent(this, TicketInforActivity.class);
                // Codes, not display names, are sent out; the invoice screen hands back a display
                // name separately for the row label.
                String uciInvoiceType = enterpriseBean.getUciInvoiceType();
                String uciInvoiceTaxRate = enterpriseBean.getUciInvoiceTaxRate();

                ticInfoIntent.putExtra("uciInvoiceType", uciInvoiceType);
                ticInfoIntent.putExtra("uciInvoiceTaxRate", uciInvoiceTaxRate);
                ticInfoIntent.putExtra("enterpriseId", enterpriseId);
                ticInfoIntent.putExtra("uciApprovalStatus", uciApprovalStatus);

                startActivityForResult(ticInfoIntent, code_invoice);
                break;
            //对公账户
            case R.id.ll_enterprise_bank:
                // The bank bean goes out as one extra. onActivityResult reads the edited account
                // back with getSerializableExtra under a different key, rbBankAccount.
                BankBean bankBean = enterpriseBean.getRbBankAccount();
                Intent bankIntent = new Intent(this, DuiGongZhangHuInforActivity.class);
                // Marks the caller, so the bank screen can tell this flow apart from others that
                // open it.
                bankIntent.putExtra("from", "enterprise");//企业申请进入
                bankIntent.putExtra("enterpriseId", enterpriseId);
                bankIntent.putExtra("uciApprovalStatus", uciApprovalStatus);
                bankIntent.putExtra("bankBean", bankBean);
                startActivityForResult(bankIntent, code_bank);
                break;
            //介绍文件
            case R.id.ll_enterprise_document:
                //介绍及附件列表
                String uciIntroduction = enterpriseBean.getUciIntroduction();
                // The introduction text and the attachment list go out together, and the result
                // branch updates both.
                List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
                Intent docuIntent = new Intent(this, IntroDocumentActivity.class);
                docuIntent.putExtra("enterpriseId", enterpriseId);
                docuIntent.putExtra("uciIntroduction", uciIntroduction);
                docuIntent.putExtra("uciApprovalStatus", uciApprovalStatus);
                docuIntent.putExtra("companyAttachmentList", (Serializable) companyAttachmentList);
                startActivityForResult(docuIntent, code_document);

                break;
            case R.id.ll_enterprise_logo:
                // The current logo attachment, which may be null, is handed to the logo screen.
                FileBean fileBean = enterpriseBean.getCompanyLogoAttachment();
                Intent logoIntent = new Intent(this, LogoActivity.class);
                logoIntent.putExtra("enterpriseId", enterpriseId);
                logoIntent.putExtra("uciApprovalStatus", uciApprovalStatus);
                logoIntent.putExtra("companyLogoAttachment", fileBean);
                startActivityForResult(logoIntent, code_logo);

                break;

            //协议内容
            case R.id.tv_enterprise_agreement:
                // If AgreeDataCallBack has not yet answered, or failed, the title and content
                // extras are null.
                bundle = new Bundle();
                bundle.putString("pmiContent", pmiContent);
                bundle.putString("pmiTitle", pmiTitle);
                goTo(this, AgreeActivity.class, bundle);
                break;

            //保存
            case R.id.preview:
                // The rules are re-checked at tap time rather than trusting the button color, so
                // an invalid form is never posted.
                if (preservationEnable()) {
                    setCommitHttp();
                }
                break;
        }

    }


    /**
     * 保存是否有效
     */
    private boolean preservationEnable() {
        // Serves both as the submit gate and as the painter of the submit color; it is called on
        // checkbox changes, after a detail load and on submit.
        LogUtils.MyAllLogE("//..时刻监听变化");

        // Checks run in order and the first failure paints color o and returns false. Invoice,
        // bank, introduction and logo are not checked, so they may be empty at submit.
        if (!agreeFlag) {//是否同意协议
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        //详情数据尚未加载
        if (enterpriseBean == null) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        //企业名称
        if (TextUtils.isEmpty(enterpriseBean.getUciName())) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        //企业人数
        if (TextUtils.isEmpty(enterpriseBean.getUciTechnicianCountName())){
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        //技能标签
        if (TextUtils.isEmpty(enterpriseBean.getDomainName())) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        //服务区域
        if (TextUtils.isEmpty(enterpriseBean.getServiceZoneName())){
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
        //地址
        if (TextUtils.isEmpty(enterpriseBean.getUciOfficeAddressLocation())){
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }

        // Example: checkbox ticked and name, head count, skill, region and location all non-empty
        // gives color m and true. An empty region alone gives o and false.
        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        return true;
    }

    /**
     * 获取人数
     */
    private void getCardData() {
        // The group code selects the head-count option list; the reply is handled by
        // CodeDataCallBack.
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        String cardUrl = "https://portal.example/supplier/rgDictionaryItem/findByGroupCode?groupCode=TECHNICIAN_COUNT";
        ToastUtils.showLoading(this);
        instance.get(cardUrl, new CodeDataCallBack(), true);
    }

    /**
     * 技术人员数量下拉框
     */
    public void setCardTypePopWindow(final List<CodeBean> codeBeanList) {
        // Builds a focusable drop-down listing the head-count options under the number row.
        View view = InflateUtils.inflate(R.layout.pop_listview_card, null, false);
        // The focusable flag lets the popup take touches and close on an outside tap, which fires
        // the dismiss listener.
        final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView listView = (ListView) view.findViewById(R.id.pop_listview);

        //设置展示文字的适配器
        listView.setAdapter(new GroupCodeAdapter(this, codeBeanList));

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes codeBeanList, the same list handed to the adapter, so the
                // tapped row and the chosen bean line up.
                CodeBean codeBean = codeBeanList.get(position);
                String diName = codeBean.getDiName();
                String diCode = codeBean.getDiCode();
                LogUtils.MyALLLogE("//..点击：diName" + diName);

                // The row label changes right away, before any server reply.
                tv_enterprise_number.setText(diName);
                // With status "11" the choice is submitted alone via oneInforHttp, and the bean is
                // left unchanged. Any other status only stores code and name in the bean for the
                // full submit.
                if (uciApprovalStatus.equals("11")) {
                    oneInforHttp(diCode);
                } else {
                    enterpriseBean.setUciTechnicianCount(diCode);
                    enterpriseBean.setUciTechnicianCountName(diName);
                }

                popwin.dismiss();
            }
        });

        // A background drawable is set together with a focusable popup so outside taps close it.
        // The window is dimmed to half alpha until dismissal.
        popwin.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        backgroundAlpha(0.5f);
        int[] ints = DensityUtil.getMyWindowDisplay(this);
        int witdow = ints[0];
        int wHeight = ints[1];

        // Anchored under the number label, shifted 10 pixels down.
        popwin.showAsDropDown(tv_enterprise_number, 0, 10, Gravity.CENTER);

        // Dismissal, by item tap or outside tap, runs popupDismissListener, which undoes the 0.5
        // dimming.
        popwin.setOnDismissListener(new popupDismissListener());

    }

    //popupWIndow的dismiss监听
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full window alpha set to 0.5 when the popup opened.
            backgroundAlpha(1.0f);
        }
    }

    //获取详情数据
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        /**
         * Parses the detail response into enterpriseBean, normalizes id and status, fills every
         * summary row and re-evaluates submit.
         */
        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = result.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + jsonStr);
            // The reply is an envelope with success, msg and a data string; data is parsed a
            // second time as the company record.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                enterpriseBean = FastJsonUtils.jsonToClass(data, EnterpriseBean.class);
                // Empty id and status become "", so later equals checks and extras see a string.
                enterpriseId = enterpriseBean.getId();
                if (TextUtils.isEmpty(enterpriseId)) {
                    enterpriseId = "";
                }
                uciApprovalStatus = enterpriseBean.getUciApprovalStatus();
                if (TextUtils.isEmpty(uciApprovalStatus)) {
                    uciApprovalStatus = "";
                }

                //企业名称 判断
                if (!TextUtils.isEmpty(enterpriseBean.getUciName())) {
                    // Only non-empty values overwrite a row, so an empty field leaves that row's
                    // current text as it is.
                    tv_enterprise_identification.setText("已上传");
                }
                //公司人数
                String uciTechnicianCountName = enterpriseBean.getUciTechnicianCountName();
                if (!TextUtils.isEmpty(uciTechnicianCountName)) {
                    tv_enterprise_number.setText(uciTechnicianCountName);
                }
                //技能标签
                String domainName = enterpriseBean.getDomainName();
                if (!TextUtils.isEmpty(domainName)){
                    tv_enterprise_skill.setText(domainName);
                }
                //服务区域
                String serviceZoneName = enterpriseBean.getServiceZoneName();
                if (!TextUtils.isEmpty(serviceZoneName)){
                    tv_enterprise_area.setText(serviceZoneName);
                }
                //经营地址
                String uciOfficeAddressLocation = enterpriseBean.getUciOfficeAddressLocation();
                String uciOfficeAddress = enterpriseBean.getUciOfficeAddress();
                // Location and detail address are joined with no separator. Example: location "A"
                // and detail "B" show "AB"; a missing location shows just "B".
                if (TextUtils.isEmpty(uciOfficeAddressLocation)) uciOfficeAddressLocation = "";
                String detailAddress = uciOfficeAddressLocation;
                if (!TextUtils.isEmpty(uciOfficeAddress)) detailAddress += uciOfficeAddress;
                tv_enterprise_address.setText(detailAddress);
                //开票信息
                String uciInvoiceTypeName = enterpriseBean.getUciInvoiceTypeName();
                String uciInvoiceTaxRateName = enterpriseBean.getUciInvoiceTaxRateName();
                // Type name and tax-rate name are concatenated, with empty parts turned to "" so
                // the text never shows "null".
                if (TextUtils.isEmpty(uciInvoiceTypeName)) uciInvoiceTypeName = "";
                if (TextUtils.isEmpty(uciInvoiceTaxRateName)) uciInvoiceTaxRateName = "";
                tv_enterprise_ticket.setText(uciInvoiceTypeName + uciInvoiceTaxRateName);
                //对公账户
                BankBean bankBean = enterpriseBean.getRbBankAccount();
                LogUtils.MyAllLogE("bankBean:"+bankBean);
                if (bankBean != null) {
                    String baBranchBankName = bankBean.getBaBranchBankName();
                    String baBankAccount = bankBean.getBaBankAccount();
                    if (TextUtils.isEmpty(baBranchBankName)) baBranchBankName = "";
                    String bankName = baBranchBankName;
                    // The account goes on a second line through an HTML break that Html.fromHtml
                    // renders. Example: branch "X" and account "123" show "X" over "123". A
                    // missing account shows the branch alone.
                    if (!TextUtils.isEmpty(baBankAccount)) bankName += "<br/>" + baBankAccount;
                    tv_enterprise_bank.setText(Html.fromHtml(bankName));
                }
                //介绍文件
                String uciIntroduction = enterpriseBean.getUciIntroduction();
                List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
                // The introduction text takes precedence. Without it, the row shows the uploaded
                // label when at least one attachment exists, and is cleared otherwise.
                if (!TextUtils.isEmpty(uciIntroduction)){
                    tv_enterprise_document.setText(uciIntroduction);
                }else{
                    if (companyAttachmentList != null && companyAttachmentList.size() > 0) {
                        tv_enterprise_document.setText("已上传");
                    }else{
                        tv_enterprise_document.setText("");
                    }
                }
                //公司logo
                FileBean companyLogoAttachment = enterpriseBean.getCompanyLogoAttachment();
                if (companyLogoAttachment != null){
                    String caFileUrl = companyLogoAttachment.getCaFileUrl();
                    if (!TextUtils.isEmpty(caFileUrl)){
                        // The logo is loaded only when the attachment has a non-empty URL;
                        // otherwise the image view keeps its current content.
                        Glide.with(EnterpriseApplyActivity.this).load(caFileUrl).into(iv_enterprise_logo);
                    }
                }


                //添加完成之后检测保存是否有效
                preservationEnable();
            } else {
                // On a failed envelope the server message is shown and enterpriseBean keeps its
                // previous value.
                ToastUtils.showDialogToast(EnterpriseApplyActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // Network failure only hides the loading indicator; the form stays in its previous
            // state.
            ToastUtils.dismissLoadingToast();
        }
    }


    //单项信息提交
    private void oneInforHttp(String diCode) {
        // Sends only the chosen head-count code for the existing record id, tagged with
        // interfaceCategory "2". It is used only while the status is "11".
        OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("uciTechnicianCount", diCode);//技术人员数量
        params.put("interfaceCategory", "2");
        params.put("id", enterpriseId);

        String url = "https://portal.example/supplier/ruUnregisteredCompanyInfo/otherInfo/submit";
        ToastUtils.showLoading(this);
        okhttp.postTokenType(url, params, new OtherHttpCallBack());
    }


    private class OtherHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object result) {
            // A successful single-field submit is silent; a message is shown only when the server
            // reports failure with non-empty text.
            ToastUtils.dismissLoadingToast();
            String jsonStr = result.toString();
            LogUtils.MyAllLogE("///提交单项信息" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (!success && !TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(EnterpriseApplyActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 提交信息
     */
    private void setCommitHttp() {
        // The loading toast is closed in CommitHttpBack on both outcomes.
        ToastUtils.showLoadingToast(this);

        OkHttpUtils okhttp = OkHttpUtils.getInstance(this);
        // These three fields are written into the shared bean itself, so they stay set if submit
        // fails and is retried.
        enterpriseBean.setReadAgreement(true);
        enterpriseBean.setAgreementCode("COMPANY_SERVICE");
        enterpriseBean.setUciRegisterSource("22");

        // Serializes the whole bean as one JSON object, so every field edited locally through
        // onActivityResult is sent in this single request.
        String json = JSONArray.toJSONString(enterpriseBean);
        LogUtils.MyAllLogE("jsonString:"+json);
        String url = "https://portal.example/supplier/ruUnregisteredCompanyInfo/full/submit";
        okhttp.postTokenType(url, json, new CommitHttpBack());
    }

    private class CommitHttpBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            // After success with status "11", every collected activity is closed and the company
            // info screen opens. Any other status returns RESULT_OK with a change extra to the
            // caller.
            ToastUtils.dismissLoadingToast();
            String jsonStr = result.toString();
            LogUtils.MyAllLogE("提交的数据" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                // The isEmpty test comes first, so an empty status goes to the result branch.
                if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("11")) {
                    goTo(EnterpriseApplyActivity.this, EnterpriseInforActivity.class);
                    MyActivityCollector.finishAll();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("change", "change");
                    setResult(RESULT_OK, intent);
                }

                // Runs for both success branches; on failure the screen stays open for correction.
                finish();
            }
            // The server message is shown whenever present, on success and on failure.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(EnterpriseApplyActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block below pairs with one request code and acts only on RESULT_OK. With status
        // empty or "11" it refetches the whole record. Otherwise it copies the returned extras
        // into enterpriseBean, which goes to the server only on full submit.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.MyAllLogE("onActivityResult...uciApprovalStatus:" + uciApprovalStatus);
        //企业信息界面
        if (requestCode == code_identification && resultCode == RESULT_OK) {
            tv_enterprise_identification.setText("已上传");
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {

                // In the patch branch the result Intent must carry these extras, since data is
                // read without a null check.
                String uciName = data.getStringExtra("uciName");
                String uciLegalPersonFlag = data.getStringExtra("uciLegalPersonFlag");
                List<FileBean> attachmentList = (List<FileBean>) data.getSerializableExtra("attachmentList");

                enterpriseBean.setUciName(uciName);
                enterpriseBean.setUciLegalPersonFlag(uciLegalPersonFlag);
                enterpriseBean.setAttachmentList(attachmentList);
            }
        }

        //技能标签
        if (requestCode == code_skillTags && resultCode == RESULT_OK) {
            // The skill row label changes only for a non-empty domain name, and the list only when
            // present, so partial results keep the old values.
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {
                String domainName = data.getStringExtra("domainName");
                List<SkillTagsBean> skillInfoList = (List<SkillTagsBean>) data.getSerializableExtra("skillInfoList");
                if (!TextUtils.isEmpty(domainName)) {
                    tv_enterprise_skill.setText(domainName);
                }

                if (skillInfoList != null) {
                    enterpriseBean.setSkillInfoList(skillInfoList);
                }
            }
        }

        //服务区域
        if (requestCode == code_area && resultCode == RESULT_OK) {
            // The region label is set from the returned text in both branches. The test is the
            // inverse of the others, but the routing matches: a non-empty status other than "11"
            // patches, anything else refetches.
            String areaStr = data.getStringExtra("area");
            List<RegionBean> serviceZoneList = (List<RegionBean>) data.getSerializableExtra("serviceZoneList");
            tv_enterprise_area.setText(areaStr);
            if (!TextUtils.isEmpty(uciApprovalStatus) && !uciApprovalStatus.equals("11")) {
                if (serviceZoneList != null) {
                    enterpriseBean.setServiceZoneList(serviceZoneList);
                }
            } else {
                getHttpData();
            }
        }
        //工作地址
        if (requestCode == code_address && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {
                // The label shows location plus detail with no separator, and is updated only when
                // the location is present.
                String uciOfficeAddressLocation = data.getStringExtra("uciOfficeAddressLocation");
                String uciOfficeAddress = data.getStringExtra("uciOfficeAddress");
                if (!TextUtils.isEmpty(uciOfficeAddressLocation)) {
                    tv_enterprise_address.setText(uciOfficeAddressLocation + uciOfficeAddress);
                    enterpriseBean.setUciOfficeAddressLocation(uciOfficeAddressLocation);
                }
                if (!TextUtils.isEmpty(uciOfficeAddress)) {
                    enterpriseBean.setUciOfficeAddress(uciOfficeAddress);
                }
            }
        }
        //开票信息
        if (requestCode == code_invoice && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {
                // Type and tax-rate codes are stored only when a type name came back; the label
                // then shows just the type name.
                String uciInvoiceTypeName = data.getStringExtra("uciInvoiceTypeName");
                String uciInvoiceType = data.getStringExtra("uciInvoiceType");
                String uciInvoiceTaxRate = data.getStringExtra("uciInvoiceTaxRate");
                if (!TextUtils.isEmpty(uciInvoiceTypeName)) {
                    tv_enterprise_ticket.setText(uciInvoiceTypeName);
                    enterpriseBean.setUciInvoiceType(uciInvoiceType);//发票类型
                    enterpriseBean.setUciInvoiceTaxRate(uciInvoiceTaxRate);//发票税率
                }
            }
        }
        //对公账户
        if (requestCode == code_bank && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {
                // The two parts are concatenated with no line break, unlike the two-line label
                // built after a detail load.
                String baBankName = data.getStringExtra("baBankName");
                String baBankAccount = data.getStringExtra("baBankAccount");
                tv_enterprise_bank.setText(baBankName + baBankAccount);
                BankBean rbBankAccount = (BankBean) data.getSerializableExtra("rbBankAccount");
                enterpriseBean.setRbBankAccount(rbBankAccount);
            }
        }

        //介绍文件
        if (requestCode == code_document && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {
                // Attachments are handled first and the introduction second, so a non-empty
                // introduction wins the label. Example: two files and introduction "X" show "X".
                // An empty introduction stores "" and leaves the attachment-based label.
                String uciIntroduction = data.getStringExtra("uciIntroduction");
                List<FileBean> companyAttachmentList = (List<FileBean>) data.getSerializableExtra("companyAttachmentList");
                if (!(companyAttachmentList == null)) {
                    enterpriseBean.setCompanyAttachmentList(companyAttachmentList);
                    if (companyAttachmentList.size() > 0) {
                        tv_enterprise_document.setText("已上传");
                    } else {
                        tv_enterprise_document.setText("");
                    }
                }

                if (!TextUtils.isEmpty(uciIntroduction)) {
                    enterpriseBean.setUciIntroduction(uciIntroduction);
                    tv_enterprise_document.setText(uciIntroduction);
                } else {
                    enterpriseBean.setUciIntroduction("");
                }
            }

        }

        //公司logo
        if (requestCode == code_logo && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(uciApprovalStatus)
                    || uciApprovalStatus.equals("11")) {
                getHttpData(); //全部提交的时候重新获取
            } else {
                // Only the bean is updated here; the logo image on this screen is not reloaded
                // until the next detail fetch.
                FileBean companyLogoAttachment = (FileBean) data.getSerializableExtra("companyLogoAttachment");
                if (companyLogoAttachment != null) {
                    enterpriseBean.setCompanyLogoAttachment(companyLogoAttachment);
                }
            }
        }
    }


    private class CodeDataCallBack implements FSSCallbackListener<Object> {
        /**
         * Parses the head-count option list and opens the popup only for a successful, non-null
         * list; other outcomes only hide the loading indicator.
         */
        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = result.toString();
            LogUtils.MyAllLogE("///获取列表数据" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String data = supplyBean.getData();
            if (success) {
                //各种列表数据
                List<CodeBean> codeBeens = FastJsonUtils.jsonToList(data, CodeBean.class);

                if (codeBeens != null) {
                    setCardTypePopWindow(codeBeens);
                }
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            LogUtils.MyAllLogE("///人数...onFailure " + errorMessage);
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * 协议数据解析
     */
    private class AgreeDataCallBack implements FSSCallbackListener<Object> {
        /**
         * Stores the agreement title, content and display type for the agreement link; a failed or
         * empty reply leaves them null.
         */
        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = result.toString();
            LogUtils.MyAllLogE("协议动态获取数据：" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean succes = supplyBean.isSuccess();
            String data = supplyBean.getData();
            String msg = supplyBean.getMsg();
            if (succes) {
                //协议内容
                AgreeBean agreeBean = FastJsonUtils.jsonToClass(data, AgreeBean.class);
                if (agreeBean != null) {
                    pmiShowType = agreeBean.getPmiShowType();
                    pmiContent = agreeBean.getPmiContent();
                    pmiTitle = agreeBean.getPmiTitle();
                }
            }

        }

        @Override
        public void onFailure(String errorMessage) {
            // The failure is only logged; the agreement screen then opens with null extras.
            LogUtils.MyAllLogE("协议动态获取数据onFailure：" + errorMessage);
            ToastUtils.dismissLoadingToast();
        }
    }

}
