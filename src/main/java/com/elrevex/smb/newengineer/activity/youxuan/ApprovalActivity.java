/*
 * Shows a read-only approval opinion screen: the opinion text and its time come from the launching
 * intent's extras, and the back arrow simply closes it.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.BaseActivity;

public class ApprovalActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        initView();
    }

    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.allTitleName);
        titleTv.setText("审批意见");

        TextView tximeTv = (TextView) findViewById(R.id.tv_approval_time);
        TextView reviewMemoTv = (TextView) findViewById(R.id.tv_approval_opinion);

        // This reads the extras bundle without a null check, so the launcher must always pass one;
        // a null or empty value leaves the layout's default text in place instead of blanking the
        // view.
        Bundle extras = getIntent().getExtras();
        String reviewMemo = extras.getString("reviewMemo");
        String reviewDateStr = extras.getString("reviewDateStr");
        if (!TextUtils.isEmpty(reviewMemo)) {
            reviewMemoTv.setText(reviewMemo);
        }
        if (!TextUtils.isEmpty(reviewDateStr)){
            tximeTv.setText(reviewDateStr);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow is the only view registered with this listener, so it is the only
            // case handled.
            case R.id.backTo:
                finish();
                break;
        }
    }
}
