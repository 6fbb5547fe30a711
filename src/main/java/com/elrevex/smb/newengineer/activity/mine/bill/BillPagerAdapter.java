/*
 * Passes the fragment manager and page list straight to OrdersViewPagerAdapter and adds no
 * behavior, so bill pages work exactly like order pages.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elrevex.smb.newengineer.adapter.OrdersViewPagerAdapter;

import java.util.List;

/**
 * 账单页的页面适配器，与 OrdersViewPagerAdapter 相同。
 */
public class BillPagerAdapter extends OrdersViewPagerAdapter {

    public BillPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
