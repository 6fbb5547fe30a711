/*
 * Shows a tab bar over a ViewPager with two pages, the bills still being issued and the bills
 * already issued, and labels each tab from the title array.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 全部发票列表
 */

public class AllbillListFragment extends AbsBaseFragment {

    private TabLayout allTl;
    private ViewPager allVp;
    /**
     * Each index must match the page order built in initData, because tab i gets title[i].
     */
    private String[] title = {"开票中", "已完结"};
    private BillPagerAdapter adapter;
    private List<Fragment> fragments;

    private Context context;

    public static AllbillListFragment newInstance() {
        Bundle args = new Bundle();
        AllbillListFragment fragment = new AllbillListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_allbill_list;
    }

    @Override
    protected void initView() {
        allTl = (TabLayout) byView(R.id.fragment_allbill_list_tl);
        allVp = (ViewPager) byView(R.id.fragment_allbill_list_vp);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        BillingFragment bilFragment = BillingFragment.newInstance();//开票中
        BilledFragment billedFragment = BilledFragment.newInstance();//已经开票
        fragments.add(bilFragment);
        fragments.add(billedFragment);

        // The pages are nested inside this fragment, so they are managed by the child fragment
        // manager.
        adapter = new BillPagerAdapter(getChildFragmentManager(),fragments);
        allVp.setAdapter(adapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so the labels are set afterwards.
        // getTabAt(i) is non-null here because both the title array and the adapter have two
        // entries.
        allTl.setupWithViewPager(allVp);
        for (int i = 0; i < title.length;i++) {
            allTl.getTabAt(i).setText(title[i]);
        }
    }
}
