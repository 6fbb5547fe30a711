/*
 * Robolectric tests of the personal centre's list screens: the skill tree, certificates, the
 * profile preview and the review tabs. Each test waits for loaded text through MineTestSupport and
 * then checks rows, heights or the started intents. The review tests share goodReviewsLoadedMore,
 * which opens the reviews and loads a second page with a synthetic drag from pullUp. They then
 * leave and return, by lifecycle or by tab, and expect the list to be back to exactly one row.
 * GoodApraiseFragment.mPtrLayout is a static field, so the loading state is read from the class
 * rather than from a fragment instance.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateAptitudeActivity;
import com.elrevex.smb.newengineer.activity.mine.student.AppraiseListActivity;
import com.elrevex.smb.newengineer.activity.mine.student.BadApraiseFragment;
import com.elrevex.smb.newengineer.activity.mine.student.GoodApraiseFragment;
import com.elrevex.smb.newengineer.activity.mine.student.MiddleApraiseFragment;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's list screens show the stand-in's records of the logged-in engineer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {

    @Before
    public void setUp() {
        // Every list here belongs to the logged-in engineer, so the login runs before each test.
        MineTestSupport.loggedIn();
    }

    @Test
    public void theSkillTreeStartsWithTheFirstLevel() throws Exception {
        PersonGoodskillsFirstActivity activity = Robolectric.buildActivity(PersonGoodskillsFirstActivity.class).setup().get();

        // The first-level name is waited for before reading the full list. The checks after it
        // expect a second first-level entry present and a lower-level name absent.
        StandIn.await(() -> MineTestSupport.shownTexts(activity).contains("网络设备"));
        List<String> texts = MineTestSupport.shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("服务器"));
        assertTrue(texts.toString(), !texts.contains("路由器"));
    }

    @Test
    public void certificatesShowTheirReviewState() throws Exception {
        CertificateAptitudeActivity activity = Robolectric.buildActivity(CertificateAptitudeActivity.class).setup().get();

        // The review state is the last text to arrive, so waiting for it means the certificate
        // names are already shown.
        StandIn.await(() -> MineTestSupport.shownTexts(activity).contains("审核失败"));
        assertTrue(MineTestSupport.shownTexts(activity).toString(), MineTestSupport.shownTexts(activity).contains("网络工程师"));
    }

    /** However short the screen, the preview scrolls down to the scores at its foot instead of cutting them off. */
    @Test
    public void thePreviewScrollsDownToTheScores() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        StandIn.await(() -> MineTestSupport.shownTexts(preview).contains("3.3分"));

        // This call's result is ignored. The assertion after it is what checks the scores view was
        // laid out with a positive height, not cut to zero.
        MineTestSupport.shownTexts(preview, 300);
        assertTrue(preview.findViewById(R.id.activity_preview_techniqueconTv).getHeight() > 0);
    }

    /** 个人信息's 预览 shows the engineer's name line (surname and 工程师), 工号 and 工作年限 from the profile. */
    @Test
    public void thePreviewFromTheProfileShowsNameJobNumberAndWorkYears() throws Exception {
        PersonInformationActivity profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        Finger.tap(profile.findViewById(R.id.preview));
        // The preview is built from the intent the profile started, so the name, job number and
        // work years come through the profile's extras.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        StandIn.await(() -> MineTestSupport.shownTexts(preview).contains("3.3分"));

        // The name line is the surname followed by 工程师, not the full name the profile shows.
        assertEquals("张工程师", ((TextView) preview.findViewById(R.id.activity_engineer_info_name)).getText().toString());
        assertEquals("1", ((TextView) preview.findViewById(R.id.activity_engineer_info_job_id)).getText().toString());
        assertEquals("3-5年", ((TextView) preview.findViewById(R.id.activity_engineer_info_work_years)).getText().toString());
    }

    /** The profile preview shows the review averages and good-review rate, and opens the reviews with its three counts. */
    @Test
    public void reviewsOpenFromThePreviewOnTheGoodOnes() throws Exception {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        StandIn.await(() -> MineTestSupport.shownTexts(preview).contains("3.3分"));
        // With one good, one middling and one bad review, the good rate is 1 / 3 = 33.33%, shown
        // with the arrow suffix.
        assertTrue(MineTestSupport.shownTexts(preview).toString(), MineTestSupport.shownTexts(preview).contains("33.33% >>"));
        Finger.tap(preview.findViewById(R.id.activity_preview_hplRl));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(AppraiseListActivity.class.getName(), next.getComponent().getClassName());
        // The good-review count travels as the hp extra, here the text "1".
        assertEquals("1", next.getStringExtra("hp"));

        AppraiseListActivity activity = Robolectric.buildActivity(AppraiseListActivity.class, next).setup().get();
        StandIn.await(() -> MineTestSupport.shownTexts(activity).containsAll(Arrays.asList("工程师很专业", "一般", "迟到了一小时")));
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Only the three review fragments are checked, each expecting the one review of its
            // kind; any other fragment gets -1 and is skipped.
            int expected = page instanceof GoodApraiseFragment || page instanceof MiddleApraiseFragment || page instanceof BadApraiseFragment ? 1 : -1;
            if (expected > 0) {
                assertEquals(page.getClass().getSimpleName(), expected, MineTestSupport.rows(page.getView().findViewById(R.id.fragment_list_review_recycler)));
            }
        }
    }

    /** Opens the reviews and loads a second page of good reviews, as a finger pulling the list up does. */
    private static ActivityController<AppraiseListActivity> goodReviewsLoadedMore() throws Exception {
        // The hp, zp and cp extras are the counts the review screen opens with, one of each kind.
        ActivityController<AppraiseListActivity> controller = Robolectric.buildActivity(AppraiseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppraiseListActivity.class).putExtra("hp", "1").putExtra("zp", "1").putExtra("cp", "1")).setup();
        StandIn.await(() -> MineTestSupport.shownTexts(controller.get()).contains("工程师很专业"));
        pullUp(goodReviews(controller.get()).findViewById(R.id.fragment_order_all_ptr));
        // Checking isLoading straight after the drag proves that the gesture itself started the
        // load; the wait then lets it finish.
        assertTrue(GoodApraiseFragment.mPtrLayout.isLoading());
        StandIn.await(() -> !GoodApraiseFragment.mPtrLayout.isLoading());
        return controller;
    }

    private static View goodReviews(AppraiseListActivity activity) {
        // Assumes the good-review fragment is the first the manager holds.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Loading more good reviews, leaving the screen and coming back shows each review once, not the loaded page again. */
    @Test
    public void reviewsShowOnceAfterLoadingMoreAndComingBack() throws Exception {
        ActivityController<AppraiseListActivity> controller = goodReviewsLoadedMore();
        View list = goodReviews(controller.get()).findViewById(R.id.fragment_list_review_recycler);
        int loaded = MineTestSupport.rows(list);
        // Pause, stop, restart, start and resume is the sequence Android runs when the user leaves
        // the screen and comes back.
        controller.pause().stop().restart().start().resume();
        // Waiting for the count to change first means the list has reloaded, and the assertion
        // then needs the one good review instead of it plus the loaded page.
        StandIn.await(() -> MineTestSupport.rows(list) != loaded);
        assertEquals(1, MineTestSupport.rows(list));
    }

    /** Loading more good reviews, looking at another tab and coming back shows each review once. */
    @Test
    public void reviewsShowOnceAfterLoadingMoreAndSwitchingTabs() throws Exception {
        AppraiseListActivity activity = goodReviewsLoadedMore().get();
        View list = goodReviews(activity).findViewById(R.id.fragment_list_review_recycler);
        int loaded = MineTestSupport.rows(list);
        // The tab layout's first child is the strip holding the tab views; child 1 is the second
        // tab and child 0 the good reviews.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_accessment_tl)).getChildAt(0);
        Finger.tap(tabs.getChildAt(1));
        Finger.tap(tabs.getChildAt(0));
        StandIn.await(() -> MineTestSupport.rows(list) != loaded);
        assertEquals(1, MineTestSupport.rows(list));
    }

    /** A finger drags the list up from its middle by 300 px and lets go. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // Each step is an action and a y offset from the middle. Down at the middle, then moves to
        // 50 px and 300 px above it, then up at 300 px above, so negative offsets drag upwards.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -50}, {MotionEvent.ACTION_MOVE, -300}, {MotionEvent.ACTION_UP, -300}}) {
            // Each event is stamped 20 ms after the one before.
            MotionEvent event = MotionEvent.obtain(t, t += 20, (int) step[0], x, y + step[1], 0);
            layout.dispatchTouchEvent(event);
            // obtain takes events from a shared pool, so each is recycled once dispatched.
            event.recycle();
        }
    }
}
