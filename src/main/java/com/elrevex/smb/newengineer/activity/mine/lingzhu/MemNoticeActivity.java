/*
 * Shows one notice that an engineer has left the company team. initDatas finds the message id,
 * first in the push payload's custom JSON and otherwise in the launching intent's "id" extra, then
 * posts it to the company-and-engineer info endpoint while a loading toast is up. HttpCallBack
 * reads the personal engineer record from the reply and fills three views: the time, a sentence
 * with the engineer's phone and name, and a label for the exit status. The screen only reads; it
 * sends no change back.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.text.TextUtils;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EnterMessBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.WeMessage;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *   成员一个人的通知
 *
 * */
public class MemNoticeActivity extends AbsBaseActivity {
    /**
     * Message id sent as the only request parameter; initDatas sets it before the request goes
     * out.
     */
    private String id;
    private String titleMes;  //公共的内容。
    private TextView tv_member_notice_content;  //公共的内容
    private TextView tv_member_notice_time;   //时间显示
    /**
     * Gets the label mapped from eiCanceledStatus; an unknown or empty code leaves the layout's
     * default text.
     */
    private TextView tv_member_notice_style;   //审核结果




    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("成员通知");
        setTabBackVisible(true);
        // HttpCallBack writes into these three views, so they must be bound before the reply to
        // the request made in initDatas arrives.
        tv_member_notice_content=(TextView)findViewById(R.id.tv_member_notice_content);
        tv_member_notice_time=(TextView)findViewById(R.id.tv_member_notice_time);
        tv_member_notice_style=(TextView)findViewById(R.id.tv_member_notice_style);

    }



    @Override
    protected void initDatas() {
        LogUtils.MyAllLogE("成员通知。。MemNoticeActivity  uri: "+getIntent().getData());
        //获取到透传的对象
        String customContent = XGPushManager.getCustomContentFromIntent(this, getIntent());
        LogUtils.MyAllLogE("成员通知。。MemNoticeActivity.。。。customContent:"+customContent);
        // A non-empty push payload wins; the intent extra is read only when the activity was
        // opened without one.
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject conObj= null;
            try {
                conObj = new JSONObject(customContent);
                // optString returns an empty string when messageId is absent, so the request then
                // carries an empty id.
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
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance(MemNoticeActivity.this);
        // The loading toast is dismissed in both onSuccess and onFailure.
        ToastUtils.showLoadingToast(MemNoticeActivity.this);
        Map<String,Object> paramMap=new HashMap<String, Object>();
        paramMap.put("id",id);
        // The reply is handled by HttpCallBack below.
        okHttpUtils.postTokenType("https://service.example/supplier/weMessage/getCompanyAndEngineerInfo",
                paramMap,new HttpCallBack(),true);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_member_notice;
    }


    //网络请求的回调接口。
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object res) {
            //隐藏对话框
            ToastUtils.dismissLoadingToast();
            String data=res.toString();
            LogUtils.MyAllLogE("成员申请的接口获取数据："+data);
            // The reply is parsed twice: the outer SupplyBean holds the success flag, msg and data
            // as a JSON string, and data is parsed again into EnterMessBean.
            SupplyBean mMessage =FastJsonUtils.jsonToClass(data, SupplyBean.class);
            String message =mMessage.getMsg();
            String realData=mMessage.getData();
            if(mMessage.isSuccess()){
                EnterMessBean mEnterMessBean=FastJsonUtils.jsonToClass(realData,EnterMessBean.class);
                // This screen reads the personal engineer record, not the message record that the
                // apply screen uses.
                WeMessage weMessage=mEnterMessBean.getPersonalEngineerInfo();
                if(weMessage!=null){
                    //消息发送的时间
                    String updateTime=weMessage.getUpdateTime();
                    if(!TextUtils.isEmpty(updateTime)){
                        tv_member_notice_time.setText(updateTime);
                    }
                    //申请人信息 姓名
                    String eiRealname = weMessage.getEiRealname();
                    //申请人信息 电话
                    String eiPhone=weMessage.getEiPhone();
                    // Missing values become empty strings so the sentence below never prints
                    // "null".
                    if(TextUtils.isEmpty(eiPhone)){
                        eiPhone="";
                    }
                    if(TextUtils.isEmpty(eiRealname)){
                        eiRealname="";
                    }
                    String noticeText;
                    // With both phone P and name N the text reads "engineer P N left..."; with
                    // only one present it is joined without a space, e.g. phone only gives
                    // "engineer P left...".
                    if(!TextUtils.isEmpty(eiPhone)&&!TextUtils.isEmpty(eiRealname)){
                        noticeText="工程师 "+eiPhone+" "+eiRealname+" 退出了您的企业团队，请知悉。";
                    }else{
                        noticeText="工程师 "+eiPhone+""+eiRealname+" 退出了您的企业团队，请知悉。";
                    }
                    //设置文本内容
                    tv_member_notice_content.setText(noticeText);

                    //eiCanceledStatus 退队状态（21：自行退队 22：管理员删除 23：后台退出 11：在职）
                    String eiCanceledStatus=weMessage.getEiCanceledStatus();
                    // Codes follow the comment above: 11 on duty, 21 left on their own, 22 removed
                    // by an admin, 23 removed in the back office; any other value changes nothing.
                    if(!TextUtils.isEmpty(eiCanceledStatus)){
                        if(eiCanceledStatus.equals("11")){
                            tv_member_notice_style.setText("在职");
                        }else if(eiCanceledStatus.equals("21")){
                            tv_member_notice_style.setText("自行退队");
                        }else if(eiCanceledStatus.equals("22")){
                            tv_member_notice_style.setText("管理员删除");
                        }else if(eiCanceledStatus.equals("23")){
                            tv_member_notice_style.setText("后台退出");
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            //隐藏对话框
            ToastUtils.dismissLoadingToast();
            // Failure is only logged; the views keep their layout defaults.
            LogUtils.MyAllLogE("成员申请的接口 onFailure 获取数据："+msg);
        }
    }


}
