/*
 * Subclass of AbsBaseActivity with empty hooks: setLayout returns 0, and initView and initDatas do
 * nothing.
 */
package com.elrevex.smb.newengineer.activity;

import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

public class FirstBeginActivity extends AbsBaseActivity {
    @Override
    protected int setLayout() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDatas() {

    }
}
