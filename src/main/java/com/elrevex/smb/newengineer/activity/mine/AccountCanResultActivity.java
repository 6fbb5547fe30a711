/*
 * Shows a confirmation screen after an account-cancellation request, titled with the
 * cancel-account text, whose only actions close it.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;

/**
 * 注销账号的申请已提交：说明审核结果会另行通知，只能返回
 */
public class AccountCanResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_can_result);
        ImageView back = (ImageView) findViewById(R.id.backTo);
        ((TextView) findViewById(R.id.allTitleName)).setText("注销账号");
        back.setOnClickListener(this);
        findViewById(R.id.tv_account_can_result_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title-bar back arrow and the on-page back button share one branch, so both just
        // finish this screen and return to whatever screen opened it; other ids fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.backTo:
            case R.id.tv_account_can_result_back:
                finish();
                break;
        }
    }
}
