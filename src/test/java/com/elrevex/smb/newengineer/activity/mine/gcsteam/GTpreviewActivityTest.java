/*
 * Robolectric tests for the customer-facing team page GTpreviewActivity. Both tests store an
 * access token and an employee id through ShareUtils before building the screen; the second
 * overwrites the values set by setUp to switch to another team. collect walks the whole view tree
 * from the window's decor view and gathers every TextView's text, so checks find values wherever
 * the layout puts them. Each test polls until the team's name shows, which marks the record as
 * loaded, then checks the shown texts or the drawn level.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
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
import static org.junit.Assert.assertTrue;

/** The team's page as customers see it, opened by the preview text of ServiceManageActivity. */
@RunWith(RobolectricTestRunner.class)
public class GTpreviewActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in leads team D2501 (赵工工程师团队).
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.EMPLOYEEID, "E2501");
    }

    /**
     * The TextView check comes before the ViewGroup check, so every TextView, including buttons,
     * is collected; children are visited depth first in order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> texts(GTpreviewActivity preview) {
        List<String> texts = new ArrayList<>();
        // Starting at the decor view includes the title bar and every other part of the window,
        // not only the content view.
        collect(preview.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void showsTheTeamsRecord() throws Exception {
        GTpreviewActivity preview = Robolectric.buildActivity(GTpreviewActivity.class).setup().get();
        // Polling on the team name means the record has arrived before any other text is checked.
        StandIn.await(() -> texts(preview).contains("赵工工程师团队"));
        List<String> shown = texts(preview);
        assertTrue(shown.contains("机柜与布线"));
        assertTrue(shown.contains("83%"));
        assertTrue(shown.contains("4.5分"));
        // The page can show a score and this no-score text at the same time, so items without a
        // score keep their own label.
        assertTrue(shown.contains("暂无评分"));
    }

    /** Team owner 2502 (D2502) previews his team: its diamond level is drawn as the record says. */
    @Test
    public void showsTheTeamsLevel() throws Exception {
        // These writes replace the values from setUp and must come before buildActivity, since the
        // page reads them on load.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-26");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.EMPLOYEEID, "E2520");
        GTpreviewActivity preview = Robolectric.buildActivity(GTpreviewActivity.class).setup().get();
        StandIn.await(() -> texts(preview).contains("周工工程师团队"));
        LinearLayout level = preview.findViewById(R.id.activity_enterprise_level_ll_star);
        // The level is drawn as image views inside this layout; one child with a drawable is the
        // expected drawing for this team.
        assertEquals(1, level.getChildCount());
        assertTrue(((ImageView) level.getChildAt(0)).getDrawable() != null);
    }
}
