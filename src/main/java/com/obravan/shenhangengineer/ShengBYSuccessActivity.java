/*
 * Shows the result of a submission from Intent extras and sends the user back to
 * MyAccountActivity. onCreate copies description, title and body into the views, and shows the
 * failure icon when code is present and not "1". Each value is applied only when non-empty, so the
 * layout's own text and icon stay otherwise. The back text, the fanhui icon and the hardware Back
 * key all run the same exit: MyApplication.finishActivity(), then MyAccountActivity started with a
 * finishFrom extra, then finish().
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvezo.R;

/**
 * 声边云 提交返回数据的页面
 */

public class ShengBYSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_tx_state;
    private TextView tv_tx_result;
    private TextView tv_tx_tips;
    private TextView tv_tx_back;
    private ImageView fanhui;
    private TextView title;
    /**
     * Kept as a field because every exit path compares it to choose the finishFrom extra.
     */
    private String getTitle;
    private String body;
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengby_success);
        initView();
        Intent intent = getIntent();
        String description = intent.getStringExtra("description");
        getTitle = intent.getStringExtra("title");
        body = intent.getStringExtra("body");
        code = intent.getStringExtra("code");
        if (!TextUtils.isEmpty(description)) {
            tv_tx_tips.setText(description);
        }
        if (!TextUtils.isEmpty(getTitle)) {
            title.setText(getTitle);
        }
        if (!TextUtils.isEmpty(body)) {
            tv_tx_result.setText(body);
        }
        if (!TextUtils.isEmpty(code)) {
            // Only a non-empty code other than "1" swaps the icon; for example,
            // ShengBianYunActivity passes an empty code when the server sends none, so the default
            // icon stays.
            if (!code.equals("1")) {
                iv_tx_state.setImageDrawable(getResources().getDrawable(R.drawable.iv_shengby_fail));
            }
        }
    }

    private void initView() {
        fanhui = findViewById(R.id.fanhui);
        iv_tx_state = findViewById(R.id.iv_tx_state);
        tv_tx_result = findViewById(R.id.tv_tx_result);
        tv_tx_tips = findViewById(R.id.tv_tx_tips);
        tv_tx_back = findViewById(R.id.tv_tx_back);
        title = findViewById(R.id.title);

        tv_tx_back.setOnClickListener(this);
        fanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intenst;
        switch (v.getId()) {
            case R.id.tv_tx_back:
                intenst = new Intent(ShengBYSuccessActivity.this, MyAccountActivity.class);
                MyApplication.finishActivity();
                // finishFrom is "DUIGONG" only when the title exactly equals the fixed title
                // string; an empty or null title, as ShengBianYunActivity sends, gives an empty
                // finishFrom.
                if (!TextUtils.isEmpty(getTitle)) {
                    if (getTitle.equals("对公提现")) {
                        intenst.putExtra("finishFrom", "DUIGONG");
                    } else {
                        intenst.putExtra("finishFrom", "");
                    }
                } else {
                    intenst.putExtra("finishFrom", "");
                }
                startActivity(intenst);
                finish();
                break;
            case R.id.fanhui:
                // This is the same exit as the back text above, so a change to one belongs in all
                // three exit paths.
                intenst = new Intent(ShengBYSuccessActivity.this, MyAccountActivity.class);
                MyApplication.finishActivity();
                if (!TextUtils.isEmpty(getTitle)) {
                    if (getTitle.equals("对公提现")) {
                        intenst.putExtra("finishFrom", "DUIGONG");
                    } else {
                        intenst.putExtra("finishFrom", "");
                    }
                } else {
                    intenst.putExtra("finishFrom", "");
                }
                startActivity(intenst);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intenst;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intenst = new Intent(ShengBYSuccessActivity.this, MyAccountActivity.class);
            MyApplication.finishActivity();
            if (!TextUtils.isEmpty(getTitle)) {
                if (getTitle.equals("对公提现")) {
                    intenst.putExtra("finishFrom", "DUIGONG");
                } else {
                    intenst.putExtra("finishFrom", "");
                }
            } else {
                intenst.putExtra("finishFrom", "");
            }
            startActivity(intenst);
            finish();
        }
        // Back has already started the account screen and finished this one; every key, Back
        // included, is still passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
