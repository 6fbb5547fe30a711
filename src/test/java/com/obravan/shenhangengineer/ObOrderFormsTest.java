/*
 * Robolectric tests open engineer 1901's in-service orders through one helper that mimics the
 * order tab's extras, marking an internship when asked. The helper waits until the order id is
 * shown. The tests then delete an internship that has not yet started and open the receipt form of
 * an order.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Engineer 1901's orders in service (data/obscreens.json), opened as the order tabs open them. */
@RunWith(RobolectricTestRunner.class)
public class ObOrderFormsTest {

    /**
     * The helper logs in 1901, builds the detail screen and returns it only once text1 shows the
     * requested order id.
     */
    private MyGongDanDetailActivity open(int order, boolean internship) throws Exception {
        ObTestSupport.loggedIn("1901");
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MyGongDanDetailActivity.class).putExtra("id", order).putExtra("type", "服务中")
                .putExtra("orderIdentify", 0);
        // shixiBoolean is added only for internships, so a normal order gets no such extra.
        if (internship) {
            intent.putExtra("shixiBoolean", true);
        }
        MyGongDanDetailActivity detail = Robolectric.buildActivity(MyGongDanDetailActivity.class, intent).setup().get();
        StandIn.await(() -> String.valueOf(order).equals(ObTestSupport.text(detail, R.id.text1)));
        return detail;
    }

    @Test
    public void deletingAnInternshipNotYetStartedLeavesItAndClosesTheDetail() throws Exception {
        MyGongDanDetailActivity detail = open(1901, true);
        // The delete action is visible for an internship that has not started.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_shixidetails_delete).getVisibility());

        Finger.tap(detail.findViewById(R.id.tv_shixidetails_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button confirms the deletion in this dialog.
        Finger.tap(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));

        // Finishing the screen and the deleted message show the order was removed.
        StandIn.await(detail::isFinishing);
        assertEquals("已删除该工单", ObTestSupport.shownMessage());
    }

    @Test
    public void addingAReceiptOpensTheOrdersReceiptForm() throws Exception {
        MyGongDanDetailActivity detail = open(1902, false);
        // Order 1902 shows the add-confirm row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_add_confirm).getVisibility());

        Finger.tap(detail.findViewById(R.id.ll_mygongdan_add));

        StandIn.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(GongDanWebViewAcivity.class.getName(), form.getComponent().getClassName());
        // The form URL carries orderScheduleId equal to the order id, 1902.
        assertEquals("https://portal.example/forms/receipt.html?orderScheduleId=1902", form.getStringExtra("URL"));
    }
}
