/*
 * Binds an email address to the account. The email field can be prefilled from an intent extra.
 * Two watchers mark the submit button selected only while both the email and the code are filled.
 * Tapping send configures the code view with a role-dependent URL. Submit checks the fields, then
 * posts the supplier id, email and code to a role-dependent URL. On success the email is stored in
 * ShareUtils and result code 102 is returned. BindEmailActivity2 reads both of these.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.ValidePhoneView2;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 这个页面用来绑定邮箱,
 * 如果已经绑定的情况就会自动带出已经绑定的邮箱
 * */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener {

    private EditText inputYouEmail;
    private EditText emailCodeEdit;
    private TextView submitEmail;
    /**
     * Code-sending view; its target field and URL are set on each tap before sending.
     */
    private ValidePhoneView2 sendCode;
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);

        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        // initView must run first because initData writes into inputYouEmail, which only exists
        // after findViewById.
        initView();

        initData();
    }

    private void initData() {
        // The extra is optional. BindEmailActivity2 starts this screen without it, so on that path
        // the field starts empty.
        String email = getIntent().getStringExtra(Global.EMAIL);
        if (email != null) {
            inputYouEmail.setText(email);
        }
    }

    private void initView() {

        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        allTitleName.setText("绑定邮箱");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        inputYouEmail = (EditText) findViewById(R.id.inputYouEmail);
        emailCodeEdit = (EditText) findViewById(R.id.EmailCodeEdit);

        submitEmail = (TextView) findViewById(R.id.preview2);
        submitEmail.setText("提交");
        submitEmail.setVisibility(View.VISIBLE);


        sendCode = (ValidePhoneView2) findViewById(R.id.sendCode);
        submitEmail.setOnClickListener(this);
        sendCode.setOnClickListener(this);

        // The selected state is only visual. onClick repeats its own field checks before doing
        // anything.
        emailCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(emailCodeEdit.getText().toString()) && !TextUtils.isEmpty(inputYouEmail.getText().toString())) {
                    //可用
                    submitEmail.setSelected(true);
                } else {
                    //不可用
                    submitEmail.setSelected(false);
                }
            }
        });
        // Both watchers apply the same condition, so whichever field changed last decides the
        // button state.
        inputYouEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(emailCodeEdit.getText().toString()) && !TextUtils.isEmpty(inputYouEmail.getText().toString())) {
                    //可用
                    submitEmail.setSelected(true);
                } else {
                    //不可用
                    submitEmail.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo://返回
                finish();
                break;

            case R.id.preview2:
                // In effect the email and the code must both be non-empty here, and the email
                // format is then judged by InputCheck.checkEmail.
                if ((!TextUtils.isEmpty(inputYouEmail.getText().toString()) || inputYouEmail.getText().toString().contains("@")) && !TextUtils.isEmpty(emailCodeEdit.getText().toString())) {
                    if (InputCheck.checkEmail(BindEmailActivity.this, inputYouEmail.getText().toString())) {
                        startBindEmail();
                    }
                } else {
                    ToastUtils.set(this, "请先填写完整您的邮箱和验证码");
                }


                break;
            case R.id.sendCode:
                // The same non-empty email check gates sending the code; an empty field only gives
                // a toast.
                if (!TextUtils.isEmpty(inputYouEmail.getText().toString()) || inputYouEmail.getText().toString().contains("@")) {
                    Boolean isNet = NetUtils.isOpenNetwork(this);
                    if (isNet) {
                        sendCode.setEditPhone(inputYouEmail);
                        String role = ShareUtils.getString(this, Global.ROLE, null);
                        // Role "1001" selects the enterprise path; any other role, or none stored,
                        // uses the user path.
                        if (role != null && role.equals("1001")) {
                            //如果是企业账号走这个
                            sendCode.setUrl("/server/enterprise/bindingEmail");
                        } else {
                            sendCode.setUrl("/server/user/bindingEmail");
                        }

                        sendCode.sendPhoneMessage("bindEmail");
                    } else {
                        ToastUtils.showToastNet2(this);
                    }
                } else {
                    ToastUtils.set(this, "请先输入您的邮箱");
                }
                break;
        }
    }

    private void startBindEmail() {
        Map<String, Object> params = new HashMap<>();
        String role = ShareUtils.getString(this, Global.ROLE, null);
        String bindEmailUrl = "";
        // The id comes from the stored SUPPLY_ID and is an empty string when none is saved.
        params.put("id", ShareUtils.getString(this, Global.SUPPLY_ID, ""));
        params.put("emailAddress", inputYouEmail.getText().toString());
        params.put("emailCode", emailCodeEdit.getText().toString());
        JSONObject jsonobject = new JSONObject(params);

        // The same role split as for sending the code. Enterprise accounts post to the enterprise
        // binding URL, and all others post to the supplier update URL.
        if (role != null && role.equals("1001")) {
            //企业账号
            bindEmailUrl = "https://service.example/server/enterprise/bindingEmail";
        } else {
            //其他账号
            bindEmailUrl = "https://supplier.example/supplier/userBase/updateEmail";
        }

        // Both callbacks dismiss this loading toast.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils.getInstance(this).postTokenType(bindEmailUrl, params, new BindEmailCallBack());
    }

    private class BindEmailCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            // The reply is parsed as JSON. optBoolean yields false when "success" is missing, so a
            // reply without it is treated as failure and shows "msg".
            String data = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(data);
                String msg = jsonObject.optString("msg");
                if (jsonObject.optBoolean("success")) {
                    ToastUtils.set(BindEmailActivity.this, "绑定成功!");
                    Intent resultIntent = new Intent(BindEmailActivity.this, BindEmailActivity2.class);
                    // The stored email is what BindEmailActivity2.initData displays after this
                    // screen returns.
                    ShareUtils.setString(BindEmailActivity.this, Global.EMAIL, inputYouEmail.getText().toString());

                    // Result code 102 is what BindEmailActivity2 checks for, together with its
                    // request code 101, before refreshing.
                    BindEmailActivity.this.setResult(102, resultIntent);

                    finish();
                } else {
                    ToastUtils.dismissLoadingToast();
                    ToastUtils.set(BindEmailActivity.this, msg);
                }
            } catch (JSONException e) {
                // A reply that is not JSON shows nothing to the user, because the loading toast
                // was already dismissed.
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(String error) {
            // On failure the loading toast is closed and no message is shown.
            ToastUtils.dismissLoadingToast();

        }
    }
}
