/*
 * Follows one device through the list, detail and edit screens. listOf starts
 * EquipmentListActivity2 with a one-device list as the order form would, openFirstDevice taps its
 * row and builds DeviceDetailActivity from the intent that tap started, and passResult hands a
 * finishing screen's result to the screen that started it. Robolectric does not deliver results
 * itself, so each hop is passed by hand from child to parent: edit to detail, then detail to list.
 * Afterwards the list must show the new number, or no longer show the deleted device.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.DeviceDetailActivity;
import com.elrevex.smb.newengineer.activity.DeviceEditActivity;
import com.elrevex.smb.newengineer.activity.EquipmentListActivity2;
import com.elrevex.smb.newengineer.adapter.AddEquipmentAdapter;
import com.melvezo.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    /** The device list as the order form opens it, with the devices already listed. */
    private static EquipmentListActivity2 listOf(String brand, String type, String number) {
        // Each device is a map with the keys brand, type and number, passed to the list screen
        // under the "data" extra.
        Map<String, String> device = new HashMap<>();
        device.put("brand", brand);
        device.put("type", type);
        device.put("number", number);
        List<Map<String, String>> devices = new ArrayList<>();
        devices.add(device);
        Intent start = new Intent();
        // The cast selects the Serializable overload of putExtra; ArrayList and HashMap are both
        // serializable.
        start.putExtra("data", (Serializable) devices);
        return Robolectric.buildActivity(EquipmentListActivity2.class, start).setup().get();
    }

    /** Taps the first listed device and opens the detail screen it starts. */
    private static DeviceDetailActivity openFirstDevice(EquipmentListActivity2 list) {
        RecyclerView rows = list.findViewById(R.id.activity_equipment_list_recyclerview);
        // Lays the list out first so that the RecyclerView has child rows to tap.
        ElmiscTestSupport.shownTexts(list);
        View row = rows.getChildAt(0).findViewById(R.id.item_equipment_shadow);
        Finger.tap(row);
        // The detail screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceDetailActivity.class, detail).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void passResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // A screen that has set its result should be finishing; this fails early if the tap did
        // not close it.
        assertTrue(from.isFinishing());
        // The intent the screen was started with identifies the pending request in the caller, so
        // receiveResult can match it.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void anEditedDeviceShowsItsNewNumberOnTheList() {
        EquipmentListActivity2 list = listOf("华为", "S5720", "2");
        DeviceDetailActivity detail = openFirstDevice(list);
        assertTrue(ElmiscTestSupport.shownTexts(detail).contains("S5720"));

        Finger.tap(detail.findViewById(R.id.preview));
        ShadowActivity.IntentForResult editIntent = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DeviceEditActivity.class.getName(), editIntent.intent.getComponent().getClassName());
        DeviceEditActivity edit = Robolectric.buildActivity(DeviceEditActivity.class, editIntent.intent).setup().get();
        // Save starts disabled and is enabled once the amount has been edited.
        assertFalse(edit.findViewById(R.id.preview).isEnabled());
        ((EditText) edit.findViewById(R.id.device_edit_amount_et)).setText(" 5\n");
        Finger.tap(edit.findViewById(R.id.preview));

        passResult(edit, detail);
        // The detail screen passes the edit on with RESUlT_EDIT before its result is handed to the
        // list.
        assertEquals(DeviceDetailActivity.RESUlT_EDIT, shadowOf(detail).getResultCode());
        passResult(detail, list);

        List<String> shown = ElmiscTestSupport.shownTexts(list);
        // The new number must be shown and the old number 2 must be gone.
        assertTrue(shown.contains("5"));
        assertFalse(shown.contains("2"));
    }

    @Test
    public void aDeletedDeviceLeavesTheList() {
        EquipmentListActivity2 list = listOf("中兴", "ZXR10", "3");
        DeviceDetailActivity detail = openFirstDevice(list);

        // Deleting finishes the detail screen at once, with no edit screen in between.
        Finger.tap(detail.findViewById(R.id.device_detail_tv_delete));
        passResult(detail, list);

        RecyclerView rows = list.findViewById(R.id.activity_equipment_list_recyclerview);
        // The adapter's data is checked as well as the shown rows, so a row that is still held in
        // the data is caught.
        assertTrue(((AddEquipmentAdapter) rows.getAdapter()).getListData().isEmpty());
        assertFalse(ElmiscTestSupport.shownTexts(list).contains("ZXR10"));
    }
}
