/*
 * Hosts two bill-list fragments in one frame and switches between them with two radio buttons.
 * initDatas creates and shows the all-bills fragment. The my-bills fragment is created the first
 * time its button is tapped and is reused after that. showFragment adds or shows the target and
 * hides whichever fragment mCurrentFragment points to. The title bar's right text opens
 * InvoiceListActivity.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

/**
 * @category 我的发票
 */

public class AllbillListActivity extends AbsBaseActivity {

    private RadioButton allbillRb;
    private RadioButton mybillRb;

    private FragmentManager mFragmentManager;
    /**
     * Holds the fragment that is currently visible; showFragment hides it before switching and
     * then points it at the new one.
     */
    private Fragment mCurrentFragment;
    private Fragment mAllbillFragment;
    private Fragment mMybillFragment;
    @Override
    protected void initView() {
        super.initView();
        allbillRb = (RadioButton) byView(R.id.activity_allbill_list_allrb);
        mybillRb = (RadioButton) byView(R.id.activity_allbill_list_mybill_rb);

        setTabBackVisible(true);
        setTabTitleText("我的发票");
        mTabRightText.setText("我要开票");
        mTabRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes "from" = "sbill" so InvoiceListActivity can tell which screen opened it.
                bundle.putString("from", "sbill");
                goTo(AllbillListActivity.this, InvoiceListActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initDatas() {
        // This must be set before the first showFragment call, because showFragment starts its
        // transaction from it.
        mFragmentManager = getSupportFragmentManager();
        allbillRb.setOnClickListener(this);
        mybillRb.setOnClickListener(this);
        mAllbillFragment = AllbillListFragment.newInstance();
        showFragment(mAllbillFragment);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_allbill_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_allbill_list_allrb:
                showFragment(mAllbillFragment);
                break;
            case R.id.activity_allbill_list_mybill_rb:
                // Created only once, so the fragment keeps its state when the user switches away
                // and back.
                if (mMybillFragment == null) {
                    mMybillFragment = MybillListFragment.newInstance();
                }
                showFragment(mMybillFragment);
                break;
        }
    }
    private void showFragment(Fragment fragment) {
        if (fragment == null)
            return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A fragment already in the manager is only shown; a new one is added into the frame.
        // Example: first tap on my-bills adds it and hides all-bills, and tapping all-bills then
        // shows it and hides my-bills.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.activity_allbill_list_framelayout, fragment);
        }
        // Tapping the button of the fragment already on screen must not hide it, so hiding is
        // skipped when the target is the current fragment.
        if (mCurrentFragment != null && fragment != mCurrentFragment) {
            transaction.hide(mCurrentFragment);
        }
        transaction.commit();
        // commit only schedules the transaction, but mCurrentFragment is updated right away so the
        // next switch hides the right fragment.
        mCurrentFragment = fragment;

    }
}
