/*
 * Shows the verification-passed screen. The back arrow closes it, while the tv_audit_back button
 * opens AuthenInforActivity carrying the idNumber and fullName extras that screen reads to fill
 * its two labels. onCreate registers the activity through ActivityCollector.addShortActivity, then
 * wires the views.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ActivityCollector;

public class AuditPassActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_audit_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_pass);
        ActivityCollector.addShortActivity(this);
        initView();
    }
    


    private void initView() {

        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        TextView title = (TextView) findViewById(R.id.allTitleName);
       tv_audit_back = (TextView) findViewById(R.id.tv_audit_back);
        tv_audit_back.setOnClickListener(this);

        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        title.setText("实人认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.tv_audit_back:
                // This screen is not finished, so it remains on the stack beneath
                // AuthenInforActivity.
                Intent intent1=new Intent(AuditPassActivity.this,AuthenInforActivity.class);
                intent1.putExtra("idNumber","132326223232");
                intent1.putExtra("fullName","李连杰");
                startActivity(intent1);
                break;
        }
    }
}
