/*
 * Drives the two-column region picker, with provinces in leftRecyclerView and the tapped
 * province's cities in rightRecyclerView. Both lists fill after setup, so each step waits on rows
 * until the adapter reports items before tapping. One test taps the first province and the first
 * city, then saves, and expects the screen to finish with RESULT_OK and a success message. The
 * other passes a saved zone in serviceZoneList and checks that the checked province moves to
 * whichever one is tapped next.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.javabeen.RegionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionOnlySelectActivityTest {

    /**
     * Counts adapter items, not attached child views; returns 0 while no adapter is set, so the
     * await conditions can be polled before the data arrives.
     */
    private static int rows(Activity activity, int list) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private static void tapFirst(Activity activity, int list) {
        // Its result is ignored here; it runs before getChildAt(0), which returns null when no row
        // view is attached yet.
        LingzhuTestSupport.shownTexts(activity);
        Finger.tap(((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(R.id.item));
    }

    @Test
    public void theChosenCityIsSavedAsTheEnterprisesServiceZone() throws Exception {
        LingzhuTestSupport.loggedIn();
        // As EnterpriseApplyActivity opens it for an enterprise not under review.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionOnlySelectActivity.class)
                .putExtra("enterpriseId", "2170").putExtra("uciApprovalStatus", "");
        RegionOnlySelectActivity region = Robolectric.buildActivity(RegionOnlySelectActivity.class, intent).setup().get();
        // Waits until the province list has data; the city list stays empty until a province is
        // tapped.
        StandIn.await(() -> rows(region, R.id.leftRecyclerView) > 0);

        tapFirst(region, R.id.leftRecyclerView);
        // Cities appear only after the province tap, so this second wait is needed before tapping
        // a city.
        StandIn.await(() -> rows(region, R.id.rightRecyclerView) > 0);
        tapFirst(region, R.id.rightRecyclerView);
        Finger.tap(region.findViewById(R.id.preview));
        // Finishing is the sign that the save went through; the result code and message are
        // checked only after it.
        StandIn.await(region::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
        assertEquals("保存成功", LingzhuTestSupport.shownMessage());
    }

    /** The province of the saved zone starts checked; choosing another province checks that one instead. */
    @Test
    public void choosingAnotherProvinceUnchecksTheSavedOne() throws Exception {
        LingzhuTestSupport.loggedIn();
        // The saved zone carries only a province id and name, so only the province column's
        // checkbox is asserted.
        RegionBean saved = new RegionBean();
        saved.setProvinceId(1);
        saved.setProvinceName("北京");
        // Collections.singletonList is typed as List, which is not statically Serializable, so it
        // is copied into an ArrayList to match putExtra(String, Serializable).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionOnlySelectActivity.class)
                .putExtra("enterpriseId", "2170").putExtra("uciApprovalStatus", "")
                .putExtra("serviceZoneList", new ArrayList<>(Collections.singletonList(saved)));
        RegionOnlySelectActivity region = Robolectric.buildActivity(RegionOnlySelectActivity.class, intent).setup().get();
        StandIn.await(() -> rows(region, R.id.leftRecyclerView) > 0);
        // Called again before reading rows, as in tapFirst, so province() searches rows that are
        // attached.
        LingzhuTestSupport.shownTexts(region);
        assertTrue(((CheckBox) province(region, "北京").findViewById(R.id.checkbox)).isChecked());

        Finger.tap(province(region, "上海").findViewById(R.id.item));
        // Called again after the tap so the checkboxes are read from the rows as they stand after
        // it.
        LingzhuTestSupport.shownTexts(region);
        assertTrue(((CheckBox) province(region, "上海").findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) province(region, "北京").findViewById(R.id.checkbox)).isChecked());
    }

    /**
     * Searches attached children only, by the text in twolistviewitem. It throws an AssertionError
     * naming the province instead of returning null, so a missing row fails with a readable
     * message.
     */
    private static View province(Activity activity, String name) {
        RecyclerView provinces = (RecyclerView) activity.findViewById(R.id.leftRecyclerView);
        for (int i = 0; i < provinces.getChildCount(); i++) {
            View row = provinces.getChildAt(i);
            // contentEquals compares the CharSequence from getText directly, without converting it
            // to a String.
            if (name.contentEquals(((TextView) row.findViewById(R.id.twolistviewitem)).getText())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not shown");
    }
}
