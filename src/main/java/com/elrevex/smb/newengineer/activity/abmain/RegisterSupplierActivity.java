/*
 * Shows the supplier-registration screen: the base activity inflates the layout from setLayout,
 * initView sets up the title bar with a back button and right icon, and a click on menu_flow opens
 * Utils.callDialog.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.Utils;

import kr.co.namee.permissiongen.PermissionSuccess;

/*
 * 注册企业供应商
 * */

public class RegisterSupplierActivity extends AbsBaseActivity {

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initView() {
        super.initView();

        setTabTitleText("注册企业供应商");
        setTabBackVisible(true);
        setTabRightImageIsVisible(true);
        setTabRightImageResource(R.mipmap.kf_icon);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_register_supplier;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before this screen checks its own view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.menu_flow:
                Utils.callDialog(this);
                break;
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(RegisterSupplierActivity.this);
    }
}
