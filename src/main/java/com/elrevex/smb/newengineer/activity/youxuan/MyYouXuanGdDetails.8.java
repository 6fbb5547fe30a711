package com.elrevex.smb.newengineer.activity.youxuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.speech.utils.LogUtil;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.txface.TXFaceBean;
import com.elrevex.smb.newengineer.txface.facefail.DetailsSignCase;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.biz.MyGongDanDetailBiz;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.elrevex.smb.newengineer.utils.LogUtils;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYouXuanGdDetails extends MPermissionsActivity implements
        MyGongDanDetailInterface, View.OnClickListener,
        KuaiXunTokenInterface {

    private TextView mBotParentRightTxt;//底部按钮

    private String appId;
    private String color;
    private String userId;
    private String nonce;
    private String errorReason;
    private Integer optFlag;
    private String mFaceOrderNo;
    private String mVersion;
    private String mFaceId;
    private int orderScheduleId;
    private TextView et_implement_time;
    private String id;
    private String judgeFlag;
    private MyGongDanDetailJB myGongDanDetail;

    private boolean verifyFaceOpt=true;//标记是否打开人脸识签，上门 true：要求跳转人脸，false：默认不要求人脸识别  服务现场

    private DetailsSignCase signUseCase;//人脸识别

    /**
     * Both fields start at 0.0, because latitude is assigned inside longitude's initializer.
     * setFaceSign treats a 0.0 coordinate as having no location fix.
     */
    private Double latitude, longitude = latitude = 0.0;//纬度,经度

    private Integer flagOut = -1;//判断现在人脸上传2的时候是到达还是离开-1：默认 到达是：2，离开 3
    private String TAG = "shenzhoushuma";

    private boolean successFlag = false;// 成功了则跳转
    private boolean flagLeave = false;

    /**
     * Request codes for the face success and face fail pages.
     */
    private Integer
            STARARRIVESUCCESSTFLAG = 110,// 人脸识别后的结果回调
            STARARRIVEFAILFLAG = 220;//人脸识别后的结果回调

    private MyFastjson myFastjson = new MyFastjson();
    private String myMode = "data_mode_reflect_desense";
    public void setStatusFive() {
    }

    private class LeaveOrStartCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
            String string = object.toString();
            LogUtils.e(TAG, "//....出发和离场时的接口 " + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // The location type sent depends on flagLeave, which FaceResultCallBack sets to
                // true after a face check passes.
                if (flagLeave) {
                    setHttpLocation(1);
                } else {
                    setHttpLocation(3);
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, message);
                }
                // Reloads the detail after a successful start or leave, so the buttons reflect the
                // new state.
                initData(false);
            } else if (!TextUtils.isEmpty(code) && code.equals("-2")) {
                if (TextUtils.isEmpty(message)) {
                    message = "检测到您的交付物还未完善，请完善交付物再进行离场申请，感谢配合";
                }
                showLeavePopWin(message);
            }
        }

        @Override
        public void onFailure(String message) {
            com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
        }
    }

    private class LocationCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e(TAG, "//....上传位置信息的接口2222 " + string);
        }

        @Override
        public void onFailure(String message) {
        }
    }

    private class HttpFaceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e(TAG, "//....人脸识别的接口回调string：" + string);
            com.elrevex.smb.newengineer.Bean.BaseBean baseBean = com.alibaba.fastjson.JSONObject.parseObject(string,
                    com.elrevex.smb.newengineer.Bean.BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            Integer approveType = baseBean.getApproveType();
            if (TextUtils.isEmpty(result) || !result.equals("success")) {
                ToastUtils.dismissLoadingToast();
                // Only the exact message "超过验证次数" with result "error" opens the fail page. Any
                // other failure just shows the message.
                if (result != null && result.equals("error") &&
                        !TextUtils.isEmpty(message) && message.equals("超过验证次数")) {
                    Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceFailActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("orderScheduleId", "" + orderScheduleId);
                    intent.putExtra("manualCertification", "0");
                    startActivityForResult(intent, STARARRIVEFAILFLAG);
                } else {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, message);
                }
            } else {
                // Only approveType 1 starts face verification. The other values do nothing here.
                if (approveType != null && approveType == 1) {
                    TXFaceBean txFaceBean = com.alibaba.fastjson.JSONObject.parseObject(baseBean.getBody(), TXFaceBean.class);
                    // The verification parameters are kept in fields. Only sign is passed to
                    // processBody, together with myMode.
                    nonce = txFaceBean.getNonce();
                    userId = txFaceBean.getUserId();
                    String sign = txFaceBean.getSign();
                    appId = txFaceBean.getWebankAppId();
                    mFaceId = txFaceBean.getFaceId();
                    mFaceOrderNo = txFaceBean.getOrderNo();
                    mVersion = txFaceBean.getVersion();
                    optFlag = txFaceBean.getOptFlag();
                    signUseCase.processBody(myMode, sign);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
            // A network failure goes to the same fail page as too many attempts, with a fixed
            // message and manualCertification "0".
            Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceFailActivity.class);
            intent.putExtra("message", "响应出错");
            intent.putExtra("orderScheduleId", "" + orderScheduleId);
            intent.putExtra("manualCertification", "0");
            startActivityForResult(intent, STARARRIVEFAILFLAG);
        }
    }

    /**
     * 人脸签到：需要人脸识别时先弹人脸框，有定位时直接上传到达现场
     */
    public void setFaceSign() {
        // Order of checks: face verification first if it is still required, then direct arrival
        // with a valid location, else setArriveCurrent. Orders without face sign-in go straight to
        // setArriveCurrent.
        if (myGongDanDetail.isFaceSignFlag()) {
            // Global.flagFaceSuccess is a static flag that FaceResultCallBack sets to true. After
            // one successful face check, later sign-ins skip the face dialog and go straight to
            // the location check.
            if (!com.obravan.shenhangengineer.util.Global.flagFaceSuccess && verifyFaceOpt) {
                setFaceDialog();
            } else if (longitude.doubleValue() != 0.0 && latitude.doubleValue() != 0.0
                    && latitude.doubleValue() != Double.MIN_VALUE) {
                LogUtils.e("TAG", "///....到达现场 开启权限...右边第二按钮");
                MyGongDanDetailBiz.SetDaoDaXianChang(this, orderScheduleId, id, "2", "wert", "" + longitude,
                        "" + latitude);
                setHttpLocation(2);
            } else {
                LogUtils.e("TAG", "///....到达现场 开启权限  ..右边第二按钮");
                setArriveCurrent();
            }
        } else {
            setArriveCurrent();
        }
    }

    /**
     * 确认签到
     */
    public void setPositionAbnormalPopWin() {
        DialogUtils.setAlertDialog(this, "确认现在签到吗？",
                "请谨慎操作！检测到您目前未在签到范围(服务现场2公里内)，不符合APP签到规范，未按规范操作将影响您的信用值。",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Re-attaches the bottom button's click listener when the dialog is
                        // cancelled, so the button works again.
                        mBotParentRightTxt.setOnClickListener(MyYouXuanGdDetails.this);
                    }
                }, "确认签到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogUtil.e("TAG", "//...签到了。。。。");
                    }
                });
    }

    /**
     * Called by the permissiongen library once permission request 100 is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void callMyPhone() {
        Utils.callExpPhone(this);
    }

    private void foregroundLocation() {
    }


    /**
     * 初始化高德地图
     */
    protected void initGaodeMap() {
    }

    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String string = object.toString();
            try {
                JSONObject jsonObject = new JSONObject(string);
                String optString = jsonObject.optString("result");//成功返回success
                // Only result "error" counts as failure. Any other value, including a missing one,
                // goes on to parse body. An empty body leaves the screen unchanged.
                if (!TextUtils.isEmpty(optString) && optString.equals("error")) {
                    String message = jsonObject.optString("message");
                    com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(MyYouXuanGdDetails.this, message);
                    // 失败的出来
                    setFail();
                } else {
                    String body = jsonObject.optString("body");
                    if (!TextUtils.isEmpty(body)) {
                        MyGongDanDetailJB myGongDanDetailJB = myFastjson.setMyGongDanDetailJBFasten(body);
                        setMyGOngDanDetail(myGongDanDetailJB);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            // 失败的出来
            ToastUtils.dismissLoadingToast();
            setFail();
        }
    }

    private class HttpDeleteCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String string = object.toString();
            try {
                JSONObject jsonObject = new JSONObject(string);
                String optString = jsonObject.optString("result");
                // optString returns "" for a missing key, so this never sees null. A missing
                // result shows "删除失败".
                if (optString.equals("success")) {
                    // 成功的出来
                    ToastUtils.set(MyYouXuanGdDetails.this, "删除成功");
                    // Closes the detail screen once the order is deleted.
                    finish();
                } else {
                    ToastUtils.set(MyYouXuanGdDetails.this, "删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
            AllApplication.netWorkErrorTips(message, MyYouXuanGdDetails.this);
        }
    }

    private class DistanceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String string = object.toString();
            LogUtils.e(TAG, "//...两公里判断：" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            // The code check runs before the message check. An interval that has not yet elapsed
            // wins over an out-of-range position. judgeFlag "1" waits 20 minutes; any other value
            // waits 30.
            if (!TextUtils.isEmpty(code) && code.equals("0")) {
                // 操作间隔未到
                String title = judgeFlag.equals("1") ? "需间隔20分钟才可以操作。" : "需间隔30分钟才可以操作。";
                new AlertDialog.Builder(MyYouXuanGdDetails.this).setTitle(title)
                        .setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e(TAG, "点击了知道了");
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (!TextUtils.isEmpty(message) && message.equals("0")) {
                // 不在签到范围内
                SpannableString titleString = new SpannableString("请谨慎操作!");
                titleString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyYouXuanGdDetails.this,
                        R.color.colorMarket1)), 0, 6, 17);
                SpannableString messageString = new SpannableString("检测到您目前未在签到范围(服务现场2公里内)，不符合APP签到规范，未按规范操作将影响您的信用值。");
                // Span 23 to 33 colours "不符合APP签到规范" in the message, since the end index is
                // exclusive. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The same flag is used
                // for the title span 0 to 6, which covers all six characters of "请谨慎操作!".
                messageString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyYouXuanGdDetails.this,
                        R.color.colorMarket1)), 23, 33, 17);
                new AlertDialog.Builder(MyYouXuanGdDetails.this).setTitle(titleString).setMessage(messageString)
                        .setPositiveButton("继续签到", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e(TAG, "点击了确定");
                                dialog.dismiss();
                                setFaceSign();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LogUtils.e(TAG, "点击了取消");
                            }
                        }).create().show();
            } else if (judgeFlag.equals("1")) {
                setFaceSign();
            } else {
                setDialogService();
            }
        }

        @Override
        public void onFailure(String message) {
            // Re-attaches the bottom button's listener after a failed range check, so the user can
            // retry.
            mBotParentRightTxt.setOnClickListener(MyYouXuanGdDetails.this);
            ToastUtils.dismissLoadingToast();
        }
    }

    private class ArriveHttpCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtil.e(TAG, "//人脸识别后到达现场..。。。string：" + string);
            ToastUtils.dismissLoadingToast();
            // successFlag is set only by a passed face check. In that case the success page opens;
            // otherwise the detail is reloaded.
            if (successFlag) {
                // 跳转到人脸成功页面
                Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceSuccessActivity.class);
                // Request codes 110 and 220 separate the results of the success and fail pages.
                startActivityForResult(intent, STARARRIVESUCCESSTFLAG);
            } else {
                initData(false);
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.dismissLoadingToast();
        }
    }

    private class FaceResultCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e(TAG, "//.....人脸识别后结果string：" + string);
            com.elrevex.smb.newengineer.Bean.BaseBean baseBean = FastJsonUtils.jsonToClass(string,
                    com.elrevex.smb.newengineer.Bean.BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String code = baseBean.getCode();
            // A code of "0" alone counts as a pass, whatever result says. The flags are set before
            // the location request, so that the arrival upload and ArriveHttpCallBack see
            // successFlag, flagOut 2 (arrival) and flagLeave.
            if (!TextUtils.isEmpty(code) && code.equals("0")) {
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    String msg = baseBean.getBody();
                    TXFaceBean txFaceBean = FastJsonUtils.jsonToClass(msg, TXFaceBean.class);
                    String fullName = txFaceBean.getFullName();
                    String idNumber = txFaceBean.getIdNumber();
                    if (TextUtils.isEmpty(fullName)) {

                    }
                    if (TextUtils.isEmpty(idNumber)) {
                    }
                }
                successFlag = true;
                com.obravan.shenhangengineer.util.Global.flagFaceSuccess = true;
                flagOut = 2;
                flagLeave = true;
                /**
                 * 获取当前位置
                 */
                if (!isOPen(MyYouXuanGdDetails.this)) {
                    openGPS(MyYouXuanGdDetails.this);
                } else {
                    setMyLocation();
                }
            } else {
                // Stays "" unless a success body carries a non-empty manualCertification.
                String manualCertification = "";
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    String msg = baseBean.getBody();
                    TXFaceBean txFaceBean = FastJsonUtils.jsonToClass(msg, TXFaceBean.class);
                    String certification = txFaceBean.getManualCertification();
                    if (!TextUtils.isEmpty(certification)) {
                        manualCertification = certification;
                    }
                }
                Intent intent = new Intent(MyYouXuanGdDetails.this, ArriveFaceFailActivity.class);
                // Only code 66660011 with a non-empty errorReason replaces the server message
                // shown on the fail page.
                if (!TextUtils.isEmpty(code) && code.equals("66660011") && !TextUtils.isEmpty(errorReason)) {
                    message = errorReason;
                }
                intent.putExtra("message", message);
                intent.putExtra("orderScheduleId", "" + orderScheduleId);
                intent.putExtra("manualCertification", manualCertification);
                startActivityForResult(intent, STARARRIVEFAILFLAG);
            }
        }

        @Override
        public void onFailure(String message) {
        }
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity of the window that was dimmed while the popup was shown.
            backgroundAlpha(1f);
        }
    }

    private class ImplemnetationTimeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String string = object.toString();
            LogUtils.e(TAG, "//..string：" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            // Reloads the detail only on success. The server message is shown and the keyboard
            // hidden in both cases.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                initData(false);
            }

            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(MyYouXuanGdDetails.this, message);
            }
            hideInput(MyYouXuanGdDetails.this, et_implement_time);
        }


        @Override
        public void onFailure(String message) {
        }
    }

}
