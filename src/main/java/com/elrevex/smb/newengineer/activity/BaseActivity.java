/*
 * Base class for the app's screens: onCreate registers the activity with ActivityCollector, caches
 * the stored user id, creates a Gson and an empty PopupWindow, and registers a ReLoginReceiver
 * that onDestroy unregisters. When the handler receives message 1102, it fills that popup with a
 * panel of three actions: contact support, send a suggestion, or close. Contact support asks the
 * server for a staff member, then shows a busy notice or opens ChatActivity. Each popup dims the
 * window through backgroundAlpha(0.5f), and popupDismissListener restores it.
 * requestPermission(String[], int) stores a request code that onRequestPermissionsResult later
 * matches before calling the overridable permissionSuccess or permissionFail.
 */
package com.elrevex.smb.newengineer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.Receiver.ReLoginReceiver;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.achuanxin.ChatActivity;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.advice.AdviceActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import kr.co.namee.permissiongen.PermissionGen;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    protected Gson gson;
    public String user_Id;
    /**
     * Self-reference set in onCreate; callbacks use it as the context for network error tips.
     */
    public BaseActivity activity;
    public View popview;
    private boolean broadcast=true;
    private View view;
    /**
     * Created empty in onCreate, so message 1102 must not be handled before onCreate has run; the
     * handler replaces its content view each time.
     */
    private PopupWindow mPopupWindow;
    /**
     * Stays null until setPopWindow runs, so dispopwindow must only be called after it.
     */
    private PopupWindow needPhotopop;
    private Dialog dialog;
    private ReLoginReceiver receiver;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which for an
     * activity field is the main thread, so handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1102 is acted on; any other what value is ignored.
            if (msg.what == 1102) {
                view  = getLayoutInflater().inflate(R.layout.yaoyiyao, null);
                DisplayMetrics mDisplayMetrics =  getResources().getDisplayMetrics();
                int mScreenHeight =mDisplayMetrics.heightPixels;
                int width=mDisplayMetrics.widthPixels*4/3;
                mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setContentView(view);
                // Focusable plus outside-touchable lets a tap outside or a back press dismiss the
                // popup, which runs the dismiss listener and undims the window.
                mPopupWindow.setFocusable(true);
                backgroundAlpha(0.5f);
                mPopupWindow.setOnDismissListener(new popupDismissListener());
                mPopupWindow.setOutsideTouchable(true);
                final TextView contact_tv = (TextView) view.findViewById(R.id.item_pop_kefu_contact_tv);
                final TextView suggest_tv = (TextView) view.findViewById(R.id.item_pop_kefu_suggest_tv);
                final ImageView delete_iv = (ImageView) view.findViewById(R.id.item_pop_delete_thankyou_tv);
                contact_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss runs before the listener is replaced, so the listener set
                        // earlier restores the alpha; the new one only serves later dismissals.
                        mPopupWindow.dismiss();
                        mPopupWindow.setOnDismissListener(new popupDismissListener());
                        // With no network the tap only closes the popup and nothing else happens.
                        if (Boolean.valueOf(NetUtils.isOpenNetwork(BaseActivity.this))){
                            String role = ShareUtils.getString(BaseActivity.this,Global.ROLE, null);
                            String userId;
                            // Roles "2001" and "1001" send the stored employee id; any other role,
                            // including none stored, sends the user id, and a missing id becomes
                            // "".
                            if (role != null && (role.equals("2001") || role.equals("1001"))) {//这两种角色使用 employeeId
                                userId = ShareUtils.getString(BaseActivity.this,Global.EMPLOYEEID, "");
                            }else {
                                userId = ShareUtils.getString(BaseActivity.this, Global.USER_ID, "");
                            }

                            // The same id goes out under both the user id and employee id
                            // parameters; the stored access token header may be null if none was
                            // saved.
                            OkHttpUtils.get().url("https://api.example/server/customerService/allotCustomerService").addParams(Global.USER_ID, userId)
                                    .addParams(Global.EMPLOYEEID,userId)
                                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                                    . addHeader(Global.ACCESS_TOKEN,ShareUtils.getString(getApplicationContext(),Global.ACCESS_TOKEN,null))
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    AllApplication.netWorkErrorTips(e.getMessage(),activity);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject json=new JSONObject(response);
                                        // On success the body is itself a JSON string inside the
                                        // outer object, so it is parsed a second time.
                                        if (Global.SUCCESS.equals(json.optString(Global.RESULT))){
                                            JSONObject jsonBody = new JSONObject(json.optString(Global.BODY));
                                            // A "busyness" status means no staff member is free;
                                            // the server's message is shown in a dialog whose only
                                            // button closes it.
                                            if (jsonBody.optString("status")!=null&&jsonBody.optString("status").equals("busyness")){
                                                AlertDialog.Builder alert=new AlertDialog.Builder(BaseActivity.this);
                                                alert.setTitle("温馨提示");
                                                alert.setMessage(jsonBody.optString(Global.MESSAGE));
                                                alert.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                alert.show();
                                            }else if (!jsonBody.optString("staffName").isEmpty()){
                                                Intent intent=new Intent(BaseActivity.this,ChatActivity.class);
                                                Bundle bundle=new Bundle();
                                                // The staff name travels as the "userId" extra and
                                                // is also saved under "staffname" before the chat
                                                // screen starts.
                                                bundle.putString("userId", jsonBody.optString("staffName"));
                                                bundle.putString(Global.USER_ID, "demo_user");
                                                intent.putExtra("name","神行工程师客服");
                                                intent.putExtras(bundle);
                                                ShareUtils.setString(BaseActivity.this, "staffname", jsonBody.optString("staffName"));
                                                startActivity(intent);
                                            }
                                        }else {
                                            // A non-success result is logged and its server
                                            // message shown as a toast.
                                            LogUtils.MyLogE("===客服接口返回error==="+json.optString(Global.MESSAGE));
                                            ToastUtils.set(BaseActivity.this,json.optString(Global.MESSAGE));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                                    }
                                }
                            });
                        }
                    }
                });
                suggest_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        mPopupWindow.setOnDismissListener(new popupDismissListener());
                        Intent intent = new Intent(BaseActivity.this, AdviceActivity.class);
                        startActivity(intent);
                    }
                });
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        mPopupWindow.setOnDismissListener(new popupDismissListener());
                    }
                });
                // If the popup is already visible, its content has still been swapped above, but
                // it is not shown a second time.
                if (!mPopupWindow.isShowing()){
                    mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        activity=this;
        // Null when no user id has been stored yet.
        user_Id= ShareUtils.getString(getApplicationContext(), Global.USER_ID,null);
        gson = new Gson();
        mPopupWindow = new PopupWindow();

        // Every subclass instance registers its own receiver; onDestroy unregisters it, so each
        // register is paired with one unregister.
        receiver = new ReLoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elrevex.gcs.service.receiver.gcs");
        // With a data scheme in the filter, only broadcasts whose data URI uses the "com.melvezo"
        // scheme reach the receiver. Plain action-only intents do not match.
        intentFilter.addDataScheme("com.melvezo");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Stores the caller's choice in the broadcast field.
     */
    public void booleanbroad(boolean isbroadcast){
        this.broadcast=isbroadcast;
    }

    /**
     * On Android 6.0 and later without CALL_PHONE, only the permission request with code 100 is
     * made and no call is placed here. Below 6.0 permissions are granted at install time, so the
     * call goes straight through.
     */
    protected void requestPermission(final String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                callPhone(phoneNumber);
            }
        } else {
            callPhone(phoneNumber);
        }
    }

    /**
     * Shows text in the tips layout as a dialog near the top of the screen, with no buttons of its
     * own.
     */
    public void tipsDialog(Context context, String tp) {
        View view = LayoutInflater.from(context).inflate(R.layout.tips_popwindow, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        TextView tips_content = (TextView) view.findViewById(R.id.content);
        tips_content.setText(tp);
        Dialog dialog = builder.create();
        dialog.show();
        // The content view is set after show() because the AlertDialog builds its own layout when
        // first shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.TOP);
        // Offset of 100 pixels down from the top edge, since gravity is TOP.
        params.y = 100;
        win.setAttributes(params);
    }

    //按键时恢复背景透明度
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        backgroundAlpha(1.0f);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ACTION_CALL dials at once and needs CALL_PHONE; without it the SecurityException is caught
     * and only printed, so the user sees nothing. For example "123" becomes the URI tel:123.
     */
    private void callPhone(String phoneNumber) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private int from=0;
    //弹出窗口
    public void setPopWindow(int layout){
        // from is set to BOTTOM's ordinal on entry, so each BOTTOM comparison below is true: the
        // popup spans the full width, wraps its height, uses the bottom fade animation and is
        // shown at the bottom center.
        from = AbsBaseActivity.Location.BOTTOM.ordinal();
        popview = getLayoutInflater().inflate(layout, null);
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == from) {
            // The fourth argument makes the popup focusable, so it takes key events such as back.
            needPhotopop = new PopupWindow(popview, LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        } else {
            needPhotopop = new PopupWindow(popview,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT, true);
        }
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == from) {// 动画
            needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
        }
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        needPhotopop.setBackgroundDrawable(dw);
        if (AbsBaseActivity.Location.BOTTOM.ordinal() == from) {
            // A freshly inflated layout is passed only as the view argument showAtLocation
            // requires.
            View parent = getLayoutInflater().inflate(
                    R.layout._activity_main2, null);
            needPhotopop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Dims the activity behind the popup; popupDismissListener sets it back to 1 when the
        // popup closes.
        backgroundAlpha(0.5f);
        needPhotopop.setOnDismissListener(new popupDismissListener());
        // Returning false consumes no touches, so they still reach the popup's child views.
        popview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * Changes the opacity of the whole activity window, from 0.5 when dimmed to 1 when fully
     * visible. The changed LayoutParams must be applied again through setAttributes to take
     * effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void dispopwindow() {
        needPhotopop.dismiss();
    }

    /**
     * Shared by both popups so that every dismissal, whatever its cause, restores full opacity.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        MyActivityCollector.removeActivity(this);
        // The null check keeps unregisterReceiver from being called without a registered receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    protected void goTo(Context oldClass,Class<? extends Activity> newClass,Bundle bundle){
        Intent intent = new Intent(oldClass, newClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void goTo(Context oldClass, Class<? extends Activity> newClass) {
        startActivity(new Intent(oldClass, newClass));
    }

    /******************动态权限******************************************************************/

    private           int REQUEST_CODE_PERMISSION = 153;
    private final String TAG                      = "BaseActivity";

    /**
     * 请求权限成功，执行方法
     *
     * @param requestCode
     */
    public void permissionSuccess(int requestCode) {
        Log.e(TAG, "获取权限成功=" + requestCode);
    }

    /**
     * Only reached after the user answers the system dialog without granting everything.
     */
    public void permissionFail(int requestCode) {
        Log.e(TAG, "获取权限失败=" + requestCode);
    }

    /**************************************************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The PermissionGen library and this class's own check both see the same result, so a
        // request can be handled by either path.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        com.elrevex.smb.newengineer.utils.LogUtils.e(TAG,"受到了。。。。。onRequestPermissionsResult。。。");
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Every entry must be granted for success; otherwise the failure hook runs and a
            // dialog offers to open the app settings.
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUEST_CODE_PERMISSION);
            } else {
                permissionFail(REQUEST_CODE_PERMISSION);
                showTipsDialog();
            }
        }
    }

    /**
     * 验证权限允许
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @param permissions
     */
    public void requestPermission(String[] permissions,int requstCode) {
        // The code is stored before requesting so the matching result can be recognised in
        // onRequestPermissionsResult.
        REQUEST_CODE_PERMISSION=requstCode;
        // When everything is already granted, success is reported right away and no system dialog
        // appears; an empty array also counts as granted.
        if (checkPermissions(permissions)) {
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG,".请求的权限.................................requestPermission" + permissions.toString());
            permissionSuccess(REQUEST_CODE_PERMISSION);
        } else {
            com.elrevex.smb.newengineer.utils.LogUtils.e(TAG,".请求的权限...............................ELSEELSEELSE");
            // Only the subset still needing a request goes to the system dialog. For example, with
            // CAMERA granted and ACCESS_FINE_LOCATION denied, only the location permission is
            // requested.
            List<String> needPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is included when it is not granted, or when the platform says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测权限集是否全部授权
     *
     * @param permissions
     * @return
     */
    private boolean checkPermissions(String[] permissions) {
        // Returns false at the first permission not granted; permissions after it are not checked.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showTipsDialog() {
        // Cancel only closes the dialog; confirm opens this app's settings page so the user can
        // grant the permission there.
        new AlertDialog.Builder(this).setTitle("提示信息")
                .setMessage("当前应用缺少必要的定位权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心，选择 权限---位置信息----允许 进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                }).show();
    }
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's own package name selects its details page in the system
        // settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


}
