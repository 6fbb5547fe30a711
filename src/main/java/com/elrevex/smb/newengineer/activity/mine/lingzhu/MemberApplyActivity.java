/*
 * Shows one engineer's request to join the company and lets the company approve or refuse it.
 * initDatas finds the message id, taking the push payload first and the intent extra otherwise,
 * and fetches the message, engineer and company info. HttpCallBack stores applicantId and
 * itrmCompanyInfoId from the reply, fills the views, and switches between a pending layout, where
 * the approve and refuse buttons show, and a decided layout with the operation, time and type
 * rows. Either button opens a confirmation dialog that posts to the join endpoint with
 * approvalStatus 21 or 22 and the stored ids. On success PassCallBack or RefuseCallBack call
 * initDatas again, so the screen redraws from the server's new status. The decision requests
 * therefore rely on an earlier fetch having filled those ids.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EbEngineer;
import com.elrevex.smb.newengineer.Bean.EnterMessBean;
import com.elrevex.smb.newengineer.Bean.RbCompanyInfo;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.WeMessage;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员申请
 */
public class MemberApplyActivity extends AbsBaseActivity {

    private TextView tv_myenterprise_receive_content;  //公共的内容
    private TextView tv_apply_time_send;  //申请的时间
    private TextView tv_apply_phone;  //工程师的电话
    private TextView tv_apply_name;  //工程师的姓名
    private TextView tv_apply_receive;  //确认接受
    private TextView tv_apply_refuse;  //拒绝申请
    private ImageView iv_apply_operate;   //操作的图标
    private TextView tv_apply_operate;   //操作的文字
    private TextView tv_apply_time_operate;  //操作的时间
    private TextView tv_apply_operate_style;   //操作的类型


    /**
     * Together with the two rows below, shown only once the status is 21 or 22.
     */
    private LinearLayout ll_apply_operate;  //操作图标那一栏。
    private LinearLayout ll_apply_time;   //时间图标那一栏
    private LinearLayout ll_apply_style;   //类别图标那一栏。


    /**
     * These shadows wrap the approve and refuse buttons; HttpCallBack hides both once a decision
     * exists and shows them while it is pending.
     */
    private ShadowView shadow_apply_receive;  //同意按钮背后的阴影。
    private ShadowView shadow_apply_refuse;  //拒绝按钮背后的阴影。

    /**
     * Message id; sent both to fetch the details and with the approve or refuse request.
     */
    private String id;             //消息中的消息id
    /**
     * Filled from WeMessage by HttpCallBack. It is null until the first reply and is sent as it
     * stands in the decision requests.
     */
    private String itrmCompanyInfoId;  //公司id。
    /**
     * Also filled by HttpCallBack and rewritten on every fetch, including the re-fetch after a
     * decision.
     */
    private String applicantId;  //申请人的id。



    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("成员申请");
        setTabBackVisible(true);
        tv_myenterprise_receive_content=(TextView)findViewById(R.id.tv_myenterprise_receive_content);
        tv_apply_time_send=(TextView)findViewById(R.id.tv_apply_time_send);
        tv_apply_phone=(TextView)findViewById(R.id.tv_apply_phone);
        tv_apply_name=(TextView)findViewById(R.id.tv_apply_name);
        tv_apply_receive=(TextView)findViewById(R.id.tv_apply_receive);
        tv_apply_refuse=(TextView)findViewById(R.id.tv_apply_refuse);
        iv_apply_operate=(ImageView)findViewById(R.id.iv_apply_operate);
        tv_apply_operate=(TextView)findViewById(R.id.tv_apply_operate);
        tv_apply_time_operate=(TextView)findViewById(R.id.tv_apply_time_operate);
        tv_apply_operate_style=(TextView)findViewById(R.id.tv_apply_operate_style);

        ll_apply_operate=(LinearLayout)findViewById(R.id.ll_apply_operate);
        ll_apply_time=(LinearLayout)findViewById(R.id.ll_apply_time);
        ll_apply_style=(LinearLayout)findViewById(R.id.ll_apply_style);
        shadow_apply_receive=(ShadowView)findViewById(R.id.shadow_apply_receive);
        shadow_apply_refuse=(ShadowView)findViewById(R.id.shadow_apply_refuse);

        // Clicks go to this activity's onClick override below.
        tv_apply_receive.setOnClickListener(this);
        tv_apply_refuse.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        LogUtils.MyAllLogE("成员申请。。MemberApplyActivity  uri: "+getIntent().getData());
        //获取到透传的对象
        String customContent = XGPushManager.getCustomContentFromIntent(this, getIntent());
        LogUtils.MyAllLogE("成员申请。。MemberApplyActivity.。。。customContent:"+customContent);
        // The id is found the same way as on the member notice screen: the push payload's
        // messageId, otherwise the intent's "id" extra.
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject conObj= null;
            try {
                conObj = new JSONObject(customContent);
                id=conObj.optString("messageId");//消息的Id
                if(TextUtils.isEmpty(id)){
                    id="";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            id = getIntent().getExtras().getString("id");// 获取intent携带的数据
        }

        //获取成员一条数据。
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance(MemberApplyActivity.this);
        // Every callback in this class dismisses this loading toast, whether it succeeds or fails.
        ToastUtils.showLoadingToast(MemberApplyActivity.this);
        Map<String,Object> paramMap=new HashMap<String, Object>();
        paramMap.put("id",id);
        okHttpUtils.postTokenType("https://service.example/supplier/weMessage/getCompanyAndEngineerInfo",
                paramMap,new HttpCallBack(),true);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the two decision buttons are matched here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_apply_receive:
                // Approve asks for confirmation first; Cancel only dismisses, and Confirm sends
                // the decision.
                DialogUtils.setAlertDialog(MemberApplyActivity.this,
                        "审核通过","确认审核通过吗？审核通过后，该工程师将成为。您企业下成员。",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.MyAllLogE("确认接收。。。。");
                                //获取用户Id
                                GetUserIdUtil.getUserId(MemberApplyActivity.this);
                                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(MemberApplyActivity.this);
                                ToastUtils.showLoadingToast(MemberApplyActivity.this);
                                Map<String, Object> paramMap = new HashMap<String, Object>();
                                paramMap.put("itrmCompanyInfoId",itrmCompanyInfoId);//公司id
                                paramMap.put("id",id);
                                paramMap.put("operationType","app");
                                paramMap.put("applicantId",applicantId);
                                // 21 is the approved code, the same value HttpCallBack reads back
                                // to show the approved state.
                                paramMap.put("approvalStatus","21");
                                okHttpUtils.postTokenType("https://service.example/supplier/weMessage/joinCompany",paramMap,new PassCallBack(),true);
                            }
                        });
                break;
            case R.id.tv_apply_refuse:
                // This overload takes only a message, with no separate title.
                DialogUtils.setAlertDialog(MemberApplyActivity.this,
                        "确认拒绝该成员申请吗？",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.MyAllLogE("确认接收。。。。");
                                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(MemberApplyActivity.this);
                                ToastUtils.showLoadingToast(MemberApplyActivity.this);
                                Map<String, Object> paramMap = new HashMap<String, Object>();
                                paramMap.put("itrmCompanyInfoId",itrmCompanyInfoId);//公司id
                                paramMap.put("id",id);
                                paramMap.put("operationType","app");
                                paramMap.put("applicantId",applicantId);
                                // 22 is the refused code, matching the refused branch in
                                // HttpCallBack.
                                paramMap.put("approvalStatus","22");

                                okHttpUtils.postTokenType("https://service.example/supplier/weMessage/joinCompany",paramMap,new RefuseCallBack(),true);
                            }
                        });
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_member_apply;
    }

    //网络请求的回调接口。
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object res) {
            //隐藏对话框
            ToastUtils.dismissLoadingToast();
            String data=res.toString();
            LogUtils.MyALLLogE("成员申请的接口获取数据2："+data);
            // The outer SupplyBean holds the success flag, msg and data as a JSON string; data is
            // parsed a second time into EnterMessBean.
            SupplyBean mMessage =FastJsonUtils.jsonToClass(data, SupplyBean.class);
            String message =mMessage.getMsg();
            String realData=mMessage.getData();
            if(mMessage.isSuccess()){
                EnterMessBean mEnterMessBean=FastJsonUtils.jsonToClass(realData,EnterMessBean.class);
                if(mEnterMessBean!=null){
                    EbEngineer ebEngineer=mEnterMessBean.getEbEngineer();
                    if(ebEngineer!=null){
                        // The phone comes from the engineer record, not the message; if it is
                        // empty the view keeps its current text.
                        String mobiletelCode=ebEngineer.getMobiletelCode();
                        if(!TextUtils.isEmpty(mobiletelCode)){
                            tv_apply_phone.setText(mobiletelCode);
                        }
                    }
                    WeMessage weMessage =mEnterMessBean.getWeMessage();
                    if(weMessage!=null){
                        // Kept in fields because the approve and refuse requests send them later.
                        applicantId=weMessage.getApplicantId();
                        itrmCompanyInfoId=weMessage.getItrmCompanyInfoId();
                        String createTime=weMessage.getCreateTime();
                        if(!TextUtils.isEmpty(createTime)){
                            tv_apply_time_send.setText(createTime);
                        }
                        String updateTime=weMessage.getUpdateTime();
                        if(!TextUtils.isEmpty(updateTime)){
                            tv_apply_time_operate.setText(updateTime);
                        }
                        String applicantName=weMessage.getApplicantName();
                        if(!TextUtils.isEmpty(applicantName)){
                            tv_apply_name.setText(applicantName);
                        }
                        String approvalStatus=weMessage.getApprovalStatus();
                        //审核通过的状态，两种情况（21 同意  22 拒绝）
                        if(!TextUtils.isEmpty(approvalStatus)&&approvalStatus.equals("21")){
                            tv_apply_operate.setText("审核通过");
                            iv_apply_operate.setImageDrawable(getResources().
                                    getDrawable(R.mipmap.iv_examine_success));
                            shadow_apply_receive.setVisibility(View.GONE);
                            shadow_apply_refuse.setVisibility(View.GONE);
                            ll_apply_operate.setVisibility(View.VISIBLE);
                            ll_apply_time.setVisibility(View.VISIBLE);
                            ll_apply_style.setVisibility(View.VISIBLE);
                        }else if(!TextUtils.isEmpty(approvalStatus)&&approvalStatus.equals("22")){
                            //审核拒绝的状态为22
                            tv_apply_operate.setText("拒绝");
                            iv_apply_operate.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_refuse));
                            shadow_apply_receive.setVisibility(View.GONE);
                            shadow_apply_refuse.setVisibility(View.GONE);
                            ll_apply_operate.setVisibility(View.VISIBLE);
                            ll_apply_time.setVisibility(View.VISIBLE);
                            ll_apply_style.setVisibility(View.VISIBLE);
                        }else{
                            shadow_apply_receive.setVisibility(View.VISIBLE);
                            shadow_apply_refuse.setVisibility(View.VISIBLE);
                        }
                    }
                    // The company name is set into the prompt sentence; without it the prompt
                    // keeps its layout text.
                    RbCompanyInfo rbCompanyInfo=mEnterMessBean.getRbCompanyInfo();
                    if(rbCompanyInfo!=null){
                        String ciName=rbCompanyInfo.getCiName();
                        if(!TextUtils.isEmpty(ciName)){
                            String titleMes="有新的工程师申请加入您的企业\""+ciName+"\"，请及时审核。";
                            tv_myenterprise_receive_content.setText(titleMes);
                        }
                    }
                    // The server supplies this label text directly; it is not mapped here.
                    String operationTypeStr=mEnterMessBean.getOperationTypeStr();
                    if(!TextUtils.isEmpty(operationTypeStr)){
                        tv_apply_operate_style.setText(operationTypeStr);
                    }
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            //隐藏对话框
            ToastUtils.dismissLoadingToast();
            // Failure is only logged, so the buttons keep whatever visibility they had.
            LogUtils.MyAllLogE("成员申请的接口 onFailure 获取数据："+msg);
        }
    }


    private class PassCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object res) {
            ToastUtils.dismissLoadingToast();
            String data=res.toString();
            LogUtils.MyAllLogE("加入企业审核通过："+data);
            // A decision reply uses the same wrapper: on success the screen reloads, otherwise the
            // server's msg is shown in a dialog toast.
            SupplyBean supplyBean= FastJsonUtils.jsonToClass(data,SupplyBean.class);
            String message=supplyBean.getMsg();
            String realData=supplyBean.getData();
            if(supplyBean.isSuccess()){
                // initDatas reads the intent again, shows a new loading toast and fetches again,
                // so the status rows come from the server's updated record.
                initDatas();
            }else{
                ToastUtils.showDialogToast(MemberApplyActivity.this,message);
            }

        }
        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
            // Only logged; the user gets no message and the buttons stay, so the approval can be
            // tried again.
            LogUtils.MyAllLogE("加入企业审核通过数据onFailure："+msg);
        }
    }

    private class RefuseCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object res) {
            ToastUtils.dismissLoadingToast();
            String data=res.toString();
            LogUtils.MyAllLogE("拒绝成员申请："+data);
            SupplyBean supplyBean= FastJsonUtils.jsonToClass(data,SupplyBean.class);
            String message=supplyBean.getMsg();
            String realData=supplyBean.getData();
            // Same handling as PassCallBack: reload on success, show the server message otherwise.
            if(supplyBean.isSuccess()){
                initDatas();
            }else{
                ToastUtils.showDialogToast(MemberApplyActivity.this,message);
            }

        }
        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
            // Only logged, as in PassCallBack; the screen stays as it was.
            LogUtils.MyAllLogE("拒绝成员申请 onFailure："+msg);
        }
    }
}
