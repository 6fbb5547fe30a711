/*
 * Shows a supplier's enterprise-certification record and lets the user act on it according to its
 * approval status. initDatas loads the record from one of two detail endpoints, HttpDataCallBack
 * parses it into enterpriseBean and uciApprovalStatus, and showData fills the fields and picks
 * which panels and buttons are visible. onClick reads that shared state to open child screens,
 * delete the application, or start the switch to enterprise identity. The switch is a strict chain
 * of calls, each started only from the previous call's success callback:
 * personToEnterpriseGetInformation, GetEnterpriseInforCallback, toChangeIdentity,
 * ChangeIdentityCallBack, registerXGPush, then sendXGData.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.RgProtocolMissiveInfo;
import com.elrevex.smb.newengineer.Bean.SupLoginBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AgreeActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils2;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.javabeen.BankBean;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hooks setLayout, initView and initDatas are supplied to AbsBaseActivity. Views are looked up
 * only in initView, so showData and every callback that touches a view rely on initView having run
 * first.
 */
public class EnterpriseInforActivity extends AbsBaseActivity {
    private TextView tv_enterprise_edit;
    private LinearLayout ll_enterprise_examine_status;
    private TextView tv_enterprise_examine_status;
    private ImageView iv_enterprise_examine_status;
    private TextView tv_enterprise_delete;
    private TextView tv_enterprise_tips;
    private TextView tv_enterprise_fail_reason;
    private LinearLayout ll_enterprise_pass;
    private TextView tv_enterprise_pass;
    private TextView tv_enterprise_passed;
    private ImageView iv_enterprise_passed;
    private TextView tv_enterprise_switch;
    private LinearLayout ll_enterprise_job_number;
    private TextView tv_enterprise_job_number;
    private LinearLayout ll_enterprise_name;
    private TextView tv_enterprise_name;
    private TextView tv_enterprise_change_status;
    private TextView tv_enterprise_identification;
    private TextView tv_enterprise_number;
    private TextView tv_enterprise_skill;
    private TextView tv_enterprise_area;
    private TextView tv_enterprise_address;
    private TextView tv_enterprise_ticket;
    private TextView tv_enterprise_bank;
    private TextView tv_enterprise_certificate;
    private TextView tv_enterprise_document;
    private TextView tv_enterprise_agreement;
    private LinearLayout ll_enterprise_certificate;
    private LinearLayout ll_enterprise_document;
    private ImageView iv_enterprise_logo;
    /**
     * Starts as "13", which showData renders as the in-review state. HttpDataCallBack replaces it
     * with the server value after each successful load, and several child screens receive it
     * through their extras.
     */
    private String uciApprovalStatus = "13";
    private LinearLayout ll_enterprise_identification;
    private LinearLayout ll_enterprise_number;
    private LinearLayout ll_enterprise_skill;
    private LinearLayout ll_enterprise_area;
    private LinearLayout ll_enterprise_ticket;
    private LinearLayout ll_enterprise_bank;
    /**
     * Filled from the protocol info in showData and passed unchanged to AgreeActivity. Both stay
     * null until a successful load carries protocol info.
     */
    private String pmiContent;
    private String pmiTitle;
    /**
     * Request code for EnterpriseApplyActivity. onActivityResult compares against it to decide
     * whether to reload.
     */
    private int codeApply = 100;
    /**
     * When non-empty, initDatas loads the approved-company detail by this id, and showData shows
     * the approved layout whatever the status is. ChangeIdentityCallBack also saves it to
     * preferences.
     */
    private String rbCompanyInfoId;
    private View arrow_document, arrow_logo;
    /**
     * Null until the first successful load. The click cases that read it check for null first, so
     * taps made before the data arrives do nothing.
     */
    private EnterpriseBean enterpriseBean;
    private LinearLayout ll_enterprise_logo;
    /**
     * Set in showData from the loaded record. The logo viewer opens only while this is non-null.
     */
    private FileBean companyLogoAttachment;
    /**
     * Holds the delete-confirmation dialog so that DeletaCallBack can close it once the server
     * reports success.
     */
    private DialogInterface dialogDelete;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_infor;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registering here lets MyActivityCollector.finishAll, called after a successful identity
        // switch, close this screen along with the others.
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业信息");
        setTabBackVisible(true);
        ll_enterprise_examine_status = (LinearLayout) findViewById(R.id.ll_enterprise_examine_status);
        tv_enterprise_edit = (TextView) findViewById(R.id.tv_enterprise_edit);
        tv_enterprise_examine_status = (TextView) findViewById(R.id.tv_enterprise_examine_status);
        iv_enterprise_examine_status = (ImageView) findViewById(R.id.iv_enterprise_examine_status);
        tv_enterprise_delete = (TextView) findViewById(R.id.tv_enterprise_delete);
        tv_enterprise_tips = (TextView) findViewById(R.id.tv_enterprise_tips);
        tv_enterprise_fail_reason = (TextView) findViewById(R.id.tv_enterprise_fail_reason);
        ll_enterprise_pass = (LinearLayout) findViewById(R.id.ll_enterprise_pass);
        tv_enterprise_pass = (TextView) findViewById(R.id.tv_enterprise_pass);
        tv_enterprise_passed = (TextView) findViewById(R.id.tv_enterprise_passed);
        tv_enterprise_switch = (TextView) findViewById(R.id.tv_enterprise_switch);
        ll_enterprise_job_number = (LinearLayout) findViewById(R.id.ll_enterprise_job_number);
        tv_enterprise_job_number = (TextView) findViewById(R.id.tv_enterprise_job_number);
        ll_enterprise_name = (LinearLayout) findViewById(R.id.ll_enterprise_name);
        tv_enterprise_name = (TextView) findViewById(R.id.tv_enterprise_name);
        tv_enterprise_change_status = (TextView) findViewById(R.id.tv_enterprise_change_status);
        tv_enterprise_identification = (TextView) findViewById(R.id.tv_enterprise_identification);
        tv_enterprise_number = (TextView) findViewById(R.id.tv_enterprise_number);
        tv_enterprise_skill = (TextView) findViewById(R.id.tv_enterprise_skill);
        tv_enterprise_area = (TextView) findViewById(R.id.tv_enterprise_area);
        tv_enterprise_address = (TextView) findViewById(R.id.tv_enterprise_address);
        tv_enterprise_ticket = (TextView) findViewById(R.id.tv_enterprise_ticket);
        tv_enterprise_bank = (TextView) findViewById(R.id.tv_enterprise_bank);
        tv_enterprise_certificate = (TextView) findViewById(R.id.tv_enterprise_certificate);
        tv_enterprise_document = (TextView) findViewById(R.id.tv_enterprise_document);
        iv_enterprise_logo = (ImageView) findViewById(R.id.iv_enterprise_logo);
        iv_enterprise_passed = (ImageView) findViewById(R.id.iv_enterprise_passed);
        arrow_document = findViewById(R.id.arrow_document);
        arrow_logo = findViewById(R.id.arrow_logo);
        tv_enterprise_agreement = (TextView) findViewById(R.id.tv_enterprise_agreement);

        // These rows are found separately from their value TextViews because showData toggles
        // visibility on the rows and text on the TextViews.
        ll_enterprise_identification = (LinearLayout) findViewById(R.id.ll_enterprise_identification);
        ll_enterprise_number = (LinearLayout) findViewById(R.id.ll_enterprise_number);
        ll_enterprise_skill = (LinearLayout) findViewById(R.id.ll_enterprise_skill);
        ll_enterprise_area = (LinearLayout) findViewById(R.id.ll_enterprise_area);
        ll_enterprise_ticket = (LinearLayout) findViewById(R.id.ll_enterprise_ticket);
        ll_enterprise_bank = (LinearLayout) findViewById(R.id.ll_enterprise_bank);
        ll_enterprise_certificate = (LinearLayout) findViewById(R.id.ll_enterprise_certificate);
        ll_enterprise_document = (LinearLayout) findViewById(R.id.ll_enterprise_document);
        ll_enterprise_logo = (LinearLayout) findViewById(R.id.ll_enterprise_logo);
        // Every listener is this activity, so all taps are dispatched through the view-id switch
        // in onClick.
        ll_enterprise_identification.setOnClickListener(this);
        ll_enterprise_pass.setOnClickListener(this);
        tv_enterprise_edit.setOnClickListener(this);
        ll_enterprise_skill.setOnClickListener(this);
        ll_enterprise_certificate.setOnClickListener(this);
        ll_enterprise_document.setOnClickListener(this);
        tv_enterprise_delete.setOnClickListener(this);
        tv_enterprise_switch.setOnClickListener(this);
        tv_enterprise_change_status.setOnClickListener(this);
        tv_enterprise_agreement.setOnClickListener(this);
        ll_enterprise_logo.setOnClickListener(this);
    }

    // 接收推送通知带来的新intent，读取其中的企业id并刷新
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.MyAllLogE("///.EnterpriseInforActivity。。。onNewIntent。。获取推送的数据");
        LogUtils.MyAllLogE("EnterpriseInforActivity onCreate get data uri: " + intent.getData());
        // The push library pulls its custom-content JSON string out of the intent. It is empty
        // when the intent did not come from a push, and in that case nothing is reloaded.
        String customContentFromIntent = XGPushManager.getCustomContentFromIntent(this, intent);
        LogUtils.MyAllLogE("////EnterpriseInforActivity.customContent:" + customContentFromIntent);
        if (!TextUtils.isEmpty(customContentFromIntent)) {
            try {
                JSONObject json = new JSONObject(customContentFromIntent);
                json.optString("androidPath");
                // org.json's optString returns an empty string for a missing key. An empty
                // companyId makes initDatas fall back to the unregistered-company endpoint, unless
                // the launching extras supply an id.
                rbCompanyInfoId = json.optString("companyId");
                // 更新
                initDatas();
            } catch (JSONException e) {
                // A payload that is not valid JSON is only printed, and the screen keeps its
                // current data.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initDatas() {
        LogUtils.MyAllLogE("///.EnterpriseInforActivity。。。initDatas。。");
        // An rbCompanyInfoId extra in the launching intent overwrites the field on every call.
        // Callers that open this screen for an approved company therefore decide the endpoint.
        Bundle intentData = getIntent().getExtras();
        if (intentData != null && intentData.containsKey("rbCompanyInfoId")) {
            rbCompanyInfoId = intentData.getString("rbCompanyInfoId");
        }
        // Picks the endpoint. For example, an id of "42" requests the approved-company detail with
        // that id, while an empty id requests the unregistered-application detail.
        if (!TextUtils.isEmpty(rbCompanyInfoId)) {
            // 已经审核过
            httpApprovedData(rbCompanyInfoId);
        } else {
            getHttpData();
        }
    }

    /**
     * Appends the id straight onto the query string and shows the loading indicator. Both
     * endpoints share HttpDataCallBack, which dismisses the indicator whether the request succeeds
     * or fails.
     */
    private void httpApprovedData(String rbCompanyInfoId) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://api.example/supplier/rbCompanyInfo/detail?id=" + rbCompanyInfoId;
        ToastUtils.showLoading(this);
        okHttpUtils.get(url, new HttpDataCallBack(), true);
    }

    /**
     * Sends no id parameter, and the response is parsed into the same EnterpriseBean shape as the
     * approved-company detail.
     */
    private void getHttpData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://api.example/supplier/ruUnregisteredCompanyInfo/detail";
        ToastUtils.showLoading(this);
        okHttpUtils.get(url, new HttpDataCallBack(), true);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below then handles this screen's own
        // view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_enterprise_identification:
                if (enterpriseBean == null) {
                    break;
                }
                // Opens the real-name check screen in "person" mode with the applicant's name,
                // legal-person flag and attachments. The Serializable cast needs the parsed list
                // to be a Serializable implementation at runtime.
                String uciName = enterpriseBean.getUciName();
                String uciLegalPersonFlag = enterpriseBean.getUciLegalPersonFlag();
                List<FileBean> attachmentList = enterpriseBean.getAttachmentList();
                Bundle bundle = new Bundle();
                bundle.putString("type", "person");
                bundle.putString("uciName", uciName);
                bundle.putString("uciLegalPersonFlag", uciLegalPersonFlag);
                bundle.putSerializable("attachmentList", (Serializable) attachmentList);
                bundle.putString("uciApprovalStatus", uciApprovalStatus);

                goTo(this, EnterpriseRealCheckActivity.class, bundle);
                break;
            case R.id.ll_enterprise_number:
                // Steps the status through a fixed cycle: empty, 1, 2 and so on up to 8, then back
                // to empty. A value outside that cycle, such as "13" or "22", matches no branch
                // and stays as it is.
                if (TextUtils.isEmpty(uciApprovalStatus)) {
                    uciApprovalStatus = "1";
                } else if (uciApprovalStatus.equals("1")) {
                    uciApprovalStatus = "2";
                } else if (uciApprovalStatus.equals("2")) {
                    uciApprovalStatus = "3";
                } else if (uciApprovalStatus.equals("3")) {
                    uciApprovalStatus = "4";
                } else if (uciApprovalStatus.equals("4")) {
                    uciApprovalStatus = "5";
                } else if (uciApprovalStatus.equals("5")) {
                    uciApprovalStatus = "6";
                } else if (uciApprovalStatus.equals("6")) {
                    uciApprovalStatus = "7";
                } else if (uciApprovalStatus.equals("7")) {
                    uciApprovalStatus = "8";
                } else if (uciApprovalStatus.equals("8")) {
                    uciApprovalStatus = "";
                }
                LogUtils.MyAllLogE("uciApprovalStatus:" + uciApprovalStatus);
                // This reloads from the server, and a successful response then overwrites
                // uciApprovalStatus with the server's value.
                initDatas();

                break;
            case R.id.ll_enterprise_skill:
                if (enterpriseBean == null) {
                    break;
                }
                String domainName = enterpriseBean.getDomainName();
                Bundle bundle2 = new Bundle();
                bundle2.putString("domainName", domainName);
                goTo(this, GoodAreaCheckActivity.class, bundle2);
                break;
            case R.id.ll_enterprise_document:
                if (enterpriseBean == null) {
                    break;
                }
                // The ci introduction is checked second, so it wins when both exist. For example,
                // uci "A" and ci "B" pass "B" to the viewer.
                String uciIntroductionDoc = enterpriseBean.getUciIntroduction();
                String ciIntroductionDoc = enterpriseBean.getCiIntroduction();
                String stringDoc = "";
                if (!TextUtils.isEmpty(uciIntroductionDoc)) {
                    stringDoc = uciIntroductionDoc;
                }
                if (!TextUtils.isEmpty(ciIntroductionDoc)) {
                    stringDoc = ciIntroductionDoc;
                }
                List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
                // The read-only viewer opens only when there is text or at least one company
                // attachment to show. Otherwise the tap does nothing.
                if (!TextUtils.isEmpty(uciIntroductionDoc) || !TextUtils.isEmpty(ciIntroductionDoc)
                        || (companyAttachmentList != null && companyAttachmentList.size() > 0)) {
                    Intent intentDoc = new Intent(this, IntroDocumentActivity.class);
                    intentDoc.putExtra("readOnly", true);
                    intentDoc.putExtra("uciIntroduction", stringDoc);
                    intentDoc.putExtra("companyAttachmentList", (Serializable) companyAttachmentList);
                    startActivity(intentDoc);
                }
                break;
            case R.id.ll_enterprise_logo:
                // The intent is always built, but it is started only when both the record and its
                // logo attachment are loaded.
                Intent intentLogoX = new Intent(this, LogoActivity.class);
                intentLogoX.putExtra(Global.READONLY, true);
                if (enterpriseBean != null && companyLogoAttachment != null) {
                    intentLogoX.putExtra("enterpriseId", enterpriseBean.getId());
                    intentLogoX.putExtra("uciApprovalStatus", uciApprovalStatus);
                    intentLogoX.putExtra(Global.READONLY, true);
                    intentLogoX.putExtra("companyLogoAttachment", companyLogoAttachment);
                    // onActivityResult acts only on codeApply, so this request code leads to no
                    // reload when the logo screen returns.
                    startActivityForResult(intentLogoX, 101);
                }
                break;
            case R.id.ll_enterprise_pass:
                // Unlike the identification row, this opens the check screen in "enterprise" mode
                // with only the status, and it needs no loaded record.
                Bundle b = new Bundle();
                b.putString("type", "enterprise");
                b.putString("uciApprovalStatus", uciApprovalStatus);
                goTo(this, EnterpriseRealCheckActivity.class, b);
                break;
            case R.id.tv_enterprise_edit:
                // Started for a result so that onActivityResult can reload when the apply screen
                // reports a change.
                Intent intentApply = new Intent(this, EnterpriseApplyActivity.class);
                startActivityForResult(intentApply, codeApply);
                break;
            case R.id.tv_enterprise_change_status:
                // Statuses "5" and "6" open the enterprise check screen. Any other value,
                // including "7" and "8", which also show this link, opens the cancel-application
                // screen.
                if (!TextUtils.isEmpty(uciApprovalStatus) && (uciApprovalStatus.equals("6") || uciApprovalStatus.equals("5"))) {
                    Bundle b7 = new Bundle();
                    b7.putString("type", "enterprise");
                    b7.putString("uciApprovalStatus", uciApprovalStatus);
                    goTo(this, EnterpriseRealCheckActivity.class, b7);
                    // 进入到审核页面
                } else {
                    Bundle b6 = new Bundle();
                    b6.putString("uciApprovalStatus", uciApprovalStatus);
                    goTo(this, CancleEnterApplyActivity.class, b6);
                    // 进入到取消企业申请页面
                }
                break;
            case R.id.tv_enterprise_agreement:
                // Passes whatever title and content the last showData stored. Both are null if no
                // protocol info has arrived.
                Bundle bundleP = new Bundle();
                bundleP.putString("pmiContent", pmiContent);
                bundleP.putString("pmiTitle", pmiTitle);
                goTo(this, AgreeActivity.class, bundleP);
                break;
            case R.id.tv_enterprise_delete:
                if (enterpriseBean == null) {
                    break;
                }
                // Only the confirm button sends the request; cancel just closes the dialog. The
                // dialog is saved before the call so the callback can dismiss it after success.
                DialogUtils.setAlertDialog(this, "确认删除此企业吗？", "删除后您的企业资料将被清空，企业认证申请也将被删除，您将恢复到未申请状态。",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确认删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.MyAllLogE("删除。。。。");
                                dialogDelete = dialog;
                                ToastUtils.showLoadingToast(EnterpriseInforActivity.this);
                                // The record's id is read inside the confirm callback. This is
                                // safe from null because the outer null check has already passed
                                // when the dialog is built.
                                String url = "https://api.example/supplier/ruUnregisteredCompanyInfo/inValid?companyId=" + enterpriseBean.getId();
                                OkHttpUtils.getInstance(EnterpriseInforActivity.this).get(url, new DeletaCallBack(), true);
                            }
                        }
                );

                break;
            case R.id.tv_enterprise_switch:
                // Confirming starts the identity-switch chain. Nothing changes locally until the
                // server calls in that chain succeed.
                DialogUtils.setAlertDialog(this, "是否切换到企业身份", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "切换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.MyAllLogE("切换。。。。");
                                personToEnterpriseGetInformation();
                            }
                        }
                );
                break;
        }
    }

    /**
     * 信鸽注册
     */

    private void registerXGPush() {
        /**关闭debug开关*/
        XGPushConfig.enableDebug(this, false);
        LogUtils.MyAllLogE("//信鸽xgRegister.... Global.PHONENUMBER:" + ShareUtils.getString(this, Global.PHONENUMBER, null));
        // Registers the device with the push service and, on success, binds the stored phone
        // number as the account. Only a successful bind uploads the token to the backend, and a
        // failed bind is silently ignored.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "注册成功，设备token为：" + data);
                // The registration callback delivers the device token as its data object. It is
                // saved under "device_token" before the bind is attempted.
                final String deviceToken = data.toString();
                ShareUtils.setString(EnterpriseInforActivity.this, "device_token", deviceToken);
                //获取token成功，绑定手机号
                XGPushManager.bindAccount(EnterpriseInforActivity.this, ShareUtils.getString(EnterpriseInforActivity.this, Global.PHONENUMBER, null), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        LogUtils.MyAllLogE("//信鸽bind....:" + data.toString());
                        ShareUtils.setString(EnterpriseInforActivity.this, "device_token", deviceToken);
                        // The phone number is read again with an empty default so that sendXGData
                        // never receives null from this path.
                        String phoneNum = ShareUtils.getString(EnterpriseInforActivity.this, Global.PHONENUMBER, "");
                        sendXGData(phoneNum, deviceToken);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                    }
                });
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // A registration failure is only logged, so no bind or upload happens and
                // Global.xglogin is not set.
                Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * Called by the PermissionGen library when the permission requested with code 100 is granted.
     * It places the call through Utils.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

    /**
     * Fills every field from enterpriseBean and then applies the status layout. It needs
     * enterpriseBean to be non-null, which HttpDataCallBack guarantees by parsing it just before
     * the call. Empty values leave a field's previous text untouched.
     */
    private void showData(String uciApprovalStatus) {
        String uciName = enterpriseBean.getUciName();
        if (!TextUtils.isEmpty(uciName)) {
            tv_enterprise_identification.setText(uciName);
        }
        String eiCode = enterpriseBean.getEiCode();
        if (!TextUtils.isEmpty(eiCode)) {
            tv_enterprise_job_number.setText(eiCode);
        }
        String uciTechnicianCountName = enterpriseBean.getUciTechnicianCountName();
        if (!TextUtils.isEmpty(uciTechnicianCountName)) {
            tv_enterprise_number.setText(uciTechnicianCountName);
        }

        String domainName = enterpriseBean.getDomainName();
        if (!TextUtils.isEmpty(domainName)) {
            tv_enterprise_skill.setText(domainName);
        }
        String serviceZoneName = enterpriseBean.getServiceZoneName();
        if (!TextUtils.isEmpty(serviceZoneName)) {
            tv_enterprise_area.setText(serviceZoneName);
        }
        // Builds the address from two sources. uci location and uci address are joined; the ci
        // location replaces that join when it is non-empty; the ci address is then appended. For
        // example, uci "A"+"B", empty ci location and ci address "C" give "ABC", while ci location
        // "X" gives "XC".
        String uciOfficeAddressLocation = enterpriseBean.getUciOfficeAddressLocation();
        String ciOfficeAddressLocation = enterpriseBean.getCiOfficeAddressLocation();
        String uciOfficeAddress = enterpriseBean.getUciOfficeAddress();
        String ciOfficeAddress = enterpriseBean.getCiOfficeAddress();
        String strAddress = "";
        if (TextUtils.isEmpty(uciOfficeAddressLocation)) {
            uciOfficeAddressLocation = "";
        }
        if (!TextUtils.isEmpty(uciOfficeAddress)) {
            uciOfficeAddressLocation = uciOfficeAddressLocation + uciOfficeAddress;
        }
        // 没有ci地址时使用uci地址
        strAddress = TextUtils.isEmpty(ciOfficeAddressLocation) ? uciOfficeAddressLocation : ciOfficeAddressLocation;
        if (!TextUtils.isEmpty(ciOfficeAddress)) {
            strAddress = strAddress + ciOfficeAddress;
        }
        tv_enterprise_address.setText(strAddress);

        // Type and tax-rate names are joined with no separator, and a missing part becomes an
        // empty string. For example, "VAT" and "6%" show "VAT6%".
        String uciInvoiceTypeName = enterpriseBean.getUciInvoiceTypeName();
        String uciInvoiceTaxRateName = enterpriseBean.getUciInvoiceTaxRateName();
        String uciInvoiceTypeNameStr = "";
        String uciInvoiceTaxRateNameStr = "";
        if (!TextUtils.isEmpty(uciInvoiceTypeName)) {
            uciInvoiceTypeNameStr = uciInvoiceTypeName;
        }
        if (!TextUtils.isEmpty(uciInvoiceTaxRateName)) {
            uciInvoiceTaxRateNameStr = uciInvoiceTaxRateName;
        }
        tv_enterprise_ticket.setText(uciInvoiceTypeNameStr + uciInvoiceTaxRateNameStr);

        // The bank text is left as it was when the record has no bank account object.
        BankBean rbBankAccount = enterpriseBean.getRbBankAccount();
        LogUtils.MyAllLogE("bankBean:" + rbBankAccount);
        if (rbBankAccount != null) {
            String baBranchBankName = rbBankAccount.getBaBranchBankName();
            String baBankAccount = rbBankAccount.getBaBankAccount();
            String strBank = "";
            if (!TextUtils.isEmpty(baBranchBankName)) {
                strBank = baBranchBankName;
            }
            if (!TextUtils.isEmpty(baBankAccount)) {
                // The <br/> tag is rendered by Html.fromHtml, so the branch name and the account
                // number appear on two lines. An empty branch name leaves a leading blank line.
                strBank = strBank + "<br/>" + baBankAccount;
            }
            tv_enterprise_bank.setText(Html.fromHtml(strBank));
        }

        // The ci introduction is set last, so it overrides the uci one. When both are empty,
        // "uploaded" is shown only if attachments exist, and the arrow appears only when there is
        // something to open.
        String uciIntroduction = enterpriseBean.getUciIntroduction();
        String ciIntroduction = enterpriseBean.getCiIntroduction();
        List<FileBean> companyAttachmentList = enterpriseBean.getCompanyAttachmentList();
        if (!TextUtils.isEmpty(uciIntroduction)) {
            tv_enterprise_document.setText(uciIntroduction);
        }
        if (!TextUtils.isEmpty(ciIntroduction)) {
            tv_enterprise_document.setText(ciIntroduction);
        }
        if (TextUtils.isEmpty(uciIntroduction) && TextUtils.isEmpty(ciIntroduction)) {  //如果都为空
            if (companyAttachmentList != null && companyAttachmentList.size() > 0) {
                tv_enterprise_document.setText("已上传");
                arrow_document.setVisibility(View.VISIBLE);
            } else {
                arrow_document.setVisibility(View.GONE);
            }
        } else {
            arrow_document.setVisibility(View.VISIBLE);
        }


        // The arrow is hidden only when there is no attachment. An attachment with an empty URL
        // loads nothing and leaves the arrow's visibility as it was.
        companyLogoAttachment = enterpriseBean.getCompanyLogoAttachment();
        if (companyLogoAttachment != null) {
            String logo = companyLogoAttachment.getCaFileUrl();
            if (!TextUtils.isEmpty(logo)) {
                Glide.with(this).load(logo).into(iv_enterprise_logo);
                arrow_logo.setVisibility(View.VISIBLE);
            }
        } else {
            arrow_logo.setVisibility(View.GONE);
        }

        // Keeps the protocol title and content for the agreement link; they are replaced only when
        // this load carries protocol info.
        RgProtocolMissiveInfo rgProtocolMissiveInfo = enterpriseBean.getRgProtocolMissiveInfo();
        if (rgProtocolMissiveInfo != null) {
            pmiContent = rgProtocolMissiveInfo.getPmiContent();
            pmiTitle = rgProtocolMissiveInfo.getPmiTitle();
        }

        // Status dispatch: "13" shows the in-review panel and "22" the failed panel. Any other
        // status checks rbCompanyInfoId first and then the codes 4 to 8. A status matching none of
        // these, such as "1", leaves every panel as it was.
        if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("13")) {
            // 在审核中
            tv_enterprise_examine_status.setText("审核中");
            iv_enterprise_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_ing));
            ll_enterprise_examine_status.setVisibility(View.VISIBLE);
            // While the application is under review, edit stays available but delete is hidden.
            // The failed branch below shows both.
            tv_enterprise_edit.setVisibility(View.VISIBLE);
            tv_enterprise_delete.setVisibility(View.GONE);
            tv_enterprise_fail_reason.setVisibility(View.GONE);
            tv_enterprise_tips.setVisibility(View.VISIBLE);

            ll_enterprise_pass.setVisibility(View.GONE);
            tv_enterprise_switch.setVisibility(View.GONE);

            ll_enterprise_name.setVisibility(View.GONE);
            ll_enterprise_identification.setVisibility(View.VISIBLE);
            ll_enterprise_job_number.setVisibility(View.GONE);

            tv_enterprise_change_status.setVisibility(View.GONE);

            tv_enterprise_tips.setText("预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们客服。");
        } else if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("22")) {
            // 审核失败
            tv_enterprise_examine_status.setText("审核失败");
            iv_enterprise_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_fail));
            ll_enterprise_examine_status.setVisibility(View.VISIBLE);
            tv_enterprise_edit.setVisibility(View.VISIBLE);
            tv_enterprise_delete.setVisibility(View.VISIBLE);
            tv_enterprise_fail_reason.setVisibility(View.VISIBLE);
            tv_enterprise_tips.setVisibility(View.VISIBLE);

            ll_enterprise_pass.setVisibility(View.GONE);
            tv_enterprise_switch.setVisibility(View.GONE);

            ll_enterprise_name.setVisibility(View.GONE);
            ll_enterprise_identification.setVisibility(View.VISIBLE);
            ll_enterprise_job_number.setVisibility(View.GONE);

            tv_enterprise_change_status.setVisibility(View.GONE);

            // The server's rejection remark appears under the failed banner only when it is
            // non-empty.
            String reason = enterpriseBean.getUciRemark();
            if (!TextUtils.isEmpty(reason)) {
                tv_enterprise_fail_reason.setText(reason);
            }

            // The link covers the last six characters of this message, which are exactly the
            // trailing call-support phrase. Changing the wording means checking that count so the
            // span still covers the phrase.
            final SpannableString spannableString = new SpannableString("您的企业认证失败，请重新提交您的认证材料。如有疑问请联系客服进行咨询。拨打客服电话");
            int color = Color.parseColor("#0076ff");
            final ForegroundColorSpan span = new ForegroundColorSpan(color);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtils.MyAllLogE("//..点击了啊 。。。");
                    //此处相应事件
                    Utils.callDialog(EnterpriseInforActivity.this);
                }
            };
            // The clickable span and the colour span use the same range. A tap opens the
            // support-call dialog through Utils.
            spannableString.setSpan(clickableSpan, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // ClickableSpan reacts to taps only when the TextView has LinkMovementMethod, so
            // without this line the phrase would be coloured but inert.
            tv_enterprise_tips.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(span, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_enterprise_tips.setText(spannableString);
        } else {
            // An approved-company id takes priority over any status code. This branch also stores
            // ENTERPRISE as the supplier user type and sets the first-switch flag, which
            // GetEnterpriseInforCallback clears after a switch.
            if (!TextUtils.isEmpty(rbCompanyInfoId)) {
                setTabTitleText("我的企业");
                ll_enterprise_examine_status.setVisibility(View.GONE);
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);

                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass.setText("您的企业认证已通过，请前往“个人中心”主页，点击头像下方的切换按钮进行切换企业身份，来使用企业相关功能。");
                tv_enterprise_passed.setVisibility(View.GONE);
                tv_enterprise_switch.setVisibility(View.VISIBLE);
                ShareUtils.setString(this, Global.SUPPLY_USERTYPE, "ENTERPRISE");
                ShareUtils.setBoolean(this, true, Global.SUPPLY_PERSON_TO_ENTERISE_FIRST);

                ll_enterprise_name.setVisibility(View.VISIBLE);
                String ciName = enterpriseBean.getCiName();
                if (!TextUtils.isEmpty(ciName)) {
                    tv_enterprise_name.setText(ciName);
                }
                // Caps the company name's width at the screen width minus 120 dp. For example, on
                // a 1080 px screen at 3x density, 1080 − 360 leaves 720 px.
                int myWindowDisplayWidth = DensityUtil.getMyWindowDisplayWidth(this);
                int dip2px = DensityUtil.dip2px(this, 120);
                tv_enterprise_name.setMaxWidth(myWindowDisplayWidth - dip2px);
                ll_enterprise_identification.setVisibility(View.GONE);
                ll_enterprise_job_number.setVisibility(View.VISIBLE);

                tv_enterprise_change_status.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("4")) {
                // 审核通过
                setTabTitleText("企业信息");
                // Status "4" (approved) shows the passed badge and the job-number row and hides
                // the change-status link.
                ll_enterprise_examine_status.setVisibility(View.GONE);
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);

                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass.setText("示例企业LLLL");
                tv_enterprise_passed.setVisibility(View.VISIBLE);
                iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.iv_authentication_success));
                tv_enterprise_switch.setVisibility(View.GONE);

                ll_enterprise_name.setVisibility(View.GONE);
                ll_enterprise_identification.setVisibility(View.GONE);
                ll_enterprise_job_number.setVisibility(View.VISIBLE);

                tv_enterprise_change_status.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("5")) {
                // ‘变更企业实名认证中’
                setTabTitleText("企业信息");
                ll_enterprise_examine_status.setVisibility(View.GONE);
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);

                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass.setText("示例企业LLLL");
                tv_enterprise_passed.setVisibility(View.VISIBLE);
                iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.iv_authentication_success));
                tv_enterprise_switch.setVisibility(View.GONE);

                ll_enterprise_name.setVisibility(View.GONE);
                ll_enterprise_identification.setVisibility(View.GONE);
                ll_enterprise_job_number.setVisibility(View.VISIBLE);

                // Status "5" adds a change-status link, and tapping it opens the enterprise check
                // screen as routed in onClick.
                tv_enterprise_change_status.setVisibility(View.VISIBLE);
                tv_enterprise_change_status.setText("变更企业实名认证审核中>>");
                tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.q));
            } else if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("6")) {
                // '变更企业实名审核失败‘
                setTabTitleText("企业信息");
                ll_enterprise_examine_status.setVisibility(View.GONE);
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);

                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass.setText("示例企业LLLL");
                tv_enterprise_passed.setVisibility(View.VISIBLE);
                iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.iv_authentication_success));
                tv_enterprise_switch.setVisibility(View.GONE);

                ll_enterprise_name.setVisibility(View.GONE);
                ll_enterprise_identification.setVisibility(View.GONE);
                ll_enterprise_job_number.setVisibility(View.VISIBLE);

                // Status "6" shows the same link in the failure colour, and it also leads to the
                // enterprise check screen.
                tv_enterprise_change_status.setVisibility(View.VISIBLE);
                tv_enterprise_change_status.setText("变更企业实名认证审核失败>>");
                tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.h));
            } else if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("7")) {
                // '注销企业申请中’
                setTabTitleText("企业信息");
                ll_enterprise_examine_status.setVisibility(View.GONE);
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);

                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass.setText("示例企业LLLL");
                tv_enterprise_passed.setVisibility(View.VISIBLE);
                iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.green_right));
                tv_enterprise_switch.setVisibility(View.GONE);

                ll_enterprise_name.setVisibility(View.GONE);
                ll_enterprise_identification.setVisibility(View.GONE);
                ll_enterprise_job_number.setVisibility(View.VISIBLE);

                // Status "7" shows the cancellation-pending text. A tap on it goes to the
                // cancel-application screen, because onClick routes only 5 and 6 to the check
                // screen.
                tv_enterprise_change_status.setVisibility(View.VISIBLE);
                tv_enterprise_change_status.setText("注销企业申请中");
                tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.q));
            } else if (!TextUtils.isEmpty(uciApprovalStatus) && uciApprovalStatus.equals("8")) {
                // ‘注销企业申请失败’
                setTabTitleText("企业信息");
                ll_enterprise_examine_status.setVisibility(View.GONE);
                tv_enterprise_fail_reason.setVisibility(View.GONE);
                tv_enterprise_tips.setVisibility(View.GONE);

                ll_enterprise_pass.setVisibility(View.VISIBLE);
                tv_enterprise_pass.setText("示例企业LLLL");
                tv_enterprise_passed.setVisibility(View.VISIBLE);
                iv_enterprise_passed.setImageDrawable(getResources().getDrawable(R.mipmap.green_right));
                tv_enterprise_switch.setVisibility(View.GONE);

                ll_enterprise_name.setVisibility(View.GONE);
                ll_enterprise_identification.setVisibility(View.GONE);
                ll_enterprise_job_number.setVisibility(View.VISIBLE);

                // Status "8" uses the failure colour. Like "7", a tap on it opens the
                // cancel-application screen.
                tv_enterprise_change_status.setVisibility(View.VISIBLE);
                tv_enterprise_change_status.setText("注销企业审核失败");
                tv_enterprise_change_status.setTextColor(getResources().getColor(R.color.h));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the apply screen returns an intent whose "change" extra equals
        // "change". The reload always uses the unregistered-application endpoint, even if
        // rbCompanyInfoId is set.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == codeApply && data != null) {
            String change = data.getStringExtra("change");
            LogUtils.MyAllLogE("change:" + change);
            if (!TextUtils.isEmpty(change) && change.equals("change")) {
                getHttpData();
            }
        }
    }

    /**
     * Shared by both detail requests. It dismisses the loading indicator, unwraps the SupplyBean
     * envelope and, on success, stores the record and status before calling showData.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String data = o.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + data);
            // The envelope's data field holds the record as a nested JSON string, so it is parsed
            // a second time below into EnterpriseBean.
            SupplyBean supplyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(data, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String resultData = supplyBean.getData();
            if (success) {
                enterpriseBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(resultData, EnterpriseBean.class);
                // The status is written to the field before showData, and click handlers later
                // read that field rather than showData's parameter.
                uciApprovalStatus = enterpriseBean.getUciApprovalStatus();
                showData(uciApprovalStatus);
            } else {
                // On a server-side failure the current screen contents stay as they are, and the
                // envelope's message is shown.
                ToastUtils.showDialogToast(EnterpriseInforActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String e) {
            // A transport failure only hides the indicator and shows no message, leaving the
            // screen as it was.
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the delete request. Success closes the confirm dialog and ends this screen with
     * RESULT_OK, so the caller can react. Failure shows the server message only when it is
     * non-empty.
     */
    private class DeletaCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();

            String data = o.toString();
            LogUtils.MyAllLogE("///删除数据" + data);
            SupplyBean supplyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(data, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                if (dialogDelete != null) {
                    dialogDelete.dismiss();
                }
                // The result must be set before finish so that the launching activity receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(EnterpriseInforActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * First step of the identity switch: it posts the stored access token, and
     * GetEnterpriseInforCallback continues the chain on success.
     */
    public void personToEnterpriseGetInformation() {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://api.example/supplier/userBase/setAdmainByToken";
        Map<String, Object> map = new HashMap<>();
        String accessToken = ShareUtils.getAccessTokenOnly(this);
        map.put("accessToken", accessToken);
        okHttpUtils.postTokenType(url, map, new GetEnterpriseInforCallback(), true);
    }

    /**
     * 获取企业的用户数据信息
     */
    private class GetEnterpriseInforCallback implements FSSCallbackListener<Object> {
        /**
         * On success it clears the first-switch flag, saves the returned login data to both
         * preference stores, and records ENTERPRISE or PERSONAL depending on whether an
         * administrator object came back. It then continues to toChangeIdentity in both cases.
         */
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String data = o.toString();
            LogUtils.MyAllLogE("AbsBaseActivity。。。GetEnterpriseInforCallback..获取供应商数据" + data);
            SupplyBean supBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(data, SupplyBean.class);
            supBean.getMsg();
            String suppData = supBean.getData();
            // A response that is not successful ends the chain here, with no message and no
            // further call.
            if (supBean.isSuccess()) {
                ShareUtils.setBoolean(EnterpriseInforActivity.this, false, Global.SUPPLY_PERSON_TO_ENTERISE_FIRST);
                SupLoginBean supLoginBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(suppData, SupLoginBean.class);
                if (supLoginBean != null) {
                    ShareUtils.setSupplyData(EnterpriseInforActivity.this, supLoginBean);
                    ShareUtils2.setSupplyData(EnterpriseInforActivity.this, supLoginBean);
                }
                if (supLoginBean != null && supLoginBean.getAdministratorOfB3() != null) {
                    ShareUtils.setString(EnterpriseInforActivity.this, Global.SUPPLY_USERTYPE, "ENTERPRISE");
                } else {
                    ShareUtils.setString(EnterpriseInforActivity.this, Global.SUPPLY_USERTYPE, "PERSONAL");
                }
                // toChangeIdentity runs only after the login data above is saved, because its
                // request reads tokens from preferences.
                toChangeIdentity();
            }
        }

        @Override
        public void onFailure(String e) {
            // A transport failure ends the chain after hiding the indicator, and only the error is
            // logged.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("AbsBaseActivity。。onFailure。GetEnterpriseInforCallback..获取供应商数据" + e);
        }
    }

    /**
     * Second step: it asks the server to set the login type to ENTERPRISE, sending the stored
     * access and refresh tokens. Missing tokens are sent as empty strings.
     */
    private void toChangeIdentity() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String url = "https://api.example/supplier/userBase/updateLoginType";

        String accessToken = ShareUtils.getString(EnterpriseInforActivity.this, Global.ACCESS_TOKEN_ONLY, "");
        String refreshToken = ShareUtils.getString(EnterpriseInforActivity.this, Global.REFRESH_TOKEN, "");
        Map<String, Object> map = new HashMap<>();
        map.put("userType", "ENTERPRISE");
        map.put("accessToken", accessToken);
        map.put("refreshToken", refreshToken);
        // The parameter map is serialized to a JSON string body with fastjson before posting. The
        // earlier step in the chain posts a map instead.
        okHttpUtils.postTokenType(url, JSONArray.toJSONString(map), new ChangeIdentityCallBack());
    }

    /**
     * Final server step. On success it records the enterprise identity in preferences and in
     * static flags, saves the company id when one is known, starts push registration and closes
     * every collected activity.
     */
    private class ChangeIdentityCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {

            String data = o.toString();
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(data, SupplyBean.class);
            if (supplyBean.isSuccess()) {
                ShareUtils.setString(EnterpriseInforActivity.this, Global.CURRENTUSERTYPE, "ENTERPRISE");
                ShareUtils.setString(EnterpriseInforActivity.this, "fastChangeEnterprise", "toEnterprise");

                // Both flags are set on the same Global class this file imports, and code that
                // runs after the activities are finished reads them to adjust the next screens.
                com.obravan.shenhangengineer.util.Global.CHANGEBGSHOWTOASTFLAG = true;

                Global.IDENTITYFLAG = true;
                ShareUtils.setString(EnterpriseInforActivity.this, Global.SUPPLY_USERTYPE, "ENTERPRISE");
                if (!TextUtils.isEmpty(rbCompanyInfoId)) {
                    // 保存rbCompanyInfoId
                    ShareUtils.setString(EnterpriseInforActivity.this, Global.RBCOMPANYINFOID, rbCompanyInfoId);
                }
                // Registration completes through asynchronous callbacks, so the bind and upload
                // may finish after finishAll has closed this screen.
                registerXGPush();
                MyActivityCollector.finishAll();
            }
        }

        @Override
        public void onFailure(String e) {
            // A failed switch is only logged; any preference changes made by the previous step
            // remain in place.
            LogUtils.MyAllLogE("切换身份的接口报错" + e);
        }
    }


    /**
     * Handles the token upload. Any response body sets Global.xglogin, and errors are only logged.
     */
    private class SendXGDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            LogUtils.MyAllLogE("//...Engterprise信鸽的接口 onResponse：" + o.toString());
            // The flag is set for every delivered response, without inspecting its body for a
            // success field.
            Global.xglogin = true;
        }

        @Override
        public void onFailure(String e) {
            // Logs the error text when there is one and a bare message otherwise, so a null error
            // never reaches the string concatenation.
            if (e != null) {
                LogUtils.MyAllLogE("//....Engterprise信鸽的接口 onError：" + e);
            } else {
                LogUtils.MyAllLogE("//....Engterprise 信鸽的接口 onError：");
            }
        }
    }

    /**
     * 上传信鸽设备token
     */
    private void sendXGData(final String phoneNum, final String XGToken) {
        // Uploads the push token only when the network check passes and an access token is stored.
        // Otherwise it returns without sending anything.
        boolean openNetwork = NetUtils.isOpenNetwork(this);
        String role = ShareUtils.getString(this, Global.ROLE, null);
        if (openNetwork) {
            String phoneNumberMD;
            // Roles "1001" and "2001" get an account suffix; for example, phone "123" becomes
            // "123_EMPLOYEE". Any other role, or no role, sends the number unchanged.
            if (role != null && (role.equals("1001") || role.equals("2001"))) {
                phoneNumberMD = phoneNum + "_EMPLOYEE";
            } else {
                phoneNumberMD = "" + phoneNum;
            }
            Log.e("手机号码为", "" + phoneNumberMD);
            String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
            // The stored ACCESS_TOKEN is only checked for presence and is not added to the
            // parameters below.
            if (!TextUtils.isEmpty(accessToken)) {
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
                String url = "https://push.example/server/xgPush/getDeviceToken";
                Map<String, Object> param = new HashMap<>();
                param.put(Global.PHONENUMBER, phoneNumberMD);
                param.put(Global.DEVICETOKEN, XGToken);
                param.put(Global.ACCESSID, GlobalURL.XG_ACCESS_ID);
                // Sends the phone account, device token and push access id as GET parameters, with
                // SendXGDataCallBack handling the reply.
                okHttpUtils.get(url, param, new SendXGDataCallBack(), true);
            }
        }
    }
}
