/*
 * Shows the email already bound to the enterprise, received as the email extra from the recovery
 * screen, and lets the user copy it or close the flow. The next button calls finishAll on the
 * activity collector, so every screen registered with it, including this one and the recovery
 * screen, closes together. The change-email link only shows an instructions dialog whose two
 * buttons both just dismiss it.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCircleView;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;

import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 描述：忘记邮箱，显示已绑定的邮箱
 **/
public class ForgetEmailShowActivity extends AbsBaseActivity {
    private TextView tv_email_number;
    private TextView tv_email_copy;
    private TextView tv_change_email;
    private BottomCircleView email_next;
    /**
     * Bound email from the launch extras; set in initDatas and reused by the copy action.
     */
    private String email;

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_email_show;
    }

    @Override
    protected void initView() {
        MyActivityCollector.addActivity(this);
        super.initView();
        setTabTitleText("企业-忘记邮箱");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
        tv_email_number = findViewById(R.id.tv_email_number);
        tv_email_copy = findViewById(R.id.tv_email_copy);
        email_next = findViewById(R.id.email_next);
        tv_change_email = findViewById(R.id.tv_change_email);
        email_next.setOnClickListener(this);
        tv_email_copy.setOnClickListener(this);
        tv_change_email.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The extras are read without a null check, so this screen expects to be started with a
        // bundle; ForgetEmailActivity passes one whose email is non-null.
        Bundle bundle = getIntent().getExtras();
        email = bundle.getString("email");
        tv_email_number.setText(email);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flow:
                Utils.callDialog(this);
                break;
            case R.id.email_next:
                MyActivityCollector.finishAll();
                break;
            case R.id.tv_change_email:
                // Both the blank-labelled button and the confirm button only dismiss the dialog;
                // nothing changes on this screen.
                DialogUtils.setAlertDialog(this, "", "请登录星联供应商系统-'账号信息'内进行修改", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_email_copy://复制邮箱
                // Copies the stored email field, not the TextView text, to the clipboard through
                // the plain-text setText method.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                LogUtils.MyAllLogE("//..我来复制："+email);
                clipboardManager.setText(email);
                ToastUtils.showDialogToast(this, "复制成功");
                break;
        }
    }

    /**
     * Called by the permission library when request 100 is granted, starting the phone call.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }
}
