package com.obravan.shenhangengineer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engineer's notes: which are read, and where the withdrawal rules are opened. */
@RunWith(RobolectricTestRunner.class)
public class ObNotesTest {

    @Test
    public void theNotesShowWhatTheEngineerHasRead() throws Exception {
        ObTestSupport.loggedIn("1");
        NoteBookActivity notes = Robolectric.buildActivity(NoteBookActivity.class).setup().get();

        // The twelve-item state is the wait condition; the other two states are read right after,
        // assuming the same answer has filled them.
        StandIn.await(() -> ObTestSupport.text(notes, R.id.tv_nbtwelve_isread).length() > 0);
        assertEquals("已阅读", ObTestSupport.text(notes, R.id.tv_nbengineerhand_isread));
        assertEquals("未阅读", ObTestSupport.text(notes, R.id.tv_nbtwelve_isread));
        assertEquals("已签署", ObTestSupport.text(notes, R.id.tv_nbengineer_isread));
    }

    @Test
    public void theNotesShowTheEngineersNewsTaskAndItsState() throws Exception {
        // user 1's news task: data/obscreens.json
        ObTestSupport.loggedIn("1");
        NoteBookActivity notes = Robolectric.buildActivity(NoteBookActivity.class).setup().get();

        StandIn.await(() -> ObTestSupport.text(notes, R.id.text_Engineer_shiping).equals("机房安全规范快讯"));
        // The task's state is read once its title appears.
        assertEquals("未通关", ObTestSupport.text(notes, R.id.tv_Engineer_shiping_state));
    }

    @Test
    public void theNewsTaskOpensWithOneTokenEachTime() throws Exception {
        ObTestSupport.loggedIn("1");
        NoteBookActivity notes = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.text(notes, R.id.text_Engineer_shiping).equals("机房安全规范快讯"));
        // the training app that opens the task's partnerapp:// link
        ComponentName study = new ComponentName("com.projectapp", "com.projectapp.TaskActivity");
        ShadowPackageManager apps = shadowOf(notes.getPackageManager());
        // A VIEW filter for the partnerapp scheme is registered on a made-up activity, so the task
        // link resolves and the screen can start it.
        apps.addActivityIfNotPresent(study);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("partnerapp");
        apps.addIntentFilterForActivity(study, links);

        // Tapping twice checks that each started link carries exactly one token parameter; a token
        // appended again on the second tap would make the count 2.
        for (int tap = 0; tap < 2; tap++) {
            Finger.tap(notes.findViewById(R.id.rl_Engineer_shiping));
            // peek leaves the intent queued, and the get that follows removes it, so the second
            // pass sees only the new start.
            StandIn.await(() -> shadowOf(notes).peekNextStartedActivity() != null);
            Uri task = shadowOf(notes).getNextStartedActivity().getData();
            assertEquals(task.toString(), 1, task.getQueryParameters("token").size());
        }
    }

    @Test
    public void theWithdrawalRulesOpenAsANotice() throws Exception {
        ObTestSupport.loggedIn("1");
        TiXianActivity withdrawal = Robolectric.buildActivity(TiXianActivity.class).setup().get();

        Finger.tap(withdrawal.findViewById(R.id.tixianguize));

        // The start is awaited and only then taken, so the checks see the notice screen's intent.
        StandIn.await(() -> shadowOf(withdrawal).peekNextStartedActivity() != null);
        Intent next = shadowOf(withdrawal).getNextStartedActivity();
        assertEquals(ShowNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://portal.example/notes/withdraw_rule.html", next.getStringExtra("URL"));
        // The notice is opened with flag "2" next to the rules' URL.
        assertEquals("2", next.getStringExtra("flag"));
    }

    @Test
    public void thePointRulesOpenInTheWebPage() throws Exception {
        ObTestSupport.loggedIn("1");
        MyJiFenActivity points = Robolectric.buildActivity(MyJiFenActivity.class).setup().get();
        Finger.tap(points.findViewById(R.id.tv_shendou_explain));
        // The intent is taken right after the tap without waiting.
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());

        // The web screen is built from that intent, so it gets the title and URL the points screen
        // passed.
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, next).setup().get();

        assertEquals("神豆说明", ObTestSupport.text(page, R.id.tv_mytitle));
        WebView webView = page.findViewById(R.id.webview);
        // The last loaded URL is awaited because the page load may come after setup returns.
        StandIn.await(() -> "https://portal.example/notes/shendou_rules.html".equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void aNoteReadToItsEndIsShownAsRead() throws Exception {
        // Engineer 1201 starts with the handbook unread.
        ObTestSupport.loggedIn("1201");
        NoteBookActivity notes = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
        StandIn.await(() -> "未阅读".equals(ObTestSupport.text(notes, R.id.tv_nbengineerhand_isread)));
        // The tap sits inside the await, so it is repeated until it starts a screen; a tap made
        // before the row is ready starts nothing.
        StandIn.await(() -> {
            Finger.tap(notes.findViewById(R.id.rl1));
            return shadowOf(notes).peekNextStartedActivity() != null;
        });
        Intent open = shadowOf(notes).getNextStartedActivity();
        assertEquals(ShowGongGaoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://portal.example/notes/engineer_handbook.html", open.getStringExtra("URL"));
        ShowGongGaoDetailActivity note = Robolectric.buildActivity(ShowGongGaoDetailActivity.class, open).setup().get();

        // The note's button must close the note, and the read mark is checked on the notebook
        // afterwards.
        Finger.tap(note.findViewById(R.id.bt_showurl));

        assertTrue(note.isFinishing());
        // Each try builds a new notebook and waits for its state to load; the outer await retries
        // until the read mark shows, since it can lag behind the note closing.
        StandIn.await(() -> {
            NoteBookActivity again = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
            StandIn.await(() -> ObTestSupport.text(again, R.id.tv_nbengineerhand_isread).length() > 0);
            return "已阅读".equals(ObTestSupport.text(again, R.id.tv_nbengineerhand_isread));
        });
    }
}
