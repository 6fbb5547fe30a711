/*
 * Checks BillConTicDetailActivity for order T2502, opened with the extras a row of
 * BillTicketDetailActivity passes. Each test waits for the order number, then taps one record
 * entry and reads the right-hand drawer through drawerTexts. drawerTexts waits until a heading
 * shows, then walks the drawer's views with textsOf.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillConTicDetailActivityTest {

    /**
     * Built fresh in setUp for each test.
     */
    private BillConTicDetailActivity screen;

    @Before
    public void setUp() {
        // User 2501 of the stand-in: order T2502 of invoice INV2501, with its sign-in and work records.
        BillTestSupport.loggedIn("bill-token-25");
        // What a row of BillTicketDetailActivity passes.
        Intent intent = new Intent()
                .putExtra("ticketId", "T2502")
                .putExtra("servicePrice", "105.00")
                .putExtra("createDate", "2026-10-02 09:00:00")
                .putExtra("type", "2");
        // setup() sends the detail requests, so the tests wait for texts rather than reading them
        // at once.
        screen = Robolectric.buildActivity(BillConTicDetailActivity.class, intent).setup().get();
    }

    /** The texts of the right-hand drawer once its heading is in it (the drawer may still be sliding in). */
    private List<String> drawerTexts(String heading) throws Exception {
        // The drawer container is looked up once. Only its subtree is searched.
        View drawer = screen.findViewById(R.id.activity_bill_rightProgressContainer);
        StandIn.await(() -> {
            // Called only to measure and lay out the window; its list is dropped, so the drawer's
            // rows are bound before textsOf walks them.
            BillTestSupport.shownTexts(screen);
            return textsOf(drawer, new ArrayList<>()).contains(heading);
        });
        return textsOf(drawer, new ArrayList<>());
    }

    /**
     * Unlike BillTestSupport.shownTexts, this also collects empty and hidden texts, so a drawer
     * that is still sliding in is not skipped.
     */
    private static List<String> textsOf(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textsOf(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    @Test
    public void showsTheOrderAndItsSignInRecordInTheDrawer() throws Exception {
        StandIn.await(() -> BillTestSupport.shownTexts(screen).contains("订单号: GD2502"));
        List<String> shown = BillTestSupport.shownTexts(screen);
        assertTrue(shown.contains("机柜安装"));
        assertTrue(shown.contains("2026-09-25 09:05"));
        assertTrue(shown.contains("105.00"));

        // Opens the drawer for the sign-in record.
        Finger.tap(screen.findViewById(R.id.activity_billconticdetail_yqdgoTv));
        List<String> inDrawer = drawerTexts("工程师签到");
        // The joined list is the failure message, so a mismatch shows what the drawer held.
        assertTrue(inDrawer.toString(), inDrawer.contains("天津市河西区示例路6号 签到"));
    }

    @Test
    public void completionRecordsCarryTheEngineersName() throws Exception {
        StandIn.await(() -> BillTestSupport.shownTexts(screen).contains("订单号: GD2502"));
        // Opens the drawer for the completion record.
        Finger.tap(screen.findViewById(R.id.activity_billconticdetail_yssjgoTv));
        List<String> inDrawer = drawerTexts("工程师实施完成");
        assertTrue(inDrawer.toString(), inDrawer.contains("赵工程师"));
    }
}
