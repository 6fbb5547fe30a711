/*
 * Changes the login password from three fields: old, new and confirm. The submit text is marked
 * selected only while all three fields are filled. On tap, it checks that all three are filled,
 * that the new and confirm values match, and that the trimmed new password is long enough. It then
 * posts the Base64-encoded old and new passwords with the stored supply id to one of two
 * endpoints, chosen by the stored role. On success it clears three stored password keys and
 * closes. On a reported failure it shows the server's message.
 */
package com.elrevex.smb.newengineer.activity.mine;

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
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * 我的  --》 修改登录密码界面
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText newEdit,confirmNewEdit;
    private EditText oldEdit;
    private String access_token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The token is read from preferences with a null default if none is stored.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();
    }

    private void initView() {
        TextView allTitleName = (TextView) this.findViewById(R.id.allTitleName);
        allTitleName.setText("修改密码");

        ImageView back = (ImageView) this.findViewById(R.id.backTo);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

         oldEdit = (EditText) findViewById(R.id.oldPasswordEdit);
         newEdit = (EditText) findViewById(R.id.newPasswordEdit);
         confirmNewEdit = (EditText) findViewById(R.id.confirmNewPasswrodEdit);

        // The preview2 view serves as the submit button. Its selected state is visual only,
        // because onClick validates all fields again regardless of it.
        TextView completeText = (TextView) findViewById(R.id.preview2);
        completeText.setText("提交");
        completeText.setVisibility(View.VISIBLE);
        completeText.setOnClickListener(this);
        oldEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // All three watchers run the same check, so an edit in any field re-evaluates all
                // three fields.
                if(TextUtils.isEmpty(oldEdit.getText().toString()) || TextUtils.isEmpty(newEdit.getText().toString()) || TextUtils.isEmpty(confirmNewEdit.getText().toString())){
                    completeText.setSelected(false);
                } else {
                    completeText.setSelected(true);
                }
            }
        });

        newEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(oldEdit.getText().toString()) || TextUtils.isEmpty(newEdit.getText().toString()) || TextUtils.isEmpty(confirmNewEdit.getText().toString())){
                    completeText.setSelected(false);
                } else {
                    completeText.setSelected(true);
                }
            }
        });

        confirmNewEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(oldEdit.getText().toString()) || TextUtils.isEmpty(newEdit.getText().toString()) || TextUtils.isEmpty(confirmNewEdit.getText().toString())){
                    completeText.setSelected(false);
                } else {
                    completeText.setSelected(true);
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.preview2:
                //提交修改密码
                if(TextUtils.isEmpty(oldEdit.getText().toString()) || TextUtils.isEmpty(newEdit.getText().toString()) || TextUtils.isEmpty(confirmNewEdit.getText().toString())){
                    ToastUtils.setCenter(ChangePasswordActivity.this,"三项都要填写完整哦");
                }else if(!newEdit.getText().toString().equals(confirmNewEdit.getText().toString())){
                    //再次确认密码
                    ToastUtils.setCenter(ChangePasswordActivity.this,"两次输入的新密码不相同");
                }else if(newEdit.getText().toString().trim().length() < 6){
                    ToastUtils.setCenter(ChangePasswordActivity.this,"密码长度需大于6位");
                }else{
                    changePasswordOkHttp();
                }

                break;
        }
    }

    private void changePasswordOkHttp() {
        // Without a network, only a toast is shown and no loading indicator is started.
        Boolean openNetwork = NetUtils.isOpenNetwork(this);
        if(openNetwork){
            ToastUtils.showLoadingToast(this);
            Map<String,Object> param = new HashMap<>();
            String role = ShareUtils.getString(this, Global.ROLE, null);
            String supplyId = ShareUtils.getString(this, Global.SUPPLY_ID, "");
            // The untrimmed text is encoded, so leading or trailing spaces become part of the
            // password that is sent.
            String oldPassword = Utils.base64Encode(oldEdit.getText().toString());
            String newPassword = Utils.base64Encode(newEdit.getText().toString());
            param.put("id",supplyId);
            param.put("oldPassword",oldPassword);
            param.put("password",newPassword);
            String url ="";
            // Role "1001" or "2001" uses the enterprise endpoint. Any other role, including a
            // missing one, goes to the supplier endpoint.
            if(role != null && (role.equals("1001") || role.equals("2001"))){
                url = "https://enterprise.example/server/enterprise/changePassword";
            }else{
                url = "https://supplier.example/supplier/userBase/updatePwd";
            }
            OkHttpUtils.getInstance(this).postTokenType(url,param,new ChangePassCallBack());
        }else{
            ToastUtils.showToastNet(ChangePasswordActivity.this);
        }

    }
    private class ChangePassCallBack implements FSSCallbackListener<Object>{
        @Override
        public void onSuccess(Object o) {
            String jsonStr = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                // The response is read as a JSON object with a success flag and a msg. If parsing
                // fails, only the stack trace is printed, and the loading toast has already been
                // dismissed.
                JSONObject object = new JSONObject(jsonStr);
                String msg = object.optString("msg");
                boolean success = object.optBoolean("success");
                if(success){
                    ToastUtils.set(ChangePasswordActivity.this,"修改密码成功！");
                    // These three stored keys are reset to empty strings only after a successful
                    // change.
                    ShareUtils.setString(ChangePasswordActivity.this,"short_changepassword_oldpassword","");
                    ShareUtils.setString(ChangePasswordActivity.this,"short_changepassword_newpassword","");
                    ShareUtils.setString(ChangePasswordActivity.this,"short_changepassword_newpasswordagain","");
                    finish();
                }else{
                    // A failed change with an empty msg shows nothing and leaves the screen open.
                    if(!TextUtils.isEmpty(msg)){
                        ToastUtils.set(ChangePasswordActivity.this,msg);
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            // A transport failure only dismisses the loading toast and shows no message.
            ToastUtils.dismissLoadingToast();

        }
    }
}
