/*
 * Shows the notice list by hosting NoticeFragment in the layout container and asking it to fetch
 * notices again whenever the screen resumes after the fragment has loaded.
 */
package com.elrevex.smb.newengineer.activity.news;

import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.fragment.NoticeFragment;

/**
 * 平台消息：推送 platformNews 为 "1" 时打开，显示通知公告的列表
 */
public class PlatformNewsActivity extends AbsBaseActivity {

    private NoticeFragment noticeFragment;

    @Override
    protected int setLayout() {
        return R.layout.activity_platform_news;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("平台消息");
        setTabBackVisible(true);
        // The fragment is kept in a field so onPostResume can reach it.
        noticeFragment = NoticeFragment.newInstance();
        // commitAllowingStateLoss adds the fragment even if the activity state has already been
        // saved, in which case the transaction may be lost.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.platform_news_container, noticeFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // 列表在页面创建后才有；每次回到这里都重新获取
        if (noticeFragment.isLoaded()) {
            // The isLoaded check keeps a fetch from being started before the fragment's own
            // initData has run.
            noticeFragment.getNoticeData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
