/*
 * Shows why a real-person face check failed, offers manual review when allowed, and offers a retry
 * that simply closes the screen. It also holds a re-verification chain that runs in a fixed order.
 * setHttpFaceSign requests a token. HttpFaceCallBack stores the nonce, user id, app id, face id,
 * order number and version in fields and hands the sign to FailSignCase. getFaceId and
 * openCloudFaceService read those fields to log in to the face-verification SDK and start it, so
 * they depend on the token response having arrived first. When the SDK finishes, setFaceHttpResult
 * asks the server for the result, and FaceResultCallBack either opens TxFaceSuccessActivity or
 * refreshes this screen's reason and manual-review option.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.txface.GetFaceId;
import com.elrevex.smb.newengineer.txface.TXFaceBean;
import com.elrevex.smb.newengineer.txface.facefail.FailHandler;
import com.elrevex.smb.newengineer.txface.facefail.FailSignCase;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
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

/**
 * 腾讯实人认证失败页面
 */

public class TxFaceFailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleTv;//头部标题栏
    /**
     * Created in initTXFace and passed to FailSignCase as its constructor argument.
     */
    private FailHandler appHandler;
    private IdentifyThreeActivity identifyActivity;
    /**
     * Receives myMode and the sign from HttpFaceCallBack once the token request succeeds.
     */
    private FailSignCase signUseCase;  // 接入流程：获取sign
    private TextView tv_txface_reason, tv_txface_person, tv_txface_repeat;
    /**
     * All four start from intent extras. Name and id number become "" when missing.
     * FaceResultCallBack overwrites message and can overwrite manualCertification.
     */
    private String message, nameStr, inputCardStr, manualCertification;
    /**
     * Set from the token response. After the SDK finishes, it is replaced with a timestamp-based
     * id, but only when compareType is not "idCard".
     */
    private String userId;//用户在App方的标识id
    private String appId;//App申请的appid
    private String nonce;//随机数
    private String color;//主题色
    private boolean isShowSuccess;//是否显示成功页面
    private boolean isShowFail;//是否显示失败页面
    private boolean isRecordVideo;//是否录制视频
    private boolean isEnableCloseEyes;//是否开启眨眼活体
    private String compareType;//是否以身份证信息为准比对身份证中的照片。 idCard 以姓名身份证为准；none以活体中照片为准；
    /**
     * Logged by setHttpFaceSign and passed with the sign to processBody.
     */
    private String myMode = "data_mode_reflect_desense"; //人脸刷脸须要的模式

    /**
     * These three come from the token response. mOrderNo also keys the result query in
     * setFaceHttpResult.
     */
    private String mOrderNo;
    private String mVersion;
    private String mFaceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txface_fail);
        ActivityCollector.addShortActivity(this);
        // initView runs before initTXFace, so the views and extras exist before the handler and
        // the SDK options are set.
        initView();
        initTXFace();
    }

    private void initView() {
        ImageView backToImage = findViewById(R.id.backTo);
        backToImage.setVisibility(View.VISIBLE);
        backToImage.setOnClickListener(this);
        titleTv = findViewById(R.id.allTitleName);
        titleTv.setText("实人认证");
        tv_txface_reason = findViewById(R.id.tv_txface_reason);
        tv_txface_person = findViewById(R.id.tv_txface_person);
        tv_txface_repeat = findViewById(R.id.tv_txface_repeat);
        //获取上一页面的传值
        Intent intent=getIntent();
        message = intent.getStringExtra("message");
        nameStr = intent.getStringExtra("nameStr");
        inputCardStr = intent.getStringExtra("inputCardStr");
        manualCertification = intent.getStringExtra("manualCertification");
        LogUtils.MyAllLogE("//.....认证失败manualCertification：" + manualCertification);
        // Turning null into "" keeps the manual-review extras and the request parameters non-null.
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = "";
        }
        if (TextUtils.isEmpty(inputCardStr)) {
            inputCardStr = "";
        }
        setChangeView();
        tv_txface_person.setOnClickListener(this);
        tv_txface_repeat.setOnClickListener(this);
    }

    public void setChangeView() {
        // Manual review shows only when the value is exactly "1". null, "" or "0" all hide it.
        if (TextUtils.isEmpty(manualCertification) || !manualCertification.equals("1")) {
            tv_txface_person.setVisibility(View.GONE);
        } else {
            tv_txface_person.setVisibility(View.VISIBLE);
        }
        // The reason text changes only for a non-empty message. Otherwise the layout's text stays.
        if (!TextUtils.isEmpty(message)) {
            tv_txface_reason.setText("可能原因：" + message);
        }
    }

    /**
     * Fixes the SDK options for the whole screen: black theme, no SDK success or fail pages, video
     * recording on, blink detection off, and comparison against the id card.
     */
    public void initTXFace() {
        appHandler = new FailHandler(this);
        signUseCase = new FailSignCase(appHandler);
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
                setFinish();
                break;
            case R.id.tv_txface_person:
                //跳转到人工界面
                Intent intent = new Intent(this, UploadActivity.class);
                // Passes the name and id number, already turned into "" if missing, so the upload
                // screen can prefill them.
                intent.putExtra(Global.FULLNAME, nameStr);
                intent.putExtra(Global.IDENTIFY_CARD_NUMBER, inputCardStr);
                startActivity(intent);
                break;
            case R.id.tv_txface_repeat:
                //返回实名认证界面
                finish();
                break;
        }
    }

    //公用的返回上一个界面
    public void setFinish() {
        finish();
    }

    //重写手机的返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and is still passed to super. Other keys go only to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setFinish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //人脸核实的访问接口
    public void setHttpFaceSign() {
        LogUtils.MyAllLogE("Called Face Verify Sdk MODE=" + myMode);
        // This local userId comes from preferences and shadows the field. The field is filled
        // later from the token response.
        String userId = ShareUtils.getString(TxFaceFailActivity.this, Global.USER_ID, null);//用户平台id
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("fullName", nameStr);//姓名
        objectMap.put("idNumber", inputCardStr);//身份证号
        objectMap.put("userId", userId);//用户标识id

        LogUtils.MyAllLogE("///....人脸核实的接口访问");

        // The loading toast is dismissed in HttpFaceCallBack on failure or a non-success result,
        // or when the SDK login succeeds or fails.
        ToastUtils.showLoading(this);
        // HttpFaceCallBack handles both the success and the failure of this token request.
        OkHttpUtils.getInstance(this).postTokenType("https://service.example/v3/engineer/faceVerifyToken",
                objectMap, new HttpFaceCallBack());

    }

    // 接入流程：调用sdk
    public void getFaceId(FaceVerifyStatus.Mode mode, String sign) {
        LogUtils.MyAllLogE("start getFaceId");
        GetFaceId.GetFaceIdParam getFaceIdParam = new GetFaceId.GetFaceIdParam();
        getFaceIdParam.orderNo = mOrderNo;
        getFaceIdParam.webankAppId = appId;
        getFaceIdParam.version = mVersion;
        getFaceIdParam.userId = userId;
        getFaceIdParam.sign = sign;

        if (compareType.equals("idCard")) {
            getFaceIdParam.name = nameStr;//姓名
            getFaceIdParam.idNo = inputCardStr;//身份证号
        }
        // Passes fields filled by HttpFaceCallBack, so this must run after the token response has
        // been stored.
        openCloudFaceService(mode, appId, mOrderNo, sign, mFaceId);
    }

    /**
     * 获取刷脸token成功,开始调用刷脸sdk
     */
    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String appId, String orderNo,
                                     String sign, String faceId) {
        Bundle bundle = new Bundle();

        // The licence is chosen when the app is built: the test licence unless BuildConfig.FLAG is
        // true.
        String accountLicence = Global.keyTestLicence;//测试licence
        if (BuildConfig.FLAG) {
            accountLicence = Global.keyFormalLicence;//正式licence
        }
        // The face id, order number, app id, nonce and user id come from the token response. The
        // version is fixed at "1.0.0", and the sign and mode are the arguments.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                appId,
                "1.0.0",
                nonce,
                userId,
                sign,
                mode,
                accountLicence
        );
        // The bundle carries the input data together with the options fixed in initTXFace.
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", isShowSuccess);
        bundle.putBoolean("showFailPage", isShowFail);
        //主题色设置
        bundle.putString("colorMode", color);
        //录制视频配置
        bundle.putBoolean("videoUpload", isRecordVideo);
        //是否开启眨眼检测
        bundle.putBoolean("enableCloseEyes", isEnableCloseEyes);
        //人脸识别比对类型
        bundle.putString("compareType", compareType);
        //初始化并启动刷脸sdk
        WbCloudFaceVerifySdk.getInstance().initSdk(this, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                //登录成功，可以选择是否隐藏加载框
                LogUtils.MyAllLogE("onLoginSuccess");
                // Dismisses the loading toast that setHttpFaceSign showed, now that SDK login has
                // succeeded.
                ToastUtils.dismissLoadingToast();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(TxFaceFailActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {

                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtils.MyAllLogE("刷脸成功! liveRate=" + result.getLiveRate() +
                                        "; similarity=" + result.getSimilarity());
                                // The app's own toast shows only while isShowSuccess is false,
                                // which initTXFace sets.
                                if (!isShowSuccess) {
                                    Toast.makeText(TxFaceFailActivity.this, "刷脸成功", Toast.LENGTH_SHORT).show();
                                }
                                // Even after a success, the outcome is confirmed by querying the
                                // server result.
                                setFaceHttpResult();
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.MyAllLogE("刷脸失败！" + "domain=" + error.getDomain()
                                            + " ;code= " + error.getCode()
                                            + " ;desc=" + error.getDesc() +
                                            ";reason=" + error.getReason());
                                    // A comparison-server failure also triggers the server result
                                    // query. Other failure domains only log and show a toast.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        LogUtils.MyAllLogE("对比失败，liveRate="
                                                + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        setFaceHttpResult();
                                    }
                                    if (!isShowSuccess) {
                                        Toast.makeText(TxFaceFailActivity.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    LogUtils.MyAllLogE("sdk返回error为空！");
                                }
                            }
                        } else {
                            LogUtils.MyAllLogE("sdk返回结果为空！");
                        }
                        //刷脸结束后，非身份证比对时重新生成userId
                        if (!compareType.equals("idCard")) {
                            LogUtils.MyAllLogE("更新userId");
                            userId = "WbFaceVerifyREF" + System.currentTimeMillis();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                LogUtils.MyAllLogE("onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.MyAllLogE("登录失败！" + "domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc() +
                            ";reason=" + error.getReason());
                    // Parameter errors get their own message, separate from other login failures.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(TxFaceFailActivity.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TxFaceFailActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtils.MyAllLogE("sdk返回error为空！");
                }
            }
        });
    }

    /**
     * Sends a GET with idCard, orderNo and realName. mOrderNo must already hold the order number
     * from the token response.
     */
    public void setFaceHttpResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", inputCardStr);
        map.put("orderNo", mOrderNo);
        map.put("realName", nameStr);
        LogUtils.MyAllLogE("//.....传参数 idCard:" + inputCardStr);
        LogUtils.MyAllLogE("//.....传参数 mOrderNo:" + mOrderNo);
        LogUtils.MyAllLogE("//.....传参数 realName:" + nameStr);
        FaceResultCallBack faceCallBack = new FaceResultCallBack();
        OkHttpUtils.getInstance(this).get("https://service.example/v3/engineer/faceVerifyResult", map, faceCallBack, true);
    }


    //人脸识别的网络请求回调成功信息
    private class HttpFaceCallBack implements FSSCallbackListener<Object> {
        /**
         * Parses the response with fastjson. An empty or non-success result dismisses the loading
         * toast and shows the server message in a dialog.
         */
        @Override
        public void onSuccess(Object object) {
            String data = object.toString();
            LogUtils.MyAllLogE("//....人脸识别的接口：" + data);
            BaseBean baseBean = JSONObject.parseObject(data, BaseBean.class);
            String result = baseBean.getResult();
            String descError = baseBean.getMessage();
            if (TextUtils.isEmpty(result) || !result.equals("success")) {
                ToastUtils.dismissLoadingToast();
                ToastUtils.showDialogToast(TxFaceFailActivity.this, descError);
            } else {
                // On success, the body is parsed a second time into TXFaceBean and its values are
                // stored in fields for the SDK steps.
                TXFaceBean tXFaceBean = JSONObject.parseObject(baseBean.getBody(), TXFaceBean.class);
                nonce = tXFaceBean.getNonce();
                userId = tXFaceBean.getUserId();//用户在App方的标识id
                String sign = tXFaceBean.getSign();
                appId = tXFaceBean.getWebankAppId();
                mFaceId = tXFaceBean.getFaceId();
                mOrderNo = tXFaceBean.getOrderNo();
                mVersion = tXFaceBean.getVersion();
                // Every field that the SDK steps read is assigned above, before this call.
                signUseCase.processBody(myMode, sign);
            }
        }

        @Override
        public void onFailure(String errorCode) {
            // A failed request dismisses the loading toast and is only logged.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//....人脸识别的onFailure 接口：" + errorCode);
        }
    }


    //人脸识别的第二次网络请求回调结果信息
    private class FaceResultCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            // Treats code "0" as passed and opens the success screen. The name and id number come
            // from the body only when result is "success". Otherwise they are "". For example,
            // code "0" with result "fail" opens the success screen with two empty strings.
            String data = object.toString();
            LogUtils.MyAllLogE("//.....结果数据为string：" + data);
            BaseBean baseBean = FastJsonUtils.jsonToClass(data, BaseBean.class);
            String result = baseBean.getResult();
            // Overwritten here so that setChangeView shows the server's reason.
            message = baseBean.getMessage();
            String codeBean = baseBean.getCode();
            if (!TextUtils.isEmpty(codeBean) && codeBean.equals("0")) {
                String fullName = "";
                String idNumber = "";
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    TXFaceBean tXFaceBean = FastJsonUtils.jsonToClass(baseBean.getBody(), TXFaceBean.class);
                    fullName = tXFaceBean.getFullName();
                    idNumber = tXFaceBean.getIdNumber();
                    if (TextUtils.isEmpty(fullName)) {
                        fullName = "";
                    }
                    if (TextUtils.isEmpty(idNumber)) {
                        idNumber = "";
                    }
                }
                Intent intent = new Intent(TxFaceFailActivity.this, TxFaceSuccessActivity.class);
                intent.putExtra("idNumber", idNumber);
                intent.putExtra("fullName", fullName);
                startActivity(intent);
            } else {
                // On any code other than "0" the user stays here. A "success" result refreshes
                // manualCertification from the body, with null becoming "", and setChangeView then
                // updates both the reason and the manual-review option.
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    TXFaceBean tXFaceBean = FastJsonUtils.jsonToClass(baseBean.getBody(), TXFaceBean.class);
                    manualCertification = tXFaceBean.getManualCertification();
                    if (TextUtils.isEmpty(manualCertification)) {
                        manualCertification = "";
                    }
                }
                setChangeView();
            }
        }

        @Override
        public void onFailure(String errorCode) {
            // Only logged. The screen keeps its current reason and options.
            LogUtils.MyAllLogE("//.....结果数据为onFailure：" + errorCode);
        }
    }
}
