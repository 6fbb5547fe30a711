package com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;

/**
 * Explains the engineer levels the achievement screen shows: stars, then diamonds, crowns and
 * gold crowns.
 */
public class LevelViewActivity extends AbsBaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_level_view;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("等级说明");
    }

    @Override
    protected void initDatas() {
    }
}
