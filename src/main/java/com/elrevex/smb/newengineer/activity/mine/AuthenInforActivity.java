/*
 * Shows the verified name and ID number passed in through the fullName and idNumber intent extras,
 * using the layout returned by setLayout and the title and back-button helpers inherited from
 * AbsBaseActivity.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class AuthenInforActivity extends AbsBaseActivity {
    private TextView tv_authen_name;
    private TextView tv_authen_card_number;

    @Override
    protected void initDatas() {
        setTabTitleText("认证信息");
        setTabBackVisible(true);

        Intent intent=getIntent();
        String cardId=intent.getStringExtra("idNumber");
        String name=intent.getStringExtra("fullName");


        tv_authen_name = (TextView) findViewById(R.id.tv_authen_name);
        tv_authen_card_number = (TextView) findViewById(R.id.tv_authen_card_number);

        // An absent or empty extra leaves the label with its layout text rather than blanking it.
        if(!TextUtils.isEmpty(name)){
            tv_authen_name.setText(name);
        }
        if(!TextUtils.isEmpty(cardId)){
            tv_authen_card_number.setText(cardId);
        }


    }


    @Override
    public void onClick(View v) {
        // Back handling is left to super.onClick; the backTo case adds nothing of its own.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backTo:
                break;


        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_authen_infor;
    }


}
