/*
 * Shows the confirmation screen for a successful real-person verification and passes the ID number
 * and full name it was launched with back to AuthenInforActivity. The toolbar back icon, the text
 * back button and the hardware back key each call setFinish. setFinish starts AuthenInforActivity
 * with those two extras, finishes this screen and then calls ActivityCollector.finishShortAll.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;

public class TxFaceSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_txface_back, titleTv, tv_txface_reason;
    private String idNumber,fullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txface_success);
        // Adds this screen to ActivityCollector's short list, the same list that setFinish later
        // passes to finishShortAll.
        ActivityCollector.addShortActivity(this);
        initView();
    }
    private void initView() {
        ImageView img = (ImageView) findViewById(R.id.backTo);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.allTitleName);
        titleTv.setText("实人认证");
        tv_txface_reason = findViewById(R.id.tv_txface_reason);
        tv_txface_back = (TextView) findViewById(R.id.tv_txface_back);
        tv_txface_back.setOnClickListener(this);
        Intent intent = getIntent();
        // If an extra is absent, getStringExtra returns null, and setFinish forwards that null
        // unchanged.
        idNumber = intent.getStringExtra("idNumber");
        fullName = intent.getStringExtra("fullName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                setFinish();
                break;
            case R.id.tv_txface_back:
                setFinish();
                break;
            default:
        }
    }


    public void setFinish(){
        Intent intent = new Intent(this, AuthenInforActivity.class);
        intent.putExtra("idNumber",idNumber);
        intent.putExtra("fullName",fullName);
        startActivity(intent);
        finish();
        ActivityCollector.finishShortAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through setFinish so the extras are forwarded; every other key code
        // goes straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
