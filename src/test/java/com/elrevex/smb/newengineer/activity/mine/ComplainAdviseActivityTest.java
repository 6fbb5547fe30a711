/*
 * Tests the complaint and advice screen under Robolectric. Submitting a titled advice moves the
 * view pager to its second page, where the advice is listed. Submitting with nothing typed shows a
 * prompt and leaves the pager on its first page.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComplainAdviseActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    /** The complaint screen of the personal centre: an advice given on the first page shows on "your advice". */
    @Test
    public void aGivenAdviceIsListedOnTheSecondPage() throws Exception {
        ComplainAdviseActivity activity = Robolectric.buildActivity(ComplainAdviseActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.adviceViewPager);
        MineTestSupport.shownTexts(activity);
        // The nanoTime suffix makes the title unique, so advice saved by an earlier run cannot
        // satisfy the check below.
        String title = "发票开具太慢 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.fragment_give_advice_titleEt)).setText(title);
        ((EditText) activity.findViewById(R.id.fragment_give_advice_contentEt)).setText("希望缩短开票时间。");

        Finger.tap(activity.findViewById(R.id.fragment_give_advice_submitTv));

        // A successful submit moves the pager to page 1, the "your advice" list.
        StandIn.await(() -> pager.getCurrentItem() == 1);
        // The check uses startsWith, so the row text can carry more after the title and still
        // match.
        StandIn.await(() -> MineTestSupport.shownTexts(activity).stream().anyMatch(t -> t.startsWith(title)));
    }

    @Test
    public void anEmptyAdviceStaysOnTheFirstPage() {
        ComplainAdviseActivity activity = Robolectric.buildActivity(ComplainAdviseActivity.class).setup().get();
        MineTestSupport.shownTexts(activity);

        Finger.tap(activity.findViewById(R.id.fragment_give_advice_submitTv));

        assertEquals("请输入内容！！", MineTestSupport.shownMessage());
        // The pager must not move when the input is refused.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.adviceViewPager)).getCurrentItem());
    }
}
