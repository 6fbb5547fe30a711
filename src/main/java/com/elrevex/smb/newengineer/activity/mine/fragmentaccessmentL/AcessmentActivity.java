/*
 * Builds a reviews screen with three tabs: good, medium and bad review pages held in a ViewPager
 * and linked to a TabLayout. initView reads the three counts from the Intent extras and turns each
 * into a tab title. initDatas creates the pages in the same good, medium, bad order and then
 * writes those titles onto the tabs, so it needs initView to have run first.
 */
package com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评价
 */

public class AcessmentActivity extends AbsBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Index-aligned with fragments: 0 good, 1 medium, 2 bad.
     */
    private String[] titleList;
    private List<Fragment> fragments;

    @Override
    protected int setLayout() {
        return R.layout.activity_accessment;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("全部评价");

        // Extras must be present; "hp", "zp" and "cp" carry the good, medium and bad counts as
        // strings.
        Bundle bundle = getIntent().getExtras();
        String hp = bundle.getString("hp");
        String zp = bundle.getString("zp");
        String cp = bundle.getString("cp");
        if (hp != null) {
            // For hp "12" the title becomes "好 评(12)"; a missing count leaves that title null.
            hp = "好 评(" + hp + ")";
        }

        if (zp != null) {
            zp = "中 评(" + zp + ")";
        }

        if (cp != null) {
            cp = "差 评(" + cp + ")";
        }
        titleList = new String[]{hp, zp, cp};

        viewPager = (ViewPager) byView(R.id.activity_accessment_vp);
        tabLayout = (TabLayout) byView(R.id.activity_accessment_tl);
    }

    @Override
    protected void initDatas() {

        // The order must match titleList, because tab i takes titleList[i]; the third page is the
        // BadApraiseFragment that BadReviewFragment.newInstance returns.
        fragments = new ArrayList<>();
        //好评
        fragments.add(GoodReviewFragment.newInstance());
        //中评
        fragments.add(CommonReviewFragment.newInstance());
        //差评
        fragments.add(BadReviewFragment.newInstance());

        //设置adapter
        AcessmentAdapter adapter = new AcessmentAdapter(getSupportFragmentManager(), fragments);
        // With three pages, the off-screen limit of 3 set next keeps all of them alive instead of
        // recreating them on tab switches.
        viewPager.setAdapter(adapter);

        //设置viewpager预加载的页面个数
        viewPager.setOffscreenPageLimit(3);
        //设置关联
        tabLayout.setupWithViewPager(viewPager);
        //为Tab设置Title名称
        for (int i = 0; i < titleList.length; i++) {
            // Titles are set after setupWithViewPager because linking rebuilds the tabs from the
            // adapter; getTabAt(i) needs the adapter to expose three pages.
            tabLayout.getTabAt(i).setText(titleList[i]);
        }
        //给TabLayout添加监听
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
