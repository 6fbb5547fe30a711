/*
 * Walks a youxuan order from the 我的订单 tab of MainActivity through the secrecy agreement and back.
 * The test opens the 待沟通 row and confirms the 沟通完毕 dialog, which starts SecrecyAgreeActivity
 * instead of moving the order on. Agreeing finishes that page and clears the server's
 * goToSecrecyAgreementPageFlag. Resuming the order and then the home screen reloads both, after
 * which the same button moves the order to 待上门 and the list row shows it. row searches the view
 * tree for a matching list row, and opens checks what a row's tap starts.
 */
package com.elrevex.smb.newengineer.myorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.activity.youxuan.SecrecyAgreeActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 保密协议 of a youxuan order reached from 我的订单: 沟通完毕 first sends the engineer to the agreement; once he agrees
 *  the order moves on. */
@RunWith(RobolectricTestRunner.class)
public class SecrecyAgreeActivityTest {

    /**
     * Stores the user id 1 and the test token under both token keys before any activity is built.
     */
    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void agreeingClosesThePageAndTheOrderNoLongerAsks() throws Exception {
        // The youxuan order as a user reaches it: its row on 我的订单, which opens it by the order's number.
        Global.MAININDEX = "0";
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = home.get();
        Finger.tap(main.findViewById(R.id.tab_my_order));
        // The list fills after it loads, so the test waits until a row showing 待沟通 exists before
        // tapping it.
        StandIn.await(() -> row(main.getWindow().getDecorView(), v -> MyOrderTestSupport.shows(v, "待沟通")) != null);
        Finger.tap(row(main.getWindow().getDecorView(), v -> MyOrderTestSupport.shows(v, "待沟通")));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The row opens the order by its schedule id 4201, the same id later used to query the
        // server.
        assertEquals(4201, intent.getIntExtra("id", -1));
        ActivityController<MyYouXuanGdDetails> order = Robolectric.buildActivity(MyYouXuanGdDetails.class, intent).setup();
        final TextView status = order.get().findViewById(R.id.activity_demand_detail_tv_status);
        StandIn.await(() -> "待沟通".contentEquals(status.getText()));
        TextView right = order.get().findViewById(R.id.include_bot_demand_right);

        Finger.tap(right);
        // The positive button confirms 沟通完毕. Idling the main looper lets the screen act on it
        // before the started intent is read.
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // The intent opens SecrecyAgreeActivity because the order still asks for the agreement.
        final SecrecyAgreeActivity screen = Robolectric.buildActivity(SecrecyAgreeActivity.class,
                shadowOf(order.get()).getNextStartedActivity()).setup().get();
        Finger.tap(screen.findViewById(R.id.tv_agree));
        StandIn.await(screen::isFinishing);
        // After agreeing, the server's schedule detail reports goToSecrecyAgreementPageFlag 0 for
        // order 4201.
        assertEquals(0, MyOrderTestSupport.ask("/v3/my/schedule/detail?orderScheduleId=4201")
                .getJSONObject("body").getInt("goToSecrecyAgreementPageFlag"));

        // Back on the order, which reloads: 沟通完毕 now goes through.
        order.pause().resume();
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());
        Finger.tap(right);
        // This time the same button moves the order on to 待上门.
        StandIn.await(() -> "待上门".contentEquals(status.getText()));

        // Back on 我的订单, which reloads: the order's row reads the order's own step.
        home.pause().resume();
        StandIn.await(() -> !ToastUtils.mDialog.isShowing());
        // The row is found by what its tap opens, not by its text, since its text is what is
        // checked. opens taps each shown row until one starts order 4201.
        assertTrue(MyOrderTestSupport.shows(row(main.getWindow().getDecorView(), v -> opens(main, v, 4201)), "待上门"));
    }

    /** Whether the row is shown and its tap opens the youxuan order of the id. */
    private static boolean opens(MainActivity main, View row, int id) {
        // Hidden rows are skipped, so a row of a list that is not on screen cannot match.
        if (!row.isShown()) {
            return false;
        }
        Finger.tap(row);
        // Reading the started intent also consumes it, so a non-matching row's intent is cleared
        // before the next row is tried; a tap that starts nothing returns false.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && next.getIntExtra("id", -1) == id;
    }

    /** The row of the shown order list that matches. */
    private static View row(View view, Predicate<View> match) {
        // Runs a depth-first search. A view with id item_fragment_order_all_main that passes match
        // is returned, and match is called only on such views.
        if (view.getId() == R.id.item_fragment_order_all_main && match.test(view)) {
            return view;
        }
        // Children are searched in order and the first hit wins. The instanceof test ends the loop
        // at once for a leaf view, and null comes back when nothing matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
