/*
 * Tests the issuer's side of an invoice detail, InvoiceDetailActivity01, opened with an invoice id
 * and fromWhere "list". Each invoice id is in a different state. Each test checks the buttons that
 * state offers, taps one, confirms any dialog, and waits for the new state text while the bottom
 * bar is hidden. Express sending crosses screens: the detail starts ExpressActivity for a result,
 * the test builds that activity from the same intent, submits it, and feeds its result code back
 * through receiveResult so the detail updates. open and clickShown are static and package-private,
 * so they can be called without an instance.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's invoice the team lord is asked to issue (stand-in user 7201, data/lingzhu_fp.json). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailActivity01Test {

    @Before
    public void setUp() {
        // The token and the user id are both written before any activity is built, so every detail
        // loads with this identity.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzfp-token-7201");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "7201");
    }

    /** Opened as a row of the customer invoice tabs opens it. */
    static InvoiceDetailActivity01 open(String invoiceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity01.class);
        intent.putExtra("invoiceId", invoiceId);
        // fromWhere "list" matches how a list row opens the detail.
        intent.putExtra("fromWhere", "list");
        return Robolectric.buildActivity(InvoiceDetailActivity01.class, intent).setup().get();
    }

    @Test
    public void agreeingToIssueAnInvoiceConfirmsItAndTheButtonsGo() throws Exception {
        // Invoice 7220 awaits the issuer's consent, so its detail offers 同意开票.
        InvoiceDetailActivity01 detail = open("7220");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("同意开票"));
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("客户孙先生"));
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("服务器巡检"));

        // The left white button is 同意开票 in this state. It opens an AlertDialog, taken from
        // getLatestDialog, whose positive button sends the consent.
        Finger.tap(detail.findViewById(R.id.btn_white_text_left));
        Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("已确认"));
        assertEquals("请求成功", LingzhuTestSupport.shownMessage());
        // After the change, the bottom bar is hidden, so no further action is offered.
        assertEquals(View.GONE, detail.findViewById(R.id.activity_invoice_detail_ll_bot).getVisibility());
    }

    @Test
    public void aReissueAskedForIsAgreedTo() throws Exception {
        // 7221 carries a reissue request, so both 同意重开 and 拒绝重开 are shown.
        InvoiceDetailActivity01 detail = open("7221");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("同意重开"));
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("拒绝重开"));

        // The right button here is 同意重开, and it has no dialog to confirm.
        Finger.tap(detail.findViewById(R.id.btn_white_text_right));
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("您已同意重开申请"));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_invoice_detail_ll_bot).getVisibility());
    }

    @Test
    public void refusingAReissueAsksForTheReason() throws Exception {
        // In 7226 the left button is 拒绝重开, which starts another screen instead of changing the
        // state here.
        InvoiceDetailActivity01 detail = open("7226");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("拒绝重开"));
        Finger.tap(detail.findViewById(R.id.btn_white_text_left));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The target is compared by class name string. The extras carry the invoice id as billId
        // and the type refusebill.
        assertEquals("com.elrevex.smb.newengineer.activity.mine.bill.RecallReasonActivity", next.getComponent().getClassName());
        assertEquals("7226", next.getStringExtra("billId"));
        assertEquals("refusebill", next.getStringExtra("type"));
    }

    @Test
    public void theInvoiceSentBackForAReissueIsAccepted() throws Exception {
        // 7222 was sent back for a reissue, so the right button here is 验收发票.
        InvoiceDetailActivity01 detail = open("7222");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("验收发票"));
        assertTrue(LingzhuTestSupport.shownTexts(detail).contains("拒绝验收"));

        Finger.tap(detail.findViewById(R.id.btn_white_text_right));
        // The acceptance is sent only through the dialog's positive button.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("已验收"));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_invoice_detail_ll_bot).getVisibility());

        // Once accepted, the detail no longer offers to accept it.
        InvoiceDetailActivity01 again = open("7222");
        // A fresh instance reads the stored state, so the missing button shows the acceptance
        // persisted.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(again).contains("已验收"));
        assertFalse(LingzhuTestSupport.shownTexts(again).contains("验收发票"));
    }

    @Test
    public void anIssuedInvoiceIsHandedOverOffline() throws Exception {
        InvoiceDetailActivity01 detail = open("7225");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("线下寄回"));
        // 线下寄回 sits in a row of the steps list, not in the bottom bar, so clickShown is used to
        // find it.
        clickShown(detail, R.id.item_invoice_detail_tv_exp_offline);
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // idleMainLooper runs the main-thread work queued by the dialog tap before the wait
        // begins.
        ShadowLooper.idleMainLooper();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("线下取送中"));
        assertEquals("提交成功", LingzhuTestSupport.shownMessage());
        assertFalse(LingzhuTestSupport.shownTexts(detail).contains("线下寄回"));
    }

    @Test
    public void anIssuedInvoiceIsSentByExpress() throws Exception {
        InvoiceDetailActivity01 detail = open("7227");
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("快递寄回"));
        clickShown(detail, R.id.item_invoice_detail_tv_exp);
        // The detail starts ExpressActivity for a result; the intent it used is kept so the result
        // can be delivered against it.
        Intent sending = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("7227", sending.getStringExtra("invoiceNo"));
        // billPerson is "1" here, while ExpressActivityTest opens the same screen with "2".
        assertEquals("1", sending.getStringExtra("billPerson"));

        // Building from the started intent passes invoiceNo and billPerson on unchanged.
        ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class, sending).setup().get();
        CheckBox company = express.findViewById(R.id.activity_express_cb_corp);
        // The same retry as in ExpressActivityTest: the courier box is rechecked until the latest
        // popup's list has entries.
        StandIn.await(() -> {
            company.setChecked(false);
            company.setChecked(true);
            PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return ((ListView) list.getContentView().findViewById(R.id.listview)).getAdapter().getCount() > 0;
        });
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ((EditText) express.findViewById(R.id.activity_express_et_no)).setText("SF7227000001");
        Finger.tap(express.findViewById(R.id.activity_express_btn_commit));
        StandIn.await(express::isFinishing);

        // receiveResult hands the express screen's result code to the detail with a null data
        // intent. The detail then shows 快递中 in place of the send option.
        shadowOf(detail).receiveResult(sending, shadowOf(express).getResultCode(), null);
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("快递中"));
        assertFalse(LingzhuTestSupport.shownTexts(detail).contains("快递寄回"));
    }

    /** Clicks the first shown view of the id (rows of the steps list share their ids). */
    static void clickShown(InvoiceDetailActivity01 detail, int id) {
        // Its returned list is not used; the call comes before the RecyclerView's children are
        // walked.
        LingzhuTestSupport.shownTexts(detail);
        View list = detail.findViewById(R.id.activity_invoice_detail_recyclerview);
        // Only the RecyclerView's attached children are searched, so a row that is not laid out is
        // not found.
        for (int i = 0; i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            View view = ((android.view.ViewGroup) list).getChildAt(i).findViewById(id);
            // Rows share their ids, so the first visible match is tapped and hidden matches in
            // other rows are skipped.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                Finger.tap(view);
                return;
            }
        }
        // Thrown when no attached row has a visible view of that id, which fails the calling test.
        throw new AssertionError("nothing of that id is shown");
    }
}
