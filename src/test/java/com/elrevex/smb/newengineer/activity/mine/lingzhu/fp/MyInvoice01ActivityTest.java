/*
 * Exercises MyInvoice01Activity, the tabbed invoice list, in three ways: opening a row's detail,
 * starting a new invoice from the header action, and loading the list on pull-down after the
 * screen first opened with no network. Three private view-tree walkers support the tests.
 * pageOnScreen finds the swipe-refresh view of the tab page that lies inside the window. pullDown
 * replays a drag through the root view so the refresh layout receives a real gesture. rowShowing,
 * together with shows, finds the RecyclerView child that holds a given text. Every search is
 * depth-first and returns the first match or null.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer invoice tabs of the team lord (stand-in user 7201): a row opens the invoice's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyInvoice01ActivityTest {

    @Before
    public void setUp() {
        // The token is stored before each test so it is already in place when the screen is built.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzfp-token-7201");
    }

    @Test
    public void aCustomersInvoiceInProgressOpensItsDetail() throws Exception {
        MyInvoice01Activity screen = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        // The in-progress tab's row is awaited first because the tap below needs it.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(screen).contains("服务器巡检"));
        // The issued tab's list is a request of its own, answered apart from the first tab's.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(screen).contains("存储扩容"));
        assertTrue("the issued tab holds the finished one", LingzhuTestSupport.shownTexts(screen).contains("存储扩容"));

        // rowShowing searches from the decor view, so a row in either tab's list can match;
        // item_invoice_rl_main is the clickable area inside that row.
        Finger.tap(rowShowing(screen.getWindow().getDecorView(), "服务器巡检").findViewById(R.id.item_invoice_rl_main));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity01.class.getName(), next.getComponent().getClassName());
        // The 服务器巡检 row passes its invoice id, 7220, as a string extra.
        assertEquals("7220", next.getStringExtra("invoiceId"));

        InvoiceDetailActivity01 detail = Robolectric.buildActivity(InvoiceDetailActivity01.class, next).setup().get();
        // Building the detail from the started intent shows that the id reaches it and that the
        // matching invoice loads.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("客户孙先生"));
    }

    @Test
    public void makingOutAnInvoiceStartsWithChoosingTheOrders() {
        MyInvoice01Activity screen = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        // my_invoice_txt starts the new-invoice flow without waiting for any list to load.
        Finger.tap(screen.findViewById(R.id.my_invoice_txt));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseOrderActivity.class.getName(), next.getComponent().getClassName());
        // from is compared with the exact spelling enginner.
        assertEquals("enginner", next.getStringExtra("from"));
    }

    @Test
    public void aListOpenedOfflineLoadsWhenPulledDownOnceOnline() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after the offline start.
        NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the screen open as if offline.
        shadowOf(network).setActiveNetworkInfo(null);
        MyInvoice01Activity screen = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        // This is checked right after setup: the offline start must not have shown the in-progress
        // row.
        assertFalse(LingzhuTestSupport.shownTexts(screen).contains("服务器巡检"));
        // The list is found while still offline, before the network returns.
        View list = pageOnScreen(screen.getWindow().getDecorView());

        shadowOf(network).setActiveNetworkInfo(online);
        // The pull-down is the only trigger after the network is restored, so the row appearing
        // shows that the refresh loaded the list.
        pullDown(list);
        StandIn.await(() -> LingzhuTestSupport.shownTexts(screen).contains("服务器巡检"));
    }

    /** The pull-to-refresh list of the tab page on screen (the other page lies to its right). */
    private static View pageOnScreen(View view) {
        // A swipe view counts only when its left edge lies within the root's width. For a 1080 px
        // root, a page at x 0 is returned, while the other page at x 1080 gives null and the
        // search goes on.
        if (view.getId() == R.id.activity_evaluate_swipe) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return at[0] >= 0 && at[0] < view.getRootView().getWidth() ? view : null;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, and the first on-screen match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View page = pageOnScreen(((ViewGroup) view).getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /** A finger put down on the view, drawn 400 px down and lifted, delivered through its window. */
    private static void pullDown(View view) {
        // Idling the main looper first lets pending layout finish, so the view's size and position
        // are current.
        ShadowLooper.idleMainLooper();
        // A hidden or zero-size view would receive no touch, so the gesture fails here before any
        // event is sent.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger starts at the horizontal centre, a quarter of the way down. For a 1080 by 200
        // view with its top at 300, that is x 540, y 350.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 4f;
        // All events share one down time, as one MotionEvent gesture requires, with event times
        // 100 ms apart.
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Events go through the root view so every parent on the way, including the refresh
        // layout, can intercept the drag.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves of 200 px each take the finger 400 px down, and it is then lifted at that same
        // point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, x, y + 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    private static View rowShowing(View view, String text) {
        // A RecyclerView's direct children are checked first, so the returned view is the whole
        // row, not an inner text view.
        if (view instanceof android.support.v7.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // When the view is not a list, or no row of this list matches, the search goes down into
        // its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence with the same text also
        // matches.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        // Any descendant TextView with the exact text makes the whole subtree count as showing it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
