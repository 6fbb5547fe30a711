/*
 * Tests the message tabs and the notice web page. NoticeFragment, ActionMessageFragment and
 * OrderNewsFragment are each added to a bare FragmentActivity with Global.MAINORDER set to 4. Each
 * fragment's RecyclerView count and shown texts are then checked; OrderNewsFragment also reads the
 * engineer id from the HasLogin preferences. Tapping an image notice must open
 * ShenmaClauseContentActivity with its URL and, after a reload, clear the unread dot. The web page
 * tests call its WebChromeClient and WebViewClient directly to see which gotoPage class names and
 * links start anything. The last test binds an OrderNewsAdapter by hand to a notice without a
 * ticket number.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.adapter.news.OrderNewsAdapter;
import com.elrevex.smb.newengineer.fragment.ActionMessageFragment;
import com.elrevex.smb.newengineer.fragment.NoticeFragment;
import com.elrevex.smb.newengineer.fragment.OrderNewsFragment;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
    }

    @Test
    public void theNoticeTabListsThePlatformNoticesNewestFirst() throws Exception {
        // A plain FragmentActivity hosts the fragment, so it runs without the main screen around
        // it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The notice tab loads when it is the main screen's current tab (MAINORDER 4).
        Global.MAINORDER = 4;
        // commitNow attaches the fragment and creates its view at once, so the host's findViewById
        // finds the list on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NoticeFragment.newInstance()).commitNow();

        RecyclerView list = host.findViewById(R.id.fragment_notice_rv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        List<String> texts = ElmiscTestSupport.shownTexts(host);
        assertTrue(texts.contains("年终活动预告"));
        assertTrue(texts.contains("认证通知"));
        assertTrue(texts.contains("平台服务升级公告"));
        assertTrue(texts.contains("2026-12-14"));
        // The year-end notice must come before the upgrade notice in the shown text order, as the
        // newest-first ordering requires.
        assertTrue(texts.indexOf("年终活动预告") < texts.indexOf("平台服务升级公告"));
    }

    @Test
    public void theActivityTabListsTheActivityMessages() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Global.MAINORDER is a static field shared between tests, so each test sets it to 4
        // itself before adding its fragment.
        Global.MAINORDER = 4;
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ActionMessageFragment.newInstance()).commitNow();

        RecyclerView list = host.findViewById(R.id.fragment_message_rv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(ElmiscTestSupport.shownTexts(host).contains("新用户接单奖励"));
        // With one message present, the no-message image must be GONE.
        assertEquals(android.view.View.GONE, host.findViewById(R.id.fragment_iv_no_message).getVisibility());
    }

    @Test
    public void openingAnImageNoticeShowsItsPageAndMarksItRead() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Global.MAINORDER = 4;
        NoticeFragment notices = NoticeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commitNow();
        RecyclerView list = host.findViewById(R.id.fragment_notice_rv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        ElmiscTestSupport.shownTexts(host);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // The newest notice starts unread, marked by its visible iv_news_red dot.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_news_red).getVisibility());

        // The tap goes to the notice's image view, which is what opens its page.
        Finger.tap(newest.findViewById(R.id.iv_sysnews_image));

        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ShenmaClauseContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5-site.example/activity/year-end.html", page.getStringExtra("URL"));
        // The page activity is created from that intent before the read state is checked.
        Robolectric.buildActivity(ShenmaClauseContentActivity.class, page).setup();
        // Each poll reloads the notices with getNoticeData, gives the reload 200 ms, lays the list
        // out again, and succeeds once position 0's red dot is GONE.
        StandIn.await(() -> {
            notices.getNoticeData();
            Thread.sleep(200);
            ElmiscTestSupport.shownTexts(host);
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_news_red).getVisibility() == View.GONE;
        });
    }

    @Test
    public void aPageAskingForAClassThatIsNoScreenOpensNothing() {
        // as on a device: a class the manifest does not declare cannot be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The page opens as the default web view, with the activity link under Global.BODY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShenmaClauseContentActivity.class)
                .putExtra("webview_Tag", "defaultweb").putExtra(Global.BODY, "https://h5-site.example/activity/year-end.html");
        ShenmaClauseContentActivity page = Robolectric.buildActivity(ShenmaClauseContentActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.aboutUsContent);

        // The alert's JSON asks gotoPage for Global, a class that exists but is no activity; with
        // activity checking on, nothing may be started.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://h5-site.example/activity/year-end.html",
                "{\"method\":\"gotoPage\",\"pageName\":\"com.obravan.shenhangengineer.util.Global\"}", new JsResult(done -> { }));
        // getNextStartedActivity takes the intent off the queue, so the next check sees only what
        // the second alert started.
        assertNull(shadowOf(page).getNextStartedActivity());

        // The same message naming AccountManageActivity, a declared screen, does start it, so the
        // refusal above comes from the class check and not from the alert path failing.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://h5-site.example/activity/year-end.html",
                "{\"method\":\"gotoPage\",\"pageName\":\"com.elrevex.smb.newengineer.activity.mine.AccountManageActivity\"}", new JsResult(done -> { }));
        assertEquals("com.elrevex.smb.newengineer.activity.mine.AccountManageActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageLinkToTheCompanionAppThatIsNotInstalledKeepsThePageOpen() {
        // as on a device without that app: a link no installed app takes cannot be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShenmaClauseContentActivity.class)
                .putExtra("webview_Tag", "defaultweb").putExtra(Global.BODY, "https://h5-site.example/activity/year-end.html");
        ShenmaClauseContentActivity page = Robolectric.buildActivity(ShenmaClauseContentActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.aboutUsContent);

        // The WebViewClient must claim a link with the companion app's own scheme by returning
        // true, even though no installed app handles it, and the page must stay open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "szcapp://com.szc/service"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theOrderTabListsTheEngineersOrderMessages() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The order messages are asked for with the id the older login keeps in "HasLogin".
        host.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit().putString("id", "1").commit();
        Global.MAINORDER = 4;
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrderNewsFragment.newInstance(() -> { })).commitNow();

        RecyclerView list = host.findViewById(R.id.fragment_order_all_rv);
        // This engineer id has two order messages, and both must be listed.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<String> texts = ElmiscTestSupport.shownTexts(host);
        assertTrue(texts.contains("工单已派发"));
        assertTrue(texts.contains("您报名的工单已派发>>"));
    }

    @Test
    public void tappingAnOrderMessageWithoutATitleOpensNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Engineer 2699 has one message that came without a title.
        host.getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit().putString("id", "2699").commit();
        Global.MAINORDER = 4;
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrderNewsFragment.newInstance(() -> { })).commitNow();

        RecyclerView list = host.findViewById(R.id.fragment_order_all_rv);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The untitled message is still listed, with a generic system-message line.
        assertTrue(ElmiscTestSupport.shownTexts(host).contains("您有一条新的系统消息>>"));

        // The tap goes to the row's item_choose_order_shadow view; with no title, no screen may
        // start.
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_choose_order_shadow));

        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** A work notice of a youxuan order that came without its ticket's number: tapped, it opens nothing. */
    @Test
    public void tappingAWorkNoticeWithoutItsTicketNumberOpensNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The notice is built by hand with skip flag "0", platform source flag "1" and an empty
        // ticket id, so the adapter gets a work notice with no ticket number to open.
        v3CustMessage notice = new v3CustMessage();
        notice.setId(604);
        notice.setTitleMessage("工单通知");
        notice.setDescption("您的工单有新的进展");
        notice.setCreateTime(1765900000000L);
        notice.setIsRead(2);
        notice.setSkipFlag("0");
        notice.setPlatformSourceFlag("1");
        notice.setTicketId("");
        List<v3CustMessage> notices = new ArrayList<>();
        notices.add(notice);
        // A RecyclerView made in code and set as the host's content shows the adapter alone,
        // without a fragment or a server load.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new OrderNewsAdapter(null, host, notices));
        host.setContentView(list);
        // The holder for position 0 exists only after the list has been laid out, so the wait asks
        // for it before the tap.
        StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null);

        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_choose_order_shadow));

        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
