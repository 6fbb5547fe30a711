/*
 * Lets the signed-in user replace their phone number. The new number and code fields are
 * pre-filled from two saved draft keys. A code is requested through the ValidePhoneView. On submit
 * the input is checked and the number, code and a role-dependent id are posted to one of three
 * endpoints chosen by the stored role. A successful reply clears the app's stored data, opens
 * LoginActivity, blanks the draft keys and broadcasts BROADCAST_CHANGE_PHONENUM, which the
 * receiver registered in onCreate turns into finish(). The role also decides whether a contact
 * name is shown and required, and which SMS template name is sent.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.ValidePhoneView;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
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

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Is given the phone field and the gateway URL only after InputCheck accepts the number in
     * onClick.
     */
    ValidePhoneView sendCode;

    EditText phoneEdit;
    EditText phoneCodeEdit;
    /**
     * The number that changePhoneNumber posts; it is overwritten from phoneEdit on every submit
     * and on every send-code tap, so at submit time it equals the field.
     */
    String accessPhonenumber;
    /**
     * Read from preferences in onCreate; none of the methods here read it afterwards.
     */
    private String access_token;
    /**
     * Stored role, read once in initView and used by onClick for the contact check and the SMS
     * template; changePhoneNumber reads the role from preferences again on its own.
     */
    private String role;
    private EditText contactLet;
    /**
     * Made visible only for role 1001, whose submit also requires the contact and sends it as
     * fullName.
     */
    private RelativeLayout contactRl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // The receiver must be registered before the request can succeed, because the success path
        // sends this same action and relies on it to close the screen; onDestroy undoes the
        // registration.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_CHANGE_PHONENUM");
        registerReceiver(receiver, intentFilter);
        initView();
    }

    private void initView() {
        role = ShareUtils.getString(ChangePhoneActivity.this, Global.ROLE, null);
        findViewById(R.id.activity_change_phone_el).setVisibility(View.VISIBLE);
        contactRl = (RelativeLayout)findViewById(R.id.activity_change_phone_contactRl);
        contactLet = (EditText)findViewById(R.id.activity_change_phone_contact) ;
        // Null-safe check; role 1001 is the only case that shows the contact row, matching the
        // contact check in onClick and the fullName parameter in changePhoneNumber.
        if(role!=null&&role.equals("1001")){
            contactRl.setVisibility(View.VISIBLE);
        }

        TextView titletView = (TextView) findViewById(R.id.allTitleName);
        titletView.setText("修改手机号");
        ImageView backView = (ImageView) findViewById(R.id.backTo);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        final TextView complete = (TextView) findViewById(R.id.preview2);
        complete.setVisibility(View.VISIBLE);
        complete.setText("提交");
        complete.setOnClickListener(this);

        // An empty default means a missing number shows just the label with nothing after the
        // colon.
        String phoneNumber = ShareUtils.getString(this, Global.PHONENUMBER, "");
        TextView prePhoneNumber = (TextView) findViewById(R.id.textView5);
        prePhoneNumber.setText("当前手机号:" + phoneNumber);

        phoneCodeEdit = (EditText)findViewById(R.id.phoneCodeEdit);
        sendCode = (ValidePhoneView)findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);

        phoneEdit = (EditText)findViewById(R.id.phoneEdit);

        // Saved drafts under these keys fill the fields; only a successful change in
        // ChangePhoneCallBack resets them to empty strings.
        String shortPhoneNumber = ShareUtils.getString(ChangePhoneActivity.this,"short_changephonenumber_phonenumber","");//手机号码
        String shortCheckcode= ShareUtils.getString(ChangePhoneActivity.this,"short_changephonenumber_checkcode","");//验证码

        phoneEdit.setText(shortPhoneNumber);
        phoneCodeEdit.setText(shortCheckcode);

        // Marks the submit label selected only while both fields are non-empty; for example, a
        // number with an empty code leaves it unselected. onClick does not read this state and
        // runs its own checks.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(phoneEdit.getText().toString())&&!TextUtils.isEmpty(phoneCodeEdit.getText().toString())){
                    complete.setSelected(true);
                }else {
                    complete.setSelected(false);
                }
            }
        });

        // Applies the same rule as the phone watcher, so clearing either field deselects submit.
        phoneCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(phoneEdit.getText().toString())&&!TextUtils.isEmpty(phoneCodeEdit.getText().toString())){
                    complete.setSelected(true);
                }else {
                    complete.setSelected(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            // The checks run in order and stop at the first failure with a toast: the number
            // format, then a code of exactly four characters ("123" or "12345" are rejected), then
            // a non-empty contact for role 1001. Only after that is the network checked and the
            // request posted.
            case R.id.preview2: {
                // 1)手机号码不正确
                if (checkPhoneNumber()) {
                    return;
                }
                //验证码不正确
                if (phoneCodeEdit.getText().toString().length()!=4){
                    ToastUtils.setCenter(this,"请填写4位验证码");
                    return;
                }
                if(role!=null&&role.equals("1001")){
                    //联系人
                    if(TextUtils.isEmpty(contactLet.getText().toString())){
                        ToastUtils.setCenter(this,"请填写联系人");
                        return;
                    }
                }
                accessPhonenumber=phoneEdit.getText().toString();
                boolean netstate = NetUtils.isOpenNetwork(this);
                if (netstate) {
                    if (accessPhonenumber == null) {
                        accessPhonenumber = phoneEdit.getText().toString();
                    }
                    changePhoneNumber();
                } else {
                    ToastUtils.showToastNet(this);
                }
            }
            break;
            case R.id.sendCode: {
                // The code is requested only when the network is up and the number passes
                // InputCheck; role 1001 sends the changePhoneNumberEngineer template and every
                // other role sends changePhoneNumber.
                Boolean netState = NetUtils.isOpenNetwork(this);
                if (netState) {
                    if (InputCheck.checkPhoneNumber(this, phoneEdit.getText().toString())) {
                        sendCode.setEditPhone(phoneEdit);
                        sendCode.setUrl("https://sms-gateway.example/supplier/userRegister/sendSmsCode");
                        if (role!=null&&role.equals("1001")){
                            sendCode.sendPhoneMessage("changePhoneNumberEngineer");
                        }else {
                            sendCode.sendPhoneMessage("changePhoneNumber");
                        }

                    }
                } else {
                    ToastUtils.showToastNet2(this);
                }
                // Runs whether or not a code was sent.
                accessPhonenumber=phoneEdit.getText().toString();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The sense is inverted: it returns true when the number is invalid, after showing the format
     * toast, so the caller returns early on true.
     */
    private boolean checkPhoneNumber() {
        boolean isPhoneRight = InputCheck.checkPhoneNumber(this, phoneEdit.getText().toString());
        if (!isPhoneRight) {
            ToastUtils.set(this, "请输入正确格式的手机号");
            return true;
        }
        return false;
    }


    // 修改手机号码
    private void changePhoneNumber() {
        // The loading toast stays up until either callback method dismisses it.
        ToastUtils.showLoadingToast(ChangePhoneActivity.this);
        Map<String, Object> map = new HashMap<>();
        map.put(Global.CHANGE_PHONE_NUMBER, accessPhonenumber);
        map.put(Global.CODE, phoneCodeEdit.getText().toString());

        // The endpoint comes from the role read fresh from preferences. Role 1001 uses the v2
        // enterprise URL and adds the employee id and fullName. Role 2001 uses the enterprise URL
        // and adds the employee id. Any other role, including null, uses the user URL and adds the
        // user id.
        String role=ShareUtils.getString(ChangePhoneActivity.this,Global.ROLE,null);
        String url;
        if(role!=null&&role.equals("1001")){
            url="https://app-server.example/server/v2/enterprise/changePhoneNumber";
            map.put(Global.EMPLOYEEID,ShareUtils.getString(ChangePhoneActivity.this,Global.EMPLOYEEID,null));
            map.put("fullName",contactLet.getText().toString());
        }else if(role!=null&&role.equals("2001")){
            url="https://app-server.example/server/enterprise/changePhoneNumber";
            map.put(Global.EMPLOYEEID,ShareUtils.getString(ChangePhoneActivity.this,Global.EMPLOYEEID,null));
        }else {
            url="https://app-server.example/server/user/changePhoneNumber";
            map.put(Global.USER_ID,user_Id);
        }
        JSONObject jsonObject = new JSONObject(map);
        // The reply is handled by ChangePhoneCallBack.
        OkHttpUtils.getInstance(this).postTokenType(url, map, new ChangePhoneCallBack());
    }

    /**
     * Handles the reply to the post. Any result other than Global.SUCCESS is reported as the new
     * number already being in use. A reply that is not valid JSON only prints the stack trace and
     * leaves the form as it is.
     */
    private class ChangePhoneCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(string);
                String result = jsonObject.optString(Global.RESULT);
                if (Global.SUCCESS.equals(result)) {
                    // 清除数据
                    ShareUtils.exitAppCleanData(ChangePhoneActivity.this);
                    // 返回登录小界面
                    Intent intent1 = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    ShareUtils.setString(ChangePhoneActivity.this,"short_changephonenumber_phonenumber","");
                    ShareUtils.setString(ChangePhoneActivity.this,"short_changephonenumber_checkcode","");
                    finish();
                    ToastUtils.set(ChangePhoneActivity.this, "更改成功,请重新登录");
                    // The activity's own receiver gets this broadcast and calls finish again; any
                    // other open instance with its receiver registered closes too.
                    Intent intent = new Intent();
                    intent.setAction("BROADCAST_CHANGE_PHONENUM");
                    sendBroadcast(intent);
                } else {
                    ToastUtils.set(ChangePhoneActivity.this, "新手机号已经被使用了");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
        }
    }

/**
 * Closes this screen when a phone change has succeeded, whether it happened here or in another
 * instance.
 */
BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        finish();
    }
};


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is set when the activity is constructed, so this check always passes; the
        // unregister pairs with registerReceiver in onCreate.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }
}
