/*
 * Validates an old, new and confirm password form on the client, then sends the change to the
 * server and reports the outcome in toasts. A tap on the commit button runs changePassW, which
 * stops at the first rule the input breaks. If every rule passes, it reads the stored user id,
 * calls setMyChangeOldPassword and then shows the loading dialog. The request runs asynchronously,
 * and its success and failure callbacks dismiss the shared dialog field and either finish the
 * screen or show the server's message.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity_1 extends Activity implements View.OnClickListener {

    private LinearLayout back;
    private Button commit;
    private EditText et_changePwd_old, et_changePwd_new01, et_changePwd_new02;
    /**
     * Created by setDialog only after a request has been issued, so it is null until the first
     * submit; every callback checks it before dismissing.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_1);
        setView();
        setListener();
    }

    private void setView() {
        back = (LinearLayout) findViewById(R.id.ll1);

        commit = (Button) findViewById(R.id.commit);//提交

        et_changePwd_old = (EditText) findViewById(R.id.et_changePwd_old);//旧密码
        et_changePwd_new01 = (EditText) findViewById(R.id.et_changePwd_new01);//输入新密码
        et_changePwd_new02 = (EditText) findViewById(R.id.et_changePwd_new02);//确认新密码

    }

    private void setListener() {
        back.setOnClickListener(this);

        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                finish();
                break;

            case R.id.commit:
                changePassW();
                break;

            default:
                break;
        }
    }

    /**
     * 点击提交后，判断密码是否正确等
     */
    private void changePassW() {
        // Checks run in a fixed order, and the first failure shows its toast and returns, so one
        // tap gives at most one message and sends no request.
        String oldPass = et_changePwd_old.getText().toString();
        String newPass = et_changePwd_new01.getText().toString();
        String newPassSure = et_changePwd_new02.getText().toString();

        if (oldPass == null || oldPass.equals("")) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (newPass == null || newPass.equals("")) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (newPassSure == null || newPassSure.equals("")) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only ASCII letters, digits and the listed symbols are accepted; a space or a Chinese
        // character fails the whole password here, before the length check.
        String patrn = "^[A-Za-z0-9@*$!&_~#()]+$";
        if (!Pattern.matches(patrn, newPass)) {
            Toast.makeText(this, "新密码中有非法的特殊符号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is counted in chars after the character check, so the accepted range is 6 to 20
        // inclusive: "abc12" (5 chars) and any 21-char string both get the same toast.
        int psdNum = newPass.length();

        if (psdNum < 6) {
            Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (psdNum > 20) {
            Toast.makeText(this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }

        // Together these three checks require at least two kinds of character: "abcdef" fails
        // isString, "123456" fails isDigit and "@@@@@@" fails IsOnly, while "abc123" or "abc@@@"
        // passes all three.
        boolean bool01 = isString(newPass);
        if (bool01 == true) {
            Toast.makeText(this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
            return;

        }
        boolean bool02 = isDigit(newPass);
        if (bool02 == true) {
            Toast.makeText(this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
            return;

        }

        boolean bool03 = IsOnly(newPass);
        if (bool03 == false) {
            Toast.makeText(this, "密码必须是字母、数字和符号两种以上组合", Toast.LENGTH_SHORT).show();
            return;

        }

        // Confirmation and sameness are compared only after the new password passes its format
        // rules, so a malformed new password reports the format problem first.
        if (!newPassSure.equals(newPass)) {
            Toast.makeText(this, "您所输入的新密码与确认密码不同", Toast.LENGTH_SHORT).show();
            return;
        }

        if (newPass.equals(oldPass)) {
            Toast.makeText(this, "旧密码与新密码相同", Toast.LENGTH_SHORT).show();
            return;
        }


        SharedPreferences sharedPreferences = getSharedPreferences("HasLogin",
                Context.MODE_PRIVATE); // 私有数据
        // Falls back to "0" when no id has been stored in the "HasLogin" preferences.
        String userId = sharedPreferences.getString("id", "0");

        // The dialog is shown after the request is started; the library delivers the response
        // callbacks later on the main thread, and by then the dialog field is set.
        setMyChangeOldPassword(ChangePwdActivity_1.this, userId, oldPass, newPass);
        setDialog();
    }

    /**
     * 提交修改密码请求
     */
    public void setMyChangeOldPassword(final Context context, String userId, String oldPass, String password) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);

        try {
            // Both passwords are encrypted with DESCoderUtil under the same fixed key and then
            // URL-encoded, so the ciphertext can travel in a query string.
            oldPass = DESCoderUtil.encrypt(oldPass, "CHANGEME");
            password = DESCoderUtil.encrypt(password, "CHANGEME");

            oldPass = URLEncoder.encode(oldPass, "utf-8");
            password = URLEncoder.encode(password, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The query carries the token for this user id, the old password as "password" and the new
        // one as "repassword", appended in that order to GlobalConstant.urlChangeOldNewPW.
        String token = GetTokenUtils.getToken(userId);
        String orPass02 = "?token=" + token;
        String orPass00 = "&password=" + oldPass;
        String orPass01 = "&repassword=" + password;
        String str = GlobalConstant.urlChangeOldNewPW + orPass02 + orPass00 + orPass01;
        // Only the base address is logged, without the query that holds the token and passwords.
        LogUtils.e("TAG", "修改密码：" + GlobalConstant.urlChangeOldNewPW);

        client.get(str, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String string = new String(responseBody);
                LogUtils.e("TAG", "ChangeOldPasswordBiz  string:" + string);

                if (dialog != null) {
                    dialog.dismiss();
                }

                try {
                    // The body must be JSON with both "flag" and "description" as strings; a
                    // missing key or a non-JSON body throws JSONException and falls to the network
                    // toast below.
                    JSONObject jsonObject = new JSONObject(string);
                    String flag = jsonObject.getString("flag");
                    String description = jsonObject.getString("description");
                    // Only the exact flag "success" counts as done and closes the screen; any
                    // other flag shows the server's description as the message.
                    if (flag.equals("success")) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
                        ChangePwdActivity_1.this.finish();
                    } else {
                        Toast.makeText(context, description, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ChangePwdActivity_1.this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode,

                                  Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP error status or connection error lands here; responseBody can be null,
                // which is why the log falls back to "oo".
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.e("TAG", "onFailureDDDDDDD:" + (responseBody != null ? responseBody.toString() : "oo"));
                Toast.makeText(context, "网络不给力,请检查网络设置", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True only when the whole password is one or more ASCII letters, that is, it has no digit or
     * symbol.
     */
    public boolean isString(String password) {
        String regex = "[a-zA-Z]+";
        return password.matches(regex);
    }

    /**
     * True only when the whole password consists of digits.
     */
    public boolean isDigit(String password) {
        String regex = "[0-9]{1,}";
        return password.matches(regex);
    }

    /**
     * Returns true when at least one char is a digit or a letter by Character.isDigit or isLetter,
     * so non-ASCII ones count too; a password made only of symbols returns false.
     */
    public boolean IsOnly(String s) {
        boolean b = false;
        boolean bNum = false;
        boolean bLett = false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i)))
                bNum = true;
            if (Character.isLetter(s.charAt(i)))
                bLett = true;
        }
        b = bNum || bLett;
        return b;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen the same way the ll1 view does, and the key is still passed on to
        // the default handling afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //等待对话框
    private void setDialog() {
        // Touching outside does not close it; only the response callbacks dismiss it.
        dialog = new LoadingDialog(this, "正在提交");
        dialog.setCanceledOnTouchOutside(false);//点击对话框以外区域不会关闭
        dialog.show();
    }
}
