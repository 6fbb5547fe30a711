/*
 * Shows the signed-in company's verification and deregistration state, and offers copying the
 * supplier-system address, a call dialog and a deregistration request. Each onResume reads the
 * company id from the launch extras and issues a GET through OkHttpUtils. HttpDataCallBack parses
 * the wrapper and the company record, keeps the ids and logout status in fields, and hands the
 * normalized statuses to showData. showData picks the icon, texts and button visibility. The later
 * dialogs and screens read those same fields. When the deregistration screen returns RESULT_OK,
 * this screen passes RESULT_OK to its own caller and closes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import kr.co.namee.permissiongen.PermissionSuccess;

public class EnterpriseInforNewActivity extends AbsBaseActivity {

    private TextView tv_enterprise_name;
    private TextView tv_enterprise_content;
    private TextView tv_enterprise_cancel;
    private TextView tv_enterprise_change;
    private TextView tv_enterprise_copy;
    private TextView tv_enterprise_call;
    private ImageView iv_enterprise_status;
    /*注销状态*/
    private TextView tv_enterprise_cancel_status;
    /*当前工号*/
    private TextView tv_enterprise_number;

    /*企业信息*/
    private EnterpriseBean enterpriseBean;
    private String enterpriseId;
    /*注销申请id*/
    private String logoutCompanyApplyId;

    /*注销审核状态*/
    private String ciLogoutApprovalStatus;
    private String ciCompanyLogoutApprovalProcessId;

    /**
     * Request code for the deregistration screen, checked again in onActivityResult.
     */
    private int REQUESTCODE = 100;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_infor_new;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业信息");
        setTabBackVisible(true);
        tv_enterprise_name = findViewById(R.id.tv_enterprise_name);
        tv_enterprise_content = findViewById(R.id.tv_enterprise_content);
        tv_enterprise_cancel = findViewById(R.id.tv_enterprise_cancel);
        tv_enterprise_change = findViewById(R.id.tv_enterprise_change);
        tv_enterprise_copy = findViewById(R.id.tv_enterprise_copy);
        tv_enterprise_call = findViewById(R.id.tv_enterprise_call);
        iv_enterprise_status = findViewById(R.id.iv_enterprise_status);
        tv_enterprise_cancel_status = findViewById(R.id.tv_enterprise_cancel_status);
        tv_enterprise_number = findViewById(R.id.tv_enterprise_number);

        tv_enterprise_copy.setOnClickListener(this);
        tv_enterprise_call.setOnClickListener(this);
        tv_enterprise_cancel.setOnClickListener(this);
        tv_enterprise_cancel_status.setOnClickListener(this);

    }

    /**
     * Builds the text for the verified case. Offsets 5 to 13 cover the characters 变更企业认证资料 in the
     * literal, so rewording the sentence means recounting both setSpan ranges. The span's click
     * opens changeDialog.
     */
    private void setPassText() {
        SpannableStringBuilder sb = new SpannableStringBuilder("如需查看或变更企业认证资料，请前往远航供应商系统内进行操作。");
        ClickableSpan clickableSpan = new ClickableSpanNoUnderline() {
            @Override
            public void onClick(View widget) {
                changeDialog();
            }
        };
        sb.setSpan(clickableSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.l)), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan, so
        // the link would show but do nothing.
        tv_enterprise_change.setMovementMethod(LinkMovementMethod.getInstance());
        tv_enterprise_change.setText(sb);
        // ORs the underline flag into the existing flags so other paint flags on the call text are
        // kept.
        tv_enterprise_call.setPaintFlags(tv_enterprise_call.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Loads in onResume rather than initDatas, so the screen refetches on every return, for
     * example after the deregistration or status screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            enterpriseId = bundle.getString("rbCompanyInfoId");
        }
        getHttpData();
    }

    /**
     * The loading indicator shown here is dismissed in both callback paths. enterpriseId is
     * appended to the query string as it stands.
     */
    private void getHttpData() {
        OkHttpUtils httpUtils = OkHttpUtils.getInstance(this);
        ToastUtils.showLoading(this);
        String url = "https://supplier.example/supplier-api/rbCompanyInfo/apply/detail?companyId=" + enterpriseId;
        httpUtils.get(url, new HttpDataCallBack(), true);
    }

    /**
     * Handles the detail response. On success it overwrites enterpriseId with the id from the
     * response, which setRevokeDialog later sends on. On failure it only hides the loading
     * indicator and leaves the screen as it was.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String json = object.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + json);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(json, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            // The payload is itself a JSON string and is parsed a second time into EnterpriseBean.
            String datas = supplyBean.getData();
            if (success) {
                enterpriseBean = FastJsonUtils.jsonToClass(datas, EnterpriseBean.class);
                enterpriseId = enterpriseBean.getId();

                String eiCode = enterpriseBean.getEiCode();
                if (!TextUtils.isEmpty(eiCode)) {
                    tv_enterprise_number.setText("工号:" + eiCode);
                }

                // Empty or null statuses become "" so the equals calls in showData cannot throw on
                // a missing field.
                String ciAuthStatus = enterpriseBean.getCiAuthStatus();
                if (TextUtils.isEmpty(ciAuthStatus)) {
                    ciAuthStatus = "";
                }
                String ciApprovalStatus = enterpriseBean.getCiApprovalStatus();
                if (TextUtils.isEmpty(ciApprovalStatus)) {
                    ciApprovalStatus = "";
                }

                logoutCompanyApplyId = enterpriseBean.getLogoutCompanyApplyId();

                String ciUpdateApprovalStatus = enterpriseBean.getCiUpdateApprovalStatus();
                if (TextUtils.isEmpty(ciUpdateApprovalStatus)) {
                    ciUpdateApprovalStatus = "";
                }
                // Stored in fields rather than locals because the status-page click in onClick
                // forwards these two values.
                ciLogoutApprovalStatus = enterpriseBean.getCiLogoutApprovalStatus();
                if (TextUtils.isEmpty(ciLogoutApprovalStatus)) {
                    ciLogoutApprovalStatus = "";
                }
                ciCompanyLogoutApprovalProcessId = enterpriseBean.getCiCompanyLogoutApprovalProcessId();
                if (TextUtils.isEmpty(ciCompanyLogoutApprovalProcessId)) {
                    ciCompanyLogoutApprovalProcessId = "";
                }
                showData(ciAuthStatus, ciApprovalStatus, ciUpdateApprovalStatus, ciLogoutApprovalStatus);

            } else {
                // On a non-success response only msg is shown, and fields from an earlier load
                // keep their old values.
                ToastUtils.showDialogToast(EnterpriseInforNewActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    //无下划线的可点击文字
    private class ClickableSpanNoUnderline extends ClickableSpan {
        public ClickableSpanNoUnderline() {
            super();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);  // true 显示下环线,false：不显示
        }

        @Override
        public void onClick(View widget) {
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_enterprise_copy:
                setCopy();
                break;
            case R.id.tv_enterprise_call:
                Utils.callDialog(this);
                break;
            case R.id.tv_enterprise_cancel:
                //注销功能
                setRevokeDialog();
                break;
            // Only reachable when showData has made the status text visible, that is for logout
            // status "12" or "22".
            case R.id.tv_enterprise_cancel_status:
                //查看状态页
                Bundle bundle1 = new Bundle();
                bundle1.putString("ciLogoutApprovalStatus", ciLogoutApprovalStatus);
                bundle1.putString("ciCompanyLogoutApprovalProcessId", ciCompanyLogoutApprovalProcessId);
                // The status screen gets the logout status and process id as they stood after the
                // last load.
                goTo(this, CancleEnterApplyActivity.class, bundle1);
                break;
        }
    }

    /**
     * 变更
     */
    private void changeDialog() {
        DialogUtils.setAlertDialog(this, "变更", "您好，暂不支持APP端企业变更，" +
                        "请前往远航供应商系统进行变更操作。\n" +
                        "地址:https://supplier.example",
                "复制地址",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setCopy();
                    }
                },
                "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 注销
     */
    private void setRevokeDialog() {
        DialogUtils.setAlertDialog(this, "注销企业", "注销企业后，此企业账号将在平台删除不可登录，" +
                        "企业下成员也将自动解散。请谨慎操作。",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "申请注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //启动注销企业界面
                        Bundle bundle = new Bundle();
                        bundle.putString("id", enterpriseId);
                        bundle.putString("rbCompanyInfoId", enterpriseId);
                        goToForResult(LogOffEnterpriseActivity.class, REQUESTCODE, bundle);
                    }
                });
    }


    /**
     * Always copies the fixed supplier-system address, whichever button led here.
     */
    private void setCopy() {
        ClipboardManager manager = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", "https://supplier.example");
        manager.setPrimaryClip(clipData);
        ToastUtils.showDialogToast(this, "复制成功");
    }

    /**
     * 根据各审核状态刷新界面
     */
    private void showData(String ciAuthStatus, String ciApprovalStatus, String ciUpdateApprovalStatus, String ciLogoutApprovalStatus) {
        // The value returned here is discarded.
        enterpriseBean.getUciName();
        String ciName = enterpriseBean.getCiName();
        if (!TextUtils.isEmpty(ciName)) {
            tv_enterprise_name.setText(ciName);
        }
        if (ciApprovalStatus.equals("12")) {
            iv_enterprise_status.setImageResource(R.mipmap.iv_identification_examine);
            tv_enterprise_content.setText("您还未完成企业实名认证");
            tv_enterprise_cancel.setVisibility(View.GONE);
            tv_enterprise_change.setText("您的企业实名认证正在审核中，预计3个工作日内为您审核完毕，请耐心等待，可前往远航供应商系统内查看。");
        } else if (ciApprovalStatus.equals("22")) {
            iv_enterprise_status.setImageResource(R.mipmap.iv_identification_fail);
            tv_enterprise_content.setText("您还未完成企业实名认证");
            tv_enterprise_cancel.setVisibility(View.VISIBLE);
            tv_enterprise_change.setText("您的企业实名认证审核失败，请前往远航供应商系统内查看并重新提交您的认证资料。");
        } else if (ciUpdateApprovalStatus.equals("12")) {
            iv_enterprise_status.setImageResource(R.mipmap.iv_change_examine);
            tv_enterprise_content.setText("您的企业实名认证已通过。正在进行变更审核。");
            tv_enterprise_cancel.setVisibility(View.GONE);
            tv_enterprise_change.setText("您的企业实名认证正在变更审核中，预计3个工作日内为您审核完毕，请耐心等待，可前往远航供应商系统内查看。");
        } else if (ciAuthStatus.equals("22")) {
            iv_enterprise_status.setImageResource(R.mipmap.iv_identificationed);
            tv_enterprise_content.setText("您的企业实名认证已通过");
            tv_enterprise_cancel.setVisibility(View.VISIBLE);
            setPassText();
        } else if (ciAuthStatus.equals("11") || ciAuthStatus.equals("21")) {
            iv_enterprise_status.setImageResource(R.mipmap.iv_unidentification);
            tv_enterprise_content.setText("您还未完成企业实名认证");
            tv_enterprise_cancel.setVisibility(View.VISIBLE);
            tv_enterprise_change.setText("您还未进行企业实名认证，请尽快认证，认证通过后您将拥有企业权限。请前往远航供应商系统内进行认证资料提交。");
        } else {
            tv_enterprise_cancel.setVisibility(View.VISIBLE);
        }

        //注销申请状态显示
        if (ciLogoutApprovalStatus.equals("12")) {
            tv_enterprise_cancel_status.setText("注销企业申请中");
            tv_enterprise_cancel_status.setTextColor(getResources().getColor(R.color.q));
            tv_enterprise_cancel.setVisibility(View.GONE);
            tv_enterprise_cancel_status.setVisibility(View.VISIBLE);
        } else if (ciLogoutApprovalStatus.equals("22")) {
            tv_enterprise_cancel_status.setText("注销企业申请失败");
            tv_enterprise_cancel_status.setTextColor(getResources().getColor(R.color.colorMarket1));
            tv_enterprise_cancel.setVisibility(View.GONE);
            tv_enterprise_cancel_status.setVisibility(View.VISIBLE);
        } else {
            tv_enterprise_cancel_status.setVisibility(View.GONE);
        }
    }

    /**
     * Only a RESULT_OK from the deregistration request ends this screen. Cancelling there leaves
     * it open, and onResume then reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The permission library calls this when it reports a grant for request code 100. The number
     * matches REQUESTCODE, but that one is used for activity results, not permissions.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }
}
