/*
 * Exercises the area picker CustomThree2Activity as the requirement screen opens it. picker builds
 * the screen with the earlier choices and lays it out so its rows exist, and tapRow taps a row in
 * either list and lays the screen out again. chosenAreas presses preview2, checks
 * RETURN_CODE_THREE and returns the CUSTOM_THREE string. The tests cover ticking every city of a
 * province, a single city, and a city that is unticked before switching provinces.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.CustomThree2Activity;
import com.elrevex.smb.newengineer.activity.mine.CustomMadeMyRequireActivity;
import com.melvezo.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomThree2ActivityTest {

    /** As the custom requirement screen opens the area picker, with the areas chosen so far. */
    private static CustomThree2Activity picker(String chosen) {
        Bundle message = new Bundle();
        message.putString("s", chosen);
        CustomThree2Activity screen = Robolectric.buildActivity(CustomThree2Activity.class,
                new Intent().putExtra("message", message)).setup().get();
        // Layout binds the RecyclerView rows, which tapRow later reaches through their view
        // holders.
        ElmiscTestSupport.shownTexts(screen);
        return screen;
    }

    private static void tapRow(CustomThree2Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        Finger.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item));
        // Lays the screen out again after each tap, so the next lookup finds the rows bound to
        // their current state.
        ElmiscTestSupport.shownTexts(screen);
    }

    private static String chosenAreas(CustomThree2Activity screen) {
        Finger.tap(screen.findViewById(R.id.preview2));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(CustomMadeMyRequireActivity.RETURN_CODE_THREE, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra(CustomMadeMyRequireActivity.CUSTOM_THREE);
    }

    @Test
    public void choosingEveryCityOfAProvinceChoosesTheWholeProvince() {
        CustomThree2Activity screen = picker("");
        // Position 4 is the province whose cities the check box then selects together.
        tapRow(screen, R.id.LeftListView, 4);

        Finger.tap(screen.findViewById(R.id.check));

        // With every city chosen, the province is marked whole and its cities follow, separated by
        // two spaces.
        assertEquals("广东省全省:广州市  深圳市  东莞市", chosenAreas(screen));
    }

    @Test
    public void oneCityIsReturnedUnderItsProvince() {
        CustomThree2Activity screen = picker("");
        tapRow(screen, R.id.LeftListView, 2);

        tapRow(screen, R.id.RightListView, 0);

        assertEquals("浙江省:杭州市", chosenAreas(screen));
    }

    /** A city chosen before and unticked stays unticked when its province is opened again. */
    @Test
    public void anUntickedCityStaysUntickedAfterAnotherProvince() {
        // Starts with one city already chosen; the next two taps open its province and untick it.
        CustomThree2Activity screen = picker("浙江省:杭州市");
        tapRow(screen, R.id.LeftListView, 2);
        tapRow(screen, R.id.RightListView, 0);

        // Switching to another province and back makes the picker show the city rows again; the
        // untick must survive that.
        tapRow(screen, R.id.LeftListView, 1);
        tapRow(screen, R.id.LeftListView, 2);

        // With nothing chosen, the returned string is empty.
        assertEquals("", chosenAreas(screen));
    }
}
