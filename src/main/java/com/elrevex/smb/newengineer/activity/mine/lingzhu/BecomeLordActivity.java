/*
 * Intro screen for becoming a lord, where one click listener routes three views. The image closes
 * the screen. The rule row opens the notice detail screen with the rule URL from GlobalConstant
 * and the flag "11". Join opens IJoinActivity and leaves this screen on the stack.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.obravan.shenhangengineer.ShowNoticeDetailActivity;
import com.obravan.shenhangengineer.util.GlobalConstant;

/**
 *
 * 成为领主
 */

public class BecomeLordActivity extends BaseActivity {

    private ImageView imageView2;
    private RelativeLayout rl_lingzhu_zhangcheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengweilingzhu);
        // Runs after setContentView, because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        rl_lingzhu_zhangcheng = (RelativeLayout) findViewById(R.id.rl_lingzhu_zhangcheng);
        TextView join = (TextView) findViewById(R.id.join);
        // One listener instance serves all three views; any other id falls through the switch
        // without effect.
        MyClickListener listener = new MyClickListener();
        imageView2.setOnClickListener(listener);
        rl_lingzhu_zhangcheng.setOnClickListener(listener);
        join.setOnClickListener(listener);
    }

    class MyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.imageView2:
                    finish();
                    break;
                case R.id.rl_lingzhu_zhangcheng://跳转领主章程页面
                    Intent intent0=new Intent(BecomeLordActivity.this,ShowNoticeDetailActivity.class);
                    // The URL comes from GlobalConstant, and the flag is passed as the string
                    // "11".
                    intent0.putExtra("URL", GlobalConstant.leaderRuleURL);
                    intent0.putExtra("flag","11");
                    startActivity(intent0);
                    break;
                case R.id.join://马上加入
                    // Unlike the image click, join does not finish this screen, so back returns
                    // here.
                    Intent intent= new Intent(BecomeLordActivity.this,IJoinActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
