/*
 * Lets a signed-in user close their account. On creation it loads the closure reasons from the
 * server into a list. The list's adapter receives this activity as its ReasonInterface, through
 * which the user's picks reach setReasonList and any free text reaches setReasonStr. The send-code
 * button requests an SMS code for the stored phone number. Submitting validates the input and asks
 * the server to verify the code, and only a verified code opens a confirm dialog. Confirming posts
 * phone, code and chosen reasons as JSON, and a "success" result wipes local session data and
 * returns to the login screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.mine.ReasonBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.InputEditText3;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.adapter.minel.ReasonRecyAdapter;
import com.elrevex.smb.newengineer.inter.ReasonInterface;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Describe:注销界面
 */

public class LogOffActivity extends Activity implements View.OnClickListener, ReasonInterface {
    /**
     * Tag used by the logging calls in setReasonList.
     */
    private String TAG = "LogOffActivity";
    private ImageView fanhui;
    private TextView tv_phone;
    /**
     * phone is read once from preferences in initView and reused for the SMS request, code
     * verification and the closing request; code is captured at submit time and reused unchanged
     * by setLogOffHttp.
     */
    private String phone,code;
    private InputEditText3 ed_logoff_code;
    private ValidePhoneView sendCode;
    private RecyclerView recycleView;
    private EditText et_logoff_reason;
    private CheckBox checkbox_common;
    private TextView btn_todgtixian_tijiao;
    /**
     * Chosen reasons; replaced as a whole by each setReasonList call and sent as "reasonList" in
     * the closing request.
     */
    List<ReasonBean> listSelect = new ArrayList<>();
    /**
     * When true, submit requires non-empty reasonStr; it is derived in setReasonList from the
     * current selection.
     */
    private boolean otherFlag;
    /**
     * Free text for the "其他" reason, pushed in by the adapter through setReasonStr.
     */
    private String reasonStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff);
        initView();
        // Runs after initView so recycleView is already bound when HttpCancleCallBack sets its
        // adapter.
        initCancleData();
    }
    //获取退出原因请求参数
    private void initCancleData() {
        // The loading toast opened here is dismissed in HttpCancleCallBack on both success and
        // failure.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils=OkHttpUtils.getInstance(this);
        Map<String,Object> map=new HashMap<>();
        // The device serial number is sent as facilityId.
        map.put("facilityId", Build.SERIAL);
        okHttpUtils.get("https://api.example/v3/engineer/getCancellation", map, new HttpCancleCallBack(),true);
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        ed_logoff_code = (InputEditText3) findViewById(R.id.ed_logoff_code);
        et_logoff_reason = (EditText) findViewById(R.id.et_logoff_reason);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycleView.setLayoutManager(layoutManager);
        sendCode = (ValidePhoneView) findViewById(R.id.sendCode);
        checkbox_common = (CheckBox) findViewById(R.id.checkbox_common);
        btn_todgtixian_tijiao = (TextView) findViewById(R.id.btn_todgtixian_tijiao);

        // Defaults to an empty string, and the isEmpty check also turns a null into "", so the
        // label shows "当前账号:" with nothing after it.
        phone = ShareUtils.getString(this, Global.PHONENUMBER, "");
        if (TextUtils.isEmpty(phone)){
            phone="";
        }

        tv_phone.setText("当前账号:"+phone);

        fanhui.setOnClickListener(this);
        sendCode.setOnClickListener(this);
        btn_todgtixian_tijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.sendCode:
                // The SMS is only requested when a network is available and the stored phone
                // passes InputCheck.checkPhoneNumber; otherwise no request is sent from here.
                Boolean aBoolean = NetUtils.isOpenNetwork(this);
                if (aBoolean) {
                    boolean mobiphone = InputCheck.checkPhoneNumber(LogOffActivity.this, phone);
                    if (mobiphone) {
                        sendCode.setEditPhone(phone);
                        sendCode.setUrl("https://boss.example/supplier/userRegister/sendSmsCode");
                        sendCode.sendPhoneMessage("userCheck");
                    }
                } else {
                    ToastUtils.showToastNet2(this);
                }
                break;

            case R.id.btn_todgtixian_tijiao:
                LogUtils.MyALLLogE("//.点击了提交");
                //1.添加选择的注销原因
                if (listSelect.size() <= 0) {
                    ToastUtils.showDialogToast(this, "请选择注销原因");
                    return;
                }
                //2.向其他输入文字
                if (otherFlag) {
                    if (TextUtils.isEmpty(reasonStr)) {
                        ToastUtils.showDialogToast(this, "请输入其他选项中的原因");
                        return;
                    }
                }
                //2.验证码
                code = ed_logoff_code.getEditString();
                if (TextUtils.isEmpty(code)){
                    ToastUtils.showDialogToast(this,"请输入验证码");
                    return;
                }
                //3.验证验证码接口
                setVerifyCode();

                break;
        }
    }
    //验证验证码接口
    private void setVerifyCode() {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        ToastUtils.showLoadingToast(this);
        Map<String,Object> map=new HashMap<>();
        map.put("accessPhonenumber",phone);
        map.put("useInterface","/v3/engineer/cancellation");
        map.put("code",code);
        instance.postTokenType("https://api.example/v3/engineer/verifyCancellationSMS",map,new VerifyCancelCallBack(),true);
    }
    @Override
    public void setReasonList(List<ReasonBean> list) {
        LogUtils.logAllLog(TAG,"list:"+list.size());
        // A null list keeps the previous selection.
        if (list != null) {
            listSelect = list;
        }
        for (ReasonBean reasonBean : list) {
            String type = reasonBean.getType();
            if (!TextUtils.isEmpty(type)){
                LogUtils.logAllLog(TAG,"type:"+type);
                if ("其他".equals(type)){
                    otherFlag=true;
                }else {
                    otherFlag=false;
                }
            }
        }
    }

    @Override
    public void setReasonStr(String s) {
        reasonStr = s;
    }

    /*
    * 提交注销请求
    * */
    private void setLogOffHttp() {
        String user_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        Map<String, Object> param = new HashMap<>();
        param.put("accessPhonenumber", phone);
        param.put("useInterface", "/v3/engineer/cancellation");
        param.put("code", code);
        param.put("reasonList", listSelect);

        // Serializing the Map produces a JSON object whose "reasonList" field is an array of the
        // selected ReasonBean objects.
        String jsonString = JSONArray.toJSONString(param);
        LogUtils.MyALLLogE("jsonString:" + jsonString);
        com.zhy.http.okhttp.OkHttpUtils.postString().url("https://api.example/v3/engineer/cancellation")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, user_token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), LogOffActivity.this);
            }

            @Override
            public void onResponse(String string, int id) {
                LogUtils.MyAllLogE("注销了onSuccess：" + string);

                BaseBean jsonToClass = FastJsonUtils.jsonToClass(string, BaseBean.class);
                String result = jsonToClass.getResult();
                String message = jsonToClass.getMessage();
                // Only a "success" result clears data. Any non-empty message is shown whatever the
                // result.
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    setClearData();
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(LogOffActivity.this,message);
                }
            }
        });
    }
    /*
*   清空数据，解除信鸽推送，返回登录页
* */
    private void setClearData() {
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (token != null && token.length() > 0) {
            MyActivityCollector.finishAll();
            ActivityCollector.finishAll();
            ShareUtils.clearAllData(this);
            XGPushManager.unregisterPush(this);
            Global.xglogin=false;
            Intent intent = new Intent(this, LoginCodeActivity.class);
            // Needed so the login screen opens as a new task after the tracked activities have
            // been finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
    /*
    * 验证验证码回调
    * */
    private class VerifyCancelCallBack implements FSSCallbackListener<Object>{
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String result = o.toString();
            BaseBean jsonToClass = FastJsonUtils.jsonToClass(result, BaseBean.class);
            String errorCode = jsonToClass.getResult();
            String errorMsg = jsonToClass.getMessage();
            // A "success" result opens the dialog. Otherwise a non-empty message is shown, and if
            // both are empty nothing visible happens.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("success")){
                //3.弹框显示是否确认注销
                DialogUtils.showDialog(LogOffActivity.this, "您确认要注销账户吗？",
                        "平台还有大量的工单等您去接，我们也在快速成长完善中，您再考虑一下吧～", "再想想",
                        "确认注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "再想想" only closes the dialog. Reasons and the typed code are
                                // kept, so submitting again re-verifies and reopens it.
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //提交——注销
                                setLogOffHttp();
                            }
                        });
            }else if (!TextUtils.isEmpty(errorMsg)){
                ToastUtils.showDialogToast(LogOffActivity.this,errorMsg);
            }
         }
        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            AllApplication.netWorkErrorTips(error,LogOffActivity.this);
        }
    }
    /*
    * 注销提交回调
    * */
    private class HttpOffCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String s = o.toString();
            LogUtils.MyAllLogE("注销了onSuccess：" + s);

            BaseBean jsonToClass = FastJsonUtils.jsonToClass(s, BaseBean.class);
            String result = jsonToClass.getResult();
            String message = jsonToClass.getMessage();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                setClearData();
            }
            if (!TextUtils.isEmpty(message)){
                ToastUtils.showDialogToast(LogOffActivity.this,message);
            }

        }
        @Override
        public void onFailure(String error) {
        }
    }
    /**
     * Handles the reasons-list reply: parses the body as a ReasonBean list and binds it to
     * recycleView, with this activity as both context and ReasonInterface.
     */
    private class HttpCancleCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String s = o.toString();
            LogUtils.MyAllLogE("//....获取的取消原因集合数据：" + s);
            BaseBean jsonToClass = FastJsonUtils.jsonToClass(s, BaseBean.class);
            String message = jsonToClass.getMessage();
            String result = jsonToClass.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = jsonToClass.getBody();
                List<ReasonBean> reasonBeen = FastJsonUtils.jsonToList(body, ReasonBean.class);
                // A null or empty list shows "无选择数据" and leaves recycleView without an adapter.
                // Then nothing can be selected, so submit stops at the reason check.
                if (reasonBeen != null && reasonBeen.size() > 0) {
                    ReasonRecyAdapter reasonRecyAdapter = new ReasonRecyAdapter(LogOffActivity.this, LogOffActivity.this, reasonBeen);
                    recycleView.setAdapter(reasonRecyAdapter);
                }else {
                    ToastUtils.showDialogToast(LogOffActivity.this,"无选择数据");
                }
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(LogOffActivity.this, message);
            }
        }
        @Override
        public void onFailure(String error) {
            // Only the loading toast is cleared; no message is shown.
            ToastUtils.dismissLoadingToast();
        }
    }
}
