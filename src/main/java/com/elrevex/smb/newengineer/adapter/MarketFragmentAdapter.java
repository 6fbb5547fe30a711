/*
 * Pages the market fragments by passing the fragment manager and page list unchanged to
 * OrdersViewPagerAdapter, adding no behavior of its own.
 */
package com.elrevex.smb.newengineer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 与 OrdersViewPagerAdapter 相同的页面适配器。
 */
public class MarketFragmentAdapter extends OrdersViewPagerAdapter {

    /**
     * The wildcard type accepts a list of any Fragment subclass.
     */
    public MarketFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
