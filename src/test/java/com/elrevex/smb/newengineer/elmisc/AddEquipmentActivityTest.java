/*
 * Checks AddEquipmentActivity when opened as the product agreement screen opens it, with an empty
 * device list. Preview is enabled only once brand, type and amount are all filled. Tapping preview
 * then opens EquipmentListActivity2, which lists the one new device with its labelled fields.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AddEquipmentActivity;
import com.elrevex.smb.newengineer.activity.EquipmentListActivity2;
import com.melvezo.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddEquipmentActivityTest {

    /** As the product agreement screen opens it when no device is listed yet. */
    private static AddEquipmentActivity fromProductAgreement() {
        Intent start = new Intent();
        // The empty ArrayList is cast to Serializable so putExtra stores it as a serializable
        // extra under data.
        start.putExtra("data", (Serializable) new ArrayList<>());
        // from is set to product, as the product agreement screen sets it.
        start.putExtra("from", "product");
        return Robolectric.buildActivity(AddEquipmentActivity.class, start).setup().get();
    }

    @Test
    public void aCompleteDeviceIsListedOnTheDeviceList() {
        AddEquipmentActivity screen = fromProductAgreement();
        ((EditText) screen.findViewById(R.id.add_equipment_brand_et)).setText("华为");
        ((EditText) screen.findViewById(R.id.add_equipment_type_et)).setText("S5720");
        // With brand and type filled but no amount, preview stays disabled.
        assertFalse(screen.findViewById(R.id.preview).isEnabled());
        ((EditText) screen.findViewById(R.id.add_equipment_amount_et)).setText("2");
        // Filling the amount, the last of the three fields, enables preview.
        assertTrue(screen.findViewById(R.id.preview).isEnabled());

        Finger.tap(screen.findViewById(R.id.preview));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EquipmentListActivity2.class.getName(), next.getComponent().getClassName());
        // The list screen is built from the started intent, so it shows the devices passed in that
        // intent.
        EquipmentListActivity2 list = Robolectric.buildActivity(EquipmentListActivity2.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_equipment_list_recyclerview);
        // Exactly one row is expected: the empty list passed in, plus the new device.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(ElmiscTestSupport.shownTexts(list).contains("华为"));
        assertTrue(ElmiscTestSupport.shownTexts(list).contains("S5720"));
        // getChildAt(0) is the first laid-out row of the list.
        TextView brand = rows.getChildAt(0).findViewById(R.id.item_recycler_equipment_brand_et);
        // The brand field's label is the first child of the field's parent and must read 品牌.
        assertEquals("品牌", ((TextView) ((ViewGroup) brand.getParent()).getChildAt(0)).getText().toString());
    }
}
