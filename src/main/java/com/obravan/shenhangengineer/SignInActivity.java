/*
 * Registers a new account from a phone number, SMS code, username, password and optional referrer,
 * then logs in and asks for location access. Requesting a code first asks the server whether the
 * phone is already registered, and only then sends the code and starts a 60-second countdown on
 * the request button. Submitting validates the form locally, verifies the code on the server,
 * shows a loading dialog and registers; on success it logs in with the same phone and password.
 * Each step's reply arrives through a callback interface this activity implements. Input is copied
 * into shared string fields at each click so the later callbacks can reuse it. A successful login
 * is saved to the "HasLogin" preferences before the location-service and permission steps run.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.CheckMyPhoneBiz;
import com.obravan.shenhangengineer.biz.LoginBiz;
import com.obravan.shenhangengineer.biz.NoteBookBiz;
import com.obravan.shenhangengineer.biz.SignInBiz;
import com.obravan.shenhangengineer.biz.SignInCodeBiz;
import com.obravan.shenhangengineer.biz.VerifyCodeBiz;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.CheckPhoneIsSignInInterface;
import com.obravan.shenhangengineer.interfacelistener.LoginResultInterface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.LoginEntity;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.IsNetworkAvailableUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends MPermissionsActivity implements View.OnClickListener, SignInResultInterface, CheckCodeInerface, LoginResultInterface, NoteBookInterface, CheckPhoneIsSignInInterface {
    private static final String tag = "SignInActivity";
    private LoadingDialog dialog;
    private LinearLayout linearLayout;
    private EditText et_register_phone, et_register_code, et_register_username, et_register_password,
            et_refree;
    private Button bt1, bt_register;
    private CheckBox checkBox;
    private TextView zhucexieyi;
    /**
     * Countdown started by setCheckPhoneIsSignIn and cancelled in onDestroy so it stops updating
     * bt1 once the screen is gone.
     */
    private TimeCount time;
    /**
     * Input copies taken in getPhoneCode or setRegister; the asynchronous callbacks read them
     * later, so they hold the values from the most recent click.
     */
    private String getphone, getCode, getName, getWord, getRefree;
    // ---------------------------定位------------------------------------------
    private double longitude, latitude;
    private String userId;
    private String TAG = "SignInActivity";
    // ---------------------------定位------------------------------------------
    private String getId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // 60000 ms in total with a tick every 1000 ms, giving the 60-second lock on the code
        // button.
        time = new TimeCount(60000, 1000);
        // 判断网络是否可用
        boolean has = IsNetworkAvailableUtil.isNetworkAvailable(this);
        // Only warns; the screen still loads, and the register click checks the network again.
        if (has == false) {
            Toast.makeText(this, "当前没有可用网络！", Toast.LENGTH_LONG).show();
        }
        setView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    // -----------------------------开始定位---------------------------------
    private void setMyLocation() {
        // Request code 40 is what permissionSuccess matches before continuing to initLocation.
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 40);
    }

    private void setView() {
        linearLayout = (LinearLayout) findViewById(R.id.ll1);
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        et_register_username = (EditText) findViewById(R.id.et_register_username);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        et_refree = (EditText) findViewById(R.id.et_refree);
        bt1 = (Button) findViewById(R.id.bt1);
        bt_register = (Button) findViewById(R.id.bt_register);
        checkBox = (CheckBox) findViewById(R.id.checkBox1);
        zhucexieyi = (TextView) findViewById(R.id.zhucexieyi);
    }

    private void setListener() {
        linearLayout.setOnClickListener(this);
        bt1.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        zhucexieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this area leaves registration for the login screen and finishes this
            // activity so it is not kept on the back stack.
            case R.id.ll1:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                SignInActivity.this.finish();
                break;
            case R.id.bt1:
                getPhoneCode();
                break;
            case R.id.bt_register:
                if (IsNetworkAvailableUtil.isNetworkAvailable(getApplicationContext())) {
                    setRegister();
                } else {
                    Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.zhucexieyi:
                NoteBookBiz.setNoteBook(this);
                break;
            default:
                break;
        }

    }

    /**
     * Only the phone format is checked here; the code is sent later in setCheckPhoneIsSignIn,
     * after the server has said whether the number is already registered.
     */
    public void getPhoneCode() {

        getphone = et_register_phone.getText().toString().trim();
        LogUtils.e(TAG, "getPhoneCode....getphone:" + getphone);
        if (checkPhone(getphone)) {
            CheckMyPhoneBiz.setCheckMyPhone(this, this, getphone);
        } else {
            Toast.makeText(this, "手机号格式不对，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

    }


    /**
     * Checks run in order and only the first failing one shows a toast, so nothing reaches the
     * server until every rule passes. Name and password are not trimmed, so surrounding spaces
     * fail the character patterns. Example: "ab1!" stops at the 6-character minimum, while
     * "abc123" passes all three mix checks.
     */
    public void setRegister() {
        getphone = et_register_phone.getText().toString().trim();
        getCode = et_register_code.getText().toString().trim();
        getName = et_register_username.getText().toString();
        getWord = et_register_password.getText().toString();
        getRefree = et_refree.getText().toString().trim();
        // The empty-username check comes before setIsChar, which reads the first character.
        if (getphone == null || getphone.equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (getCode == null || getCode.equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

        } else if (getName == null || getName.equals("")) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (getCode.length() < 6) {
            Toast.makeText(this, "验证码的长度不能少于6位", Toast.LENGTH_SHORT).show();
        } else if (!setIsChar(getName)) {
            Toast.makeText(this, "用户名的首字符必须为英文字母", Toast.LENGTH_SHORT).show();

        } else if (!java.util.regex.Pattern.matches("^[A-Za-z0-9-_]+$", getName)) {
            Toast.makeText(this, "用户名由字母、数字、下划线组成", Toast.LENGTH_SHORT).show();

        } else if (getName.length() < 4) {
            Toast.makeText(this, "用户名长度为4-20位", Toast.LENGTH_SHORT).show();
        } else if (getName.length() > 20) {
            Toast.makeText(this, "用户名长度为4-20位", Toast.LENGTH_SHORT).show();
        } else if (getWord == null || getWord.equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();

        } else if (!java.util.regex.Pattern.matches("^[A-Za-z0-9@*$!&_~#()]+$", getWord)) {
            Toast.makeText(this, "密码中有非法的特殊符号", Toast.LENGTH_SHORT).show();
        } else if (getWord.length() < 6) {
            Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
        } else if (getWord.length() > 20) {
            Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
        } else if (isString(getWord)) {
            Toast.makeText(this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
        } else if (isDigit(getWord)) {
            Toast.makeText(this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
        } else if (!IsOnly(getWord)) {
            Toast.makeText(this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
        } else if (!checkBox.isChecked()) {
            Toast.makeText(this, "请先阅读神行工程师注册协议", Toast.LENGTH_SHORT).show();
        } else {


            // The SMS code is verified first; registration itself starts in setCheckCodeJsonResult
            // if the server accepts it.
            VerifyCodeBiz.CheckVerifyCode(this, this, getphone, getCode);

        }

    }

    //设置注册返回的结果集
    @Override
    public void setJsonResult(SignInJB result) {
        // dialog was created in setDialog just before SignInBiz.setSignIn, so it exists when this
        // reply arrives.
        dialog.dismiss();
        String flag = result.getFlag();
        if (flag != null && flag.equals("success")) {
            Toast.makeText(SignInActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
            // Logs in with the phone and password just registered; the reply comes back in
            // setJsonRestlt.
            LoginBiz.setLogin(this, getphone, getWord, this);
            LogUtils.e("TAG", "setJsonResult ....IF");

        } else {
            String description = result.getDescription();
            if (description != null) {
                Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
            }
            LogUtils.e("TAG", "setJsonResult ....ELSE");
        }

    }

    //判断验证码是否通过
    @Override
    public void setCheckCodeJsonResult(String result) {
        // These defaults stay empty if parsing fails, so a bad reply falls to the toast branch
        // rather than registering.
        String flag = "";
        String description = "";
        try {
            JSONObject object = new JSONObject(result);
            // flag is assigned before description is read, so a reply with a flag but no
            // description keeps its flag when getString throws.
            flag = object.getString("flag");
            description = object.getString("description");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("success".equals(flag)) {
            // The loading dialog must be shown before the sign-in request, since setJsonResult and
            // setDeleteFail dismiss it.
            setDialog();
            LogUtils.e("TAG", "setCheckCodeJsonResult.....");
            SignInBiz.setSignIn(this, this, getphone, getCode, getName, getWord,
                    getRefree);

        } else {
            Toast.makeText(SignInActivity.this, description, Toast.LENGTH_SHORT).show();
        }

    }


    public void setDialog() {
        dialog = new LoadingDialog(this, "正在为您注册");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    // 判断首字母是否为字母
    public static boolean setIsChar(String name) {
        // Callers must pass a non-empty string; setRegister rules out empty names before calling
        // this.
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return true;
        } else {
            return false;
        }
    }

    // 验证密码必须是字母、数字和符号两种以上组合,反正不能全是字母
    public boolean isString(String str) {
        // True only when every character is an ASCII letter, e.g. "abcdef"; "abc123" gives false.
        return str.matches("[a-zA-Z]+");
    }

    // 验证密码必须是字母、数字和符号两种以上组合,反正不能全是数字
    public boolean isDigit(String str) {
        // True only for an all-digit string such as "123456".
        return str.matches("[0-9]{1,}");
    }

    // 验证密码必须是字母、数字和符号两种以上组合,反正不能全是符号
    public boolean IsOnly(String str) {
        // Returns true if at least one digit or letter appears, so "@@##$$" gives false and
        // "@@##a1" gives true; Character.isDigit and isLetter also count non-ASCII digits and
        // letters.
        boolean isdigit = false, isletter = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i)))
                isdigit = true;
            if (Character.isLetter(str.charAt(i)))
                isletter = true;
        }
        return isdigit || isletter;
    }

    //	 验证手机号码的准确性
    public static boolean checkPhone(String phone) {
        // This exact string is rejected even though it fits the pattern below.
        if (phone.equals("11111111111")) {
            return false;
        }
        // Accepts exactly 11 digits starting with 1, e.g. "13800000000"; 10 or 12 digits fail.
        Pattern pattern = Pattern.compile("^(1[0-9])\\d{9}$");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    // 获取返回登录的结果集
    @Override
    public void setJsonRestlt(LoginEntity entity) {
        // A null mobile number is taken as a failed login, and the user is sent to the login
        // screen instead.
        String mobile = entity.getMobiletel();
        if (mobile != null) {
            SharedPreferences preferences = getSharedPreferences("HasLogin",
                    MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            // These keys under "HasLogin" record the logged-in user for the rest of the app.
            edit.putBoolean("isLogin", true);
            edit.putString("id", entity.getId());
            getId = entity.getId();
            edit.putString("mobiletel", entity.getMobiletel());
            edit.putString("nickname", entity.getNickname());
            edit.commit();
            GlobalConstant.personCenterTopersonInfor = true;

            // 添加定位
            if (!isOPen(SignInActivity.this)) {
                openGPS(SignInActivity.this);
            } else {
                setMyLocation();
            }

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the login screen and finishes this activity; the event still passes to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setResultNoteBook(NoteBookJB result) {
        // A null result opens nothing; otherwise the agreement URL from getRegist is shown with
        // flag "3".
        if (result != null) {
            String strUrl = result.getRegist();
            Intent intent = new Intent(this, ShowNoticeDetailActivity.class);
            intent.putExtra("URL", strUrl);
            intent.putExtra("flag", "3");
            startActivity(intent);
        }

    }

    @Override
    public void setCheckPhoneIsSignIn(String result) {
        // The reply string "error" means the number is already registered, so no code is sent and
        // the timer does not start.
        if (result.equals("error")) {
            Toast.makeText(SignInActivity.this, "该手机号已注册，不能获取验证码", Toast.LENGTH_SHORT).show();

        } else {
            // getphone here is the value read in getPhoneCode, checked again before the code is
            // sent.
            if (getphone == null || getphone.equals("")) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (checkPhone(getphone)) {
                LogUtils.e("TAG", "手机号正确。。。。。");
                SignInCodeBiz.setSinCode(this, getphone);
                // Starting the countdown disables bt1 through onTick until onFinish enables it
                // again.
                time.start();
            } else {
                Toast.makeText(this, "手机号格式不对，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }

        }
    }

    @Override
    public void setResultNoteStatusBook(NoteBookStatusJB result) {

    }

    @Override
    public void setFail() {
        LogUtils.e("TAG", "SignInActivity  setFail");
        // Shown for request failures reported through the callback interfaces; no dialog is
        // dismissed here.
        Toast.makeText(SignInActivity.this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    /**
     * 把进度条消失
     */
    @Override
    public void setDeleteFail() {
        // Closes the loading dialog opened in setDialog when the sign-in request fails.
        dialog.dismiss();
    }

    /**
     * Drives the label and clickability of bt1 while the code-resend lock runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔


        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Makes the button clickable again so a new code can be requested.
            bt1.setText(" 重新获取  ");
            bt1.setClickable(true);
            bt1.setBackgroundResource(R.drawable.juxing_lanse_1x);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            bt1.setBackgroundResource(R.drawable.juxing_lanse_1x);
            bt1.setClickable(false);
            // Integer division gives whole seconds, e.g. 45600 ms remaining shows "45秒后重新获取".
            bt1.setText(" " + millisUntilFinished / 1000 + "秒后重新获取 ");
        }
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.e(TAG, ".......MIAN...requestCode:" + requestCode);
        // Only the location request from setMyLocation (code 40) leads to initLocation.
        if (requestCode == 40) {
            initLocation();
        }
    }

    private void initLocation() {

    }

    /**
     * Returns true if either the GPS or the network provider is enabled.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        boolean network = locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }

        return false;

    }

    public void openGPS(final Context context) {

        LogUtils.e("TAG", "////////............强制帮用户打开GPS.");
        AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
        builder.setMessage("需要打开GPS定位服务，获取您的位置");
        builder.setPositiveButton("设置", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 0 is handled in onActivityResult, which checks the providers again
                // on return.
                startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

            }
        });
        builder.setNeutralButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // Cancelling closes the registration screen; the login was already saved to
                // preferences.
                finish();
            }
        });
        builder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Permissions are requested only if the user actually enabled a provider in
                // settings; otherwise nothing further happens.
                if (isOPen(SignInActivity.this)) {
                    setMyLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 要获取的位置的数据 ，并且把经纬度发给后台
     *
     * @param userId
     * @param longitude
     * @param latitude
     */
    public void setMyLocationClient(String userId, double longitude,
                                    double latitude) {

        // Sends the coordinates as query parameters on a GET with a 60-second connect timeout.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setConnectTimeout(60000);
        String url = GlobalConstant.urlMyLocation + "?id=" + userId + "&longitude="
                + longitude + "&latitude=" + latitude;
        LogUtils.e(TAG, "////url:" + url);
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtils.e(TAG, "位置的保存setMyLocationClienturl..str：" + str);
                // The activity finishes whether the upload succeeds or fails.
                finish();

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                LogUtils.e(TAG, "失败了");
                finish();

            }
        });

    }

}
