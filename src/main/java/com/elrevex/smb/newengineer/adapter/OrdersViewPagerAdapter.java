/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment in list order. A null
 * list gives zero pages.
 */
package com.elrevex.smb.newengineer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment，按列表顺序排列。
 * 标签文字由各页面在 setupWithViewPager 之后自行设置。
 */
public class OrdersViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragmentList;

    public OrdersViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it does not already hold the fragment for that
        // position.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
