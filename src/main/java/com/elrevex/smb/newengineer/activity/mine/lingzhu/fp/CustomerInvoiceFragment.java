/*
 * Builds a two-page invoice screen: a ViewPager holding an in-progress list and a finished list,
 * tied to a TabLayout whose tabs get custom text views and margins set through reflection. A
 * static cached instance is handed out again while the same Context asks for it, and onDestroy
 * clears that cache. initView finds the views and then builds the pager. Picking a tab switches
 * pages without animation and reloads the page's fragment if it has not loaded yet. onClick serves
 * the two buttons of the chooser dialog built by showChoosePop, and each button opens
 * ChooseOrderActivity with its own "from" value.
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
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.Fragment.fp.FinishedInvoiceFragment01;
import com.elrevex.smb.newengineer.activity.mine.Fragment.fp.UnfinishInvoiceFragment01;
import com.elrevex.smb.newengineer.adapter.OrdersViewPagerAdapter;
import com.elrevex.smb.newengineer.fragment.AbsBaseFragment;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 开票Fragment
 */
public class CustomerInvoiceFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * These two static fields are shared by every instance: the cached fragment and the Context it
     * was made for. newInstance compares that Context by reference.
     */
    private static CustomerInvoiceFragment fragment;
    private static Context parent;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private Bundle mBundleData;
    /**
     * The tab labels are indexed in the same order as mFragmentList: 0 is in progress, 1 is
     * finished.
     */
    private final String[] mTabStr = {"开票中","已完结"};
    private List<Fragment> mFragmentList;
    private AlertDialog chooseServicerDialog;

    /**
     * A new fragment with empty arguments is made only when none is cached or the caller's Context
     * differs. For example, two calls from the same activity return one object, while a call from
     * another activity replaces the cache.
     */
    public static CustomerInvoiceFragment newInstance(Context context) {
        if (fragment == null || parent != context) {
            Bundle args = new Bundle();
            fragment = new CustomerInvoiceFragment();
            fragment.setArguments(args);
            parent = context;
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when this instance is the cached one, so destroying an older
        // instance does not drop a newer cached fragment.
        if (fragment == this) {
            fragment = null;
            parent = null;
        }
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) byView(R.id.activity_my_invoice_vp);
        mTabLayout = (TabLayout) byView(R.id.activity_my_invoice_tab);
        // initDatas reads mViewPager and mTabLayout, so it must run after both are found.
        initDatas();
    }

    @Override
    protected void initData() {
    }

    protected void initDatas() {
        mBundleData = new Bundle();
        mFragmentList = new ArrayList<>();
        // The order added here is the page order, and onTabSelected uses the tab position as an
        // index into this list.
        mFragmentList.add(UnfinishInvoiceFragment01.getInstance(this));
        mFragmentList.add(FinishedInvoiceFragment01.getInstance(this));

        // With only two pages, a limit of 2 keeps both pages alive instead of recreating them on
        // each swipe.
        mViewPager.setOffscreenPageLimit(2);
        OrdersViewPagerAdapter mAdapter = new OrdersViewPagerAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(mAdapter);

        // setupWithViewPager creates one tab per adapter page. The custom-view loop below calls
        // getTabAt(i) for i below mTabStr.length, so it depends on this call coming first.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
                // The cast requires every page fragment to extend AbsBaseFragment.
                final AbsBaseFragment fragment = (AbsBaseFragment) mFragmentList.get(tab.getPosition());
                if(!fragment.isLoaded()){
                    fragment.reload();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Each tab's default view is replaced by a text_height_47 layout showing the matching
        // mTabStr label.
        for (int i = 0; i < mTabStr.length; i++) {
            View v = InflateUtils.inflate(R.layout.text_height_47, null, false);
            TextView tv = (TextView) v.findViewById(R.id.text_height_47_text);
            tv.setText(mTabStr[i]);
            mTabLayout.getTabAt(i).setCustomView(v);
        }

        // Posting defers the reflection work to the view's message queue, so it runs after the
        // current setup pass has finished.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 30, 30);
            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_invoice01;
    }

    @Override
    public void onClick(View v) {
        // Both ids belong to the buttons in popup_invoice that showChoosePop wires to this
        // listener. The shared mBundleData has its "from" key overwritten on each click.
        switch (v.getId()) {
            case R.id.activity_my_invoice_btn_engineer:
                mBundleData.putString("from", "enginner");
                goTo(ChooseOrderActivity.class, mBundleData);

                // The dialog is closed after starting the next activity, if it was ever created
                // and is still showing.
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
        View parentView = InflateUtils.inflate(R.layout.popup_invoice, null, false);
        TextView btnEngineer = (TextView) parentView.findViewById(R.id.activity_my_invoice_btn_engineer);
        TextView btnCorp = (TextView) parentView.findViewById(R.id.activity_my_invoice_btn_corp);
        btnEngineer.setOnClickListener(this);
        btnCorp.setOnClickListener(this);

        // The dialog width is the screen width minus 52dp converted by DensityUtil. setLayout is
        // applied after show(), since the dialog window sets its own size when it is shown.
        chooseServicerDialog = new AlertDialog.Builder(getActivity()).create();
        chooseServicerDialog.setView(parentView);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();

        chooseServicerDialog.show();
        chooseServicerDialog.getWindow().setLayout(width - DensityUtil.dip2px(getActivity(), 52), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 通过反射设置TabLayout指示器的左右间距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The tab strip LinearLayout is read through reflection. Each of its children is a tab
        // view.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // This reads the private "slidingTabIndicator" field of the support TabLayout (28.0.0) by name. It holds
            // the LinearLayout that contains one view per tab.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The dp values become pixels through the system display metrics, and the cast truncates.
        // For example, 30dp at density 3.0 gives 90px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets zero padding, zero width and weight 1, so all tabs share the strip width
        // equally, and the margins then inset each one. For example, a 1080px strip with two tabs
        // gives 540px slots, and 90px margins on each side leave each tab 360px.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
