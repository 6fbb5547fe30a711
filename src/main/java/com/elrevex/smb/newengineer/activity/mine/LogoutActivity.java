/*
 * Shows a dialog saying the login has expired that the user can only close by pressing its single
 * button. Pressing it finishes every tracked activity and clears both preference stores. It also
 * resets the identity and push-login flags, unregisters push and opens the login screen. initDatas
 * builds and shows the dialog, and onDestroy dismisses it if it is still on screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils2;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.tencent.android.tpush.XGPushManager;

/**
 * 登录失效提示，确认后清空数据并返回登录页
 * */
public class LogoutActivity extends AbsBaseActivity {
    private TextView tv_sure;
    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing when the activity is
     * destroyed.
     */
    private AlertDialog alertDialog;

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {}

    @Override
    protected int setLayout() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initDatas() {
        AlertDialog.Builder alertDialogBuidler= new AlertDialog.Builder(this);
        LogUtils.MyALLLogE("///LogoutActivity...登录失效");
        alertDialogBuidler.setTitle(getResources().getString(R.string.load_fail_content));
        // Back and outside taps cannot close the dialog, so the positive button is the only way
        // out.
        alertDialogBuidler.setCancelable(false);
        alertDialogBuidler.setPositiveButton(getResources().getString(R.string.load_fail_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.MyALLLogE("///LogoutActivity...点击知道了");
                // Logs only whether a token exists, masking its value.
                LogUtils.MyALLLogE("///LogoutActivity...token：" + (ShareUtils.getString(LogoutActivity.this, Global.ACCESS_TOKEN, null) != null ? "***" : "null"));
                MyActivityCollector.finishAll();
                ActivityCollector.finishAll();//所有Activity销毁
                ShareUtils.clearAllData(LogoutActivity.this);//清空工程中SharedPreferences保存的数据
                // Unlike LogOffActivity.setClearData, this also clears ShareUtils2 data and resets
                // IDENTITYFLAG, and it runs whether or not a token is stored.
                ShareUtils2.clearAllData(LogoutActivity.this);//清空组件中SharedPreferences保存的数据
                Global.IDENTITYFLAG = false;
                XGPushManager.unregisterPush(LogoutActivity.this);
                Global.xglogin = false;
                LogoutActivity.this.startActivity(new Intent(LogoutActivity.this, LoginCodeActivity.class));
                // Applies the custom enter and exit animations to the switch to the login screen.
                LogoutActivity.this.overridePendingTransition(R.anim.in, R.anim.out);
                finish();
                dialog.cancel();
            }
        });
        alertDialog = alertDialogBuidler.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((alertDialog != null) && (alertDialog.isShowing())) {
            alertDialog.dismiss();
        }
    }
}
