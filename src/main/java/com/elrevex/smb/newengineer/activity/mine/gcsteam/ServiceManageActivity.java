/*
 * Shows and edits a company profile: the avatar, the establishment month, the staff count, the
 * business introduction, the email and a combined certificate audit status. Every onResume and
 * every swipe-to-refresh calls initNetDatas. That method loads the profile for the stored
 * department id, fills the text views and keeps the three audit status codes in fields. A tap on a
 * row in onClick opens the screen that edits that item and passes it the values now shown. Picking
 * a month in the time picker instead posts the profile straight back through commitData. The
 * avatar bytes cached from the loaded image are what the preview and avatar-selection screens
 * receive.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.Bean.ServiceMannageBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.BindEmailActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.view.TimePickerView;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:信息完善
 */

public class ServiceManageActivity extends AbsBaseActivity {


    private TextView timeTv;
    private TextView gcsNumTv;
    private TextView gcsExpTv;
    /**
     * Holds the last profile parsed from a successful reply and is replaced on each successful
     * load.
     */
    private ServiceMannageBean.BodyBean datas;
    /**
     * JPEG bytes of the loaded avatar. They stay null until the image finishes loading, and until
     * then the preview gets no image extra.
     */
    private byte[] mImageByte;
    /**
     * The three audit codes are assigned together, and only when all three came back non-null, so
     * they are either all null or all set. The approve row's click handler relies on that.
     */
    private String businessCard;
    private String taxCard;
    private String taxpayerCard;
    private ImageView arrayImg; //右滑箭头图标显示隐藏
    private TextView companyName; //企业名称
    private RelativeLayout approveRl;
    private TextView approveTv;
    private RelativeLayout timeRl;
    private RelativeLayout patentRl; //专利
    private TextView patentTv;
    private RelativeLayout gcsNumRl;
    private RelativeLayout gcsIntelRl;
    private RelativeLayout gcsExpRl;
    private RelativeLayout emailRl;
    private TextView emailTv;
    private Button commitBtn;
    private CircleImageView mImageHeader;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("信息完善");
        setTabBackVisible(true);
        // The right-hand title text opens the preview. The bytes are added only once an avatar has
        // loaded, so the preview may receive no "imagebyte" key.
        mTabRightText.setVisibility(View.VISIBLE);
        mTabRightText.setText("预览");
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (mImageByte != null) {
                    bundle.putByteArray("imagebyte", mImageByte);
                }
                goTo(ServiceManageActivity.this, GTpreviewActivity.class, bundle);
            }
        });
        mImageHeader = byView(R.id.headImage);
        mImageHeader.setOnClickListener(this);

        companyName = byView(R.id.activity_servicemanage_company_nameTv);
        approveRl = byView(R.id.activity_servicemanage_company_isApproveRl);
        approveTv = byView(R.id.activity_servicemanage_company_isApproveTv);
        timeRl = byView(R.id.activity_servicemanage_company_beginTimeRl);
        timeTv = byView(R.id.activity_servicemanage_company_beginTimeTv);

        patentRl = byView(R.id.activity_servicemanage_company_patentRl);
        patentTv = byView(R.id.activity_servicemanage_company_patentTv);
        gcsNumTv = byView(R.id.activity_servicemanage_company_gcsnumTv);  //工程师团队人数
        gcsNumRl = byView(R.id.activity_servicemanage_company_gcsnumRl);
        gcsIntelRl = byView(R.id.activity_servicemanage_company_gcsIntelligenceRl);
        gcsExpRl = byView(R.id.activity_servicemanage_company_gcsExperienceRl);
        emailRl = byView(R.id.activity_servicemanage_company_companyEmailRl);
        emailTv = byView(R.id.activity_servicemanage_company_companyEmailTv);
        commitBtn = byView(R.id.activity_servicemanage_commit_btn);
        gcsExpTv = byView(R.id.activity_servicemanage_company_gcsExperienceTv);
        arrayImg = byView(R.id.arr2);  //箭头图标
        refreshLayout = byView(R.id.activity_servicemanage_company_SwipePersonInformation);

        approveRl.setOnClickListener(this);
        timeRl.setOnClickListener(this);
        patentRl.setOnClickListener(this);
        gcsIntelRl.setOnClickListener(this);
        gcsExpRl.setOnClickListener(this);
        emailRl.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        // The year-and-month picker starts at the current moment, does not wrap past the ends of
        // its range and can be dismissed without a choice.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            // Choosing a month saves at once, with no separate confirm step. The shown date
            // changes only after the server reports success.
            @Override
            public void onTimeSelect(Date date, String timeStr) {
                //提交数据到服务器
                commitData(timeStr);

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the same load. The callbacks stop the spinner and toast
                // the outcome only when a refresh was in progress.
                initNetDatas();
            }
        });
        gcsNumRl.setOnClickListener(this);
    }



    //转换为年-月格式
    public static String getTimex(String timeStamp) {

        // The "yyyy-MM" pattern reads just the leading year and month, so a value that goes on
        // with a day and a time still parses and comes back as year-month only. A plain year-month
        // string passes through unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sdf.format(date);
    }

    private TimePickerView pvTime;

    @Override
    protected void initDatas() {
        // The company name comes from local preferences, not from the profile request, so a load
        // never changes it.
        String enterpriseName = ShareUtils.getString(this, Global.ENTERPRISENAME, null);
        companyName.setText(enterpriseName);
        // Either callback of initNetDatas dismisses the loading toast shown here.
        ToastUtils.showLoadingToast(this);

    }

    @Override
    protected void onResume() {
        // Loading in onResume refetches the profile whenever the user returns from any of the edit
        // screens, which is how their saved changes appear here.
        super.onResume();
        //请求服务器数据
        initNetDatas();
    }

    /**
     * Reads the department id and the access token from preferences on every call, so values
     * stored elsewhere take effect on the next load.
     */
    private void initNetDatas() {
        //部门id
        String department = ShareUtils.getString(this, Global.DEPARTMENTID, null);
        OkHttpUtils
                .get()
                .url("https://server.example/server/enterprise/enterpriseInfo")
                .addParams(Global.DEPARTMENTID, department)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, ShareUtils.getString(ServiceManageActivity.this, Global.ACCESS_TOKEN, null))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                            ToastUtils.setCenter(ServiceManageActivity.this,"刷新失败");
                        }
                        ToastUtils.dismissLoadingToast();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.setRefreshing(false);
                            ToastUtils.setCenter(ServiceManageActivity.this,"刷新成功");
                        }
                        // The loading toast is dismissed before parsing, so it also goes away when
                        // the reply cannot be parsed.
                        ToastUtils.dismissLoadingToast();

                        try {
                            JSONObject o = new JSONObject(response);
                            String result = o.optString(Global.RESULT);
                            String body = o.optString(Global.BODY);
                            // Only a result equal to Global.SUCCESS updates the views. Any other
                            // result leaves the earlier contents in place and shows no message.
                            if (Global.SUCCESS.equals(result)) {
                                Gson gson = new Gson();
                                datas = gson.fromJson(body, ServiceMannageBean.BodyBean.class);
                                // Each field is filled on its own and only when non-null, so a
                                // null from the server keeps whatever the view already showed.
                                if (datas.getHeadPortraitUrl() != null) {
                                    // A screen closed before this answer starts no image load.
                                    if (!isDestroyed()) Glide.with(ServiceManageActivity.this)
                                            .load(new Picture(datas.getHeadPortraitUrl()))
                                            .asBitmap()
                                            .placeholder(R.drawable.ease_default_avatar)
                                            .error(R.drawable.ease_default_avatar)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    //压缩
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    // The bitmap is shown at full quality but cached as
                                                    // a JPEG at quality 40. This keeps the byte array
                                                    // small for the Bundle passed to the preview and
                                                    // avatar screens.
                                                    resource.compress(Bitmap.CompressFormat.JPEG,40,baos);
                                                    mImageByte = baos.toByteArray();
                                                    mImageHeader.setImageBitmap(resource);
                                                }
                                            });

                                    // The preference flag is set to "1" as soon as the reply
                                    // carries an avatar URL, whether or not the image itself
                                    // loads.
                                    ShareUtils.setString(ServiceManageActivity.this, Global.HEADPORTRAITURL, "1");
                                }

                                if (datas.getEstablishmentDate() != null) {
                                    // The establishment date is shown cut down to year and month.
                                    timeTv.setText(getTimex(datas.getEstablishmentDate()));
                                }
                                if (datas.getStaffNum() != null) {
                                    gcsNumTv.setText(datas.getStaffNum());
                                }

                                if (datas.getCompanyIntroduction() != null) {
                                    gcsExpTv.setText(datas.getCompanyIntroduction());
                                }
                                if (datas.getEnterpriseEmail() != null) {
                                    emailTv.setText(datas.getEnterpriseEmail());
                                }

                                if (datas.getBusinessLicenceAuditStatus() != null && datas.getTaxpayerAuditStatus() != null
                                        && datas.getTaxRegistrationAuditStatus() != null) {
                                    // The label comes from checks applied in sequence, each able
                                    // to overwrite the one before. All "1" gives "已审核" and stores
                                    // "1" in all three audit preferences. Any "0" gives "必填". Then
                                    // any "3" wins outright, and otherwise any "2" gives "审核中".
                                    // For example, codes "1", "0", "2" first set "必填" and end on
                                    // "审核中", while codes "3", "0", "2" end on "审核失败". A
                                    // combination that matches no check leaves the label as it
                                    // was.
                                    businessCard = datas.getBusinessLicenceAuditStatus();
                                    taxCard = datas.getTaxRegistrationAuditStatus();
                                    taxpayerCard = datas.getTaxpayerAuditStatus();

                                    // “已审核” 和 “必填” 的各种组合
                                    if (businessCard.equals("1") && taxCard.equals("1") && taxpayerCard.equals("1")) {
                                        approveTv.setText("已审核");
                                        approveTv.setTextColor(getResources().getColor(R.color.certificate_color_green));
                                        ShareUtils.setString(ServiceManageActivity.this, Global.BUSINESSLICENCEAUDITSTATUS, "1");
                                        ShareUtils.setString(ServiceManageActivity.this, Global.TAXREGISTRATIONAUDITSTATUS, "1");
                                        ShareUtils.setString(ServiceManageActivity.this, Global.TAXPAYERAUDITSTATUS, "1");
                                        arrayImg.setVisibility(View.VISIBLE);
                                    }
                                    if (businessCard.equals("0") || taxCard.equals("0") || taxpayerCard.equals("0")) {
                                        approveTv.setText("必填");
                                        approveTv.setTextColor(Color.GRAY);
                                    }

                                    // "审核失败" “认证失败” 优先级高于"必填" ,认证审核失败提示为“认证审核失败”,也就是审核失败优先级最高

                                    if (businessCard.equals("3") || taxCard.equals("3") || taxpayerCard.equals("3")) {
                                        approveTv.setText("审核失败");
                                        approveTv.setTextColor(getResources().getColor(R.color.main_red)); //红色
                                    } else if (businessCard.equals("2") || taxCard.equals("2") || taxpayerCard.equals("2")) {
                                        //进行中的3键状态
                                        approveTv.setText("审核中");
                                        approveTv.setTextColor(getResources().getColor(R.color.certificate_color_blue)); //蓝色
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the business introduction returned under the CompanyGcsExpActivity request code
        // and result key, and it replaces the shown text.
        if (resultCode == Activity.RESULT_OK && requestCode == CompanyGcsExpActivity.FCODE) {
            String gcsExper = data.getStringExtra(CompanyGcsExpActivity.GCSEXP);
            gcsExpTv.setText(gcsExper);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.headImage:
                // 跳转到选择或拍照
                Bundle bundle = new Bundle();
                // The avatar bytes go in as a Serializable, and this is a null entry when no image
                // has loaded.
                bundle.putSerializable("image",mImageByte);
                goTo(this, HeadSelectorActivity.class, bundle);
                break;

            // Before any profile has loaded the three codes are null and the tap does nothing.
            // Once they are loaded, every status opens the certificate upload screen.
            case R.id.activity_servicemanage_company_isApproveRl:
                //跳转到企业认证
                if (businessCard == null && taxCard == null && taxpayerCard == null) {
                } else if (businessCard.equals("1") && taxCard.equals("1") && taxpayerCard.equals("1")) {
                    goTo(this, UploadCompanyKeyActivity.class);
                } else {
                    goTo(this, UploadCompanyKeyActivity.class);
                }
                break;

            // Opens the month picker. The save happens in the select listener set in initView.
            case R.id.activity_servicemanage_company_beginTimeRl:
                //选择成立时间
                pvTime.show();

                break;
            case R.id.activity_servicemanage_company_patentRl:
                goTo(this, CompanyIntelligenceActivity.class);
                break;

            case R.id.activity_servicemanage_company_gcsnumRl:
                // The team-size editor receives the date and introduction text now shown, so
                // whatever it saves can carry them unchanged.
                Bundle bundle2 = new Bundle();
                if (timeTv != null){
                    bundle2.putString("establishmentDate",timeTv.getText().toString());
                }else {
                    bundle2.putString("establishmentDate","");
                }
                if (gcsExpTv != null){
                    bundle2.putString("companyIntroduction",gcsExpTv.getText().toString());
                }else {
                    bundle2.putString("companyIntroduction","");
                }
                goTo(this,GcsTeamNumActivity.class,bundle2);
                break;
            case R.id.activity_servicemanage_company_gcsIntelligenceRl:
                goTo(this, GcsIntelinfoActivity.class);
                break;

            case R.id.activity_servicemanage_company_gcsExperienceRl:
                //公司业务经历
                Intent intent = new Intent(ServiceManageActivity.this, CompanyGcsExpActivity.class);
                Bundle bundle2x = new Bundle();
                // The experience editor gets the current introduction, date and staff count, the
                // same three fields that commitData sends.
                bundle2x.putString(CompanyGcsExpActivity.GCSEXP, gcsExpTv.getText().toString());
                bundle2x.putString("establishmentDate",timeTv.getText().toString());
                bundle2x.putString("staffNum",gcsNumTv.getText().toString());
                intent.putExtras(bundle2x);
                startActivity(intent, bundle2x);

                break;
            case R.id.activity_servicemanage_company_companyEmailRl:
                Intent intent1 = new Intent(this, BindEmailActivity.class);
                // Prefills the email binding screen with the address now displayed.
                if (emailTv.getText() != null) {
                    intent1.putExtra(Global.EMAIL, emailTv.getText().toString());
                }
                startActivity(intent1);
                break;

        }
    }

    //提交数据
    private void commitData(final String timeStr) {
        String departmentId = ShareUtils.getString(this, Global.DEPARTMENTID, null);  //部门唯一标识
        Map<String, String> datas = new HashMap<>();
        // The picked string is reduced to year-month and then given day 01 at midnight, so the
        // server receives the first day of the chosen month.
        String timexStamp = getTimex(timeStr) + "-01 00:00:00";
        datas.put("establishmentDate", timexStamp);  //获取到成立时间
        // The introduction and the staff count are sent as the views now show them, so the save
        // writes those fields back along with the new date.
        datas.put("companyIntroduction", gcsExpTv.getText().toString());  //获取公司业务经历的介绍文字
        datas.put("staffNum", gcsNumTv.getText().toString());  //工程师团队人数
        datas.put("departmentId", departmentId);

        JSONObject jsonObject = new JSONObject(datas);
        //请求服务器
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils
                .postString()
                .url("https://server.example/server/enterprise/saveEnterprise")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject o = new JSONObject(response);
                            // On success only the date row is updated, shown as year-month, and a
                            // dialog confirms it. Any other result shows no message.
                            String result = o.optString("result");
                            if (result.equals("success")) {
                                timeTv.setText(getTimex(timeStr));  //时间的规则显示
                                //提示提交成功
                                ToastUtils.showDialogToast(ServiceManageActivity.this, "提交成功");
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is only logged, and the shown date
                            // keeps its old value.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_servicemanage;
    }
}
