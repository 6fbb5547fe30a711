/*
 * Shows whether a Wechat account is bound, based on the "isBindWechatAccount" string kept through
 * ShareUtils, and offers binding or unbinding. onResume calls initmyDatas each time the screen
 * comes back, so a change stored while another screen was in front is shown. Binding starts
 * WXEntryActivity.loginWeixin. Unbinding posts to the server and, on success, stores "0" and
 * refreshes the buttons.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.melvezo.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class LookBindWechatActivity extends AbsBaseActivity {

    private TextView btnBind;
    private TextView btnChangeBind;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("绑定微信");
        setTabBackVisible(true);
        btnBind= (TextView) byView(R.id.activity_look_bind_wechat_btn_bind);
        btnChangeBind= (TextView) byView(R.id.activity_look_bind_wechat_btn_change_bind);
        btnBind.setOnClickListener(this);
        btnChangeBind.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {
    }

    /**
     * Only the exact value "0" counts as unbound: btnBind becomes the active bind button, and
     * btnChangeBind is hidden and disabled. A null or any other value shows the bound state, where
     * btnBind is recolored and disabled and btnChangeBind becomes the active control.
     */
    protected void initmyDatas() {
        String istrue =  ShareUtils.getString(this,"isBindWechatAccount",null);
        if(istrue!=null&&istrue.equals("0")){
             btnBind.setText("绑定微信");
             btnChangeBind.setVisibility(View.GONE);
             btnChangeBind.setEnabled(false);
             btnBind.setEnabled(true);
        }else{
             btnBind.setText("修改微信");
             btnChangeBind.setEnabled(true);
             btnChangeBind.setVisibility(View.VISIBLE);
             btnBind.setTextColor(ContextCompat.getColor(this,R.color.allcolor));
             btnBind.setEnabled(false);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_look_bind_wechat;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("绑定微信页面。。。。LookBindWechatActivity。。。onResume");
        initmyDatas();
    }

    /**
     * 解除微信绑定
     */

    public void unbindWechatJK(){
        // Sends the unbind request for type WECHAT and user type PERSONAL through the shared
        // OkHttpUtils instance. The reply arrives in UnbindWxJKCallBack, which dismisses the
        // loading toast shown here on both outcomes.
        ToastUtils.showLoadingToast(this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String,Object> parames=new HashMap<>();
        parames.put("type", "WECHAT");
        parames.put("userType", "PERSONAL");
        okHttpUtils.postTokenType("https://boss.example/supplier/userRegister/unbindSecretKey", parames, new UnbindWxJKCallBack(), true);
    }

    private class UnbindWxJKCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String jsonstr =data.toString();
            LogUtils.MyAllLogE("。。解除微信绑定接口"+jsonstr);
            // The reply is read through its string form into SupplyBean; only its success flag and
            // message are used.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(jsonstr,SupplyBean.class);
            boolean issuccess=supplyBean.isSuccess();
            String message = supplyBean.getMsg();
            if(issuccess){
                //解绑成功
                ToastUtils.showDialogToast(LookBindWechatActivity.this,"解除绑定成功");
                // The flag is written as "0" before initmyDatas runs, so the refresh switches the
                // buttons to the unbound state at once.
                ShareUtils.setString(LookBindWechatActivity.this,"isBindWechatAccount","0");
                initmyDatas();
            }else{
                ToastUtils.showDialogToast(LookBindWechatActivity.this,message);
            }

        }

        @Override
        public void onFailure(String error) {
            // A failure only closes the loading toast and logs; the user sees no message, and the
            // stored flag is unchanged.
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("。。解除微信绑定接口..."+"onFailure"+error);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_look_bind_wechat_btn_bind: //绑定微信
                btnBind.setEnabled(true);
                WXEntryActivity.loginWeixin(this);
                //设置页面标识
                ShareUtils.setString(this,"page","LookBindWechatActivity");
                break;
            case R.id.activity_look_bind_wechat_btn_change_bind: //解除绑定
                unbindWechatJK();
                //设置页面标识
                ShareUtils.setString(this,"page","LookBindWechatActivity");
                break;
            default:
                break;
        }

    }
}
