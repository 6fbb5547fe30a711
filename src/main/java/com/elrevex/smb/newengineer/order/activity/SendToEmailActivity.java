/*
 * Lets the user send a ticket's document to an email address. The choices are the stored default
 * address or another typed address, or, when no default is stored, a single input field. initView
 * hides both panels, initData shows one of them depending on whether Global.EMAIL is stored, and
 * initListener enables the confirm buttons as the user picks or types. Both confirm buttons call
 * senToEmail, which takes the address from the visible panel, checks its format, asks for
 * confirmation, and passes the ticket id and address to the presenter. The presenter answers
 * through the success, failure and error callbacks.
 */
package com.elrevex.smb.newengineer.order.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.View.InputEditText;
import com.elrevex.smb.newengineer.basemvp.BaseActivity;
import com.elrevex.smb.newengineer.order.contract.SendToEmailContract;
import com.elrevex.smb.newengineer.order.model.SendToEmailModel;
import com.elrevex.smb.newengineer.order.presenter.SendToEmailPresenter;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendToEmailActivity extends BaseActivity<SendToEmailPresenter, SendToEmailModel> implements SendToEmailContract.ISendToEmailView {

    /**
     * Panel holding the other-address input; it is visible only while the "other" radio button is
     * checked.
     */
    private RelativeLayout otherRl;

    /**
     * Panel shown only when a default email is stored.
     */
    private RelativeLayout mEmailRl;

    //如果没有绑定默认邮箱
    private RelativeLayout mNoEmailRl;
    //如果没绑定默认邮箱的确定按钮
    private BottomCornerView mNoDefaultCornerView;
    /**
     * Address input inside the no-default panel; its text decides whether that panel's confirm
     * button is enabled.
     */
    private InputEditText mNoBindEmailInput;

    private InputEditText otherEmailInputEdit;
    /**
     * initView looks both fields up by the same id, send_to_email_rb, so they refer to one radio
     * button.
     */
    private RadioButton radioButtonEmail, mSendRadioButton;
    private BottomCornerView buttomCornerView;//发送到默认邮箱的确定按钮
    @Override
    protected void initPresenter() {
        // Connects this view and the model to the presenter so that sendToEmail calls can reach
        // them.
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {
        super.initView();
        mNoEmailRl=byView(R.id.no_email_rl);
        mSendRadioButton=byView(R.id.send_to_email_rb);
        mEmailRl = byView(R.id.email_rl);
        otherEmailInputEdit = byView(R.id.other_email);
        otherRl = byView(R.id.other_email_rl);
        radioButtonEmail = byView(R.id.send_to_email_rb);

        // Both panels start hidden; initData then makes exactly one of them visible.
        mNoEmailRl.setVisibility(View.GONE);
        mEmailRl.setVisibility(View.GONE);
        buttomCornerView = byView(R.id.send_to_email_buttom);
        buttomCornerView.setOnClickListener(this);

        mNoBindEmailInput=byView(R.id.inputYouEmail);
        mNoDefaultCornerView=byView(R.id.no_default_email);
        // Starts disabled and is enabled only while its input holds text.
        mNoDefaultCornerView.setEnabled(false);
        mNoDefaultCornerView.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        setTabTitleText("发送到邮箱");
        // The default of null and an empty string both count as "no default email" for
        // TextUtils.isEmpty.
        String email = ShareUtils.getString(this, Global.EMAIL, null);
        if(!TextUtils.isEmpty(email)) {//如果绑定了默认邮箱
            mNoEmailRl.setVisibility(View.GONE);
            mEmailRl.setVisibility(View.VISIBLE);
            radioButtonEmail.setText(email);
            // Pre-selects the default address so that confirming sends to it unless "other" is
            // chosen.
            radioButtonEmail.setChecked(true);
        }else{
            mNoEmailRl.setVisibility(View.VISIBLE);
            mEmailRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        RadioButton radioButtonOtherEmail = byView(R.id.send_to_otemail_rb);
        radioButtonOtherEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The other-address panel follows the checked state of its radio button.
                if (isChecked) {
                    otherRl.setVisibility(View.VISIBLE);
                } else {
                    otherRl.setVisibility(View.GONE);
                }
            }
        });
        mSendRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only enables the button; nothing in this listener disables it again.
                if(isChecked){
                    buttomCornerView.setEnabled(true);
                }
            }
        });
        otherEmailInputEdit.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing into the other-address field enables the button, and clearing the text
                // does not disable it.
                if(s.length()>0){
                    buttomCornerView.setEnabled(true);
                }
            }
        });
        mNoBindEmailInput.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other field, this button tracks the text both ways: enabled when
                // non-empty, disabled when empty.
                if(s.length()>0){
                    mNoDefaultCornerView.setEnabled(true);
                }else{
                    mNoDefaultCornerView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both confirm buttons fall through to the same send path.
            case R.id.no_default_email:
            case R.id.send_to_email_buttom://确定发送
                senToEmail();
                break;
        }
    }

    private void senToEmail() {
        // Ticket id passed in as the "ticketId" extra, as ServiceProtocolActivity does when
        // starting this screen.
        final String ticketId = getIntent().getStringExtra("ticketId");
        final String email;
        // Panel visibility picks the source. With no default stored, the single input is used;
        // otherwise the default radio text is used if it is checked, and the other-address input
        // if it is not.
        if(mNoEmailRl.getVisibility() == View.VISIBLE){
            email=mNoBindEmailInput.getEditString();
        }
        else {
            if (radioButtonEmail.isChecked()) {
                email = radioButtonEmail.getText().toString();
            }else {
                email = otherEmailInputEdit.getEditString();
            }
        }
        // The address must pass InputCheck.isEmail and also contain "@". Otherwise only an error
        // toast is shown and no dialog opens.
        if (InputCheck.isEmail(email)&&email.contains("@")){
        DialogUtils.showDialog(this, "确认要发送到此邮箱吗？", email, "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request is sent only from the positive button; cancelling just closes the
                // dialog.
                mPresenter.sendToEmail(SendToEmailActivity.this, ticketId, email);
            }
        });
    }else{
            ToastUtils.showDialogToast(SendToEmailActivity.this,"您输入的 Email 格式错误");
        }
    }

    @Override
    public void showLoading() {
        ToastUtils.showLoadingToast(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.dismissLoadingToast();
    }

    @Override
    public void sendToEmailSuccess(String result) {
        try {
            // The result is parsed only to check that it is JSON. If parsing fails, the exception
            // is printed, no toast appears and the screen stays open.
            new JSONObject(result);
            ToastUtils.showDialogToast(SendToEmailActivity.this, "发送成功");
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendToEmailFailed(String result) {
        // Shows the failure text passed in by the presenter unchanged.
        ToastUtils.showDialogToast(SendToEmailActivity.this, result);
    }

    @Override
    public void sendToEmailError() {
        ToastUtils.showDialogToast(SendToEmailActivity.this, R.string.net_error);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_send_to_email;
    }
}
