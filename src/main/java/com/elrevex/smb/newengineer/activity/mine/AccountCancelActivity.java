/*
 * Lets a user request account cancellation. Tapping the cancel row opens a centered popup with a
 * box for the reason. Confirming a non-empty reason sends it as logoutResult through
 * OkHttpUtils.get. The response handler closes the loading toast and the popup and shows the
 * server message; on a "success" result it opens the result screen and closes this one. Every
 * click, on the screen and in the popup, goes through the one onClick. outLogin separately clears
 * local login data and the push and chat sessions, then returns to the login screen.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AccountCancelActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout cancle_account;
    /**
     * A new popup replaces this one on every setDialog call, and item_member_input always points
     * into the latest one.
     */
    private PopupWindow needPhotopop;
    private EditText item_member_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancel);
        initView();
    }

    private void initView() {
        ImageView imgBack = (ImageView) findViewById(R.id.backTo);
        TextView tvTitle = (TextView) findViewById(R.id.allTitleName);
        imgBack.setOnClickListener(this);
        tvTitle.setText("注销账户");
        imgBack.setVisibility(View.VISIBLE);

        cancle_account = (RelativeLayout) findViewById(R.id.cancle_account);
        cancle_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.cancle_account:
                setDialog();
                break;
            case R.id.item_member_cencel:
                // The popup buttons exist only after setDialog has run, so needPhotopop is set
                // whenever this branch runs.
                needPhotopop.dismiss();
                break;
            case R.id.item_member_sure:
                LogUtils.MyAllLogE("///....注销去了");
                // Trimming makes a reason of only spaces count as empty, so it gets the prompt
                // instead of a request.
                String trim = item_member_input.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)){
                    // The loading toast opened here is dismissed in both onSuccess and onFailure.
                    ToastUtils.showLoading(this);
                    OkHttpUtils okhttputils = OkHttpUtils.getInstance(this);
                    Map<String, Object> param = new HashMap<>();
                    param.put("logoutResult",trim);
                    okhttputils.get("https://api.service.example/v3/api/user/logoutAccount",param,new SureAccountCallBack(),true);

                }else {
                    ToastUtils.showDialogToast(this,"请输入注销原因");
                }
                break;
        }
    }
    /**
     * 弹出注销原因输入框
     */
    public void setDialog() {
        final View needView = LayoutInflater.from(this).inflate(R.layout.dialog_account_input_view, null);
        needPhotopop = new PopupWindow();
        // Element 0 is used as the width, so on a 1080-pixel-wide display the popup gets
        // (int)(1080*0.75) = 810 pixels.
        int width = DensityUtil.getMyWindowDisplay(this)[0];
        needPhotopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        needPhotopop.setWidth((int)(width*0.75));

        needPhotopop.setContentView(needView);

        item_member_input = (EditText) needView.findViewById(R.id.item_member_input);
        TextView item_member_cencel = (TextView) needView.findViewById(R.id.item_member_cencel);
        TextView item_member_sure = (TextView) needView.findViewById(R.id.item_member_sure);
        item_member_cencel.setOnClickListener(this);
        item_member_sure.setOnClickListener(this);

        // A fully transparent background; with outside touch and focus turned on below, a tap
        // outside or the back key dismisses the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        needPhotopop.setBackgroundDrawable(dw);
        needPhotopop.setOutsideTouchable(true);
        needPhotopop.setTouchable(true);
        needPhotopop.setFocusable(true);
        // Dims the screen behind the popup; PopupDismissListener sets the alpha back to 1 on every
        // dismissal, however it happens.
        backgroundAlpha(0.5f);

        needPhotopop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
        needPhotopop.setOnDismissListener(new PopupDismissListener());//设置新窗口的Dismiss监听器

    }



    private class SureAccountCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            if (needPhotopop!=null){
                needPhotopop.dismiss();
            }
            // The raw response is turned into a string and parsed as BaseBean, whose result and
            // message fields decide what happens next.
            String string = data.toString();
            LogUtils.MyAllLogE("//....注销账户："+string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string,BaseBean.class);
            String message = baseBean.getMessage();
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result)){
                // Only the exact string "success" moves on; any other result keeps the user on
                // this screen with the popup closed.
                if (result.equals("success")){
                    //数据提交成功
                    goTo(AccountCancelActivity.this,AccountCanResultActivity.class);
                    finish();
                }
            }
            // The server message is shown whatever the result, even after finish has been called
            // on success.
            if (!TextUtils.isEmpty(message)){
                ToastUtils.showDialogToast(AccountCancelActivity.this,message);
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // Unlike onSuccess, this leaves the popup open, so the typed reason stays and can be
            // sent again.
            ToastUtils.dismissLoadingToast();

        }
    }

    //popupWindow 消失新窗口的Dismiss监听器
    private class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 退出登录
     */
    public void outLogin() {
        SharedPreferences.Editor editor= getSharedPreferences("HasLogin", MODE_PRIVATE).edit();//实例化SharedPreferences.Editor对象
        editor.putBoolean("isLogin", false);
        // commit writes at once, though this flag is wiped anyway when the same preferences are
        // cleared below.
        editor.commit();

        Set<String> stringSet = new HashSet<>();
        stringSet.add("close");
        ActivityCollector.finishAll();
        ShareUtils.clearAllData(this);
        // These two flags are written after clearAllData, so they survive the wipe with these
        // values.
        ShareUtils.setBoolean(this,false,"isFirstEnter1");
        ShareUtils.setBoolean(this,true,"isFirstShowThreeImage");
        SharedPreferences sp1 = getSharedPreferences("HasLogin", MODE_PRIVATE);
        sp1.edit().clear().commit();
        XGPushManager.unregisterPush(this);
        Global.xglogin = false;
        //解绑环信id
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
        sendBroadcast(new Intent());
        ShareUtils.setString(this, "AccountManageActivity", "1");

        // Opens the login screen and closes this activity; the other screens were already finished
        // through ActivityCollector.finishAll.
        startActivity(new Intent(this, LoginCodeActivity.class));
        finish();
    }
}
