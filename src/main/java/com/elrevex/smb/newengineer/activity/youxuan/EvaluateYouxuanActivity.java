/*
 * Shows the details of one evaluation. The whole record arrives as a JSON string in the
 * "engineerScore" extra and is parsed with fastjson into MyGongDanDetailJB; its date, type, view
 * count and comment fill the text views, and the type text picks the flower icon. The back arrow
 * in the title bar finishes the screen.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;

public class EvaluateYouxuanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mEvaFlowerIv;
    private TextView mEvaLookCountTxt;
    private TextView tv_evaluate_time;
    private TextView tv_evaluate_type;
    private TextView tv_evaluate_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_deatil);
        initView();
    }

    private void initView(){
        TextView allTitleName = (TextView)findViewById(R.id.allTitleName);
        allTitleName.setText("评价详情");
        ImageView backTo = (ImageView)findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // When this extra is absent, nothing is parsed and every view keeps its layout content.
        String engineerScore = extras.getString("engineerScore");
        mEvaFlowerIv = (ImageView) findViewById(R.id.iv_evaluate);//评价的级别
        tv_evaluate_time = (TextView) findViewById(R.id.tv_evaluate_time);//评价的时间
        tv_evaluate_type = (TextView) findViewById(R.id.tv_evaluate_type);//评价的类型
        tv_evaluate_content = (TextView) findViewById(R.id.tv_evaluate_content);//评价的内容
        mEvaLookCountTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_look_count);//浏览次数
        if (engineerScore != null){
            MyGongDanDetailJB engineerScoreJB = JSONObject.parseObject(engineerScore, MyGongDanDetailJB.class);

            try {
                // Keeps only the first ten characters, the date part of a timestamp written as
                // year-month-day then time; a shorter or null value throws, and the catch shows
                // the raw value instead.
                String time = engineerScoreJB.getCreateDate().substring(0,10);
                tv_evaluate_time.setText(time);
            } catch (Exception e) {
                tv_evaluate_time.setText(engineerScoreJB.getCreateDate());
            }

            String evaluateType = engineerScoreJB.getEvaluateType();
            // Only a type of exactly two characters is shown, so substring(0,2) returns the whole
            // string; longer or shorter types leave the layout text.
            if (!TextUtils.isEmpty(evaluateType) && evaluateType.length() == 2){
                String type = evaluateType.substring(0,2);
                tv_evaluate_type.setText(type);
            }

            // An empty or missing count is shown as zero views.
            if (!TextUtils.isEmpty(engineerScoreJB.getLookNum())){
                mEvaLookCountTxt.setText("浏览"+engineerScoreJB.getLookNum()+"次");
            }else {
                mEvaLookCountTxt.setText("浏览"+"0"+"次");
            }
            if (!TextUtils.isEmpty(engineerScoreJB.getComment())){
                tv_evaluate_content.setText(engineerScoreJB.getComment());
            }else {
                tv_evaluate_content.setText("此用户没有填写评价。");
            }

            // Keywords are tested in the order 好评, 中评, 差评 and the first match picks the mipmap; a
            // type with none of them keeps the layout's image.
            if(!TextUtils.isEmpty(evaluateType)){
               if (evaluateType.contains("好评")){
                   mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_r);
               }else if (evaluateType.contains("中评")){
                   mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_y);
               }else if (evaluateType.contains("差评")){
                   mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_b);
               }
            }
        }
    }

    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.backTo){
          finish();
      }
    }
}
