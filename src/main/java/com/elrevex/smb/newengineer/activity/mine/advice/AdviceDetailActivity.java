/*
 * Shows one suggestion thread and lets the user add a follow-up to it. The Intent's extras give
 * the thread entries, title, id, description and request date. The description and date become a
 * question entry at the head of the list, which AdviceDetailAdapter renders in a RecyclerView. The
 * title bar's "add" text opens AdviceActivity in follow-up mode with the same id and closes this
 * screen.
 */
package com.elrevex.smb.newengineer.activity.mine.advice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.YourAdviceBody2Bean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.Utils;

import java.util.List;

import kr.co.namee.permissiongen.PermissionSuccess;

public class AdviceDetailActivity extends AbsBaseActivity {

    private RecyclerView mRecyclerView;
    private String mAdviceId;

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) byView(R.id.activity_advice_detail_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initDatas() {
        setTabTitleText("建议详情");
        setTabBackVisible(true);
        TextView itemTxt = (TextView) findViewById(R.id.preview2);
        itemTxt.setSelected(true);
        itemTxt.setOnClickListener(this);
        itemTxt.setText("追加");
        itemTxt.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // The entry list arrives as a Serializable extra, so the cast cannot be checked at runtime
        // and the warning is suppressed.
        @SuppressWarnings("unchecked")
        List<YourAdviceBody2Bean.YourAdviceInfoBean> infoBeans = (List<YourAdviceBody2Bean.YourAdviceInfoBean>) intent.getExtras().getSerializable("adviceInfos");
        String adviceTitle = intent.getExtras().getString("adviceTitle");
        mAdviceId = intent.getExtras().getString("adviceId");
        String adviceInfo = intent.getExtras().getString("adviceInfo");//描述字段
        String requestDate = intent.getExtras().getString("requestDate");
        // A synthetic entry of type "Q" carries the original description and date, so the first
        // row is the question itself.
        YourAdviceBody2Bean.YourAdviceInfoBean infoBean = new YourAdviceBody2Bean.YourAdviceInfoBean();
        infoBean.setAdviceInfo(adviceInfo);
        infoBean.setRequestType("Q");
        infoBean.setRequestDate(requestDate);
        // When the extra holds no list, no adapter is set and the list stays blank.
        if (infoBeans != null) {
            infoBeans.add(0, infoBean);
            AdviceDetailAdapter mAdviceDetailAdapter = new AdviceDetailAdapter(this, infoBeans, adviceTitle);
            mRecyclerView.setAdapter(mAdviceDetailAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview2:
                //追加建议
                Bundle bundle = new Bundle();
                bundle.putString("adviceId", mAdviceId);
                goTo(this, AdviceActivity.class, bundle);
                finish();
                break;
        }
    }

    /**
     * Called by PermissionGen when request code 100 is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_advice_detail;
    }
}
