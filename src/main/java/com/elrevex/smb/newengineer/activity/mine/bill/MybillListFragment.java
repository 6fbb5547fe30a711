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
 * Hosts two tabs, for issued and not-yet-issued invoices. Each tab is a child fragment in a
 * ViewPager.
 */
public class MybillListFragment extends AbsBaseFragment {
    private Context context;
    private TabLayout myTl;
    private ViewPager myVp;
    /**
     * Titles are matched to pages by index, so this order must follow the order of the fragments
     * added in initData.
     */
    private String[] mybillTitle = {"已开发票", "未开发票"};
    private List<Fragment> fragments;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mybill_list;
    }

    public static MybillListFragment newInstance() {
        Bundle bundle = new Bundle();
        MybillListFragment fragment = new MybillListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        myTl = (TabLayout) byView(R.id.fragment_mybill_list_tb);
        myVp = (ViewPager) byView(R.id.fragment_mybill_list_vp);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(MyBilledFragment.newInstance());
        fragments.add(MynoBillFragment.newInstance());
        // The child fragment manager ties both pages to this fragment's lifecycle.
        BillPagerAdapter adapter = new BillPagerAdapter(getChildFragmentManager(), fragments);
        myVp.setAdapter(adapter);
        myTl.setupWithViewPager(myVp);
        // Tabs exist only after setupWithViewPager, so titles are set afterwards. Each index needs
        // a matching tab.
        for (int i = 0; i < mybillTitle.length; i++) {
            myTl.getTabAt(i).setText(mybillTitle[i]);
        }
    }
}
