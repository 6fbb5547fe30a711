package com.elrevex.smb.newengineer.activity.youxuan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.MyRecyclerScrollview;
import com.elrevex.smb.newengineer.service.MyNewService;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.biz.MyGongDanDetailBiz;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener, KuaiXunTokenInterface {
    private String TAG = "shenzhoushuma";
    private Dialog dialogService;
    private PopupWindow popWin;
    private String urlMyKuaiXun;
    private String id;
    private String engineerUserId;//工程师id
    private String mToken; //快讯token
    private String mTimeStamp; //快讯时间戳
    private int from = 0;
    private MyRecyclerScrollview mScrollView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyGongDanDetailJB myGongDanDetail;
    private Double latitude = 0.00;  //纬度
    private Double longitude = 0.00;  //经度
    private String addrStr = "";  //地址
    private OkHttpUtils instance;
    private Integer orderIdentify;
    private int orderScheduleId;
    private boolean flagLeave = false;

    private class LocationCallBack implements FSSCallbackListener<Object> {//上传位置信息的接口
        /**
         * Failures are ignored, and success is only logged; the screen does not change.
         */
        @Override
        public void onFailure(String str) {
        }

        @Override
        public void onSuccess(Object t) {
            String data2 = t.toString();
            LogUtils.e(TAG, "//....上传位置信息的接口2222 " + data2);

        }
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private void setToOut() {
        // The null check must come first, because comparing a null Integer with 1 unboxes it and
        // throws. A null or any other value gets the dialog with the insurance notice.
        if (orderIdentify != null && orderIdentify == 1) {
            DialogUtils.setAlertDialog(this, "确认现在出发前往现场吗？", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // flagLeave becomes true even when location tracking is off. The request and
                    // the service start below happen only when the order has the location flag.
                    flagLeave = true;
                    if (myGongDanDetail.isLocationFlag()) {
                        //忽略电池优化
                        setWhiteList();
                        setHttpStartOrLeave(1);
                        LogUtils.e(TAG, "//....去开启服务");
                        Intent intent = new Intent(MyYouXuanGdDetails.this, MyNewService.class);
                        intent.putExtra("qoOrderScheduleId", "" + orderScheduleId);  //开启服务时传送订单id
                        // The order id and the tracking flag are saved in preferences as well as
                        // passed in the intent. setToLeave resets them to "" and false.
                        ShareUtils.setString(MyYouXuanGdDetails.this, Global.ORDERSCHEDULEID, orderScheduleId + "");
                        ShareUtils.setBoolean(MyYouXuanGdDetails.this, true, Global.LOCATIONFLAG);
                        startService(intent);

                    }
                }
            });
        } else {
            DialogUtils.setAlertDialog(this, "确认现在出发前往现场吗？", "确认出发后，平台为您购买的服务责任保险将开始生效，本次现场服务责任保险由中国人民财产保险股份有限公司承保，保单有效期从您“出发”按纽至平台确认可离场为止。", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            flagLeave = true;
                            if (myGongDanDetail.isLocationFlag()) {
                                //忽略电池优化
                                setWhiteList();
                                setHttpStartOrLeave(1);
                                LogUtils.e(TAG, "//....去开启服务");
                                Intent intent = new Intent(MyYouXuanGdDetails.this, MyNewService.class);
                                intent.putExtra("qoOrderScheduleId", "" + orderScheduleId);  //开启服务时传送订单id
                                ShareUtils.setString(MyYouXuanGdDetails.this, Global.ORDERSCHEDULEID, orderScheduleId + "");
                                ShareUtils.setBoolean(MyYouXuanGdDetails.this, true, Global.LOCATIONFLAG);
                                startService(intent);

                            }
                        }
                    });
        }

    }

    /**
     * On API 23 and above it always asks to ignore battery optimizations, even when the app
     * already does. Below 23 the logged flag stays false.
     */
    public void setWhiteList() {
        boolean mortionFlag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mortionFlag = isIgnoringBatteryOptimizations();
        }
        com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...是否加入了白名单：" + mortionFlag);
        if (Build.VERSION.SDK_INT >= 23) {
            requestIgnoreBatteryOptimizations();
        }
    }

    private void setToLeave() {
        DialogUtils.setAlertDialog(this, "申请离场", "现在申请离场吗？申请后平台会进行离场审核，审核通过后方可离开现场。", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "申请离场", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                flagLeave = false;
                setHttpStartOrLeave(2);
                LogUtils.e(TAG, "////....停止服务");
                // The service is stopped and its stored state cleared whether or not it was
                // started, so leaving also works for orders without location tracking.
                Intent intent = new Intent(MyYouXuanGdDetails.this, MyNewService.class);
                intent.putExtra("qoOrderScheduleId", "" + orderScheduleId);
                ShareUtils.setBoolean(MyYouXuanGdDetails.this, false, Global.LOCATIONFLAG);
                ShareUtils.setString(MyYouXuanGdDetails.this, Global.ORDERSCHEDULEID, "");
                stopService(intent);

            }
        });
    }

    /**
     * Only 1 (departing) and 2 (leaving) are sent as optFlag. This also replaces the shared
     * instance field.
     */
    private void setHttpStartOrLeave(Integer integer) {
        instance = OkHttpUtils.getInstance(this);
        com.obravan.shenhangengineer.util.ToastUtils.showLoadingToast(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("qoOrderScheduleId", orderScheduleId);
        map.put("optFlag", integer);  //1出发 2离场
        instance.get("https://api.service.example/v3/schdule/engineer/setOutOrLeave", map, new LeaveOrStartCallBack(), true);
    }

    private void setJudgeDistance(String str) {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("flag", str);
        map.put("schId", orderScheduleId);
        map.put("longitude", longitude);  //  经度
        map.put("latitude", latitude);  //  纬度
        // judgeFlag keeps only the most recent flag. A second call before the reply arrives
        // overwrites it.
        judgeFlag = str;
        instance.get("https://api.service.example/v3/engineer/optTimeOrDistance/compare", map, new DistanceCallBack(), true);
    }

    private String judgeFlag;

    /**
     * Nothing is sent until the detail has loaded and has the location flag. Until a fix arrives,
     * the position goes out as 0.0 / 0.0 with an empty address.
     */
    private void setHttpLocation(Integer integer) {
        if (myGongDanDetail != null && myGongDanDetail.isLocationFlag()) {
            instance = OkHttpUtils.getInstance(this);
            LogUtils.e(TAG, "//....去定位了optFlag：" + integer);
            Map<String, Object> map = new HashMap<>();
            map.put("qoOrderScheduleId", orderScheduleId);  //  orderScheduleId
            map.put("ebEngineerId", engineerUserId); //  工程师id
            map.put("longitude", longitude);  //  经度
            map.put("latitude", latitude);  //  纬度
            map.put("address", addrStr);  //  地址
            map.put("optFlag", integer);
            instance.postTokenType("https://api.service.example/v3/order/schdule/engineer/location", map, new LocationCallBack(), true);
        }
    }

    private void setDialogService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_service_popwin, null);
        final EditText et_service = (EditText) inflate.findViewById(R.id.item_et_service);
        TextView tv_cencel = (TextView) inflate.findViewById(R.id.tv_cencel);
        TextView tv_know = (TextView) inflate.findViewById(R.id.tv_youxuan_know);

        dialogService = builder.create();
        dialogService.setCancelable(false);
        // The dialog must be shown before setContentView on its window, otherwise the dialog
        // installs its own layout over the custom view.
        dialogService.show();
        Window window = dialogService.getWindow();
        window.setContentView(inflate);
        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM by default. Clearing it lets the
        // EditText open the soft keyboard.
        dialogService.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogService != null && dialogService.isShowing()) {
                    dialogService.dismiss();
                }
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String service = et_service.getText().toString().trim();
                LogUtils.e("et_service:", service);
                // The no-argument URLEncoder.encode uses the platform default charset, and spaces
                // become "+". Input that trims to empty still encodes to empty, so the check below
                // works on the encoded text.
                String msg = URLEncoder.encode(service);
                LogUtils.e("et_service222:", msg);
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "请输入解决方案");
                } else {
                    MyGongDanDetailBiz.SetGongZuoJinDu(MyYouXuanGdDetails.this, orderScheduleId, id, "3", "wert", msg);

                }
            }
        });
    }

    private void setPopWinDialogService() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_service_popwin, null);
        popWin = new PopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final EditText et_service = (EditText) inflate.findViewById(R.id.item_et_service);
        TextView tv_cencel = (TextView) inflate.findViewById(R.id.tv_cencel);
        TextView tv_know = (TextView) inflate.findViewById(R.id.tv_youxuan_know);

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int phoneWidth = dm.widthPixels;
        // The popup is 75% of the screen width, e.g. 1080 px gives 810 px.
        double width = 0.75 * phoneWidth;
        popWin.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popWin.setWidth((int) width);
        popWin.setContentView(inflate);
        ColorDrawable dw = new ColorDrawable(0);
        popWin.setBackgroundDrawable(dw);
        // Touching outside does not dismiss it; only the cancel button does.
        popWin.setOutsideTouchable(false);
        popWin.setFocusable(false);

        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWin.dismiss();
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String service = et_service.getText().toString().trim();
                if (TextUtils.isEmpty(service)) {
                    ToastUtils.showDialogToast(MyYouXuanGdDetails.this, "请输入解决方案");
                } else {
                    // Unlike the dialog version, this passes the trimmed text without URL
                    // encoding.
                    MyGongDanDetailBiz.SetGongZuoJinDu(MyYouXuanGdDetails.this, orderScheduleId, id, "3", "wert", service);
                }
            }
        });
        //修改背景半透明
        backgroundAlpha(0.5f);
        popWin.setOnDismissListener(new PopupDismissListener());
        popWin.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    private void setDialogAgreement() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请先阅读保密协议");
        dialog.setMessage("阅读协议并同意协议后，才可进行服务实施。");
        dialog.setPositiveButton("去阅读", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String agreementPageImageUrl = myGongDanDetail.getAgreementPageImageUrl();
                Long agreementPageImageId = myGongDanDetail.getAgreementPageImageId();
                // This local id hides the field id and comes from the loaded detail, not from
                // orderScheduleId.
                int id = myGongDanDetail.getId();
                Intent intent = new Intent(MyYouXuanGdDetails.this, SecrecyAgreeActivity.class);
                intent.putExtra("ImageUrl", agreementPageImageUrl);
                // A null agreementPageImageId becomes the string "null".
                intent.putExtra("ImageId", "" + agreementPageImageId);
                intent.putExtra("orderSchId", id + "");
                startActivity(intent);

            }

        });
        dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void botTabLeftClick(String str) {
        // Only these two labels start contactTa(). Any other label does nothing.
        if (str.equals("联系客户") || str.equals("联系对方")) {
            contactTa();
        }
    }

    /*人脸识别签到*/
    public void setFaceDialog() {
        DialogUtils.showDialog(this, "开始人脸识别进行签到？", "为确保服务的可靠性，需对您进行人脸识别，确认您为工程师本人方可进行服务实施，是否开始进行人脸识别？", "取消", "开始人脸识别",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Face sign-in is requested only on confirmation; cancel just closes the
                        // dialog.
                        dialogInterface.dismiss();
                        setHttpFaceSign();
                    }
                });
    }

    @Override
    public void setKuaiXunToken(String token, String timeStamp) {
        mToken = token;
        mTimeStamp = timeStamp;
        // 启动条件：  确保快讯 Token 、 Timestamp 都有值
        if (null == mToken || mToken.equals("")) {
            return;
        }
        if (null == mTimeStamp || mTimeStamp.equals("")) {
            return;
        }
        urlMyKuaiXun = urlMyKuaiXun + "&token=" + mToken + "&uid=" + id + "&timestamp=" + mTimeStamp;
        Intent intent = new Intent();
        LogUtils.e(TAG, "///////urlMyKuaiXun:" + urlMyKuaiXun);
        intent.setData(Uri.parse(urlMyKuaiXun));
        intent.setAction("android.intent.action.VIEW");
        // On a repeat call the token, uid and timestamp are appended to urlMyKuaiXun again,
        // because the field itself is overwritten.
        intent.addFlags(16384);
        // If nothing on the device can handle the built URL, it falls back to
        // GlobalConstant.kuaixunURL. Calling startActivity with no matching activity would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            LogUtils.e(TAG, "..........安装了此app");
            //启动Activity
            startActivity(intent);
        } else {
            LogUtils.e(TAG, "....没安装的情况");
            Intent intent4 = new Intent();
            intent4.setAction("android.intent.action.VIEW");
            intent4.setData(Uri.parse(GlobalConstant.kuaixunURL));
            startActivity(intent4);
        }
    }

    @Override
    public void setMyGOngDanDetail(MyGongDanDetailJB myJoinBeenJB) {
        // Any open solution dialog is closed once fresh detail arrives.
        if (dialogService != null && dialogService.isShowing()) {
            dialogService.dismiss();
        }
        mScrollView.setVisibility(View.VISIBLE);
        //关闭动画
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A null result is still stored, replacing the previous detail, but setData runs only for
        // non-null results. Callers such as setHttpLocation check for null.
        myGongDanDetail = myJoinBeenJB;
        if (myJoinBeenJB != null) {
            setData();
        }
    }
}
