/*
 * Shows an order's progress as a six-step timeline: communicate, locale, service, check, platform,
 * pay. initView binds the views of every step, and initDatas reads the intent extras: a serialized
 * ProgressEntry list, an int status and longitude/latitude strings. Each setStatus method
 * highlights one step: it colours its connector lines, swaps its circle icon, recolours its title
 * and time text, and fills the time from a fixed position in proList. initDatas runs these methods
 * cumulatively, so a higher status lights every step up to its stage.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.ProgressEntry;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressDetailsActivity extends AbsBaseActivity {



    private List<ProgressEntry> mListEntries;


    private TextView tv_communicate_title;
    private TextView tv_service_title;
    private TextView tv_check_title;
    private TextView tv_pay_title;

    private TextView tv_communicate_time;
    private TextView tv_service_time;
    private TextView tv_check_time;
    private TextView tv_pay_time;

    private ImageView iv_communicate_circle;
    private ImageView iv_service_circle;
    private ImageView iv_check_circle;
    private ImageView iv_pay_circle;

    /**
     * Each step has a _1 and a _2 connector segment. A step's method colours its own _1 segment
     * and the previous step's _2 segment, so the line between two steps turns on only when the
     * later step is reached. Example: setStatusLocale colours line_communicate_2 and
     * line_locale_1.
     */
    private View line_communicate_1;
    private View line_communicate_2;

    private View line_check_1;
    private View line_check_2;

    private View line_service_1;
    private View line_service_2;

    private View line_pay_1;
    private View line_pay_2;

    private ImageView iv_pay_finish;

    /**
     * Position i holds the entry whose create time is shown for the i-th step in the timeline
     * order, from 0 for communicate to 5 for pay.
     */
    private List<ProgressEntry> proList;
    /**
     * Only the values 0 to 7 select a case in initDatas; any other value highlights no step.
     */
    private int status;

    private TextView tv_platform_title;
    private TextView tv_platform_time;
    private ImageView iv_platform_circle;
    private View line_platform_1;
    private View line_platform_2;
    private TextView tv_locale_title;
    private TextView tv_locale_time;
    private ImageView iv_locale_circle;
    private View line_locale_1;
    private View line_locale_2;
    /**
     * Holds the coordinate text of the locale step, which is written only by setStatusLocale.
     */
    private TextView tv_longitude_latitude;
    private String longitude;
    private String latitude;

    /**
     * Only looks up views. Every step keeps its layout appearance until initDatas calls its
     * setStatus method.
     */
    @Override
    protected void initView() {
        super.initView();

        tv_longitude_latitude=byView(R.id.tv_longitude_latitude);

        line_communicate_1 = byView(R.id.line_communicate_1);
        line_communicate_2 = byView(R.id.line_communicate_2);
        iv_communicate_circle = byView(R.id.iv_communicate_circle);
        tv_communicate_title = byView(R.id.tv_communicate_title);
        tv_communicate_time = byView(R.id.tv_communicate_time);

        line_locale_1 = byView(R.id.line_locale_1);
        line_locale_2 = byView(R.id.line_locale_2);
        iv_locale_circle = byView(R.id.iv_locale_circle);
        tv_locale_title = byView(R.id.tv_locale_title);
        tv_locale_time = byView(R.id.tv_locale_time);

        line_service_1 = byView(R.id.line_service_1);
        line_service_2 = byView(R.id.line_service_2);
        iv_service_circle = byView(R.id.iv_service_circle);
        tv_service_title = byView(R.id.tv_service_title);
        tv_service_time = byView(R.id.tv_service_time);

        line_check_1 = byView(R.id.line_check_1);
        line_check_2 = byView(R.id.line_check_2);
        iv_check_circle = byView(R.id.iv_check_circle);
        tv_check_title = byView(R.id.tv_check_title);
        tv_check_time = byView(R.id.tv_check_time);

        line_platform_1 = byView(R.id.line_platform_1);
        line_platform_2 = byView(R.id.line_platform_2);
        iv_platform_circle = byView(R.id.iv_platform_circle);
        tv_platform_title = byView(R.id.tv_platform_title);
        tv_platform_time = byView(R.id.tv_platform_time);

        line_pay_1 = byView(R.id.line_pay_1);
        line_pay_2 = byView(R.id.line_pay_2);
        iv_pay_circle = byView(R.id.iv_pay_circle);
        tv_pay_title = byView(R.id.tv_pay_title);
        tv_pay_time = byView(R.id.tv_pay_time);
        iv_pay_finish = byView(R.id.iv_pay_finish);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_progress_details;
    }

    @Override
    protected void initDatas() {
        setTabBackVisible(true);
        mListEntries = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        // The extra is cast without a check, so the caller must put a List of ProgressEntry under
        // "proList".
        proList = (List<ProgressEntry>) extras.getSerializable("proList");
        status = extras.getInt("status");
        longitude = extras.getString("longitude");
        latitude = extras.getString("latitude");

        // Without a list no step is highlighted, even for a high status, because every setStatus
        // method reads proList.
        if (proList==null){
            return;
        }
        // The cases are cumulative. Example: status 4 runs communicate, locale, service and check,
        // so four circles turn on and line_check_2 stays plain. Status 5 lights the same four
        // steps as 4. Status 0 lights nothing, and only status 7 reaches pay.
        switch (status){
            case 0:
                //待沟通
                break;
            case 1:
                setStatusCommunicate();
                break;
            case 2://已沟通
                setStatusCommunicate();
                setStatusLocale();
                break;
            case 3://待服务
                setStatusCommunicate();
                setStatusLocale();
                setStatusService();
                break;
            case 4://待核验
                setStatusCommunicate();
                setStatusLocale();
                setStatusService();
                setStatusCheck();
                break;
            case 5://待验收
                setStatusCommunicate();
                setStatusLocale();
                setStatusService();
                setStatusCheck();
                break;
            case 6://待付款
                setStatusCommunicate();
                setStatusLocale();
                setStatusService();
                setStatusCheck();
                setStatusPlatform();
                break;
            case 7://订单完成
                setStatusCommunicate();
                setStatusLocale();
                setStatusService();
                setStatusCheck();
                setStatusPlatform();
                setStatusPay();
                break;
        }

    }

    /**
     * As the first step it has no earlier segment, so only line_communicate_1 is coloured. Its
     * time comes from index 0 once the list has at least one entry.
     */
    public void setStatusCommunicate(){
        line_communicate_1.setBackgroundResource(R.color.m);
        iv_communicate_circle.setImageResource(R.drawable.main_color_point);
        tv_communicate_title.setTextColor(ContextCompat.getColor(this,R.color.a));
        tv_communicate_time.setTextColor(ContextCompat.getColor(this,R.color.a));
        if (proList.size()>0){
            tv_communicate_time.setText(DateUtils.formateDateToMin( proList.get(0).getCreateTime()));
        }
    }

    /**
     * Besides the locale step itself, this method fills the coordinate text and colours
     * line_communicate_2, joining the step to communicate.
     */
    public void setStatusLocale(){
        line_communicate_2.setBackgroundResource(R.color.m);
        line_locale_1.setBackgroundResource(R.color.m);
        tv_longitude_latitude.setTextColor(ContextCompat.getColor(this,R.color.a));
        if (TextUtils.isEmpty(longitude)){

        }
        // The text is written when at least one coordinate is non-empty, and a null one prints as
        // nothing. Example: longitude "121.5" with latitude null gives "经度121.5  纬度". When both
        // are empty, the text keeps its layout value.
        if (!TextUtils.isEmpty(longitude)|| !TextUtils.isEmpty(latitude)){
            tv_longitude_latitude.setText("经度"+(longitude==null?"":longitude)+"  纬度"+(latitude==null?"":latitude));
        }
        iv_locale_circle.setImageResource(R.drawable.main_color_point);
        tv_locale_title.setTextColor(ContextCompat.getColor(this,R.color.a));
        tv_locale_time.setTextColor(ContextCompat.getColor(this,R.color.a));
        // The locale time needs at least two entries, since it reads index 1.
        if (proList.size()>1){
            tv_locale_time.setText(DateUtils.formateDateToMin(proList.get(1).getCreateTime()));
        }
    }

    /**
     * Joins service to locale through line_locale_2, and takes its time from index 2 when the list
     * has more than two entries.
     */
    public void setStatusService(){
        line_locale_2.setBackgroundResource(R.color.m);
        line_service_1.setBackgroundResource(R.color.m);
        iv_service_circle.setImageResource(R.drawable.main_color_point);
        tv_service_title.setTextColor(ContextCompat.getColor(this,R.color.a));
        tv_service_time.setTextColor(ContextCompat.getColor(this,R.color.a));
        if (proList.size()>2){
            tv_service_time.setText(DateUtils.formateDateToMin(proList.get(2).getCreateTime()));
        }
    }

    /**
     * Joins check to service through line_service_2, and takes its time from index 3 when the list
     * has more than three entries.
     */
    public void setStatusCheck(){
        line_service_2.setBackgroundResource(R.color.m);
        line_check_1.setBackgroundResource(R.color.m);
        iv_check_circle.setImageResource(R.drawable.main_color_point);
        tv_check_title.setTextColor(ContextCompat.getColor(this,R.color.a));
        tv_check_time.setTextColor(ContextCompat.getColor(this,R.color.a));
        if (proList.size()>3){
            tv_check_time.setText(DateUtils.formateDateToMin(proList.get(3).getCreateTime()));
        }
    }

    /**
     * Reached only for status 6 and 7. It joins platform to check through line_check_2 and reads
     * index 4.
     */
    public void setStatusPlatform(){
        line_check_2.setBackgroundResource(R.color.m);
        line_platform_1.setBackgroundResource(R.color.m);
        iv_platform_circle.setImageResource(R.drawable.main_color_point);
        tv_platform_title.setTextColor(ContextCompat.getColor(this,R.color.a));
        tv_platform_time.setTextColor(ContextCompat.getColor(this,R.color.a));
        if (proList.size()>4){
            tv_platform_time.setText(DateUtils.formateDateToMin( proList.get(4).getCreateTime()));
        }
    }

    /**
     * Reached only for status 7. It joins pay to platform through line_platform_2, reads index 5,
     * and is the sole place where line_pay_2 could be touched, though it is not coloured here
     * either.
     */
    public void setStatusPay(){
        line_platform_2.setBackgroundResource(R.color.m);
        line_pay_1.setBackgroundResource(R.color.m);
        iv_pay_circle.setImageResource(R.drawable.main_color_point);
        tv_pay_title.setTextColor(ContextCompat.getColor(this,R.color.a));
        tv_pay_time.setTextColor(ContextCompat.getColor(this,R.color.a));
        if (proList.size()>5){
            tv_pay_time.setText(DateUtils.formateDateToMin(proList.get(5).getCreateTime()));
        }
        // The finish icon is made visible only here, so it appears only when status is 7.
        iv_pay_finish.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks are passed to the base class first; this switch adds no ids of its own.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }
}
