/*
 * Shows the identity verification menu and routes each item. Alipay and ID card open
 * IdentifyThreeActivity with a "cerfity" extra of "alipay" or "idcard", WeChat only shows a toast,
 * and back closes the screen. A receiver registered in onCreate and unregistered in onDestroy lets
 * other screens close this one by sending BROADCAST_IDENTIFY_ACTIVITY.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ToastUtils;

public class IdentifyActivity extends BaseActivity implements View.OnClickListener{


    //关闭本页面的广播
    public static final String BROADCAST_IDENTIFY_ACTIVITY
            = "BROADCAST_IDENTIFY_ACTIVITY";


    /**
     * The receiver field is set when the object is built, so it is already non-null when it is
     * registered here, before initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_IDENTIFY_ACTIVITY);
        registerReceiver(receiver, filter);
        initView();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.backTo);
        TextView nameTV = (TextView) findViewById(R.id.allTitleName);
        RelativeLayout alipayItem = (RelativeLayout) findViewById(R.id.alipayItem);
        RelativeLayout weChatItem = (RelativeLayout) findViewById(R.id.weChatItem);
        RelativeLayout IdcardItem = (RelativeLayout) findViewById(R.id.IDcardItem);
        alipayItem.setOnClickListener(this);
        weChatItem.setOnClickListener(this);
        IdcardItem.setOnClickListener(this);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        nameTV.setText(getResources().getString(R.string.personInformationIdentify));
    }

    /**
     * Alipay leaves this screen open behind the next one, while ID card finishes it right after
     * starting the next. Back only finishes.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.alipayItem:
                intent =new Intent(IdentifyActivity.this, IdentifyThreeActivity.class);
                intent.putExtra("cerfity","alipay");
                startActivity(intent);
                break;
            case R.id.weChatItem:
                ToastUtils.set(IdentifyActivity.this,"微信认证");
                break;
            case R.id.IDcardItem:
                intent =new Intent(IdentifyActivity.this, IdentifyThreeActivity.class);
                intent.putExtra("cerfity","idcard");
                startActivity(intent);
                finish();
                break;
            case R.id.backTo:
                finish();
                break;
            default:
                break;

        }
    }
    /**
     * Finishes the screen on any broadcast with the filter's action and never reads the intent.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //关闭页面
            finish();
        }
    };
    /**
     * Unregisters before super.onDestroy, so the receiver from onCreate does not stay attached
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
