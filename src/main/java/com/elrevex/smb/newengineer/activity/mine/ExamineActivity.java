/*
 * Shows the identity screen with a back button and a customer-service icon in the title bar.
 * Tapping the icon opens Utils.callDialog, and callPhone places the call through
 * Utils.callExpPhone.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.Utils;

import kr.co.namee.permissiongen.PermissionSuccess;

public class ExamineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backTo;
    private ImageView mTabRightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        initView();
    }

    private void initView() {
        backTo = (ImageView) findViewById(R.id.backTo);
        TextView titleName = (TextView) findViewById(R.id.allTitleName);
        titleName.setText(getResources().getString(R.string.identity));
        mTabRightImg = (ImageView) findViewById(R.id.menu_flow);
        mTabRightImg.setImageDrawable(getResources().getDrawable(R.mipmap.kf_icon));
        mTabRightImg.setOnClickListener(this);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.menu_flow:
                Utils.callDialog(this);
                break;
        }
    }
    /**
     * 打电话
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(ExamineActivity.this);
    }
}
