/*
 * Hosts two invoice fragments in one container, switched by two radio buttons, plus a text link
 * that opens ChooseOrderActivity and a back icon. initView finds the views, styles the
 * customer-invoice label and registers this activity as click listener. initDatas gets the
 * fragment manager and shows the customer-invoice fragment first. showFragment adds or reshows the
 * requested fragment and hides the one remembered in mCurrentFragment, so only one is visible at a
 * time.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyInvoice01Activity extends AbsBaseActivity {


    RadioButton my_invoice;
    RadioButton customer_invoice;
    private FragmentManager fragmentManager;
    List<Fragment> mFragmentList = new ArrayList<>();
    FragmentManager mFragmentManager;
    FragmentTransaction transaction;
    private Fragment mCurrentFragment;
    /**
     * Created in initView and reused for every trip to ChooseOrderActivity, carrying only the
     * "from" tag.
     */
    private Bundle mBundleData;

    private RadioGroup marketRadioGroup;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_invoice;
    }

    @Override
    protected void initDatas() {
        // Must be set before showFragment runs, since it begins its transaction on this manager.
        mFragmentManager = getSupportFragmentManager();
        customer_invoice.setOnClickListener(this);
        marketRadioGroup.setOnClickListener(this);

        showFragment(CustomerInvoiceFragment.newInstance(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void initView() {
            mBundleData = new Bundle();
            my_invoice = (RadioButton) findViewById(R.id.my_invoice);
        customer_invoice = (RadioButton) findViewById(R.id.customer_invoice);
        marketRadioGroup = (RadioGroup) findViewById(R.id.marketRadioGroup);
        // The label is built as a span so part of it can be styled: indices 4 to 6 cover the last
        // two of its six characters, which get a 14dp size (true selects dip units) and the colour
        // resource.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String s = "客户发票自选";
        spannableString.append(s);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.d));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);
        spannableString.setSpan(absoluteSizeSpan,4,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(redSpan,4,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        customer_invoice.setText(spannableString);
        // The customer tab starts selected to match the fragment initDatas shows first.
        customer_invoice.setSelected(true);
        TextView fragmet_invoice = (TextView) byView(R.id.my_invoice_txt);
        fragmet_invoice.setOnClickListener(this);

        ImageView backTo = (ImageView) byView(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        my_invoice.setOnClickListener(this);
        customer_invoice.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens order selection, tagging the bundle with where the request came from.
            case R.id.my_invoice_txt://前往选择订单
                mBundleData.putString("from", "enginner");
                goTo(this, ChooseOrderActivity.class, mBundleData);
                break;

            case R.id.customer_invoice://选择客户发票
                // Both buttons' selected states are set by hand before the fragment is swapped.
                my_invoice.setSelected(false);
                customer_invoice.setSelected(true);
                showFragment(CustomerInvoiceFragment.newInstance(this));
                break;

            case R.id.my_invoice:
                my_invoice.setSelected(true);
                customer_invoice.setSelected(false);
                showFragment(MyInvoiceFragment.newInstance(this));

                break;
            case R.id.backTo://返回
                finish();
                break;
        }
    }

    /**
     * 设置fragment
     */
    private void showFragment(Fragment fragment) {
        // A null fragment is ignored and the current one stays on screen.
        if (fragment == null) {
            return;
        }
        //开启事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // A fragment already in the container is only shown again; a new one is added to
        // R.id.fragmentContainer.
        if (fragment.isAdded()) {//判断当前fragment是否已经添加
            //显示fragment
            transaction.show(fragment);// 显示之前 必须有this.add(R.id.fragmentContainer,fragment)
        } else {
            //将fragment添加到framelayout中
            transaction.add(R.id.fragmentContainer, fragment);
        }
        // The previous fragment is hidden, not removed, so it keeps its state; when the same
        // fragment is passed again, nothing is hidden.
        if (mCurrentFragment != null) {
            if (fragment != mCurrentFragment) {
                //隐藏当前fragment
                transaction.hide(mCurrentFragment);
            }
        }

        //一定不能忘
        transaction.commit();
        //设置当前为显示fragment
        mCurrentFragment = fragment;
    }
}
