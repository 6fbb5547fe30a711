/*
 * Shows the state of an engineer's leave request, taken entirely from intent extras. initView
 * fills the note, apply time, approval time and status text, then uses the numeric status code to
 * choose the icon and whether the note and approval time are shown. initDatas is empty because
 * nothing is fetched.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class LeaveDetailsActivity extends AbsBaseActivity {
    private TextView tv_leave_pass_result;
    private TextView tv_leave_apply_time;
    private ImageView iv_leave_status;
    private TextView tv_leave_examine_time;
    private LinearLayout ll_leave_examine_time;
    private TextView tv_leave_apply_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_leave_details;
    }

    /**
     * Empty because every value comes from the intent in initView.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("申请离场");
        setTabBackVisible(true);
        tv_leave_pass_result = byView(R.id.tv_leave_pass_result);//说明
        tv_leave_apply_time = byView(R.id.tv_leave_apply_time);//申请时间
        tv_leave_apply_status = byView(R.id.tv_leave_apply_status);//申请状态
        iv_leave_status = byView(R.id.iv_leave_status);//申请状态标示图
        tv_leave_examine_time = byView(R.id.tv_leave_examine_time);//审批时间
        ll_leave_examine_time = byView(R.id.ll_leave_examine_time);//审批时间布局
        // The extras are read without a null check, so this screen must be started with them.
        Bundle extras = getIntent().getExtras();

        String applyLeaveTime = extras.getString("applyLeaveTime");//申请时间
        String approveLeaveTime = extras.getString("approveLeaveTime");//审批时间
        String applyLeaveStatus = extras.getString("applyLeaveStatus");//状态
        String applyLeaveStatusStr = extras.getString("applyLeaveStatusStr");//状态
        String applyLeaveTip = extras.getString("applyLeaveTip");

        // Each text is set only when its extra is non-empty; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(applyLeaveTip)){
            tv_leave_pass_result.setText(applyLeaveTip);
        }
        if (!TextUtils.isEmpty(applyLeaveTime)){
            tv_leave_apply_time.setText(applyLeaveTime);
        }
        if (!TextUtils.isEmpty(approveLeaveTime)){
            tv_leave_examine_time.setText(approveLeaveTime);
        }
        if (!TextUtils.isEmpty(applyLeaveStatusStr)){
            tv_leave_apply_status.setText(applyLeaveStatusStr);
        }
        // The displayed status text comes from applyLeaveStatusStr, while this code alone drives
        // icon and visibility: "1" hides the note and approval time, "2" shows them, and "3" or
        // any other value leaves the layout as it is.
        if (!TextUtils.isEmpty(applyLeaveStatus)){
            if (applyLeaveStatus.equals("1")){//审核中
                tv_leave_pass_result.setVisibility(View.GONE);
                ll_leave_examine_time.setVisibility(View.GONE);
                iv_leave_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_leave_examine));
            }else if (applyLeaveStatus.equals("2")){//已批准
                tv_leave_pass_result.setVisibility(View.VISIBLE);
                ll_leave_examine_time.setVisibility(View.VISIBLE);
                iv_leave_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_leave_pass));
            }else if (applyLeaveStatus.equals("3")){//已拒绝
            }
        }
    }
}
