/*
 * Shows one certificate's review record using the extras on the starting Intent. The name and
 * number fill the two text fields, and the status code decides which result text, icon, reason and
 * retry row appear. The comma-separated photo URL string becomes a four-column image grid through
 * GcsIntelDetailAdapter. initView reads the extras and builds the grid, then initDatas wires the
 * retry row to open UploadgcsIntelActivity with the name and number. initDatas uses gotoRl, cfName
 * and personNumber, which initView sets, so it must run after initView.
 */
package com.elrevex.smb.newengineer.activity.mine.certificate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.UploadgcsIntelActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书详情
 */

public class GcsIntelDetailActivity extends AbsBaseActivity {

    private RecyclerView gcsRecycler;
    /**
     * Raw comma-separated photo URLs from the "cfPhotoUrl" extra; when it is null the grid gets no
     * items.
     */
    private String photoUrl;
    private GcsIntelDetailAdapter adapter;
    private List<String> photoUrlList;
    private RelativeLayout gotoRl;
    /**
     * Kept as a field, together with personNumber, so the retry click can forward both to the
     * upload screen.
     */
    private String cfName;
    private String personNumber;

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        setTabTitleText("证书详情");

        setTabBackVisible(true);

        //姓名
        EditText namEd = (EditText) byView(R.id.activity_gcsinteldetail_nameEd);
        //证书编号
        EditText haveEd = (EditText) byView(R.id.activity_gcsinteldetail_haveEd);
        //审核详情
        TextView statedetailTv = (TextView) byView(R.id.activity_gcsinteldetail_detail_statedetailTv);
        //状态图标
        ImageView stateImg = (ImageView) byView(R.id.activity_gcsinteldetail_state_Img);
        //失败原因
        TextView reasonTv = (TextView) byView(R.id.activity_gcsinteldetail_reason);

        //照片
        gcsRecycler = (RecyclerView) byView(R.id.activity_gcsinteldetailRecycler);

        //前去认证
        gotoRl = (RelativeLayout) byView(R.id.activity_gcsinteldetail_commitRl);

        //获取数据
        Bundle bundle = getIntent().getExtras();
        // The Intent must carry extras: getExtras returns null otherwise, and these reads would
        // throw.
        cfName = bundle.getString("cfName");
        String status = bundle.getString("status");
        //资格证编号
        personNumber = bundle.getString("personNumber");
        String reason = bundle.getString("reason");
        photoUrl = bundle.getString("cfPhotoUrl");

        //将值传给页面
        namEd.setText(cfName);
        haveEd.setText(personNumber);

        // Only "0", "1" and "2" are handled; any other value, or null, leaves the icon, reason and
        // retry row as the layout defines them.
        if (status != null && status.equals("0")) {
            SpannableString spannableString = new SpannableString("审核中(预计3个工作日内为您审核完毕,如需加急请联系我们在线客服或者拨打客服电话400 123 4567)");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            // The span starts at index 3, so the first three characters keep the view's default
            // colour and everything after them, up to the end, is drawn in #999999.
            spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statedetailTv.setText(spannableString);

            // Pending review shows only the text: no icon, no reason and no retry row.
            stateImg.setVisibility(View.GONE);
            reasonTv.setVisibility(View.GONE);
            gotoRl.setVisibility(View.GONE);


        } else if ("1".equals(status)) {
            statedetailTv.setText("已审核");

            stateImg.setVisibility(View.VISIBLE);
            stateImg.setImageResource(R.mipmap.icon_succeed);

            reasonTv.setVisibility(View.GONE);
            gotoRl.setVisibility(View.GONE);


        } else if ("2".equals(status)) {
            // The failed state is the only branch that shows the reason and the retry row, so the
            // retry click is reachable here.
            statedetailTv.setText("审核失败");
            stateImg.setVisibility(View.VISIBLE);
            stateImg.setImageResource(R.mipmap.icon_fail);

            //失败原因
            reasonTv.setVisibility(View.VISIBLE);
            reasonTv.setText(reason);

            gotoRl.setVisibility(View.VISIBLE);

        }


        // Four columns, matching the adapter, which sizes each cell to a quarter of the screen
        // width.
        GridLayoutManager layoutManager = new GridLayoutManager(GcsIntelDetailActivity.this, 4);
        gcsRecycler.setLayoutManager(layoutManager);

        adapter = new GcsIntelDetailAdapter(GcsIntelDetailActivity.this);
        // Must come after the adapter is created, because buildDatas fills it and attaches it to
        // the grid.
        buildDatas();

    }

    /**
     * Splits photoUrl on commas into photoUrlList and hands it to the adapter; for example
     * "a.jpg,b.jpg" gives two cells, and String.split drops trailing empty pieces, so "a.jpg,"
     * gives one.
     */
    private void buildDatas() {
        if (photoUrl != null) {
            String[] split = photoUrl.split(",");
            photoUrlList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                photoUrlList.add(split[i]);
            }

            adapter.setDatas(photoUrlList);
        }
        // Attached even when photoUrl is null; the adapter then reports zero items and the grid
        // stays empty.
        gcsRecycler.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        //前去认证
        gotoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and number go to the upload screen; status, reason and photos are
                // not passed on.
                Bundle bundle = new Bundle();
                bundle.putString("cfName", cfName);
                bundle.putString("personNumber", personNumber);
                goTo(GcsIntelDetailActivity.this, UploadgcsIntelActivity.class, bundle);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_gcsinteldetail;
    }
}
