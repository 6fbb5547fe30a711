/*
 * Shows the result of a signing application that arrives as a serialized ShengBYJB under the
 * "shengBYJB" extra. The layout's own views stay as they are unless the state is missing or
 * differs from "3". In that case setFailedView swaps in the failure image, title and reason. The
 * back text and the hardware back key both call MyApplication.finishActivity() and open
 * MyAccountActivity, while the top back icon only closes this screen.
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

import com.obravan.shenhangengineer.javabeen.ShengBYJB;
import com.melvezo.R;

public class ShengbyStateActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView fanhui;
    private TextView tv_tx_tips;
    private TextView tv_tx_title;
    private TextView tv_tx_back;
    private ImageView iv_tx_state;
    private TextView title;
    /**
     * Reason text from the bean. It is set in onCreate before setFailedView runs, because
     * setFailedView reads it.
     */
    private String remark;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengby_state);
        initView();

        Intent intent = getIntent();
        ShengBYJB shengBYJB= (ShengBYJB) intent.getSerializableExtra("shengBYJB");
        // With no extra nothing is changed, so the layout's default views are shown.
        if(shengBYJB!=null){
            String state=shengBYJB.getState();
            remark=shengBYJB.getRemark();
            // Only the exact string "3" keeps the default view. For example null, "" and "2" all
            // lead to the failure view.
            if(TextUtils.isEmpty(state)||!state.equals("3")){
                setFailedView();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        fanhui= (ImageView) findViewById(R.id.fanhui);
        tv_tx_tips= (TextView) findViewById(R.id.tv_tx_tips);
        tv_tx_title= (TextView) findViewById(R.id.tv_tx_title);
        tv_tx_back= (TextView) findViewById(R.id.tv_tx_back);
        title= (TextView) findViewById(R.id.title);
        iv_tx_state= (ImageView) findViewById(R.id.iv_tx_state);

        tv_tx_back.setOnClickListener(this);
        fanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tx_back) {
            Intent intent = new Intent(ShengbyStateActivity.this,MyAccountActivity.class);
            // Other activities are closed through the application before the account screen opens.
            // This one closes itself with finish() afterwards.
            MyApplication.finishActivity();
            intent.putExtra("finishFrom","");
            startActivity(intent);
            finish();
        } else if (id == R.id.fanhui) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back text. After finish() the event is still passed on to
        // super, and any other key only reaches super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(ShengbyStateActivity.this,MyAccountActivity.class);
            MyApplication.finishActivity();
            intent.putExtra("finishFrom","");
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 认证失败时UI
     */
    private void setFailedView() {
        iv_tx_state.setImageDrawable(getResources().getDrawable(R.drawable.iv_shengby_fail));
        tv_tx_title.setText("您的身边云签约申请审核失败！");
        // A non-empty server remark is shown. If it is null or empty, a fixed reason is shown
        // instead.
        if(!TextUtils.isEmpty(remark)){
            tv_tx_tips.setText(remark);
        }else{
            tv_tx_tips.setText("原因：身份证照片不清晰；您可返回个人提现界面重新发起审核或选择其他提现方式~");
        }

    }
}
