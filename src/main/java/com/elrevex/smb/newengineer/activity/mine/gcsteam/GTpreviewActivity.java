/*
 * Shows a read-only preview of an enterprise's profile. One GET request fetches the detail for the
 * employee id kept in shared preferences. A success response fills the name, founding date, staff
 * count, praise rate, introduction, level icons, avatar, three rating rows and two certificate
 * lists. initView binds the views, initDatas starts the request, and the anonymous callback writes
 * every field in one pass. The good, middle and bad review counts from the response are kept in
 * fields, so that tapping the rating area can pass them to AppraiseListActivity. Offline, only a
 * toast appears; with no stored employee id, nothing is requested.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elrevex.smb.newengineer.activity.mine.student.AppraiseListActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

//企业信息预览
public class GTpreviewActivity extends AbsBaseActivity {
    private TextView phoneNumber;
    private Bundle bundle;
    private String employeeId;

    /**
     * Views filled from the detail response: mLLLevelImage holds the generated level icons, and
     * each certificate container holds one inflated row per certificate.
     */
    private TextView mCorpName, mCreateTime, mCorpPeople, mAllOrders;
    private LinearLayout mLLCorpCers, mLLEngiCers, mLLLevelImage;
    private CircleImageView mUserPtoto;
    private TextView mCorpIntroTxt;
    private String mToken;
    private byte[] mImageByte ;

    /**
     * Each score has a star row and a text label; when the score is missing, the row is hidden and
     * the label shows a no-rating text instead.
     */
    private RelativeLayout specificatestar,attitudestar,techniquestar;
    private TextView specificateTv,attitudeTv,techniqueTv;
    @Override
    protected void initView() {
        super.initView();
        mCorpName = (TextView) byView(R.id.activity_enterprise_look_corpname);
        mCreateTime = (TextView) byView(R.id.activity_enterprise_look_time);
        mCorpPeople = (TextView) byView(R.id.activity_enterprise_look_people);
        mAllOrders = (TextView) byView(R.id.activity_enterprise_look_all_order);
        mUserPtoto = (CircleImageView) byView(R.id.activity_enterprise_look_user_photo);
        // Avatar taps go to onClick below, which only defers to the base class.
        mUserPtoto.setOnClickListener(this);
        mLLCorpCers = (LinearLayout) byView(R.id.activity_enterprise_look_ll_corpcers);
        mLLEngiCers = (LinearLayout) byView(R.id.activity_enterprise_look_ll_engi_cers);
        mLLLevelImage = (LinearLayout) byView(R.id.activity_enterprise_level_ll_star);
        mCorpIntroTxt = (TextView)byView(R.id.activity_enginner_enterprise_tv_skill);
        specificatestar= (RelativeLayout) byView(R.id.activity_gtpreview_specificatestar);
        attitudestar= (RelativeLayout) byView(R.id.activity_gtpreview_attitudestar);
        techniquestar= (RelativeLayout) byView(R.id.activity_gtpreview_techniquestar);

        specificateTv= (TextView) byView(R.id.activity_gtpreview_specificateconTv);
        attitudeTv= (TextView) byView(R.id.activity_gtpreview_attitudeconTv);
        techniqueTv= (TextView) byView(R.id.activity_gtpreview_techniqueconTv);
        // Tapping the rating area opens the review list with the good, middle and bad counts.
        // Before a successful response arrives these fields are still null, and they are passed
        // that way.
        RelativeLayout activityGtPreviewRl = (RelativeLayout) byView(R.id.activity_gt_preview_Rl);
        activityGtPreviewRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hp", hpStr);
                bundle.putString("zp", zpStr);
                bundle.putString("cp", cpStr);
                goTo(GTpreviewActivity.this, AppraiseListActivity.class, bundle);

            }
        });

    }

    @Override
    protected void initDatas() {
        // Sets up the title bar, then starts the single detail request for this screen.
        setTabTitleText(R.string.info_preview);
        setTabBackVisible(true);
        getNetData();
    }


    //获取网络数据
    private void getNetData() {
        // The network is checked first; offline, only a dialog toast is shown and no view is
        // changed.
        if (NetUtils.isOpenNetwork(GTpreviewActivity.this)) {
            String employeeId = ShareUtils.getString(GTpreviewActivity.this, Global.EMPLOYEEID, null);
            String accessToken = ShareUtils.getString(GTpreviewActivity.this, Global.ACCESS_TOKEN, null);
            // Without a stored employee id no request is made and none of the views are filled.
            if (employeeId != null) {
                // The employee id is sent as a query parameter and the access token as a header;
                // the token is null if none is stored.
                OkHttpUtils.get().url("https://app.example/server/enterprise/detail")
                        .addParams(Global.EMPLOYEEID, employeeId)
                        .addHeader(Global.ACCESS_TOKEN, accessToken)
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AllApplication.netWorkErrorTips(e.getMessage(), activity);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Gson maps the whole JSON body onto the bean. Only a result equal
                                // to Global.SUCCESS fills the views; any other result leaves them
                                // as they were.
                                ServiceMannageBean serviceMannageBean = new Gson().fromJson(response, ServiceMannageBean.class);
                                if (serviceMannageBean != null) {
                                    if (serviceMannageBean.getResult().equals(Global.SUCCESS)) {
                                        ServiceMannageBean.BodyBean body = serviceMannageBean.getBody();

                                        String star = body.getLevelName();

                                        // Clearing first keeps the row at exactly one icon per
                                        // level, with no leftovers from earlier content.
                                        mLLLevelImage.removeAllViews();
                                        // One icon is added per level. For example, a level number
                                        // of "3" gives three 50x50 px icons, each with a 12 px gap
                                        // on the right. The level name picks the image. An unknown
                                        // name still adds the views, but they have no image. A
                                        // null or non-numeric level number adds none.
                                        int levelCount = 0;
                                        try {
                                            levelCount = Integer.parseInt(body.getLevelNum());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                        for (int i = 0; i < levelCount; i++) {
                                            ImageView imageView = new ImageView(GTpreviewActivity.this);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, 50);
                                            layoutParams.setMargins(0, 0, 12, 0);
                                            imageView.setLayoutParams(layoutParams);
                                            if ("STAR".equals(star)) {
                                                imageView.setImageResource(R.mipmap.xone);
                                            } else if ("DIAMOND".equals(star)) {
                                                imageView.setImageResource(R.mipmap.zuan1);
                                            } else if ("CROWN".equals(star)) {
                                                imageView.setImageResource(R.mipmap.blueg);
                                            } else if ("GOLDCROWN".equals(star)) {
                                                imageView.setImageResource(R.mipmap.huangguan1);
                                            }
                                            mLLLevelImage.addView(imageView);
                                        }
                                        /*有头像地址时加载头像*/
                                        if (body.getHeadPortraitUrl() != null) {

                                            Glide.with(GTpreviewActivity.this)
                                                    .load(new Picture(body.getHeadPortraitUrl()))
                                                    .asBitmap()
                                                    .placeholder(R.drawable.ease_default_avatar)
                                                    .error(R.drawable.ease_default_avatar)
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            mUserPtoto.setImageBitmap(resource);
                                                        }
                                                    });

                                        }

                                        // Stored for the rating-area click handler set up in
                                        // initView.
                                        hpStr = body.getGoodNum();
                                        zpStr = body.getMidNum();
                                        cpStr = body.getBadNum();

                                        // The three scores follow the same pattern. A score of,
                                        // say, 4.5 shows "4.5分" and starRl draws its star row,
                                        // while a null score shows the no-rating text and hides
                                        // the row.
                                        if(body.getAvgSpecialityScore()!=null) {
                                            techniqueTv.setText(body.getAvgSpecialityScore()+"分");
                                            CommonlyuUtils.starRl(GTpreviewActivity.this, techniquestar, body.getAvgSpecialityScore());
                                        }else {
                                            techniqueTv.setText("暂无评分");
                                            techniquestar.setVisibility(View.GONE);
                                        }

                                        if(body.getAvgSatisfactionScore()!=null) {
                                            attitudeTv.setText(body.getAvgSatisfactionScore()+"分");
                                            CommonlyuUtils.starRl(GTpreviewActivity.this, attitudestar, body.getAvgSatisfactionScore());
                                        }else {
                                            attitudeTv.setText("暂无评分");
                                            attitudestar.setVisibility(View.GONE);
                                        }

                                        if(body.getAvgStandardScore()!=null) {
                                            specificateTv.setText(body.getAvgStandardScore()+"分");
                                            CommonlyuUtils.starRl(GTpreviewActivity.this, specificatestar, body.getAvgStandardScore());
                                        }else {
                                            specificateTv.setText("暂无评分");
                                            specificatestar.setVisibility(View.GONE);
                                        }

                                        // substring(0, 10) keeps only the date part, so
                                        // "2015-06-01 00:00:00" becomes "2015-06-01". A shorter or
                                        // null value throws, and the catch sets the raw value
                                        // instead.
                                        try {
                                            mCreateTime.setText(body.getEstablishmentDate().substring(0, 10));
                                        } catch (Exception e) {
                                            mCreateTime.setText(body.getEstablishmentDate());
                                        }
                                        mCorpName.setText(body.getEnterpriseName());
                                        mCorpPeople.setText(body.getStaffNum());
                                        // The rate drops a trailing ".0", so "95.0" becomes "95%". An empty
                                        // or null rate shows a bare "0" with no percent sign.
                                        if (!TextUtils.isEmpty(body.getPraiseRate())) {
                                            mAllOrders.setText(body.getPraiseRate().replaceAll("\\.0$", "") + "%");
                                        } else {
                                            mAllOrders.setText("0");
                                        }
                                        // An empty or null introduction hides the text view rather
                                        // than showing a blank block.
                                        if (!TextUtils.isEmpty(body.getCompanyIntroduction())) {
                                            mCorpIntroTxt.setVisibility(View.VISIBLE);
                                            mCorpIntroTxt.setText(body.getCompanyIntroduction());
                                        } else {
                                            mCorpIntroTxt.setVisibility(View.GONE);
                                        }
                                        // Each company certificate gets one inflated row showing
                                        // its name, and a null or empty list hides the container.
                                        // The container is cleared before rows are added, so they
                                        // are not doubled.
                                        List<ServiceMannageBean.BodyBean.CompanyCertificateBean> _cbeans = body.getCompanyCertificate();
                                        if (_cbeans != null && _cbeans.size() > 0) {
                                            mLLCorpCers.setVisibility(View.VISIBLE);
                                            mLLCorpCers.removeAllViews();
                                            for (int i = 0; i < _cbeans.size(); i++) {
                                                View _textLin = InflateUtils.inflate(R.layout.textview, null, false);
                                                ((TextView) _textLin.findViewById(R.id.textview_line_txt)).setText(_cbeans.get(i).getCfName());
                                                mLLCorpCers.addView(_textLin);
                                            }
                                        } else {
                                            mLLCorpCers.setVisibility(View.GONE);
                                        }
                                        // Engineer certificates use the same row layout: the name,
                                        // four tabs, then the headcount followed by " 人". For
                                        // example, a count of 3 ends the row with "3 人".
                                        List<ServiceMannageBean.BodyBean.CompanyEngneerCertificateListBean> _ebeans = body.getCompanyEngneerCertificateList();
                                        if (_ebeans != null && _ebeans.size() > 0) {
                                            mLLEngiCers.setVisibility(View.VISIBLE);
                                            mLLEngiCers.removeAllViews();
                                            for (int i = 0; i < _ebeans.size(); i++) {
                                                View _textLin = InflateUtils.inflate(R.layout.textview, null, false);
                                                ((TextView) _textLin.findViewById(R.id.textview_line_txt)).setText(_ebeans.get(i).getCfName() + "\t\t\t\t" +
                                                        _ebeans.get(i).getPersonNumber() + " 人");
                                                mLLEngiCers.addView(_textLin);
                                            }

                                        } else {
                                            mLLEngiCers.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }
                        });

            }

        } else {
            ToastUtils.showDialogToast(GTpreviewActivity.this, R.string.net_error);
        }
    }







    /**
     * Good, middle and bad review counts from the last successful response. They are written only
     * by the response callback and read only by the rating-area click.
     */
    private String hpStr;
    private String cpStr;
    private String zpStr;


    /**
     * Registered on the avatar in initView; adds nothing beyond the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_gt_preview;
    }
}
