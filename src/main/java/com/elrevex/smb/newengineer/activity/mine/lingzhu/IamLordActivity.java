/*
 * Entry screen for applying as a lord. Two text views open the personal and company apply screens,
 * and the view with id preview opens IJoinActivity. Each time the screen resumes,
 * Global.mLordCertList is cleared.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.view.View;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class IamLordActivity extends AbsBaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("我是企业");
        setTabBackVisible(true);
        setTabPreviewTxt("我加入的", true);
        TextView tv_islord_person = (TextView) byView(R.id.tv_islord_person);
        TextView tv_islord_company = (TextView) byView(R.id.tv_islord_company);
        // The activity itself is the click listener; onClick routes by view id after calling
        // super.onClick.
        tv_islord_person.setOnClickListener(this);
        tv_islord_company.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_islord;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the shared list is empty whenever this screen
        // is shown again after an apply screen.
        Global.mLordCertList.clear();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview:
                goTo(this, IJoinActivity.class);
                break;
            case R.id.tv_islord_person:
                //个人认证
                goTo(this, PersonLordApplyActivity.class);
                break;
            case R.id.tv_islord_company:
                //企业认证
                goTo(this, TeamLordApplyActivity.class);
                break;
        }
    }
}
