/*
 * Confirms that a phone number is registered and that the user holds a valid SMS code for it, then
 * hands the number to ChangePwdActivity. Tapping bt1 checks the number's format and asks
 * CheckMyPhoneBiz whether it is registered; the answer arrives in setCheckPhoneIsSignIn, which
 * requests a code and starts the 60-second TimeCount. Tapping next sends the number and the typed
 * code to VerifyCodeBiz, whose answer arrives in setCheckCodeJsonResult. The phone field is shared
 * by both paths and is overwritten on every tap.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.CheckMyPhoneBiz;
import com.obravan.shenhangengineer.biz.SignInCodeBiz;
import com.obravan.shenhangengineer.biz.VerifyCodeBiz;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.interfacelistener.CheckPhoneIsSignInInterface;
import com.obravan.shenhangengineer.interfacelistener.SignInResultInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.melvezo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 检测手机号是否存在的Activity
 */
public class CheckingPhoneActivity extends Activity implements View.OnClickListener, SignInResultInterface, CheckCodeInerface
        , CheckPhoneIsSignInInterface {
    private Button button, bt1;
    private LinearLayout linearLayout;
    private EditText et_changepassword_phone, et_checkphone_code;
    /**
     * phone holds the number read at the latest tap of bt1 or next, so the number passed on after
     * verification is the one read when next was tapped.
     */
    private String phone, code;
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking_phone);
        // A 60 000 ms total with a tick every 1 000 ms gives the button a countdown label of about
        // one minute.
        time = new TimeCount(60000, 1000);
        setView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops any further tick or finish from touching bt1 after the
        // screen is gone.
        time.cancel();
        super.onDestroy();
    }

    private void setView() {
        linearLayout = (LinearLayout) findViewById(R.id.ll1);
        button = (Button) findViewById(R.id.next);
        bt1 = (Button) findViewById(R.id.bt1);
        et_changepassword_phone = (EditText) findViewById(R.id.et_changepassword_phone);
        et_checkphone_code = (EditText) findViewById(R.id.et_checkphone_code);
    }

    private void setListener() {
        button.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        bt1.setOnClickListener(this);
    }

    @Override
    public void onClick(View source) {
        switch (source.getId()) {
            case R.id.ll1:
                finish();
                break;
            case R.id.bt1:
                // Input is trimmed first, so spaces around the number are ignored; an empty field
                // gets the "enter phone" toast, a bad format gets the format toast, and neither
                // case sends a request.
                phone = et_changepassword_phone.getText().toString().trim();
                if (!phone.equals("") && phone != null) {
                    if (!checkPhone(phone)) {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        CheckMyPhoneBiz.setCheckMyPhoneNoToast(this, this, phone);
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.next:
                phone = et_changepassword_phone.getText().toString().trim();
                if (!phone.equals("") && phone != null) {
                    if (!checkPhone(phone)) {
                        Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        // The code is only checked for being non-empty here; whether it is right
                        // is decided by the server.
                        code = et_checkphone_code.getText().toString().trim();
                        if (!code.equals("") && code != null) {
                            VerifyCodeBiz.CheckVerifyCode(this, this, phone, code);
                        } else {
                            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }

    private void getPhoneCode() {
        SignInCodeBiz.setSinCode(this, phone);
    }

    @Override
    public void setJsonResult(SignInJB signInJB) {
    }

    @Override
    public void setCheckCodeJsonResult(String str) {
        String flag = "";
        String description = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            flag = jsonObject.getString("flag");
            description = jsonObject.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the JSON could not be read, flag stays empty, so this falls to the else branch and
        // toasts whatever description was read.
        if ("success".equals(flag)) {
            // Calling finish() after starting the next screen removes this one from the back
            // stack, so going back from ChangePwdActivity does not return here.
            Intent intent = new Intent(this, ChangePwdActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Makes bt1 clickable again once the 60 seconds have run out, so another code can be
            // requested.
            bt1.setText(" 重新获取 ");
            bt1.setClickable(true);
            bt1.setBackgroundResource(R.drawable.juxing_lanse_1x);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Every tick keeps the button unclickable, and the label shows whole seconds by
            // integer division: 59 400 ms left shows 59.
            bt1.setBackgroundResource(R.drawable.juxing_lanse_1x);
            bt1.setClickable(false);
            bt1.setText(" " + millisUntilFinished / 1000 + "秒后重新获取 ");
        }
    }

    /**
     * Accepts exactly 11 digits whose first digit is 1; "12345678901" matches as "1", "2" and nine
     * more digits. "11111111111" would match the regex but is rejected before it, and 10 or 12
     * digits or any non-digit fail.
     */
    public static boolean checkPhone(String phone) {
        if (phone.equals("11111111111")) {
            return false;
        } else {
            String regex = "^(1[0-9])\\d{9}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            if (m.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void setFail() {
        Toast.makeText(this, "提交失败,请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setDeleteFail() {
    }

    @Override
    public void setCheckPhoneIsSignIn(String str) {
        // Only the value "error" from the registration check leads to a code request and a
        // countdown start; any other value is reported to the user as an unregistered number.
        if (str.equals("error")) {
            getPhoneCode();
            time.start();
        } else {
            Toast.makeText(this, "该手机号未注册", Toast.LENGTH_SHORT).show();
        }
    }
}
