/*
 * Shows the real-person verification failure screen with three actions: the back arrow closes it,
 * the manual-review button opens UploadActivity, and the retry button calls toAliRenzheng.
 * onCreate registers the activity through ActivityCollector.addShortActivity before initView finds
 * the views and attaches this activity as their click listener.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ActivityCollector;

public class AuditFailsActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView tv_audit_again;
    private TextView tv_audit_artificial;
    private int count=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_fails);
        ActivityCollector.addShortActivity(this);
        initView();
    }


    private void initView() {

        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        TextView title = (TextView) findViewById(R.id.allTitleName);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        title.setText("实人认证");
        tv_audit_artificial = (TextView) findViewById(R.id.tv_audit_artificial);
        tv_audit_again = (TextView) findViewById(R.id.tv_audit_again);
        tv_audit_artificial.setOnClickListener(this);
        tv_audit_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backTo:
                finish();
                break;
            case R.id.tv_audit_again:
                toAliRenzheng();
                break;
            // finish is not called, so this screen stays under UploadActivity and back returns
            // here.
            case R.id.tv_audit_artificial:
                startActivity(new Intent(this, UploadActivity.class));
                break;
                
        }
    }

    public void toAliRenzheng(){
        String faceID = "12314565";
        Log.e("TAG", "//..." + "去认证:getCode" + faceID);
    };
}
