/*
 * Tests the training list screen for engineer 7400: signing up, whether the sign-up shows both in
 * place and after reopening, the playback notes page and the study link's download page. opened
 * waits until a known training title is shown, and row lays the screen out, then searches the
 * list's bound rows by title. Intents started by the screen are read from its shadow.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 神行讲堂 (the mine tab's training entry): the trainings, signing up for one, and the playback notes. */
@RunWith(RobolectricTestRunner.class)
public class ObTrainingTest {

    /**
     * Each call logs in and builds a fresh screen, so a second call shows what the backend now
     * holds.
     */
    private static ShenXingXueYuanActivity opened() throws Exception {
        // engineer 7400 of data/obscreens2.json
        ObTestSupport.loggedIn("7400");
        ShenXingXueYuanActivity trainings = Robolectric.buildActivity(ShenXingXueYuanActivity.class).setup().get();
        // Waits until that title is among the shown texts, so rows exist before any lookup.
        StandIn.await(() -> ObTestSupport.shownTexts(trainings).contains("存储阵列运维培训"));
        return trainings;
    }

    private static View row(ShenXingXueYuanActivity trainings, String title) {
        // Lays the screen out first so the ListView binds its rows; only rows currently bound are
        // searched.
        ObTestSupport.shownTexts(trainings);
        ListView list = (ListView) trainings.findViewById(R.id.lv_shenxingxueyuan);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.tv_xueyuanAdapter_title);
            // contentEquals compares with the shown CharSequence without converting it.
            if (shown != null && title.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        // null when no bound row has that title, so callers chaining findViewById would fail with
        // a NullPointerException.
        return null;
    }

    private static String signUpText(ShenXingXueYuanActivity trainings, String title) {
        // Reads the sign-up control's label in the row with that title.
        return ((TextView) row(trainings, title).findViewById(R.id.tv_xueyuanAdapter_baoming)).getText().toString();
    }

    @Test
    public void signingUpForAnOpenTrainingIsKept() throws Exception {
        ShenXingXueYuanActivity trainings = opened();
        // An open training shows state 报名中 and the label 报名 before signing up.
        assertEquals("报名中", ((TextView) row(trainings, "存储阵列运维培训").findViewById(R.id.tv_xueyuanAdapter_state)).getText().toString());
        assertEquals("报名", signUpText(trainings, "存储阵列运维培训"));

        Finger.tap(row(trainings, "存储阵列运维培训").findViewById(R.id.tv_xueyuanAdapter_baoming));
        // Success shows as the toast text 报名成功.
        StandIn.await(() -> "报名成功".equals(ObTestSupport.shownMessage()));

        // Reopening proves the sign-up is kept by the backend, not only on the screen.
        ShenXingXueYuanActivity again = opened();
        assertEquals("已报名", signUpText(again, "存储阵列运维培训"));
        // Once signed up the control loses its click listener, so it cannot be tapped again.
        assertFalse(row(again, "存储阵列运维培训").findViewById(R.id.tv_xueyuanAdapter_baoming).hasOnClickListeners());
    }

    @Test
    public void aSignUpStaysShownOnTheSameList() throws Exception {
        // Engineer 1 is used here instead of 7400, and the list checked is the one tapped, without
        // reopening it.
        ObTestSupport.loggedIn("1");
        ShenXingXueYuanActivity trainings = Robolectric.buildActivity(ShenXingXueYuanActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(trainings).contains("存储阵列运维培训"));
        Finger.tap(row(trainings, "存储阵列运维培训").findViewById(R.id.tv_xueyuanAdapter_baoming));
        StandIn.await(() -> "报名成功".equals(ObTestSupport.shownMessage()));
        // The row's label changes to 已报名 on the same list after the toast.
        assertEquals("已报名", signUpText(trainings, "存储阵列运维培训"));
    }

    @Test
    public void thePlaybackNotesOpenTheirPage() throws Exception {
        ShenXingXueYuanActivity trainings = opened();
        // The right-hand title control opens the playback notes.
        Finger.tap(trainings.findViewById(R.id.tv_title_right));
        final Intent[] page = new Intent[1];
        // The array holds the intent because the lambda can only capture effectively final
        // variables, and because getNextStartedActivity removes it, a second call would not find
        // it.
        StandIn.await(() -> (page[0] = shadowOf(trainings).getNextStartedActivity()) != null);
        assertEquals(ShowNoticeDetailActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("https://portal.example/training/playback.html", page[0].getStringExtra("URL"));
        // The page receives its address in "URL" and the value "21" in "flag".
        assertEquals("21", page[0].getStringExtra("flag"));
    }

    @Test
    public void studyingATrainingsCourseWithoutTheLearningAppOpensItsDownloadPage() throws Exception {
        ShenXingXueYuanActivity trainings = opened();
        View open = row(trainings, "存储阵列运维培训");
        assertEquals(View.VISIBLE, open.findViewById(R.id.rl_xueyuanAdapter_study).getVisibility());
        // The study area is shown for the open training and hidden for the other one.
        assertEquals(View.GONE, row(trainings, "服务器装机实训").findViewById(R.id.rl_xueyuanAdapter_study).getVisibility());

        Finger.tap(open.findViewById(R.id.tv_xueyuanAdapter_study));
        final Intent[] page = new Intent[1];
        StandIn.await(() -> (page[0] = shadowOf(trainings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        // With no learning app to open, the tap starts an ACTION_VIEW intent for the download
        // page.
        assertEquals("http://training.example/appunifydownload", page[0].getDataString());
    }
}
