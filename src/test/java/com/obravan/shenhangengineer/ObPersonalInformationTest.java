/*
 * Sets an order region through the city picker that the personal information screen starts, then
 * builds a fresh personal information screen to check that the region and the phone number come
 * back. The picker is built from the intent the first screen started. The first province row opens
 * a popup of cities, the first of those is ticked, and 确定 closes the picker. Reading a second,
 * newly built screen rather than the first one shows the region outlives that screen's instance.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 个人信息 (PersonalInformationActivity) as the personal centre opens it: what it shows of the engineer's profile. */
@RunWith(RobolectricTestRunner.class)
public class ObPersonalInformationTest {

    /**
     * Builds the screen from an explicit intent with no extras.
     */
    private static PersonalInformationActivity open() {
        return Robolectric.buildActivity(PersonalInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformationActivity.class)).setup().get();
    }

    @Test
    public void aSavedOrderRegionAndThePhoneShowWhenReopened() throws Exception {
        ObTestSupport.loggedIn("24023");
        PersonalInformationActivity information = open();
        StandIn.await(() -> ObTestSupport.shownTexts(information).contains("褚工"));

        // 接单区域 -> the first province's first city -> 确定
        Finger.tap(information.findViewById(R.id.jiedanquyu));
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, shadowOf(information).getNextStartedActivity()).setup().get();
        ListView provinces = cities.findViewById(R.id.listview);
        // The province adapter is awaited until it has at least one row, since the click below
        // reads row 0.
        StandIn.await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0);
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        StandIn.await(() -> {
            // The cities appear in a popup window, found through the application shadow's latest
            // popup rather than among the activity's views.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        // The popup's content view is taken to be the city ListView; the cast fails if it is any
        // other view.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Finger.tap(cities.findViewById(R.id.queding));
        StandIn.await(cities::isFinishing);

        PersonalInformationActivity reopened = open();
        StandIn.await(() -> ObTestSupport.text(reopened, R.id.quyu).length() > 0);
        // The region is compared after trim, so surrounding whitespace in its text does not
        // matter; the phone is compared as is.
        assertEquals("北京", ObTestSupport.text(reopened, R.id.quyu).trim());
        assertEquals("13800024023", ObTestSupport.text(reopened, R.id.shouji));
    }
}
