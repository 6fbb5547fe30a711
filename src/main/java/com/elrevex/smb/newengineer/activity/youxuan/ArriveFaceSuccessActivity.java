/*
 * Shows a fixed "verification succeeded" screen. The back arrow, the back text button and the
 * hardware back key all leave through setFinish, which sets result code 111 before finishing.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;

public class ArriveFaceSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private TextView tv_txface_reason;
    private TextView tv_txface_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txface_success);
        initView();
    }

    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.allTitleName);
        titleTv.setText("实人认证");

        tv_txface_reason = (TextView) findViewById(R.id.tv_txface_reason);
        tv_txface_back = (TextView) findViewById(R.id.tv_txface_back);
        TextView tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setText("验证成功");

        tv_txface_back.setOnClickListener(this);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
            case R.id.tv_txface_back:
                setFinish();
                break;
        }
    }

    /**
     * Result 111 only reaches a caller that started this screen for a result;
     * ArriveFaceFailActivity opens it with plain startActivity and finishes itself.
     */
    public void setFinish() {
        LogUtils.MyAllLogE("///....关闭了");
        setResult(111);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // After setFinish the event still goes to super.onKeyDown, so the default back
            // handling runs as well, with the result already set.
            case KeyEvent.KEYCODE_BACK: {
                setFinish();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
