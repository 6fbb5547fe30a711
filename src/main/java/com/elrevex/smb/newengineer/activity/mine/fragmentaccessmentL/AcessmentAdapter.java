/*
 * Serves the given fragments to a ViewPager in list order, one page per fragment.
 */
package com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 评价页（好评、中评、差评）的 ViewPager 适配器
 */
public class AcessmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public AcessmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }
}
