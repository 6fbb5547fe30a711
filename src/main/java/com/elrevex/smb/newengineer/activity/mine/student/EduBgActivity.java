/*
 * Shows an education background entry built from intent extras read in initDatas, with the right
 * tab text hidden and disabled. Tapping the layout forwards the same values, under the same keys,
 * to EducationBgActivity and closes this screen. The back button also closes it.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class EduBgActivity extends AbsBaseActivity {
    private String schoolname,degree,major,graduationTime,entranceTime,certificateName,headName,qiniuKey,reason,imageUrl;
    private int status;
    @Override
    protected void initView() {
        super.initView();
    }

    protected int setLayout() {
        return R.layout.activity_edubg;
    }

    protected void initDatas() {
        setTabBackVisible(true);
        setTabTitleText("教育背景");
        Bundle bundle = getIntent().getExtras();
         // The school name arrives under "name" and is forwarded under the same key.
         schoolname = bundle.getString("name");
         degree = bundle.getString("degree");
         entranceTime = bundle.getString("entranceTime");
         graduationTime = bundle.getString("graduationTime");
         major = bundle.getString("major");
         certificateName = bundle.getString("certificateName");

         // getInt gives 0 when "status" is absent, and that 0 is then forwarded.
         status = bundle.getInt("status");
         headName = bundle.getString("headName");
         reason= bundle.getString("reason");
         qiniuKey =  bundle.getString("qiniuKey");
         // The image URL is read from "imgUrl", not from a key named after the field.
         imageUrl =  bundle.getString("imgUrl");

        bundle.getString("from");
        RelativeLayout relativeLayout = (RelativeLayout)byView(R.id.relativeLayout);
        mTabRightText.setVisibility(View.GONE);
        mTabRightText.setEnabled(false);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EduBgActivity.this, EducationBgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",schoolname);
                bundle.putString("degree",degree);
                bundle.putString("entranceTime",entranceTime);
                bundle.putString("graduationTime",graduationTime);
                bundle.putString("major",major);
                bundle.putString("certificateName",certificateName);
                bundle.putString("imgUrl", imageUrl);

                bundle.putInt("status",status);
                bundle.putString("headName",headName);
                bundle.putString("reason",reason);
                bundle.putString("qiniuKey",qiniuKey);
                intent.putExtras(bundle);
                // The bundle goes both into the Intent extras and into startActivity's second
                // argument, which Android treats as activity options.
                EduBgActivity.this.startActivity(intent,bundle);
                // Finishing means returning from EducationBgActivity does not bring this screen
                // back.
                finish();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
