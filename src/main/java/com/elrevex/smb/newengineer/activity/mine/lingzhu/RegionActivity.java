/*
 * Shows two mutually exclusive options for the order-taking region, regional or nationwide.
 * Tapping one marks it as selected and the other as unselected, then opens
 * RegionOnlySelectActivity. The extra under Global.RANGE is "range" for regional and "country" for
 * nationwide.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

/**
 * 接单区域
 */
public class RegionActivity extends AbsBaseActivity {
    private TextView tv_region_region, tv_region_countrywide;
    private String enterpriseId;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("接单区域");
        setTabBackVisible(true);
        tv_region_region = (TextView) findViewById(R.id.tv_region_region);
        tv_region_countrywide = (TextView) findViewById(R.id.tv_region_countrywide);
        tv_region_region.setOnClickListener(this);
        tv_region_countrywide.setOnClickListener(this);
        // Callers must start this screen with extras. Without them, getExtras returns null and
        // this line throws.
        enterpriseId = getIntent().getExtras().getString("enterpriseId");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_region;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_region_region:
                // The tapped option gets the checked background and white text, and the other is
                // reset. Tapping it again just repeats the same state and opens the next screen
                // again.
                tv_region_region.setBackground(getResources().getDrawable(R.drawable.shape_region_bg_check));
                tv_region_countrywide.setBackground(getResources().getDrawable(R.drawable.shape_region_bg_uncheck));
                tv_region_region.setTextColor(getResources().getColor(R.color.white));
                tv_region_countrywide.setTextColor(getResources().getColor(R.color.a));
                bundle = new Bundle();
                bundle.putString(Global.RANGE,"range");
                goTo(this, RegionOnlySelectActivity.class,bundle);
                break;
            case R.id.tv_region_countrywide:
                tv_region_countrywide.setBackground(getResources().getDrawable(R.drawable.shape_region_bg_check));
                tv_region_region.setBackground(getResources().getDrawable(R.drawable.shape_region_bg_uncheck));
                tv_region_countrywide.setTextColor(getResources().getColor(R.color.white));
                tv_region_region.setTextColor(getResources().getColor(R.color.a));
                bundle = new Bundle();
                bundle.putString(Global.RANGE,"country");
                goTo(this, RegionOnlySelectActivity.class,bundle);
                break;
        }
    }
}
