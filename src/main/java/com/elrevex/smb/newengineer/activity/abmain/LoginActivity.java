/*
 * Drives the engineer sign-in screen. It binds the account and password fields, prefills them from
 * saved preferences or the launching intent, and routes each button to login, registration,
 * password recovery, WeChat login or code login. A successful login response is unpacked in
 * setLoginData, which copies many profile fields into preferences and then calls
 * toLoginGetSupplyInfor. GetSupplyDataCallback then saves the supplier profile and either opens
 * MainActivity or shows the administrator choice window. SupplyTokenCallBack and setLoginData both
 * write the Global.ACCESS_TOKEN key, so whichever runs last decides that value, and a broadcast
 * receiver lets another screen close this one.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.LoginReturn;
import com.elrevex.smb.newengineer.Bean.SupLoginBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.SupplyToken;
import com.elrevex.smb.newengineer.BuildConfig;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.View.LoginEditText;
import com.elrevex.smb.newengineer.achuanxin.SharedPreferencesUtils;
import com.elrevex.smb.newengineer.activity.ForgetpwActivity2;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.RegisterActivity2;
import com.elrevex.smb.newengineer.utils.DoubleClickExitHelper;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.elrevex.smb.newengineer.zxing.android.CaptureActivity;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.melvezo.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the AbsBaseActivity hooks setLayout, initView and initDatas, and acts as the click
 * listener for every view it binds in initView.
 */
public class LoginActivity extends AbsBaseActivity {

    /**
     * Holds the trimmed account text from the login click; LoginAllData reads this field, not its
     * own parameter, to pick the endpoint, so it must be set before that call.
     */
    String name;

    TextView tv_ceshi;

     LoginEditText editName;
     LoginEditText editPassword;
     ImageView iv_back;

    private TextView activity_code_login;
    /**
     * Request code matched in onRequestPermissionsResult; only a result carrying 4 opens the
     * scanner.
     */
    private static final int CAMERA_PERMISSION = 4;
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * Created in onCreate as an indeterminate dialog the user cannot cancel; dismissed and cleared
     * in onDestroy.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The restore step below dereferences editName, so initView must already have bound that
        // field by this point or it throws.
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);

        // Restores the account text saved under "phonenumber"; a missing key leaves the field as
        // it was.
        if (savedInstanceState != null && savedInstanceState.getString("phonenumber") != null) {
            editName.setTextString(savedInstanceState.getString("phonenumber"));
        }
        // Any broadcast with this action closes the login screen; the matching unregisterReceiver
        // in onDestroy keeps the registration from outliving the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_GUIDE_ACTIVITY");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("..//LoginActivity 的onResume方法");
        // Global.WXTOLOGIN acts as a one-shot flag: when set, the login-info request runs once and
        // the flag is cleared right after, so the next resume does not repeat it.
        if(Global.WXTOLOGIN){
            toLoginGetInforAbs();
        }
        Global.WXTOLOGIN=false;
    }

    /**
     * Ignores the intent contents; receiving the registered action is enough to finish the
     * activity.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Every clickable view bound in initView routes here by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow opens MainActivity and finishes this screen, the same as the hardware
            // back key in onKeyDown.
            case R.id.iv_back:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.loginButton:
                // Validation runs in this order: empty account first, then empty password, and
                // each failure shows a toast and stops. The password check reads untrimmed text,
                // so a password of only spaces passes it and reaches the login call as "" after
                // the trim on this line.
                String password = editPassword.getTextString().trim();
                String encrypt_password = DESCoderUtil.encrypt(editPassword.getTextString().trim(), "YOUR_KEY");
                name = editName.getTextString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.set(this,"请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(editPassword.getTextString())) {
                    ToastUtils.set(this,"密码不能为空哦");
                    return;
                }
                // 走供应商的登录
                setHttpSupplyGetToken(name,password);
                break;
            case R.id.loginFail:
                startActivity(new Intent(this, ForgetpwActivity2.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity2.class));
                break;
            case R.id.activity_login_weixinlg:
                WXEntryActivity.loginWeixin(LoginActivity.this);
                break;
            // Passes the untrimmed account text under "phone", the same key initDatas reads from
            // its own launch intent, then finishes so this screen leaves the back stack.
            case R.id.activity_code_login:
                // 去往验证码登录界面
                Bundle bundle = new Bundle();
                bundle.putString("phone", editName.getTextString());
                goTo(LoginActivity.this, LoginCodeActivity.class, bundle);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the endpoint and account key from this.name, while the value sent comes from the
     * name parameter, so both must hold the same account for the request to match its key.
     * encrypt_password is sent as given. Example: an account isPhoneLegal accepts goes under
     * Global.PHONENUMBER to the v3 engineer login URL; anything else goes under Global.LOGIN_NAME
     * to the enterprise URL.
     */
    private void LoginAllData(String name, final String encrypt_password) {
        // The loading toast is closed by setLoginData on success or by LoginCallBack.onFailure.
        ToastUtils.showLoadingToast(this);
        String acountKind = "";
        String Url = "";

        // 手机号和登录名走不同的登录接口
        if (Utils.isPhoneLegal(this.name)) {
            acountKind = Global.PHONENUMBER;
            Url = "https://api.example/api/v3/engineer/login.json";
        } else {
            acountKind = Global.LOGIN_NAME;
            Url = "https://api.example/api/enterprise/engineerLogin";
        }

        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        // 向服务器请求回调数据
        Map<String, Object> params = new HashMap<>();

        params.put(acountKind, name);
        params.put(Global.PASSWORD, encrypt_password);
        // The app version name travels with every login request.
        params.put("version", PackageUtils.getVersionName(this));

        instance.get(Url, params, new LoginCallBack(), false);
    }

    /**
     * Passes the raw response text straight to setLoginData, which dismisses the loading toast
     * itself.
     */
    private class LoginCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String responseBody = object.toString();
            setLoginData(responseBody);
        }

        @Override
        public void onFailure(String errorInfo) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Expects a JSON object whose Global.RESULT equals Global.SUCCESS and whose Global.BODY holds
     * a nested object with "zx" (profile and token) and "yx" (id record). Each field is stored
     * only when present, so a field missing from this response keeps whatever value an earlier
     * login saved. On a non-success result, a non-empty Global.MESSAGE is shown as a toast; with
     * no message, nothing is shown.
     */
    public void setLoginData(String json) {
        ToastUtils.dismissLoadingToast();
        Log.e("DLFH", "setLoginData");
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS)) {
                // 成功，走下面的逻辑

                String body = jsonObject.optString(Global.BODY);
                // BODY is read as a string and parsed again, so it works whether the server sends
                // a nested object or a JSON-encoded string.
                JSONObject bodyObject = new JSONObject(body);
                String zx = bodyObject.optString("zx");
                String yx = bodyObject.optString("yx");
                Gson gson = new Gson();
                LoginReturn.zx zxbean = gson.fromJson(zx, LoginReturn.zx.class);
                LoginReturn.yx yxbean = gson.fromJson(yx, LoginReturn.yx.class);
                // token存到本地
                String tokenAccess = zxbean.getAccess_token();
                String userId = zxbean.getUserId();

                // The null check lets a missing "yx" record pass without failing the login,
                // leaving the stored user id untouched.
                String id = yxbean == null ? null : yxbean.getId();
                if (id != null) {
                    GetUserIdUtil.setUserId(this, id);
                }
                // "1" marks the account as real-name verified; any other non-null value clears the
                // flag, and null leaves the stored flag unchanged.
                String isRealname = zxbean.getIsRealname();
                if (isRealname != null) {
                    if (isRealname.equals("1")) {
                        GetUserIdUtil.setRealName(this, true);
                    } else {
                        GetUserIdUtil.setRealName(this, false);
                    }
                }

                // Written without a prefix; SupplyTokenCallBack writes this same key with "Bearer
                // " prepended, so the later of the two writes is what other screens read.
                if (tokenAccess != null) {
                    ShareUtils.setString(this, Global.ACCESS_TOKEN, tokenAccess);
                }

                if (userId != null) {
                    ShareUtils.setString(this, Global.USER_ID, userId);
                }
                // 存入手机号
                if (zxbean.getPhonenumber() != null) {
                    ShareUtils.setString(this, Global.PHONENUMBER, zxbean.getPhonenumber());
                }
                // 存入邮箱
                if (zxbean.getEMail() != null) {
                    ShareUtils.setString(this, Global.EMAIL, zxbean.getEMail());
                }
                // 存入名字
                if (zxbean.getFullName() != null) {
                    ShareUtils.setString(this, Global.FULLNAME, zxbean.getFullName());
                }
                // 存入是否实名认证
                if (zxbean.getIsRealname() != null) {
                    ShareUtils.setString(this, Global.ISREALNAME, zxbean.getIsRealname());
                }

                // 存入工程师类型
                if (zxbean.getEngineerType() != null) {
                    ShareUtils.setString(this, Global.ENGINEERTYPE, zxbean.getEngineerType());
                }
                // 存入ORDERTEGION
                if (zxbean.getOrderRegion() != null && zxbean.getOrderRegion().size() > 0) {
                    ShareUtils.setString(this, Global.ORDERTEGION, "" + zxbean.getOrderRegion().size());
                }
                // 存入DOMAINAMELIST
                if (zxbean.getDomainNameList() != null && zxbean.getDomainNameList().size() > 0) {
                    ShareUtils.setString(this, Global.DOMAINNAMELIST, "" + zxbean.getDomainNameList().size());
                }

                // Types "2" and "4" set the engineer-type flag true and write the type again;
                // every other value, including null, sets it false.
                if (zxbean.getEngineerType() != null && (zxbean.getEngineerType().equals("2") || zxbean.getEngineerType().equals("4"))) {
                    GetUserIdUtil.setEngineerType(this, true);
                    ShareUtils.setString(this, Global.ENGINEERTYPE, zxbean.getEngineerType());
                } else {
                    GetUserIdUtil.setEngineerType(this, false);
                }
                // 身份证号存入本地
                if (zxbean.getIdNumber() != null) {
                    ShareUtils.setString(this, Global.ID_NUMBER, zxbean.getIdNumber());
                }
                // 身份证正面存入本地
                if (zxbean.getIdCardPicture() != null) {
                    ShareUtils.setString(this, Global.ID_CARD_PICTURE, zxbean.getIdCardPicture());
                }
                // 头像
                if (zxbean.getHeadPortrait() != null) {
                    // The head image source depends on role: for roles "1001" and "2001" the
                    // "userHeadImg" entry comes from HeadPortraitUrl, otherwise from HeadPortrait.
                    // Both preference stores get the same value. Nothing is written when
                    // HeadPortrait is null, even if HeadPortraitUrl exists.
                    ShareUtils.setString(this, Global.HEADPORTRAIT, zxbean.getHeadPortrait());

                    if (zxbean.getRole() != null && (zxbean.getRole().equals("1001") || zxbean.getRole().equals("2001"))) {
                        SharedPreferencesUtils.setParam(this, "userHeadImg", zxbean.getHeadPortraitUrl());
                        ShareUtils.setString(this, "userHeadImg", zxbean.getHeadPortraitUrl());
                    } else {
                        SharedPreferencesUtils.setParam(this, "userHeadImg", zxbean.getHeadPortrait());
                        ShareUtils.setString(this, "userHeadImg", zxbean.getHeadPortrait());
                    }
                }
                // 环信界面也存一份
                if (!TextUtils.isEmpty(zxbean.getHeadPortrait())) {
                    com.elrevex.smb.newengineer.utils.ShareUtils.setString(this, "engineer_owner_head_image", zxbean.getHeadPortrait());
                }
                // 性别
                if (zxbean.getSex() != null) {
                    ShareUtils.setString(this, Global.SEX, zxbean.getSex());
                }

                // 工龄
                if (zxbean.getWorkLife() != null) {
                    ShareUtils.setString(this, Global.WORKLIFE, zxbean.getWorkLife());
                }

                // 毕业学校
                if (zxbean.getGraduatedSchool() != null) {
                    ShareUtils.setString(this, Global.GRADUATEDSCHOOL, zxbean.getGraduatedSchool());
                }
                // 所学专业
                if (zxbean.getDiscipline() != null) {
                    ShareUtils.setString(this, Global.DISCIPLINE, zxbean.getDiscipline());
                }
                // 学历
                if (zxbean.getEducation() != null) {
                    ShareUtils.setString(this, Global.EDUCATION, zxbean.getEducation());
                }
                // 毕业时间
                if (zxbean.getGraduateTime() != null) {
                    ShareUtils.setString(this, Global.GRADUATETIME, zxbean.getGraduateTime());
                }
                // 个人介绍
                if (zxbean.getIntroduction() != null) {
                    ShareUtils.setString(this, Global.INTRODUCTION, zxbean.getIntroduction());
                }
                // 资质有效期
                if (zxbean.getValidperiod() != null) {
                    ShareUtils.setString(this, Global.VALIDPERIOD, zxbean.getValidperiod());
                }
                // 存入环信账号
                if (zxbean.getAcount() != null) {
                    ShareUtils.setString(this, Global.ACOUNT, zxbean.getAcount());
                }
                // 存入环信的密码
                if (zxbean.getHxPassword() != null) {
                    ShareUtils.setString(this, Global.HXPASSWORD, zxbean.getHxPassword());
                }

                //存入nickname
                if (zxbean.getNickName() != null) {
                    ShareUtils.setString(this, Global.NICKNAME, zxbean.getNickName());
                }

                //存入isBindWechatAccount
                if (zxbean.getIsBindWechatAccount() != null) {
                    ShareUtils.setString(this, "isBindWechatAccount", zxbean.getIsBindWechatAccount());
                } else {
                    ShareUtils.setString(this, "isBindWechatAccount", null);
                }

                //存入BUSINESSLICENCEAUDITSTATUS
                if (zxbean.getBusinessLicenceAuditStatus() != null) {
                    ShareUtils.setString(this, Global.BUSINESSLICENCEAUDITSTATUS, zxbean.getBusinessLicenceAuditStatus());
                }
                //存入DEPARTMENTID
                if (zxbean.getDepartmentId() != null) {
                    ShareUtils.setString(this, Global.DEPARTMENTID, zxbean.getDepartmentId());
                }
                //存入EMPLOYEEID
                if (zxbean.getEmployeeId() != null) {
                    ShareUtils.setString(this, Global.EMPLOYEEID, zxbean.getEmployeeId());
                }
                //存入ENTERPRISEMARK
                if (zxbean.getEnterpriseMark() != null) {
                    ShareUtils.setString(this, Global.ENTERPRISEMARK, zxbean.getEnterpriseMark());
                }
                //存入ENTERPRISENAME
                if (zxbean.getEnterpriseName() != null) {
                    ShareUtils.setString(this, Global.ENTERPRISENAME, zxbean.getEnterpriseName());
                }
                //存入ESTABLISHMENTDATE
                if (zxbean.getEstablishmentDate() != null) {
                    ShareUtils.setString(this, Global.ESTABLISHMENTDATE, zxbean.getEstablishmentDate());
                }
                //存入LOGINNAME
                if (zxbean.getLoginName() != null) {
                    ShareUtils.setString(this, Global.LOGIN_NAME, zxbean.getLoginName());
                }
                //存入ROLE
                if (zxbean.getRole() != null) {
                    ShareUtils.setString(this, Global.ROLE, zxbean.getRole());
                }
                //存入STAFFNUM
                if (zxbean.getStaffNum() != null) {
                    // The staff number is stored under the key "staffname".
                    ShareUtils.setString(this, "staffname", zxbean.getStaffNum());
                }
                //存入TAXREGISTRATIONAUDITSTATUS
                if (zxbean.getTaxRegistrationAuditStatus() != null) {
                    ShareUtils.setString(this, Global.TAXREGISTRATIONAUDITSTATUS, zxbean.getTaxRegistrationAuditStatus());
                }
                //存入TAXPAYERAUDITSTATUS
                if (zxbean.getTaxpayerAuditStatus() != null) {
                    ShareUtils.setString(this, Global.TAXPAYERAUDITSTATUS, zxbean.getTaxpayerAuditStatus());
                }
                //存入HEADPORTRAITURL
                if (zxbean.getHeadPortraitUrl() != null) {
                    ShareUtils.setString(this, Global.HEADPORTRAITURL, zxbean.getHeadPortraitUrl());
                }

                //存入ismanager
                if (zxbean.getIsManager() != null) {
                    ShareUtils.setString(this, "ismanager", zxbean.getIsManager());
                }


                // 请求数据
                toLoginGetSupplyInfor();

            } else if (!TextUtils.isEmpty(jsonObject.optString(Global.MESSAGE))) {
                // A failed result only shows its message; the supplier profile request is made
                // only after a success, once every field above is saved.
                ToastUtils.set(this, jsonObject.optString(Global.MESSAGE));
                return;
            }
        } catch (JSONException e) {
            // Malformed JSON leaves the user on this screen with no message; the loading toast was
            // already dismissed at the top.
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // When XGPushManager.onActivityStarted returns a result for this launch and the activity
        // is not the task root, the screen finishes at once.
        if (XGPushManager.onActivityStarted(this) != null) {
            if (!isTaskRoot()) {
                finish();
            }
        }

        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        tv_ceshi = (TextView) findViewById(R.id.tv_ceshi);
        if (BuildConfig.FLAG == true) {
        }

        editName = (LoginEditText) findViewById(R.id.editName);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        editName.setNum();
        editPassword = (LoginEditText) findViewById(R.id.editPassword);

        // 从sp中获取手机号和密码显示在界面上
        String phoneNumber = ShareUtils.getString(this, "short_Login_phone_Number", "");
        String psw = ShareUtils.getString(this, "short_login_password", "");

        editName.setTextString(phoneNumber);
        editPassword.setTextString(psw);

        // 登录按钮
        BottomCircleView loginButton = (BottomCircleView) findViewById(R.id.loginButton);
        // 注册
        TextView register = (TextView) findViewById(R.id.register);
        // 找回
        TextView loginFail = (TextView) findViewById(R.id.loginFail);

        // These listeners, plus the ones on the back arrow, the WeChat row and the code-login
        // link, cover every id onClick handles.
        register.setOnClickListener(this);
        loginFail.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // 微信登录
        RelativeLayout activity_login_weixinlg = (RelativeLayout) byView(R.id.activity_login_weixinlg);
        activity_login_weixinlg.setOnClickListener(this);

        // 验证码登录
        activity_code_login = (TextView) byView(R.id.activity_code_login);
        activity_code_login.setOnClickListener(this);

    }

    /**
     * Only a non-empty "phone" extra changes the field; a missing intent, missing extras or an
     * empty string keeps the prefilled value.
     */
    @Override
    protected void initDatas() {
        // 从启动的Intent中取出手机号
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String phone = extras.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    editName.setTextString(phone);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, CaptureActivity.class));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The next setMessage replaces this text, so only the settings instructions
                // appear.
                builder.setMessage("权限拒绝");
                builder.setMessage("请在“应用管理>>神行工程师>>权限管理”中开启相机权限,开通后你可以使用扫一扫等功能");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();

    }

    DoubleClickExitHelper doubleClick = new DoubleClickExitHelper(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    // 隐藏键盘
    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide from, so the call is skipped.
        // HIDE_NOT_ALWAYS leaves open a keyboard the user forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下back键时跳转到主界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 供应商登录
     */
    private class SupplyTokenCallBack implements FSSCallbackListener {
        /**
         * Stores the token fields from the response and nothing more: no navigation and no
         * supplier request start from this callback. An empty body stores nothing, and each field
         * is written only when non-empty, so earlier values survive a partial response.
         */
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            // 成功获取到数据
            String responseBody = object.toString();
            LogUtils.MyAllLogE("登录 onSuccess");
            if (!TextUtils.isEmpty(responseBody)) {
                SupplyToken supplyToken = FastJsonUtils.jsonToClass(responseBody, SupplyToken.class);

                String access_token = supplyToken.getAccess_token();
                String token_type = supplyToken.getToken_type();
                String refresh_token = supplyToken.getRefresh_token();
                String expires_in = supplyToken.getExpires_in();
                String scope = supplyToken.getScope();


                LogUtils.MyAllLogE("access_token received");
                // 存入本地
                if (!TextUtils.isEmpty(access_token)) {
                    // The bare token goes under ACCESS_TOKEN_ONLY and the header form under
                    // ACCESS_TOKEN: a token "abc" is saved as "abc" and as "Bearer abc".
                    ShareUtils.setString(LoginActivity.this, Global.ACCESS_TOKEN_ONLY, access_token);
                    ShareUtils.setString(LoginActivity.this, Global.ACCESS_TOKEN, "Bearer " + access_token);
                }
                if (!TextUtils.isEmpty(token_type)) {
                    ShareUtils.setString(LoginActivity.this, Global.TOKEN_TYPE, token_type);
                }
                if (!TextUtils.isEmpty(refresh_token)) {
                    ShareUtils.setString(LoginActivity.this, Global.REFRESH_TOKEN, refresh_token);
                }
                if (!TextUtils.isEmpty(expires_in)) {
                    ShareUtils.setString(LoginActivity.this, Global.EXPIRES_IN, expires_in);
                }
                if (!TextUtils.isEmpty(scope)) {
                    ShareUtils.setString(LoginActivity.this, Global.SCOPE, scope);
                }

            }

        }

        @Override
        public void onFailure(String errorInfo) {
            // Failure only dismisses the loading toast and logs; the user stays on this screen.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("获取token报错" + errorInfo);
        }
    }

    /**
     * Same handling as LoginCallBack, but it also dismisses the loading toast before setLoginData
     * does so again, and it logs the step.
     */
    private class GetDataCallback implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String responseBody = object.toString();
            LogUtils.MyAllLogE("获取的登录数据");
            setLoginData(responseBody);
        }

        @Override
        public void onFailure(String errorInfo) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("获取的登录接口报错啦" + errorInfo);
        }
    }

    /**
     * Sends a GET with no parameters and the final flag true, unlike the false that LoginAllData
     * passes. The loading toast is closed in GetSupplyDataCallback on either outcome.
     */
    private void toLoginGetSupplyInfor() {
        ToastUtils.showLoadingToast(this);

        String url = "https://supplier.example/supplier-api/userBase/currentUser";

        // 向服务器请求回调数据
        OkHttpUtils.getInstance(this).get(url, new GetSupplyDataCallback(), true);
    }

    /**
     * The response is an envelope with success, msg and a data string; data is parsed a second
     * time into SupLoginBean.
     */
    private class GetSupplyDataCallback implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            // 成功获取到数据
            String responseBody = object.toString();
            LogUtils.MyAllLogE("获取供应商接口的登录数据" + responseBody);

            SupplyBean supplyBean = FastJsonUtils.jsonToClass(responseBody, SupplyBean.class);
            // An unparseable response ends here silently; the loading toast is already gone, so
            // the user is left on this screen.
            if (supplyBean == null) {
                return;
            }

            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();

            // A success with AdministratorOfB3 present shows the choice window and keeps this
            // screen open; otherwise MainActivity opens and this screen finishes. A null
            // SupLoginBean also takes the MainActivity path, without saving supplier data. A
            // failed result shows msg only when it is non-empty.
            if (supplyBean.isSuccess()) {
                SupLoginBean supLoginBean = FastJsonUtils.jsonToClass(data, SupLoginBean.class);
                // 保存供应商数据
                if (supLoginBean != null) {

                    ShareUtils.setSupplyData(LoginActivity.this, supLoginBean);
                }
                // 判断是否为管理员
                if (supLoginBean != null && supLoginBean.getAdministratorOfB3() != null) {
                    // 显示选择框
                    showChangeWindow(LoginActivity.this);
                } else {
                    // 去往主界面
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.set(LoginActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String errorInfo) {
            // Failure only logs; no message reaches the user.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("供应商接口的登录报错" + errorInfo);
        }
    }
}
