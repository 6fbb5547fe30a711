/*
 * Shows the detail of one enterprise-administrator notice, opened either from a push notification
 * or from another screen. initDatas takes the message id and title from the push payload JSON or
 * from the intent extras. It uses the title to adjust the header and time label, then posts the id
 * to the server with a token. HttpCallBack parses the reply and fills the time and a notice
 * sentence picked by title substrings. The id and titleMes fields carry state from initDatas into
 * the callback, and initView must bind the TextViews before the reply arrives.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.EbEngineer;
import com.elrevex.smb.newengineer.Bean.EnterMessBean;
import com.elrevex.smb.newengineer.Bean.RbCompanyInfo;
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

//此为 加入企业失败 消息  企业接收人员 消息同意后消息
public class EnterpriseNoticeActivity extends AbsBaseActivity {
    /**
     * Receives the built notice sentence; if no title case matches, it keeps whatever the layout
     * sets.
     */
    private TextView tv_member_notice_content;
    private TextView tv_member_notice_time;
    private TextView tv_member_time_key; //加入时间 -- 接收时间
    /**
     * Set in initDatas and read again in HttpCallBack to pick the sentence, so it must be assigned
     * before the request is sent.
     */
    private String titleMes;
    private String id;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_notice;
    }

    @Override
    protected void initView() {
        super.initView();
        // Default header, replaced in initDatas when the title carries the join-failed marker.
        setTabTitleText("企业管理员");
        setTabBackVisible(true);

        tv_member_notice_content=findViewById(R.id.tv_member_notice_content);
        tv_member_notice_time=findViewById(R.id.tv_member_notice_time);
        tv_member_time_key=findViewById(R.id.tv_member_time_key);

    }

    @Override
    protected void initDatas() {

        Intent intent=getIntent();
        Uri uri=intent.getData();
        LogUtils.MyAllLogE("加入企业。。EnterpriseNoticeActivity  uri: "+uri);
        // Empty when the screen was reached by normal navigation, so this value selects between
        // the push branch and the extras branch.
        String customContent = XGPushManager.getCustomContentFromIntent(this, intent);
        LogUtils.MyAllLogE("加入企业。。EnterpriseNoticeActivity.。。。customContent:"+customContent);
        if(!TextUtils.isEmpty(customContent)){//推送消息
            try {
                JSONObject object = new JSONObject(customContent);
                // Missing keys are turned into empty strings, so on this path id and titleMes end
                // up non-null.
                id= object.optString("messageId");
                if(TextUtils.isEmpty(id)){
                    id="";
                }
                titleMes= object.optString("title");
                if(TextUtils.isEmpty(titleMes)){
                    titleMes="";
                }
                LogUtils.MyAllLogE("加入企业。。EnterpriseNoticeActivity.。。titleMes:"+titleMes);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else{
            //页面跳转传入
            Bundle bundle=intent.getExtras();
            // In-app callers pass the message id and title under the keys "id" and "titleMes".
            id=bundle.getString("id");
            titleMes=bundle.getString("titleMes");
        }


        // The two checks are independent: one retitles the page, the other relabels the time row
        // from join time to receive time.
        if(!TextUtils.isEmpty(titleMes)){ //接收人员
            if(titleMes.contains("企业加入失败")){//加入失败
                setTabTitleText("企业加入失败");
            }
            if(titleMes.contains("已接收您的企业管理员")){
                tv_member_time_key.setText("接收时间"); //接收时间
            }
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        // The loading toast is dismissed on both the success and the failure path of HttpCallBack.
        ToastUtils.showLoadingToast(this);

        Map<String,Object> params = new HashMap<>();
        // The message id is the only request parameter; the server returns company, engineer and
        // message details for it.
        params.put("id",id); // 消息id
        String p6LevelRecovery = "https://boss.example/supplier/weMessage/getCompanyAndEngineerInfo";
        okHttpUtils.postTokenType(p6LevelRecovery,params,new HttpCallBack(),true);

    }

    private class HttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object callBack) {
            ToastUtils.dismissLoadingToast();
            String stringss = callBack.toString();
            LogUtils.MyAllLogE("查询接收管理员详情信息的接口获取数据："+stringss);
            // The reply is parsed twice: first into the wrapper, whose data is a JSON string, then
            // that string into EnterMessBean.
            SupplyBean supply =  FastJsonUtils.jsonToClass(stringss,SupplyBean.class);
            String msg=supply.getMsg();
            String data=supply.getData();
            // When the wrapper reports failure, nothing is shown beyond the dismissed loading
            // toast.
            if(supply.isSuccess()){
                LogUtils.MyAllLogE("查询接收管理员详情信息的接口获取数据 titleMes："+titleMes);
                EnterMessBean enterMessBean=FastJsonUtils.jsonToClass(data, EnterMessBean.class);
                WeMessage weMessage=enterMessBean.getWeMessage();
                if(weMessage!=null){
                    String createTime=weMessage.getCreateTime();
                    if(!TextUtils.isEmpty(createTime)){
                        tv_member_notice_time.setText(createTime);  //接收管理员  结果 时间 ——》接收时间
                    }
                }

                RbCompanyInfo companyInfo=enterMessBean.getRbCompanyInfo();
                if(companyInfo!=null){
                    String companyName=companyInfo.getCiName();
                    if(!TextUtils.isEmpty(companyName)){
                        String noticeText="";
                        // The company block writes text only for join-failed titles; for example,
                        // ciName "X" yields a sentence saying X's administrator rejected the
                        // application.
                        if(titleMes.contains("企业加入失败")) { //加入失败
                            noticeText= "“"+companyName + "”企业管理员拒绝了您的加入申请，您可重新发起加入申请。";
                        }
                        if(!TextUtils.isEmpty(noticeText)){
                            tv_member_notice_content.setText(noticeText);
                        }

                    }
                }

                // Runs after the company block; its text replaces the earlier text only when one
                // of its own title cases matched.
                EbEngineer engineer=enterMessBean.getEbEngineer(); //接收人员 信息
                if(engineer!=null){
                    String realnameCode=engineer.getRealnameCode();//真实姓名
                    String noticeText="";

                    // Both spellings of the rejection phrase are accepted, so either title form
                    // produces the same sentence.
                    if(titleMes.contains("拒绝接收企业管理员")||titleMes.contains("拒绝接受企业管理员")){//接收人拒绝
                        noticeText=realnameCode + "已拒绝您的企业管理员更换请求，您可提醒对方在消息模块重新接收企业成为管理员，您也可重新更换新的管理员。";
                    }

                    // The accepted case also names the company, and uses an empty name when
                    // companyInfo is null.
                    if(titleMes.contains("已接收您的企业管理员")){   //已接收您的企业“XX企业”管理员
                        // 同意申请：真实姓名已同意您的企业管理员更换请求，接收并成为“xx企业”管理员，您不再拥有企业管理员身份，请知悉。
                      noticeText=realnameCode + "已同意您的企业管理员更换请求，接收并成为“"+(companyInfo!=null?companyInfo.getCiName():"")+"”企业管理员，您不再拥有企业管理员身份，请知悉。";
                    }

                    if(!TextUtils.isEmpty(noticeText)){
                        tv_member_notice_content.setText(noticeText);
                    }



                }


            }

        }

        @Override
        public void onFailure(String errMsg) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("查询接收管理员详情信息的接口 onFailure 获取数据："+errMsg);

        }
    }
}
