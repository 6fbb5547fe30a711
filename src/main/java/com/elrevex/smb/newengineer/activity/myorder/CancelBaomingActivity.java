/*
 * Lets the user pick a reason for cancelling a sign-up from a radio group, or type one for the
 * other-reason option, and sends it for the ticket id taken from the intent. Two listeners keep
 * the commit button's enabled state and the clickAble flag in step: both are off only while the
 * literal "其他原因" option is checked with an empty text box. onClick requires a network, a stored
 * token and clickAble before calling commit. The callback returns CANCEL_RESULT_CODE and finishes
 * only when the server reports success.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消报名
 */

public class CancelBaomingActivity extends AbsBaseActivity {
    private RadioGroup mRg;
    private EditText mEt;
    private BottomCornerView mCommitBtn;
    /**
     * Empty until a radio button is checked, so committing with nothing chosen sends an empty
     * reason.
     */
    private String cancelReason = "";
    private String mToken;
    private LinearLayout otherReasonLL;
    private String mTicketId = null;
    private String mCancelKey = "cancelReason";
    /**
     * Starts true, so commit works before any reason is chosen.
     */
    private boolean clickAble = true;
    /**
     * Passed to setResult on success so the calling activity receives 101 in its result.
     */
    private static final int CANCEL_RESULT_CODE = 101;
    private RadioButton mRb1;
    private RadioButton mRb2;
    private RadioButton mRb3;
    private RadioButton mRb4;
    private RadioButton mRb5;
    private RadioButton mRb6;
    private RadioButton mRb7;


    @Override
    protected int setLayout() {
        return R.layout.activity_cancel_baoming;
    }

    @Override
    protected void initView() {
        super.initView();
        mRg = byView(R.id.activity_cancel_order_rg);
        mEt = byView(R.id.activity_cancel_order_et);
        mCommitBtn = byView(R.id.activity_cancel_order_btn_commit);
        otherReasonLL = byView(R.id.cancel_order_ll_other);
        mRb1 = byView(R.id.activity_cancel_order_rb1);
        mRb2 = byView(R.id.activity_cancel_order_rb2);
        mRb3 = byView(R.id.activity_cancel_order_rb3);
        mRb4 = byView(R.id.activity_cancel_order_rb4);
        mRb5 = byView(R.id.activity_cancel_order_rb5);
        mRb6 = byView(R.id.activity_cancel_order_rb6);
        mRb7 = byView(R.id.activity_cancel_order_rb7);


        initListener();
    }

    protected void initListener() {
        // Starts enabled because only the other-reason option with empty text disables it.
        mCommitBtn.setEnabled(true);
        mCommitBtn.setOnClickListener(this);
        //EditText 文字变化监听，输入内容变化时更新提交按钮状态
        mEt.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Example: with "其他原因" checked, typing "a" enables the button and deleting back to
            // empty disables it. Raw length is used here, so spaces count as text, unlike the
            // trimmed check in the radio listener.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mCommitBtn.setEnabled(true);
                    clickAble = true;
                } else {
                    if (!TextUtils.isEmpty(cancelReason) && cancelReason.equals("其他原因")) {
                        mCommitBtn.setEnabled(false);
                        clickAble = false;
                    } else {
                        mCommitBtn.setEnabled(true);
                        clickAble = true;

                    }
                }

            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                // The button's visible text becomes cancelReason, and that text is what commit
                // sends for non-other choices.
                cancelReason = radioButton.getText().toString();
                if (radioButton.getText().toString().equals("其他原因")) {
                    // Trimmed, so a box holding only spaces counts as empty when the option is
                    // selected.
                    int i = mEt.getText().toString().trim().length();
                    if (i > 0) {
                        mCommitBtn.setEnabled(true);
                        clickAble = true;
                    } else {
                        mCommitBtn.setEnabled(false);
                        clickAble = false;
                    }
                    // The text box row is shown only for the other option; picking another reason
                    // hides it but keeps its text.
                    otherReasonLL.setVisibility(View.VISIBLE);
                } else {
                    if (radioButton.isChecked()) {
                        mCommitBtn.setEnabled(true);
                        clickAble = true;
                    } else {
                        mCommitBtn.setEnabled(true);
                        clickAble = true;
                    }
                    otherReasonLL.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        setTabRightImageIsVisible(false);
        setTabTitleText("取消报名");

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mTicketId = bundle.getString("ticketId");
            }
        }
        // Read once here for the token check in onClick; commit reads it again before sending.
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {


            case R.id.activity_cancel_order_btn_commit:
                LogUtils.MyAllLogE("//....点击了报名，，，，");
                // A missing network and a missing token both show the same net_error dialog.
                if (NetUtils.isOpenNetwork(CancelBaomingActivity.this) && !TextUtils.isEmpty(mToken)) {
                    // With clickAble false, the click only writes a log entry.
                    if (clickAble) {
                        LogUtils.MyAllLogE("//....点击了报名，，可以点击clickable，，" + clickAble);
                        commit();
                    } else {
                        LogUtils.MyAllLogE("//....点击了报名，，不可以点击，，" + clickAble);
                    }
                } else {
                    ToastUtils.showDialogToast(this, R.string.net_error);
                }

                break;
        }
    }

    private void commit() {
        if (cancelReason == null) {
            return;
        }
        String reason = cancelReason;
        // This compares against the other_reason string resource and checks mEt's own visibility,
        // not otherReasonLL's.
        if (cancelReason.equals(getResources().getString(R.string.other_reason)) && mEt.getVisibility() == View.VISIBLE) {
            if (mEt != null) {
                // The typed text is sent in place of the label; cancelReason keeps the label.
                reason = mEt.getText().toString();
                //再次判断不能为空
                if (TextUtils.isEmpty(reason)) {
                    // Returns before the loading toast is shown, so an empty typed reason aborts
                    // without leaving a spinner.
                    return;
                }
                mCancelKey = "cancelDescribe";
            }
        }
        LogUtils.MyAllLogE("//其他原因cancelReason：" + reason);
        ToastUtils.showLoadingToast(this);

        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils instance = com.obravan.shenhangengineer.util.OkHttpUtils.getInstance(this);
        Map<String, Object> parms = new HashMap<>();
        parms.put(Global.TICKET_ID, mTicketId);
        parms.put("reason", reason);
        // GET with the ticket id and the chosen or typed reason as parameters; the result goes to
        // CommitCallBack.
        instance.get("https://service.example/server/ticketSignUp/cancelSignUp", parms, new CommitCallBack(), true);


    }

    private class CommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            // The response object is turned into text with toString and then parsed as JSON.
            String s = o.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(s);
                String result = jsonObject.optString(Global.RESULT);
                // Any other result dismisses the loading toast and leaves the screen open with no
                // message.
                if (result.equals(Global.SUCCESS)) {
                    ToastUtils.setCenter(CancelBaomingActivity.this, "退出报名成功");
                    setResult(CANCEL_RESULT_CODE);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String s) {
            // Failure only dismisses the loading toast; clickAble is unchanged, so the user can
            // tap commit again.
            ToastUtils.dismissLoadingToast();
        }
    }


}
