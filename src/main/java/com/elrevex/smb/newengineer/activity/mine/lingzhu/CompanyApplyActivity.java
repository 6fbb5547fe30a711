/*
 * Starts a company application, gated on personal real-name verification. Tapping the button
 * requests the user's company info from the supplier service. The success callback unwraps a
 * SupplyBean envelope whose data is a second JSON string parsed into MyCompanyBean. When that
 * reports real-name verification, it opens EnterpriseApplyActivity; otherwise it shows a dialog
 * leading to PersonInformationActivity. realName is read from the intent in initDatas, but the
 * callback overwrites it before testing it, so the route comes from the fresh response.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyCompanyBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

public class CompanyApplyActivity extends AbsBaseActivity {

    private boolean realName;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_apply;
    }

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("企业申请");
        setTabBackVisible(true);
        TextView tv_become_company = (TextView) byView(R.id.tv_become_company);
        tv_become_company.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        // Precondition: the intent must carry extras; a missing "realName" key reads as false per
        // Bundle.getBoolean.
        realName = getIntent().getExtras().getBoolean("realName");
    }

    private void getRealName() {
        ToastUtils.showLoading(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        okHttpUtils.get("https://supplier.example/supplier/rbEngineerInfo/myCompany", new HttpDataCallBack(), true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_become_company) {
            // Each tap sends a new request; nothing blocks repeated taps while one is in flight.
            getRealName();
        }
    }

    /**
     * Two-button dialog: cancel only dismisses, the other opens PersonInformationActivity and
     * leaves this screen on the back stack.
     */
    private void toEnterprise() {
        DialogUtils.setAlertDialog(CompanyApplyActivity.this,
                "您还未通过个人实名认证",
                "为确保企业的信息安全，您需要先通过个人实名认证，才能进行企业申请,请先进行个人实名认证。",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                "进行个人实名认证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CompanyApplyActivity.this, PersonInformationActivity.class);
                        startActivity(intent);
                    }
                });
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String json = o.toString();
            LogUtils.MyAllLogE("///我的企业信息" + json);
            // The envelope holds a success flag, a message and data carried as a JSON string,
            // which is parsed a second time below.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(json, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            // On failure a non-empty message is shown in a dialog toast; an empty message fails
            // silently.
            if (success) {
                MyCompanyBean myCompanyBean = FastJsonUtils.jsonToClass(data, MyCompanyBean.class);
                realName = myCompanyBean.isRealName();
                if (!realName) {
                    toEnterprise();
                } else {
                    goTo(CompanyApplyActivity.this, EnterpriseApplyActivity.class);
                }
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showDialogToast(CompanyApplyActivity.this, msg);
            }
            
        }

        //请求失败
        @Override
        public void onFailure(String json) {
            // Only the loading indicator is cleared on a failed request; no message is shown.
            ToastUtils.dismissLoadingToast();
        }
    }
}
