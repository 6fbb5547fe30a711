/*
 * Shows an activity with three tabs of evaluations, each page backed by its own fragment inside a
 * ViewPager. initView reads the three counts from the intent extras "hp", "zp" and "cp" and turns
 * them into tab titles. initDatas then builds the good, middle and bad fragments in that order,
 * attaches them through AcessmentAdapter and links the TabLayout to the pager. initDatas relies on
 * viewPager and titleList, so initView must have run before it.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL.AcessmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppraiseListActivity extends AbsBaseActivity  {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private String[] titleList;


    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("查看评价");
        Bundle bundle = getIntent().getExtras();
        String  hp= bundle.getString("hp");
        String  zp= bundle.getString("zp");
        String  cp= bundle.getString("cp");
        // A count of "5" under "hp" gives the title "好 评(5)"; a missing extra leaves that title
        // null instead of a label.
        titleList = new String[]{hp!=null?"好 评("+hp+")":hp, zp!=null?"中 评("+zp+")":zp, cp!=null?"差 评("+cp+")":cp};

        viewPager = (ViewPager) byView(R.id.activity_accessment_vp);
        tabLayout = (TabLayout) byView(R.id.activity_accessment_tl);

    }

    @Override
    protected void initDatas() {

        fragments = new ArrayList<>();

        fragments.add(GoodApraiseFragment.newInstance());
        fragments.add(MiddleApraiseFragment.newInstance());
        fragments.add(BadApraiseFragment.newInstance());


        AcessmentAdapter respond = new AcessmentAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(respond);
        // With only three pages, a limit of 3 keeps every fragment alive once created, so
        // switching tabs does not destroy their views.
        viewPager.setOffscreenPageLimit(3);

        // setupWithViewPager rebuilds the tabs from the adapter, so the titles below must be set
        // after this call or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        //动态设置标题
        for (int i = 0; i < titleList.length; i++) {
            // Assumes the adapter produced at least as many tabs as titleList has entries; index i
            // matches the fragment added at the same position.
            tabLayout.getTabAt(i).setText(titleList[i]);
        }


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


    @Override
    protected int setLayout() {
        return R.layout.activity_accessment;
    }

}
