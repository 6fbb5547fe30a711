/*
 * Opens the insurance screen for ticket 4201 and engineer 1 as a logged-in user, waits for its
 * list's adapter, and checks two things: the list holds exactly one policy, and that policy's row
 * shows the code BX42010001. The @Before saves the token in shared preferences before the screen
 * is built. The @After closes the loading dialogs of both ToastUtils classes.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.InsuranceInforActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 保险信息 of a youxuan order: the engineer's policies for the order are listed. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceInforActivityTest {

    @Before
    public void loggedIn() {
        // The token is saved under Global.ACCESS_TOKEN before each test, so a screen built
        // afterwards finds the logged-in user.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // Each of the two ToastUtils classes has its own dismissLoadingToast, so both are called
        // and neither leaves a dialog behind for the next test.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void thePoliciesOfTheOrderAreListed() throws Exception {
        // The extras ShenmaClauseContentActivity passes once the insurance is taken.
        Bundle bundle = new Bundle();
        bundle.putString("ticketId", "4201");
        bundle.putString("engineerId", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceInforActivity.class).putExtras(bundle);
        InsuranceInforActivity screen = Robolectric.buildActivity(InsuranceInforActivity.class, intent).setup().get();

        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter may still be null right after setup, so every read of it comes after this
        // wait.
        StandIn.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out. The exact 1080
        // by 3000 size gives the single row room, so shows() can walk into it and find its text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        assertTrue(MyOrderTestSupport.shows(list, "BX42010001"));
    }
}
