/*
 * Loads one enterprise's details from the server, shows them as rows with a status banner, and
 * lets the user open an editor for each row. initDatas resolves the enterprise id, getHttpData
 * fetches the detail into enterpriseBean, and showData fills the views. Each row click starts an
 * editor screen with its own request code, and onActivityResult refetches the detail after a
 * RESULT_OK. The technician count is the exception: it is picked from a popup list, written into
 * the bean at once and posted straight to the server. enterpriseBean, enterpriseId and the status
 * strings form the state shared by the views, the click handler and the network callbacks.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.DuiGongZhangHuInforActivity;
import com.obravan.shenhangengineer.javabeen.BankBean;
import com.obravan.shenhangengineer.javabeen.RegionBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.tencent.android.tpush.XGPushManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseInformationActivity extends AbsBaseActivity {
    private DialogInterface dialogDelete;
    /**
     * Value labels for the rows; showData writes them, and so do the popup pick and the area and
     * bank results in onActivityResult.
     */
    private TextView tv_enterprise_job_number, tv_enterprise_number, tv_enterprise_skill, tv_enterprise_area, tv_enterprise_address,
            tv_enterprise_ticket, tv_enterprise_bank, tv_enterprise_certificate, tv_enterprise_document, tv_enterprise_agreement;
    /**
     * Clickable row containers routed by id in onClick. ll_enterprise_job_number is only shown or
     * hidden and gets no click listener.
     */
    private LinearLayout ll_enterprise_number, ll_enterprise_skill, ll_enterprise_address, ll_enterprise_area,
            ll_enterprise_ticket, ll_enterprise_bank, ll_enterprise_certificate, ll_enterprise_document, ll_enterprise_job_number;
    //认证中：信息.
    private TextView tv_enterprise_pass_name, tv_enterprise_passed, tv_enterprise_fail_reason, tv_enterprise_tips, tv_enterprise_change_status;
    //认证中：布局.
    private LinearLayout ll_enterprise_pass, ll_enterprise_logo;
    //认证中：图片.
    private ImageView iv_enterprise_logo, iv_enterprise_passed;
    /**
     * Holds the id from the launch intent, or "" when none arrives, until a detail response
     * replaces it with the server's id. It is sent with the detail requests and the count update,
     * and handed to every editor screen.
     */
    private String enterpriseId;
    /**
     * Null until the first successful detail response. While it is null, onClick ignores every
     * click except the agreement link, because the other branches read from it.
     */
    private EnterpriseBean enterpriseBean;
    /**
     * Request codes for the editor screens, matched in onActivityResult and kept distinct from
     * each other. They are Integer objects, so the comparison with the int requestCode unboxes
     * them. The 100 on callPhone's annotation belongs to PermissionGen's permission callbacks, not
     * to activity results.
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
    /**
     * Agreement text copied from the protocol info in showData. It stays null until a response
     * carries that info, and the agreement click passes whatever is held at that moment.
     */
    private String pmiContent, pmiTitle;
    //实名认证状态.
    private String realNameChangeStatus;
    /**
     * Set from the bean on each detail load. The logout status is turned into "" when empty so
     * onClick can call equals on it. The apply id is only passed on to CancleEnterApplyActivity.
     */
    private String logoutCompanyStatus, logoutCompanyApplyId;
    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业信息");
        setTabBackVisible(true);
        //认证中：信息.
        tv_enterprise_tips = (TextView) findViewById(R.id.tv_enterprise_tips);
        tv_enterprise_fail_reason = (TextView) findViewById(R.id.tv_enterprise_fail_reason);
        ll_enterprise_pass = (LinearLayout) findViewById(R.id.ll_enterprise_pass);
        tv_enterprise_pass_name = (TextView) findViewById(R.id.tv_enterprise_pass_name);
        tv_enterprise_passed = (TextView) findViewById(R.id.tv_enterprise_passed);
        ll_enterprise_job_number = (LinearLayout) findViewById(R.id.ll_enterprise_job_number);
        tv_enterprise_job_number = (TextView) findViewById(R.id.tv_enterprise_job_number);
        tv_enterprise_change_status = (TextView) findViewById(R.id.tv_enterprise_change_status);

        tv_enterprise_number = (TextView) findViewById(R.id.tv_enterprise_number);
        tv_enterprise_skill = (TextView) findViewById(R.id.tv_enterprise_skill);
        tv_enterprise_area = (TextView) findViewById(R.id.tv_enterprise_area);
        tv_enterprise_address = (TextView) findViewById(R.id.tv_enterprise_address);
        tv_enterprise_ticket = (TextView) findViewById(R.id.tv_enterprise_ticket);
        tv_enterprise_bank = (TextView) findViewById(R.id.tv_enterprise_bank);
        tv_enterprise_certificate = (TextView) findViewById(R.id.tv_enterprise_certificate);
        tv_enterprise_document = (TextView) findViewById(R.id.tv_enterprise_document);
        //认证中：图片.
        iv_enterprise_logo = (ImageView) findViewById(R.id.iv_enterprise_logo);
        iv_enterprise_passed = (ImageView) findViewById(R.id.iv_enterprise_passed);
        tv_enterprise_agreement = (TextView) findViewById(R.id.tv_enterprise_agreement);

        ll_enterprise_number = (LinearLayout) findViewById(R.id.ll_enterprise_number);
        ll_enterprise_skill = (LinearLayout) findViewById(R.id.ll_enterprise_skill);
        ll_enterprise_address = (LinearLayout) findViewById(R.id.ll_enterprise_address);
        ll_enterprise_area = (LinearLayout) findViewById(R.id.ll_enterprise_area);
        ll_enterprise_ticket = (LinearLayout) findViewById(R.id.ll_enterprise_ticket);
        ll_enterprise_bank = (LinearLayout) findViewById(R.id.ll_enterprise_bank);
        ll_enterprise_certificate = (LinearLayout) findViewById(R.id.ll_enterprise_certificate);
        ll_enterprise_document = (LinearLayout) findViewById(R.id.ll_enterprise_document);
        //认证中：布局.
        ll_enterprise_logo = (LinearLayout) findViewById(R.id.ll_enterprise_logo);

        // Every listener is this activity, so all clicks go through onClick. The status label and
        // the pass row share one branch there.
        ll_enterprise_number.setOnClickListener(this);
        ll_enterprise_pass.setOnClickListener(this);
        ll_enterprise_skill.setOnClickListener(this);
        ll_enterprise_area.setOnClickListener(this);
        ll_enterprise_address.setOnClickListener(this);
        ll_enterprise_ticket.setOnClickListener(this);
        ll_enterprise_bank.setOnClickListener(this);
        ll_enterprise_certificate.setOnClickListener(this);
        ll_enterprise_document.setOnClickListener(this);
        tv_enterprise_change_status.setOnClickListener(this);
        ll_enterprise_logo.setOnClickListener(this);
        tv_enterprise_agreement.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The data uri is only logged and plays no part in choosing the id.
        Uri data = getIntent().getData();
        LogUtils.MyAllLogE("认证通过后的 EnterpriseInformationActivity onCreate get data uri: " + data);
        // A launch from a push notification carries JSON custom content whose companyId takes
        // precedence. When that content is non-empty the extras are never read, even if parsing
        // then fails.
        String customContent = XGPushManager.getCustomContentFromIntent(this, getIntent());
        LogUtils.MyAllLogE("认证通过后的EnterpriseInformationActivity.customContent:" + customContent);
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                enterpriseId = jsonObject.optString("companyId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                enterpriseId = extras.getString("rbCompanyInfoId");
            }
        }
        // Without this step, string concatenation would put the word null into the request query.
        // With it, a missing id sends an empty id value instead.
        if (TextUtils.isEmpty(enterpriseId)) {
            enterpriseId = "";
        }
        getHttpData();
    }

    /**
     * 获取详情.
     */
    private void getHttpData() {
        // Shows the loading indicator, which HttpDataCallBack dismisses on both success and
        // failure. The response only refreshes this screen.
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        instance.get("https://api.example/supplier/rbCompanyInfo/detail?id=" + enterpriseId, new HttpDataCallBack(), true);
    }

    /**
     * Parses the SupplyBean envelope, then its data string as an EnterpriseBean. It copies the id
     * and status fields into activity fields and calls showData. A failure only hides the loading
     * indicator, so the previous values stay on screen.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = data.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean isSuccess = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String jsonData = supplyBean.getData();
            if (isSuccess) {
                enterpriseBean = FastJsonUtils.jsonToClass(jsonData, EnterpriseBean.class);
                // The assignment is unconditional: later requests use the server's id even when
                // the launch supplied "".
                enterpriseId = enterpriseBean.getId();
                realNameChangeStatus = enterpriseBean.getRealNameChangeStatus();
                logoutCompanyStatus = enterpriseBean.getLogoutCompanyStatus();
                logoutCompanyApplyId = enterpriseBean.getLogoutCompanyApplyId();
                // Normalized because both the click handler and showData compare this value
                // against fixed codes.
                if (TextUtils.isEmpty(logoutCompanyStatus)) {
                    logoutCompanyStatus = "";
                }
                // Passes the value just read into showData's parameter, which shadows the field
                // but holds the same value.
                showData(realNameChangeStatus);
            } else {
                // A rejected request shows the server message and leaves enterpriseBean and the
                // views unchanged.
                ToastUtils.showDialogToast(EnterpriseInformationActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String errMsg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Fetches the same detail as getHttpData, but HttpNewCallBack then opens the real-name check
     * screen. That screen is therefore built from current server data rather than the cached bean.
     */
    private void getNewData() {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        instance.get("https://api.example/supplier/rbCompanyInfo/detail?id=" + enterpriseId, new HttpNewCallBack(), true);
    }

    private class HttpNewCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = data.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean isSuccess = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String jsonData = supplyBean.getData();
            if (isSuccess) {
                enterpriseBean = FastJsonUtils.jsonToClass(jsonData, EnterpriseBean.class);
                enterpriseId = enterpriseBean.getId();
                realNameChangeStatus = enterpriseBean.getRealNameChangeStatus();
                logoutCompanyStatus = enterpriseBean.getLogoutCompanyStatus();
                logoutCompanyApplyId = enterpriseBean.getLogoutCompanyApplyId();
                if (TextUtils.isEmpty(logoutCompanyStatus)) {
                    logoutCompanyStatus = "";
                }
                // Refreshes this screen first, so it already shows the fresh data when the user
                // returns.
                showData(realNameChangeStatus);
                String ciName = enterpriseBean.getCiName();
                String ciLegalPersonFlag = enterpriseBean.getCiLegalPersonFlag();
                List<FileBean> attachmentList = enterpriseBean.getAttachmentList();
                String realNameChangeApplyId = enterpriseBean.getRealNameChangeApplyId();
                Bundle bundle = new Bundle();
                // The type is always "person" here. The other values come from the bean that was
                // just parsed, not from the old cached one.
                bundle.putString("type", "person");
                bundle.putString("uciName", ciName);
                bundle.putString("enterpriseId", enterpriseId);
                bundle.putString("uciLegalPersonFlag", ciLegalPersonFlag);
                bundle.putString("realNameChangeApplyId", realNameChangeApplyId);
                // The cast needs the bean's list to be a Serializable implementation such as
                // ArrayList; any other list would throw ClassCastException here.
                bundle.putSerializable("attachmentList", (Serializable) attachmentList);
                bundle.putString("realNameChangeStatus", realNameChangeStatus);
                // A RESULT_OK from that screen triggers a reload through the codeIdentification
                // branch of onActivityResult.
                goToForResult(EnterpriseInformationActivity.this, EnterpriseRealCheckActivity.class, codeIdentification, bundle);
            } else {
                ToastUtils.showDialogToast(EnterpriseInformationActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String errMsg) {
            ToastUtils.dismissLoadingToast();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The agreement link is exempt because it needs only pmiContent and pmiTitle. Before any
        // load those are null, and AgreeActivity receives nulls.
        if (enterpriseBean == null && v.getId() != R.id.tv_enterprise_agreement) {
            return;
        }
        switch (v.getId()) {
            // Passes the editable location and address fields (the Ci ones), not the Uci ones that
            // showData can fall back to.
            case R.id.ll_enterprise_address://地址
                String ustate_cityedit = enterpriseBean.getCiOfficeAddressLocation();
                String addressedit = enterpriseBean.getCiOfficeAddress();
                Bundle bundle = new Bundle();
                bundle.putString("enterpriseId", enterpriseId);
                bundle.putString("uciOfficeAddressLocation", ustate_cityedit);
                bundle.putString("uciOfficeAddress", addressedit);
                // Every editor launched below receives uciApprovalPass set to true.
                bundle.putBoolean("uciApprovalPass", true);
                goToForResult(this, WorkAddressActivity.class, codeAddress, bundle);
                break;
            case R.id.ll_enterprise_area:
                // The current zone list goes to the selector. The result branch also reads "area"
                // and "serviceZoneList" back from the returned intent.
                List<RegionBean> serviceZoneList = enterpriseBean.getServiceZoneList();
                Bundle bundle1 = new Bundle();
                bundle1.putString("enterpriseId", enterpriseId);
                bundle1.putBoolean("uciApprovalPass", true);
                bundle1.putSerializable("serviceZoneList", (Serializable) serviceZoneList);
                goToForResult(this, RegionOnlySelectActivity.class, codeArea, bundle1);
                break;
            case R.id.ll_enterprise_bank:
                // The bank account can be null, in which case DuiGongZhangHuInforActivity receives
                // a null bankBean extra.
                final BankBean bankBean = enterpriseBean.getRbBankAccount();
                Intent intent = new Intent(EnterpriseInformationActivity.this, DuiGongZhangHuInforActivity.class);
                intent.putExtra("from", "enterprise");
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("uciApprovalPass", true);
                intent.putExtra("bankBean", bankBean);
                startActivityForResult(intent, codeBank);
                break;
            case R.id.ll_enterprise_document:
                String uintroduction = enterpriseBean.getCiIntroduction();
                List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
                Intent intent1 = new Intent(EnterpriseInformationActivity.this, IntroDocumentActivity.class);
                intent1.putExtra("enterpriseId", enterpriseId);
                intent1.putExtra("uciIntroduction", uintroduction);
                intent1.putExtra("uciApprovalPass", true);
                intent1.putExtra("companyAttachmentList", (Serializable) companyAttachmentList);
                startActivityForResult(intent1, codeDocument);
                break;
            case R.id.ll_enterprise_logo:
                FileBean fileBean = enterpriseBean.getCompanyLogoAttachment();
                Intent intent2 = new Intent(EnterpriseInformationActivity.this, LogoActivity.class);
                intent2.putExtra("enterpriseId", enterpriseId);
                intent2.putExtra("uciApprovalPass", true);
                intent2.putExtra("companyLogoAttachment", fileBean);
                startActivityForResult(intent2, codeLogo);
                break;
            // No screen opens here: the count choices are fetched, and the popup appears only
            // after they arrive.
            case R.id.ll_enterprise_number:
                getCardData();
                break;
            // The status label and the pass row behave the same. If logoutCompanyStatus is "13" or
            // "22" (the states that showData labels as logout in review and logout failed), they
            // open the cancel-application screen. Any other value, "" included, goes through
            // getNewData to the real-name check screen.
            case R.id.tv_enterprise_change_status:
            case R.id.ll_enterprise_pass:
                // equals is called directly here. logoutCompanyStatus is non-null whenever
                // enterpriseBean is set, because both are assigned in the same callback.
                if (logoutCompanyStatus.equals("13") || logoutCompanyStatus.equals("22")) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("rbCompanyInfoId", enterpriseId);
                    bundle2.putString("logoutApplyId", logoutCompanyApplyId);
                    bundle2.putString("logoutCompanyStatus", logoutCompanyStatus);
                    goToForResult(this, CancleEnterApplyActivity.class, cancleEnterprise, bundle2);
                } else {
                    getNewData();
                }
                break;
            case R.id.ll_enterprise_skill:
                Intent intent3 = new Intent(EnterpriseInformationActivity.this, SkillTagsActivity.class);
                List<SkillTagsBean> skillInfoList = enterpriseBean.getSkillInfoList();
                // The skill list is attached only when it is non-null. The id and the approval
                // flag are always sent.
                if (skillInfoList != null) {
                    intent3.putExtra("skillInfoList", (Serializable) skillInfoList);
                }
                intent3.putExtra("enterpriseId", enterpriseId);
                intent3.putExtra("uciApprovalPass", true);
                startActivityForResult(intent3, codeSkillTags);
                break;
            case R.id.ll_enterprise_ticket:
                String ustate = enterpriseBean.getCiAvailableInvoiceType();
                String ustate_tax = enterpriseBean.getCiAvailableInvoiceTaxRate();
                String invoiceChangeStatus = enterpriseBean.getInvoiceChangeStatus();
                String invoiceChangeApplyId = enterpriseBean.getInvoiceChangeApplyId();
                String uciInvoiceTypeName = enterpriseBean.getUciInvoiceTypeName();
                String uciInvoiceTaxRateName = enterpriseBean.getUciInvoiceTaxRateName();
                String uciAvailableInvoiceTaxRateName = enterpriseBean.getUciAvailableInvoiceTaxRateName();
                // A pending or failed invoice change ("13" or "22") opens TicketAuditingActivity
                // with only the status and apply id. Any other state, including null, opens
                // TicketCheckActivity with the current type and rate codes and names. Both use
                // codeInvoice, so either one triggers a reload on RESULT_OK.
                if (!TextUtils.isEmpty(invoiceChangeStatus) && (invoiceChangeStatus.equals("13") || invoiceChangeStatus.equals("22"))) {
                    Intent intent0 = new Intent(EnterpriseInformationActivity.this, TicketAuditingActivity.class);
                    intent0.putExtra("invoiceChangeStatus", invoiceChangeStatus);
                    intent0.putExtra("invoiceChangeApplyId", invoiceChangeApplyId);
                    intent0.putExtra("enterpriseId", enterpriseId);
                    intent0.putExtra("uciApprovalPass", true);
                    startActivityForResult(intent0, codeInvoice);
                } else {
                    Intent intent0 = new Intent(EnterpriseInformationActivity.this, TicketCheckActivity.class);
                    intent0.putExtra("uciInvoiceType", ustate);
                    intent0.putExtra("uciInvoiceTaxRate", ustate_tax);
                    intent0.putExtra("invoiceChangeStatus", invoiceChangeStatus);
                    intent0.putExtra("invoiceChangeApplyId", invoiceChangeApplyId);
                    intent0.putExtra("uciInvoiceTypeName", uciInvoiceTypeName);
                    intent0.putExtra("uciInvoiceTaxRateName", uciInvoiceTaxRateName);
                    intent0.putExtra("enterpriseId", enterpriseId);
                    intent0.putExtra("uciApprovalPass", true);
                    startActivityForResult(intent0, codeInvoice);
                }
                break;
            // Opens the agreement without a request code, so returning from it never triggers a
            // reload.
            case R.id.tv_enterprise_agreement:
                Bundle bundle3 = new Bundle();
                bundle3.putString("pmiContent", pmiContent);
                bundle3.putString("pmiTitle", pmiTitle);
                goTo(this, AgreeActivity.class, bundle3);
                break;
        }
    }

    /**
     * 获取技术人员人数的选项列表.
     */
    private void getCardData() {
        // Asks for the TECHNICIAN_COUNT dictionary group. CodeDataCallBack turns the reply into
        // the popup list.
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        instance.get("https://api.example/supplier/rgDictionaryItem/findByGroupCode?groupCode=TECHNICIAN_COUNT", new CodeDataCallBack(), true);
    }

    /**
     * Builds the popup only when the envelope reports success and the list parses to non-null. A
     * rejected reply closes the loading indicator and shows nothing. An empty list still opens an
     * empty popup.
     */
    private class CodeDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = data.toString();
            LogUtils.MyAllLogE("///获取列表数据" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            if (supplyBean.isSuccess()) {
                String datas = supplyBean.getData();
                List<CodeBean> codeBeanList = FastJsonUtils.jsonToList(datas, CodeBean.class);
                if (codeBeanList != null) {
                    setCardTypePopWindow(codeBeanList);
                }
            }
        }

        @Override
        public void onFailure(String errMsg) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///人数...onFailure " + errMsg);
        }
    }

    /**
     * Shows the technician-count choices as a focusable drop-down under the count row. Picking an
     * item updates the label and the cached bean at once, then posts the code. A post the server
     * rejects shows its message but does not restore the previous label or bean values; a post
     * that fails to reach the server reloads the detail (OkHttpUtils shows the error).
     */
    public void setCardTypePopWindow(final List<CodeBean> codeBeanList) {
        View popView = InflateUtils.inflate(R.layout.pop_listview_card, null, false);
        // The final constructor argument makes the window focusable, so it takes touches and key
        // events while it is open.
        final PopupWindow popwin = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        ListView lv_card_pop = (ListView) popView.findViewById(R.id.pop_listview);
        GroupCodeAdapter adapter = new GroupCodeAdapter(this, codeBeanList);
        lv_card_pop.setAdapter(adapter);
        lv_card_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes codeBeanList, the same list given to the adapter.
                CodeBean codeBean = codeBeanList.get(position);
                String diName = codeBean.getDiName();
                String diCode = codeBean.getDiCode();
                LogUtils.MyALLLogE("//..点击：diName" + diName);
                tv_enterprise_number.setText(diName);
                //选中后保存于enterpriseBean中.
                enterpriseBean.setUciTechnicianCount(diCode);
                enterpriseBean.setUciTechnicianCountName(diName);
                // The post runs before the popup closes. Closing it then fires
                // popupDismissListener, which undims the screen.
                commitSkillNumber(diCode);
                popwin.dismiss();
            }
        });
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        popwin.setBackgroundDrawable(new ColorDrawable(-1)); //作用与点外部消失有关系
        // The screen stays dimmed to half alpha until the dismiss listener set below restores it.
        // That covers both an item pick and a tap outside the popup.
        backgroundAlpha(0.5f);
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(this);
        int deviceWidth = myWindowDisplay[0];
        int deviceHeight = myWindowDisplay[1];
        // Anchors under the count label. The offsets are in pixels: 0 horizontally and 10 below
        // the anchor.
        popwin.showAsDropDown(tv_enterprise_number, 0, 10, Gravity.CENTER);
        popwin.setOnDismissListener(new popupDismissListener());
    }

    private void commitSkillNumber(String diCode) {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> mapTech = new HashMap<>();
        // Sends the dictionary code, not the display name. interfaceCategory is fixed at "2" for
        // this update, and id comes from enterpriseId.
        mapTech.put("ciTechnicianCount", diCode);
        mapTech.put("interfaceCategory", "2");
        mapTech.put("id", enterpriseId);
        ToastUtils.showLoading(this);
        instance.postTokenType("https://api.example/supplier/rbCompanyInfo/otherInfo/update", mapTech, new SkillNumberCallBack());
    }

    /**
     * Success changes nothing further, because the label and the bean already hold the picked
     * value. A rejection shows the message only when it is non-empty.
     */
    private class SkillNumberCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String jsonStr = data.toString();
            LogUtils.MyAllLogE("///提交技术人员人数" + jsonStr);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonStr, SupplyBean.class);
            boolean isSuccess = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (isSuccess) {

            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(EnterpriseInformationActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(String errMsg) {
            ToastUtils.dismissLoadingToast();
            // Refetches the detail, so the count row is rewritten from the server's stored count
            // whenever the server returns a non-empty count name.
            getHttpData();
        }
    }
    /**
     * 电话.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        // PermissionGen calls this method when request code 100 is granted; it hands off to
        // Utils.callExpPhone.
        Utils.callExpPhone(this);
    }


    /**
     * Fills the rows from enterpriseBean and then picks exactly one status banner. Most rows keep
     * their previous text when a field is empty, so a reload with missing fields leaves them as
     * they were. The address and document rows are always rewritten, and the ticket row is always
     * rewritten in the two change states.
     */
    private void showData(String realNameChangeStatus) {
        String uciName = enterpriseBean.getUciName();
        String ciName = enterpriseBean.getCiName();
        // Caps the name width at the screen width minus 120dp. For example, on a 1080 px wide
        // screen where dip2px returns 360, the name can use at most 720 px.
        if (!TextUtils.isEmpty(ciName)) {
            int myWindowDisplayWidth = DensityUtil.getMyWindowDisplayWidth(this);
            int dip2px = DensityUtil.dip2px(this, 120);
            int maxWith = myWindowDisplayWidth - dip2px;
            tv_enterprise_pass_name.setMaxWidth(maxWith);
            tv_enterprise_pass_name.setText(ciName);
        }
        String eiCode = enterpriseBean.getEiCode();
        if (!TextUtils.isEmpty(eiCode)) {
            tv_enterprise_job_number.setText(eiCode);
        }
        String uciTechnicianCount = enterpriseBean.getUciTechnicianCountName();
        if (!TextUtils.isEmpty(uciTechnicianCount)) {
            tv_enterprise_number.setText(uciTechnicianCount);
        }
        String domainName = enterpriseBean.getDomainName();
        if (!TextUtils.isEmpty(domainName)) {
            tv_enterprise_skill.setText(domainName);
        }
        String serviceZoneName = enterpriseBean.getServiceZoneName();
        if (!TextUtils.isEmpty(serviceZoneName)) {
            tv_enterprise_area.setText(serviceZoneName);
        }
        // Builds the address text. If the Ci location is empty, it falls back to the Uci location
        // plus the Uci address. The Ci address is then appended. For example, Uci "X" and "Y", an
        // empty Ci location and Ci address "Z" give "XYZ". A non-empty Ci location gives Ci
        // location plus Ci address, and all fields empty give "".
        String ustate_city = enterpriseBean.getUciOfficeAddressLocation();
        String ustate_cityedit = enterpriseBean.getCiOfficeAddressLocation();
        String address = enterpriseBean.getUciOfficeAddress();
        String addressedit = enterpriseBean.getCiOfficeAddress();
        if (TextUtils.isEmpty(ustate_city)) {
            ustate_city = "";
        }
        if (!TextUtils.isEmpty(address)) {
            ustate_city = ustate_city + address;
        }
        if (TextUtils.isEmpty(ustate_cityedit)) {
            ustate_cityedit = ustate_city;
        }
        if (!TextUtils.isEmpty(addressedit)) {
            ustate_cityedit = ustate_cityedit + addressedit;
        }
        tv_enterprise_address.setText(ustate_cityedit);
        // "13" shows the change-in-review label in color q, and "22" shows the change-failed label
        // in color h. Any other status shows the invoice type name in color a, or leaves the row
        // untouched when that name is empty.
        String invoiceChangeStatus = enterpriseBean.getInvoiceChangeStatus();
        if (!TextUtils.isEmpty(invoiceChangeStatus) && invoiceChangeStatus.equals("13")) {
            tv_enterprise_ticket.setText("变更审核中");
            int color = getResources().getColor(R.color.q);
            tv_enterprise_ticket.setTextColor(color);
        } else if (!TextUtils.isEmpty(invoiceChangeStatus) && invoiceChangeStatus.equals("22")) {
            tv_enterprise_ticket.setText("变更审核失败");
            int color = getResources().getColor(R.color.h);
            tv_enterprise_ticket.setTextColor(color);
        } else {
            String uciInvoiceTypeName = enterpriseBean.getUciInvoiceTypeName();
            if (!TextUtils.isEmpty(uciInvoiceTypeName)) {
                tv_enterprise_ticket.setText(uciInvoiceTypeName);
                int color = getResources().getColor(R.color.a);
                tv_enterprise_ticket.setTextColor(color);
            }
        }
        // Puts the branch name and the account number on two lines using "<br/>", rendered by
        // Html.fromHtml. For example, "Branch" and "6222" become two lines. Any markup characters
        // inside the values are parsed as HTML too. A null account leaves the row as it was.
        BankBean bankBean = enterpriseBean.getRbBankAccount();
        LogUtils.MyAllLogE("bankBean:" + bankBean);
        if (bankBean != null) {
            String rbBankAccount = bankBean.getBaBranchBankName();
            String baBankAccount = bankBean.getBaBankAccount();
            if (TextUtils.isEmpty(rbBankAccount)) {
                rbBankAccount = "";
            }
            if (!TextUtils.isEmpty(baBankAccount)) {
                rbBankAccount = rbBankAccount + "<br/>" + baBankAccount;
            }
            tv_enterprise_bank.setText(Html.fromHtml(rbBankAccount));
        }
        // The agreement fields are updated only when the protocol info is present. Otherwise they
        // keep values from an earlier load.
        RgProtocolMissiveInfo rgProtocolMissiveInfo = enterpriseBean.getRgProtocolMissiveInfo();
        if (rgProtocolMissiveInfo != null) {
            pmiContent = rgProtocolMissiveInfo.getPmiContent();
            pmiTitle = rgProtocolMissiveInfo.getPmiTitle();
        }
        // The final text depends only on the Ci introduction and the attachments. Non-empty Ci
        // text is shown. If both texts are empty and attachments exist, "已上传" is shown. Every
        // other case shows "", including the case where only the Uci introduction has text.
        String uintroduction = enterpriseBean.getUciIntroduction();
        String cintroduction = enterpriseBean.getCiIntroduction();
        if (!TextUtils.isEmpty(uintroduction)) {
            tv_enterprise_document.setText(uintroduction);
        }
        if (!TextUtils.isEmpty(cintroduction)) {//会覆盖uintroduction.
            tv_enterprise_document.setText(cintroduction);
        } else {
            tv_enterprise_document.setText("");
        }
        List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
        if (TextUtils.isEmpty(uintroduction) && TextUtils.isEmpty(cintroduction) && companyAttachmentList != null && companyAttachmentList.size() > 0) {
            tv_enterprise_document.setText("已上传");
        }
        // Glide loads the logo only for a non-empty URL. Otherwise the image view keeps whatever
        // it showed before.
        FileBean companyLogoAttachment = enterpriseBean.getCompanyLogoAttachment();
        if (companyLogoAttachment != null) {
            String fileUrl = companyLogoAttachment.getCaFileUrl();
            if (!TextUtils.isEmpty(fileUrl)) {
                Glide.with(this).load(fileUrl).into(iv_enterprise_logo);
            }
        }
        // The checks run in priority order: logout "13", logout "22", real-name "21", "13", "22",
        // then the fallback. A logout state therefore outranks any real-name state. For example,
        // logout "" with real-name "13" shows the real-name-change-in-review label in color q. No
        // branch makes the fail reason or the tips visible.
        if (!TextUtils.isEmpty(logoutCompanyStatus) && logoutCompanyStatus.equals("13")) {
            setTabTitleText("企业信息");
            tv_enterprise_fail_reason.setVisibility(View.GONE);
            tv_enterprise_tips.setVisibility(View.GONE);
            ll_enterprise_pass.setVisibility(View.VISIBLE);
            tv_enterprise_passed.setVisibility(View.VISIBLE);
            // The two logout states use the green_right icon, while the real-name states below use
            // iv_authentication_success.
            iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.green_right));
            ll_enterprise_job_number.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setText("注销企业申请中>>");
            tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.q));
        } else if (!TextUtils.isEmpty(logoutCompanyStatus) && logoutCompanyStatus.equals("22")) {
            setTabTitleText("企业信息");
            tv_enterprise_fail_reason.setVisibility(View.GONE);
            tv_enterprise_tips.setVisibility(View.GONE);
            ll_enterprise_pass.setVisibility(View.VISIBLE);
            tv_enterprise_passed.setVisibility(View.VISIBLE);
            iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.green_right));
            ll_enterprise_job_number.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setText("注销企业审核失败>>");
            tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.h));
        } else if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("21")) {
            setTabTitleText("企业信息");
            tv_enterprise_fail_reason.setVisibility(View.GONE);
            tv_enterprise_tips.setVisibility(View.GONE);
            ll_enterprise_pass.setVisibility(View.VISIBLE);
            tv_enterprise_passed.setVisibility(View.VISIBLE);//审核通过
            iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.iv_authentication_success));
            ll_enterprise_job_number.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("13")) {
            setTabTitleText("企业信息");
            tv_enterprise_fail_reason.setVisibility(View.GONE);
            tv_enterprise_tips.setVisibility(View.GONE);
            ll_enterprise_pass.setVisibility(View.VISIBLE);
            tv_enterprise_passed.setVisibility(View.VISIBLE);//审核通过
            iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.iv_authentication_success));
            ll_enterprise_job_number.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setText("变更企业实名认证审核中>>");
            tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.q));
        } else if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("22")) {
            setTabTitleText("企业信息");
            tv_enterprise_fail_reason.setVisibility(View.GONE);
            tv_enterprise_tips.setVisibility(View.GONE);
            ll_enterprise_pass.setVisibility(View.VISIBLE);
            tv_enterprise_passed.setVisibility(View.VISIBLE);//审核通过
            iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.iv_authentication_success));
            ll_enterprise_job_number.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setVisibility(View.VISIBLE);
            tv_enterprise_change_status.setText("变更企业实名认证审核失败>>");
            tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.h));
        } else {
            // The fallback acts only when enterpriseId is non-empty. It renames the title and
            // replaces the name set above with the guidance text. When the id is empty, no banner
            // view changes at all.
            if (!TextUtils.isEmpty(enterpriseId)) {
                setTabTitleText("我的企业");
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);
                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass_name.setText("您的企业认证已通过，请前往“个人中心”主页，点击头像下方的切换按钮进行切换企业身份，来使用企业相关功能。");
                tv_enterprise_passed.setVisibility(View.GONE);//审核通过
                ll_enterprise_job_number.setVisibility(View.VISIBLE);
                tv_enterprise_change_status.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK and refetches the detail, so cancelling an editor leaves
        // the screen as it is. The area and bank branches first write the returned text, so their
        // rows change before the reload replies.
        if (requestCode == codeIdentification && resultCode == Activity.RESULT_OK) {
            getHttpData();
        } else if (requestCode == codeSkillTags && resultCode == Activity.RESULT_OK) {
            getHttpData();
        } else if (requestCode == codeArea && resultCode == Activity.RESULT_OK) {
            // These branches read extras from data without a null check, so they depend on the
            // editor returning an intent along with RESULT_OK.
            String area = data.getStringExtra("area");
            ArrayList<RegionBean> beanList = (ArrayList<RegionBean>) data.getSerializableExtra("serviceZoneList");
            tv_enterprise_area.setText(area);
            getHttpData();
        } else if (requestCode == codeAddress && resultCode == Activity.RESULT_OK) {
            getHttpData();
        } else if (requestCode == codeInvoice && resultCode == Activity.RESULT_OK) {
            getHttpData();
        } else if (requestCode == codeBank && resultCode == Activity.RESULT_OK) {
            String kaihuhmc = data.getStringExtra("kaihuhmc");
            String yhzhhm = data.getStringExtra("yhzhhm");
            // Joins the two returned strings with no separator. A successful reload then replaces
            // this with showData's two-line format.
            tv_enterprise_bank.setText(kaihuhmc + yhzhhm);
            getHttpData();
        } else if (requestCode == codeDocument && resultCode == Activity.RESULT_OK) {
            getHttpData();
        } else if (requestCode == codeLogo && resultCode == Activity.RESULT_OK) {
            getHttpData();
        } else if (requestCode == cancleEnterprise && resultCode == Activity.RESULT_OK) {
            getHttpData();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_information;
    }

    /**
     * Pairs with backgroundAlpha(0.5f) in setCardTypePopWindow and restores full alpha whenever
     * the popup closes, whether by a pick or by a tap outside.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
