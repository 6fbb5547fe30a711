/*
 * Invoice detail screen that only supplies its layout. initView keeps the base behaviour, and
 * initDatas loads nothing.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class InvoiceDetailActivity extends AbsBaseActivity {

    /**
     * 设置布局文件并返回
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initDatas() {

    }
}
