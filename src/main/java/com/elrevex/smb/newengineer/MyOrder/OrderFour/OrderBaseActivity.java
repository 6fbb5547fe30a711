/*
 * Runs the screen where an engineer works through one service ticket: it binds the views of a
 * shared layout, reads the stored access token and the ticket id from the launching intent, and
 * leaves data loading and most step actions to subclasses through abstract methods. Tapping the
 * sign-in button checks permissions, reads the last GPS fix and posts a sign-in request; on
 * success it greys out the button and reloads through initData. One main-thread handler, fed by
 * pull-to-refresh, activity results and a 401 code, stops the spinner, schedules a delayed reload
 * or sends the user back to login. Permission answers go either to a warning dialog or, for
 * calling, to callPhone.
 */
package com.elrevex.smb.newengineer.MyOrder.OrderFour;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply initData, carryIng, goInTakePhoto, jumpContentRL, callPhone and
 * contactEngineerMethod. onCreate runs initView before anything else, so every view field and
 * mContext is null until then; an override of initView must call super or bind the same fields
 * itself.
 */
public abstract class OrderBaseActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 这是初始化组件
     */
    protected ImageView backTo;
    protected TextView title;
    protected TextView locationTitle;
    protected TextView title1;
    protected TextView title2;
    //    选择状态
    protected RelativeLayout jumpContentRL;
    //    地图前面的状态
    protected RelativeLayout relativeContainer1;
    protected RelativeLayout relativeContainer2;
    protected TextView status1;
    protected TextView status2;
    protected TextView status3;
    protected TextView serviceEnd;
    protected RelativeLayout relativeContainer3;
    protected RelativeLayout relativeContainer4;
    protected LinearLayout contentLayout4;
    protected TextView bottomStyleText;
    //    第一个按钮文字
    protected TextView getLocation;
    protected TextView orderStatus;
    protected TextView orderNumber;
    protected TextView orderTitle;
    //    吐丝信息
    protected RelativeLayout codeStatusRl;
    protected TextView codeStatusTv;
    protected FrameLayout popupContainer;
    protected RelativeLayout signUpContainerRL;
    //    联系工程师
    protected RelativeLayout contactEngineerRL;
    protected SwipeRefreshLayout carryOutSwipe;
    protected RelativeLayout hintOrderRl;
    //    设置状态提示文字
    protected String tip = "正在加载中，请稍后...";
    /**
     * The five prompts follow the steps in order: arrive and sign in, upload site photos, submit
     * the finished work, wait for the customer's acceptance (which the text says becomes automatic
     * after three days), and order complete.
     */
    protected String textOne = "如到达现场,请点击签到!";
    protected String textTwo = "您已签到，请上传现场照片!";
    protected String textThree = "如您已经按照客户要求实施完成，请点击按钮，提交实施成果，以便客户查验!";
    protected String textFour = "请耐心等待客户验收完成,系统将会在七个工作日支付服务费给您!\n" +
            "如果客户在三天内没有验收也没有拒绝验收，系统将自动默认为验收成功。";
    protected String textFive = "您的订单已完成!";
    //    设置公共请求数据
    protected OrderBaseActivity mContext;
    protected String ticketId;
    protected String access_token;
    //    高德地图定位
    protected double latitude;
    protected double longitude;
    protected String address;

    /**
     * Code 0 marks the batch request from checkPermissions; onRequestPermissionsResult tells it
     * apart from code 1, which requestPermission uses for CALL_PHONE.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Read only by startLocationSign: "1" selects the inside-order sign endpoint for the
     * enterprise role, and null or any other value selects the regular enterprise endpoint.
     */
    protected String isInsideOrder = null;
    /*
	 *
	 *  创建一个Handler对象用来处理消息队列
	 * */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1011 is posted by onRefresh one second after the reload starts, to stop the spinner;
            // 1012 is posted 500 ms after a matching activity result, to show the spinner and
            // reload. The handler is an activity field, so it belongs to the main thread, and
            // onDestroy drops whatever is still queued.
            switch (msg.what) {
                case 401:
                    ToastUtils.set(mContext, "登录失效，请重新登录!");
                    Intent intent = new Intent(mContext, LoginCodeActivity.class);
                    mContext.startActivity(intent);
                    // The login screen starts first, then the stored session data is cleared and
                    // this screen finishes, so the user lands on login with no saved token.
                    ShareUtils.exitAppCleanData(mContext);
                    finish();
                    //                    发送广播信息
                    Intent in = new Intent();
                    sendBroadcast(in);
                    break;
                case 1011:
                    // The check makes a late stop harmless when the spinner was already hidden.
                    if (carryOutSwipe.isRefreshing()) {
                        carryOutSwipe.setRefreshing(false);
                    }
                    break;
                case 1012:
                    carryOutSwipe.setRefreshing(true);
                    initData();
                    break;

            }
        }

    };
    /**
     * Checked again on each sign-in tap. INTERNET is granted at install, so only the location,
     * storage and phone-state entries can trigger a prompt.
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that initView looks up, because a missing one returns
        // null and the following setOnClickListener or setText call would throw.
        setContentView(R.layout.activity_order_four);
        initView();
        // This gives an early coordinate at creation; onClick reads the fix again just before each
        // sign-in.
        initGaodeMap();
    }

    protected void initView() {
        mContext = this;
        // Null when no token is stored; it is still sent as the request header in
        // startLocationSign.
        access_token = ShareUtils.getString(getApplicationContext(), Global.ACCESS_TOKEN, null);
        // Null if the launching intent has no ticket extra; it then goes into the request body
        // unchanged.
        ticketId = getIntent().getStringExtra(Global.TICKET_ID);
        title = (TextView) findViewById(R.id.allTitleName);
        title.setText("实施服务");
        backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        locationTitle = (TextView) findViewById(R.id.title);
        title1 = (TextView) findViewById(R.id.title1);
        orderNumber = (TextView) findViewById(R.id.orderNumber);
        orderStatus = (TextView) findViewById(R.id.orderStatus);
        //        跳转步骤
        jumpContentRL = (RelativeLayout) findViewById(R.id.jumpContentRL);
        jumpContentRL.setOnClickListener(this);
        orderTitle = (TextView) findViewById(R.id.orderTitle);
        //        签到
        signUpContainerRL = (RelativeLayout) findViewById(R.id.signUpContainerRL);
        // This is the sign-in button: onClick switches on R.id.status, and the success handler
        // turns it into a disabled timestamp label.
        getLocation = (TextView) findViewById(R.id.status);
        getLocation.setOnClickListener(this);
        //        地图前面的状态
        relativeContainer1 = (RelativeLayout) findViewById(R.id.RelativeContainer1);
        status1 = (TextView) findViewById(R.id.status1);
        status1.setOnClickListener(this);
        relativeContainer2 = (RelativeLayout) findViewById(R.id.RelativeContainer2);
        status2 = (TextView) findViewById(R.id.status2);
        status2.setOnClickListener(this);
        status3 = (TextView) findViewById(R.id.status3);
        serviceEnd = (TextView) findViewById(R.id.serviceEnd);
        relativeContainer3 = (RelativeLayout) findViewById(R.id.RelativeContainer3);
        relativeContainer4 = (RelativeLayout) findViewById(R.id.RelativeContainer4);
        contentLayout4 = (LinearLayout) findViewById(R.id.contentLayout4);
        contactEngineerRL = (RelativeLayout) findViewById(R.id.contactEngineerRL);
        contactEngineerRL.setOnClickListener(this);
        bottomStyleText = (TextView) findViewById(R.id.bottomStyleText);
        popupContainer = (FrameLayout) findViewById(R.id.popupContainer);
        carryOutSwipe = (SwipeRefreshLayout) findViewById(R.id.carryOutSwipe);
        carryOutSwipe.setOnRefreshListener(this);
        title2 = (TextView) findViewById(R.id.title2);
        //        设置提示框
        hintOrderRl = (RelativeLayout) findViewById(R.id.activity_order_four_hintOrderRl);
        codeStatusRl = (RelativeLayout) mContext.findViewById(R.id.activity_RelativeContainer3);
        codeStatusTv = (TextView) mContext.findViewById(R.id.activity_order_four_statusTv);
    }

    /*
    开始精确定位
    * */
    protected void initGaodeMap() {
        // Only the cached GPS fix is read and no updates are requested, so the coordinate is as
        // fresh as the device's last GPS fix.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /*
*
* 上传定位签到
* */
    protected void startLocationSign() {
        // The parameters are collected in a map and sent as one JSON object, not as form fields.
        Map<String, String> paramLocationOne = new HashMap<>();
        paramLocationOne.put(Global.TICKET_ID, ticketId);
        String employeeId = ShareUtils.getString(this, Global.EMPLOYEEID, null);
        String role = ShareUtils.getString(this, Global.ROLE, null);
        String url = "";
        // Endpoint choice: role "2001" with isInsideOrder "1" uses the inside-order sign endpoint,
        // role "2001" otherwise uses the enterprise sign endpoint, and a null or any other role
        // uses the general sign endpoint. The employee id is added only in the "2001" branch, and
        // only when one is stored.
        if (role != null && role.equals("2001")) {
            if (null != isInsideOrder && isInsideOrder.equals("1")) {
                url = "https://service.example/ticket/enterprise/insideOrderSign";
            } else {
                url = "https://service.example/ticket/enterprise/sign";
            }
            if (employeeId != null) {
                paramLocationOne.put(Global.EMPLOYEEID, employeeId);
            }
        } else {
            url = "https://service.example/ticket/sign";
        }

        // Sent as "lat,lon", e.g. 31.2 and 121.5 give "31.2,121.5". initGaodeMap sets latitude and
        // longitude from the last known fix (0.0, 0.0 without one); address stays null unless a
        // subclass sets it.
        paramLocationOne.put(Global.COORDINATE, latitude + "," + longitude);
        paramLocationOne.put(Global.DESCRIBE, address);
        JSONObject object = new JSONObject(paramLocationOne);
        // onClick shows a loading toast before calling this method, and each callback path
        // dismisses it first.
        OkHttpUtils
                .postString()
                .url(url)
                .content(object.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        ToastUtils.set(mContext, "定位上传失败!");
                        getLocation.setText("请点击完成签到");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" for a missing field, so a reply without a
                            // result field falls to the else branch and shows the server message,
                            // which may also be empty.
                            if (jsonObject.optString(Global.RESULT).equals("status") || jsonObject.optString(Global.RESULT).equals("success")) {
                                JSONObject body = jsonObject.optJSONObject(Global.BODY);
                                if (body == null) {
                                    body = new JSONObject();
                                }
                                getLocation.setBackground(null);
                                getLocation.setTextSize(13);
                                getLocation.setEnabled(false);
                                getLocation.setTextColor(getResources().getColor(R.color.white_pressed));
                                // Only the first 16 characters of the operate time are shown: a
                                // 19-character value loses its last three, and anything shorter
                                // than 16 leaves the button text unchanged.
                                if (body.optString(Global.OPERATETIME).length() >= 16) {
                                    getLocation.setText(body.optString(Global.OPERATETIME).substring(0, 16));
                                }
                                ToastUtils.set(mContext, "签到成功");
                                LogUtils.MyLogE("====我的地理success====" + body.optString(Global.OPERATETIME));
                                // After a successful sign-in the subclass reloads the order, so it
                                // can show the next step.
                                initData();
                            } else {
                                ToastUtils.set(mContext, jsonObject.optString(Global.MESSAGE));
                                getLocation.setText("请点击完成签到");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.set(mContext, "定位上传失败!");
                            getLocation.setText("请点击完成签到");
                        }
                    }
                });
    }

    /*
    * 检查完成实施
    * */
    protected abstract void carryIng();

    protected abstract void initData();

    /**
     * This gives the same disabled grey look as a successful sign-in, so a subclass can mark the
     * sign-in step done when loaded data shows it already happened. secondItem and thirdItem do
     * the same for status1 and status2.
     */
    protected void firstItem() {
        getLocation.setTextColor(getResources().getColor(R.color.white_pressed));
        getLocation.setEnabled(false);
        getLocation.setTextSize(13);
        getLocation.setBackground(null);
    }

    protected void secondItem() {
        status1.setTextColor(getResources().getColor(R.color.white_pressed));
        status1.setEnabled(false);
        status1.setTextSize(13);
        status1.setBackground(null);
    }

    protected void thirdItem() {
        status2.setTextColor(getResources().getColor(R.color.white_pressed));
        status2.setEnabled(false);
        status2.setTextSize(13);
        status2.setBackground(null);
    }

    /**
     * 点击签到拍照
     */
    protected abstract void goInTakePhoto();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status:
//                进行权限请求
                checkPermissions(needPermissions);
                // The answer to the request comes later: until location is allowed, a tap only asks.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                // The toast shown here is dismissed by either callback of startLocationSign, or by
                // onDestroy if the screen closes first.
                ToastUtils.showLoadingToast(mContext);
                getLocation.setText("签到中...");
                // The fix is read again right before the request, so the coordinate sent is the
                // newest cached one.
                initGaodeMap();
                startLocationSign();
                break;
            case R.id.status1:
                goInTakePhoto();
                break;
            case R.id.status2:
                carryIng();
                break;
//            联系工程师
            case R.id.contactEngineerRL:
                contactEngineerMethod();
                break;
            case R.id.jumpContentRL:
                jumpContentRL();
                break;
        }
    }

    protected abstract void jumpContentRL();

    /**
     * 进行权限请求
     */
    protected void checkPermissions(String... permissions) {
        // Only permissions not yet granted are requested; when the list is empty no request is
        // made and onRequestPermissionsResult is not called.
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (needRequestPermissonList != null
                && needRequestPermissonList.size() > 0) {
//            如果这里的集合数量大于零，则表示有未授权的权限
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }


    /**
     * 拨打电话
     */
    protected abstract void callPhone();

    /**
     * Runtime checks exist only from API 23 (M); below that, permissions are granted at install,
     * so callPhone runs directly. When permission is asked for, callPhone runs later from
     * onRequestPermissionsResult with code 1.
     */
    public void requestPermission() {
        // 为了版本兼容 要做一个判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 首先判断是否有拨打电话的权限Manifest.permission.CALL_PHONE
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                //有电话权限 直接调用 拨打电话
                callPhone();
            }
        } else {
            // 小于23 直接拨打电话
            callPhone();
        }
    }


    /**
     * 判断某个权限是否授权
     */
    protected List<String> findDeniedPermissions(String[] permissions) {
        // A permission goes into the list when it is not granted, or when
        // shouldShowRequestPermissionRationale is true, which happens after an earlier denial
        // without "don't ask again".
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager
                    .PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden one second later by message 1011, whether or not initData has
        // finished loading.
        initData();
        handler.sendEmptyMessageDelayed(1011, 1000);
    }

    /**
     * 联系工程师
     */
    protected abstract void contactEngineerMethod();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //        拍取现场的照片
        if (requestCode == 10 && resultCode == 5) {
            handler.sendEmptyMessageDelayed(1012, 500);
        } else if (requestCode == 20 && resultCode == 25) {
            handler.sendEmptyMessageDelayed(1012, 500);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.dismissLoadingToast();
        // This drops any pending 1011 or 1012 message, so no reload or spinner change runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 shows the dialog when any answer is a denial and then falls through to super;
        // code 1 returns on both branches before super. A cancelled request gives an empty
        // grantResults, which verifyPermissions counts as granted, so no dialog appears.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
//                    没有授权，编写提示授权界面
                showMissingPermissionDialog();
            }
        } else if (requestCode == 1) {
//            打电话回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果 requestCode 为1 并且 返回的 grantResults[0] 授权结果为 PERMISSION_GRANTED 说明用户允许了 拔打电话
                callPhone();
                return;
            } else {
                //否则用户拒绝了授权
                ToastUtils.set(OrderBaseActivity.this, "已经拒绝!");
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 判断权限是不是授权了
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Any single denial makes the whole result false; an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        //        创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderBaseActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否打开gps");
//        拒绝，退出引用
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
