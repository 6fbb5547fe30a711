/*
 * Offers three actions on the company: open the team list, add a member, or open a web page for
 * changing the manager. The "engineerType" launch extra is forwarded to the team list.
 * HttpDataCallBack fills id, approvalStatus and mMobiletelCode from a response wrapped in
 * SupplyBean. The change action sends those three values to ShenmaClauseContentActivity as extras.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.Bean.ChangeEnterpriseBean;
import com.elrevex.smb.newengineer.Bean.EbEngineer;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;

public class EnterpriseManageActivity extends AbsBaseActivity {

    private LinearLayout ll_enterprise_member;

    private LinearLayout ll_enterprise_add;
    private LinearLayout ll_enterprise_change;
    /**
     * Starts as "", but a bundle without the key overwrites it with null in initView.
     */
    private String engineerType = "";
    /**
     * These three are set only in HttpDataCallBack.onSuccess. Before it runs they are null when
     * passed as extras.
     */
    private String approvalStatus;
    private String id;
    private String mMobiletelCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业管理");
        setTabBackVisible(true);
        ll_enterprise_member = findViewById(R.id.ll_enterprise_member);
        ll_enterprise_add = findViewById(R.id.ll_enterprise_add);
        ll_enterprise_change = findViewById(R.id.ll_enterprise_change);
        ll_enterprise_member.setOnClickListener(this);
        ll_enterprise_add.setOnClickListener(this);
        ll_enterprise_change.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            engineerType =  bundle.getString("engineerType");
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unwraps SupplyBean, parses its data string into ChangeEnterpriseBean and keeps the id,
     * approval status and phone for the change action.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String json = object.toString();
            LogUtils.MyAllLogE("///我的企业更换管理员页面" + json);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(json, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                ChangeEnterpriseBean changeEnterpriseBean = FastJsonUtils.jsonToClass(supplyBean.getData(), ChangeEnterpriseBean.class);
                approvalStatus = changeEnterpriseBean.getApprovalStatus();
                id = changeEnterpriseBean.getId();
                if (TextUtils.isEmpty(approvalStatus)) {
                    approvalStatus = "";
                }

                EbEngineer ebEngineer = changeEnterpriseBean.getEbEngineer();
                // When ebEngineer is absent, mMobiletelCode keeps whatever it held before.
                if (ebEngineer != null) {
                    String mobiletelCode1 = ebEngineer.getMobiletelCode();
                    if (!TextUtils.isEmpty(mobiletelCode1)) {
                        //填入变更后的手机号
                        mMobiletelCode = mobiletelCode1;
                    } else {
                        mMobiletelCode = "";
                    }
                }

            }
            // Shown on success as well as failure, whenever the server sent a message.
            if (!TextUtils.isEmpty(msg)){
                ToastUtils.showDialogToast(EnterpriseManageActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///我的企业更换管理员页面" + msg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_enterprise_member:
                Bundle bundle = new Bundle();
                bundle.putString("engineerType",engineerType);
                goTo(this, MyTeamActivity.class,bundle);
                break;
            case R.id.ll_enterprise_add:
                //添加企业成员
                goTo(this, AddEnterMemberActivity.class);
                break;
            case R.id.ll_enterprise_change:
                //跳转到小微企业变更页面
                Intent intent = new Intent(this, ShenmaClauseContentActivity.class);
                intent.putExtra("webview_Tag", "changemanage_web");
                intent.putExtra("id", id);
                intent.putExtra("mobiletelCode", mMobiletelCode);
                intent.putExtra("approvalStatus", approvalStatus);
                startActivity(intent);
                break;
        }
    }
}
