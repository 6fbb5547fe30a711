/*
 * Shows a prompt that either starts WeChat binding or returns to login. Binding first stores a
 * change-password flag and the user type "EMPLOYEE" in ShareUtils, then calls
 * WXEntryActivity.loginWeixin. The other choice opens LoginActivity and finishes every activity
 * tracked by ActivityCollector.
 */
package com.melvezo.wxapi;

import android.view.View;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;

/**
 * 绑定微信提示页
 */
public class WechatBindViewActivity extends AbsBaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_wechatbindview;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("绑定微信");
        TextView bindTv = (TextView) byView(R.id.activity_wechat_bind_view_bindTv);
        TextView unbindTv = (TextView) byView(R.id.activity_wechat_bind_view_unbindTv);
        bindTv.setOnClickListener(this);
        unbindTv.setOnClickListener(this);
    }
    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.activity_wechat_bind_view_bindTv:
                // Both values are saved before the WeChat login starts, so code that runs after
                // WXEntryActivity.loginWeixin can read them.
                ShareUtils.setString(WechatBindViewActivity.this, Global.CHANGEPW, "changePw");
                ShareUtils.setString(WechatBindViewActivity.this, "userType", "EMPLOYEE");

                WXEntryActivity.loginWeixin(this);
                break;
            case R.id.activity_wechat_bind_view_unbindTv:
                // LoginActivity is started before ActivityCollector.finishAll clears the tracked
                // activities.
                goTo(this, LoginActivity.class);
                ActivityCollector.finishAll();
                break;
        }
    }

}
