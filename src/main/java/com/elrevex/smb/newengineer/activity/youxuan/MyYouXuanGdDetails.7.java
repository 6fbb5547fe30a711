package com.elrevex.smb.newengineer.activity.youxuan;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.service.ServiceGaoDe;
import com.elrevex.smb.newengineer.txface.facefail.DetailsHander;
import com.elrevex.smb.newengineer.txface.facefail.DetailsSignCase;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优选工单详情
 */
public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener, KuaiXunTokenInterface {
    private String TAG = "shenzhoushuma";
    private LocationListener locationListener;
    private LocationManager locationManager;

    /*************** 刷脸准备的参数 *************************/
    private DetailsHander appHandler;
    private DetailsSignCase signUseCase; // 刷脸通知的简单封装类
    private boolean isShowSuccess; // 是否显示刷脸成功页面 默认否
    private boolean isShowFail; // 是否显示刷脸失败页面 //默认否
    private String mFaceId; // 刷脸验证中的唯一标识
    private String appId;  // 刷脸应用id
    private String nonce;  // 随机字符串
    private String userId; // 用户身份
    private String mFaceOrderNo; // 刷脸验证中刷脸验证单号
    private String color; // 界面主题颜色
    private String compareType; // 用于识别刷脸过程中是sourceImage（原图） 还是idCard（身份证下载的头像）
    private Integer optFlag;  //本人核实的标记，1：用原图验证，其他：用身份证验证
    private boolean isRecordVideo; // 是否上传视频 默认是
    private boolean isEnableCloseEyes; // 是否识别闭眼状态
    private String myMode = "data_mode_reflect_desense"; // 刷脸模式
    /*************** 刷脸准备的参数 *************************/


    private Double latitude = 0.00; // 纬度
    private Double longitude = 0.00; // 经度
    private String addrStr = "";

    private Integer flagOut = -1; // -1.初始状态 1.出发 2.到达 3.离开
    private boolean successFlag = false; // 是否收到了返回的值

    private OkHttpUtils instance;
    private MyGongDanDetailJB myGongDanDetail;
    private int orderScheduleId; // 进入来之后的数据
    private String ticketId;
    private String engineerUserId;
    private String id;

    private boolean flagLeave = false;

    private int clickCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "///.你是干嘛的呢requestCode：" + requestCode + "... resultCode:" + resultCode);
        if (requestCode == 0x000000) {//  跳转GPS是否打开回来
            if (isOPen(this)) {
                setMyLocation();
            }
        } else if (requestCode == 110 && resultCode == 111) {
            LogUtils.e(TAG, "收到了。。。。longitude:" + longitude + "latitude:" + latitude);
        } else if ((requestCode == 220 && resultCode == 222)) {
            successFlag = false;
            flagOut = 2; // 到达
            flagLeave = true;
            com.obravan.shenhangengineer.util.Global.flagFaceSuccess = true;
            if (!isOPen(this)) {
                openGPS(this);
            } else {
                setMyLocation();
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.e(TAG, ".0x0028......MIAN...flagOut:" + flagOut);
        if (requestCode == 40) { // 定位权限申请成功
            if (clickCount >= 2) {
                if (myGongDanDetail != null) { // 多次定位后直接使用工单的经纬度
                    latitude = myGongDanDetail.getLatitude();
                    longitude = myGongDanDetail.getLongtidue();
                    LogUtils.e(TAG, "latitude:" + latitude);
                    LogUtils.e(TAG, "longitude:" + longitude);
                    setStopLocation();
                    getLocationToAction();
                }
            } else {
                initAndroidLocation(); // 定位
            }

            if (flagOut == 1) { // 出发
                setToOut();
            } else if (flagOut == 3) {
                setToLeave();
            }
            clickCount++;
        } else if (requestCode == 102) {
            boolean leaveFlag = ShareUtils.getBoolean(MyYouXuanGdDetails.this, Global.LOCATIONFLAG, false);
            LogUtils.e(TAG, "//....去开启服务leaveFlag:" + leaveFlag);
            if (leaveFlag) {
                Intent intent = new Intent(MyYouXuanGdDetails.this, ServiceGaoDe.class);
                intent.putExtra("qoOrderScheduleId", "" + ShareUtils.getString(this, Global.ORDERSCHEDULEID, ""));
                startService(intent);
            }
        }
    }

    private void initAndroidLocation() {
        // 获取定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LogUtils.e(TAG, "onSuccess:" + location.toString());
                clickCount = 0;
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                if (location != null) {// 获取详细的地址
                    try {
                        // 利用Geocoder将经纬度转化成文字地址
                        Geocoder gc = new Geocoder(MyYouXuanGdDetails.this, Locale.getDefault());
                        List<Address> locationList = null;

                        locationList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                        Log.e(TAG, "获取地址信息：" + locationList.toString());

                        if (locationList != null && locationList.size() > 0) {
                            Address address = locationList.get(0);
                            if (address != null) {
                                Log.e(TAG, "获取地址信息address：" + address.toString());
                                String addressLine = address.getAddressLine(0);
                                Log.e(TAG, "获取地址信息addressLine：" + addressLine);
                                addrStr = addressLine;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "定位失败");
                    }
                }
                LogUtils.e(TAG, "原生latitude:" + String.valueOf(latitude));
                LogUtils.e(TAG, "原生longitude:" + String.valueOf(longitude));

                setStopLocation();
                getLocationToAction();

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 10, 10000, locationListener, Looper.getMainLooper()); // 注册监听 //每隔10秒钟定位
        }
    }

    private void setStopLocation() {
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        com.obravan.shenhangengineer.util.Global.flagFaceSuccess = false;
        showTipsDialog();
    }

    private void showTipsDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要的定位权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心，选择 权限---位置信息----允许 进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    public void deleteOrder() { // 删除报名接口
        String token = ShareUtils.getString(MyYouXuanGdDetails.this, Global.ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            ToastUtils.showLoadingToast(MyYouXuanGdDetails.this);
            String url = "https://yunshou.elrevex.com/ticket/v3/deleteSignUp";
            OkHttpUtils instance = OkHttpUtils.getInstance(MyYouXuanGdDetails.this);
            Map<String, Object> map = new HashMap<>();
            map.put("ticketId", ticketId);
            map.put("platformSourceFlag", "1");
            instance.get(url, map, new HttpDeleteCallBack(), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "//...销毁，停止定位");
    }

    private void showLeavePopWin(String typename) {
        DialogUtils.showDialog(this, "请完善交付物", typename,
                "", "朕知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        LogUtils.e(TAG, "//...点击了");
                    }
                });
    }


    /**
     * 删除报名的回调
     */
    private class HttpDeleteCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String json = result.toString();
            try {
                JSONObject jSONObject = new JSONObject(json);
                String content = jSONObject.optString("result");
                if (content.equals("success")) {
                    ToastUtils.set(MyYouXuanGdDetails.this, "删除成功");
                    finish();
                } else {
                    ToastUtils.set(MyYouXuanGdDetails.this, "删除失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            AllApplication.netWorkErrorTips(error, MyYouXuanGdDetails.this);
        }
    }

    /**************************************************
     *
     * 下面是腾讯刷脸所需的初始化.
     *
     * 流程分三步：
     * 第一步：登录业务逻辑，获取登录结果
     * 第二步：初始化wbcloudfaceverify，初始化成功后启动刷脸
     * 第三步：获取刷脸结果
     *
     *************************************************/
    public void initTXFace() {
        appHandler = new DetailsHander(this);
        signUseCase = new DetailsSignCase(appHandler);
        color = "black";
        isShowSuccess = false;
        isShowFail = false;
        isRecordVideo = true;
        isEnableCloseEyes = false;
        compareType = "sourceImage"; //身份证进行识别验证 【idCard】（原图 sourceImage）

    }
    public void setHttpFaceSign() {
        LogUtils.e(TAG, "Called Face Verify Sdk MODE=" + myMode);
        ShareUtils.getString(MyYouXuanGdDetails.this, Global.USER_ID, null);

        // 腾讯刷脸获取接口
        String url = "https://yunshou.elrevex.com/v3/schedule/engineer/faceVerifyToken" ;
        Map<String, Object> params = new HashMap<>();
        params.put("qoOrderScheduleId", orderScheduleId);
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("///....人脸核实的接口访问" );
        ToastUtils.showLoading(this);
        OkHttpUtils.getInstance(MyYouXuanGdDetails.this).postTokenType(url, params, new HttpFaceCallBack(), true);
    }

    public void getFaceId(final FaceVerifyStatus.Mode mode, final String sign) {
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("start getFaceId");
        openCloudFaceService(mode, appId, mFaceOrderNo, sign, mFaceId);
    }

    public void openCloudFaceService(FaceVerifyStatus.Mode mode, String appId, String order, String sign, String faceId) {  // 刷脸登录参数设置
        // === 第二步：调起wbCloudFaceVerify:===
        Bundle data = new Bundle();
        if (optFlag != null && optFlag == 1) {
            compareType = "sourceImage";
        } else {
            compareType = "idCard";
        }
        LogUtils.e(TAG, "////人脸识别" + compareType);

        String keyLicence = BuildConfig.FLAG ? Global.keyFormalLicence : Global.keyTestLicence;


        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                order,
                appId,
                "1.0.0",//版本号
                nonce,
                userId,
                sign,
                mode,
                keyLicence
        );
        data.putSerializable("inputData", inputData);

        data.putBoolean("showSuccessPage", isShowSuccess);// 显示成功页面
        data.putBoolean("showFailPage", isShowFail); //显示失败页面

        data.putString("colorMode", color);//颜色
        data.putBoolean("videoUpload", isRecordVideo);
        data.putBoolean("enableCloseEyes", isEnableCloseEyes);
        data.putString("compareType", compareType);
        //参数校验，调起刷脸
        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                LogUtils.e(TAG, "onLoginSuccess");
                ToastUtils.dismissLoadingToast();
                //登录成功
                //=== 第三步：调用startWbFaceVerifySdk:===
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(MyYouXuanGdDetails.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtils.e(TAG, "刷脸成功! Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());

                                setFaceHttpResult();
                            } else {
                                //==== 第三步，结果处理：根据不同的错误码，显示相应结果===
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    LogUtils.e(TAG, "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());

                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        LogUtils.e(TAG, "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                        setFaceHttpResult();
                                    }
                                    if (!isShowSuccess)
                                        Toast.makeText(MyYouXuanGdDetails.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                } else {
                                    LogUtils.e(TAG, "sdk返回error为空！");
                                }
                            }
                        } else {
                            Log.e(TAG, "sdk返回结果为空！");
                        }

                        if (!compareType.equals("idCard")) {

                            LogUtils.e(TAG, "更新userId");
                            userId = "WbFaceVerifyREF" + System.currentTimeMillis();

                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                LogUtils.e(TAG, "onLoginFailed!");
                ToastUtils.dismissLoadingToast();
                if (error != null) {
                    LogUtils.e(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(MyYouXuanGdDetails.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyYouXuanGdDetails.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogUtils.e(TAG, "sdk返回error为空！");
                }
            }
        });
    }

    public void setFaceHttpResult() {
        // 腾讯刷脸返回接口
        String url = "https://yunshou.elrevex.com/v3/schedule/engineer/faceVerifyResult" ;
        Map<String, Object> params = new HashMap<>();
        params.put("qoOrderScheduleId", orderScheduleId);
        params.put("engineerId", engineerUserId);
        params.put("orderNo", mFaceOrderNo);
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//.....传参数 orderScheduleId:" + orderScheduleId );
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//.....传参数 engineerId:" + engineerUserId);
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//.....传参数 orderNo:" + mFaceOrderNo);
        OkHttpUtils.getInstance(MyYouXuanGdDetails.this).postTokenType(url, params, new FaceResultCallBack(), true);
    }

/** ***************腾讯刷脸网络请求 end *******************************************************************************************************************************/

    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = false;
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void arriveHttp() {
        LogUtils.e(TAG, "///..到达现场的接口。。。arriveHttp");
        // 到达现场接口
        ToastUtils.showLoading(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(MyYouXuanGdDetails.this);
        String token = GetTokenUtils.getToken(id);
        String url = GlobalConstant.urltalked + "?orderScheduleId=" + orderScheduleId + "&token=" + token + "&flag=2&content=wert&longtidue=" + longitude + "&latitude=" + latitude;
        instance.get(url, new ArriveHttpCallBack(), true);
    }


}
