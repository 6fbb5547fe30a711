/*
 * Covers the office address screen. The first test, with status "11", waits for area data in the
 * shared static AbsBaseActivity.item1 and in the screen's own picker, read by reflection from
 * mOptionsPickerView's items1. It then opens the picker dialog, confirms the area shown first,
 * types a street and saves. The draft read through EnterpriseApplyActivityTest.application(7105)
 * must hold both values. The second test, with status "22" and nothing filled in, taps save and
 * expects the screen to stay open.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkAddressActivityTest {

    /** Opened from the draft application's "办公地址" row: the area from the picker and the street go into the draft. */
    @Test
    public void theChosenAreaAndStreetAreSavedInTheDraft() throws Exception {
        // User 7105 is also the id the draft is read back with at the end.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzent-token-7105");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkAddressActivity.class);
        intent.putExtra("enterpriseId", "7113");
        intent.putExtra("uciApprovalStatus", "11");
        WorkAddressActivity address = Robolectric.buildActivity(WorkAddressActivity.class, intent).setup().get();
        // item1 is a static list, so it may already be filled by another screen.
        StandIn.await(() -> AbsBaseActivity.item1 != null && !AbsBaseActivity.item1.isEmpty());
        // item1 is shared by every screen; the picker's 确定 does nothing until this screen's own picker has the areas.
        StandIn.await(() -> !((List<?>) ReflectionHelpers.getField(
                ReflectionHelpers.getField(address, "mOptionsPickerView"), "items1")).isEmpty());

        Finger.tap(address.findViewById(R.id.tv_province_city));
        // getLatestDialog returns the picker that the tap just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The confirm button is found by its "submit" tag inside the dialog's view tree.
        Finger.tap(picker.getWindow().getDecorView().findViewWithTag("submit"));
        // No wheel is moved, so the area is whatever the picker shows first; it is trimmed, and
        // that same trimmed text must appear in the draft.
        String area = ((TextView) address.findViewById(R.id.tv_province_city)).getText().toString().trim();
        assertFalse(area.isEmpty());
        ((EditText) address.findViewById(R.id.et_address_details)).setText("长安街1号");
        Finger.tap(address.findViewById(R.id.preview));

        // The save goes out after the tap, so the test waits for the screen to finish before
        // checking the result code.
        StandIn.await(address::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // Reads the stored draft for user 7105, the one the save should have updated.
        JSONObject draft = EnterpriseApplyActivityTest.application(7105);
        assertEquals(area, draft.getString("uciOfficeAddressLocation"));
        assertEquals("长安街1号", draft.getString("uciOfficeAddress"));
    }

    /** Opened for a refused application, whose screens hand their values back: 保存 with nothing filled in hands back nothing. */
    @Test
    public void savingWithoutAnAddressKeepsTheScreenOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkAddressActivity.class);
        intent.putExtra("enterpriseId", "7113");
        intent.putExtra("uciApprovalStatus", "22");
        WorkAddressActivity address = Robolectric.buildActivity(WorkAddressActivity.class, intent).setup().get();

        Finger.tap(address.findViewById(R.id.preview));
        // The screen did not finish, so no result was handed back.
        assertFalse(address.isFinishing());
    }
}
