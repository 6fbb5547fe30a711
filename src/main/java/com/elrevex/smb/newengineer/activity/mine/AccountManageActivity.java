/*
 * Drives the account settings screen: it reads the engineer beans from the launching intent and
 * values from ShareUtils, then shows or hides rows by user type and role. Clicks either open other
 * screens or start requests through OkHttpUtils, whose callback classes at the bottom of the class
 * parse the replies and update the views or preferences. Three request chains run here: a version
 * check started from initView, logout, and a scan that fetches company details and then the join
 * history. Logout clears stored data and sends ACTION_CLOSE, which the receiver registered in
 * onCreate answers by finishing the activity. The two toggles send notification settings, and the
 * pending choice passes through the myChoose field to each reply.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.ScannBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.VersionTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.Global.GlobalURL;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.mine.advice.AdviceActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.LookBindWechatActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.CompareUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils2;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.elrevex.smb.newengineer.utils.VersionSaveUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obravan.shenhangengineer.MyRecommendActivity;
import com.obravan.shenhangengineer.interfacelistener.IsAcceptInformationInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.Base64;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.AsyncHttpClient;
import com.qiniu.android.utils.StringUtils;
import com.tencent.android.tpush.XGPushManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IsAcceptInformationInterface {
    /**
     * Finishes this activity when an ACTION_CLOSE broadcast arrives. setLogoutData sends that
     * broadcast, so every open instance of this screen closes on logout.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Built from the class name, so the action string is unique to this screen's close signal.
     */
    private static final String ACTION_CLOSE = AccountManageActivity.class.getName() + ".CLOSE";
    private RelativeLayout rl_my_recommend, rl_version, rl_cancle_account;
    private ImageView iv_bind_arrow;
    private TextView tv_version;
    private TextView tv_current_version;
    private String companyId;
    private String companyName;
    private String eId;
    private String realname;
    private String ciName;
    private ImageView iv_version_arrow;
    /**
     * Bound email read from ShareUtils. onClick uses it to pick BindEmailActivity when empty and
     * BindEmailActivity2 otherwise.
     */
    String returnEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        // The receiver is registered before initView and unregistered in onDestroy. Both calls
        // must stay paired, or the context leaks a receiver or throws on unregister.
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        registerReceiver(receiver, filter);
        initView();
    }

    private TextView tv_setting_number;

    private ToggleButton switch1, switch2;
    EngineerInfo engineerBean;
    com.elrevex.smb.newengineer.Bean.EngineerInfo engineerBean2;
    /**
     * Static, so it is shared by all instances. It holds the last URL built by
     * IsAcceptInformationHttpClient.
     */
    private static String url;
    private String TAG = "AccountManageActivity";
    /**
     * Set by IsAcceptInformationHttpClient just before each request and read once by the
     * AcceptInforCallBack that the request creates.
     */
    private int myChoose;

    private void initView() {
        // The launching intent must carry an extras bundle, because getExtras returns null when
        // there are none. Either bean may be absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getSerializable("engineerBean") != null) {
            engineerBean = (EngineerInfo) bundle.getSerializable("engineerBean");
        }

        if (bundle.getSerializable("engineerBean2") != null) {
            engineerBean2 = (com.elrevex.smb.newengineer.Bean.EngineerInfo) bundle.getSerializable("engineerBean2");
        }

        ImageView none_data_icon = (ImageView) findViewById(R.id.backTo);
        TextView title = (TextView) findViewById(R.id.allTitleName);

        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_current_version = (TextView) findViewById(R.id.tv_current_version);

        RelativeLayout activity_account_manage_rl_bind_wechat = (RelativeLayout) findViewById(R.id.activity_account_manage_rl_bind_wechat);
        TextView activity_account_manage_company_name = (TextView) findViewById(R.id.activity_account_manage_company_name);
        none_data_icon.setOnClickListener(this);
        title.setText("设置");
        none_data_icon.setVisibility(View.VISIBLE);
        activity_account_manage_rl_bind_wechat.setOnClickListener(this);
        returnEmail = ShareUtils.getString(this, Global.EMAIL, null);
        RelativeLayout accountNumberOne = (RelativeLayout) findViewById(R.id.accountNumberOne);
        RelativeLayout help = (RelativeLayout) findViewById(R.id.advice);
        RelativeLayout bindEmail = (RelativeLayout) findViewById(R.id.activity_account_manage_rl_bind_email);
        RelativeLayout help1 = (RelativeLayout) findViewById(R.id.help);
        RelativeLayout logOff = (RelativeLayout) findViewById(R.id.logOff);
        RelativeLayout activity_accoount_manage_rl_erweima = (RelativeLayout) findViewById(R.id.activity_account_manage_rl_erweima);
        activity_accoount_manage_rl_erweima.setOnClickListener(this);
        ImageView arrOne = (ImageView) findViewById(R.id.arr7);
        RelativeLayout accountNumberTwo = (RelativeLayout) findViewById(R.id.accountNumberTwo);
        TextView accountNumber = (TextView) findViewById(R.id.activity_account_manage_accountTv);

        TextView tv_bind_email_value = (TextView) findViewById(R.id.tv_bind_email_value);
        rl_my_recommend = (RelativeLayout) findViewById(R.id.activity_account_manage_rl_my_recommend);
        iv_bind_arrow = (ImageView) findViewById(R.id.iv_bind_arrow);
        RelativeLayout activity_accoount_manage_rl_scanacode = (RelativeLayout) findViewById(R.id.activity_accoount_manage_rl_scanacode);
        // The scan row starts from the layout state and is made visible only for the PERSONAL
        // type. The next check reads the type through a separate ShareUtils key.
        String currentUserType = ShareUtils.getCurrentUserType(this);
        if (!TextUtils.isEmpty(currentUserType) && currentUserType.equals("PERSONAL")) {
            activity_accoount_manage_rl_scanacode.setVisibility(View.VISIBLE);
        }

        String enterPriseOrPersonString = ShareUtils.getString(this, Global.CURRENTUSERTYPE, "");

        // An ENTERPRISE user gets a reduced screen: the stored UBEMAIL is shown, and the logoff,
        // phone, password, WeChat, QR, recommend and email arrow rows are hidden. The email row
        // gets no click listener in this branch.
        if (!TextUtils.isEmpty(enterPriseOrPersonString) && enterPriseOrPersonString.equals("ENTERPRISE")) {
            String ubEmail = ShareUtils.getString(this, Global.UBEMAIL, "");
            if (!TextUtils.isEmpty(ubEmail)) {
                tv_bind_email_value.setText(ubEmail);
            }

            logOff.setVisibility(View.GONE);
            accountNumberOne.setOnClickListener(null);
            arrOne.setVisibility(View.INVISIBLE);
            accountNumberTwo.setVisibility(View.GONE);
            activity_account_manage_rl_bind_wechat.setVisibility(View.GONE);
            accountNumberOne.setVisibility(View.GONE);
            activity_accoount_manage_rl_erweima.setVisibility(View.GONE);
            rl_my_recommend.setVisibility(View.GONE);
            iv_bind_arrow.setVisibility(View.GONE);
        } else {

            // Any other type, including an empty value, gets every row and its listener. Only this
            // branch wires the bind-email row.
            logOff.setVisibility(View.VISIBLE);
            accountNumberOne.setOnClickListener(this);
            arrOne.setVisibility(View.VISIBLE);
            accountNumberTwo.setVisibility(View.VISIBLE);
            activity_account_manage_rl_bind_wechat.setVisibility(View.VISIBLE);
            accountNumberOne.setVisibility(View.VISIBLE);
            activity_accoount_manage_rl_erweima.setVisibility(View.VISIBLE);
            rl_my_recommend.setVisibility(View.VISIBLE);
            bindEmail.setOnClickListener(this);
            iv_bind_arrow.setVisibility(View.VISIBLE);

        }

        RelativeLayout activity_account_manage_company_Rl = (RelativeLayout) findViewById(R.id.activity_account_manage_company_Rl);
        TextView mPhoneNumTv = (TextView) findViewById(R.id.telephoneNum);
        String lgNumber = ShareUtils.getString(this, Global.PHONENUMBER, "");
        mPhoneNumTv.setText(lgNumber);

        switch1 = (ToggleButton) findViewById(R.id.switch1);
        switch2 = (ToggleButton) findViewById(R.id.switch2);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        iv_version_arrow = (ImageView) findViewById(R.id.iv_version_arrow);
        //设置数字提示
        tv_setting_number = (TextView) findViewById(R.id.tv_setting_number);
        rl_cancle_account = (RelativeLayout) findViewById(R.id.rl_cancle_account);
        rl_cancle_account.setOnClickListener(this);
        rl_my_recommend.setOnClickListener(this);
        activity_accoount_manage_rl_scanacode.setOnClickListener(this);
        // The listeners are attached before the setChecked calls below. Each setChecked(true) that
        // changes a switch's state therefore runs onCheckedChanged, which sends the update request
        // and, for switch2, the broadcast.
        switch1.setOnCheckedChangeListener(this);
        switch2.setOnCheckedChangeListener(this);
        // A value of "1" turns a switch on. engineerBean2 is applied after engineerBean, so either
        // bean can turn a switch on, but neither turns one off.
        if (engineerBean != null) {
            if (engineerBean.getUserReceiveMessage() != null && engineerBean.getUserReceiveMessage().equals("1")) {
                switch1.setChecked(true);
            }
            if (engineerBean.getUserReceiveStatus() != null && engineerBean.getUserReceiveStatus().equals("1")) {
                switch2.setChecked(true);
            }
        }

        if (engineerBean2 != null) {
            if (engineerBean2.getUserReceiveMessage() != null && engineerBean2.getUserReceiveMessage().equals("1")) {
                switch1.setChecked(true);
            }
            if (engineerBean2.getUserReceiveStatus() != null && engineerBean2.getUserReceiveStatus().equals("1")) {
                switch2.setChecked(true);
            }
        }
        String thisRole = ShareUtils.getString(this, Global.ROLE, null);
        help.setOnClickListener(this);
        help1.setOnClickListener(this);
        logOff.setOnClickListener(this);
        ImageView arrTwo = (ImageView) findViewById(R.id.arr8);
        // Role checks run after the user-type block and can override it. For example, "2001" hides
        // the WeChat row even when the else branch above made it visible.
        if (thisRole != null && thisRole.equals("1001")) {
            activity_account_manage_company_name.setText(ShareUtils.getString(this, Global.ENTERPRISEMARK, null));
            accountNumberTwo.setOnClickListener(this);
        } else if (thisRole != null && thisRole.equals("2001")) {
            activity_account_manage_rl_bind_wechat.setVisibility(View.GONE);
            activity_account_manage_company_Rl.setVisibility(View.VISIBLE);
            accountNumber.setText("账户名");
            activity_account_manage_company_name.setText(ShareUtils.getString(this, Global.LOGIN_NAME, null));
            accountNumberTwo.setVisibility(View.GONE);
            arrTwo.setVisibility(View.GONE);
        } else {
            activity_account_manage_company_Rl.setVisibility(View.GONE);
            accountNumberTwo.setOnClickListener(this);
        }

        RelativeLayout signOut = (RelativeLayout) findViewById(R.id.signOut);
        signOut.setOnClickListener(this);
        Utils.setXGAccessId(this);
        returnEmail = ShareUtils.getString(this, Global.EMAIL, null);
        // The version row keeps its layout defaults and has no click listener until the
        // versionCheck reply reaches setVersionData.
        versionCheck();
    }

    /**
     * 获取版本名
     *
     * @param context
     * @return
     */
    public static String packageCode(Context context) {
        // Returns the installed versionName, or "" if the package lookup throws. setVersionData
        // swaps an empty result for PackageUtils.getVersionName.
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            code = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Routes each clickable row by view id. Ids without a case, such as the phone row for
     * enterprise users (which has no listener), do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_account_manage_rl_erweima:
                initCode();
                break;
            case R.id.accountNumberOne:
                startActivity(new Intent(AccountManageActivity.this, ChangePhoneActivity.class));
                break;
            case R.id.accountNumberTwo:
                startActivity(new Intent(AccountManageActivity.this, ChangePasswordActivity.class));
                break;
            // Logoff does not open directly: getOrderNumber first asks the server about open
            // orders, and HttpOrderCallBack decides whether to continue.
            case R.id.logOff:
                getOrderNumber();
                break;
            case R.id.backTo:
                finish();
                break;
            case R.id.activity_account_manage_rl_my_recommend:
                startActivity(new Intent(AccountManageActivity.this, MyRecommendActivity.class));
                break;
            case R.id.activity_account_manage_rl_bind_email:
                // returnEmail is read in initView, so an email bound on another screen only
                // affects this choice after the activity is recreated.
                if (TextUtils.isEmpty(returnEmail)) {
                    startActivity(new Intent(AccountManageActivity.this, BindEmailActivity.class));
                } else {
                    startActivity(new Intent(AccountManageActivity.this, BindEmailActivity2.class));
                }
                break;
            case R.id.rl_cancle_account:
                startActivity(new Intent(AccountManageActivity.this, AccountCancelActivity.class));
                break;
            case R.id.activity_account_manage_rl_bind_wechat:
                startActivity(new Intent(AccountManageActivity.this, LookBindWechatActivity.class));
                break;
            case R.id.activity_accoount_manage_rl_scanacode:
                // Without camera permission, the request is made, an explanation dialog is shown,
                // and the method returns. onRequestPermissionsResult opens the scanner once
                // permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            CAMERA_PERMISSION);
                    tipsDialog(this, "相机权限使用说明，扫描二维码");
                    return;
                }

                // The scan result returns through onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(AccountManageActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.advice:
                Intent intent1 = new Intent(AccountManageActivity.this, AdviceActivity.class);
                startActivity(intent1);
                break;

            case R.id.help:
                Intent aboutIntent = new Intent(AccountManageActivity.this, ShenmaClauseContentActivity.class);
                aboutIntent.putExtra("webview_Tag", "about_us");
                startActivity(aboutIntent);
                break;

            case R.id.signOut:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("您确定要退出吗?");
                // The button that runs logoutForNet is registered as the negative button; the
                // positive one only cancels the dialog.
                builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutForNet();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
                break;
        }
    }

    /**
     * Shows a loading toast that HttpOrderCallBack dismisses on success and on failure. The
     * request sends no parameters.
     */
    private void getOrderNumber() {
        ToastUtils.showLoadingToast(AccountManageActivity.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AccountManageActivity.this);
        Map<String, Object> textIdParams = new HashMap<>();
        okHttpUtils.get("https://service.example/v3/ticket/checkForOpenOrders", new HttpOrderCallBack(), true);
    }

    private void logoutForNet() {
        String tokenStr = ShareUtils.getString(AccountManageActivity.this, Global.ACCESS_TOKEN, null);
        boolean isNetworkConnected = NetUtils.isOpenNetwork(AccountManageActivity.this);
        // The request needs both a network and a stored access token; otherwise only the network
        // error dialog appears and no loading toast is shown.
        if (isNetworkConnected && !TextUtils.isEmpty(tokenStr)) {

            ToastUtils.showLoadingToast(AccountManageActivity.this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AccountManageActivity.this);
            okHttpUtils.get("https://supplier.example/supplier/userBase/logout", new LogOutCallback(), true);
        } else {
            ToastUtils.showDialogToast(AccountManageActivity.this, R.string.net_error);
        }
    }

    /**
     * Handles the logout reply. A reply that is not a JSON object lands in the catch block after
     * the loading toast has already been dismissed, so nothing else happens.
     */
    public void setLogoutData(String result) {
        LogUtils.MyAllLogE("//...小b的退出response：" + result);
        ToastUtils.dismissLoadingToast();
        try {
            JSONObject obj = new JSONObject(result);
            String msg = obj.optString("msg");
            boolean resultStr = obj.optBoolean("success");
            // On success the local session is torn down before MainActivity starts: login flags
            // and stored data are cleared, then push, IM and the other screens are closed.
            if (resultStr) {
                SharedPreferences mySharedPreferences = getSharedPreferences("HasLogin",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("isLogin", false);
                editor.commit();
                Set<String> alias = new HashSet<String>();
                alias.add("close");
                ActivityCollector.finishAll();
                // Both stores are wiped first, and the two first-launch flags are written
                // afterwards, so the wipe does not erase them.
                ShareUtils.clearAllData(AccountManageActivity.this);
                ShareUtils2.clearAllData(AccountManageActivity.this);
                ShareUtils.setBoolean(AccountManageActivity.this, false, "isFirstEnter1");
                ShareUtils.setBoolean(AccountManageActivity.this, true, "isFirstShowThreeImage");
                AccountManageActivity.this.getSharedPreferences("HasLogin", Activity.MODE_PRIVATE)
                        .edit().clear().commit();
                Global.LOGINSTYLE = "1";
                // Resets the in-memory login flags in Global and unregisters the push token. The
                // IM logout below ignores its result in all three callbacks.
                XGPushManager.unregisterPush(AccountManageActivity.this);
                Global.xglogin = false;
                Global.IDENTITYFLAG = false;
                // 注销环信
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                // Closes any remaining instance of this screen through the receiver, including
                // this one, since ActivityCollector.finishAll has already run.
                Intent broadintent = new Intent(ACTION_CLOSE);
                sendBroadcast(broadintent);
                // Records under the key "AccountManageActivity" that logout came from here; code
                // elsewhere can read the flag after MainActivity starts.
                ShareUtils.setString(this, "AccountManageActivity", "1");
                Intent intent1 = new Intent(AccountManageActivity.this, MainActivity.class);
                startActivity(intent1);

            } else {
                ToastUtils.showDialogToast(AccountManageActivity.this, msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Returns the stored user id, or null if none is saved. When null, string concatenation in the
     * request URL writes it as the text "null".
     */
    private String getStringId() {
        return ShareUtils.getString(AccountManageActivity.this, Global.USER_ID, null);
    }

    /**
     * switch1 maps to choice 0 (message status endpoint) and switch2 to choice 1 (receive status
     * endpoint). The checked state becomes the value sent, 1 or 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "onCheckedChanged arg1:" + isChecked);
        switch (buttonView.getId()) {
            case R.id.switch1:
                if (isChecked) {
                    Set<String> alias1 = new HashSet<String>();
                    alias1.add("open");
                    Log.i("TAG", "以打开1");
                    String id = getStringId();
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "switch1   11111");
                    IsAcceptInformationHttpClient(this, id, 1, 0);

                } else {
                    Set<String> alias2 = new HashSet<String>();
                    alias2.add("close");
                    String id = getStringId();
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "switch1   2222");
                    IsAcceptInformationHttpClient(this, id, 0, 0);
                }
                break;
            // Besides the request, switch2 broadcasts GlobalConstant.isMessReceiver with isOpen
            // set to the new state. Any registered receiver is told at once, before the server
            // replies.
            case R.id.switch2:
                if (isChecked) {
                    String id = getStringId();
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "switch2  3333");
                    IsAcceptInformationHttpClient(this, id, 1, 1);
                    Intent broadintent = new Intent(GlobalConstant.isMessReceiver);
                    broadintent.putExtra("isOpen", true);
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "Dtrue");
                    sendBroadcast(broadintent);
                } else {
                    String id = getStringId();
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "switch2  4444");
                    IsAcceptInformationHttpClient(this, id, 0, 1);
                    Intent broadintent = new Intent(GlobalConstant.isMessReceiver);
                    broadintent.putExtra("isOpen", false);
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "Dfalse");
                    sendBroadcast(broadintent);
                }
                break;

        }
    }

    /**
     * Builds the URL from the choice: 1 calls updateStatus with userReceiveStatus, and any other
     * value calls updateMessageStatus with updateMessageStatus. For example, id 9 with status 0
     * and choice 0 gives updateMessageStatus?enEngineerId=9&updateMessageStatus=0.
     */
    public void IsAcceptInformationHttpClient(final IsAcceptInformationInterface listener, String enEngineerId, int userReceiveStstus, final int thisChoose) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setConnectTimeout(1 * 60 * 1000);
        // The choice is kept in a field, and each AcceptInforCallBack copies myChoose when it is
        // created, so every reply sees the choice of its own call.
        myChoose = thisChoose;
        String access_token = ShareUtils.getString(AccountManageActivity.this, Global.ACCESS_TOKEN, null);
        if (thisChoose == 1) {
            url = "https://service.example/v3/recive/updateStatus?enEngineerId=" + enEngineerId + "&userReceiveStatus=" + userReceiveStstus;
        } else {
            url = "https://service.example/v3/recive/updateMessageStatus?enEngineerId=" + enEngineerId + "&updateMessageStatus=" + userReceiveStstus;
        }
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "IsAcceptInformationHttpClient url：" + url);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AccountManageActivity.this);
        // The reply goes to a new AcceptInforCallBack, which parses it and passes the captured
        // choice to setResult. A failure is only logged.
        okHttpUtils.get(url, new AcceptInforCallBack(), true);

    }

    /**
     * Parses the reply string into a SignInJB with MyFastjson and forwards it together with the
     * choice captured when this callback was created.
     */
    private class AcceptInforCallBack implements FSSCallbackListener<Object> {
        private final int choose = myChoose;

        @Override
        public void onSuccess(Object message) {
            String s = message.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "IsAcceptInformationHttpClientB  string:" + s);
            MyFastjson operate = new MyFastjson();
            SignInJB signInJB = operate.setJsonSignIn(s);
            setResult(signInJB, choose);
        }

        @Override
        public void onFailure(String ex) {
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "IsAcceptInformationHttpClientB  onFailure:" + ex);
        }
    }

    /**
     * Stores the matching switch's state in the HasLogin preferences: a checked switch is saved as
     * 0 and an unchecked one as 1. The state is read when the reply arrives, so a toggle made in
     * between is the one saved.
     */
    @Override
    public void setResult(SignInJB operate, final int thisChoose) {
        SharedPreferences.Editor editor = getSharedPreferences("HasLogin", Activity.MODE_PRIVATE).edit();
        com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "DDsetResult");
        if (thisChoose == 1) {
            if (switch2.isChecked()) {
                editor.putInt("userReceiveStatus", 0);
            } else {
                editor.putInt("userReceiveStatus", 1);
            }

        } else {
            if (switch1.isChecked()) {
                editor.putInt("userReceiveSheet", 0);
            } else {
                editor.putInt("userReceiveSheet", 1);
            }
        }

        editor.commit();
    }

    private ImageView iv_code;
    private TextView tv_popwin_rengzheng, tv_popwin_name;
    private ImageView iv_head;
    private Bitmap mBitmap;
    /**
     * Half the side of the square logo in the middle of the QR code, in pixels. The logo is scaled
     * to 2 × 25 = 50 px and cretaeBitmap copies a window of that size.
     */
    private final static int IMAGE_HALFWIDTH = 25;

    /**
     * Shows the user's invitation QR code in a centered, focusable popup with nickname and avatar,
     * and dims the window behind it.
     */
    private void initCode() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        double width = outMetrics.widthPixels;
        double height = outMetrics.heightPixels;
        // Popup size is a fraction of the screen. On a 1080 × 1920 display this gives (int) 756.0
        // = 756 by (int) 1152.0 = 1152 pixels.
        double widthDouble = 0.7 * width;
        double heightDouble = 0.6 * height;

        View view = LayoutInflater.from(AccountManageActivity.this).inflate(R.layout.popwindow_person_code, null);

        final PopupWindow popWindow = new PopupWindow(view, (int) (widthDouble), (int) (heightDouble), true);

        // A color value of 0 is fully transparent. The background drawable is set together with
        // setOutsideTouchable so a touch outside the popup dismisses it.
        ColorDrawable dw = new ColorDrawable(00000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        iv_code = (ImageView) view.findViewById(R.id.iv_popwin_code);
        tv_popwin_name = (TextView) view.findViewById(R.id.tv_popwin_name);
        tv_popwin_rengzheng = (TextView) view.findViewById(R.id.tv_popwin_engineer);
        iv_head = (ImageView) view.findViewById(R.id.iv_popwin_head);

        // Name text comes from engineerBean if present, else from engineerBean2. The second label
        // is set only when one of the beans exists.
        if (engineerBean != null) {
            String nickName = engineerBean.getNickName();
            if (nickName != null && !nickName.equals("")) {
                tv_popwin_name.setText(nickName);
            } else {
                tv_popwin_name.setText("");
            }
            tv_popwin_rengzheng.setText("神行注册工程师");
        } else {
            if (engineerBean2 != null) {
                String nickName = engineerBean2.getNickName();
                if (nickName != null && !nickName.equals("")) {
                    tv_popwin_name.setText(nickName);
                } else {
                    tv_popwin_name.setText("");
                }
                tv_popwin_rengzheng.setText("神行注册工程师");
            } else {
                tv_popwin_name.setText("");
            }
        }

        // The avatar is loaded by Glide only from a non-empty URL; otherwise the layout's default
        // image stays.
        if (engineerBean != null) {
            if (!StringUtils.isNullOrEmpty(engineerBean.getHeadPortrait())) {
                Glide.with(AccountManageActivity.this).load(engineerBean.getHeadPortrait()).asBitmap().into(iv_head);
            }
        } else {
            if (engineerBean2 != null) {
                if (engineerBean2 != null && !StringUtils.isNullOrEmpty(engineerBean2.getHeadPortrait())) {
                    Glide.with(AccountManageActivity.this).load(engineerBean2.getHeadPortrait()).asBitmap().into(iv_head);
                }
            }
        }

        // Restores full opacity on dismiss, undoing the 0.5 alpha set after the popup is shown.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The QR content is the registration page with the Base64.encrypt result of the stored
        // user id, which is "" when no id is saved.
        String codeUrl = "http://portal.example/regist-personal.html" + "?uid=" + Base64.encrypt(ShareUtils.getString(AccountManageActivity.this, Global.USER_ID, ""));

        try {
            // mBitmap must be scaled here before cretaeBitmap runs, because cretaeBitmap reads its
            // pixels. For a 100 × 100 drawable the scale is 50 / 100 = 0.5, giving 50 × 50.
            mBitmap = ((BitmapDrawable) getResources().
                    getDrawable(R.drawable.iv_circle_qrcode)).getBitmap();
            Matrix matrix = new Matrix();
            matrix.setScale(2 * IMAGE_HALFWIDTH / Float.parseFloat(mBitmap.getWidth() + ""), 2 * IMAGE_HALFWIDTH / Float.parseFloat(mBitmap.getHeight() + ""));
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                    mBitmap.getHeight(), matrix, false);
            //返回一个二维码
            Bitmap bitmap = cretaeBitmap(codeUrl);
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "codeUrl:" + codeUrl);
            // The popup is shown and the window dimmed only after encoding succeeds. A
            // WriterException skips both, so nothing appears.
            iv_code.setImageBitmap(bitmap);
            popWindow.setAnimationStyle(R.style.popwincode);
            //设置popWindow的显示位置
            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            //设置popWindow的背景颜色
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //设置背景颜色变暗
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the update web page, then saves LASTVERSION as TOUPVERSION. setVersionData compares
     * against that saved value, so the red number hides on later checks until the server reports a
     * newer last version.
     */
    class MyVersionUpListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent versionIndent = new Intent(AccountManageActivity.this, ShenmaClauseContentActivity.class);
            versionIndent.putExtra("webview_Tag", "update");
            versionIndent.putExtra(Global.BODY, "https://service.example/version/gcs_version_android.html");
            startActivity(versionIndent);
            VersionSaveUtils.setString(AccountManageActivity.this, Global.TOUPVERSION, Global.LASTVERSION);
            Global.VERSION_GOINTO = true;
        }
    }

    /**
     * Used when no update is offered; it opens the version history page.
     */
    class MyHistoryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Intent versionIndent = new Intent(AccountManageActivity.this, ShenmaClauseContentActivity.class);
            versionIndent.putExtra("webview_Tag", "editionhistory");
            startActivity(versionIndent);
        }
    }

    //生成二维码
    public Bitmap cretaeBitmap(String codeUrl) throws WriterException {
        // Encodes codeUrl as a 300 × 300 QR matrix and turns it into an ARGB bitmap with the
        // scaled logo pasted over the center.
        Bitmap bitmap = null;
        int QR_WIDTH = 300;
        int QR_HEIGHT = 300;

        BitMatrix matrix = new MultiFormatWriter().encode(codeUrl,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Center of the matrix, 150 for a 300-wide one. The logo window is the open range 125 < x
        // < 175, which is 49 pixels per side.
        int halfW = width / 2;
        int halfH = height / 2;
        //生产颜色组
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                //中间区域填充头像
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                    // Maps the window into logo coordinates: x = 126 reads column 126 − 150 + 25 =
                    // 1 and x = 174 reads column 49. Row and column 0 of the 50-pixel logo are
                    // never read, and every read stays inside it.
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                }
                else {
                    // Set modules become opaque black. Unset ones keep the array's default 0,
                    // which in ARGB is fully transparent, so the popup background shows through.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        // ARGB_8888 keeps the alpha channel, so the transparent pixels stay transparent.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Runs only with a network and a stored token. It sends the push access id and the installed
     * version name, and VersionCallBack passes the reply to setVersionData.
     */
    private void versionCheck() {
        boolean isNetworkConnected = NetUtils.isOpenNetwork(AccountManageActivity.this);
        String tokenStr = ShareUtils.getString(AccountManageActivity.this, Global.ACCESS_TOKEN, null);
        if (isNetworkConnected && !TextUtils.isEmpty(tokenStr)) {
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AccountManageActivity.this);
            Map<String, Object> params = new HashMap<>();
            params.put("appId", GlobalURL.XG_ACCESS_ID);
            params.put("version", PackageUtils.getVersionName(AccountManageActivity.this));
            okHttpUtils.get("https://service.example/server/version/userVersionInfo", params, new VersionCallBack(), true);
        }
    }

    /**
     * Only replies starting with "{" are parsed; any other text is ignored and the version row
     * keeps its layout defaults.
     */
    public void setVersionData(String result) {
        if (result.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(result);
                String resultStr = obj.optString("result");
                String message = obj.optString(Global.MESSAGE);
                // A result other than "success" only shows the server's message.
                if (resultStr.equals("success")) {
                    VersionTwoBean versionTwoBean = new Gson().fromJson(obj.optString("body"), VersionTwoBean.class);
                    if (versionTwoBean != null) {
                        String lastVersion = versionTwoBean.getLastVersion();
                        if (!TextUtils.isEmpty(lastVersion)) {
                            // Global.LASTVERSION is refreshed on every successful reply, including
                            // to "". The badge comparison below and MyVersionUpListener both read
                            // it.
                            Global.LASTVERSION = lastVersion;
                        } else {
                            Global.LASTVERSION = "";
                        }
                    }

                    // Without a body or limit version, the plain version display below is used and
                    // the last version is not compared at all.
                    if (versionTwoBean != null && versionTwoBean.getLimitVersion() != null) {
                        // A result of -1 is taken to mean the installed version is below the
                        // limit. The update prompt is shown and the badge visibility is left as it
                        // was.
                        if (CompareUtils.compareStr(PackageUtils.getVersionName(AccountManageActivity.this), versionTwoBean.getLimitVersion()) == -1) {
                            tv_current_version.setText("当前版本 v" + packageCode(this));
                            tv_version.setText("有新的版本请更新");
                            tv_version.setTextColor(AccountManageActivity.this.getResources().getColor(R.color.l));
                            rl_version.setOnClickListener(new MyVersionUpListener());
                            iv_version_arrow.setVisibility(View.VISIBLE);
                        } else {
                            if (versionTwoBean.getLastVersion() != null) {
                                String packageCodeStr = packageCode(this);
                                // Falls back to PackageUtils when packageCode returned "" from a
                                // failed lookup.
                                if (TextUtils.isEmpty(packageCodeStr)) {
                                    packageCodeStr = PackageUtils.getVersionName(AccountManageActivity.this);
                                }
                                int ischecked = CompareUtils.compareStr(packageCodeStr, versionTwoBean.getLastVersion());
                                String savePreVersion = VersionSaveUtils.getString(AccountManageActivity.this, Global.TOUPVERSION, "");
                                // Badge rule: when the installed version is below the last
                                // version, the red number shows unless the saved TOUPVERSION
                                // already equals or exceeds it. For example, installed 2.0 and
                                // last 2.1 show the badge while TOUPVERSION is empty or 2.0; after
                                // a tap saves 2.1 it hides; a later last version of 2.2 shows it
                                // again.
                                if (ischecked == -1) {
                                    if (!TextUtils.isEmpty(savePreVersion)) {
                                        if (CompareUtils.compareStr(savePreVersion, Global.LASTVERSION) == -1) {
                                            tv_setting_number.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_setting_number.setVisibility(View.GONE);
                                        }

                                    } else {
                                        tv_setting_number.setVisibility(View.VISIBLE);
                                    }
                                    tv_current_version.setText("当前版本 v" + packageCode(this));
                                    tv_version.setText("有新的版本请更新");
                                    tv_version.setTextColor(AccountManageActivity.this.getResources().getColor(R.color.l));
                                    rl_version.setOnClickListener(new MyVersionUpListener());
                                    iv_version_arrow.setVisibility(View.VISIBLE);
                                } else {
                                    tv_setting_number.setVisibility(View.GONE);
                                    tv_current_version.setText("当前版本");
                                    tv_version.setText("v" + packageCode(this));
                                    tv_version.setTextColor(AccountManageActivity.this.getResources().getColor(R.color.font_2));
                                    rl_version.setOnClickListener(new MyHistoryListener());
                                    iv_version_arrow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_setting_number.setVisibility(View.GONE);
                                tv_current_version.setText("当前版本");
                                tv_version.setText("v" + packageCode(this));
                                tv_version.setTextColor(AccountManageActivity.this.getResources().getColor(R.color.font_2));
                                rl_version.setOnClickListener(new MyHistoryListener());
                                iv_version_arrow.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Same plain display as above, for a reply without a limit version.
                        tv_setting_number.setVisibility(View.GONE);
                        tv_current_version.setText("当前版本");
                        tv_version.setText("v" + packageCode(this));
                        tv_version.setTextColor(AccountManageActivity.this.getResources().getColor(R.color.font_2));
                        rl_version.setOnClickListener(new MyHistoryListener());
                        iv_version_arrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showDialogToast(AccountManageActivity.this, message);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * REQUEST_CODE tags the scanner activity result; CAMERA_PERMISSION tags the permission request
     * made in onClick.
     */
    private final static int REQUEST_CODE = 100;
    private final static int CAMERA_PERMISSION = 102;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION:
                // An empty results array, which Android delivers when the request is interrupted,
                // is treated like a denial, and the scanner does not open.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(AccountManageActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //二维码使用代码
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text under result_string and 2 reports a failed
            // decode. Any other value, or a missing one read as 0, is ignored.
            if (bundle.getInt("result_type") == 1) {
                String r = bundle.getString("result_string");
                //处理扫描结果
                LogUtils.MyAllLogE("//..扫描二维码的数据" + r);
                setScanningResult(r);

            } else if (bundle.getInt("result_type") == 2) {
                // Uses the ToastUtils from the util package, not the one imported at the top.
                com.obravan.shenhangengineer.util.ToastUtils.setToastActivity(AccountManageActivity.this,
                        "识别失败");
            }
        }
    }

    /**
     * 设置扫码的数据
     *
     * @param result
     */
    private void setScanningResult(String result) {
        // Clears all four scan fields first, so a scan without a given key cannot reuse the
        // previous scan's value.
        eId = companyName = realname = companyId = null;
        if (!TextUtils.isEmpty(result)) {
            LogUtils.MyAllLogE("//..扫描二维码的result:" + result);
            // Only the keys id, companyName, realname and companyId are kept. Each key appears
            // once in the map, so at most one value per field is taken.
            Map<String, String> map = Utils.getParamsItem(result);
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.MyAllLogE("entry.getKey:" + entry.getKey() + ": " + entry.getValue());
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        if (key.equals("id")) {
                            eId = entry.getValue();
                        }
                        if (key.equals("companyName")) {
                            companyName = entry.getValue();
                        }
                        if (key.equals("realname")) {
                            realname = entry.getValue();
                        }
                        if (key.equals("companyId")) {
                            companyId = entry.getValue();
                        }

                    }
                }
            }
            LogUtils.MyAllLogE("eId:" + eId);
            LogUtils.MyAllLogE("companyId:" + companyId);
            LogUtils.MyAllLogE("companyName:" + companyName);
            LogUtils.MyAllLogE("realname:" + realname);
        }

        // Only companyId decides what happens next. For example, a map holding companyId=42 leads
        // to the detail request with id=42; without it the user is asked to scan again.
        if (!TextUtils.isEmpty(companyId)) {
            httpApprovedData(companyId);
        } else {
            ToastUtils.showDialogToast(AccountManageActivity.this, "请重新扫描");
        }
    }

    /**
     * The parameter has the same value as the companyId field. The join-history request in
     * newCompanyDataCallBack reads the field, so the field must still hold this scan's id.
     */
    private void httpApprovedData(String companyId) {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AccountManageActivity.this);
        ToastUtils.showLoading(this);
        // showLoading is paired with dismissLoadingToast in newCompanyDataCallBack.
        okHttpUtils.get("https://supplier.example/supplier/rbCompanyInfo/detail?id=" + companyId, new newCompanyDataCallBack(), true);
    }

    @Override
    public void setFail() {

    }

    /**
     * First step after a scan: it reads the company name from the detail reply, then starts the
     * join-history request.
     */
    private class newCompanyDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object s) {
            ToastUtils.dismissLoadingToast();
            String string = s.toString();
            LogUtils.MyAllLogE("///获取公司数据：" + string);
            // Expects a wrapper whose data field is itself a JSON string, decoded a second time
            // into EnterpriseBean.
            SupplyBean projectBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = projectBean.isSuccess();
            String msg = projectBean.getMsg();
            String data = projectBean.getData();
            if (success) {
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(data, EnterpriseBean.class);
                // ciName is stored in a field because ScanningCallBack forwards it to whichever
                // screen it opens.
                ciName = enterpriseBean.getCiName();
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(AccountManageActivity.this);
                Map<String, Object> params = new HashMap<>();
                params.put("itrmCompanyInfoId", companyId);
                okHttpUtils.postTokenType("https://supplier.example/supplier/weMessage/getJoinHistory", params, new ScanningCallBack(), true);
                // The loading toast is shown after the request is queued and dismissed in
                // ScanningCallBack's success or failure handler.
                ToastUtils.showLoadingToast(AccountManageActivity.this);
            } else {
                ToastUtils.showDialogToast(AccountManageActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String ex) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Second step after a scan: the join-history status chooses between the result screen and the
     * member form.
     */
    private class ScanningCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object s) {
            ToastUtils.dismissLoadingToast();
            String string = s.toString();
            LogUtils.MyAllLogE("//....通过公司id查询加入的历史记录的接口：" + string);
            SupplyBean projectBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            String data = projectBean.getData();
            boolean success = projectBean.isSuccess();
            String msg = projectBean.getMsg();
            if (success) {
                // The data string is decoded into ScannBean the same way EnterpriseBean is decoded
                // in the previous step.
                ScannBean scannBean = FastJsonUtils.jsonToClass(data, ScannBean.class);
                String approvalStatus = scannBean.getApprovalStatus();
                String itrmCompanyInfoId = scannBean.getItrmCompanyInfoId();
                LogUtils.MyAllLogE("approvalStatus:" + approvalStatus);
                // Status values "11", "21" and "23" open EnterpriseResultActivity with the status
                // and company name. Any other value, including an empty one, opens
                // EnterpriseMemberActivity.
                if (!TextUtils.isEmpty(approvalStatus) && (approvalStatus.equals("11") || approvalStatus.equals("21") || approvalStatus.equals("23"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("approvalStatus", approvalStatus);
                    bundle.putString("companyName", ciName);
                    goTo(AccountManageActivity.this, EnterpriseResultActivity.class, bundle);
                } else {
                    // The company id sent here comes from the reply, and realname comes from the
                    // scanned code.
                    Intent intent = new Intent(AccountManageActivity.this, EnterpriseMemberActivity.class);
                    intent.putExtra("itrmCompanyInfoId", itrmCompanyInfoId);
                    intent.putExtra("companyName", ciName);
                    intent.putExtra("realname", realname);
                    startActivity(intent);
                }
            } else {
                ToastUtils.showDialogToast(AccountManageActivity.this, msg);
            }
        }

        @Override
        public void onFailure(String ex) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//....通过公司id查询加入的历史记录的..." + "onFailure 接口：" + ex);
        }
    }

    /**
     * Passes the reply text to setVersionData. On failure the version row keeps its layout
     * defaults and has no click listener.
     */
    private class VersionCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object s) {
            String str = s.toString();
            setVersionData(str);
        }

        @Override
        public void onFailure(String ex) {

        }
    }

    /**
     * Passes the reply to setLogoutData, which dismisses the loading toast itself. On failure only
     * the toast is dismissed and the user stays logged in.
     */
    private class LogOutCallback implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object s) {
            String str = s.toString();
            setLogoutData(str);
        }

        @Override
        public void onFailure(String ex) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Decides whether logoff may continue, based on the reply's result and body fields.
     */
    private class HttpOrderCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object s) {
            ToastUtils.dismissLoadingToast();
            String str = s.toString();
            LogUtils.MyAllLogE("//....获取是否还有订单的接口：" + str);
            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String message = baseBean.getMessage();
            String result = baseBean.getResult();
            // A result other than "success" shows the server message, if there is one, and stops.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                try {
                    // Boolean.parseBoolean returns true only for "true" in any case. Any other
                    // body, including null, gives false and opens LogOffActivity.
                    boolean noOrder = Boolean.parseBoolean(body);
                    // A body of "true" shows the server message instead of opening the logoff
                    // screen.
                    if (!noOrder) {
                        startActivity(new Intent(AccountManageActivity.this, LogOffActivity.class));
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showDialogToast(AccountManageActivity.this, message);
                        }
                    }
                } catch (Exception ex) {

                }

            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(AccountManageActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String ex) {
            ToastUtils.dismissLoadingToast();
        }
    }

}
