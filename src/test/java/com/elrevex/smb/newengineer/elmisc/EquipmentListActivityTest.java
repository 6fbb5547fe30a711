/*
 * Drives EquipmentListActivity under Robolectric. Each test starts it with empty brand, type and
 * amount lists, types into rows of its RecyclerView, and taps the add, delete or preview controls.
 * It then checks either the result handed back or the toast and the still-open screen. opened()
 * builds the starting intent, row() looks up a laid-out row view, and fill() writes a row's three
 * fields. After any tap that changes the list, the tests look the row up again through row()
 * instead of keeping the old view.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.EquipmentListActivity;
import com.melvezo.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device list of a new order (CreateOrderNewActivity passes the three lists, empty at first). */
@RunWith(RobolectricTestRunner.class)
public class EquipmentListActivityTest {

    /**
     * All three extras go in as empty lists, which starts the screen as for a new order; the tests
     * then find a first row at position 0.
     */
    private static EquipmentListActivity opened() {
        Intent start = new Intent()
                .putStringArrayListExtra(EquipmentListActivity.BRANDS, new ArrayList<String>())
                .putStringArrayListExtra(EquipmentListActivity.TYPES, new ArrayList<String>())
                .putStringArrayListExtra(EquipmentListActivity.AMOUNTS, new ArrayList<String>());
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // when the helpers look them up.
        EquipmentListActivity screen = Robolectric.buildActivity(EquipmentListActivity.class, start).setup().get();
        ElmiscTestSupport.shownTexts(screen);
        return screen;
    }

    private static View row(EquipmentListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.activity_equipment_list_recyclerview);
        ElmiscTestSupport.shownTexts(screen);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // asking for a row that does not exist fails here with a NullPointerException rather than
        // an assertion.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The field order brand, type, amount matches the three parallel result lists, so index i of
     * each list belongs to the same row.
     */
    private static void fill(View row, String brand, String type, String amount) {
        ((EditText) row.findViewById(R.id.item_recycler_equipment_brand_et)).setText(brand);
        ((EditText) row.findViewById(R.id.item_recycler_equipment_type_et)).setText(type);
        ((EditText) row.findViewById(R.id.item_recycler_equipment_amount_et)).setText(amount);
    }

    /**
     * Row 0 is filled, its addEdd button adds a row at position 1, and preview must return both
     * rows in screen order: first row at index 0 of all three lists, second at index 1.
     */
    @Test
    public void twoFilledRowsAreReturnedToTheOrder() {
        EquipmentListActivity screen = opened();
        fill(row(screen, 0), "华为", "S5700交换机", "2");
        Finger.tap(row(screen, 0).findViewById(R.id.addEdd));
        fill(row(screen, 1), "戴尔", "R740服务器", "1");

        Finger.tap(screen.findViewById(R.id.preview));

        ShadowActivity shadow = shadowOf(screen);
        // The result code is compared with the activity's own RESULT_CODE constant, not with
        // Activity.RESULT_OK.
        assertEquals(EquipmentListActivity.RESULT_CODE, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(Arrays.asList("华为", "戴尔"), result.getStringArrayListExtra(EquipmentListActivity.BRANDS));
        assertEquals(Arrays.asList("S5700交换机", "R740服务器"), result.getStringArrayListExtra(EquipmentListActivity.TYPES));
        assertEquals(Arrays.asList("2", "1"), result.getStringArrayListExtra(EquipmentListActivity.AMOUNTS));
    }

    /** Deleting the only row keeps it with its add button, so devices can still be added. */
    @Test
    public void theOnlyRowKeepsItsAddButton() {
        EquipmentListActivity screen = opened();
        // Tapping addEdd on position 0 right after deleting position 0 works only if that row
        // survived the delete; a new row must then show at position 1.
        Finger.tap(row(screen, 0).findViewById(R.id.item_recycler_delete_tv));
        Finger.tap(row(screen, 0).findViewById(R.id.addEdd));

        assertTrue(row(screen, 1).isShown());
    }

    @Test
    public void aRowWithoutItsAmountIsNotSaved() {
        EquipmentListActivity screen = opened();
        // The amount is a single space, so the check must treat blank text as missing, not just
        // empty text; the screen shows the required-field toast and does not finish.
        fill(row(screen, 0), "华为", "S5700交换机", " ");

        Finger.tap(screen.findViewById(R.id.preview));

        assertEquals("请保证每个必填项都填写完整!", ElmiscTestSupport.lastToast());
        assertFalse(screen.isFinishing());
    }
}
