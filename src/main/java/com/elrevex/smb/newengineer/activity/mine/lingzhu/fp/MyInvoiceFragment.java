/*
 * Hosts two invoice list pages in a ViewPager tied to a TabLayout, with custom tab labels and
 * widened tab spacing. One instance is cached in static fields per Context and cleared when that
 * instance is destroyed. initView finds the pager and tabs, then builds the pages, the labels and
 * the indicator margins. Selecting a tab switches pages without animation and asks the page to
 * reload if it has not loaded yet.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.Fragment.fp.FinishedInvoiceFragment;
import com.elrevex.smb.newengineer.activity.mine.Fragment.fp.UnfinishInvoiceFragment;
import com.elrevex.smb.newengineer.activity.mine.bill.BillPagerAdapter;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyInvoiceFragment extends AbsBaseFragment implements View.OnClickListener {
    /**
     * Context the cached instance was built for; newInstance compares it by reference to decide
     * whether the cached fragment can be reused.
     */
    private static Context parent;
    private static MyInvoiceFragment fragment;
    private AlertDialog chooseServicerDialog;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Tab labels; entry i becomes the custom label of tab i, so their order must match the page
     * order in mFragmentList.
     */
    private final String[] mTabStr = new String[]{"已开发票", "未开发票"};
    private List<Fragment> mFragmentList;
    private BillPagerAdapter adapter;
    /**
     * Shared extras for ChooseOrderActivity; each click overwrites the "from" key before the
     * activity is started.
     */
    private Bundle mBundleData;
    private View mView;

    public static MyInvoiceFragment newInstance(Context context) {

        // Reuses the cached fragment only for the same Context: two calls with one activity return
        // one object, while a different activity gets a fresh fragment with an empty argument
        // Bundle, which replaces the cache.
        if (fragment == null || parent != context) {
            Bundle args = new Bundle();
            fragment = new MyInvoiceFragment();
            fragment.setArguments(args);
            parent = context;
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it still points at this instance, so destroying an older
        // fragment does not discard a newer one built for another Context.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_invoice01;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) byView(R.id.activity_my_invoice_vp);
        mTabLayout = (TabLayout) byView(R.id.activity_my_invoice_tab);
        // Page setup runs here rather than in the empty initData because it needs the pager and
        // tab views just looked up.
        initDatas();
    }

    @Override
    protected void initData() {

    }

    protected void initDatas() {
        mBundleData = new Bundle();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(FinishedInvoiceFragment.getInstance(this));
        mFragmentList.add(UnfinishInvoiceFragment.getInstance(this));
        // A limit of 2 is more than the one other page there is, so both pages stay created while
        // swiping.
        mViewPager.setOffscreenPageLimit(2);
        adapter = new BillPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        // The adapter must be set before setupWithViewPager, which builds the tabs from it; the
        // getTabAt calls below depend on those tabs existing.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps without the smooth-scroll animation, then asks the page to reload only
                // when isLoaded reports false; every page in mFragmentList must be an
                // AbsBaseFragment for this cast to succeed.
                mViewPager.setCurrentItem(tab.getPosition(), false);
                AbsBaseFragment mFragment = (AbsBaseFragment) mFragmentList.get(tab.getPosition());
                if (!mFragment.isLoaded()) {
                    mFragment.reload();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //为TabLayout选项卡设置自定义布局
        for (int i = 0; i < mTabStr.length; i++) {
            View inflate = InflateUtils.inflate(R.layout.text_height_47, null, false);
            TextView textView = inflate.findViewById(R.id.text_height_47_text);
            textView.setText(mTabStr[i]);
            // Assumes the pager produced at least as many tabs as mTabStr has labels.
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(inflate);
        }

        // Deferred with post so the margin change runs after the tab views created above are in
        // place; both sides get 30dp.
        mTabLayout.post(() -> setIndicator(mTabLayout, 30, 30));


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_my_invoice_btn_engineer:
                mBundleData.putString("from", "enginner");
                goTo(ChooseOrderActivity.class, mBundleData);
                if (chooseServicerDialog != null && chooseServicerDialog.isShowing()) {
                    chooseServicerDialog.dismiss();
                }
                break;
            case R.id.activity_my_invoice_btn_corp:
                mBundleData.putString("from", "corp");
                goTo(ChooseOrderActivity.class, mBundleData);
                if (chooseServicerDialog != null && chooseServicerDialog.isShowing()) {
                    chooseServicerDialog.dismiss();
                }
                break;
        }
    }

    private void showChoosePop() {
        View view = InflateUtils.inflate(R.layout.popup_invoice, null, false);
        TextView btnEngineer = view.findViewById(R.id.activity_my_invoice_btn_engineer);
        TextView btnCorp = view.findViewById(R.id.activity_my_invoice_btn_corp);
        btnEngineer.setOnClickListener(this);
        btnCorp.setOnClickListener(this);
        chooseServicerDialog = new AlertDialog.Builder(getActivity()).create();
        chooseServicerDialog.setView(view);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        chooseServicerDialog.show();
        chooseServicerDialog.getWindow().setLayout(width - DensityUtil.dip2px(getActivity(), 52), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reaches TabLayout's private field slidingTabIndicator (support 28.0.0) by reflection, so it depends on that field name.
     * Every tab gets an equal weighted share of the width, minus the margins. At density 2, 30dp
     * becomes 60px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp with the system-wide display metrics, not the fragment's resources, and
        // truncates the result to int.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is zeroed so only the margins set below separate the tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the space left after margins:
            // at density 3, a 1080px strip with two tabs gets 90px per side, so each tab is (1080
            // - 4 * 90) / 2 = 360px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
