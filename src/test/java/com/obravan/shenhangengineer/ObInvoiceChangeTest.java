package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Engineer 1902's paid public withdrawal 1911 whose invoice change was refused (data/obmoney.json). */
@RunWith(RobolectricTestRunner.class)
public class ObInvoiceChangeTest {

    @After
    public void closeLoading() {
        // the loading dialog is static: close it while this test's window still exists
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void aRefusedInvoiceChangeShowsWhyAndCanBeDeleted() throws Exception {
        ObTestSupport.loggedIn("1902");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithPublicDetailsActivity.class)
                .putExtra("withdrawApplyId", "1911").putExtra("transType", "2");
        WithPublicDetailsActivity details = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "变更发票-审批失败".equals(ObTestSupport.text(details, R.id.tv_change_ticket)));

        details.findViewById(R.id.tv_change_ticket).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ChangeInvoiceActivity.class.getName(), opened.getComponent().getClassName());
        ChangeInvoiceActivity change = Robolectric.buildActivity(ChangeInvoiceActivity.class, opened).setup().get();
        StandIn.await(() -> "原因：发票抬头有误".equals(ObTestSupport.text(change, R.id.tv_change_invoice_fail_reason)));
        assertEquals("FP19020002", ObTestSupport.text(change, R.id.tv_change_invoice_code));
        assertEquals("FP19020001", ObTestSupport.text(change, R.id.tv_change_invoice_code_origin));

        change.findViewById(R.id.tv_change_invoice_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (!"确认删除".contentEquals(confirm.getText())) {
            confirm = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        }
        confirm.performClick();

        StandIn.await(change::isFinishing);
        WithPublicDetailsActivity after = Robolectric.buildActivity(WithPublicDetailsActivity.class, intent).setup().get();
        StandIn.await(() -> "变更发票".equals(ObTestSupport.text(after, R.id.tv_change_ticket)));
    }
}
