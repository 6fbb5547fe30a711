/*
 * Opens the demand search screens with the extras their callers pass, waits for result rows from
 * the server, and checks the texts bound into the list. SearchResultActivity with "allOrder"
 * searches every demand. SearchResultOldActivity with "myOrder" searches only the orders of
 * engineer 5101, whose token myOrdersFound stores in place of user 1's. The filter test draws the
 * window frame by frame so the drawer can slide in before its choices are tapped.
 */
package com.elrevex.smb.newengineer.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.order.activity.SearchResultActivity;
import com.elrevex.smb.newengineer.order.activity.SearchResultOldActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.rows;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownTexts;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search over the market's demands, opened from the search screen as it opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    /**
     * Opens the screen with the search text and "allOrder", as the search screen does for the
     * market.
     */
    private SearchResultActivity search(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("searchContext", text);
        intent.putExtra("from", "allOrder");
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheDemandsMatchingTheTextAndRemembersTheSearch() throws Exception {
        SearchResultActivity result = search("上海");
        final View list = result.findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) > 0);

        // Exactly two demands match "上海". The filter test counts on this number.
        assertEquals(2, rows(list));
        List<String> texts = shownTexts(result.getWindow().getDecorView(), list);
        assertTrue(texts.contains("服务器上架安装"));
        assertTrue(texts.contains("机房驻场运维"));
        // The search must now be recorded in the hot-search list for USER_MYORDER_TYPE. The check
        // runs on the array's whole text, so any entry that contains the word passes.
        JSONArray hot = standIn("GET", "https://api.example/server/searchHistory/hotSearch?searchType=USER_MYORDER_TYPE", null)
                .getJSONArray("body");
        assertTrue(hot.toString().contains("上海"));
    }

    @Test
    public void aRepairDemandIsNamedFaultHandling() throws Exception {
        SearchResultActivity result = search("交换机");
        final View list = result.findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) > 0);

        List<String> texts = shownTexts(result.getWindow().getDecorView(), list);
        assertTrue(texts.contains("交换机故障处理"));
        // The old name for a repair demand must not appear next to the new one.
        assertFalse(texts.contains("交换机故障维修"));
    }

    @Test
    public void aSearchFromMyOrdersListsTheEngineersOwnOrders() throws Exception {
        // Engineer 5101 signed up for the rack installation.
        assertTrue(myOrdersFound("M5001", "服务器").contains("服务器上架安装"));
    }

    @Test
    public void aRepairOrderFoundFromMyOrdersIsNamedFaultHandling() throws Exception {
        List<String> texts = myOrdersFound("M5002", "交换机");
        // texts.toString() is the failure message, so a failing run prints every text that was
        // shown.
        assertTrue(texts.toString(), texts.contains("交换机故障处理"));
    }

    /** The words shown when engineer 5101, signed up for the ticket, searches the text from my orders. */
    private List<String> myOrdersFound(String ticketId, String text) throws Exception {
        // Signs engineer 5101 up with their own token first, so the ticket is one of their orders.
        standInAs("test-token-5101", "POST", "https://api.example/ticket/signUp", "{\"ticketId\":\"" + ticketId + "\"}");
        // Swaps in 5101's token so the screen searches as that engineer, while the stored user id
        // stays "1". The @Before step stores user 1's token again for the next test.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-5101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultOldActivity.class);
        intent.putExtra("searchContext", text);
        intent.putExtra("from", "myOrder");
        SearchResultOldActivity result = Robolectric.buildActivity(SearchResultOldActivity.class, intent).setup().get();
        final View list = result.findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) > 0);
        return shownTexts(result.getWindow().getDecorView(), list);
    }

    @Test
    public void theFilterDrawerNarrowsTheResults() throws Exception {
        final SearchResultActivity result = search("上海");
        final View list = result.findViewById(R.id.activity_search_result_recyclerview);
        // Waits for exactly two rows, so the later drop to one can only come from the filter.
        StandIn.await(() -> rows(list) == 2);

        Finger.tap(result.findViewById(R.id.activity_search_result_shaixuan));
        // The drawer's choices are tapped only after it has been drawn into place.
        drawFrames(result);
        Finger.tap(result.findViewById(R.id.type_youxuan));
        Finger.tap(result.findViewById(R.id.queding));
        // The filtered request goes back to the server, so the test waits again for the row count
        // to fall to one.
        StandIn.await(() -> rows(list) == 1);

        assertTrue(shownTexts(result.getWindow().getDecorView(), list).contains("服务器上架安装"));
        // The chosen filter is shown as a chip above the list.
        assertTrue(shownTexts(result.getWindow().getDecorView(), result.findViewById(R.id.horizontallistView)).contains("优选"));
    }

    /** The drawer slides in as the window is drawn: draws it frame by frame, as the screen would. */
    private static void drawFrames(Activity screen) {
        // The canvas has the same 1080 by 1920 size that shownTexts lays the window out at.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Forty frames, each moving the main looper on by 20 ms, add up to 800 ms of animation
        // time, with a draw after every step.
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            screen.getWindow().getDecorView().draw(canvas);
        }
    }
}
