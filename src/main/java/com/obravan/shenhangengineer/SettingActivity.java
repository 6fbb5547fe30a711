/*
 * Settings screen where rows open the password, phone and feedback screens, check for an update or
 * request the about-us content. Two toggles turn message receiving and order taking on and off.
 * The toggles take their starting states from intent extras, and their listeners are attached only
 * after that, so the initial setChecked calls send no requests. Each toggle change sends a request
 * through IsAcceptSheetBiz with the user id from the HasLogin preferences, and setResult then
 * records the toggle state in those preferences. Logout clears the login flag and the cached
 * bitmaps, then closes the screen.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obravan.shenhangengineer.biz.IsAcceptSheetBiz;
import com.obravan.shenhangengineer.biz.NoteBookBiz;
import com.obravan.shenhangengineer.interfacelistener.IsAcceptInformationInterface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.service.UpdateManager;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends Activity implements View.OnClickListener,
        NoteBookInterface, CompoundButton.OnCheckedChangeListener,
        IsAcceptInformationInterface {
    private TextView tv_setting_currentversion;
    private RelativeLayout rl1, rl2, rl4, rl5, rl6;// 修改密码，修改手机号，意见反馈，检查更新，关于我们
    private ToggleButton switch1, switch2;// switch1：是否接收消息，switch2：是否接单
    private ImageView back;
    private Button exitLogin;
    public static final int MSG_SHOW_VERSION_INFO = 1;// 显示版本信息的消息
    public static final int MSG_ERROR = 2;// 检查更新 -- 发生异常 or 发生错误
    public static final int MSG_UPDATE_SUCCESS = 3;// 下载新版本成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setView();
        setListener();
        setData();
    }

    private void setView() {
        // Each field is bound to the layout id one number higher, from rl1 with rl2 up to rl6 with
        // rl7; onClick dispatches on the layout ids, not on the field names.
        rl1 = (RelativeLayout) findViewById(R.id.rl2);
        rl2 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.rl5);
        rl5 = (RelativeLayout) findViewById(R.id.rl6);
        rl6 = (RelativeLayout) findViewById(R.id.rl7);
        back = (ImageView) findViewById(R.id.fanhui);
        exitLogin = (Button) findViewById(R.id.exitLogin);
        switch1 = (ToggleButton) findViewById(R.id.switch1);
        switch2 = (ToggleButton) findViewById(R.id.switch2);
        tv_setting_currentversion = (TextView) findViewById(R.id.tv_setting_currentversion);
    }

    private void setListener() {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        back.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
    }

    private void setData() {
        // 是否接收消息(包括是否接单)
        Intent intent = getIntent();
        // Both extras default to -1 when absent, and any value other than 0 or 1 leaves the toggle
        // in its layout default.
        int userReceiveStatus = intent.getIntExtra("userReceiveStatus", -1);
        int updateMessageStatus = intent.getIntExtra("updateMessageStatus", -1);
        LogUtils.e("TAG", "是否接单 userReceiveStatus:" + userReceiveStatus);
        if (userReceiveStatus == 0) {
            switch2.setChecked(false);
        } else if (userReceiveStatus == 1) {
            switch2.setChecked(true);
        }
        LogUtils.e("TAG", "是否接受消息 updateMessageStatus:" + updateMessageStatus);
        if (updateMessageStatus == 0) {
            switch1.setChecked(false);
        } else if (updateMessageStatus == 1) {
            switch1.setChecked(true);
        }

        // 设置开关监听，对应的操作为接收、不接收
        switch1.setOnCheckedChangeListener(this);
        // Attaching the listeners after the setChecked calls above keeps those starting states
        // from sending requests.
        switch2.setOnCheckedChangeListener(this);

        // 当前版本
        String versionName = getVersionName(this);
        // Shows the versionName that the package manager reports for this app.
        tv_setting_currentversion.setText("当前版本: " + versionName);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl2) {
            StartActivity(SettingActivity.this, ChangePwdActivity_1.class);
        } else if (id == R.id.rl3) {
            StartActivity(SettingActivity.this, ChangePhoneActivity.class);
        } else if (id == R.id.rl5) {
            StartActivity(SettingActivity.this, OptionFeedBackActivity.class);
        } else if (id == R.id.rl6) {
            // A new UpdateManager is made on each click; a Resources.NotFoundException from
            // checkUpdate is only printed, and the screen stays open.
            UpdateManager updateManager = new UpdateManager(SettingActivity.this);
            try {
                updateManager.checkUpdate();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.rl7) {
            // This activity is passed in as the callback for the about-us request.
            NoteBookBiz.setNoteBook(this);
        } else if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.exitLogin) {
            exit();
        }
    }

    /**
     * 启动指定的 Activity
     *
     * @param packageContextThis
     * @param generalRepairActivity
     */
    private void StartActivity(Context packageContextThis,
                               Class<?> generalRepairActivity) {
        Intent intent = new Intent(packageContextThis, generalRepairActivity);
        startActivity(intent);
    }

    /**
     * 判断是否需要退出登录
     */
    private void exit() {
        // The positive button, labelled cancel, does nothing. The negative button confirms logout:
        // it writes isLogin false to HasLogin, clears the overlay and head bitmaps cached in
        // GlobalConstant, and finishes only this activity.
        new AlertDialog.Builder(this)
                .setMessage("是否确认退出登录")
                .setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences settings = getSharedPreferences(
                                        "HasLogin", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor edit = settings.edit();
                                edit.putBoolean("isLogin", false);// 存入Boolean变量
                                // commit writes synchronously, so the flag is stored before the
                                // screen closes.
                                edit.commit();// 提交
                                Set<String> listHuancun = new HashSet<String>();
                                listHuancun.add("close");
                                GlobalConstant.mBgoverlay = null;
                                GlobalConstant.mHeadBitmap = null;
                                finish();
                            }
                        }).show();
    }


    @Override
    public void setResultNoteStatusBook(NoteBookStatusJB noteBookStatus) {
    }

    @Override
    public void setResultNoteBook(NoteBookJB noteBook) {
        // A null result opens nothing; otherwise the about-us URL goes to ShowNoticeDetailActivity
        // with flag 6.
        if (noteBook != null) {
            String aboutsUs = noteBook.getAboutsUs();
            Intent intent = new Intent(SettingActivity.this, ShowNoticeDetailActivity.class);
            intent.putExtra("URL", aboutsUs);
            intent.putExtra("flag", "6");
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.e("TAG", "onCheckedChanged arg1:" + isChecked);
        int id = buttonView.getId();
        if (id == R.id.switch1) {
            if (isChecked) {
                Set<String> listHuancun = new HashSet<String>();
                listHuancun.add("open");
                Log.i("TAG", "以打开1");
                String id1 = getStringId();
                LogUtils.e("TAG", "switch1   11111");
                IsAcceptSheetBiz.IsAcceptInformationHttpClient(this, id1, 1, 0);
            } else {
                Set<String> listHuancun = new HashSet<String>();
                listHuancun.add("close");
                String id1 = getStringId();
                LogUtils.e("TAG", "switch1   2222");
                IsAcceptSheetBiz.IsAcceptInformationHttpClient(this, id1, 0, 0);
            }
        } else if (id == R.id.switch2) {
            if (isChecked) {// 是否接单
                String id1 = getStringId();
                LogUtils.e("TAG", "switch2  3333");
                IsAcceptSheetBiz.IsAcceptInformationHttpClient(this, id1, 1, 1);

                // Only switch2 also broadcasts on GlobalConstant.isMessReceiver, carrying the new
                // state as isOpen.
                Intent refresh = new Intent(GlobalConstant.isMessReceiver);
                refresh.putExtra("isOpen", true);
                LogUtils.e("TAG", "Dtrue");
                sendBroadcast(refresh);
            } else {
                String id1 = getStringId();
                LogUtils.e("TAG", "switch2  4444");
                IsAcceptSheetBiz.IsAcceptInformationHttpClient(this, id1, 0, 1);

                Intent refresh = new Intent(GlobalConstant.isMessReceiver);
                refresh.putExtra("isOpen", false);
                LogUtils.e("TAG", "Dfalse");
                sendBroadcast(refresh);
            }
        }
    }

    /**
     * Reads the user id stored under id in HasLogin and falls back to the string 0 when none is
     * stored.
     */
    private String getStringId() {
        SharedPreferences preferences = getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
        String userId = preferences.getString("id", "0");
        return userId;
    }

    @Override
    public void setResult(SignInJB signIn, int type) {
        // The empty-string prefix turns a null description into the text null instead of failing.
        Toast.makeText(this, "" + signIn.getDescription(), Toast.LENGTH_SHORT).show();
        SharedPreferences sp = getSharedPreferences("HasLogin", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        LogUtils.e("TAG", "DDsetResult");
        if (type == 1) {
            boolean checked2 = switch2.isChecked();
            if (checked2) {
                editor.putInt("userReceiveStatus", 0);
            } else {
                editor.putInt("userReceiveStatus", 1);
            }
        } else {
            boolean checked1 = switch1.isChecked();
            if (checked1) {
                editor.putInt("userReceiveSheet", 0);
            } else {
                editor.putInt("userReceiveSheet", 1);
            }
        }
        editor.commit();
    }

    @Override
    public void setFail() {
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Returns this package's integer versionCode from the same lookup that getVersionName uses.
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up this app's own PackageInfo; any exception is printed and null is returned instead.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
