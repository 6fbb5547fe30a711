/*
 * Runs identity verification for the signed-in user: it collects a name and an 18-character ID
 * number, then either confirms the identity straight from a server reply or runs a cloud
 * face-verification SDK session and asks the server for the outcome. The next button calls
 * setHttpFaceSign, which posts to the token endpoint. HttpFaceCallBack either records the user as
 * verified or fills the order, faceId, nonce and version fields and passes the sign to
 * SignUseCase. getFaceId and openCloudFaceService start the SDK, and its finish callback calls
 * setFaceHttpResult. FaceResultCallBack then opens a success or a failure screen. These steps
 * share their data through instance fields, so each step reads what the step before it stored.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginAutoCompleteEdit;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.txface.AppHandler;
import com.elrevex.smb.newengineer.txface.GetFaceId;
import com.elrevex.smb.newengineer.txface.SignUseCase;
import com.elrevex.smb.newengineer.txface.TXFaceBean;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.EditChangedListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the entered name and ID number, the session values from the server, and the SDK options as
 * fields, because the request, the SDK login and the result query run in separate asynchronous
 * callbacks.
 */
public class IdentifyThreeActivity extends BaseActivity implements View.OnClickListener {

    private TextView identifyTitle;
    private LoginAutoCompleteEdit inputCardNum, editName;
    private String access_token;
    private TextView nextStep;
    private TextView tv_main;
    private TextView zhifuOneTV;
    private TextView zhifuTwoTV;
    private int count;

    /**
     * Any component that sends the "BROADCAST_IDENTIFY_ACTIVITY" action closes this screen; the
     * receiver is registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_three);
        IntentFilter filter=new IntentFilter();
        filter.addAction("BROADCAST_IDENTIFY_ACTIVITY");
        registerReceiver(receiver,filter);
        ActivityCollector.addShortActivity(this);
        initView();
        initTXFace();
    }

    /***
     ======================腾讯云人脸识别的内容 start============================
     ****/
    private String mOrderNo;//订单号，后台接口返回的orderNo
    private String mVersion;//版本号，后台接口返回的version
    private String mFaceId;//后台接口返回的faceId
    private String appId;//后台接口返回的webankAppId

    private String userId;//用户id
    private boolean isShowSuccess;//否展示指定结果页面，即刷脸成功页面,true为显示，false为不显示
    private boolean isShowFail;//是否展示指定结果页面，即刷脸失败页面,true为显示，false为不显示
    private String color;
    private boolean isRecordVideo;

    private boolean isEnableCloseEyes;
    private String compareType;
    /**
     * AppHandler is built around this activity, and SignUseCase is built on that handler;
     * setHttpFaceSign's callback hands the server-issued sign to it.
     */
    private AppHandler appHandler;
    private SignUseCase signUseCase;
    /**
     * Filled from the token response and passed into the SDK's InputData; it stays null until a
     * response with approveType 1 arrives.
     */
    private String nonce;
    /**
     * Name cached in shared preferences; when present it pre-fills the name field.
     */
    private String fullname;


    /**
     * 初始化腾讯云人脸识别的参数
     */
    public void initTXFace(){
        appHandler = new AppHandler(IdentifyThreeActivity.this);
        signUseCase = new SignUseCase(appHandler);
        //页面背景颜色
        color = "black";
        //是否展示指定结果页面，即刷脸成功页面,true为显示，false为不显示
        isShowSuccess = false;
        //是否展示指定结果页面，即刷脸失败页面,true为显示，false为不显示
        isShowFail = false;

        //是否录制本地视频，true为录制，false为不录制
        isRecordVideo = true;
        //是否开启闭眼功能
        isEnableCloseEyes = false;
        //比对类型
        compareType = "idCard";

    }

    /**
     * Mode string passed with the sign to SignUseCase.processBody, and logged when verification
     * starts.
     */
    private String myMode="data_mode_reflect_desense";

    /**
     * Both fields are overwritten by setHttpFaceSign and again by setFaceHttpResult, and are later
     * passed to the SDK parameters and to the failure screen.
     */
    private String inputCardStr;
    private String nameStr;


    /**
     * Reads the stored access token that setCommitRenzheng sends as a header, then wires the back
     * button and the "下一步" (next step) button to onClick.
     */
    private void initView() {
        access_token = ShareUtils.getString(IdentifyThreeActivity.this, Global.ACCESS_TOKEN, null);
        ImageView backButton=(ImageView)findViewById(R.id.backTo);
        identifyTitle=(TextView)findViewById(R.id.allTitleName);
        nextStep=(TextView)findViewById(R.id.preview2);
        nextStep.setVisibility(View.VISIBLE);
        nextStep.setText("下一步");
        inputCardNum=(LoginAutoCompleteEdit)findViewById(R.id.pleaseInputIdentifyCardNum);
        editName = (LoginAutoCompleteEdit) findViewById(R.id.editName);
        TextView tipView=(TextView)findViewById(R.id.textView47);
        backButton.setVisibility(View.VISIBLE);

        zhifuOneTV = (TextView) findViewById(R.id.zhifuOneTV);
        zhifuTwoTV = (TextView) findViewById(R.id.zhifuTwoTV);

        backButton.setOnClickListener(this);
        // EditChangedListener receives the tip view and the next button along with the ID field,
        // so it can update them as the ID text changes.
        inputCardNum.addTextChangedListener(new EditChangedListener(tipView, inputCardNum, this,nextStep));
        nextStep.setOnClickListener(this);
        initData();
    }

    /**
     * The "cerfity" extra picks the wording: "idcard" only changes the title, while "alipay" also
     * rewrites both hint lines and the button text; any other value keeps the layout defaults.
     */
    private void initData() {
        String stringExtra = getIntent().getStringExtra("cerfity");
        switch (stringExtra) {
            case "idcard":
                identifyTitle.setText("个人实名认证");
                break;
            case "alipay":
                identifyTitle.setText("支付宝认证");
                zhifuOneTV.setText("*请输入您支付宝账号绑定的姓名和身份证号");
                zhifuTwoTV.setText("通过您本人的支付宝授权后，即可快速完成认证");
                nextStep.setText("支付宝认证");
                break;
        }

        // When no name is saved, the null default leaves the name field as the layout defines it.
        fullname = ShareUtils.getString(IdentifyThreeActivity.this, Global.FULLNAME, null);
        if(fullname!=null){
            editName.setText(fullname);
        }

    }

    @Override
    public void onClick(View v) {

        // Only the back button and the next button have this activity as their click listener; any
        // other id falls through and does nothing.
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.preview2:
                setHttpFaceSign();
                break;
        }
    }
    //人脸识别的获取订单信息接口
    public void setHttpFaceSign(){
        // Checks the input before any network call: an empty trimmed name or an ID field that is
        // not exactly 18 characters shows a centred toast and returns without showing the loading
        // indicator.
        nameStr = editName.getText().toString().trim();
        if(editName.getText().toString().trim().equals("")){
            ToastUtils.setCenter(this,"请输入您的姓名！");
            return;
        }
        inputCardStr = inputCardNum.getText().toString().trim();
        // The length check counts the raw field text, while inputCardStr is the trimmed text. For
        // example, a 17-character entry is rejected here, and an 18-character entry of only spaces
        // is caught by the second condition.
        if(inputCardNum.length()!=18||inputCardNum.getText().toString().trim().equals("")){
            ToastUtils.setCenter(this,"请先输入完整的身份证号码！");
            return;
        }else{
            // String.replace swaps every lowercase x, so an 18-character entry ending in "x" is
            // sent with a final "X".
            if(inputCardStr.contains("x")){
                inputCardStr = inputCardStr.replace('x','X');
            }
        }
        LogUtils.MyAllLogE("Called Face Verify Sdk MODE="+myMode);
        // This local userId shadows the field and is sent in the request; the userId field is set
        // only from the server's response body.
        String userId = ShareUtils.getString(this, Global.USER_ID, null);

        Map<String, Object> reqParams =new HashMap<>();
        reqParams.put("fullName",nameStr);
        reqParams.put("idNumber",inputCardStr);
        reqParams.put("userId",userId);
        LogUtils.MyAllLogE("///....人脸核实的接口访问");
        // The loading indicator stays up until a callback dismisses it: HttpFaceCallBack does so
        // on failure and on the non-face paths, and the SDK login callbacks do so on the face
        // path.
        ToastUtils.showLoading(this);
        OkHttpUtils.getInstance(this).postTokenType("https://service.example/v3/engineer/faceVerifyToken",reqParams,new HttpFaceCallBack());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate so the receiver does not outlive the
        // activity.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }


    //人脸识别的回调
    private class HttpFaceCallBack implements FSSCallbackListener<Object> {
        /**
         * Parses the reply twice: first into BaseBean for result, message and approveType, then,
         * when approveType is 1, parses its body into TXFaceBean for the face session values.
         */
        public void onSuccess(Object result) {
            String faceStr = result.toString();
            LogUtils.MyAllLogE("//....人脸识别的接口："+faceStr);
            //解析人脸的信息String


            BaseBean baseBeans =com.alibaba.fastjson.JSONObject.parseObject(faceStr,BaseBean.class);
            String result1=baseBeans.getResult();
            String message=baseBeans.getMessage();
            Integer approveType = baseBeans.getApproveType();
            // Result "success" with approveType 1 starts face verification; "success" with any
            // other or missing approveType is treated as a direct decision; any other result shows
            // the server message in a dialog.
            if(!TextUtils.isEmpty(result1)&&result1.equals("success")){
                // The seven fields set here are the ones getFaceId and openCloudFaceService later
                // read, so they must be stored before the SDK is started.
                if(approveType!=null&&approveType==1){
                    TXFaceBean txFaceBean =com.alibaba.fastjson.JSONObject.parseObject(baseBeans.getBody(),TXFaceBean.class);
                    nonce = txFaceBean.getNonce();
                    userId = txFaceBean.getUserId();
                    String sign = txFaceBean.getSign();
                    appId = txFaceBean.getWebankAppId();
                    mFaceId = txFaceBean.getFaceId();
                    mOrderNo = txFaceBean.getOrderNo();
                    mVersion = txFaceBean.getVersion();

                    // The loading indicator is not dismissed on this path, so it stays visible
                    // until the SDK login succeeds or fails.
                    signUseCase.processBody(myMode, sign);

                }else{
                    // Verification was settled on the server without a face scan. On success, the
                    // typed name and both real-name flags are saved, and GetUserIdUtil is marked
                    // as verified.
                    ToastUtils.dismissLoadingToast();
                    if(result1.equals(Global.SUCCESS)){
                        ShareUtils.setString(IdentifyThreeActivity.this, Global.FULLNAME, editName.getText().toString().trim());
                        ShareUtils.setString(IdentifyThreeActivity.this, Global.ISREALNAME, "1");
                        ShareUtils.setString(IdentifyThreeActivity.this, Global.IS_REAL_NAME, "1");
                        GetUserIdUtil.setRealName(IdentifyThreeActivity.this,true);
                        // The static flag is cleared before BankCardActivity opens, so the
                        // redirect happens only once. finishShortAll then closes the collected
                        // short-list activities, this one included.
                        if(GlobalConstant.BANKINTENTFLAG){
                            GlobalConstant.BANKINTENTFLAG = false;
                            Intent intent = new Intent(IdentifyThreeActivity.this, BankCardActivity.class);
                            startActivity(intent);
                            ActivityCollector.finishShortAll();
                        }else{
                            finish();
                        }
                    }else{
                        ToastUtils.set(IdentifyThreeActivity.this, message);
                    }
                }
            }else{
                // Shows the failure message as a dialog, then removes the loading indicator.
                ToastUtils.showDialogToast(IdentifyThreeActivity.this,message);
                ToastUtils.dismissLoadingToast();
            }
        }

        /**
         * A request failure only clears the loading indicator and logs; nothing is shown to the
         * user.
         */
        public void onFailure(String result) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//....人脸识别的onFailure 接口："+result);

        }
    }

    /**
     * Submits the name and ID number directly to the identity endpoint as a JSON body, with no
     * face scan. It uses the same validation as setHttpFaceSign, but it does not uppercase "x".
     */
    public void setCommitRenzheng(){
        if(editName.getText().toString().trim().equals("")){
            ToastUtils.setCenter(this,"请输入您的姓名！");
            return;
        }
        if(inputCardNum.length()!=18||inputCardNum.getText().toString().trim().equals("")){
            ToastUtils.setCenter(this,"请先输入完整的身份证号码！");
            return;
        }
        // Values are sent as typed after trimming. The user id key comes from Global.USER_ID, and
        // user_Id and activity are fields that this class inherits.
        Map<String, String> params = new HashMap<>();
        params.put(Global.USER_ID, user_Id);
        params.put("fullName", editName.getText().toString().trim());
        params.put("idNumber", inputCardNum.getText().toString().trim());
        JSONObject json = new JSONObject(params);
        // Uses the zhy OkHttp builder directly, not the app's OkHttpUtils wrapper, so the access
        // token read in initView is attached here as a header.
        com.zhy.http.okhttp.OkHttpUtils.postString()
                .url("https://service.example/v3/engineer/identity")
                .content(json.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        // Network errors go to the application-wide error tip with the exception
                        // message.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String result, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject json = new JSONObject(result);
                            String resultContent = json.optString(Global.RESULT);
                            String message = json.optString(Global.MESSAGE);
                            // Success is handled like the direct-decision branch of
                            // HttpFaceCallBack: the name and real-name flags are saved, then the
                            // screen either redirects once to the bank card screen or simply
                            // closes.
                            if (resultContent.equals(Global.SUCCESS)) {
                                ShareUtils.setString(IdentifyThreeActivity.this, Global.FULLNAME, editName.getText().toString().trim());//认证成功，将姓名存入SharePrefrences
                                ShareUtils.setString(IdentifyThreeActivity.this, Global.ISREALNAME, "1");//认证成功，标记为已实名
                                ShareUtils.setString(IdentifyThreeActivity.this, Global.IS_REAL_NAME, "1");//认证成功，标记为已实名
                                GetUserIdUtil.setRealName(IdentifyThreeActivity.this,true);
                                if(GlobalConstant.BANKINTENTFLAG){
                                    GlobalConstant.BANKINTENTFLAG = false;
                                    Intent intent = new Intent(IdentifyThreeActivity.this, BankCardActivity.class);
                                    startActivity(intent);
                                    ActivityCollector.finishShortAll();
                                }else{
                                    finish();
                                }
                            }else{
                                ToastUtils.set(IdentifyThreeActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles the server's verdict after an SDK session; a code of "0" opens
     * TxFaceSuccessActivity, and anything else opens TxFaceFailActivity.
     */
    private class FaceResultCallBack implements FSSCallbackListener<Object> {
        public void onSuccess(Object result) {
            String resultStr = result.toString();
            LogUtils.MyAllLogE("//.....结果数据为string："+resultStr);
            //解析验证接口返回的信息
            BaseBean baseBean =FastJsonUtils.jsonToClass(resultStr,BaseBean.class);
            String message1 = baseBean.getMessage();
            String result1 =baseBean.getResult();
            String resultCode = baseBean.getCode();

            // A code of "0" counts as success even when result is not "success"; in that case the
            // name and ID extras are sent as empty strings.
            if(!TextUtils.isEmpty(resultCode)&&resultCode.equals("0")){
                String fullName ="";
                String idNumber ="";
                if(!TextUtils.isEmpty(result1)&&result1.equals("success")){
                    // Empty or missing fullName and idNumber from the body are turned into "", so
                    // the success screen never receives null extras.
                    TXFaceBean txFaceBean =FastJsonUtils.jsonToClass(baseBean.getBody(),TXFaceBean.class);
                    fullName = txFaceBean.getFullName();
                    idNumber = txFaceBean.getIdNumber();
                    if(TextUtils.isEmpty(fullName)){
                        fullName = "";
                    }
                    if(TextUtils.isEmpty(idNumber)){
                        idNumber = "";
                    }
                }

                // The saved name comes from the input field, not from the server's fullName, so
                // preferences keep what the user typed.
                ShareUtils.setString(IdentifyThreeActivity.this, Global.FULLNAME, editName.getText().toString().trim());
                ShareUtils.setString(IdentifyThreeActivity.this, Global.ISREALNAME, "1");
                ShareUtils.setString(IdentifyThreeActivity.this, Global.IS_REAL_NAME, "1");
                GetUserIdUtil.setRealName(IdentifyThreeActivity.this,true);
                Intent intentSuc=new Intent(IdentifyThreeActivity.this,TxFaceSuccessActivity.class);
                intentSuc.putExtra("idNumber",idNumber);
                intentSuc.putExtra("fullName",fullName);
                startActivity(intentSuc);

            }else{
                // manualCertification is read only when result is "success", and it falls back to
                // "" when the body has none.
                String reason1 ="";
                if(!TextUtils.isEmpty(result1)&&result1.equals("success")){
                    TXFaceBean txFaceBean =FastJsonUtils.jsonToClass(baseBean.getBody(),TXFaceBean.class);
                    String manualCertification = txFaceBean.getManualCertification();
                    if(!TextUtils.isEmpty(manualCertification)){
                        reason1 = manualCertification;
                    }
                }
                Intent intentFail=new Intent(IdentifyThreeActivity.this,TxFaceFailActivity.class);
                String messageStr ="";
                // errorReason is set in the SDK's finish callback before this request is sent. For
                // example, code "66660011" together with a stored reason shows that reason, while
                // code "1" or an empty reason shows the server message.
                if(!TextUtils.isEmpty(resultCode)&&resultCode.equals("66660011")&&!TextUtils.isEmpty(errorReason)){
                    messageStr = errorReason;
                }else{
                    messageStr = message1;
                }
                intentFail.putExtra("message",messageStr);
                intentFail.putExtra("nameStr",nameStr);
                intentFail.putExtra("inputCardStr",inputCardStr);
                intentFail.putExtra("manualCertification",reason1);
                startActivity(intentFail);
            }
        }

        /**
         * Failure of the result query is only logged; the user sees no screen change.
         */
        public void onFailure(String result) {
            LogUtils.MyAllLogE("//.....结果数据为onFailure："+result);

        }
    }

    /**
     * Shared between the SDK finish callback, which writes it, and FaceResultCallBack, which reads
     * it. A successful scan resets it to null so that an earlier reason is not reused.
     */
    private String errorReason;
    //设置人脸识别的结果获取姓名，身份证等信息     获取人脸识别的结果
    public void setFaceHttpResult(){
        // Re-reads both fields without uppercasing "x", so the ID sent here is the raw trimmed
        // text, and mOrderNo must already hold the order number from the token response.
        nameStr = editName.getText().toString().trim();
        inputCardStr = inputCardNum.getText().toString().trim();
        Map<String, Object> params=new HashMap<>();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("idCard",inputCardStr);
        reqParams.put("orderNo",mOrderNo);
        reqParams.put("realName",nameStr);
        LogUtils.MyAllLogE("//.....传参数 idCard:"+inputCardStr);
        LogUtils.MyAllLogE("//.....传参数 mOrderNo:"+mOrderNo);
        LogUtils.MyAllLogE("//.....传参数 realName:"+nameStr);
        // The response goes to FaceResultCallBack, which chooses the success or failure screen.
        OkHttpUtils.getInstance(this).get("https://service.example/v3/engineer/faceVerifyResult",reqParams,new FaceResultCallBack(),true);
    }


    private void validateInfo() {


    }

    /**
     * 获取sign回调
     *
     * @param mode    其中mode是用来选择调用活体的模式
     * @param sign    签名的数据
     */
    public void getFaceId(final FaceVerifyStatus.Mode mode, final String sign) {
        LogUtils.MyAllLogE("start getFaceId");
        // The parameter object is filled from the session fields, with name and ID added only when
        // compareType is "idCard"; openCloudFaceService receives the session values directly, not
        // this object.
        GetFaceId.GetFaceIdParam getFaceIdParam = new GetFaceId.GetFaceIdParam();
        getFaceIdParam.orderNo = mOrderNo;
        getFaceIdParam.webankAppId = appId;
        getFaceIdParam.version = mVersion;
        getFaceIdParam.userId = userId;
        getFaceIdParam.sign = sign;
        if (compareType.equals("idCard")) {
            getFaceIdParam.name =nameStr;
            getFaceIdParam.idNo = inputCardStr;
        }
        openCloudFaceService(mode, appId, mOrderNo, sign, mFaceId);
    }

    /**
     * 启动刷脸服务
     *
     * @param mode    刷脸模式
     * @param appId   APPid
     * @param orderNo 订单号
     * @param sign    签名后的数据
     * @param faceId  流水号
     */
    public void openCloudFaceService(final FaceVerifyStatus.Mode mode, String appId, String orderNo, String sign, String faceId) {
        // 启动刷脸服务
        Bundle bundle = new Bundle();
        String licence;
        // BuildConfig.FLAG selects which of the two licence keys in Global is passed to the SDK.
        if (BuildConfig.FLAG) {
            licence = Global.keyFormalLicence;
        } else {
            licence = Global.keyTestLicence;
        }
        // The version passed here is the literal "1.0.0", not mVersion from the server; nonce and
        // userId come from the fields set in HttpFaceCallBack.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId, orderNo, appId, "1.0.0", nonce, userId, sign, mode, licence);
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", isShowSuccess);
        bundle.putBoolean("showFailPage", isShowFail);
        bundle.putString("colorMode", color);
        bundle.putBoolean("videoUpload", isRecordVideo);
        bundle.putBoolean("enableCloseEyes", isEnableCloseEyes);
        bundle.putString("compareType", compareType);
        // initSdk logs in first; verification starts only inside onLoginSuccess, and either login
        // callback dismisses the loading indicator shown by setHttpFaceSign.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                LogUtils.MyAllLogE("onLoginSuccess");
                ToastUtils.dismissLoadingToast();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(IdentifyThreeActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // A null result or a null error is only logged, without asking the server
                        // for a result.
                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtils.MyAllLogE("刷脸成功! Sign=" + result.getSign() + "; liveRate="
                                        + result.getLiveRate() + "; similarity=" + result.getSimilarity()
                                        + "userImageString=" + result.getUserImageString());
                                //人脸识别成功
                                //利用自己后台的http接口跟腾讯云服务器的通信
                                errorReason = null;
                                // Clearing errorReason first means FaceResultCallBack shows the
                                // server message unless a later comparison failure sets a new
                                // reason.
                                setFaceHttpResult();
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.MyAllLogE("刷脸失败！domain=" + error.getDomain()
                                            + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() +
                                            ";reason=" + error.getReason());
                                    // Only comparison-server failures go on to query the server,
                                    // carrying the SDK's reason; other failure domains just show a
                                    // toast.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        LogUtils.MyAllLogE("对比失败，liveRate="
                                                + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        errorReason = error.getReason();
                                        setFaceHttpResult();
                                    }
                                    // The failure toast depends on isShowSuccess, which initTXFace
                                    // sets to false, so the toast is shown.
                                    if (!isShowSuccess) {
                                        Toast.makeText(IdentifyThreeActivity.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    LogUtils.MyAllLogE("sdk返回error为空！");
                                }
                            }
                        } else {
                            LogUtils.MyAllLogE("sdk返回结果为空！");
                        }
                        // initTXFace fixes compareType at "idCard", so this branch does not run.
                        // With another type, each attempt would get a new userId built from the
                        // current time in milliseconds.
                        if (!compareType.equals("idCard")) {
                            LogUtils.MyAllLogE("更新userId");
                            userId = "WbFaceVerifyREF" + System.currentTimeMillis();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                LogUtils.MyAllLogE("onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.MyAllLogE("登录失败！domain=" + error.getDomain()
                            + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() +
                            ";reason=" + error.getReason());

                    // Parameter errors and other login errors show different short toasts, each
                    // followed by the SDK's description.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {

                        Toast.makeText(IdentifyThreeActivity.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(IdentifyThreeActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtils.MyAllLogE("sdk返回error为空！");
                }

            }

        });

    }
    /***
     ======================腾讯云人脸识别的内容 end============================
     ****/

}
