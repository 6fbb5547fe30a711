/*
 * Shows the audit state of three company documents: a business licence, a tax registration
 * certificate and a taxpayer qualification. It opens a detail screen for whichever one is tapped.
 * initView binds the three status labels and routes clicks from the three rows to onClick.
 * loadDatas is called from initDatas and again from every onResume; it fetches the enterprise
 * record and stores each document's status code, review reason and image URL in fields. onClick
 * copies those fields into a Bundle, so a row tapped before the first successful response passes
 * null values.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.ServiceMannageBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateDetailActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: UploadCompanyKeyActivity
 * Description: 团队信息上传
 */
public class UploadCompanyKeyActivity extends AbsBaseActivity {
    private TextView businessLicenceAuditStatus;//营业执照上传状态
    private TextView taxRegistrationAuditStatus;//税务登记上传状态
    private TextView taxpayerAuditStatus;//纳税人上传状态
    /**
     * Status codes and image URLs from the last successful fetch, which onClick hands on. The
     * status fields are replaced on every successful response. The URL fields keep their old value
     * when a later response has no URL.
     */
    private String licenceAuditStatus, taxRegistration, taxpayerAudit, reason, businessLicenceUrl, taxRegistrationUrl, taxpayerUrl;
    /**
     * Review reasons from the last successful fetch. They are replaced on every successful
     * response, even when the new value is null.
     */
    private String licenceAuditStatusReason, taxRegistrationReason, taxpayerAuditReason;
    /**
     * A fresh Bundle is assigned on each tap, so extras from one row never carry over into another
     * row's request.
     */
    private Bundle bundle;

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        setTabBackVisible(true);
        setTabTitleText("信息完善");
        businessLicenceAuditStatus = (TextView) findViewById(R.id.activity_uploadcompanykey_businessLicenceState);
        taxRegistrationAuditStatus = (TextView) findViewById(R.id.activity_uploadcompanykey_taxRegistrationCertificateState);
        taxpayerAuditStatus = (TextView) findViewById(R.id.activity_uploadcompanykey_taxpayerQualificationState);
        // The rows, not the status labels, receive the clicks. All three share this activity as
        // their listener, so onClick tells them apart by view id.
        RelativeLayout activity_uploadcompanykey_businessLicenceNameRl = (RelativeLayout) byView(R.id.activity_uploadcompanykey_businessLicenceNameRl);
        RelativeLayout activity_uploadcompanykey_taxRegistrationCertificateNameRl = (RelativeLayout) byView(R.id.activity_uploadcompanykey_taxRegistrationCertificateNameRl);
        RelativeLayout activity_uploadcompanykey_taxpayerQualificationNameRl = (RelativeLayout) byView(R.id.activity_uploadcompanykey_taxpayerQualificationNameRl);
        activity_uploadcompanykey_businessLicenceNameRl.setOnClickListener(this);
        activity_uploadcompanykey_taxRegistrationCertificateNameRl.setOnClickListener(this);
        activity_uploadcompanykey_taxpayerQualificationNameRl.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        loadDatas();
    }

    @Override
    protected void onResume() {
        // Refetching on each resume means a status changed while the detail screen was open is
        // shown on return.
        super.onResume();
        //加载数据
        loadDatas();
    }

    private void loadDatas() {
        // Requests the enterprise record for the department id saved in ShareUtils and sends the
        // saved access token as a header. Both values are read with a null default when nothing is
        // stored.
        OkHttpUtils.get().url("https://api.service.example/server/enterprise/enterpriseInfo")
                .addParams(Global.DEPARTMENTID, ShareUtils.getString(UploadCompanyKeyActivity.this, Global.DEPARTMENTID, null))
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(UploadCompanyKeyActivity.this, Global.ACCESS_TOKEN, null))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a tip is shown here; the fields and labels keep whatever the last
                // successful fetch set.
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("==UploadCompanyKey", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //判断请求是否成功
                    if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                        // The same response text is parsed a second time, this time by Gson into
                        // ServiceMannageBean, to reach the typed body fields.
                        ServiceMannageBean serviceMannageBean = new Gson().fromJson(response, ServiceMannageBean.class);
                        licenceAuditStatus = serviceMannageBean.getBody().getBusinessLicenceAuditStatus();
                        taxRegistration = serviceMannageBean.getBody().getTaxRegistrationAuditStatus();
                        taxpayerAudit = serviceMannageBean.getBody().getTaxpayerAuditStatus();

                        licenceAuditStatusReason = serviceMannageBean.getBody().getBusinessLicenceReason();
                        taxRegistrationReason = serviceMannageBean.getBody().getTaxRegistrationReason();
                        taxpayerAuditReason = serviceMannageBean.getBody().getTaxpayerReason();

                        // A null URL leaves the earlier value in place. If one response carries a
                        // URL and a later one does not, the old URL is still sent to the detail
                        // screen.
                        if (serviceMannageBean.getBody().getBusinessLicenceUrl() != null) {
                            businessLicenceUrl = serviceMannageBean.getBody().getBusinessLicenceUrl();
                        }
                        if (serviceMannageBean.getBody().getTaxRegistrationUrl() != null) {
                            taxRegistrationUrl = serviceMannageBean.getBody().getTaxRegistrationUrl();
                        }
                        if (serviceMannageBean.getBody().getTaxpayerUrl() != null) {
                            taxpayerUrl = serviceMannageBean.getBody().getTaxpayerUrl();
                        }

                        // Status code mapping shared by all three documents: "0" is not uploaded
                        // in grey, "1" is audited in green, "2" is under review in blue and "3" is
                        // audit failed in red. A null or any other code matches no branch and
                        // leaves the label's previous text and colour. For example, a code "4"
                        // arriving after an earlier "2" still shows under review.
                        if (licenceAuditStatus != null && licenceAuditStatus.equals("0")) {
                            businessLicenceAuditStatus.setText("未上传");
                            businessLicenceAuditStatus.setTextColor(Color.GRAY);
                        } else if (licenceAuditStatus != null && licenceAuditStatus.equals("1")) {
                            businessLicenceAuditStatus.setText("已审核");
                            businessLicenceAuditStatus.setTextColor(getResources().getColor(R.color.certificate_color_green));
                        } else if (licenceAuditStatus != null && licenceAuditStatus.equals("2")) {
                            businessLicenceAuditStatus.setText("审核中");
                            businessLicenceAuditStatus.setTextColor(getResources().getColor(R.color.certificate_color_blue));
                        } else if (licenceAuditStatus != null && licenceAuditStatus.equals("3")) {
                            businessLicenceAuditStatus.setText("审核失败");
                            businessLicenceAuditStatus.setTextColor(getResources().getColor(R.color.main_red));
                        }

                        // Same mapping as above, applied to the tax registration certificate
                        // label.
                        if (taxRegistration != null && taxRegistration.equals("0")) {
                            taxRegistrationAuditStatus.setText("未上传");
                            taxRegistrationAuditStatus.setTextColor(Color.GRAY);
                        } else if (taxRegistration != null && taxRegistration.equals("1")) {
                            taxRegistrationAuditStatus.setText("已审核");
                            taxRegistrationAuditStatus.setTextColor(getResources().getColor(R.color.certificate_color_green));
                        } else if (taxRegistration != null && taxRegistration.equals("2")) {
                            taxRegistrationAuditStatus.setText("审核中");
                            taxRegistrationAuditStatus.setTextColor(getResources().getColor(R.color.certificate_color_blue));
                        } else if (taxRegistration != null && taxRegistration.equals("3")) {
                            taxRegistrationAuditStatus.setText("审核失败");
                            taxRegistrationAuditStatus.setTextColor(getResources().getColor(R.color.main_red));
                        }

                        // Same mapping again, applied to the taxpayer qualification label.
                        if (taxpayerAudit != null && taxpayerAudit.equals("0")) {
                            taxpayerAuditStatus.setText("未上传");
                            taxpayerAuditStatus.setTextColor(Color.GRAY);
                        } else if (taxpayerAudit != null && taxpayerAudit.equals("1")) {
                            taxpayerAuditStatus.setText("已审核");
                            taxpayerAuditStatus.setTextColor(getResources().getColor(R.color.certificate_color_green));
                        } else if (taxpayerAudit != null && taxpayerAudit.equals("2")) {
                            taxpayerAuditStatus.setText("审核中");
                            taxpayerAuditStatus.setTextColor(getResources().getColor(R.color.certificate_color_blue));
                        } else if (taxpayerAudit != null && taxpayerAudit.equals("3")) {
                            taxpayerAuditStatus.setText("审核失败");
                            taxpayerAuditStatus.setTextColor(getResources().getColor(R.color.main_red));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the switch below reacts only to the three row
        // ids, and any other id falls to the empty default.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_uploadcompanykey_businessLicenceNameRl:
                // Extras for the detail screen: photoKey is the stored image URL, cfName the
                // display title, aState the raw status code and reason the review reason. sign is
                // the same "companyKey" value for every row. AUDIT_STATE "1" marks the business
                // licence.
                bundle = new Bundle();
                bundle.putString("photoKey", businessLicenceUrl);
                bundle.putString("cfName", "公司营业执照");
                bundle.putString("aState", licenceAuditStatus);
                bundle.putString("sign", "companyKey");
                bundle.putString("reason", licenceAuditStatusReason);
                bundle.putString(Global.AUDIT_STATE,"1");
                goTo(this, CertificateDetailActivity.class, bundle);
                break;
            case R.id.activity_uploadcompanykey_taxRegistrationCertificateNameRl:
                // Tax registration row: same extras built from its own fields, with AUDIT_STATE
                // "2".
                bundle = new Bundle();
                bundle.putString("photoKey", taxRegistrationUrl);
                bundle.putString("cfName", "公司税务登记证");
                bundle.putString("aState", taxRegistration);
                bundle.putString("sign", "companyKey");
                bundle.putString(Global.AUDIT_STATE,"2");
                bundle.putString("reason", taxRegistrationReason);
                goTo(this, CertificateDetailActivity.class, bundle);
                break;
            case R.id.activity_uploadcompanykey_taxpayerQualificationNameRl:
                // Taxpayer qualification row: same extras built from its own fields, with
                // AUDIT_STATE "3".
                bundle = new Bundle();
                bundle.putString("photoKey", taxpayerUrl);
                bundle.putString("cfName", "公司纳税人资格");
                bundle.putString("aState", taxpayerAudit);
                bundle.putString("sign", "companyKey");
                bundle.putString(Global.AUDIT_STATE,"3");
                bundle.putString("reason", taxpayerAuditReason);
                goTo(this, CertificateDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        // The layout must contain the three label ids and the three row ids looked up in initView,
        // or those lookups return null.
        return R.layout.activity_uploadcompanykey;
    }
}
