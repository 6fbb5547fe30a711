/*
 * Checks the service step screen in two ways. First, ServiceFragment sits alone in a bare
 * FragmentActivity; tapping the arrival step must place ServiceDaochangFragment in the step
 * container. Second, the full MainActivity is used; the taps go from the home's orders tab down to
 * that step, and the laid-out screen is checked. Both tests log in as engineer "1" first and wait
 * for the step list's rows before asserting.
 */
package com.obravan.shenhangengineer.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 服务中: the step buttons put the step's list below them, showing the engineer's orders at that step. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @Test
    public void arrivalStepButtonListsTheOrdersWaitingForArrival() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit()
                .putString("id", "1").putBoolean("isLogin", true).commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFragment fragment = new ServiceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Finger.tap(fragment.getView().findViewById(R.id.btn_service_daidaochang));
        // Runs whatever the tap posted to the main looper.
        ShadowLooper.idleMainLooper();
        // Flushes any child transaction still pending, so findFragmentById sees the step fragment
        // and its view exists.
        fragment.getChildFragmentManager().executePendingTransactions();

        Fragment shown = fragment.getChildFragmentManager().findFragmentById(R.id.fl_service_replace);
        assertTrue(shown instanceof ServiceDaochangFragment);
        ListView list = (ListView) shown.getView().findViewById(R.id.allgongdanlsit);
        // Unwrapped as in the tab tests, so getCount counts order rows and not header or footer
        // views.
        final ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        StandIn.await(() -> adapter.getCount() > 0);
        assertEquals(1, adapter.getCount());
        assertEquals("服务器上架", ((TextView) adapter.getView(0, null, list).findViewById(R.id.text3)).getText().toString());
        assertEquals("待到场", ((TextView) adapter.getView(0, null, list).findViewById(R.id.text11)).getText().toString());
    }

    @Test
    public void fromTheHomesMyOrdersTabTheTabsShareRowsAndTheStepListShowsItsRows() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("HasLogin", Context.MODE_PRIVATE).edit()
                .putString("id", "1").putBoolean("isLogin", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tap is followed by idling the main looper, so the screen it brings up is in place
        // before the next view is looked up.
        Finger.tap(main.findViewById(R.id.wodegongdan));
        ShadowLooper.idleMainLooper();
        Finger.tap(main.findViewById(R.id.fuwuzhong));
        ShadowLooper.idleMainLooper();
        Finger.tap(main.findViewById(R.id.btn_service_daidaochang));
        ShadowLooper.idleMainLooper();
        // Looked up from the activity, so this is the first list with that id anywhere in the
        // hierarchy.
        ListView list = (ListView) main.findViewById(R.id.allgongdanlsit);
        // The adapter is not unwrapped here, so its count includes header and footer views; the
        // wait needs more than those to see a real row.
        StandIn.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        // Equal tops put the baomingzhong and quanbugongdan tabs on one line; the next assertion
        // does the same for two step buttons.
        assertEquals(main.findViewById(R.id.baomingzhong).getTop(), main.findViewById(R.id.quanbugongdan).getTop());
        assertEquals(main.findViewById(R.id.btn_service_daigoutong).getTop(), main.findViewById(R.id.btn_service_daifukuan).getTop());
        // The list must be taller than three step buttons, so there is room for rows below the
        // buttons.
        assertTrue(list.getHeight() > 3 * main.findViewById(R.id.btn_service_daidaochang).getHeight());
        // The tapped step button shows a different text colour from an untapped one.
        assertNotEquals(((TextView) main.findViewById(R.id.btn_service_daigoutong)).getCurrentTextColor(), ((TextView) main.findViewById(R.id.btn_service_daidaochang)).getCurrentTextColor());
        // findViewById on the list returns the first text3 among its children, which is the first
        // row's title.
        TextView title = (TextView) list.findViewById(R.id.text3);
        assertEquals("服务器上架", title.getText().toString());
        // True only when some part of the title lies on screen, so the row is neither hidden nor
        // clipped away.
        assertTrue(title.getGlobalVisibleRect(new Rect()));
    }
}
