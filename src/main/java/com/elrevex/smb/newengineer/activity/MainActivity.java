/*
 * Hosts five tab fragments in one container, creating each one lazily in showTab and switching
 * with hide and show so their state stays alive. onResume picks the tab through requestedTab,
 * which first consumes one-time flags in ShareUtils and then falls back to Global.MAININDEX;
 * showTab writes the choice back to the globals. Fragments are tagged main_tab_ plus their index
 * so onCreate can find them after recreation, and onDataChanged clears every tab except the person
 * tab.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.fragment.MarketDemandFragment;
import com.elrevex.smb.newengineer.fragment.MyOrderFragmentNew;
import com.elrevex.smb.newengineer.fragment.NoticeFragment;
import com.elrevex.smb.newengineer.fragment.OrderFragment;
import com.elrevex.smb.newengineer.fragment.PersonCenterFragment;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 主界面：底部五个标签（需求市场、接单、我的订单、消息、我的），每个标签一个 Fragment。
 * Global.MAININDEX 是要显示的标签下标（"0" 起），Global.MAINORDER 是当前标签的序号（1 起），
 * 消息和我的页面在 onResume 时按它判断自己是否在前台。
 * 详情页从这里以请求码 2046 打开；微信的 api 也在这里注册。
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        PersonCenterFragment.OnDataChangedListener {

    public static final String WECHAT_ID = AllApplication.WECHAT_ID;
    /**
     * Set in onCreate, so it is null until a MainActivity has been created; it is static so other
     * screens can reach it.
     */
    public static IWXAPI api;

    /**
     * Indexes into fragments and tabs; the notice tab, index 3, is the default branch of
     * createFragment.
     */
    private static final int TAB_MARKET = 0;
    private static final int TAB_ORDER = 1;
    private static final int TAB_MY_ORDER = 2;
    private static final int TAB_PERSON = 4;

    /**
     * A slot is null until its tab is first shown, and again after onDataChanged clears it.
     */
    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;
    private TextView tv_person_number;
    /**
     * Starts at -1, so the first showTab call never matches and always runs.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityCollector.addActivity(this);
        // Creates the WeChat API for this app id and registers it each time the activity is
        // created.
        api = WXAPIFactory.createWXAPI(this, WECHAT_ID, false);
        api.registerApp(WECHAT_ID);

        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_market),
                (TextView) findViewById(R.id.tab_order),
                (TextView) findViewById(R.id.tab_my_order),
                (TextView) findViewById(R.id.tab_notice),
                (TextView) findViewById(R.id.tab_person)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        tv_person_number = (TextView) findViewById(R.id.tv_person_number);
        // Without this, the fragments restored by the system would stay in the container while
        // showTab created second copies.
        if (savedInstanceState != null) {
            // 重建时取回系统恢复的标签页面，先全部隐藏，再由 showTab 显示
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                if (fragments[i] != null) {
                    restore.hide(fragments[i]);
                }
            }
            restore.commitAllowingStateLoss();
        }

        // 设置里退出登录后，AccountManageActivity 留下这个标记再打开主界面：去登录
        if ("1".equals(ShareUtils.getString(this, "AccountManageActivity", null))) {
            ShareUtils.setString(this, "AccountManageActivity", "0");
            // Only an empty token leads to the login screen; with a token, the flag is still
            // cleared and the activity stays.
            if (TextUtils.isEmpty(ShareUtils.getString(this, Global.ACCESS_TOKEN, null))) {
                startActivity(new Intent(this, LoginCodeActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen can switch tabs.
        showTab(requestedTab());
    }

    /**
     * 要显示的标签：详情页报名后去“接单”，企业消息同意后去“我的”，否则按 Global.MAININDEX
     */
    private int requestedTab() {
        if ("1".equals(ShareUtils.getString(this, "fromGongDanDetailActivity", null))) {
            // Each flag is reset when read, so it moves the tab once and the next resume falls
            // back to MAININDEX.
            ShareUtils.setString(this, "fromGongDanDetailActivity", "0");
            return TAB_ORDER;
        }
        if ("receive".equals(ShareUtils.getString(this, Global.CHANGEPERSONRECEIVE, null))) {
            ShareUtils.setString(this, Global.CHANGEPERSONRECEIVE, "");
            return TAB_PERSON;
        }
        int index = TAB_MARKET;
        // Anything that is not plain digits, including "-1", or is out of range gives the market
        // tab: "7" becomes 0, while "2" stays 2.
        if (!TextUtils.isEmpty(Global.MAININDEX) && TextUtils.isDigitsOnly(Global.MAININDEX)) {
            index = Integer.parseInt(Global.MAININDEX);
        }
        if (index < 0 || index >= fragments.length) {
            index = TAB_MARKET;
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * Index 3 and any unlisted value fall through to NoticeFragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_MARKET:
                return MarketDemandFragment.newInstance(null, null);
            case TAB_ORDER:
                return OrderFragment.newInstance(this);
            case TAB_MY_ORDER:
                return MyOrderFragmentNew.newInstance();
            case TAB_PERSON:
                return PersonCenterFragment.newInstance(tv_person_number);
            default:
                return NoticeFragment.newInstance();
        }
    }

    /**
     * 显示第 index 个标签的页面，其他页面隐藏（不销毁）
     */
    public void showTab(int index) {
        // The globals are written even when the tab is already showing. Example: index 2 gives
        // MAININDEX "2" and MAINORDER 3.
        Global.MAININDEX = String.valueOf(index);
        Global.MAINORDER = index + 1;
        if (index == currentIndex) {
            return;
        }
        LogUtils.MyAllLogE("//MainActivity 显示标签:" + index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            // 先隐藏着加入再显示，第一次显示也走 onHiddenChanged(false)（我的页面在那里加载）
            fragments[index] = createFragment(index);
            // This add is a separate transaction committed before the show below; the tag lets
            // onCreate find the fragment after recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, fragments[index], "main_tab_" + index).hide(fragments[index])
                    .commitAllowingStateLoss();
        }
        transaction.show(fragments[index]);
        transaction.commitAllowingStateLoss();
        // Only the chosen tab view is marked selected.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentIndex = index;
    }

    /**
     * 个人中心切换了身份：其他标签的页面去掉，再次显示时按新身份重新创建
     */
    @Override
    public void onDataChanged() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The person tab is kept; removed slots become null, so showTab creates a new fragment
            // the next time that tab is shown.
            if (i != TAB_PERSON && fragments[i] != null) {
                transaction.remove(fragments[i]);
                fragments[i] = null;
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Balances the addActivity call in onCreate.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
