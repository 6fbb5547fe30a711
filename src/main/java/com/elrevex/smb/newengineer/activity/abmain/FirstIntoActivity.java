/*
 * Guide screen that shows three fixed images in a swipeable pager. It also records in shared
 * preferences that the app has been entered.
 */
package com.elrevex.smb.newengineer.activity.abmain;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class FirstIntoActivity extends AbsBaseActivity {

    private ViewPager viewPager;

    private List<Integer> datas = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.activity_first_into;
    }

    @Override
    protected void initView() {

        //记录已经进入过应用
        SharedPreferences sp = getSharedPreferences("welcomeparams.txt",Context.MODE_PRIVATE);
        // Writes first_enter as "first" to the private welcomeparams.txt preferences,
        // synchronously via commit, each time this screen is set up.
        sp.edit().putString("first_enter","first").commit();

        viewPager = byView(R.id.activity_first_into_vp);
        // Resource ids are added in display order, and the adapter receives the list only after
        // all three are in it.
        datas.add(R.mipmap.guideimg1);
        datas.add(R.mipmap.guideimg2);
        datas.add(R.mipmap.guideimg3);
        GuideAdapter adapter = new GuideAdapter(this);
        adapter.setList(datas);
        viewPager.setAdapter(adapter);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
