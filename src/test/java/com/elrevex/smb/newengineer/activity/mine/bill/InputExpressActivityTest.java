/*
 * Exercises InputExpressActivity, which records an express company and tracking number for an
 * issued invoice. It is opened the way the detail's send link opens it, with the invoice's number.
 * The first test types a number, picks a company, commits and reopens the invoice's detail to find
 * the number among its steps. The second commits with no number and expects the screen to stay.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputExpressActivityTest {

    /**
     * Built fresh in setUp for each test, with session bill-token-25.
     */
    private InputExpressActivity screen;

    @Before
    public void setUp() {
        // User 2501 of the stand-in: issued invoice INV2502, number No.00025001.
        BillTestSupport.loggedIn("bill-token-25");
        // What the send button of BillingDetailAdapter passes: the invoice's number.
        Intent intent = new Intent().putExtra("billId", "No.00025001");
        screen = Robolectric.buildActivity(InputExpressActivity.class, intent).setup().get();
    }

    @Test
    public void aChosenCompanyAndNumberAreSavedOnTheInvoice() throws Exception {
        // The company list is read through reflection by its private field name, so renaming that
        // field breaks this lookup. The adapter is set once the companies have loaded.
        RecyclerView companies = ReflectionHelpers.getField(screen, "recycler");
        StandIn.await(() -> companies.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.activtity_input_express_codeEt)).setText("SF2501001");
        // Tapping the arrow opens the company list; its first row is 顺丰速运, whose name then fills
        // gstv.
        Finger.tap(screen.findViewById(R.id.activity_input_express_arr));
        StandIn.await(() -> BillTestSupport.shownTexts(companies).contains("顺丰速运"));
        Finger.tap(companies.getChildAt(0).findViewById(R.id.item_input_express_Tv));
        assertEquals("顺丰速运", ((TextView) screen.findViewById(R.id.activity_input_express_gstv)).getText().toString());

        Finger.tap(screen.findViewById(R.id.activity_input_express_commitTv));
        StandIn.await(() -> screen.isFinishing());
        // Result code 10 is the same one RecallReasonActivityTest expects after a commit.
        assertEquals(10, shadowOf(screen).getResultCode());

        // The invoice's steps now hold the express.
        Intent intent = new Intent().putExtra("billId", "INV2502").putExtra("from", "mybilled");
        BillingDetailActivity detail = Robolectric.buildActivity(BillingDetailActivity.class, intent).setup().get();
        // contains lets the number match inside a longer step text, not only as a text of its own.
        StandIn.await(() -> BillTestSupport.shownTexts(detail).stream().anyMatch(t -> t.contains("SF2501001")));
    }

    @Test
    public void noNumberGetsTheCodesPromptAndTheScreenStays() {
        // With the number field empty, commit stops at a toast and the screen stays open.
        Finger.tap(screen.findViewById(R.id.activity_input_express_commitTv));
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
