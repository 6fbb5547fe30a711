/*
 * Shows the outcome of a withdrawal using the "description" and "title" intent extras. Leaving the
 * screen, by tapping tv_tx_back or pressing the Back key, runs the same steps: it calls
 * MyApplication.finishActivity(), opens MyAccountActivity with a "finishFrom" extra, and finishes
 * itself.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvezo.R;

public class TixianSuccessActivity extends Activity implements View.OnClickListener{

    private TextView tv_tx_back;
    private TextView tv_tx_tips;
    private TextView title;
    private String getTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_success);
        initView();
        Intent intent = this.getIntent();
        String description = intent.getStringExtra("description");
        getTitle = intent.getStringExtra("title");

        // A null description or an empty title leaves the text from the layout in place.
        if (description != null) {
            tv_tx_tips.setText(description);
        }
        if (!TextUtils.isEmpty(getTitle)) {
            title.setText(getTitle);
        }
    }

    private void initView() {
        tv_tx_tips = (TextView) findViewById(R.id.tv_tx_tips);
        tv_tx_back = (TextView) findViewById(R.id.tv_tx_back);
        title = (TextView) findViewById(R.id.title);
        tv_tx_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tx_back:
                Intent intent = new Intent(TixianSuccessActivity.this, MyAccountActivity.class);
                MyApplication.finishActivity();
                // Only an exact "对公提现" title sends "DUIGONG". Every other title, and a missing
                // one, sends an empty string.
                if (!TextUtils.isEmpty(getTitle) && getTitle.equals("对公提现")) {
                    intent.putExtra("finishFrom", "DUIGONG");
                } else {
                    intent.putExtra("finishFrom", "");
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back repeats the tv_tx_back steps. The call still falls through to super.onKeyDown for
        // Back and for every other key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(TixianSuccessActivity.this, MyAccountActivity.class);
            MyApplication.finishActivity();
            if (!TextUtils.isEmpty(getTitle) && getTitle.equals("对公提现")) {
                intent.putExtra("finishFrom", "DUIGONG");
            } else {
                intent.putExtra("finishFrom", "");
            }
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
