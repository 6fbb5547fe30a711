/*
 * Shows the notice that the user has joined a company. It takes a message id from the custom
 * content of a Tencent XG push Intent, or otherwise from the Intent's "id" extra. It posts that id
 * to the server and fills three text views with the join time, the way of joining and the company
 * name from the response.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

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

/**
 * 入驻欢迎页面  加入成功界面
 * <p>
 * 个人申请审批通过 ，或者扫码加入企业---点击消息跳转过来
 */

public class EnterJoinSuccessActivity extends AbsBaseActivity {

    private TextView tv_member_notice_content, tv_member_notice_time, tv_member_notice_style;
    /**
     * id is the message id sent to the server; when the push content has no messageId it is set to
     * "".
     */
    private String titleMes, id;

    @Override
    protected int setLayout() {
        return R.layout.activity_enter_join_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业加入成功");
        setTabBackVisible(true);

        tv_member_notice_content = (TextView) findViewById(R.id.tv_member_notice_content);
        tv_member_notice_time = (TextView) findViewById(R.id.tv_member_notice_time);
        tv_member_notice_style = (TextView) findViewById(R.id.tv_member_notice_style);

    }

    @Override
    protected void initDatas() {
        LogUtils.MyAllLogE("企业加入成功。。EnterJoinSuccessActivity  uri: " + getIntent().getData());
        /**
         * 接收腾讯信鸽--push推送的消息
         */

        String customContent = null;
        customContent = XGPushManager.getCustomContentFromIntent(EnterJoinSuccessActivity.this, getIntent());
        LogUtils.MyAllLogE("企业加入成功。。EnterJoinSuccessActivity.。。。customContent:" + customContent);

        // Push content takes priority over extras; if the content is not valid JSON, the exception
        // is printed and id stays null.
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject json = new JSONObject(customContent);
                id = json.optString("messageId");
                if (TextUtils.isEmpty(id)) {
                    id = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Bundle b = getIntent().getExtras();
            id = b.getString("id");
        }


        OkHttpUtils ok = OkHttpUtils.getInstance(this);
        ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ok.postTokenType("https://portal.example/supplier/weMessage/getCompanyAndEngineerInfo", map, new HttpCallBack(), true);

    }

    /**
     * The response is parsed twice: the outer SupplyBean carries a data string, and when the call
     * succeeds that string is parsed again as EnterMessBean. The engineer info and the company
     * info are each optional, and each fills only its own views.
     */
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String string = object.toString();
            LogUtils.MyAllLogE("成员申请的接口获取数据：" + string);
            SupplyBean smb = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            smb.getMsg();
            String data = smb.getData();
            if (smb.isSuccess()) {

                EnterMessBean messBean = FastJsonUtils.jsonToClass(data, EnterMessBean.class);
                WeMessage weMessage = messBean.getPersonalEngineerInfo();
                if (weMessage != null) {
                    String createTime = weMessage.getCreateTime();
                    if (!TextUtils.isEmpty(createTime)) {
                        tv_member_notice_time.setText(createTime);
                    }

                    String EiOperationType = weMessage.getEiOperationType();
                    if (!TextUtils.isEmpty(EiOperationType)) {
                        // "1" shows system-added and "2" shows scan-joined; any other value leaves
                        // the view's layout text.
                        if (EiOperationType.equals("1")) {
                            tv_member_notice_style.setText("系统添加");
                        } else if (EiOperationType.equals("2")) {
                            tv_member_notice_style.setText("扫码加入");
                        }
                    }

                }
                RbCompanyInfo companyInfo = messBean.getRbCompanyInfo();

                if (companyInfo != null) {
                    String compenyName = companyInfo.getCiName();

                    // The company name is quoted inside the fixed sentence; a null name is
                    // concatenated as the text "null".
                    String content = "您已成功加入:“" + compenyName + "”企业内成员，该企业可对您进行派单，请关注。";

                    tv_member_notice_content.setText(content);
                }

            }



        }


        /**
         * A failure only dismisses the loading toast and logs, leaving the views with their layout
         * text.
         */
        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("成员申请的接口 onFailure 获取数据：" + string);
        }
    }

}
