/*
 * Lets the user pick one team leader from the engineers marked as checked in an incoming list,
 * then posts that choice to the server. initView reads the list, ticket id and status from the
 * intent extras and builds one radio button per checked engineer. It also joins all their employee
 * ids into a comma list and keeps a login-name-to-employee-id map. The group's change listener
 * uses that map to update the chosen leader id. commit sends the id list, leader id and ticket id
 * as JSON, and on success closes every activity registered through addShortActivity.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.EngineerBean;
import com.elrevex.smb.newengineer.Bean.order.EngineerList;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.hyphenate.util.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGcsLeaderActivity extends AbsBaseActivity {
    private TextView commitTv;
    private RadioGroup radioGroup;
    /**
     * Collects each checked engineer's employee id followed by a comma; initView trims it into
     * employeeIds once the loop ends.
     */
    private StringBuffer stringBuffer=new StringBuffer();

    private String employeeIds;
    /**
     * Employee id of the chosen leader; it stays null when no engineer is preset as leader and the
     * user selects nothing.
     */
    private String isEmployeeId;
    private String ticketId;//工单id号

    private RadioButton radioButton;

    /**
     * Maps login name to employee id so the listener can turn a button label back into an id; if
     * two engineers share a login name, the later one wins.
     */
    private Map<String,String> employeeList;//临时存放
    private String mTicketStatus;


    @Override
    protected void initView() {
        super.initView();
        // Registered so that finishShortAll, after a successful submit, closes this screen along
        // with the others in that group.
        ActivityCollector.addShortActivity(this);
        radioGroup = (RadioGroup) byView(R.id.activity_set_gcsleader_radiogroup);
        commitTv = (TextView) byView(R.id.activity_set_gcsleader_commitTv);
        commitTv.setOnClickListener(this);
        setTabTitleText("设置领队");
        setTabBackVisible(true);
        mTabRightText.setText("提交");
        mTabRightText.setTextColor(getResources().getColor(R.color.achievement_color));
        mTabRightText.setOnClickListener(this);
        Bundle bundle=getIntent().getExtras();
        EngineerList comeList= (EngineerList) bundle.getSerializable("assignBean");
        ticketId = bundle.getString(Global.TICKET_ID);
        mTicketStatus=bundle.getString("status");
        employeeList=new HashMap<>();
        radioGroup.removeAllViews();
        Log.d("==SetGcsLeaderActivity","radioGroup.getChildCount():"+radioGroup.getChildCount());
        if(comeList!=null){
            for (int i=0;i<comeList.getBody().size();i++){
                EngineerBean engineerBean=comeList.getBody().get(i);
                if(engineerBean.isChecked()){
                    radioButton=new RadioButton(this);
                    RadioGroup.LayoutParams layoutparams = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(this, 35));

                    radioButton.setLayoutParams(layoutparams);
                    radioButton.setText(engineerBean.getAccountId()+":"+engineerBean.getLoginName());
                    radioGroup.addView(radioButton);

                    stringBuffer.append(engineerBean.getEmployeeId()+",");
                    employeeList.put(engineerBean.getLoginName(),engineerBean.getEmployeeId());

                    Drawable drawable = getResources().getDrawable(R.drawable.seleter_caption);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    radioButton.setCompoundDrawables(null, null, drawable, null);
                    // Only the exact string "true" marks a preset leader. isEmployeeId is set here
                    // by hand because the change listener is attached only after the loop. If
                    // several engineers are flagged, each setChecked unchecks the previous button,
                    // so the last one wins in both the view and the field.
                    if(engineerBean.getSetTeamLeader()!=null&&engineerBean.getSetTeamLeader().equals("true")){
                        radioButton.setChecked(true);
                        isEmployeeId=engineerBean.getEmployeeId();
                    }


                }
            }
            // Example: employee ids 5 and 9 build "5,9," and this keeps "5,9"; with no checked
            // engineer the result is the empty string.
            if(!stringBuffer.toString().equals("")){
                employeeIds=stringBuffer.toString().substring(0,stringBuffer.length()-1);//删除最后一个逗号
            }else{
                employeeIds="";
            }

        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The code never assigns the buttons an id, so checkedId is the one the group
                // gives them when they are added. Example: the label "12:zhang" yields the login
                // name "zhang", which is then looked up in employeeList.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                String label=rb.getText().toString();
                String loginName=label.substring(label.indexOf(":")+1,label.length());
                isEmployeeId=employeeList.get(loginName);

            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int reId=v.getId();
        // Only a click on the view with id menu_flowTv submits; any other id reaches just the base
        // class handler.
        if(reId==R.id.menu_flowTv){//提交
            commit();
        }

    }

    /***
     * 提交任务
     */
    private void commit() {
        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN,null);
        Map<String, String> params = new ArrayMap<>();
        params.put("employeeIds",employeeIds);
        params.put(Global.EMPLOYEEID,isEmployeeId);
        params.put(Global.TICKET_ID, ticketId);
        JSONObject jsonObject = new JSONObject(params);
        // The body is the JSON of the three params, and the stored access token goes in a header
        // named by Global.ACCESS_TOKEN.
        OkHttpUtils.postString().url("https://api.example/server/enterprise/allotLeaderEmployee").content(jsonObject.toString()).addHeader(Global.ACCESS_TOKEN, access_token)
                .mediaType(MediaType.parse("application/json")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString(Global.RESULT);
                    String code=jsonObject.optString(Global.CODE);
                    // A reply that is neither a success nor code "-3" is ignored without any
                    // feedback.
                    if (result.equals(Global.SUCCESS)) {
                            ActivityCollector.finishShortAll();
                    }else if(code.equals("-3")){
                        ToastUtils.setCenter(SetGcsLeaderActivity.this,"请选择一个工程师领队");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_set_gcsleader;
    }
    /**
     * The body is empty and super is not called, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
