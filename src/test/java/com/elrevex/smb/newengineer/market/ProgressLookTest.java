/*
 * Opens ProgressLookActivity with the extras it reads and checks the texts its list shows once the
 * server's progress steps arrive. progressOf waits for the rows, lays the window out at phone size
 * and gathers every visible text under the list. Two tests compare these texts with an on-site
 * order and a remote one. A third test removes the network and checks the error toast and that no
 * dialog is left showing.
 */
package com.elrevex.smb.newengineer.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ProgressLookActivity;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.rows;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownMessage;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The progress of the work on an order, opened with the extras the screen reads (nothing in the app opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class ProgressLookTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    /**
     * Passes the ticket, service name, status text and user "1", the same user that loggedIn
     * stores.
     */
    private static List<String> progressOf(String ticketId, String serviceName, String status) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressLookActivity.class);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("statusStr", status);
        intent.putExtra("userId", "1");
        ProgressLookActivity look = Robolectric.buildActivity(ProgressLookActivity.class, intent).setup().get();
        final View list = look.findViewById(R.id.activity_progress_recyclerview);
        // The rows come from the server's reply, so reading the texts any earlier would find an
        // empty list.
        StandIn.await(() -> rows(list) > 0);
        return shownTexts(look.getWindow().getDecorView(), list);
    }

    @Test
    public void showsTheStepsOfTheWorkDoneSoFar() throws Exception {
        List<String> texts = progressOf("M5005", "网络驻场支持", "STATUS_IMPLEMENT");

        // Each match is exact, including the two spaces or two tabs after a label, so changing a
        // row's separator breaks these checks.
        assertTrue(texts.contains("2026-12-16 09:05"));
        assertTrue(texts.contains("签到地址:  浙江省杭州市西湖区文三路20号"));
        assertTrue(texts.contains("2026-12-16 09:30"));
        assertTrue(texts.contains("备注:\t\t核对机柜与线缆"));
        assertTrue(texts.contains("2026-12-16 17:20"));
        assertTrue(texts.contains("备注:  网络已恢复，等待客户验收"));
        // Not accepted yet.
        assertEquals("验收", texts.get(texts.size() - 1));
    }

    @Test
    public void aRemoteServiceHasNoSiteVisitAndShowsItsAcceptance() throws Exception {
        List<String> texts = progressOf("M5006", "防火墙策略远程调整", "STATUS_FINISH");

        // For the remote order neither the check-in label nor the start-of-work label may appear
        // anywhere in the list.
        assertFalse(texts.contains("签到"));
        assertFalse(texts.contains("开始实施"));
        assertTrue(texts.contains("2026-12-14 16:00"));
        assertTrue(texts.contains("备注:  策略已按清单调整"));
        assertTrue(texts.contains("已验收"));
        assertTrue(texts.contains("2026-12-15 10:10"));
    }

    @Test
    public void openedOfflineItSaysSoAndLeavesNoSpinner() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressLookActivity.class);
        intent.putExtra("ticketId", "M5005");
        // Only the ticket id is passed, which is enough for the screen to start and hit the
        // offline case.
        Robolectric.buildActivity(ProgressLookActivity.class, intent).setup();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error), shownMessage());
        Dialog last = ShadowDialog.getLatestDialog();
        // Passes if no dialog was ever created, or if the last one has been dismissed. Either way
        // no spinner stays on screen.
        assertTrue(last == null || !last.isShowing());
    }
}
