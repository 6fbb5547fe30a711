/*
 * Exercises ChooseCityActivity and GoodFieldActivity, building each with the extras the personal
 * information screen passes. In the city picker, a province row opens a popup list of its cities.
 * Ticking cities there and tapping 确定 finishes the picker with result code 501 and the chosen city
 * ids; with none chosen, it shows a message and stays open. The good-field test taps the first
 * brand and the first skill, submits, and then reads the stored fields back over HTTP.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.view.ViewGroup;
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

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal information's pickers: the cities orders are taken in and the good fields (brands, types, skills). */
@RunWith(RobolectricTestRunner.class)
public class ObPickersTest {

    @Test
    public void aChosenCityIsSavedAsTheOrderRegion() throws Exception {
        ChooseCityActivity cities = openCitiesWithNoneChosen();
        ListView provinces = cities.findViewById(R.id.listview);

        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        StandIn.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Finger.tap(cities.findViewById(R.id.queding));

        StandIn.await(cities::isFinishing);
        // Key 500 went in and 501 comes back, and one ticked city gives one id.
        assertEquals(501, shadowOf(cities).getResultCode());
        assertEquals(1, shadowOf(cities).getResultIntent().getIntegerArrayListExtra("celectedCityId").size());
    }

    @Test
    public void untickingASavedCityIsSaved() throws Exception {
        ObTestSupport.loggedIn("1702");
        // the extras PersonalInformationActivity passes: 广州 and 深圳 of 广东 (province 3) are saved
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class).putExtra("key", 500)
                .putStringArrayListExtra("city", new ArrayList<>(Arrays.asList("广州", "深圳"))).putExtra("provinceId", 3);
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        ListView provinces = cities.findViewById(R.id.listview);
        // At least three provinces are awaited because the row at position 2 is clicked.
        StandIn.await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 2);

        // Position 2 is the third province, the one whose id 3 was passed in.
        provinces.performItemClick(provinces.getAdapter().getView(2, null, provinces), 2, 2);
        StandIn.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second city is checked to be one of the two saved, so the click below is known to
        // untick a saved city.
        assertEquals("深圳", list.getAdapter().getItem(1));
        // Unlike the first test, the row already laid out is clicked rather than a fresh view from
        // the adapter.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Finger.tap(cities.findViewById(R.id.queding));

        StandIn.await(cities::isFinishing);
        assertEquals(501, shadowOf(cities).getResultCode());
        // Of the two saved cities only the other one is left, and its id is 31.
        assertEquals(Collections.singletonList(31), shadowOf(cities).getResultIntent().getIntegerArrayListExtra("celectedCityId"));
    }

    @Test
    public void confirmingWithNoCityAsksForOne() throws Exception {
        ChooseCityActivity cities = openCitiesWithNoneChosen();

        Finger.tap(cities.findViewById(R.id.queding));

        assertEquals("请选择接单区域", ObTestSupport.shownMessage());
        assertFalse(cities.isFinishing());
    }

    @Test
    public void chosenBrandsAndSkillsAreTheEngineersGoodFields() throws Exception {
        ObTestSupport.loggedIn("1702");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodFieldActivity.class)
                .putStringArrayListExtra("area", new ArrayList<>()).putIntegerArrayListExtra("areaId", new ArrayList<>());
        GoodFieldActivity fields = Robolectric.buildActivity(GoodFieldActivity.class, intent).setup().get();
        ViewGroup brands = fields.findViewById(R.id.tv_goodf_changshang);
        ViewGroup skills = fields.findViewById(R.id.tv_goodf_heightmanager);
        // Both groups are awaited until each holds a child, since the first child of each is
        // tapped.
        StandIn.await(() -> brands.getChildCount() > 0 && skills.getChildCount() > 0);

        Finger.tap(brands.getChildAt(0));
        Finger.tap(skills.getChildAt(0));
        Finger.tap(fields.findViewById(R.id.tv_goodfield_tijiao));

        StandIn.await(fields::isFinishing);
        assertEquals("提交成功", ObTestSupport.shownMessage());
        // After the screen finishes, the stored fields of engineer 1702 are fetched. The body must
        // hold both a brand entry and a skill entry.
        String held = new Scanner(new URL("https://portal.example/webspringproj/DomainController/ebDomainOrigins?id=1702")
                .openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(held, held.contains("\"kind\": \"brand\"") && held.contains("\"kind\": \"skill\""));
    }

    /**
     * Shared setup logs engineer 1702 in and opens the picker with an empty city list and province
     * -1. It returns only once the provinces have loaded, so callers can click at once.
     */
    private static ChooseCityActivity openCitiesWithNoneChosen() throws Exception {
        ObTestSupport.loggedIn("1702");
        // the extras PersonalInformationActivity passes: no city chosen yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class)
                .putExtra("key", 500).putStringArrayListExtra("city", new ArrayList<>()).putExtra("provinceId", -1);
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        ListView provinces = cities.findViewById(R.id.listview);
        StandIn.await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0);
        return cities;
    }
}
