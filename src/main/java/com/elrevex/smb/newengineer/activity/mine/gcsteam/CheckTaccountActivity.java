/*
 * Shows one secondary engineer account and lets the user edit or delete it. initView fills the
 * form from the launching intent's extras, including the employee id that both server calls send.
 * It also wires the title-bar save text, the password field and the remove text. Saving checks an
 * optional new password and then posts the edit. Removing asks for confirmation in a dialog and
 * then sends a GET request. Either call closes the screen on a success result and shows the server
 * message otherwise.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.Encrypt;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTaccountActivity extends AbsBaseActivity {

    private EditText loginName;
    private TextView phoneNumber;
    private EditText gcsName;
    private EditText password;
    private TextView department;
    private String gcsNameStr;
    private String phoneNumberStr;
    private String loginStr;
    /**
     * Identifies the account on the server for both editing and removal; it is set only from the
     * intent extras.
     */
    private String employeeId;

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("二级账号详情");
        // The base activity's right title text serves as the save button on this screen.
        mTabRightText.setText("保存");
        mTabRightText.setVisibility(View.VISIBLE);
        loginName = (EditText) byView(R.id.activity_check_taccount_tnameEd);
        phoneNumber= (TextView) byView(R.id.activity_check_taccount_tphoneNumEt);
        phoneNumber.setEnabled(true);
        gcsName = (EditText) byView(R.id.activity_check_taccount_tgcsNameEt);
        password= (EditText) byView(R.id.activity_check_taccount_tpasswordEt);
        // Touching the password field makes it focusable, focuses it and opens the soft keyboard.
        // Returning false lets the EditText's normal touch handling continue.
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                password.setHint("请输入密码");
                password.setFocusable(true);
                password.setFocusableInTouchMode(true);
                password.requestFocus();
                InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(password,0);
                return false;
            }
        });
        department= (TextView) byView(R.id.activtiy_check_taccount_companyTv);
        TextView textView = (TextView) byView(R.id.activity_check_taccount_remove);
        // getExtras() returns null when the intent carries no extras, so the calling screen must
        // supply them or the reads below throw.
        Bundle extras = this.getIntent().getExtras();
        loginStr = extras.getString(Global.LOGIN_NAME);
        phoneNumberStr = extras.getString(Global.PHONENUMBER);
        gcsNameStr = extras.getString(Global.FULLNAME);
        employeeId=extras.getString(Global.EMPLOYEEID);
        loginName.setText(loginStr);
        phoneNumber.setText(phoneNumberStr);
        gcsName.setText(gcsNameStr);
        // The enterprise mark is shown only when one is stored; otherwise the department text
        // keeps its layout value.
        String name = ShareUtils.getString(this, Global.ENTERPRISEMARK, null);
        if(name!=null){
            department.setText(name);
        }
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password field skips these checks and saves without a password change.
                // A non-empty entry must be at least six characters counted untrimmed, and must
                // not be only spaces. For example, "   " fails the length check, while six spaces
                // pass it and then fail the blank check.
                if(!password.getText().toString().equals("")){
                    if(password.getText().length()<6){
                        Log.d("=CheckTaccountActivity","password.getText().length():"+password.getText().length());
                        ToastUtils.setCenter(CheckTaccountActivity.this,"密码不得小于6位哦");
                        return;
                    }
                    else if(TextUtils.isEmpty(password.getText().toString().trim())){
                        ToastUtils.setCenter(CheckTaccountActivity.this,"密码不能只输入空格哦");
                        return;
                    }
                }
                saveAccount();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(CheckTaccountActivity.this);
                builder.setMessage("删除此二级账号?");
                // The button that triggers deleteAccount is registered as the negative button; the
                // positive one below only dismisses the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        deleteAccount();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    //删除一条二级账号
    private void deleteAccount() {
        // Sends the employee id as a query parameter, with the saved token as a header. On success
        // the screen closes; otherwise the server message is shown centred.
        OkHttpUtils
                .get()
                .url("https://api.engineer-app.example/server/enterprise/removeSecondEngineer")
                .addParams(Global.EMPLOYEEID,employeeId)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(this, Global.ACCESS_TOKEN, null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            String msg = jsonObject.optString(Global.MESSAGE);
                            // optString gives an empty string for a missing result, which counts
                            // as failure here.
                            if (result.equals(Global.SUCCESS))
                                finish();
                            else
                                ToastUtils.setCenter(CheckTaccountActivity.this, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void initDatas() {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_check_taccount;
    }


    /*
    * 保存带外编辑，密码，工程师名等
    * */
    private void saveAccount() {
        // The body always carries the employee id, the full name and the prefixed login name. It
        // carries the MD5 password digest only when the field is non-empty, so leaving the field
        // blank keeps the current password. The phone number shown on screen is not part of the
        // body.
        Map m=new HashMap<>();
        m.put(Global.EMPLOYEEID,employeeId);
        if(!password.getText().toString().equals("")){
            m.put(Global.PASSWORD, Encrypt.EncoderByMd5(password.getText().toString().trim()));
        }
        m.put(Global.FULLNAME,gcsName.getText().toString().trim());
        // As when adding an account, the stored enterprise mark is put in front of the typed login
        // name.
        m.put(Global.LOGIN_NAME,ShareUtils.getString(this,Global.ENTERPRISEMARK,null)+loginName.getText().toString().trim());
        JSONObject jsonObject=new JSONObject(m);
        // The loading toast is dismissed at the start of both callbacks, so each finished request
        // clears it.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils
                .postString()
                .url("https://api.engineer-app.example/server/enterprise/editSecondEngineer")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(this,Global.ACCESS_TOKEN,null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissing before parsing keeps the loading toast from staying up when
                        // the response is not valid JSON.
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields an empty string for missing keys, so a response
                            // without a result counts as failure and shows its message.
                            String result = jsonObject.optString(Global.RESULT);
                            String msg = jsonObject.optString(Global.MESSAGE);
                            if(result.equals(Global.SUCCESS)){
                                ToastUtils.showDialogToast(CheckTaccountActivity.this,"保存成功");
                                finish();
                            }
                            else
                                ToastUtils.showDialogToast(CheckTaccountActivity.this,msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
