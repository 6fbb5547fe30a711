/*
 * Lets a user accept an invitation to join a company as a member. The launching Intent supplies
 * the invitation id, company name and inviter name, which are shown on screen. The user must type
 * a real name before the join button sends a POST carrying that name, the invitation id and the
 * stored supplier id. The inner callback parses the reply: on success it opens
 * EnterpriseResultActivity with approvalStatus "success" and the company name and closes this
 * screen; otherwise it shows the server message, if there is one.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseMemberActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_member_to_join;
    private TextView tv_member_tips;
    private TextView tv_member_company;
    private TextView tv_member_join;
    private LinearLayout ll_member_result;
    private ImageView iv_member_result;
    private TextView tv_member_result;
    private EditText et_member_name;

    //信息集合
    private String itrmCompanyInfoId;//邀请码ID
    private String companyName;//公司名字
    private String realname;//朋友真实姓名


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_member);
        initView();
    }

    private void initView() {
        TextView titleName = (TextView) findViewById(R.id.allTitleName);
        titleName.setText("加入企业成员");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setOnClickListener(this);
        backTo.setVisibility(View.VISIBLE);
        ll_member_to_join = (LinearLayout) findViewById(R.id.ll_member_to_join);
        tv_member_tips = (TextView) findViewById(R.id.tv_member_tips);
        tv_member_company = (TextView) findViewById(R.id.tv_member_company);
        tv_member_join = (TextView) findViewById(R.id.tv_member_join);
        ll_member_result = (LinearLayout) findViewById(R.id.ll_member_result);
        iv_member_result = (ImageView) findViewById(R.id.iv_member_result);
        tv_member_result = (TextView) findViewById(R.id.tv_member_result);
        et_member_name = (EditText) findViewById(R.id.et_member_name);

        // The three extras are kept in fields because joinCompany and the callback read them
        // later; any of them is null when the launcher left it out.
        Intent intent = getIntent();
        //获取传入的有关信息
        itrmCompanyInfoId = intent.getStringExtra("itrmCompanyInfoId");
        companyName = intent.getStringExtra("companyName");
        realname = intent.getStringExtra("realname");

        // The guards keep the layout text when an extra is missing, so a null value never reaches
        // setText or ends up as "null" in the concatenated hint.
        if(!TextUtils.isEmpty(companyName)){
            tv_member_company.setText(companyName);
        }
        if(!TextUtils.isEmpty(realname)){
            String s = "您的好友 "+realname+" 邀请你加入他的神行工程师企业成员，点击按钮加入企业";
            tv_member_tips.setText(s);
        }
        tv_member_join.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.tv_member_join:
                joinCompany();
                break;
        }
    }


    /**  加入企业  */
    private void joinCompany() {
        // Trimming makes a name of only spaces count as empty, so it is refused with a dialog
        // before any request is sent.
        String s = et_member_name.getText().toString().trim();
        if(TextUtils.isEmpty(s)){
            ToastUtils.showDialogToast(this,"请输入真实姓名");
            return;
        }

        //供应商ID
        String eb_supply_id = ShareUtils.getString(this, Global.SUPPLY_ID, "");

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // This loading toast is dismissed in both callback paths, onSuccess and onFailure.
        ToastUtils.showLoadingToast(this);
        // itrmCompanyInfoId may be null here if the Intent lacked it, while the supplier id falls
        // back to an empty string when none is stored.
        Map<String,Object> map = new HashMap<>();
        map.put("applicantName", s);//申请人姓名
        map.put("itrmCompanyInfoId", itrmCompanyInfoId);//邀请码Id
        map.put("applicantEbEngineerId", eb_supply_id);//供应商Id
        map.put("operationType", "app");
        String url = "https://supplier.example/supplier/weMessage/createEngineerApplicant";
        okHttpUtils.postTokenType(url,map,new ScanningCallBack(),true);
    }

    /**
     * Turns the reply object into a string, parses it as a SupplyBean and branches on its success
     * flag and msg.
     */
    private class ScanningCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object bean) {
            ToastUtils.dismissLoadingToast();
            String str = bean.toString();
            LogUtils.MyAllLogE("申请加入企业接口"+str);

            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str,SupplyBean.class);
            supplyBean.getData();

            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            // The result screen gets the literal status "success", which selects its first display
            // branch; finish removes this screen so back skips it.
            if(success){
                Bundle bundle = new Bundle();
                bundle.putString("approvalStatus","success");//成功
                bundle.putString("companyName",companyName);//公司名字
                goTo(EnterpriseMemberActivity.this, EnterpriseResultActivity.class,bundle);
                finish();
            }else {
                // A failed reply with an empty msg leaves the user on this screen with no feedback
                // beyond the dismissed loader.
                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.showDialogToast(EnterpriseMemberActivity.this,msg);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            // A transport failure only dismisses the loader and logs, so the user sees no message
            // and can tap join again.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("申请加入企业接口..onFailure:"+message);
        }
    }

}
