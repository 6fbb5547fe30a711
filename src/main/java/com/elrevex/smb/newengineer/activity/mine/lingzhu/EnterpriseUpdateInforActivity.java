/*
 * Loads one company's profile from the server, shows each section as a tappable row, lets the user
 * edit sections in child screens, and submits the whole profile once the agreement box is ticked.
 * initDatas works out the company id and calls getHttpData, whose HttpDataCallBack parses the
 * reply into enterpriseBean, takes the server's id and calls showData to fill the rows. A row tap
 * either starts a child screen for a result or, for headcount, fetches options and shows a popup;
 * onActivityResult writes returned values back into enterpriseBean and the row text.
 * preservationEnable is re-run after changes to recolour the submit text, and a submit tap posts
 * the serialised enterpriseBean, finishing with RESULT_OK on success. enterpriseBean is the shared
 * state: taps other than the agreement link do nothing until it has loaded.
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
import com.elrevex.smb.newengineer.Bean.CodeBean;
import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.RgProtocolMissiveInfo;
import com.elrevex.smb.newengineer.Bean.SkillTagsBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AgreeActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.GroupCodeAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.DuiGongZhangHuInforActivity;
import com.obravan.shenhangengineer.javabeen.BankBean;
import com.obravan.shenhangengineer.javabeen.RegionBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.tencent.android.tpush.XGPushManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseUpdateInforActivity extends AbsBaseActivity{
    /**
     * Profile parsed from the detail reply; stays null until HttpDataCallBack succeeds. The
     * child-screen results handled in onActivityResult are written into it, and setCommitHttp
     * sends it whole, so anything not stored here is never submitted.
     */
    private EnterpriseBean enterpriseBean;

    /**
     * Request codes for the child screens; onActivityResult compares requestCode against these to
     * choose a branch, so the codes in use must stay distinct.
     */
    private Integer codeIdentification = 100;
    private Integer codeSkillTags = 102;
    private Integer codeArea = 103;
    private Integer codeAddress = 104;
    private Integer codeInvoice = 105;
    private Integer codeBank = 106;
    private Integer codeCertificate = 107;
    private Integer codeDocument = 108;
    private Integer codeLogo = 109;

    private Integer cancleEnterprise = 110;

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
     * Row containers registered as click targets in initView; onClick dispatches on their view
     * ids.
     */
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
     * Agreement checkbox; its state is copied into agreeFlag, one of the submit conditions.
     */
    private CheckBox checkbox_agree;

    private TextView tv_enterprise_agreement;

    /** 提交需要的参数 */
    private String pmiTitle;
    /**
     * Agreement body (the title is just above); both are filled by showData only when the detail
     * carries a protocol object, otherwise they stay null and are passed to AgreeActivity as null.
     */
    private String pmiContent;
    /**
     * Company id sent to the detail request and to every child screen; taken from push content or
     * extras, forced to "" when empty, then overwritten with the id from the fetched detail.
     */
    private String enterpriseId;
    /**
     * Mirror of checkbox_agree; preservationEnable refuses submission while it is false.
     */
    private boolean agreeFlag;


    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_updateinfor;
    }

    @Override
    protected void initView() {
        super.initView();
        //向集合中添加实例
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业资料完善");
        // No back arrow; cancel and "提交" texts are shown instead, and a tap on the submit text
        // reaches onClick as R.id.preview.
        setTabBackVisible(false);
        setTabCancelTxt("取消",true);
        setTabPreviewTxt("提交",true);

        // Starts in colour o, the same colour preservationEnable uses for "cannot submit", so the
        // button looks inactive before the detail loads.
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

        // Every row routes to this activity's onClick.
        ll_enterprise_identification.setOnClickListener(this);
        ll_enterprise_number.setOnClickListener(this);
        ll_enterprise_skill.setOnClickListener(this);
        ll_enterprise_area.setOnClickListener(this);
        ll_enterprise_address.setOnClickListener(this);
        ll_enterprise_ticket.setOnClickListener(this);
        ll_enterprise_bank.setOnClickListener(this);
        ll_enterprise_certificate.setOnClickListener(this);
        ll_enterprise_document.setOnClickListener(this);
        ll_enterprise_logo.setOnClickListener(this);

        tv_enterprise_agreement.setOnClickListener(this);

        // Each toggle updates agreeFlag and then re-runs preservationEnable, so the submit colour
        // follows the checkbox at once.
        checkbox_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    LogUtils.MyAllLogE("选中了");
                    agreeFlag = true;
                    preservationEnable();
                }else {
                    LogUtils.MyAllLogE("未选中");
                    agreeFlag = false;
                    preservationEnable();
                }
            }
        });

    }

    /**
     *获取传递的参数和Intent获取的参数
     *
     */
    @Override
    protected void initDatas() {
        LogUtils.MyAllLogE("认证通过后的 EnterpriseUpdateInforActivity onCreate get data uri: " + getIntent().getData());
        //接着通过如下方法获取自定义key-value的内容
        String customContent = XGPushManager.getCustomContentFromIntent(EnterpriseUpdateInforActivity.this,getIntent());
        LogUtils.MyAllLogE("认证通过后的EnterpriseUpdateInforActivity.customContent:"+customContent);

        // 自定义的value，比如可以是json字符串等
        if(!TextUtils.isEmpty(customContent)){
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                enterpriseId = jsonObject.optString("companyId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{//没有推送内容时，从intent的extras中获取
            // Without push content the id comes from the "rbCompanyInfoId" extra, if any extras
            // exist.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                enterpriseId = extras.getString("rbCompanyInfoId");
            }
        }
        // Null is normalised to "" so the URL string concatenation below appends nothing rather
        // than the text "null".
        if (TextUtils.isEmpty(enterpriseId)){
            enterpriseId = "";
        }
        // The detail request is the last step of setup; everything else waits for its callback.
        getHttpData();
    }

    private void getHttpData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // Loading indicator; HttpDataCallBack dismisses it on both success and failure.
        ToastUtils.showLoading(this);
        String url = "https://supplier.example/supplier/rbCompanyInfo/detail?id="+enterpriseId;
        okHttpUtils.get(url,new HttpDataCallBack(),true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every case except the agreement link reads enterpriseBean, so those taps are ignored
        // until the detail has loaded; the submit tap is ignored too.
        if (enterpriseBean == null && v.getId() != R.id.tv_enterprise_agreement) {
            return;
        }
        Bundle bundle;
        switch (v.getId()){
            case R.id.ll_enterprise_identification:
                //身份认证
                String ciName = enterpriseBean.getCiName();
                String ciLegalPersonFlag = enterpriseBean.getCiLegalPersonFlag();
                List<FileBean> attachmentList = enterpriseBean.getAttachmentList();


                bundle = new Bundle();
                // type-->add 代表身份认证拉起的添加页面
                //需要穿的参数:
                bundle.putString("type","add");
                bundle.putString("uciName",ciName);
                // Every child screen started here receives the same fixed status string "300".
                bundle.putString("uciApprovalStatus", "300");
                bundle.putString("uciLegalPersonFlag", ciLegalPersonFlag);
                // The cast requires the list held by the bean to be Serializable at runtime,
                // otherwise a ClassCastException is thrown.
                bundle.putSerializable("attachmentList", (Serializable) attachmentList);
                bundle.putString("enterpriseId",enterpriseId);
                goToForResult(this,EnterpriseRealActivity.class,codeIdentification,bundle);
                break;
            case R.id.ll_enterprise_number:
                //人数
                getCardData();
                break;
            case R.id.ll_enterprise_skill:
                //技能标签
                Intent intent = new Intent(this,SkillTagsActivity.class);
                List<SkillTagsBean> skillInfoList = enterpriseBean.getSkillInfoList();
                // The list extra is added only when present, so the child sees no extra rather
                // than a null one.
                if (skillInfoList != null){
                    intent.putExtra("skillInfoList", (Serializable)skillInfoList);
                }
                intent.putExtra("enterpriseId",enterpriseId);
                intent.putExtra("uciApprovalStatus","300");
                startActivityForResult(intent,codeSkillTags);
                break;
            case R.id.ll_enterprise_area:
                //可服务区域
                List<RegionBean> serviceZoneList = enterpriseBean.getServiceZoneList();

                bundle = new Bundle();
                bundle.putString("enterpriseId",enterpriseId);
                bundle.putString("uciApprovalStatus", "300");
                bundle.putSerializable("serviceZoneList", (Serializable) serviceZoneList);
                // Service area result returns under codeArea with the area text and region list.
                goToForResult(this,RegionOnlySelectActivity.class,codeArea,bundle);

                break;
            case R.id.ll_enterprise_address:
                //办公地址
                String ciOfficeAddressLocation = enterpriseBean.getCiOfficeAddressLocation();
                String ciOfficeAddress = enterpriseBean.getCiOfficeAddress();

                bundle = new Bundle();
                bundle.putString("enterpriseId",enterpriseId);
                bundle.putString("uciOfficeAddressLocation",ciOfficeAddressLocation);
                bundle.putString("uciOfficeAddress", ciOfficeAddress);
                bundle.putString("uciApprovalStatus", "300");

                // Passes the stored location and detail address separately; onActivityResult joins
                // them for display.
                goToForResult(this,WorkAddressActivity.class,codeAddress,bundle);
                break;
            case R.id.ll_enterprise_ticket:
                //票务信息
                String ciAvailableInvoiceType = enterpriseBean.getCiAvailableInvoiceType();
                String ciAvailableInvoiceTaxRate = enterpriseBean.getCiAvailableInvoiceTaxRate();

                intent = new Intent(this, TicketInforActivity.class);
                // Invoice type and rate are sent under "uci" keys but come from the bean's
                // ciAvailable fields.
                intent.putExtra("uciInvoiceType", ciAvailableInvoiceType);
                intent.putExtra("uciInvoiceTaxRate", ciAvailableInvoiceTaxRate);
                intent.putExtra("enterpriseId",enterpriseId);
                intent.putExtra("uciApprovalStatus", "300");
                startActivityForResult(intent,codeInvoice);
                break;
            case R.id.ll_enterprise_bank:
                //对公账户
                BankBean rbBankAccount = enterpriseBean.getRbBankAccount();
                intent = new Intent(this,DuiGongZhangHuInforActivity.class);
                intent.putExtra("from","enterprise");
                intent.putExtra("enterpriseId",enterpriseId);
                intent.putExtra("uciApprovalStatus", "300");
                // The bank bean may be null when the company has no account yet.
                intent.putExtra("bankBean",rbBankAccount);
                startActivityForResult(intent,codeBank);
                break;
            case R.id.ll_enterprise_document:
                //简介文档
                String ciIntroduction = enterpriseBean.getCiIntroduction();
                List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();

                intent = new Intent(this, IntroDocumentActivity.class);
                intent.putExtra("enterpriseId",enterpriseId);
                intent.putExtra("uciIntroduction",ciIntroduction);
                intent.putExtra("uciApprovalStatus", "300");
                // Introduction text and attachment list go out together; the result branch decides
                // which one the row shows.
                intent.putExtra("companyAttachmentList", (Serializable) companyAttachmentList);
                startActivityForResult(intent,codeDocument);
                break;
            case R.id.ll_enterprise_logo:
                //公司LOGO
                FileBean companyLogoAttachment = enterpriseBean.getCompanyLogoAttachment();
                intent = new Intent(this,LogoActivity.class);
                intent.putExtra("enterpriseId",enterpriseId);
                intent.putExtra("uciApprovalStatus", "300");
                // Current logo attachment, possibly null, handed to the logo screen.
                intent.putExtra("companyLogoAttachment",companyLogoAttachment);
                startActivityForResult(intent,codeLogo);
                break;
            case R.id.tv_enterprise_agreement:
                //查看协议
                bundle = new Bundle();
                bundle.putString("pmiContent",pmiContent);
                bundle.putString("pmiTitle",pmiTitle);
                goTo(this, AgreeActivity.class,bundle);
                break;
            case R.id.preview:
                //提交
                //判断是否可以提交
                if (preservationEnable()){
                    setCommitHttp();
                }
                break;
        }
    }

    /**
     * 时刻监听状态,判断,保存是否按钮可用
     * @return
     */
    private boolean preservationEnable() {
        LogUtils.MyAllLogE("//..时刻监听变化");
        if (agreeFlag && enterpriseBean != null){
            //可以提交了
            if (TextUtils.isEmpty(enterpriseBean.getCiLegalPersonFlag())){
                setTabPreviewTxtColor(getResources().getColor(R.color.o));
                return false;
            }
            if (TextUtils.isEmpty(enterpriseBean.getCiTechnicianCount())){
                setTabPreviewTxtColor(getResources().getColor(R.color.o));
                return false;
            }
            if (TextUtils.isEmpty(enterpriseBean.getDomainName())){
                setTabPreviewTxtColor(getResources().getColor(R.color.o));
                return false;
            }
            if (TextUtils.isEmpty(enterpriseBean.getServiceZoneName())){
                setTabPreviewTxtColor(getResources().getColor(R.color.o));
                return false;
            }
            if (TextUtils.isEmpty(enterpriseBean.getCiOfficeAddressLocation())){
                setTabPreviewTxtColor(getResources().getColor(R.color.o));
                return false;
            }
            setTabPreviewTxtColor(getResources().getColor(R.color.m));
            return true;
        }else {
            //无法提交
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }
    }

    /**
     * 请求公司人数列表
     */
    private void getCardData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        String url = "https://supplier.example/supplier/rgDictionaryItem/findByGroupCode?groupCode=TECHNICIAN_COUNT";
        okHttpUtils.get(url,new CodeDataCallBack(),true);
    }

    /**
     * 公司人数的列表数据加载成功的回调
     */
    private class CodeDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String supply = data.toString();
            LogUtils.MyAllLogE("///获取列表数据" + supply);
            // The reply is an envelope whose data field is itself a JSON string, parsed a second
            // time into CodeBean items; when success is false nothing is shown and no message
            // appears.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(supply, SupplyBean.class);
            if (supplyBean.isSuccess()){
                String dataContent = supplyBean.getData();
                List<CodeBean> codeBeanList = FastJsonUtils.jsonToList(dataContent, CodeBean.class);
                // A null list shows no popup, so the tap appears to do nothing.
                if (codeBeanList != null){
                    setCardTypePopWindow(codeBeanList);
                }
            }

        }

        @Override
        public void onFailure(String msg) {
            LogUtils.MyAllLogE("///人数...onFailure " + msg);
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * 公司人数选择的pop
     * @param codeBeanList
     */
    public void setCardTypePopWindow(final List<CodeBean> codeBeanList){
        View menuView = InflateUtils.inflate(R.layout.pop_listview_card,null,false);
        // The last constructor argument makes the popup focusable, so touches outside it or the
        // back key can dismiss it.
        final PopupWindow popwin = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        ListView mListView	= (ListView) menuView.findViewById(R.id.pop_listview);
        GroupCodeAdapter adapter = new GroupCodeAdapter(this,codeBeanList);
        mListView.setAdapter(adapter);
        //获取点击的 item 的name和code
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item's code goes into ciTechnicianCount, the field preservationEnable
                // checks, and its name into ciTechnicianCountName; the row shows the name.
                CodeBean codeBean = codeBeanList.get(position);
                String diName = codeBean.getDiName();
                String diCode = codeBean.getDiCode();
                LogUtils.MyALLLogE("//..点击：diName"+diName);
                tv_enterprise_number.setText(diName);

                enterpriseBean.setCiTechnicianCount(diCode);
                enterpriseBean.setCiTechnicianCountName(diName);
                popwin.dismiss();
            }
        });

        //处理 popWindow 显示内容
        popwin.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        backgroundAlpha(0.5f);

        int[] mWinDisplayWidth = DensityUtil.getMyWindowDisplay(this);
        int popWidth = mWinDisplayWidth[0];
        int popHeight = mWinDisplayWidth[1];
        //显示 PopupWindow
        popwin.showAsDropDown(tv_enterprise_number,0, 10, Gravity.CENTER);
        // 弹窗消失时恢复背景透明度
        popwin.setOnDismissListener(new popupDismissListener());
    }

    //pop界面消失时
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied when the popup was shown.
            backgroundAlpha(1f);
        }
    }
    /**
     * 通过id获取企业详情
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String supply = data.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + supply);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(supply, SupplyBean.class);
            boolean isSuccess = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String dataContent = supplyBean.getData();
            if (isSuccess){
                enterpriseBean = FastJsonUtils.jsonToClass(dataContent, EnterpriseBean.class);
                //可能用的到的enterpriseId
                enterpriseId = enterpriseBean.getId();
                showData();
            }else {
                //dialog 提示
                ToastUtils.showDialogToast(EnterpriseUpdateInforActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String msg) {
            // On failure only the indicator is dismissed; enterpriseBean stays null, so the rows
            // stay inert.
            ToastUtils.dismissLoadingToast();
        }
    }
    /** 展示数据 */
    private void showData(){
        String uciTechnicianCountName = enterpriseBean.getUciTechnicianCountName();
        if (!TextUtils.isEmpty(uciTechnicianCountName)){
            tv_enterprise_number.setText(uciTechnicianCountName);
        }
        String domainName = enterpriseBean.getDomainName();
        if (!TextUtils.isEmpty(domainName)){
            tv_enterprise_skill.setText(domainName);
        }
        String serviceZoneName = enterpriseBean.getServiceZoneName();
        if (!TextUtils.isEmpty(serviceZoneName)){
            tv_enterprise_area.setText(serviceZoneName);
        }
        String ciOfficeAddressLocation = enterpriseBean.getCiOfficeAddressLocation();
        String ciOfficeAddress = enterpriseBean.getCiOfficeAddress();
        // Address text is location followed directly by detail: location "A" with detail "B" gives
        // "AB", only "A" gives "A", and neither gives "".
        ciOfficeAddressLocation = (TextUtils.isEmpty(ciOfficeAddressLocation))?"":ciOfficeAddressLocation;
        ciOfficeAddressLocation = (TextUtils.isEmpty(ciOfficeAddress))?ciOfficeAddressLocation:ciOfficeAddressLocation+ciOfficeAddress;
        tv_enterprise_address.setText(ciOfficeAddressLocation);
        String uciInvoiceTypeName = enterpriseBean.getUciInvoiceTypeName();
        if (!TextUtils.isEmpty(uciInvoiceTypeName)){
            tv_enterprise_ticket.setText(uciInvoiceTypeName);
            tv_enterprise_ticket.setTextColor(getResources().getColor(R.color.a));
        }
        BankBean rbBankAccount = enterpriseBean.getRbBankAccount();
        LogUtils.MyAllLogE("bankBean:"+rbBankAccount);
        if (rbBankAccount != null){
            String baBranchBankName = rbBankAccount.getBaBranchBankName();
            String baBankAccount = rbBankAccount.getBaBankAccount();
            // Branch name and account are joined with an HTML line break and rendered by
            // Html.fromHtml: "X" and "123" show on two lines, and a missing account shows just
            // "X".
            baBranchBankName = (TextUtils.isEmpty(baBranchBankName))?"":baBranchBankName;
            baBranchBankName = (TextUtils.isEmpty(baBankAccount))?baBranchBankName:baBranchBankName+"<br/>"+baBankAccount;
            tv_enterprise_bank.setText(Html.fromHtml(baBranchBankName));
        }

        // Stores the agreement title and content used later by the agreement link.
        RgProtocolMissiveInfo rgProtocolMissiveInfo = enterpriseBean.getRgProtocolMissiveInfo();
        if (rgProtocolMissiveInfo != null){
            pmiContent = rgProtocolMissiveInfo.getPmiContent();
            pmiTitle = rgProtocolMissiveInfo.getPmiTitle();
        }
        //介绍文档
        String uciIntroduction = enterpriseBean.getUciIntroduction();
        String ciIntroduction = enterpriseBean.getCiIntroduction();
        if (!TextUtils.isEmpty(uciIntroduction)){
            tv_enterprise_document.setText(uciIntroduction);
        }

        // This check always overrides the one above: a non-empty ciIntroduction is shown,
        // otherwise the text is cleared even if uciIntroduction was set.
        if (!TextUtils.isEmpty(ciIntroduction)){
            tv_enterprise_document.setText(ciIntroduction);
        }else {
            tv_enterprise_document.setText("");
        }
        List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
        // With no introduction text at all, a non-empty attachment list shows "已上传" instead.
        if (TextUtils.isEmpty(uciIntroduction) && TextUtils.isEmpty(ciIntroduction) && companyAttachmentList != null && companyAttachmentList.size() > 0){
            tv_enterprise_document.setText("已上传");
        }
        //公司logo
        FileBean companyLogoAttachment = enterpriseBean.getCompanyLogoAttachment();
        if (companyLogoAttachment != null){
            String caFileUrl = companyLogoAttachment.getCaFileUrl();
            if (!TextUtils.isEmpty(caFileUrl)){
                // Glide loads the logo only when the attachment has a non-empty URL.
                Glide.with(this).load(caFileUrl).into(iv_enterprise_logo);
            }
        }
    }

    /**
     * 从其他 activity 返回值的回调函数
     *      * 身份认证
     *      * 所属行业
     *      * 可服务区域
     *      * 办公地址
     *      * 票务信息
     *      * 对公账户
     *      * 简介文档
     *      * 公司LOGO
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uciName;
        String uciLegalPersonFlag;
        List<FileBean> attachmentList;
        String domainName;
        List<SkillTagsBean> skillInfoList;
        String area;
        ArrayList<RegionBean> serviceZoneList;
        String uciOfficeAddressLocation;
        String uciOfficeAddress;
        String uciInvoiceType;
        String uciInvoiceTaxRate;
        String uciInvoiceTypeName;
        String baBankName;
        String baBankAccount;
        BankBean rbBankAccount;
        String uciIntroduction;
        List<FileBean> companyAttachmentList;
        FileBean companyLogoAttachment;

        // 身份认证
        if (requestCode == codeIdentification && resultCode == RESULT_OK){
            // Marks the identification row uploaded and stores name, legal-person flag and
            // attachments; the flag is one of the submit conditions.
            tv_enterprise_identification.setText("已上传");

            uciName = data.getStringExtra("uciName");
            uciLegalPersonFlag = data.getStringExtra("uciLegalPersonFlag");
            attachmentList = (List<FileBean>) data.getSerializableExtra("attachmentList");

            enterpriseBean.setCiName(uciName);
            enterpriseBean.setCiLegalPersonFlag(uciLegalPersonFlag);
            enterpriseBean.setAttachmentList(attachmentList);
        }
        //所属行业
        else if (requestCode == codeSkillTags && resultCode == RESULT_OK){
            domainName = data.getStringExtra("domainName");
            skillInfoList = (List<SkillTagsBean>) data.getSerializableExtra("skillInfoList");
            // Domain name and skill list are stored only when returned non-empty or non-null, so
            // an empty result keeps the previous values.
            if (!TextUtils.isEmpty(domainName)){
                tv_enterprise_skill.setText(domainName);
                enterpriseBean.setDomainName(domainName);
            }
            if (skillInfoList != null){
                enterpriseBean.setSkillInfoList(skillInfoList);
            }
        }
        //可服务区域
        else if (requestCode == codeArea && resultCode == RESULT_OK){
            area = data.getStringExtra("area");
            serviceZoneList = (ArrayList<RegionBean>) data.getSerializableExtra("serviceZoneList");

            // Area text and service zone name are set unconditionally, even if the extra is
            // missing; the region list is kept only when non-null.
            tv_enterprise_area.setText(area);
            enterpriseBean.setServiceZoneName(area);
            if (serviceZoneList != null){
                enterpriseBean.setServiceZoneList(serviceZoneList);
            }
        }
        //办公地址
        else if (requestCode == codeAddress && resultCode == RESULT_OK){
            uciOfficeAddressLocation = data.getStringExtra("uciOfficeAddressLocation");
            uciOfficeAddress = data.getStringExtra("uciOfficeAddress");

            // The row text is location plus optional detail, matching showData; the detail is
            // stored only when non-empty, so a blank detail keeps the old one.
            if (!TextUtils.isEmpty(uciOfficeAddressLocation)){
                tv_enterprise_address.setText(uciOfficeAddressLocation+(TextUtils.isEmpty(uciOfficeAddress)?"":uciOfficeAddress));
                enterpriseBean.setCiOfficeAddressLocation(uciOfficeAddressLocation);
            }
            if (!TextUtils.isEmpty(uciOfficeAddress)){
                enterpriseBean.setCiOfficeAddress(uciOfficeAddress);
            }

        }
        //票务信息
        else if (requestCode == codeInvoice && resultCode == RESULT_OK){
            uciInvoiceTypeName = data.getStringExtra("uciInvoiceTypeName");
            uciInvoiceType = data.getStringExtra("uciInvoiceType");
            uciInvoiceTaxRate = data.getStringExtra("uciInvoiceTaxRate");

            // Type and rate are stored only when a type name came back, into the bean's
            // ciAvailable fields.
            if (!TextUtils.isEmpty(uciInvoiceTypeName)){
                tv_enterprise_ticket.setText(uciInvoiceTypeName);
                enterpriseBean.setCiAvailableInvoiceType(uciInvoiceType);
                enterpriseBean.setCiAvailableInvoiceTaxRate(uciInvoiceTaxRate);
            }
        }
        //对公账户
        else if (requestCode == codeBank && resultCode == RESULT_OK){
            baBankName = data.getStringExtra("baBankName");
            baBankAccount = data.getStringExtra("baBankAccount");

            // Name and account are concatenated with no separator here, unlike the line break
            // showData uses.
            tv_enterprise_bank.setText(baBankName+baBankAccount);
            rbBankAccount = (BankBean) data.getSerializableExtra("rbBankAccount");
            // The bean's account is replaced with whatever came back, including null when the
            // extra is absent.
            enterpriseBean.setRbBankAccount(rbBankAccount);
        }
        //简介文档
        else if (requestCode == codeDocument && resultCode == RESULT_OK){
            uciIntroduction = data.getStringExtra("uciIntroduction");
            companyAttachmentList = (List<FileBean>) data.getSerializableExtra("companyAttachmentList");

            // Attachments decide the text first: e.g. 2 files show "已上传" and an empty list clears
            // it.
            if (companyAttachmentList != null){
                enterpriseBean.setCompanyAttachmentList(companyAttachmentList);
                if (companyAttachmentList.size() > 0){
                    tv_enterprise_document.setText("已上传");
                }else {
                    tv_enterprise_document.setText("");
                }
            }

            // A non-empty introduction is stored and overrides the attachment text; e.g. 2 files
            // plus "intro" shows "intro". An empty one is stored as "".
            if (!TextUtils.isEmpty(uciIntroduction)){
                enterpriseBean.setCiIntroduction(uciIntroduction);
                tv_enterprise_document.setText(uciIntroduction);
            }else {
                enterpriseBean.setCiIntroduction("");
            }

        }
        //公司LOGO
        else if (requestCode == codeLogo && resultCode == RESULT_OK){
            companyLogoAttachment = (FileBean) data.getSerializableExtra("companyLogoAttachment");

            // Stored only when non-null; the logo image view is not reloaded here.
            if (companyLogoAttachment != null){
                enterpriseBean.setCompanyLogoAttachment(companyLogoAttachment);
            }
        }
        // Any change above may affect the submit conditions, so the colour is recomputed.
        preservationEnable();
    }


    /**
     * 提交
     */
    private void setCommitHttp() {
        // The indicator is dismissed by CommitHttpBack on both success and failure.
        ToastUtils.showLoadingToast(this);
        //接口
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        //封装参数
        enterpriseBean.setReadAgreement(true);
        enterpriseBean.setAgreementCode("COMPANY_SERVICE");
        enterpriseBean.setUciRegisterSource("22");

        // fastjson serialises the bean's properties into a JSON object string.
        String jsonString = JSONArray.toJSONString(enterpriseBean);
        LogUtils.MyAllLogE("jsonString:"+jsonString);
        okHttpUtils.postTokenType("https://supplier.example/supplier/rbCompanyInfo/updateCompanyInfo",jsonString,new CommitHttpBack());
    }

    /**
     * 提交的回调
     */
    private class CommitHttpBack implements FSSCallbackListener<Object>{
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String supply = data.toString();
            LogUtils.MyAllLogE("提交的数据"+supply);

            SupplyBean supplyBean = FastJsonUtils.jsonToClass(supply, SupplyBean.class);
            boolean isSuccess = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            // Success returns RESULT_OK with an empty intent and closes the screen.
            if (isSuccess){
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
            // The server message is shown whenever it is non-empty, after a success as well as
            // after a refusal.
            if (!TextUtils.isEmpty(msg)){
                ToastUtils.showDialogToast(EnterpriseUpdateInforActivity.this,msg);
            }
        }

        @Override
        public void onFailure(String msg) {
            // Only the indicator is dismissed; the bean keeps its values, so tapping submit again
            // resends the same data.
            ToastUtils.dismissLoadingToast();
        }
    }

}
