/*
 * Shows one enterprise-administrator invitation message to an engineer and lets them accept or
 * decline it. initDatas finds the message id and posts it to fetch the inviter, the message and
 * the company. HttpCallBack fills in the texts and switches the accept/refuse buttons, the
 * operation rows and the invalid banner according to the message's approvalStatus. The accept and
 * refuse buttons each open a confirmation dialog that posts the same id with status 21 or 22. A
 * successful accept leads on to MainActivity, and a successful refusal reloads the page. Every
 * request reads the shared id field, so initDatas must have set it before any button is pressed.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EbEngineer;
import com.elrevex.smb.newengineer.Bean.EnterMessBean;
import com.elrevex.smb.newengineer.Bean.RbCompanyInfo;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.WeMessage;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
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
 * Passes itself as the click listener for the three action texts, and its onClick override calls
 * super first, so the base activity's own click handling still runs.
 */
public class MyEnterpriseMessActivity extends AbsBaseActivity {
    private TextView tv_myenterprise_receive_content, tv_myenterprise_time_send, tv_myenterprise_name;
    private ShadowView shadow_myenterprise_receive, shadow_myenterprise_refuse;
    private TextView tv_myenterprise_receive, tv_myenterprise_receive2, tv_myenterprise_refuse;

    private ImageView iv_myenterprise_operate;
    private RelativeLayout rl_myenterprise_receive,rl_myenterprise_invalid;//接收和拒绝消息按钮，失效消息布局
    private LinearLayout ll_myenterprise_operate, ll_myenterprise_time,ll_myenterprise_style;//操作内容,操作时间,操作类型
    private TextView tv_myenterprise_time_operate,tv_myenterprise_operate,tv_myenterprise_operate_style;

    /**
     * Filled from the fetched WeMessage in HttpCallBack and set to "" when the server sends none,
     * so it is never left null after a successful load.
     */
    private String applicantId;

    /**
     * Message id sent in every request on this screen. initDatas sets it, and it becomes "" when
     * the push payload carries no messageId.
     */
    private String id;

    private boolean flagReceive;

    @Override
    protected int setLayout() {
        return R.layout.activity_myenterprise_message;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("我的企业");
        setTabBackVisible(true);

        tv_myenterprise_receive_content = findViewById(R.id.tv_myenterprise_receive_content);
        tv_myenterprise_time_send = findViewById(R.id.tv_myenterprise_time_send);
        tv_myenterprise_name = findViewById(R.id.tv_myenterprise_name);

        shadow_myenterprise_receive = findViewById(R.id.shadow_myenterprise_receive);
        rl_myenterprise_receive = findViewById(R.id.rl_myenterprise_receive);

        shadow_myenterprise_refuse = findViewById(R.id.shadow_myenterprise_refuse);
        tv_myenterprise_receive = findViewById(R.id.tv_myenterprise_receive);
        tv_myenterprise_receive2 = findViewById(R.id.tv_myenterprise_receive2);
        tv_myenterprise_refuse = findViewById(R.id.tv_myenterprise_refuse);

        rl_myenterprise_invalid = findViewById(R.id.rl_myenterprise_invalid);

        ll_myenterprise_operate = findViewById(R.id.ll_myenterprise_operate);
        ll_myenterprise_time = findViewById(R.id.ll_myenterprise_time);
        ll_myenterprise_style = findViewById(R.id.ll_myenterprise_style);

        tv_myenterprise_operate_style = findViewById(R.id.tv_myenterprise_operate_style);

        tv_myenterprise_time_operate = findViewById(R.id.tv_myenterprise_time_operate);
        tv_myenterprise_operate = findViewById(R.id.tv_myenterprise_operate);
        iv_myenterprise_operate = findViewById(R.id.iv_myenterprise_operate);

        // Both receive texts go to the same accept branch in onClick, so either one can be shown
        // in the layout without any change to the logic.
        tv_myenterprise_receive.setOnClickListener(this);
        tv_myenterprise_refuse.setOnClickListener(this);
        tv_myenterprise_receive2.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
        // The intent's data URI is only logged; the id below comes from the push payload or the
        // extras, not from this URI.
        Uri data = getIntent().getData();
        LogUtils.MyAllLogE("MyEnterpriseMessActivity  uri: " + data);

        Intent intent1 = getIntent();
        // The push SDK returns the notification's custom content from the intent. When it is
        // non-empty the activity was opened from a push, and the id is read from its JSON.
        String customContent = XGPushManager.getCustomContentFromIntent(this, intent1);
        LogUtils.MyAllLogE("////MyEnterpriseMessActivity.。。。customContent:" + customContent);
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                // optString gives "" for an absent key. If parsing throws instead, id keeps its
                // previous value, which is null on the first load.
                id = jsonObject.optString("messageId");

                if (TextUtils.isEmpty(id)) {
                    id = "";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When there is no push content, the id must arrive as the "id" string extra on the
            // launching intent.
            Bundle intentExtras = getIntent().getExtras();
            id = intentExtras.getString("id");
        }

        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        // The loading toast is shown before each request, and every callback in this class
        // dismisses it as its first step, whether the call succeeds or fails.
        ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String url = "https://service.example/supplier/weMessage/getCompanyAndEngineerInfo";
        // The response is handled by HttpCallBack, which draws the whole page state from the
        // returned message.
        instance.postTokenType(url, map, new HttpCallBack(), true);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three action ids are handled here; any other view id falls through without
        // doing anything.
        switch (v.getId()) {
            case R.id.tv_myenterprise_receive:
            case R.id.tv_myenterprise_receive2:
                //接收该企业
                DialogUtils.setAlertDialog(this, "接收企业", "确认接收此企业成为该企业管理员吗？接收后您可以管理此企业。", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确认接收", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.MyAllLogE("确认接收。。。。");
                        GetUserIdUtil.getUserId(MyEnterpriseMessActivity.this);
                        OkHttpUtils instance = OkHttpUtils.getInstance(MyEnterpriseMessActivity.this);
                        ToastUtils.showLoadingToast(MyEnterpriseMessActivity.this);
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        map.put("approvalStatus", "21");//11待审核，21已同意，22拒绝
                        String url = "https://service.example/supplier/weMessage/updateAdmin";
                        // The accept and refuse requests go to the same endpoint and differ only
                        // in approvalStatus. ReceiveCallBack handles the reply to the accept
                        // request.
                        instance.postTokenType(url, map, new ReceiveCallBack(), true);
                    }
                });

                break;
            case R.id.tv_myenterprise_refuse:
                //拒绝成为管理员。
                DialogUtils.setAlertDialog(this, "确认拒绝成为该企业管理员吗？", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.MyAllLogE("确认接收。。。。");
                        OkHttpUtils instance = OkHttpUtils.getInstance(MyEnterpriseMessActivity.this);
                        ToastUtils.showLoadingToast(MyEnterpriseMessActivity.this);
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        map.put("approvalStatus", "22");//11待审核，21已同意，22拒绝
                        String url = "https://service.example/supplier/weMessage/updateAdmin";
                        // The reply to the refuse request is handled by RefuseCallBack.
                        instance.postTokenType(url, map, new RefuseCallBack(), true);
                    }
                });
                break;
        }
    }

    //工程师接受管理员请求
    private class ReceiveCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String s = object.toString();
            LogUtils.MyAllLogE("接受企业数据：" + s);
            // The response is an envelope holding a success flag, a message and a data payload.
            // Only the flag and the message are used here.
            SupplyBean bean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String msg = bean.getMsg();
            String data = bean.getData();
            if (bean.isSuccess()) {
                //重新加载个人中心数据，再跳转页面。
                personToEnterpriseGetInfor();
                receiveSuccess();
            } else {
                // When the server sets the success flag to false, its own message is shown to the
                // user in a dialog.
                ToastUtils.showDialogToast(MyEnterpriseMessActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("接受企业数据onFailure：" + e);
        }
    }


    /**
     * Handles the refuse reply in the same way as ReceiveCallBack. On success it shows the refusal
     * dialog, whose button reloads the page.
     */
    private class RefuseCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String s = object.toString();
            LogUtils.MyAllLogE("拒绝企业数据：" + s);
            SupplyBean bean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String msg = bean.getMsg();
            String data = bean.getData();
            if (bean.isSuccess()) {
                refuseSuccess();
            } else {
                ToastUtils.showDialogToast(MyEnterpriseMessActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("拒绝企业数据onFailure：" + e);
        }
    }

    /**
     * 判断是否可以更换管理员
     */
    private class CanChangeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String s = object.toString();
            LogUtils.MyAllLogE("判断是否可以更换管理员："+ s);
            SupplyBean bean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String msg = bean.getMsg();
            String data = bean.getData();

            if (bean.isSuccess()) {
                rl_myenterprise_receive.setVisibility(View.VISIBLE);
                rl_myenterprise_invalid.setVisibility(View.GONE);
            } else {
                rl_myenterprise_receive.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("判断是否可以更换管理员 onFailure："+ e);
        }
    }

    /**
     * 获取我的企业消息
     */
    private class HttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String s = object.toString();
            LogUtils.MyAllLogE("我的企业消息过来的接口获取数据："+s);

            SupplyBean bean = FastJsonUtils.jsonToClass(s, SupplyBean.class);
            String msg = bean.getMsg();
            String data = bean.getData();
            if (bean.isSuccess()) {
                // The envelope's data field is itself JSON and is parsed a second time. If that
                // gives null, the method returns early and the views stay as they were last drawn.
                EnterMessBean enterMessBean = FastJsonUtils.jsonToClass(data, EnterMessBean.class);
                if(enterMessBean==null){
                    return;
                }

                    EbEngineer ebEngineer = enterMessBean.getEbEngineer();
                    if(ebEngineer!=null){
                        String realnameCode = ebEngineer.getRealnameCode();
                        if(!TextUtils.isEmpty(realnameCode)){
                            // For example, a realnameCode of A01 gives "企业管理员 A01
                            // 将您设为了此企业管理员，请您确认是否接收。". An empty code keeps the layout's default
                            // text.
                            String content_receive = "企业管理员 "+realnameCode+" 将您设为了此企业管理员，请您确认是否接收。";
                            tv_myenterprise_receive_content.setText(content_receive);
                        }
                    }

                    WeMessage weMessage = enterMessBean.getWeMessage();
                    if(weMessage!=null){
                        //企业邀请信息。
                        String createTime = weMessage.getCreateTime();//时间
                        if(!TextUtils.isEmpty(createTime)){
                            tv_myenterprise_time_send.setText(createTime);
                        }

                        applicantId = weMessage.getApplicantId();//管理员id
                        if(TextUtils.isEmpty(applicantId)){
                            applicantId = "";
                        }

                        //操作信息
                        String updateTime =  weMessage.getUpdateTime();
                        if(!TextUtils.isEmpty(updateTime)){
                            tv_myenterprise_time_operate.setText(updateTime);
                        }
                        String approvalStatus = weMessage.getApprovalStatus();
                        // Setting an empty status to "" lets the equals checks below run without a
                        // null check. A status outside 11, 21, 22 and 23 matches no branch and
                        // changes no visibility.
                        if(TextUtils.isEmpty(approvalStatus)){
                            approvalStatus = "";
                        }

                        // Status "11" is pending: both buttons are shown, while the accept row and
                        // all three operation rows are hidden.
                        if(approvalStatus.equals("11")){
                            //刚创建消息，没有操作。
                            //不需要显示管理时间和操作描述。
                            shadow_myenterprise_receive.setVisibility(View.VISIBLE);
                            shadow_myenterprise_refuse.setVisibility(View.VISIBLE);
                            rl_myenterprise_receive.setVisibility(View.GONE);
                            ll_myenterprise_operate.setVisibility(View.GONE);
                            ll_myenterprise_time.setVisibility(View.GONE);
                            ll_myenterprise_style.setVisibility(View.GONE);

                        }else if(approvalStatus.equals("21")){
                            // Status "21" hides the buttons and shows the operation rows with the
                            // accepted text and success icon. The accept row and invalid banner
                            // are not touched in this branch.
                            shadow_myenterprise_receive.setVisibility(View.GONE);
                            shadow_myenterprise_refuse.setVisibility(View.GONE);
                            //成为管理员
                            ll_myenterprise_operate.setVisibility(View.VISIBLE);
                            ll_myenterprise_time.setVisibility(View.VISIBLE);
                            ll_myenterprise_style.setVisibility(View.VISIBLE);
                            tv_myenterprise_operate.setText("您已接收成为该企业管理员");
                            iv_myenterprise_operate.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_success));

                        }else if(approvalStatus.equals("22")){
                            // Status "22" shows the same rows with the refused text and icon, then
                            // asks the server whether the user may still accept.
                            tv_myenterprise_operate.setText("您已拒绝成为该企业管理员");
                            iv_myenterprise_operate.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_refuse));
                            shadow_myenterprise_receive.setVisibility(View.GONE);
                            shadow_myenterprise_refuse.setVisibility(View.GONE);

                            ll_myenterprise_operate.setVisibility(View.VISIBLE);
                            ll_myenterprise_time.setVisibility(View.VISIBLE);
                            ll_myenterprise_style.setVisibility(View.VISIBLE);
                            //可以判断是否可以更换管理员。
                            isCanChangeManage();
                        }else if(approvalStatus.equals("23")){
                            //显示已失效。
                            shadow_myenterprise_receive.setVisibility(View.GONE);
                            shadow_myenterprise_refuse.setVisibility(View.GONE);
                            rl_myenterprise_receive.setVisibility(View.GONE);
                            rl_myenterprise_invalid.setVisibility(View.VISIBLE);
                        }


                    }

                    // The company name comes from a separate object in the same response and is
                    // set whatever the approval status is.
                    RbCompanyInfo rbCompanyInfo = enterMessBean.getRbCompanyInfo();
                    if(rbCompanyInfo!=null){
                        String ciName = rbCompanyInfo.getCiName();
                        if(!TextUtils.isEmpty(ciName)){
                            tv_myenterprise_name.setText(ciName);
                        }
                    }

                   // The operation type label is filled even when its row is hidden, so it is
                   // already correct if a later reload shows the row.
                   String operationTypeStr = enterMessBean.getOperationTypeStr();
                   if(!TextUtils.isEmpty(operationTypeStr)){
                       tv_myenterprise_operate_style.setText(operationTypeStr);
                   }

            } else {
                // A false success flag on the fetch leaves every view untouched and shows only the
                // server's message.
                ToastUtils.showDialogToast(MyEnterpriseMessActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String e) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("我的企业消息过来的接口获取数据："+e);
        }
    }

    /**
     * 接收成功提示框
     */
    private void receiveSuccess(){
        DialogUtils.setAlertDialog(this, "接收成功", "您已接收此企业成为该企业管理员，请前往“个人中心”主页，点击头像下方的切换按钮进行身份切换，切换到企业身份查看并管理您的企业。", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }, "前往个人中心", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.MyAllLogE("前往个人中心。。。。");
                Intent intent = new Intent(MyEnterpriseMessActivity.this, MainActivity.class);
                startActivity(intent);
                ShareUtils.setString(MyEnterpriseMessActivity.this, Global.CHANGEPERSONRECEIVE, "receive");
                finish();
            }
        });
    }

    /**
     * 拒绝成功提示框
     */
    private void refuseSuccess(){
        DialogUtils.setAlertDialog(this, "拒绝成功", "您已拒绝成为该企业管理员，如您误操作，可在此界面重新进行接收。", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.MyAllLogE("刷新页面");
                initDatas();
            }
        });
    }

    /**
     * 判断是否可以更换管理员
     */
    private void isCanChangeManage(){
        OkHttpUtils instance = OkHttpUtils.getInstance(this);

        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("approvalStatus","22");
        ToastUtils.showLoadingToast(this);
        String url = "https://service.example/supplier/weMessage/checkIsUpdateAdmin";

        instance.postTokenType(url,map,new CanChangeCallBack(),true);

    }


}
