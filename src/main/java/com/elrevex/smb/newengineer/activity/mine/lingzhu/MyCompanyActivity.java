/*
 * Entry page for the user's company. On every onResume it fetches the company status from the
 * server and stores realName, applyCompany and rbCompanyInfoId. A tap on the company row uses
 * these fields to open either the company details screen, for result with code 100, or the
 * application form. The join row opens a web content screen.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyCompanyBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

/**
 * 我的企业
 */
public class MyCompanyActivity extends AbsBaseActivity {
    /**
     * The three status fields are set only in HttpDataCallBack.onSuccess. Until the first success
     * they hold false, false and null, so a tap before the response arrives opens
     * CompanyApplyActivity with realName false.
     */
    private boolean realName; //true-认证，flase-未认证
    private boolean applyCompany; //true-申请企业/false-未申请
    private String rbCompanyInfoId;//企业信息id
    /**
     * Request code for EnterpriseInforActivity, matched again in onActivityResult.
     */
    private Integer codeInfor=100;

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        setTabTitleText("我的企业");
        setTabBackVisible(true);
        RelativeLayout mycompany = (RelativeLayout) byView(R.id.rl_mycompany);
        RelativeLayout hoinmycompany = (RelativeLayout) byView(R.id.rl_hoin_mycompany);
        TextView tv_load = (TextView) byView(R.id.tv_load);
        mycompany.setOnClickListener(this);
        hoinmycompany.setOnClickListener(this);
        tv_load.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_company;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_mycompany: //已有企业或已申请则查看企业信息，否则去申请
                // Either condition leads to the details screen. For example, applyCompany true
                // with a null id still opens EnterpriseInforActivity and passes a null
                // rbCompanyInfoId.
                if (!TextUtils.isEmpty(rbCompanyInfoId) || applyCompany) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rbCompanyInfoId", rbCompanyInfoId);
                    goToForResult(EnterpriseInforActivity.class, codeInfor, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("realName", realName);
                    goTo(MyCompanyActivity.this, CompanyApplyActivity.class, bundle);
                }
                break;
            case R.id.rl_hoin_mycompany:
                // The "webview_Tag" extra tells ShenmaClauseContentActivity which content to load.
                Intent intent = new Intent(this, ShenmaClauseContentActivity.class);
                intent.putExtra("webview_Tag", "join_enterprise_web");
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取我的企业信息
     */
    private void updateToken() {
        // The loading indicator is dismissed in both onSuccess and onFailure.
        ToastUtils.showLoading(this);
        String url = "https://api.example/supplier/rbEngineerInfo/myCompany";
        OkHttpUtils.getInstance(this)
                .get(url, new HttpDataCallBack(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means the status is re-read whenever the user returns from the
        // apply or details screen.
        updateToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // initDatas has an empty body here. The status refresh comes from onResume, which Android
        // calls after onActivityResult when this activity comes back to the front.
        if (requestCode == codeInfor && resultCode == RESULT_OK) {
            initDatas();

        }

    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String s = o.toString();
            LogUtils.MyAllLogE("///我的企业信息" + s);
            // Two-stage parse: the SupplyBean envelope carries success, msg and data, and data is
            // itself a JSON string parsed into MyCompanyBean.
            SupplyBean supplyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(s, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                MyCompanyBean myCompanyBean = com.obravan.shenhangengineer.util.FastJsonUtils.jsonToClass(data, MyCompanyBean.class);
                realName = myCompanyBean.isRealName();
                applyCompany = myCompanyBean.isApplyCompany();
                rbCompanyInfoId = myCompanyBean.getRbCompanyInfoId();
            } else {
                // A failed response with an empty msg shows nothing, and the status fields keep
                // their previous values.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(MyCompanyActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(String s) {
            // Network failure only hides the loading indicator and leaves the status fields
            // unchanged.
            ToastUtils.dismissLoadingToast();
        }
    }
}
