/*
 * Shows the evaluation of one order from an OrdersAllBean passed as the "orderDetail" serializable
 * extra. onCreate sets the title and back button, reads the bean, then calls initView, which fills
 * the date, type, view count, comment, a follow-up comment and a coloured flag icon from the
 * bean's EngineerScore. A null bean leaves every field at its layout default.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.AddEvaluation;
import com.elrevex.smb.newengineer.Bean.order.EngineerScore;
import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;

import java.util.List;

/**
 * 评价详情
 */
public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mEvaFlowerIv; // 评价的小旗子
    private TextView tv_evaluate_time;
    private TextView tv_evaluate_type;
    private TextView tv_evaluate_content;
    private TextView mEvaLookCountTxt;

    private OrdersAllBean mOrdersAllBean;
    private TextView item_achievement_review_zpconTv;
    private TextView item_achievement_review_zpTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_deatil);

        TextView tvName = (TextView) findViewById(R.id.allTitleName);
        tvName.setText("评价详情");
        ImageView backToImg = (ImageView) findViewById(R.id.backTo);
        backToImg.setVisibility(View.VISIBLE);
        backToImg.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // The extra must be an OrdersAllBean stored under "orderDetail"; the cast fails for any
        // other type.
        mOrdersAllBean = (OrdersAllBean) bundle.getSerializable("orderDetail");
        initView();
    }

    private void initView() {
        mEvaFlowerIv = (ImageView) findViewById(R.id.iv_evaluate);
        tv_evaluate_time = (TextView) findViewById(R.id.tv_evaluate_time);
        tv_evaluate_type = (TextView) findViewById(R.id.tv_evaluate_type);
        tv_evaluate_content = (TextView) findViewById(R.id.tv_evaluate_content);
        mEvaLookCountTxt = (TextView) findViewById(R.id.evaluate_detail_eva_tv_look_count);
        item_achievement_review_zpconTv = (TextView) findViewById(R.id.item_achievement_review_zpconTv);
        item_achievement_review_zpTv = (TextView) findViewById(R.id.item_achievement_review_zpTv);

        if (mOrdersAllBean != null) {
            EngineerScore engineerScore = mOrdersAllBean.getEngineerScore();
            List<AddEvaluation> addEvaluation = engineerScore.getAddEvaluation();
            // Only the first follow-up evaluation is shown; with none, both its label and its text
            // are hidden.
            if (addEvaluation != null && addEvaluation.size() > 0) {
                item_achievement_review_zpTv.setVisibility(View.VISIBLE);
                item_achievement_review_zpconTv.setVisibility(View.VISIBLE);
                item_achievement_review_zpconTv.setText(addEvaluation.get(0).getAddEvaluateContent());
            } else {
                item_achievement_review_zpTv.setVisibility(View.GONE);
                item_achievement_review_zpconTv.setVisibility(View.GONE   );
            }
            // Shows the first 10 characters of the date, e.g. "yyyy-MM-dd HH:mm:ss" gives
            // "yyyy-MM-dd"; if substring throws, such as for a shorter value, the full value is
            // shown instead.
            try {
                tv_evaluate_time.setText(engineerScore.getEvaluateDate().substring(0, 10));
            } catch (Exception e) {
                tv_evaluate_time.setText(engineerScore.getEvaluateDate());
            }
            // The type text is shown only when it is exactly two characters; otherwise the layout
            // text is kept.
            if (!TextUtils.isEmpty(engineerScore.getEvaluateType()) && engineerScore.getEvaluateType().length() == 2) {
                tv_evaluate_type.setText(engineerScore.getEvaluateType());
            }
            // A null or empty look count is shown as zero views.
            if (!TextUtils.isEmpty(engineerScore.getLookNum())) {
                mEvaLookCountTxt.setText("浏览" + engineerScore.getLookNum() + "次");
            } else {
                mEvaLookCountTxt.setText("浏览0次");
            }
            if (!TextUtils.isEmpty(engineerScore.getComment())) {
                tv_evaluate_content.setText(engineerScore.getComment());
            }else {
                tv_evaluate_content.setText("此用户没有填写评价。");
            }
            // 三种小旗子
            String evaluateType3 = engineerScore.getEvaluateType();
            // The flag is picked by the first keyword found, checked in the order 好评, 中评, 差评; a
            // type containing none of them keeps the layout image, and this check does not need
            // the two-character rule above.
            if (!TextUtils.isEmpty(evaluateType3)) {
                if (evaluateType3.contains("好评")) {
                    mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_r);
                } else if (evaluateType3.contains("中评")) {
                    mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_y);
                } else if (evaluateType3.contains("差评")) {
                    mEvaFlowerIv.setImageResource(R.mipmap.eva_flower_b);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
        }
    }
}
