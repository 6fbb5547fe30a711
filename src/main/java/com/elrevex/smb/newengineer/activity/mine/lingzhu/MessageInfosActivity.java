/*
 * Displays the result of a team invitation. It picks one of two text pairs from the "from" extra
 * of the launching Intent: "left" gives the accepted texts and "right" gives the rejected texts.
 * Any other value leaves the layout's own text.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

//消息详情
public class MessageInfosActivity extends AbsBaseActivity {
    private TextView tv4;
    private TextView tv;


    protected void initView() {
        super.initView();
        setTabTitleText("消息详情");
        setTabBackVisible(true);
        tv4 = (TextView) byView(R.id.tv4);
        tv = (TextView) byView(R.id.tv);
        // Precondition: the launching Intent must carry a "from" string extra, because a missing
        // bundle or key makes from.equals throw in initView.
        Bundle bundle = getIntent().getExtras();
        String from = bundle.getString("from");
        if (from.equals("left")) {
            tv4.setText("陈明已接受您的企业团队邀请，现在已成为您的团队成员。您接单后可以分派已认证的团队成员进行服务实施。");
            tv.setText("陈明接受了您的企业团队邀请");
        } else if (from.equals("right")) {
            tv4.setText("很遗憾，陈明已拒绝您的企业团队邀请，你可以先联系对方与对方达成一致再发起申请。");
            tv.setText("陈明拒绝了您的企业团队邀请");
        }

    }

    @Override
    protected void initDatas() {


    }

    @Override
    protected int setLayout() {
        return R.layout.activity_message_infos;
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here beyond what the base class does.
        super.onClick(v);
        int id = v.getId();
    }
}
