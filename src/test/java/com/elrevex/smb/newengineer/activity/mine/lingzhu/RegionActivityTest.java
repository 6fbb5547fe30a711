/*
 * Opens the region screen for one enterprise and taps its two range options. The country option
 * must start RegionOnlySelectActivity with RANGE "country", and the region option must pass
 * "range". getNextStartedActivity removes each intent it returns, so the second read sees only the
 * second tap's intent.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegionActivityTest {

    @Test
    public void eachRangeOpensTheSelectorWithItsOwnRange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionActivity.class);
        intent.putExtra("enterpriseId", "702");
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, intent).setup().get();

        Finger.tap(region.findViewById(R.id.tv_region_countrywide));
        Intent country = shadowOf(region).getNextStartedActivity();
        assertEquals(RegionOnlySelectActivity.class.getName(), country.getComponent().getClassName());
        assertEquals("country", country.getStringExtra(Global.RANGE));

        Finger.tap(region.findViewById(R.id.tv_region_region));
        assertEquals("range", shadowOf(region).getNextStartedActivity().getStringExtra(Global.RANGE));
    }
}
