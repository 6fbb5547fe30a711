/*
 * Shows why a face check failed and offers two ways on: a manual route through CameraActivity, or
 * a retry through the cloud face-verify SDK when allowed. A retry runs as a chain: setHttpFaceSign
 * asks the server for a token, HttpFaceCallBack stores the SDK parameters in fields and passes the
 * sign to DetFailSignCase, and openCloudFaceService starts the SDK. When the SDK succeeds, or when
 * its comparison server fails, setFaceHttpResult asks the server for the final verdict.
 * FaceResultCallBack then either opens the success screen or updates the reason text. The SDK
 * fields are written by the token callback and read by the later steps, so their order matters.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.mine.IdentifyThreeActivity;
import com.elrevex.smb.newengineer.txface.TXFaceBean;
import com.elrevex.smb.newengineer.txface.facefail.DetFailHander;
import com.elrevex.smb.newengineer.txface.facefail.DetFailSignCase;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.util.HashMap;
import java.util.Map;

public class ArriveFaceFailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private TextView tv_txface_reason;
    private TextView tv_txface_person;
    private TextView tv_txface_repeat;
    /**
     * Failure reason passed in by the launcher and shown with a "possible reason" prefix.
     */
    private String message;
    private String orderScheduleId;
    /**
     * Controls the retry button: only the exact value "1" shows it, so "2", "" or a missing extra
     * all hide it.
     */
    private String manualCertification;
    private TextView tv_main;
    private IdentifyThreeActivity identifyActivity;
    private String engineerUserId;
    /**
     * Mode string that is logged and handed to DetFailSignCase together with the server's sign.
     */
    private String myMode = "data_mode_reflect_desense";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive_face_fail);
        MyActivityCollector.addActivity(this);
        initView();
        // Runs after initView, so the sign use case and SDK options exist before any click can
        // start a retry.
        initTXFace();//活体准备工作


    }

    private void initView() {
        // Logged-in engineer id from shared preferences, or null if none is stored; it is later
        // sent as engineerId in the result check.
        engineerUserId = ShareUtils.getString(this, Global.USER_ID, null);
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.allTitleName);
        titleTv.setText("实人认证");

        tv_txface_reason = (TextView) findViewById(R.id.tv_txface_reason);
        tv_txface_person = (TextView) findViewById(R.id.tv_txface_person);
        tv_txface_repeat = (TextView) findViewById(R.id.tv_txface_repeat);




        Intent intent = getIntent();
        message = intent.getStringExtra("message");
        orderScheduleId = intent.getStringExtra("orderScheduleId");
        manualCertification = intent.getStringExtra("manualCertification");
        LogUtils.MyAllLogE("//.....认证失败manualCertification："+manualCertification);
        // Null extras become "" so the request maps and the equals checks below never meet null.
        if (TextUtils.isEmpty(orderScheduleId)) {
            orderScheduleId = "";
        }
        if (TextUtils.isEmpty(manualCertification)) {
            manualCertification = "";
        }
        setChangeView();//处理显示
        tv_txface_person.setOnClickListener(this);
        tv_txface_repeat.setOnClickListener(this);



    }

    public void setChangeView() {//处理显示
        // Example: "1" makes the retry button VISIBLE; "0" or an absent extra hides it.
        if (!TextUtils.isEmpty(manualCertification)) {//只有"1"时可以重新验证
            if (manualCertification.equals("1")) {
                tv_txface_repeat.setVisibility(View.VISIBLE);
            } else {
                tv_txface_repeat.setVisibility(View.GONE);
            }
        } else {
            tv_txface_repeat.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            tv_txface_reason.setText("可能原因：" + message);
        }
    }

    /**
     * These SDK inputs start empty and are filled by HttpFaceCallBack from the token response;
     * openCloudFaceService and setFaceHttpResult read them, so they are only valid after a
     * successful token call.
     */
    private String mVersion;
    private Integer optFlag;
    private String color;
    private boolean isShowSuccess;
    private boolean isShowFail;
    private boolean isRecordVideo;
    private boolean isEnableCloseEyes;
    private String compareType;
    private String appId;//从网络请求得到
    private String nonce;
    private String mFaceId;//从网络请求得到
    private String mOrderNo;//从网络请求得到

    /**
     * The handler wraps this activity, and the sign use case is built on that handler, so the sign
     * step can report back to this screen.
     */
    private DetFailHander appHandler;
    private DetFailSignCase signUseCase;
    private String userId;

    /**
     * Fixed SDK display and capture options: a black theme, no SDK result pages, video upload on
     * and eye-closing off. compareType here is only a default, because openCloudFaceService
     * recomputes it from optFlag.
     */
    public void initTXFace() {//活体准备工作
        appHandler = new DetFailHander(this);
        signUseCase = new DetFailSignCase(appHandler);
        color = "black";
        isShowSuccess = false;
        isShowFail = false;
        isRecordVideo = true;
        isEnableCloseEyes = false;
        compareType = "idCard";

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.tv_txface_person:
                Intent intent = new Intent(ArriveFaceFailActivity.this, CameraActivity.class);
                intent.putExtra("qoOrderScheduleId", orderScheduleId + "");
                // Request code 220 is matched in onActivityResult, which passes a 222 result from
                // the camera screen up to this screen's caller.
                startActivityForResult(intent, 220);
                break;
            case R.id.tv_txface_repeat:
                setHttpFaceSign();
                break;
        }
    }


    /**
     * Starts a retry: shows a loading toast and posts only the order schedule id. Everything else
     * the SDK needs comes back in the response handled by HttpFaceCallBack.
     */
    public void setHttpFaceSign() {//网络请求获取参数并进行人脸识别
        LogUtils.MyAllLogE("Called Face Verify Sdk MODE=" + myMode);
        ShareUtils.getString(this, Global.USER_ID, null);

        Map<String, Object> mhashmap = new HashMap<>();
        mhashmap.put("qoOrderScheduleId", orderScheduleId);
        LogUtils.MyAllLogE("///....人脸核实的接口访问");
        ToastUtils.showLoading(this);
        OkHttpUtils.getInstance(this).postTokenType("https://service.example/v3/schedule/engineer/faceVerifyToken", mhashmap, new HttpFaceCallBack(), true);
    }

    /**
     * The mode and sign come from the caller, while appId, order number and face id are read from
     * fields, so this must run after HttpFaceCallBack has filled them.
     */
    public void getFaceId(final FaceVerifyStatus.Mode mode, final String sign) {//用请求得到的参数打开刷脸sdk
        LogUtils.MyAllLogE("start getFaceId");
        openCloudFaceService(mode, appId, mOrderNo, sign, mFaceId);
    }

    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String appId, String orderNo, String sign, String faceId) {
        Bundle data = new Bundle();
        // optFlag is an Integer, so the null check comes before unboxing. Example: 1 selects
        // "sourceImage"; null or 2 falls back to "idCard".
        if (optFlag != null && optFlag == 1) {
            compareType = "sourceImage";
        } else {
            compareType = "idCard";

        }

        // BuildConfig.FLAG chooses between the formal and test licence keys held in Global.
        String licence = BuildConfig.FLAG ? Global.keyFormalLicence : Global.keyTestLicence;
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId, orderNo, appId, "1.0.0", nonce, userId, sign, mode, licence);
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", isShowSuccess);
        data.putBoolean("showFailPage", isShowFail);
        data.putString("colorMode", color);
        data.putBoolean("videoUpload", isRecordVideo);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putString("compareType", compareType);
        // The SDK must log in first; only onLoginSuccess opens the face capture screen, and either
        // callback dismisses the loading toast.
        WbCloudFaceVerifySdk.getInstance().initSdk(ArriveFaceFailActivity.this, data, new WbCloudFaceVeirfyLoginListner() {
            // 登录刷脸sdk的结果回调,成功or失败
            @Override
            public void onLoginSuccess() {
                LogUtils.MyAllLogE("onLoginSuccess");
                ToastUtils.dismissLoadingToast();
                // 开启刷脸界面
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(ArriveFaceFailActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtils.MyAllLogE("刷脸成功! Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());
                                // On a successful capture the server is still asked for the final
                                // result, and only that answer moves the user to the success
                                // screen.
                                setFaceHttpResult();//核身结果二次比对
                            } else {
                                //刷脸失败，返回错误码error,通过error.getDomain()区分错误码类，通过error.getCode()查看错误码详情
                                // error.getDesc()返回错误码描述。 error.getReason()返回错误描述
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.MyAllLogE("刷脸失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());


                                    // A failure reported by the comparison server still triggers
                                    // the server-side result check, because the backend may judge
                                    // it differently. Other error domains only show the toast
                                    // below.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        //业务服务器返回对比失败
                                        LogUtils.MyAllLogE("对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        setFaceHttpResult();//核身结果二次比对
                                    }
                                    // isShowSuccess is only ever set to false, in initTXFace, so
                                    // every non-null SDK error shows this toast.
                                    if (!isShowSuccess) {
                                        Toast.makeText(ArriveFaceFailActivity.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    LogUtils.MyAllLogE("sdk返回error为空！");
                                }
                            }
                        } else {
                            LogUtils.MyAllLogE("sdk返回结果为空！");
                        }
                        // When comparing against a source image instead of the ID card, a fresh
                        // userId is built from the current time for the next attempt. A later
                        // token response overwrites it again.
                        if (!compareType.equals("idCard")) {
                            LogUtils.MyAllLogE("更新userId");
                            userId = "WbFaceVerifyREF" + System.currentTimeMillis();
                        }
                    }

                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // 登录刷脸sdk失败，此时可以获取到具体的错误原因
                LogUtils.MyAllLogE("onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.MyAllLogE("登录失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    // A parameter-domain error means the inputs given to initSdk were rejected,
                    // and it gets its own message.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(ArriveFaceFailActivity.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ArriveFaceFailActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtils.MyAllLogE("sdk返回error为空！");
                }
            }
        });

    }

    /**
     * Handles the token response: it fills the SDK fields and hands off to the sign step, hides
     * the retry button when attempts are used up, or shows the server message.
     */
    private class HttpFaceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object responseEntity) {
            ToastUtils.dismissLoadingToast();
            String faceVerifyToken = responseEntity.toString();
            LogUtils.MyAllLogE("//....人脸识别的接口回调string：" + faceVerifyToken);
            BaseBean baseBean = JSONObject.parseObject(faceVerifyToken, BaseBean.class);
            String result = baseBean.getResult();
            String message1 = baseBean.getMessage();
            Integer approveType = baseBean.getApproveType();//1：人脸核实
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // Only approveType 1 starts face verification; a success with any other type does
                // nothing after the loading toast is dismissed.
                if (approveType != null && approveType == 1) {
                    TXFaceBean txFaceBean = JSONObject.parseObject(baseBean.getBody(), TXFaceBean.class);
                    nonce = txFaceBean.getNonce();
                    userId = txFaceBean.getUserId();
                    String sign = txFaceBean.getSign();
                    appId = txFaceBean.getWebankAppId();
                    mFaceId = txFaceBean.getFaceId();
                    mOrderNo = txFaceBean.getOrderNo();
                    mVersion = txFaceBean.getVersion();
                    optFlag = txFaceBean.getOptFlag();
                    // The sign goes to the use case rather than straight to the SDK; getFaceId,
                    // which reads the fields set just above, is the entry that opens the SDK.
                    signUseCase.processBody(myMode, sign);

                }
            } else if (result != null && result.equals("error") && !TextUtils.isEmpty(message1) && message1.equals("超过验证次数")) {
                tv_txface_repeat.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message1)) {
                    tv_txface_reason.setText("可能原因：" + message1);
                } else {
                    tv_txface_reason.setVisibility(View.GONE);
                }
            } else {
                // Any other reply, including an error with a different message, is shown in a
                // dialog.
                ToastUtils.showDialogToast(ArriveFaceFailActivity.this, message1);
            }


        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Asks the server for the final verdict, using the schedule id, the engineer id from
     * preferences and the SDK order number saved from the token call.
     */
    public void setFaceHttpResult() {//核身结果二次比对
        Map<String, Object> mhashmap = new HashMap<>();
        mhashmap.put("qoOrderScheduleId", orderScheduleId);
        mhashmap.put("engineerId", engineerUserId);//工程师ID
        mhashmap.put("orderNo", mOrderNo);
        LogUtils.MyAllLogE("//.....传参数 orderScheduleId:"+orderScheduleId);
        LogUtils.MyAllLogE("//.....传参数 engineerId:"+engineerUserId);
        LogUtils.MyAllLogE("//.....传参数 orderNo:"+mOrderNo);
        OkHttpUtils.getInstance(this).postTokenType("https://service.example/v3/schedule/engineer/faceVerifyResult", mhashmap, new FaceResultCallBack(), true);
    }


    /**
     * No loading toast is involved here, so neither callback needs to dismiss one.
     */
    private class FaceResultCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object responseEntity) {
            String faceResultToken = responseEntity.toString();
            LogUtils.MyAllLogE("//.....人脸识别后结果 失败后认证。。string：" + faceResultToken);
            BaseBean baseBean = FastJsonUtils.jsonToClass(faceResultToken, BaseBean.class);
            String result = baseBean.getResult();
            String message1 = baseBean.getMessage();
            String code = baseBean.getCode();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // Example: result "success" with code "0" opens the success screen and closes this
                // one; "success" with code "1" instead reads a reason from the body.
                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                    Intent intent = new Intent(ArriveFaceFailActivity.this, ArriveFaceSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    TXFaceBean txFaceBean = FastJsonUtils.jsonToClass(baseBean.getBody(), TXFaceBean.class);
                    String reason = txFaceBean.getReason();
                    // The body's reason replaces the text only when both it and the top-level
                    // message are non-empty.
                    if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(message1)) {
                        tv_txface_reason.setText("可能原因：" + reason);
                    }
                }

            } else {
                // A non-success result shows the server message as the new reason.
                if (!TextUtils.isEmpty(message1)) {
                    tv_txface_reason.setText("可能原因：" + message1);
                }
            }

        }

        @Override
        public void onFailure(String message) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.MyAllLogE("///.中间的requestCode：" + requestCode + "... resultCode:" + resultCode);
        // Only the pair request 220 and result 222 is forwarded, letting the camera flow close
        // this screen and report 222 to whatever started it.
        if (requestCode == 220 && resultCode == 222) {
            setResult(222);
            finish();
        }
    }
}
